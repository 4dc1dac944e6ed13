/*
 * Shows nominal amounts as digit-grouped text and draws the row at the selected position with a
 * different layout. getItemViewType returns 1 for the selected position and 0 for every other row,
 * onCreateVH inflates item_pulsa_shadow or item_pulsa_anipay to match, and bindView fills only the
 * amount. setSelectedRow stores the position for later type lookups.
 */
package com.galsatro.anipaymodule.holder.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.NominalHargaAnipayBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class Nominal1BindView extends AttachViewHolder<Nominal1BindView.NominalViewHolder> {

    /**
     * Groups digits with the default locale's separator and shows no decimals, rounding half-even.
     * For example, 25000 shows as "25,000" in an English locale or "25.000" in an Indonesian one,
     * and 1500.5 shows as "1,500".
     */
    private DecimalFormat df = new DecimalFormat("#,###,###");
    private Integer selected = null;

    @Override
    public void bindView(NominalViewHolder holder, int position, Object pojo) {

        NominalHargaAnipayBean bean = (NominalHargaAnipayBean) pojo;

        holder.nominalTxt.setText(df.format(bean.getNominal()));
        // The price view is hidden on every bind, so both layouts show only the amount.
        holder.hargaTxt.setVisibility(View.GONE);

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
