/*
 * Shows one row per passenger: the passenger label, and action text that reads as edit once the
 * data is complete and as fill in data otherwise.
 */
package com.bradetro.tiketmodule.holder.kereta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.object.PenumpangInfoBean;

public class PenumpangBindView extends AttachViewHolder<PenumpangBindView.PenumpangViewHolder> {

    @Override
    public void bindView(final PenumpangViewHolder holder, final int position, Object rawData) {
        PenumpangInfoBean pojo = (PenumpangInfoBean) rawData;
        holder.penumpangTxt.setText(pojo.getLabelPenumpang());

        // Both branches set the text, so a recycled holder never keeps the previous passenger's
        // action text.
        if (pojo.isKomplit()) {
            holder.textUbah.setText(holder.itemView.getContext().getString(R.string.text_ubah));
        } else {
            holder.textUbah.setText(holder.itemView.getContext().getString(R.string.text_isi_data));
        }

    }

    public class PenumpangViewHolder extends RecyclerView.ViewHolder {

        TextView penumpangTxt, textUbah;

        public PenumpangViewHolder(@NonNull View itemView) {
            super(itemView);

            penumpangTxt = $(itemView, R.id.penumpangTxt);
            textUbah = $(itemView, R.id.textUbah);
        }
    }

    @Override
    public PenumpangViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Each passenger row is inflated from item_penumpang with its parent attached for layout
        // params only, so RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penumpang, parent, false);

        return new PenumpangViewHolder(view);
    }
}
