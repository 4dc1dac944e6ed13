/*
 * Binds e-money denominations into rows with two layouts, one for the selected item and one for
 * the others. getItemViewType reads the selected flag from each item, and onCreateVH inflates the
 * matching layout. bindView writes the item's public price, with digit grouping, into the
 * denomination text.
 */
package com.galsatro.anipaymodule.holder.emoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class DenomEmoneyBindView extends AttachViewHolder<DenomEmoneyBindView.DenomEtollViewHolder> {

    /**
     * These are the only codes getItemViewType returns, so onCreateVH always inflates a view for
     * the holder.
     */
    private final int VIEW_ACTIVE = 1, VIEW_NORMAL = 2;

    /**
     * Groups digits in threes using the default locale's separator, e.g. 1500000 becomes 1,500,000
     * where the separator is a comma.
     */
    private DecimalFormat df = new DecimalFormat("#,###,###");


    @Override
    public void bindView(DenomEtollViewHolder holder, int position, Object model) {
        HargaPublicResponsePojo.Data2 value = (HargaPublicResponsePojo.Data2) model;
        // Both layouts must contain denomTxt, because one holder class serves both view types.
        holder.denomTxt.setText(df.format(value.getHargaPublic()));
    }

    @Override
    public DenomEtollViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View holval = null;
        if (viewType == VIEW_ACTIVE) {
            holval = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_denom_emoney_active, parent, false);

        } else if (viewType == VIEW_NORMAL) {
            holval = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_denom_emoney, parent, false);
        }
        return (new DenomEtollViewHolder(holval));
    }

    @Override
    public int getItemViewType(int position, Object model, int viewTypeDef) {
        HargaPublicResponsePojo.Data2 value = (HargaPublicResponsePojo.Data2) model;
        // Selection is stored on each item, so changing the highlight means updating the model
        // flags and rebinding the affected rows.
        return value.isSelected() ? VIEW_ACTIVE : VIEW_NORMAL;
    }

    public class DenomEtollViewHolder extends RecyclerView.ViewHolder {

        TextView denomTxt;

        public DenomEtollViewHolder(@NonNull View itemView) {
            super(itemView);

            denomTxt = $(itemView, R.id.denomTxt);
        }
    }
}
