/*
 * Binds e-toll denomination rows for a RecyclerView. Each item is cast to
 * HargaPublicResponsePojo.Data2, and its isSelected flag picks one of two view types. onCreateVH
 * maps those types to an active layout and a normal layout. Both layouts are read through the same
 * holder, so each must provide the denomTxt and hargaTxt ids.
 */
package com.galsatro.anipaymodule.holder.etoll;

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

public class DenomEtollBindView extends AttachViewHolder<DenomEtollBindView.DenomEtollViewHolder> {

    /**
     * One formatter is shared by every bind. The pattern groups digits in threes and rounds away
     * any fraction, taking the separator from the default locale, so 150000 shows as "150,000"
     * where that locale uses commas.
     */
    private DecimalFormat df = new DecimalFormat("#,###,###");
    private final int VIEW_ACTIVE = 1, VIEW_NORMAL = 2;

    @Override
    public void bindView(DenomEtollViewHolder holder, int position, Object item) {
        HargaPublicResponsePojo.Data2 data = (HargaPublicResponsePojo.Data2) item;

        // The product code is converted to a Double so it can be grouped like an amount, while the
        // price line adds the "Rp " prefix.
        holder.denomTxt.setText(df.format(new Double(data.getKodeProduk())));
        holder.hargaTxt.setText("Rp " + df.format(data.getHargaPublic()));
    }

    @Override
    public DenomEtollViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == VIEW_ACTIVE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_denom_etoll_active, parent, false);
        } else if (viewType == VIEW_NORMAL) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_denom_etoll, parent, false);
        }

        return new DenomEtollViewHolder(view);
    }

    @Override
    public int getItemViewType(int position, Object item, int extras) {
        HargaPublicResponsePojo.Data2 data = (HargaPublicResponsePojo.Data2) item;

        if (data.isSelected()) {
            return VIEW_ACTIVE;
        }

        return VIEW_NORMAL;
    }

    public class DenomEtollViewHolder extends RecyclerView.ViewHolder {

        TextView denomTxt, hargaTxt;

        public DenomEtollViewHolder(@NonNull View itemView) {
            super(itemView);

            denomTxt = $(itemView, R.id.denomTxt);
            hargaTxt = $(itemView, R.id.hargaTxt);
        }
    }

}
