/*
 * Binds bank entries from the bank list response as single-text rows. onCreateVH inflates the same
 * layout for every view type, and bindView writes each entry's bank name into that row's text
 * view.
 */
package com.galsatro.anipaymodule.holder.bankotomatis;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.BankResponse;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class BankListOtomatisBindView extends AttachViewHolder<BankListOtomatisBindView.BankListViewHolder> {

    @Override
    public void bindView(BankListViewHolder holder, int position, Object model) {
        // The model must be a BankResponse.Data2.Bank; any other type fails this cast.
        BankResponse.Data2.Bank value = (BankResponse.Data2.Bank) model;

        holder.menuTxt.setText(value.getBank());
    }

    @Override
    public BankListViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new BankListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list,parent,false));
    }

    public class BankListViewHolder extends RecyclerView.ViewHolder {

        TextView menuTxt;

        public BankListViewHolder(View view) {
            super(view);
            // Looked up once per holder so bindView can reuse the reference on every rebind.
            menuTxt = view.findViewById(R.id.menuTxt);
        }
    }
}
