/*
 * Shows data package options with a name and a grouped price, and draws the selected row with an
 * active layout. getItemViewType returns 1 for the stored selected position and 0 for every other
 * row, and onCreateVH inflates item_paket_data_anipay_active or item_paket_data_anipay to match.
 * bindView reads each HargaPublicResponsePojo.Data2.
 */
package com.galsatro.anipaymodule.holder.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class PaketDataBindView extends AttachViewHolder<PaketDataBindView.PaketDataViewHolder> {

    /**
     * Groups digits with the default locale's separator and shows no decimals; for example, 25000
     * shows as "25,000" in an English locale and 1500.5 rounds half-even to "1,500".
     */
    private DecimalFormat df = new DecimalFormat("#,###,###");
    private Integer selected = null;

    @Override
    public void bindView(PaketDataViewHolder holder, int position, Object pojo) {

        HargaPublicResponsePojo.Data2 data = (HargaPublicResponsePojo.Data2) pojo;

        // The product code is shown as the package name, exactly as received.
        holder.namaPaketTxt.setText(data.getKodeProduk());
        // The public price is shown grouped and without a currency prefix.
        holder.nominalTxt.setText(df.format(data.getHargaPublic()));
    }

    @Override
    public PaketDataViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View rowOptions = null;
        // Type 1 uses the active layout; both layouts must define nominalTxt and namaPaketTxt.
        if (viewType == 0) {
            rowOptions = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paket_data_anipay, parent, false);
        }else if (viewType == 1) {
            rowOptions = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paket_data_anipay_active, parent, false);
        }
        return new PaketDataViewHolder(rowOptions);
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

    public class PaketDataViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layoutNominal;
        TextView nominalTxt, namaPaketTxt;

        public PaketDataViewHolder(View itemView) {
            super(itemView);

            nominalTxt = itemView.findViewById(R.id.nominalTxt);
            namaPaketTxt = itemView.findViewById(R.id.namaPaketTxt);
            layoutNominal = itemView.findViewById(R.id.layoutNominal);

        }
    }
}
