/*
 * Lists account owners by name and shows one chosen row in a different layout. setSelectedRow
 * stores a position, getItemViewType maps that position to view type 1 and all others to 0, and
 * onCreateVH inflates item_remitance_shadow for type 1 and item_remitence_anipay for type 0. Both
 * layouts need a namaNorekTxt view, because bindView writes the rekeningdb owner name into it
 * whatever the row's type.
 */
package com.galsatro.anipaymodule.holder.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.rekeningdb;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class RemitanceBindView extends AttachViewHolder<RemitanceBindView.NominalViewHolder> {
    private DecimalFormat df = new DecimalFormat("#,###,###");
    /**
     * Position of the highlighted row; null means no row is highlighted.
     */
    private Integer selected = null;

    @Override
    public void bindView(NominalViewHolder holder, int position, Object data) {
        rekeningdb produk = (rekeningdb) data;
        holder.namaNorekTxt.setText(produk.getNama_owner());
    }

    @Override
    public NominalViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remitence_anipay, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remitance_shadow, parent, false);
        }

        return new NominalViewHolder(view);
    }

    @Override
    public int getItemViewType(int position, Object data, int viewType) {
        // With selected set to 3, position 3 yields 1 and every other position yields 0. The
        // incoming viewType argument is ignored.
        return selected != null && selected == position ? 1 : 0;
    }

    @Override
    public void setSelectedRow(Integer integer) {
        this.selected = integer;
    }

    public class NominalViewHolder extends RecyclerView.ViewHolder {
        TextView namaNorekTxt;

        public NominalViewHolder(@NonNull View itemView) {
            super(itemView);
            namaNorekTxt = itemView.findViewById(R.id.namaNorekTxt);
        }
    }
}
