/*
 * Renders one price-breakdown card per RincianHargaBean: a title, then one inflated row per
 * sub-item with its label and value, appended to rincianLayout.
 */
package com.bradetro.tiketmodule.holder.kereta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.feature.object.kereta.RincianHargaBean;

public class DetailHargaKeretaBindView extends AttachViewHolder<DetailHargaKeretaBindView.DetailHargaKeretaViewHolder> {

    public class DetailHargaKeretaViewHolder extends RecyclerView.ViewHolder {

        TextView titleTxt;
        LinearLayout rincianLayout;

        public DetailHargaKeretaViewHolder(@NonNull View itemView) {
            super(itemView);

            rincianLayout = $(itemView, R.id.rincianLayout);
            titleTxt = $(itemView, R.id.titleTxt);
        }
    }

    @Override
    public void bindView(DetailHargaKeretaViewHolder holder, int position, Object value) {
        RincianHargaBean data = (RincianHargaBean) value;
        holder.titleTxt.setText(data.getTitle());
        // A recycled holder still holds the previous card's rows, so without this clear the rows
        // would pile up.
        holder.rincianLayout.removeAllViews();
        for(int i=0;i<data.getSubRincianHargas().size();i++) {
            RincianHargaBean.SubRincianHarga pojo = data.getSubRincianHargas().get(i);
            // With a null parent, the row's XML width and height are dropped, and addView gives it
            // rincianLayout's default layout params.
            View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_list_rincian, null, false);
            TextView rincianTxt = $(view, R.id.rincianTxt);
            TextView valueTxt = $(view, R.id.valueTxt);

            rincianTxt.setText(pojo.getRincianTitle());
            // The value is shown exactly as the bean holds it, with no number formatting.
            valueTxt.setText(pojo.getValue());

            holder.rincianLayout.addView(view);

        }
    }

    @Override
    public DetailHargaKeretaViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rincian_harga_kereta, parent, false);

        return new DetailHargaKeretaViewHolder(view);
    }
}
