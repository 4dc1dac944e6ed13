package com.bradetro.appmodule.base.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Creates and binds the rows of a BaseRecyclerAdapter, which hands it its list; the default view
 * type is 0, and a selected row or number is kept by the subclasses that use it.
 */
public abstract class AttachViewHolder<VH extends RecyclerView.ViewHolder> {
    private List list;
    private AttachListener listener;

    public abstract void bindView(VH holder, int position, Object data);

    public abstract VH onCreateVH(ViewGroup parent, int viewType);

    public int getItemViewType(int position, Object data, int size) {
        return 0;
    }

    public void setSelectedRow(Integer row) {
    }

    public void setNumberSelected(Integer number) {
    }

    public void setList(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }

    public void setListener(AttachListener listener) {
        this.listener = listener;
    }

    public <T extends View> T $(View v, @IdRes int id) {
        return v.findViewById(id);
    }

    public interface AttachListener {
        void notifyDataChanged();
    }
}
