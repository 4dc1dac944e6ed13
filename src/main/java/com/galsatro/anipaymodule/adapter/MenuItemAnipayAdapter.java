/*
 * Row views are reused: a row is inflated only when there is no convertView to recycle. The icon
 * and name are set again on every call, so a recycled row never shows the previous item's data.
 */
package com.galsatro.anipaymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.MenuItemAnipayBean;

import java.util.List;

/**
 * A list menu: each row shows an item's icon and name.
 */
public class MenuItemAnipayAdapter extends ArrayAdapter<MenuItemAnipayBean> {

    public MenuItemAnipayAdapter(Context context, List<MenuItemAnipayBean> items) {
        // The layout id 0 is never used for inflating, because getView inflates
        // item_menu_tcash_anipay itself.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_menu_tcash_anipay, parent, false);
        MenuItemAnipayBean item = getItem(position);
        ((ImageView) view.findViewById(R.id.iconImg)).setImageResource(item.getIconImg());
        ((TextView) view.findViewById(R.id.menuTxt)).setText(item.getNamaItem());
        return view;
    }
}
