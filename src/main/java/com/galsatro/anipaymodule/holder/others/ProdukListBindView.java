/*
 * Shows one product code per list row: onCreateVH inflates the item_list layout into a
 * ProdukListViewHolder, and bindView casts the row's data object to PdamListResponse.Data2 and
 * writes its getKode() value into menuTxt. A data object of any other type fails the cast with a
 * ClassCastException.
 */
package com.galsatro.anipaymodule.holder.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.pdam.PdamListResponse;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class ProdukListBindView extends AttachViewHolder<ProdukListBindView.ProdukListViewHolder> {
    @Override
    public void bindView(ProdukListViewHolder holder, int position, Object data) {
        PdamListResponse.Data2 produk = (PdamListResponse.Data2) data;
        holder.menuTxt.setText(produk.getKode());
    }

    @Override
    public ProdukListViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new ProdukListViewHolder(view);
    }


    public class ProdukListViewHolder extends RecyclerView.ViewHolder {
        TextView menuTxt;

        public ProdukListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so rebinding a recycled row only sets
            // new text.
            menuTxt = itemView.findViewById(R.id.menuTxt);
        }
    }
}
