/*
 * Fills flight search result rows. bindView casts the row data to
 * AddOrderPesawatResponse.ItemDetail and writes airline, departure and arrival times, transit
 * count and the first fare into the views cached by DaftarPenerbanganViewHolder. Glide loads the
 * airline icon and falls back to the airplane drawable while loading or on error. durasi turns the
 * concatenated date and time strings into a travel-time label. Detail-button clicks go to the
 * listener from setOnDetailClickListener, which has to be set before rows are bound because
 * bindView attaches a click handler only when a listener exists.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DaftarPenerbanganBindView extends AttachViewHolder<DaftarPenerbanganBindView.DaftarPenerbanganViewHolder> {
    DecimalFormat df = new DecimalFormat("#,###,###");
    private OnItemClickedListener listener;
    private SimpleDateFormat sdfDurasi;

    @Override
    public void bindView(DaftarPenerbanganViewHolder holder, int position, Object data) {
        AddOrderPesawatResponse.ItemDetail penerbangan = (AddOrderPesawatResponse.ItemDetail) data;
        // Only the first fare in the list is shown; an empty fare list makes get(0) throw
        // IndexOutOfBoundsException.
        String currecy = ((AddOrderPesawatResponse.Fare) penerbangan.getFareDetail().getFares().get(0)).getCurrency();
        // intValue() drops any fraction before the value is widened back to double, so a total of
        // 1234567.89 is shown as 1,234,567, grouped with the default locale's separator.
        double fare = ((AddOrderPesawatResponse.Fare) penerbangan.getFareDetail().getFares().get(0)).getTotalFare().getTotal().intValue();
        Glide.with(holder.itemView.getContext()).load(penerbangan.getMarketingAirline().getUrlIcon()).apply(new RequestOptions()
                .error(R.drawable.airplane).placeholder(R.drawable.airplane)).into(holder.iconImg);
        holder.maskapaiTxt.setText(penerbangan.getMarketingAirline().getName());
        holder.jamTxt.setText(penerbangan.getDeparture().getTime());
        holder.durasiTxt.setText(durasi(penerbangan.getDeparture().getDate() + penerbangan.getDeparture().getTime(), penerbangan.getArrival().getDate() + penerbangan.getArrival().getTime()));
        // Zero transits shows as "(langsung)", two as "(2 transit)".
        String infoTransit = penerbangan.getTotalTransit() == 0 ? "langsung" : penerbangan.getTotalTransit() + " transit";
        holder.transitTxt.setText("(" + infoTransit + ")");
        holder.hargaTxt.setText(currecy + " " + df.format(new Double(fare)));
        holder.jamTibaTxt.setText(penerbangan.getArrival().getTime());

        if (listener != null) {
            holder.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when this row was bound, and that is the
                    // value passed to the listener.
                    listener.onItemClicked(v, position);
                }
            });
        }
    }

    private String durasi(String start, String end) {
        // The caller joins date and time with no separator, so the pattern puts HH:mm directly
        // after the date. A string that does not match makes parse throw, and the method then
        // returns the empty string.
        sdfDurasi = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        String durasi = "";
        try {
            Date mStartDate = sdfDurasi.parse(start);
            Date mEndDate = sdfDurasi.parse(end);
            long duration = mEndDate.getTime() - mStartDate.getTime();
            // Minutes are taken modulo 60 to keep only the remainder after whole hours. For
            // example, a 90-minute span gives 1 hour and 30 minutes, shown as "1j 30m". An arrival
            // before departure gives negative parts.
            long diffInMinutes = duration / (60 * 1000) % 60;
            // Hours do not wrap at 24, so whole days are kept: a 25-hour span shows as "25j 0m".
            long diffInHours = duration / (60 * 60 * 1000);
            durasi = diffInHours + "j " + diffInMinutes + "m";

        } catch (Exception e) {
            e.printStackTrace();
        }

        return durasi;
    }


    /**
     * Returns this so the setter can be chained onto the construction of the bind view.
     */
    public DaftarPenerbanganBindView setOnDetailClickListener(OnItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public DaftarPenerbanganViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penerbangan_anipay, parent, false);
        return new DaftarPenerbanganViewHolder(view);
    }

    public class DaftarPenerbanganViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView maskapaiTxt;
        TextView jamTxt;
        TextView durasiTxt;
        TextView transitTxt;
        TextView hargaTxt;
        TextView jamTibaTxt;
        ImageButton detailBtn;

        public DaftarPenerbanganViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.iconImg);
            maskapaiTxt = itemView.findViewById(R.id.maskapaiTxt);
            jamTxt = itemView.findViewById(R.id.jamTxt);
            durasiTxt = itemView.findViewById(R.id.durasiTxt);
            transitTxt = itemView.findViewById(R.id.transitTxt);
            hargaTxt = itemView.findViewById(R.id.hargaTxt);
            jamTibaTxt = itemView.findViewById(R.id.jamTibaTxt);
            detailBtn = itemView.findViewById(R.id.detailBtn);
        }
    }
}
