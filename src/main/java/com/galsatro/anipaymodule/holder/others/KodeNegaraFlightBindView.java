/*
 * Shows area codes from a flight order response as rows with a label and an image loaded by Glide.
 * onCreateVH inflates item_kode_negara_flight and looks up the label and image views. bindView
 * sets the label and starts one image request per bind.
 */
package com.galsatro.anipaymodule.holder.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class KodeNegaraFlightBindView extends AttachViewHolder<KodeNegaraFlightBindView.KodeNegaraViewHolder> {
    @Override
    public void bindView(KodeNegaraViewHolder holder, int position, Object pojo) {
        AddOrderPesawatResponse.AreaCode bean = (AddOrderPesawatResponse.AreaCode) pojo;
        holder.textView_countryName.setText(bean.getLabel());
        // The request is tied to the item view's context and decodes the image as a plain bitmap.
        // The default picture is shown while loading and again if loading fails. into replaces any
        // earlier request on the same ImageView, so a recycled row does not receive a late image
        // meant for its previous item.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(bean.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_picture)
                        .error(R.drawable.default_picture) )
                .into(holder.imageView);
    }

    @Override
    public KodeNegaraViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new KodeNegaraViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kode_negara_flight, parent, false));
    }

    public class KodeNegaraViewHolder extends RecyclerView.ViewHolder {

        TextView textView_code, textView_countryName;
        /**
         * Target of the Glide load in bindView.
         */
        ImageView imageView;

        public KodeNegaraViewHolder(View itemView) {
            super(itemView);
            textView_countryName = itemView.findViewById(R.id.textView_countryName);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
