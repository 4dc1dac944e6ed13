/*
 * Binds a train card for an order response, showing name and number, class label, formatted
 * departure date and time, route and heading. The route always shows origin to destination station
 * codes, and the position only chooses the departure or return heading.
 */
package com.bradetro.tiketmodule.holder.kereta;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.pojos.kereta.order.OrderKeretaResponsePojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class OrderKeretaBindView extends AttachViewHolder<OrderKeretaBindView.OrderKeretaViewHolder> {

    /**
     * sdf parses the yyyyMMdd departure date, and sdf1 renders it as a weekday form in the default
     * locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat sdf1 = new SimpleDateFormat("EEE, dd MMM yyyy");

    public class OrderKeretaViewHolder extends RecyclerView.ViewHolder {

        TextView keretaTxt, kelasTxt;
        TextView tglBerangkatTxt, tujuanTxt;
        TextView titleTxt;

        public OrderKeretaViewHolder(@NonNull View itemView) {
            super(itemView);

            kelasTxt = $(itemView, R.id.kelasTxt);
            keretaTxt = $(itemView, R.id.keretaTxt);
            tujuanTxt = $(itemView, R.id.tujuanTxt);
            tglBerangkatTxt = $(itemView, R.id.tglBerangkatTxt);
            titleTxt = $(itemView, R.id.titleTxt);
        }
    }

    @Override
    public void bindView(final OrderKeretaViewHolder holder, final int position, Object value) {
        OrderKeretaResponsePojo.DataKereta data = (OrderKeretaResponsePojo.DataKereta) value;

        holder.keretaTxt.setText(data.getTrainNm()+" ("+data.getTrainNo()+")");
        holder.kelasTxt.setText(getKelasTrain(data.getTrainClass())+" ("+data.getTrainSubClass()+")");

        // "0815" becomes "08:15" after the formatted date. If the date fails to parse, the old
        // text stays in place, which on a recycled holder belongs to a previous order.
        try {
            holder.tglBerangkatTxt.setText(sdf1.format(sdf.parse(data.getDepDate())) + ", "+
                    (new StringBuilder(data.getDepTime()).insert(2, ":")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unlike the selected-train card, the route is never reversed by position.
        holder.tujuanTxt.setText(data.getOrgStationCode()+" "+Html.fromHtml("&rarr")+" "+data.getDestStationCode());

        // Position 0 gets the departure heading and every other position gets the return heading.
        holder.titleTxt.setText(position == 0 ?
                holder.itemView.getContext().getString(R.string.text_keberangkatan) :
                holder.itemView.getContext().getString(R.string.text_kepulangan));
    }

    @Override
    public OrderKeretaViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kereta_info, parent, false);

        return new OrderKeretaViewHolder(view);
    }

    /**
     * Maps the class codes K, B and E to labels. Any other code gives "", and null throws.
     */
    private String getKelasTrain(String kelas) {
        if (kelas.equals("K"))
            return "Ekonomi";

        else if(kelas.equals("B"))
            return "Bisnis";

        else if(kelas.equals("E"))
            return "Eksekutif";

        return "";
    }
}
