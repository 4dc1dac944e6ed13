/*
 * Binds one station entry per list row, showing the station name, its city and its code.
 * onCreateVH inflates the row layout and caches the three text views in a holder. bindView casts
 * the item to a station bean and copies its three fields into those views, with no other logic.
 */
package com.galsatro.anipaymodule.holder.kereta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.DaftarStasiunAnipayBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class StasiunBindView extends AttachViewHolder<StasiunBindView.StasiunViewHolder> {
    public class StasiunViewHolder extends RecyclerView.ViewHolder {
        TextView namaStasiunTxt;
        TextView namaKotaTxt;
        /**
         * Despite its name, this is held as a TextView and only shows the station code.
         */
        TextView kodeEdit;

        public StasiunViewHolder(View itemView) {
            super(itemView);
            namaStasiunTxt = itemView.findViewById(R.id.namaStasiunTxt);
            namaKotaTxt = itemView.findViewById(R.id.namaKotaTxt);
            kodeEdit = itemView.findViewById(R.id.kodeEdit);
        }
    }

    @Override
    public void bindView(StasiunViewHolder holder, int position, Object object) {
        // The cast throws ClassCastException if the list passes anything other than a
        // DaftarStasiunAnipayBean.
        final DaftarStasiunAnipayBean item = (DaftarStasiunAnipayBean) object;
        holder.namaStasiunTxt.setText(item.getNamaStasiun());
        holder.namaKotaTxt.setText(item.getNamaKota());
        holder.kodeEdit.setText(item.getKodeStasiun());
    }

    @Override
    public StasiunViewHolder onCreateVH(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_daftar_stasiun_anipay, parent, false);
        return new StasiunViewHolder(convertView);
    }
}
