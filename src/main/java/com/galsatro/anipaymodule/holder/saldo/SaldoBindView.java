/*
 * Displays balance nominal options with one row highlighted. setSelectedRow stores the chosen
 * position, and getItemViewType compares each position against it to choose type 1 or 0.
 * onCreateVH inflates the active or plain layout to match, while bindView only sets the display
 * text.
 */
package com.galsatro.anipaymodule.holder.saldo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.saldo.nominal.NominalSaldoBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class SaldoBindView extends AttachViewHolder<SaldoBindView.SaldoViewHolder> {

    private DecimalFormat df = new DecimalFormat("#,###,###");
    /**
     * Null means no row is selected, so every row uses the plain layout.
     */
    private Integer selected = null;

    @Override
    public void bindView(SaldoViewHolder holder, int position, Object entity) {
        NominalSaldoBean bean = (NominalSaldoBean) entity;
        holder.nominalTxt.setText(bean.getValueToDisplay());
    }

    @Override
    public SaldoViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_saldo_anipay, parent, false);
        } else if (viewType == 1){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_saldo_active_anipay, parent, false);
        }
        return new SaldoViewHolder(view);
    }

    @Override
    public int getItemViewType(int position, Object entity, int selectOnRowPosition) {
        // The null check must come first because selected == position unboxes the Integer.
        // Example: after setSelectedRow(2), position 2 returns 1 and positions 0, 1 and 3 return
        // 0.
        return (selected != null && selected == position) ? 1 : 0;
    }

    @Override
    public void setSelectedRow(Integer selected) {
        this.selected = selected;
    }
    public class SaldoViewHolder extends RecyclerView.ViewHolder {
        TextView nominalTxt;

        public SaldoViewHolder(View v) {
            super(v);
            nominalTxt = v.findViewById(R.id.nominalTxt);
        }
    }
}
