/*
 * Binds one journey leg of an order into a RecyclerView row. onCreateVH inflates
 * keberangkatan_item into KeberangkatanViewHolder, and bindView casts the data to
 * AddOrderPesawatResponse.ItemDetail and fills route, airline, date, class and icon. The first row
 * is titled as the departure leg and every later row as the return leg. Row taps go to an optional
 * ItemClickedListener set through setOnItemCliked, which returns this for chaining.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KeberangkatanBindView extends AttachViewHolder<KeberangkatanBindView.KeberangkatanViewHolder> {

    private ItemClickedListener listener;

    @Override
    public void bindView(KeberangkatanViewHolder holder, final int position, Object data) {
        AddOrderPesawatResponse.ItemDetail detail = (AddOrderPesawatResponse.ItemDetail) data;

        // Position 0 gets the keberangkatan string resource and any other position gets
        // kepulangan, so the list must put the outbound leg first.
        holder.titleTxt.setText(position == 0 ? R.string.keberangkatan : R.string.kepulangan);
        holder.bandaraTxt.setText(detail.getDeparture().getAirportName() + " (" + detail.getDeparture().getAirportCode() +")");
        // The flight number is taken from the leg's first schedule, so each detail needs at least
        // one schedule. The airline shown is the marketing airline.
        holder.maskapaiTxt.setText(detail.getMarketingAirline().getName() + " " + detail.getMarketingAirline().getCode() + "-" + ((AddOrderPesawatResponse.Schedule) detail.getSchedules().get(0)).getFlightNumber());
        // The formatted date, then a comma and the raw departure time.
        holder.tglBerangkatTxt.setText(getFormatTgl(detail.getDeparture().getDate()) + ", " + detail.getDeparture().getTime());
        // The cabin class is shown exactly as received, with no translation into a label.
        holder.kelasTxt.setText(detail.getCabinClass());
        holder.dariTxt.setText(detail.getDeparture().getCityName() + " (" + detail.getDeparture().getCityCode() + ")");
        holder.tujuanTxt.setText(detail.getArrival().getCityName() + " (" + detail.getArrival().getCityCode() + ")");

        // The airplane drawable is shown while the icon loads and when the load fails.
        Glide.with(holder.itemView.getContext())
                .load(detail.getMarketingAirline().getUrlIcon())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.airplane)
                        .error(R.drawable.airplane))
                .into(holder.iconImg);

        // The listener field is read at tap time, and the position passed is the one captured at
        // this bind.
        holder.berangkatLayout.setOnClickListener(v->{
            if(listener != null){
                listener.itemClicked(v,position);
            }
        });
    }

    /**
     * Parses "yyyy-MM-dd" and returns day, short month and two-digit year in the default locale. A
     * parse failure prints the trace and returns an empty string.
     */
    private String getFormatTgl(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat trsSdf = new SimpleDateFormat("dd MMM yy");
        Date dateTes = null;

        String result = "";

        try {
            dateTes = sdf.parse(date);
            result = trsSdf.format(dateTes);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }


    @Override
    public KeberangkatanViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new KeberangkatanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.keberangkatan_item,parent,false));
    }

    /**
     * Caches the row's views once for each inflated layout.
     */
    public class KeberangkatanViewHolder extends RecyclerView.ViewHolder {

        TextView titleTxt;
        TextView maskapaiTxt;
        TextView tujuanTxt;
        TextView bandaraTxt;

        LinearLayout berangkatLayout;
        TextView tglBerangkatTxt;

        ImageView iconImg;
        TextView dariTxt;
        TextView kelasTxt;

        public KeberangkatanViewHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            maskapaiTxt = itemView.findViewById(R.id.maskapaiTxt);
            tujuanTxt = itemView.findViewById(R.id.tujuanTxt);
            bandaraTxt = itemView.findViewById(R.id.bandaraTxt);
            berangkatLayout = itemView.findViewById(R.id.berangkatLayout);
            tglBerangkatTxt = itemView.findViewById(R.id.tglBerangkatTxt);
            iconImg = itemView.findViewById(R.id.iconImg);
            dariTxt = itemView.findViewById(R.id.dariTxt);
            kelasTxt = itemView.findViewById(R.id.kelasTxt);
        }
    }

    /**
     * Receives the tapped view and the adapter position captured when the row was bound.
     */
    public interface ItemClickedListener{
        void itemClicked(View v,int position);
    }

    public KeberangkatanBindView setOnItemCliked(ItemClickedListener i){
        this.listener = i;
        return this;
    }
}
