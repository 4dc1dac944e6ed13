/*
 * Binds entries from the BMT list response as rows showing each entry's full name. onCreateVH
 * inflates one layout for every view type, and bindView copies the name into the row's text view.
 */
package com.galsatro.anipaymodule.holder.bmt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.bmt.DaftarBMTResponse;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class BmtListBindView extends AttachViewHolder<BmtListBindView.ViewHolder> {
    @Override
    public void bindView(ViewHolder holder, int position, Object model) {
        // The model must be a DaftarBMTResponse.Data2; any other type fails this cast.
        DaftarBMTResponse.Data2 value = (DaftarBMTResponse.Data2) model;

        holder.menuTxt.setText(value.getNamaLengkap());
    }

    @Override
    public ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView attaches the row while the parent
        // supplies its layout params.
        return (new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_bmt,parent,false)));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView menuTxt;

        public ViewHolder(View view) {
            super(view);
            menuTxt = view.findViewById(R.id.menuTxt);
        }
    }
}
