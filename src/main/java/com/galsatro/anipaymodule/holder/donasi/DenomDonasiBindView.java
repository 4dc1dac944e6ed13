/*
 * Binds donation amounts, given as strings, into rows where one position can be marked as
 * selected. setSelectedRow stores that position, getItemViewType compares each row against it, and
 * onCreateVH inflates a different layout for the selected row. bindView hides the price text and
 * shows the amount with a rupiah prefix.
 */
package com.galsatro.anipaymodule.holder.donasi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class DenomDonasiBindView extends AttachViewHolder<DenomDonasiBindView.DenomDonasiViewHolder> {

    /**
     * Highlighted row position, or null when nothing is selected.
     */
    private Integer selected = null;

    @Override
    public void bindView(DenomDonasiViewHolder holder, int position, Object model) {
        String value = (String) model;
        // harga
        holder.hargaTxt.setVisibility(View.GONE);
        // The amount string is shown as given after the prefix, with no number formatting.
        holder.nominalTxt.setText("Rp " + value);
    }

    @Override
    public DenomDonasiViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View v = null;
        // getItemViewType only returns 0 or 1, so one of these two layouts is always inflated.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pulsa_anipay, parent, false);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pulsa_shadow, parent, false);
        }

        return (new DenomDonasiViewHolder(v));
    }

    @Override
    public int getItemViewType(int position, Object model, int viewTypeDef) {
        // With selected 3, position 3 gives type 1 and position 2 gives type 0; with selected null
        // every row gives 0.
        return selected == null ? 0 : selected == position ? 1 :0;
    }

    @Override
    public <T extends View> T $(View view, @IdRes int viewID) {
        // Unchecked cast: the type of the receiving variable decides T, so a mismatched view fails
        // where the result is assigned.
        return (T) view.findViewById(viewID);
    }

    @Override
    public void setSelectedRow(Integer selectedRow) {
        // Only affects view types computed after this call; rows already on screen keep their
        // layout until they are rebound.
        this.selected = selectedRow;
    }

    public class DenomDonasiViewHolder extends RecyclerView.ViewHolder {

        TextView nominalTxt, hargaTxt;

        public DenomDonasiViewHolder(@NonNull View v) {
            super(v);

            nominalTxt = $(v, R.id.nominalTxt);
            hargaTxt = $(v, R.id.hargaTxt);
        }
    }
}
