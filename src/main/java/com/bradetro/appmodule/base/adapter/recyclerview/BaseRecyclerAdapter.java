/*
 * Adapts a list for a RecyclerView by passing view-holder creation, binding and view-type choice
 * to an AttachViewHolder. That holder gets the same list, plus this adapter as its callback, so it
 * can ask for a redraw through notifyDataChanged. Click and long-click listeners are attached to
 * each row as it is bound. An optional scroll listener asks for more data near the end of the
 * list. After a load-more request the adapter stays in the loading state until stopLoading is
 * called, so the caller must call it once new items are in to allow the next request.
 */
package com.bradetro.appmodule.base.adapter.recyclerview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Generic adapter that hands view-holder creation, binding and view types to an AttachViewHolder.
 * onCreateVHolder must be called before the list is shown, because those calls use it without a
 * null check. T is the type of the list's items, as callers write it.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AttachViewHolder.AttachListener {

    /**
     * Raw list shared with the AttachViewHolder; a null list shows as zero rows in getItemCount.
     */
    private List list;
    private AttachViewHolder onAttachViewHolder;
    private OnItemClickedListener listener;
    private OnItemLongClickedListener longClickedListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Set when a load-more request fires and cleared only by stopLoading, so scrolling cannot fire
     * repeated requests meanwhile.
     */
    private boolean isLoading;
    private int totalItemCount, lastVivibleItem;
    /**
     * Rows left below the last visible one at which more data is requested.
     */
    int visibleThreshold = 5;

    public BaseRecyclerAdapter(List list) {
        this.list = list;
    }

    public BaseRecyclerAdapter onCreateVHolder(AttachViewHolder onAttachViewHolder) {
        Log.d("AttachImpl", "AttachImpl");
        this.onAttachViewHolder = onAttachViewHolder;
        this.onAttachViewHolder.setList(this.list);
        this.onAttachViewHolder.setListener(this);
        return this;
    }

    public void setOnItemClicked(OnItemClickedListener listener){
        this.listener = listener;
    }

    public void setOnLongItemClicked(OnItemLongClickedListener longClickedListener){
        this.longClickedListener = longClickedListener;
    }

    public void setOnLoadMoreListener(RecyclerView rv, OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
        // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of it; any
        // other layout manager throws ClassCastException here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("masukonliad", "masukonliad");
                totalItemCount = linearLayoutManager.getItemCount();
                lastVivibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position is within visibleThreshold of the end. With
                // 20 items and a threshold of 5, a last visible position of 15 gives 20 <= 20 and
                // triggers, while 14 gives 20 <= 19 and does not.
                if(!isLoading && totalItemCount <= lastVivibleItem + visibleThreshold){
                    if(onLoadMoreListener != null){
                        onLoadMoreListener.onLoadMore();
                    }
                    // The adapter is marked as loading even when no listener was passed, which
                    // blocks further checks until stopLoading.
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("onCreateViewHolder", "onCreateViewHolder");
        return this.onAttachViewHolder.onCreateVH(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("onBindViewHolder", "onBindViewHolder");
        Object obj = this.list.get(position);
        if(listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this row was bound at, plus the current loading flag
                    // and list size.
                    listener.onItemClicked(view, position, isLoading, list.size());
                }
            });
        }
        if(longClickedListener != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longClickedListener.onItemLongClicked(view, position);
                    // Returning true consumes the long press so a normal click does not also fire.
                    return true;
                }
            });
        }
        this.onAttachViewHolder.bindView(holder, position, obj);
    }

    /**
     * Callback for the AttachViewHolder to redraw all rows after it changes the shared list or
     * selection.
     */
    @Override
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void stopLoading(){
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return this.list == null ? 0 : this.list.size();
    }

    /**
     * Redraws every row so the holder's new selected row shows at once.
     */
    public void setSelected(Integer row){
        this.onAttachViewHolder.setSelectedRow(row);
        notifyDataSetChanged();
    }

    /**
     * Unlike setSelected, this does not refresh the rows, so the change shows only when rows are
     * next bound.
     */
    public void setNumberSelected(Integer number){
        this.onAttachViewHolder.setNumberSelected(number);
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the item and the list size as well, so the holder can pick a type from the row's
        // data or its place in the list.
        return this.onAttachViewHolder.getItemViewType(position, this.list.get(position), this.list.size());
    }

    public interface OnItemClickedListener{
        void onItemClicked(View view, int position, boolean isLoading, int totalItemCount);
    }

    public interface OnItemLongClickedListener{
        void onItemLongClicked(View view, int position);
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }
}
