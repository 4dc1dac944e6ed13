/*
 * Lists countries by name and shows a marker image only on the row at the selected position.
 * setSelectedRow just stores that position and bindView compares it with each row's position, so
 * the marker moves only when rows are bound again.
 */
package com.galsatro.anipaymodule.holder.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.KodeNegaraAnipayBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class DaftarNegaraBindView extends AttachViewHolder<DaftarNegaraBindView.DaftarNegaraViewHolder> {

    /**
     * Position whose marker is shown; null means no row is marked.
     */
    private Integer selected = null;

    @Override
    public void bindView(DaftarNegaraViewHolder holder, int position, Object pojo) {

        KodeNegaraAnipayBean bean = (KodeNegaraAnipayBean) pojo;

        holder.titleTxt.setText(bean.getName());
        // The null check comes before intValue, so having no selection never throws. For example,
        // with selected 4, row 4 gets VISIBLE and every other row gets GONE, which also clears a
        // marker left on a recycled holder.
        if (selected != null && selected.intValue() == position) {
            holder.imageView.setVisibility(View.VISIBLE);
        }else {
            holder.imageView.setVisibility(View.GONE);
        }



    }

    @Override
    public DaftarNegaraViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View rowAnipay = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_negara_anipay, parent, false);
        return new DaftarNegaraViewHolder(rowAnipay);
    }

    @Override
    public void setSelectedRow(Integer selected) {
        this.selected = selected;
    }

    public class DaftarNegaraViewHolder extends RecyclerView.ViewHolder {

        TextView titleTxt;
        ImageView imageView;

        public DaftarNegaraViewHolder(View itemView) {
            super(itemView);

            titleTxt = itemView.findViewById(R.id.titleTxt);
            imageView = itemView.findViewById(R.id.imageView);

        }
    }
}
