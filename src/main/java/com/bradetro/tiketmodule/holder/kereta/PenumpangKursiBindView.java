/*
 * Shows one passenger's seat assignment as a list row. The background marks whether that passenger
 * is active. The row also shows the passenger name, a seat label made from row and column, and a
 * wagon label. The views are looked up once in the holder and refilled on each bind.
 */
package com.bradetro.tiketmodule.holder.kereta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.feature.object.kereta.PenumpangKursiBean;

public class PenumpangKursiBindView extends AttachViewHolder<PenumpangKursiBindView.PenumpangKursiViewHolder> {
    @Override
    public void bindView(PenumpangKursiViewHolder holder, int position, Object object) {
        PenumpangKursiBean bean = (PenumpangKursiBean) object;

        // The background is set on both branches of every bind, so a recycled row never keeps the
        // previous passenger's highlight.
        if (bean.isActived()) {
            holder.penumpangLayout.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_penumpang_kursi_aktif));
        } else {
            holder.penumpangLayout.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_penumpang_kursi_selected));
        }
        holder.namaTxt.setText(bean.getNamaPenumpang());
        holder.noKursiTxt.setText(bean.getSeatRow() + bean.getSeatColumn());
        // Wagon code and number are joined by one space; code "EKS" with number 2 would show "EKS
        // 2".
        holder.wagonTxt.setText(bean.getWagonCode() + " " + bean.getWagonNo());
    }

    @Override
    public PenumpangKursiViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new PenumpangKursiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penumpang_kursi, parent, false));
    }

    public class PenumpangKursiViewHolder extends RecyclerView.ViewHolder {
        LinearLayout penumpangLayout;
        TextView noKursiTxt, namaTxt, wagonTxt;
        public PenumpangKursiViewHolder(@NonNull View itemView) {
            super(itemView);
            penumpangLayout = $(itemView, R.id.penumpangLayout);
            noKursiTxt = $(itemView, R.id.noKursiTxt);
            namaTxt = $(itemView, R.id.namaTxt);
            wagonTxt = $(itemView, R.id.wagonTxt);
        }
    }
}
