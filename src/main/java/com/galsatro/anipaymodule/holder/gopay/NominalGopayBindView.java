/*
 * Binds plain string amounts for a GoPay list and highlights one row. setSelectedRow stores a
 * position, getItemViewType compares each row with it, and onCreateVH inflates the shadowed layout
 * for the match and the plain layout for the rest. Nothing here redraws rows, so a new selection
 * shows only when the rows are bound again.
 */
package com.galsatro.anipaymodule.holder.gopay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class NominalGopayBindView extends AttachViewHolder<NominalGopayBindView.NominalGopayViewHolder> {

    /**
     * Null means no row is highlighted.
     */
    private Integer selected = null;

    private final int VIEW_NORMAL = 0, VIEW_ACTIVE = 1;

    @Override
    public void bindView(NominalGopayViewHolder holder, int position, Object item) {
        String nominal = (String) item;
        holder.nominalTxt.setText(nominal);
    }

    @Override
    public int getItemViewType(int position, Object item, int extras) {
        // The null check has to come first, because comparing with the int position unboxes
        // selected, and unboxing null would throw.
        if (selected != null && selected == position) {
            return VIEW_ACTIVE;
        } else {
            return VIEW_NORMAL;
        }
    }

    @Override
    public NominalGopayViewHolder onCreateVH(ViewGroup parent, int viewType) {
        int layout = 0;
        if (viewType == VIEW_NORMAL) {
            layout = R.layout.item_saldo_gopay;
        } else if (viewType == VIEW_ACTIVE) {
            layout = R.layout.item_saldo_gopay_shadow;
        }

        View view = layout != 0 ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false) : null;
        return new NominalGopayViewHolder(view);
    }

    @Override
    public void setSelectedRow(Integer selected) {
        this.selected = selected;
    }

    public class NominalGopayViewHolder extends RecyclerView.ViewHolder {

        TextView nominalTxt;

        public NominalGopayViewHolder(View itemView) {
            super(itemView);

            nominalTxt = itemView.findViewById(R.id.nominalTxt);
        }
    }

}
