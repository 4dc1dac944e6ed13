/*
 * getItemViewType picks the loading type for null entries, onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder fills the row according to its holder class. The scroll
 * listener decides when to ask for more. The isLoading flag is set when it asks and cleared only
 * by stopLoading, so between those two points no further pages are requested.
 */
package com.galsatro.anipaymodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.listener.OnLoadMoreListener;
import com.galsatro.anipaymodule.pojos.anipay.bmtadmin.response.AdminBmtResponse;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.List;

/**
 * Adapter for the BMT and agent search list, paged like RiwayatTransaksiAdapter: a null entry is
 * drawn as a loading row, and scrolling near the end asks for the next page once until
 * stopLoading().
 */
public class AgenBmtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These numbers only need to differ from each other. A null entry gets 3 and a data entry gets
     * 2.
     */
    private static final int VIEW_LOADING = 3;
    private static final int VIEW_FEED = 2;

    /**
     * This is the caller's own list, not a copy. Rows added or removed there, including the null
     * loading row, need the usual notify calls to show.
     */
    private List<AdminBmtResponse.Data> list;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickedListener clickedListener;
    private boolean isLoading;
    /**
     * A page is requested once the last visible position plus this threshold reaches the item
     * count.
     */
    private int visibleThreshold = 10;

    /**
     * The RecyclerView must already have its LinearLayoutManager.
     */
    public AgenBmtAdapter(RecyclerView recyclerView, List<AdminBmtResponse.Data> list) {
        this.list = list;

        // The layout manager is captured once, at construction, so a layout manager set on the
        // RecyclerView later is not seen by the scroll check.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with 30 items and the last visible position at 19, 30 <= 29 is
                // false and nothing happens. At position 20, 30 <= 30 is true and a page is
                // requested.
                if (!isLoading && layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even when no listener is attached, so no request will be
                    // made until stopLoading is called, even after a listener is attached later.
                    isLoading = true;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_LOADING) {
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false));
        }
        return new AgenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_bmt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The row type is chosen by holder class. A null entry always gets a LoadingViewHolder,
        // which keeps getNama off null entries.
        if (holder instanceof AgenViewHolder) {
            ((AgenViewHolder) holder).menuTxt.setText(list.get(position).getNama());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null) {
                        // The reported position is the one this row was last bound at. The caller
                        // looks the item up in its own list.
                        clickedListener.onItemClicked(v, position);
                    }
                }
            });
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position) == null ? VIEW_LOADING : VIEW_FEED;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.clickedListener = onItemClickedListener;
    }

    /**
     * Call once a fetched page is in the list, so scrolling can ask for the next.
     */
    public void stopLoading() {
        // This only reopens requests. It does not remove the null loading row from the list.
        this.isLoading = false;
    }

    public class AgenViewHolder extends RecyclerView.ViewHolder {
        TextView menuTxt;

        public AgenViewHolder(@NonNull View itemView) {
            super(itemView);
            menuTxt = itemView.findViewById(R.id.menuTxt);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        SpinKitView progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
