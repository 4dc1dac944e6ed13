/*
 * Binds room facility entries as plain text into the same item_fasilitas_hotel layout used for
 * hotel facilities, so any object works as an item.
 */
package com.galsatro.anipaymodule.holder.hotel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class FasilitasRoomBindView extends AttachViewHolder<FasilitasRoomBindView.FasilitasRoomViewHolder> {

    @Override
    public void bindView(FasilitasRoomViewHolder holder, int position, Object item) {
        // String.valueOf accepts any item and turns null into the text "null" instead of throwing.
        holder.fasilitasTxt.setText(String.valueOf(item));
    }

    @Override
    public FasilitasRoomViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // There is only one view type. The layout is shared with FasilitasHotelBindView, so
        // changing it affects both lists.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fasilitas_hotel, parent, false);

        return new FasilitasRoomViewHolder(view);
    }

    public class FasilitasRoomViewHolder extends RecyclerView.ViewHolder {

        TextView fasilitasTxt;

        public FasilitasRoomViewHolder(View itemView) {
            super(itemView);

            fasilitasTxt = itemView.findViewById(R.id.fasilitasTxt);
        }
    }

}
