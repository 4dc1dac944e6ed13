/*
 * Binds menu rows that show an icon and a title, using one of three row layouts: a highlighted one
 * for the selected position, a plain one for other items, and an empty spacer for null entries.
 * getItemViewType maps each row to a VIEW_ code from its object and the selected field, onCreateVH
 * inflates the layout and holder for that code, and bindView fills the icon and title and hooks
 * the click. setSelectedRow only stores the position, so a row changes layout only once its type
 * is asked for again.
 */
package com.galsatro.anipaymodule.holder.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.menu.MenuOptionBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class MenuDrawableBindView extends AttachViewHolder<RecyclerView.ViewHolder> {

    /**
     * Receives row clicks; while it is null, bindView attaches no click handler.
     */
    private OnClickItemListener listener;
    /**
     * getItemViewType returns these codes and onCreateVH compares against them, so they must stay
     * distinct and both methods must use the same set.
     */
    private final int VIEW_INACTIVE = 1;
    private final int VIEW_ACTIVE = 2;
    private final int VIEW_EMPTY = 3;
    /**
     * Position of the highlighted row; null means no row is highlighted.
     */
    private Integer selected = null;

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object pojo) {
        // A spacer row has a null bean here, but its EmptyViewHolder matches neither branch below,
        // so the bean is never read.
        MenuOptionBean bean = (MenuOptionBean) pojo;
        if (holder instanceof MenuDrawableViewHolder){
            MenuDrawableViewHolder viewHolder = (MenuDrawableViewHolder) holder;
            viewHolder.icon.setImageResource(bean.getIcon());
            viewHolder.title.setText(bean.getTitle());
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position captured when the row was bound, not one looked up
                        // at click time.
                        listener.onItemClicked(view, position);
                    }
                });
            }
        } else if (holder instanceof MenuSelectedDrawableViewHolder){
            MenuSelectedDrawableViewHolder viewHolder = (MenuSelectedDrawableViewHolder) holder;
            viewHolder.icon.setImageResource(bean.getIcon());
            viewHolder.title.setText(bean.getTitle());
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClicked(view, position);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ACTIVE){
            // Selected rows use the item_option_selected layout, which must define the icon and
            // title ids that MenuSelectedDrawableViewHolder looks up.
            View rowMenu = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_selected, parent, false);
            return new MenuSelectedDrawableViewHolder(rowMenu);
        } else if(viewType == VIEW_INACTIVE){
            View rowMenu = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
            return new MenuDrawableViewHolder(rowMenu);
        } else if(viewType == VIEW_EMPTY){
            View rowMenu = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_space, parent, false);
            return new EmptyViewHolder(rowMenu);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position, Object pojo, int spanSize) {
        MenuOptionBean bean = (MenuOptionBean) pojo;
        // A null entry becomes a spacer whatever the selected value is.
        if(bean == null){
            return VIEW_EMPTY;
        }else {
            // The null check must come first, because selected == position unboxes the Integer and
            // would throw on null. For example, with selected 2, position 2 gives VIEW_ACTIVE and
            // position 3 gives VIEW_INACTIVE.
            if (selected != null) {
                if (selected == position) {
                    return VIEW_ACTIVE;
                } else {
                    return VIEW_INACTIVE;
                }
            } else {
                return VIEW_INACTIVE;
            }
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public MenuDrawableBindView setOnClickedItemListener(OnClickItemListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void setSelectedRow(Integer selected) {
        this.selected = selected;
    }

    public interface OnClickItemListener {
        void onItemClicked(View v, int position);
    }

    public class MenuSelectedDrawableViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        public MenuSelectedDrawableViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }

    public class MenuDrawableViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        public MenuDrawableViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds no child views, so there is nothing for bindView to fill.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
