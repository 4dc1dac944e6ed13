/*
 * Renders remittance menu entries as icon-plus-name rows, alternating between two layouts by row
 * parity. getItemViewType picks the type from the position alone, and onCreateVH inflates the
 * matching layout. bindView fills the icon and text views, which exist under the same ids in both
 * layouts.
 */
package com.galsatro.anipaymodule.holder.remittance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.MenuItemAnipayBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class MenuRemittanceBindView  extends AttachViewHolder<MenuRemittanceBindView.MenuRemittanceViewHolder> {

    private final int VIEW1 = 1;
    private final int VIEW2 = 2;

    @Override
    public void bindView(MenuRemittanceViewHolder holder, int position, Object entity) {
        MenuItemAnipayBean bean = (MenuItemAnipayBean) entity;
        // getIconImg is passed straight to setImageResource, so it must be a drawable resource id.
        holder.iconImg.setImageResource(bean.getIconImg());
        holder.menuTxt.setText(bean.getNamaItem());
    }

    @Override
    public MenuRemittanceViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_menu_tcash_anipay2, parent, false);
        } else if (viewType == VIEW2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_menu_tcash_anipay, parent, false);
        }
        return new MenuRemittanceViewHolder(view);
    }

    @Override
    public int getItemViewType(int position, Object entity, int selectOnRowPosition) {
        // The type depends only on parity: position 0 gives 0 % 2 == 0, so VIEW1; position 3 gives
        // 1, so VIEW2. The entity and the selected row are ignored.
        return position % 2 == 0 ? VIEW1 : VIEW2;
    }

    public class MenuRemittanceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView menuTxt;

        public MenuRemittanceViewHolder(View v) {
            super(v);
            iconImg = v.findViewById(R.id.iconImg);
            menuTxt = v.findViewById(R.id.menuTxt);
        }
    }

}
