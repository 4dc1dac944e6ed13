/*
 * Shows flight detail cards, one per leg. bindView casts the row data to
 * BandaraAnipayResponse.Result and reads the first FlightInfo from it. It writes airports, airline
 * with flight number, subclass, departure and arrival times and dates, cities with codes, and the
 * result's duration into the views found by DetailPesawatViewHolder. Glide loads the airline image
 * with no placeholder. The card title depends only on position, so the outbound leg has to come
 * first in the list for the titles to match.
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
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response.BandaraAnipayResponse;
import com.bumptech.glide.Glide;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class DetailPesawatBindView extends AttachViewHolder<DetailPesawatBindView.DetailPesawatViewHolder> {
    DecimalFormat df = new DecimalFormat("#,###");

    @Override
    public void bindView(DetailPesawatViewHolder holder, int position, Object data) {
        BandaraAnipayResponse.Result result = (BandaraAnipayResponse.Result) data;
        // Only the first entry of the flight info list is read, and an empty list makes get(0)
        // throw IndexOutOfBoundsException. The cast is needed because the list's element type is
        // not FlightInfo.
        BandaraAnipayResponse.FlightInfo flightInfo = (BandaraAnipayResponse.FlightInfo) result.getFlightInfos().getFlightInfo().get(0);
        holder.bandaraAwalTxt.setText(result.getDepartureAirportName());
        holder.bandaraAkhirTxt.setText(result.getArrivalAirportName());
        String penerbangan = result.getAirlinesName() + " " + flightInfo.getFlightNumber();
        holder.pesawatTxt.setText(penerbangan);
        // The class code is prefixed with the fixed word "Subclass".
        holder.kelasTxt.setText("Subclass " + flightInfo.getClass_());
        holder.jamBerangkatTxt.setText(flightInfo.getSimpleDepartureTime());
        holder.tglBerangkatTxt.setText(flightInfo.getStringDepartureDateShort());
        holder.jamTibaTxt.setText(flightInfo.getSimpleArrivalTime());
        holder.tglTibaTxt.setText(flightInfo.getStringArrivalDateShort());
        // Formatted as the city name, a space, then the city code in parentheses. The arrival line
        // below uses the same form.
        holder.kotaAwalTxt.setText(flightInfo.getDepartureCityName() + " (" + flightInfo.getDepartureCity() + ")");
        holder.kotaAkhirTxt.setText(flightInfo.getArrivalCityName() + " (" + flightInfo.getArrivalCity() + ")");
        // The duration is shown as the result supplies it and is not computed from the departure
        // and arrival times.
        holder.durasiTxt.setText(result.getDuration());

        Glide.with(holder.itemView.getContext()).load(flightInfo.getImgSrc()).into(holder.iconImageView);

        // Position 0 gets "Penerbangan Pergi"; positions 1, 2 and beyond all get "Penerbangan
        // Pulang".
        if (position == 0) {
            holder.titleTxt.setText("Penerbangan Pergi");
        } else {
            holder.titleTxt.setText("Penerbangan Pulang");
        }

    }

    @Override
    public DetailPesawatViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keberangkatan_item, parent, false);
        return new DetailPesawatViewHolder(view);
    }

    /**
     * Looks up every child view once per inflated card. The three LinearLayouts and bagasiTxt are
     * found here, but bindView does not write to them.
     */
    public class DetailPesawatViewHolder extends RecyclerView.ViewHolder {
        TextView bandaraAkhirTxt;
        TextView bandaraAwalTxt;
        TextView durasiTxt;
        TextView jamBerangkatTxt;
        TextView jamTibaTxt;
        TextView kelasTxt;
        TextView kotaAkhirTxt;
        TextView kotaAwalTxt;
        TextView pesawatTxt;
        TextView tglBerangkatTxt;
        TextView tglTibaTxt;
        TextView titleTxt;
        ImageView iconImageView;
        LinearLayout bagasiLayout;
        LinearLayout makananLayout;
        LinearLayout pajakLayout;
        TextView bagasiTxt;

        public DetailPesawatViewHolder(@NonNull View itemView) {
            super(itemView);
            bandaraAkhirTxt = itemView.findViewById(R.id.bandaraAkhirTxt);
            bandaraAwalTxt = itemView.findViewById(R.id.bandaraAwalTxt);
            durasiTxt = itemView.findViewById(R.id.durasiTxt);
            jamBerangkatTxt = itemView.findViewById(R.id.jamBerangkatTxt);
            jamTibaTxt = itemView.findViewById(R.id.jamTibaTxt);
            kelasTxt = itemView.findViewById(R.id.kelasTxt);
            kotaAkhirTxt = itemView.findViewById(R.id.kotaAkhirTxt);
            kotaAwalTxt = itemView.findViewById(R.id.kotaAwalTxt);
            pesawatTxt = itemView.findViewById(R.id.pesawatTxt);
            tglBerangkatTxt = itemView.findViewById(R.id.tglBerangkatTxt);
            tglTibaTxt = itemView.findViewById(R.id.tglTibaTxt);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            iconImageView = itemView.findViewById(R.id.iconImageView);
            bagasiLayout = itemView.findViewById(R.id.bagasiLayout);
            makananLayout = itemView.findViewById(R.id.makananLayout);
            pajakLayout = itemView.findViewById(R.id.pajakLayout);
            bagasiTxt = itemView.findViewById(R.id.bagasiTxt);
        }
    }
}
