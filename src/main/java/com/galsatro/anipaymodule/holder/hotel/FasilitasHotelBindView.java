/*
 * Binds hotel facility items, each a DetailHotelResponse.AvailFacilitiy, by showing the facility
 * name in a single text view inflated from item_fasilitas_hotel. Every item uses the same view
 * type.
 */
package com.galsatro.anipaymodule.holder.hotel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.detail.response.DetailHotelResponse;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class FasilitasHotelBindView extends AttachViewHolder<FasilitasHotelBindView.FasilitasHotelViewHolder> {

    @Override
    public void bindView(FasilitasHotelViewHolder holder, int position, Object item) {
        // An item of any other type fails this cast with a ClassCastException, so the adapter's
        // list must hold only facility objects.
        DetailHotelResponse.AvailFacilitiy fasilitas = (DetailHotelResponse.AvailFacilitiy) item;
        holder.fasilitasTxt.setText(fasilitas.getFacilityName());
    }

    @Override
    public FasilitasHotelViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fasilitas_hotel, parent, false);

        return new FasilitasHotelViewHolder(view);
    }

    /**
     * Holds the one text view that item_fasilitas_hotel provides under fasilitasTxt.
     */
    public class FasilitasHotelViewHolder extends RecyclerView.ViewHolder {

        TextView fasilitasTxt;

        public FasilitasHotelViewHolder(View itemView) {
            super(itemView);

            fasilitasTxt = itemView.findViewById(R.id.fasilitasTxt);
        }
    }

}
