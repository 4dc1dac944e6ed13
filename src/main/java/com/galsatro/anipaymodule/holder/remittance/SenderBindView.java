/*
 * Shows each sender from a SenderListResponsePojo list as a row with name and ID number.
 * onCreateVH inflates item_sender_list, and the holder resolves both text views once when created.
 * bindView only sets text on them, so recycled rows need no further view lookups.
 */
package com.galsatro.anipaymodule.holder.remittance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response.SenderListResponsePojo;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class SenderBindView extends AttachViewHolder<SenderBindView.SenderBindViewHolder> {

    @Override
    public void bindView(SenderBindViewHolder holder, int position, Object entity) {
        // Each entity must be a SenderListResponsePojo.Datum_. Both fields are written on every
        // bind, so a recycled row never keeps the previous sender's text.
        SenderListResponsePojo.Datum_ data = (SenderListResponsePojo.Datum_) entity;
        holder.namaTxt.setText(data.getName());
        holder.noIdTxt.setText(data.getIdNumber());
    }

    @Override
    public SenderBindViewHolder onCreateVH(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sender_list, parent, false);

        return new SenderBindViewHolder(view);
    }


    public class SenderBindViewHolder extends RecyclerView.ViewHolder {
        TextView namaTxt, noIdTxt;

        public SenderBindViewHolder(View v) {
            super(v);
            namaTxt = v.findViewById(R.id.namaTxt);
            noIdTxt = v.findViewById(R.id.noIdTxt);

        }
    }

}
