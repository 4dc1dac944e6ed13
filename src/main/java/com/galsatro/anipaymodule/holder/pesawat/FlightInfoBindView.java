/*
 * Binds one flight segment into a RecyclerView row. onCreateVH inflates item_flight_info into
 * FlightInfoViewHolder, and bindView casts each data object to AddOrderPesawatResponse.Schedule
 * and fills the holder's views. Airport, city and airline labels are built as "name (code)"
 * strings, dates go through getFormatTgl, the cabin class through getKabinKelas and the flight
 * length through durasi. A transit line is shown only for a non-zero transit time, and row taps go
 * to the optional listener stored by setOnClickItemListener, which returns this so it can be
 * chained.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FlightInfoBindView extends AttachViewHolder<FlightInfoBindView.FlightInfoViewHolder> {

    /**
     * Optional. It is read when a row is tapped, not when the row is bound, so a listener set
     * after binding still gets taps on rows that are already bound.
     */
    private BaseRecyclerAdapter.OnItemClickedListener onItemClickedListener;

    @Override
    public void bindView(FlightInfoViewHolder holder, int position, Object data) {
        AddOrderPesawatResponse.Schedule schedule = (AddOrderPesawatResponse.Schedule) data;

        StringBuilder transitTimeBuilder = new StringBuilder();
        // Transit counts only when at least one of day, hour or minute is above zero, so a
        // non-null but all-zero transit time hides the line.
        boolean isTransit = schedule.getTransitTime() != null && (
                schedule.getTransitTime().getDay() > 0 ||
                schedule.getTransitTime().getHour() > 0 ||
                schedule.getTransitTime().getMinute() > 0
        );
        holder.transilLayout.setVisibility(isTransit ? View.VISIBLE : View.GONE);

        // The text is built whenever a transit time exists, even while the line stays hidden. Days
        // appear only when positive, but hours and minutes always appear: day 1, hour 2, minute 5
        // gives "1h 2j 5m", and day 0, hour 2, minute 30 gives "2j 30m". The transit airport named
        // is this segment's arrival airport.
        if(schedule.getTransitTime() != null){
            if(schedule.getTransitTime().getDay() > 0){
                transitTimeBuilder.append(schedule.getTransitTime().getDay()+ "h ");
            }
            transitTimeBuilder.append(schedule.getTransitTime().getHour()+ "j ");
            transitTimeBuilder.append(schedule.getTransitTime().getMinute()+ "m");

            holder.transitTxt.setText(transitTimeBuilder.toString()
                    + " transit di "
                    + schedule.getArrivalDetail().getAirportName()
                    + " ("
                    + schedule.getArrivalDetail().getAirportCode()
                    + ")");
        }

        holder.bandaraAwalTxt.setText(schedule.getDepartureDetail().getAirportName()
                + " ("
                + schedule.getDepartureDetail().getAirportCode()
                +")");
        holder.bandaraAkhirTxt.setText(schedule.getArrivalDetail().getAirportName()
                + " ("
                + schedule.getArrivalDetail().getAirportCode()
                +")");
        // Airline name, airline code, a dash and the flight number.
        holder.pesawatTxt.setText(schedule.getAirline().getName() + " " + schedule.getAirline().getCode() + "-" + schedule.getFlightNumber());
        holder.kelasTxt.setText(getKabinKelas(schedule.getCabinClass()));
        holder.jamBerangkatTxt.setText(schedule.getDepartureDetail().getTime());
        holder.tglBerangkatTxt.setText(getFormatTgl(schedule.getDepartureDetail().getDate()));
        holder.jamTibaTxt.setText(schedule.getArrivalDetail().getTime());
        holder.tglTibaTxt.setText(getFormatTgl(schedule.getArrivalDetail().getDate()));
        holder.kotaAwalTxt.setText(schedule.getDepartureDetail().getCityName()
        + " ("
                + schedule.getDepartureDetail().getCityCode() + ")");
        holder.kotaAkhirTxt.setText(schedule.getArrivalDetail().getCityName()
        + " ("
                + schedule.getArrivalDetail().getCityCode() + ")");
        // Date and time are joined with no separator, which is why durasi parses them with
        // "yyyy-MM-ddHH:mm".
        holder.durasiTxt.setText(durasi(
                schedule.getDepartureDetail().getDate() + schedule.getDepartureDetail().getTime(),
                schedule.getArrivalDetail().getDate() + schedule.getArrivalDetail().getTime()
        ));

        // The airplane drawable shows while the icon loads and again if the load fails. Loading
        // into the same ImageView replaces any request left over from the row this holder showed
        // before.
        Glide.with(holder.itemView.getContext())
                .load(schedule.getAirline().getUrlIcon())
                .apply(new RequestOptions()
                        .error(R.drawable.airplane)
                        .placeholder(R.drawable.airplane))
                .into(holder.iconImageView);

        // A new click listener is attached on every bind and captures this bind's position. It
        // passes false and 0 as the last two arguments.
        holder.pesawatLayoutBtn.setOnClickListener(v->{
            if(onItemClickedListener != null){
                onItemClickedListener.onItemClicked(v,position,false,0);
            }
        });
    }

    public FlightInfoBindView setOnClickItemListener(BaseRecyclerAdapter.OnItemClickedListener listener){
        this.onItemClickedListener = listener;
        return this;
    }

    /**
     * Matches the three known cabin codes, ignoring case, to display labels. Any other value is
     * shown unchanged.
     */
    private String getKabinKelas(String kelas){
        String result = "";
        if(kelas.equalsIgnoreCase("ECONOMY")){
            result = "Ekonomi";
        }else if(kelas.equalsIgnoreCase("BUSINESS")){
            result = "bisnis";
        }else if(kelas.equalsIgnoreCase("FIRST")){
            result = "kelas satu";
        }else{
            result = kelas;
        }

        return result;
    }

    /**
     * Reparses a "yyyy-MM-dd" date into day, short month name and two-digit year, with the month
     * name in the device's default locale. If parsing fails, the trace is printed and an empty
     * string is returned, so the label goes blank.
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

    // Hours (modulo a day) and minutes between two "yyyy-MM-ddHH:mm" timestamps
    private String durasi(String date1, String date2) {
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);

            long diff = d2.getTime() - d1.getTime();
            // Minutes are the remainder after whole hours, and hours are the remainder after whole
            // days. Departing 08:15 and arriving 10:50 the same day is 155 minutes, shown as "2j
            // 35m". Arriving 09:15 the next day is 25 hours, shown as "1j 0m".
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;

            result = diffHours+"j "+diffMinutes + "m";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public FlightInfoViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new FlightInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_info,parent,false));
    }

    /**
     * Looks up the views of item_flight_info once, when the holder is created, so bindView does
     * not search the layout on every bind.
     */
    public class FlightInfoViewHolder extends RecyclerView.ViewHolder {

        TextView jamBerangkatTxt;
        TextView pesawatTxt;
        TextView kelasTxt;

        TextView tglBerangkatTxt;
        TextView jamTibaTxt;
        TextView tglTibaTxt;
        TextView bandaraAwalTxt;

        TextView durasiTxt;
        TextView bandaraAkhirTxt;
        TextView kotaAwalTxt;
        TextView kotaAkhirTxt;
        ImageView iconImageView;

        LinearLayout transilLayout;
        TextView transitTxt;

        LinearLayout pesawatLayoutBtn;

        public FlightInfoViewHolder(@NonNull View itemView) {
            super(itemView);

            pesawatTxt = itemView.findViewById(R.id.pesawatTxt);
            kelasTxt = itemView.findViewById(R.id.kelasTxt);
            jamBerangkatTxt = itemView.findViewById(R.id.jamBerangkatTxt);
            tglBerangkatTxt = itemView.findViewById(R.id.tglBerangkatTxt);
            jamTibaTxt = itemView.findViewById(R.id.jamTibaTxt);
            tglTibaTxt = itemView.findViewById(R.id.tglTibaTxt);
            bandaraAwalTxt = itemView.findViewById(R.id.bandaraAwalTxt);
            durasiTxt = itemView.findViewById(R.id.durasiTxt);
            bandaraAkhirTxt = itemView.findViewById(R.id.bandaraAkhirTxt);
            kotaAwalTxt = itemView.findViewById(R.id.kotaAwalTxt);
            kotaAkhirTxt = itemView.findViewById(R.id.kotaAkhirTxt);
            iconImageView = itemView.findViewById(R.id.iconImageView);

            transilLayout = itemView.findViewById(R.id.transilLayout);
            transitTxt = itemView.findViewById(R.id.transitTxt);

            pesawatLayoutBtn = itemView.findViewById(R.id.pesawatLayoutBtn);
        }
    }
}
