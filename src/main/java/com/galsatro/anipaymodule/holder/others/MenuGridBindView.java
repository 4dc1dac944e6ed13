/*
 * Shows menu grid cells, each with an icon drawable and a name, inflated from item_anipay.
 * onCreateVH looks up both views once per holder, and bindView copies the image resource and the
 * name from each ItemAnipayBean.
 */
package com.galsatro.anipaymodule.holder.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.ItemAnipayBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class MenuGridBindView extends AttachViewHolder<MenuGridBindView.MenuGridViewHolder> {

    @Override
    public void bindView(MenuGridViewHolder holder, int position, Object pojo) {

        ItemAnipayBean bean = (ItemAnipayBean) pojo;

        // getImage must return a drawable resource id, because setImageResource loads by resource
        // id.
        holder.iconImg.setImageResource(bean.getImage());
        holder.titleTxt.setText(bean.getNamaItem());
    }

    @Override
    public MenuGridViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View rowPromo = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anipay, parent, false);
        return new MenuGridViewHolder(rowPromo);
    }

    public class MenuGridViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImg;
        TextView titleTxt;

        public MenuGridViewHolder(View itemView) {
            super(itemView);
            // item_anipay must define gambarItem and namaItem; a missing id makes findViewById
            // return null, and bindView then throws.
            iconImg = itemView.findViewById(R.id.gambarItem);
            titleTxt = itemView.findViewById(R.id.namaItem);
        }
    }
}
