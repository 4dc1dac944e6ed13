/*
 * Lists other banks by name. onCreateVH inflates item_rek_bank_lain, and the holder caches its
 * single menuTxt view. bindView writes the bank name of each DaftarRekBankLainResponse.Bank entity
 * into that view. Only the name is shown, and no click handling is attached here.
 */
package com.galsatro.anipaymodule.holder.remittance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.DaftarRekBankLainResponse;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class RekBankLainBindView extends AttachViewHolder<RekBankLainBindView.ViewHolder> {

    @Override
    public void bindView(ViewHolder holder, int position, Object entity) {
        // Entities passed in must be DaftarRekBankLainResponse.Bank objects, otherwise this cast
        // throws.
        DaftarRekBankLainResponse.Bank data = (DaftarRekBankLainResponse.Bank) entity;
        holder.menuTxt.setText(data.getBankName());
    }

    @Override
    public ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rek_bank_lain, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView menuTxt;

        public ViewHolder(@NonNull View v) {
            super(v);
            menuTxt = v.findViewById(R.id.menuTxt);
        }
    }
}
