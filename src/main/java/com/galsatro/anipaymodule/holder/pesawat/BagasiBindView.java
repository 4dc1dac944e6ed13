/*
 * Renders one return-baggage option per row: onCreateVH inflates item_bagasi_pesawat into a
 * holder, and bindView casts the row data to AddOrderPesawatResponse.ReturnBaggage and puts its
 * label in titleTxt. The holder type is named DaftarBandaraViewHolder, but here it carries only
 * that single title view.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class BagasiBindView extends AttachViewHolder<BagasiBindView.DaftarBandaraViewHolder> {

    @Override
    public void bindView(DaftarBandaraViewHolder holder, int position, Object data) {
        // A row object that is not a ReturnBaggage fails this cast with a ClassCastException.
        AddOrderPesawatResponse.ReturnBaggage bandara = (AddOrderPesawatResponse.ReturnBaggage) data;
        holder.titleTxt.setText(bandara.getLabel());
    }

    @Override
    public DaftarBandaraViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bagasi_pesawat, parent, false);
        return new DaftarBandaraViewHolder(view);
    }

    public class DaftarBandaraViewHolder extends RecyclerView.ViewHolder {
        TextView titleTxt;

        public DaftarBandaraViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
        }
    }
}
