/*
 * Shows a detail card for each chosen train, with train name and id, class, departure and arrival
 * times and dates, stations and duration. onCreateVH inflates the card and bindView fills it from
 * a DataTrain item. The card title depends on its list position and on a stored round-trip flag,
 * so position 0 is the outbound train and any later position is the return train.
 */
package com.galsatro.anipaymodule.holder.kereta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ItemDetailBindView extends AttachViewHolder<ItemDetailBindView.ItemDetailViewHolder> {

    /**
     * Shared by every bind. The pattern puts the short weekday, day and month on one line and the
     * year on a second line, using the default locale and time zone.
     */
    SimpleDateFormat sdf;

    public ItemDetailBindView() {
        sdf = new SimpleDateFormat("EEE, dd MMM\nyyyy");
    }

    public class ItemDetailViewHolder extends RecyclerView.ViewHolder {

        TextView titleTxt;
        TextView keretaTxt;
        TextView kelasTxt;
        TextView jamBerangkatTxt;
        TextView tglBerangkatTxt;
        TextView jamTibaTxt;
        TextView durasiTxt;
        TextView stasiunAwalTxt;
        TextView stasiunAkhirTxt;
        TextView tglTibaTxt;

        public ItemDetailViewHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            keretaTxt = itemView.findViewById(R.id.keretaTxt);
            kelasTxt = itemView.findViewById(R.id.kelasTxt);
            jamBerangkatTxt = itemView.findViewById(R.id.jamBerangkatTxt);
            tglBerangkatTxt = itemView.findViewById(R.id.tglBerangkatTxt);
            jamTibaTxt = itemView.findViewById(R.id.jamTibaTxt);
            durasiTxt = itemView.findViewById(R.id.durasiTxt);
            stasiunAwalTxt = itemView.findViewById(R.id.stasiunAwalTxt);
            stasiunAkhirTxt = itemView.findViewById(R.id.stasiunAkhirTxt);
            tglTibaTxt = itemView.findViewById(R.id.tglTibaTxt);
        }
    }

    @Override
    public void bindView(ItemDetailViewHolder holder, int position, Object object) {
        final DaftarKeretaAnipayResponse.DataTrain item = (DaftarKeretaAnipayResponse.DataTrain) object;
        holder.keretaTxt.setText(item.getTrainName() + " (" + item.getTrainId() + ")");
        holder.kelasTxt.setText(item.getClassNameLang() + " (" + item.getSubclassName() + ")");
        holder.jamBerangkatTxt.setText(item.getDepartureTime());
        // The timestamps are in seconds, so they are multiplied by 1000L to get the milliseconds
        // that Date expects; the long literal makes the multiplication run in long arithmetic.
        holder.tglBerangkatTxt.setText(sdf.format(new Date(item.getDepartureTimestamp() * 1000L)));
        holder.jamTibaTxt.setText(item.getArrivalTime());
        holder.tglTibaTxt.setText(sdf.format(new Date(item.getArrivalTimestamp() * 1000L)));
        holder.stasiunAwalTxt.setText(item.getDepartureStationName() + " (" + item.getDepartureStation() + ")");
        holder.stasiunAkhirTxt.setText(item.getArrivalStationName() + " (" + item.getArrivalStation() + ")");
        holder.durasiTxt.setText(item.getDuration());

        // With the round-trip flag true, the first card is titled "Kereta Keberangkatan"; with it
        // false, the single card is titled "Detail Kereta". Every card after the first is titled
        // "Kereta Kepulangan".
        if (position == 0) {
            holder.titleTxt.setText(PrefManager.grabBoolean("is_kereta_pulang_pergi") ? "Kereta Keberangkatan" : "Detail Kereta");
        } else {
            holder.titleTxt.setText("Kereta Kepulangan");
        }
    }

    @Override
    public ItemDetailViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_kereta, parent, false);
        return new ItemDetailViewHolder(view);
    }

}
