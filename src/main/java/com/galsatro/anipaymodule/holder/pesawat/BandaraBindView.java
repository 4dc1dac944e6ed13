/*
 * Builds airport rows for a list. onCreateVH inflates item_daftar_bandara_anipay, and its holder
 * looks up three text views once. bindView then casts each row's data to BandaraBean and writes
 * the airport name and the airport code into two of those views.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.BandaraBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class BandaraBindView extends AttachViewHolder<BandaraBindView.DaftarBandaraViewHolder> {
    @Override
    public void bindView(DaftarBandaraViewHolder holder, int position, Object data) {
        BandaraBean bandara = (BandaraBean) data;
        holder.bandaraTxt.setText(bandara.getNamaAirport());
        holder.kodeEdit.setText(bandara.getKodeAirport());
    }

    @Override
    public DaftarBandaraViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daftar_bandara_anipay, parent, false);
        return new DaftarBandaraViewHolder(view);
    }

    /**
     * Caches a row's child views so a recycled row can be rebound without further findViewById
     * calls. lokasiTxt is found here, but bindView writes only bandaraTxt and kodeEdit.
     */
    public class DaftarBandaraViewHolder extends RecyclerView.ViewHolder {
        TextView lokasiTxt;
        TextView bandaraTxt;
        TextView kodeEdit;

        public DaftarBandaraViewHolder(@NonNull View itemView) {
            super(itemView);
            lokasiTxt = itemView.findViewById(R.id.lokasiTxt);
            bandaraTxt = itemView.findViewById(R.id.bandaraTxt);
            kodeEdit = itemView.findViewById(R.id.kodeEdit);
        }
    }
}
