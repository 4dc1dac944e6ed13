/*
 * Shows price options from HargaPublicResponsePojo.Data2: the product code parsed as a grouped
 * amount and the public price prefixed with "Rp ". getItemViewType returns 1 for the stored
 * selected position and 0 for every other row, and onCreateVH inflates item_pulsa_shadow or
 * item_pulsa_anipay to match. bindView fills both text views.
 */
package com.galsatro.anipaymodule.holder.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class NominalBindView extends AttachViewHolder<NominalBindView.NominalViewHolder> {

    /**
     * Groups digits with the default locale's separator and shows no decimals, so 10000 shows as
     * "10,000" in an English locale.
     */
    private DecimalFormat df = new DecimalFormat("#,###,###");
    private Integer selected = null;

    @Override
    public void bindView(NominalViewHolder holder, int position, Object pojo) {

        HargaPublicResponsePojo.Data2 data = (HargaPublicResponsePojo.Data2) pojo;

        // An empty product code shows "-". Otherwise the code is parsed as a number, so "10000"
        // shows as "10,000", and a code that is not numeric makes new Double throw
        // NumberFormatException.
        if (data.getKodeProduk().isEmpty()) {
            holder.nominalTxt.setText("-");
        }else {
            holder.nominalTxt.setText(df.format(new Double(data.getKodeProduk())));
        }
        // A public price of 10500 shows as "Rp 10,500" in an English locale.
        holder.hargaTxt.setText("Rp "+df.format(data.getHargaPublic()));

    }

    @Override
    public NominalViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View rowOptions = null;
        // These type codes must match the ones getItemViewType returns.
        if (viewType == 0) {
            rowOptions = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pulsa_anipay, parent, false);
        }else if (viewType == 1) {
            rowOptions = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pulsa_shadow, parent, false);
        }
        return new NominalViewHolder(rowOptions);
    }

    @Override
    public int getItemViewType(int position, Object pojo, int spanSize) {
        // The null check must come before the comparison, because comparing unboxes selected and
        // would throw on null.
        if (selected != null) {
            if (selected == position) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void setSelectedRow(Integer selected) {
        this.selected = selected;
    }

    public class NominalViewHolder extends RecyclerView.ViewHolder {

        TextView nominalTxt, hargaTxt;

        public NominalViewHolder(View itemView) {
            super(itemView);

            nominalTxt = itemView.findViewById(R.id.nominalTxt);
            hargaTxt = itemView.findViewById(R.id.hargaTxt);

        }
    }
}
