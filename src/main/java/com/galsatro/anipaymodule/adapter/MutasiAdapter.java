/*
 * Shows account mutation entries in a RecyclerView, rendering each non-null list entry as a text
 * row and each null entry as a spinner row. The scroll listener attached in the constructor uses
 * one set of measurements for two jobs. It fires a load-more request, which is then blocked until
 * stopLoading clears isLoading. It also drives a show/hide callback for an up button. Listeners
 * are set after construction, and a qualifying scroll before that still sets isLoading without
 * notifying anyone.
 */
package com.galsatro.anipaymodule.adapter;

import android.annotation.SuppressLint;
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
import com.galsatro.anipaymodule.pojos.anipay.mutasi.MutasiResponse;
import com.github.ybq.android.spinkit.SpinKitView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MutasiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so whatever the caller later puts in this list is what getItemCount and
     * binding read.
     */
    private List<MutasiResponse.ListMutasi> list;
    private DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
    /**
     * The two view-type values only need to differ from each other; getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    private static final int VIEW_LOADING =  3;
    private static final int VIEW_FEED =  2;


    private OnLoadMoreListener onLoadMoreListener;
    private OnButtonUpShow onButtonUpShow;
    private OnItemClickedListener clickedListener;
    /**
     * Set true when a load-more request fires and cleared only by stopLoading; while it is true,
     * further scrolls request nothing.
     */
    private boolean isLoading;
    /**
     * How many items may remain past the last visible row before more are requested.
     */
    int visibleThreshold = 10;
    private int lastVivibleItem, totalItemCount;
    /**
     * Starts false, so the first scroll that ends at index 17 or lower reports onShow(false) once.
     */
    private boolean isButtonUpHidden;



    public MutasiAdapter(RecyclerView recyclerView, List<MutasiResponse.ListMutasi> list) {
        this.list = list;

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Trigger example: with 30 items and last visible index 20, 30 <= 20 + 10 fires;
                // at index 19 it does not.
                totalItemCount = layoutManager.getItemCount();
                lastVivibleItem = layoutManager.findLastVisibleItemPosition();

                if (!isLoading && totalItemCount <= (lastVivibleItem + visibleThreshold)){
                    if (onLoadMoreListener != null){
                        onLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even with no listener registered, so a later listener waits
                    // for stopLoading before it is called.
                    isLoading = true;
                }

                if (onButtonUpShow == null)
                    return;

                // The button is wanted from last visible index 18 upward; the hidden flag makes
                // each change report once rather than on every scroll event.
                if (lastVivibleItem > 17){
                    if (isButtonUpHidden){
                        onButtonUpShow.onShow(true);
                        isButtonUpHidden = false;
                    }
                }else {
                    if (!isButtonUpHidden){
                        onButtonUpShow.onShow(false);
                        isButtonUpHidden = true;
                    }
                }

            }
        });

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type comes from getItemViewType, so null entries get the progress layout and others
        // get the info row.
        if (viewType == VIEW_FEED){
            return new RiwayatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inforek_anipay, parent, false));
        }else if (viewType == VIEW_LOADING){
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false));
        }

        return new RiwayatViewHolder(null);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RiwayatViewHolder){
            // Position is within the list because getItemCount returns its size.
            MutasiResponse.ListMutasi root = list.get(position);

            RiwayatViewHolder viewHolder = (RiwayatViewHolder) holder;

            viewHolder.totaltxt.setText(root.getNominal());
            viewHolder.tipeTxt.setText(root.getKet());
            // parseTgl yields an empty string when the text cannot be parsed, leaving the date
            // blank.
            viewHolder.tglTxt.setText(parseTgl(root.getTgltrn()));
        }else if (holder instanceof LoadingViewHolder){
            LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
            // The spinner is set indeterminate on every bind, since loading rows carry no progress
            // value.
            viewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Parses with the first pattern and formats with the second; a ParseException is printed and
     * yields "".
     */
    private static String parseTgl(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyymmdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/mm/yyyy");

        String output = "";
        try {
            Date parsedatetime1 = sdf.parse(date);
            output = sdf2.format(parsedatetime1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row; every other entry is a feed row.
        return list.get(position) == null ? VIEW_LOADING : VIEW_FEED;
    }


    /**
     * Looks up its text views once, so binding only sets their text.
     */
    public class RiwayatViewHolder extends RecyclerView.ViewHolder{

        TextView produkTxt, tglTxt, totaltxt, tipeTxt, kodeProdukTxt, statusTxt;

        public RiwayatViewHolder(@NonNull View itemView) {
            super(itemView);

            produkTxt = itemView.findViewById(R.id.produkTxt);
            tipeTxt = itemView.findViewById(R.id.tipeTxt);
            totaltxt = itemView.findViewById(R.id.totaltxt);
            tglTxt = itemView.findViewById(R.id.tglTxt);
            kodeProdukTxt = itemView.findViewById(R.id.kodeProdukTxt);
            statusTxt = itemView.findViewById(R.id.statusTxt);
        }
    }


    public class LoadingViewHolder extends RecyclerView.ViewHolder{
        public SpinKitView progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener){
        this.clickedListener = onItemClickedListener;
    }

    /**
     * Call after a requested page is handled; otherwise no further load-more requests fire.
     */
    public void stopLoading() {
        this.isLoading = false;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setOnButtonUp(OnButtonUpShow onButtonUpShow) {
        this.onButtonUpShow = onButtonUpShow;
    }

    /**
     * Receives true when the last visible index goes above 17 and false when it comes back to 17
     * or below.
     */
    public interface OnButtonUpShow{
        void onShow(boolean isShow);
    }
}
