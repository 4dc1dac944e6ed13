/*
 * Binds the summary card for a chosen train: name and number, class label, departure date and
 * time, route and heading. Position 0 is the outbound leg. Position 1 swaps origin and
 * destination, and every position except 0 gets the return heading.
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
import com.bradetro.tiketmodule.feature.object.kereta.DetailKeretaBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DetailKeretaBindView extends AttachViewHolder<DetailKeretaBindView.DetailKeretaViewHolder> {

    /**
     * sdf reads the raw yyyyMMdd date, and sdf1 writes it back out as a short weekday form in the
     * default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat sdf1 = new SimpleDateFormat("EEE, dd MMM yyyy");

    public class DetailKeretaViewHolder extends RecyclerView.ViewHolder {

        TextView keretaTxt, kelasTxt;
        TextView tglBerangkatTxt, tujuanTxt;
        TextView titleTxt;

        public DetailKeretaViewHolder(@NonNull View itemView) {
            super(itemView);

            kelasTxt = itemView.findViewById(R.id.kelasTxt);
            keretaTxt = itemView.findViewById(R.id.keretaTxt);
            tujuanTxt = itemView.findViewById(R.id.tujuanTxt);
            tglBerangkatTxt = itemView.findViewById(R.id.tglBerangkatTxt);
            titleTxt = itemView.findViewById(R.id.titleTxt);
        }
    }

    @Override
    public void bindView(final DetailKeretaViewHolder holder, final int position, Object value) {
        DetailKeretaBean data = (DetailKeretaBean) value;
        DetailKeretaViewHolder vh = holder;

        vh.keretaTxt.setText(data.getTrainNm()+" ("+data.getTrainNo()+")");
        vh.kelasTxt.setText(getKelasTrain(data.getTrainClass())+" ("+data.getTrainSubClass()+")");

        // The date is reformatted through sdf1, and the HHmm time gets a colon, so "0815" becomes
        // "08:15". On ParseException the text is left unchanged, so a recycled holder keeps the
        // previous item's date.
        try {
            vh.tglBerangkatTxt.setText(sdf1.format(sdf.parse(data.getDepDate())) + ", "+
                    (new StringBuilder(data.getDepTime()).insert(2, ":")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The result of fromHtml is joined into the route as plain text. Positions above 1 leave
        // tujuanTxt as it was.
        if(position == 0)
            vh.tujuanTxt.setText(data.getDepartName()+" ("+data.getDepartCode()+") "+Html.fromHtml("&rarr")+" "+data.getArrivalName()+" ("+data.getArrivalCode()+")");
        else if(position == 1)
            vh.tujuanTxt.setText(data.getArrivalName()+" ("+data.getArrivalCode()+") "+ Html.fromHtml("&rarr")+" "+data.getDepartName()+" ("+data.getDepartCode()+")");

        vh.titleTxt.setText(position == 0 ?
                vh.itemView.getContext().getString(R.string.text_keberangkatan) :
                vh.itemView.getContext().getString(R.string.text_kepulangan));
    }

    @Override
    public DetailKeretaViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kereta_selected, parent, false);

        return new DetailKeretaViewHolder(view);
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
