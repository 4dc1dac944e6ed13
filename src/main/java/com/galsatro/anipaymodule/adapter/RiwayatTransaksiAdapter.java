/*
 * Shows transaction history entries in a RecyclerView, rendering non-null entries as rows with
 * amount, product, date, description, product kind and a colored status, and null entries as
 * spinner rows. The scroll listener attached in the constructor requests more data once, then
 * stays blocked until stopLoading. It also toggles an up button, reporting only changes. Row
 * clicks go to the item listener with the bound position, and the caller then looks the entry up
 * in its own list.
 */
package com.galsatro.anipaymodule.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.listener.OnLoadMoreListener;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.github.ybq.android.spinkit.SpinKitView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RiwayatTransaksiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay> list;
    /**
     * No fraction digits in the pattern, so amounts are rounded to whole numbers and grouped in
     * threes.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
    private static final int VIEW_LOADING =  3;
    private static final int VIEW_FEED =  2;


    private OnLoadMoreListener onLoadMoreListener;
    private OnButtonUpShow onButtonUpShow;
    private OnItemClickedListener clickedListener;
    /**
     * Set true when a load-more request fires and cleared only by stopLoading; while it is true,
     * scrolls request nothing more.
     */
    private boolean isLoading;
    int visibleThreshold = 10;
    private int lastVivibleItem, totalItemCount;
    /**
     * Starts false, so the first scroll ending at index 17 or lower reports onShow(false) once.
     */
    private boolean isButtonUpHidden;



    public RiwayatTransaksiAdapter(RecyclerView recyclerView, List<RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay> list) {
        this.list = list;

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVivibleItem = layoutManager.findLastVisibleItemPosition();

                // Trigger example: 40 items with last visible index 30 gives 40 <= 40 and fires;
                // at index 29 it does not.
                if (!isLoading && totalItemCount <= (lastVivibleItem + visibleThreshold)){
                    if (onLoadMoreListener != null){
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even without a listener, so requests stay blocked until stopLoading.
                    isLoading = true;
                }

                if (onButtonUpShow == null)
                    return;

                // The button is wanted from last visible index 18 upward; the hidden flag limits
                // callbacks to state changes.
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
        if (viewType == VIEW_FEED){
            // Layout choice follows getItemViewType: null entries get the progress layout.
            return new RiwayatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_riwayat_anipay, parent, false));
        }else if (viewType == VIEW_LOADING){
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false));
        }

        return new RiwayatViewHolder(null);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RiwayatViewHolder){
            RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay root = list.get(position);

            RiwayatViewHolder viewHolder = (RiwayatViewHolder) holder;

            // The amount is formatted only when it is non-null, non-empty and not "undefined" in
            // any letter case; for example "1500000" becomes "Rp 1,500,000" under an English
            // default locale. Any other value shows "Rp 0".
            if (root.getBillAmount() != null && !root.getBillAmount().equals("") && !root.getBillAmount().toLowerCase().equals("undefined")) {
                viewHolder.totaltxt.setText("Rp " + decimalFormat.format(new Double(root.getBillAmount())));
            }else {
                viewHolder.totaltxt.setText("Rp 0");
            }

            viewHolder.produkTxt.setText(root.getProduk());
            // parseTgl returns "" when the date text does not match its input pattern.
            viewHolder.tglTxt.setText(parseTgl(root.getDateTransaction()));
            viewHolder.tipeTxt.setText(root.getTrxDesc());
            viewHolder.kodeProdukTxt.setText(root.getJenisProduk());

            // Flags "0" to "3" map to Pending, Success, Failed and Refund, each with its own
            // background; any other flag shows empty text and leaves the background the recycled
            // view already had.
            String status = "";
            if (root.getResponFlag().equals("0")){
                viewHolder.statusTxt.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_status_pending));
                status = "Pending";
            }else if (root.getResponFlag().equals("1")){
                viewHolder.statusTxt.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_status_sukses));
                status = "Success";
            }else if (root.getResponFlag().equals("2")){
                viewHolder.statusTxt.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_status_failed));
                status = "Failed";
            }else if (root.getResponFlag().equals("3")){
                viewHolder.statusTxt.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_status_refund));
                status = "Refund";
            }

            viewHolder.statusTxt.setText(status);

            // The listener is replaced on every bind, so a recycled view reports the position of
            // its latest bind; clicks do nothing while no item listener is set.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null){
                        clickedListener.onItemClicked(v, position);
                    }
                }
            });

        }else if (holder instanceof LoadingViewHolder){
            LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
            // Spinner rows have no progress value, so they are made indeterminate on each bind.
            viewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Turns year-month-day with 24-hour time into day/month/year with the same time; a
     * ParseException is printed and yields "".
     */
    private static String parseTgl(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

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
        // Null entries mark the loading row; all others are feed rows.
        return list.get(position) == null ? VIEW_LOADING : VIEW_FEED;
    }


    /**
     * Looks up its six text views once, so binding only sets their content.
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
     * Call once the requested page has been handled; without it no further load-more requests
     * fire.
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
     * Receives true once the last visible index goes above 17 and false when it returns to 17 or
     * below.
     */
    public interface OnButtonUpShow{
        void onShow(boolean isShow);
    }
}
