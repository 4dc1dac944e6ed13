/*
 * Shows one train per list item. Each of the train's classes becomes an inflated sub-row showing
 * the train name, class label, departure and arrival times, trip duration, fare and remaining
 * seats. The duration comes from durasi, which parses the concatenated date and time strings.
 * getKelasTrain maps the class codes to display names. A tap on a row or on its detail button
 * passes that class and the adapter position to OnClickItemListener, which has to be set before
 * binding.
 */
package com.bradetro.tiketmodule.holder.kereta;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.pojos.kereta.daftar_kereta.response.DaftarKeretaResponsePojo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DaftarKeretaBindView extends AttachViewHolder<DaftarKeretaBindView.DaftarKeretaViewHolder> {

    private int tipe;
    private OnClickItemListener listener;

    public DaftarKeretaBindView(int tipe) {
        this.tipe = tipe;
    }

    public interface OnClickItemListener {
        void onItemClicked(View view, DaftarKeretaResponsePojo.TrainClass pojo, int position);
    }

    public class DaftarKeretaViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;

        public DaftarKeretaViewHolder(View itemView) {
            super(itemView);

            itemLayout = $(itemView, R.id.itemLayout);
        }
    }

    /**
     * This parses an 8-digit date followed by a 4-digit HHmm time, which is how durasi receives
     * its two inputs.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Fares are printed as whole numbers with the default locale's grouping separator, so 150000
     * shows as 150,000 or 150.000 depending on locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

    @Override
    public void bindView(final DaftarKeretaViewHolder holder, final int position, Object rawData) {
        DaftarKeretaResponsePojo.ItemLst data = (DaftarKeretaResponsePojo.ItemLst) rawData;
        // Each holder shows one train. Every class of that train is inflated as its own row and
        // appended to holder.itemLayout, emptied first since a recycled holder keeps its rows.
        holder.itemLayout.removeAllViews();
        for (int i=0;i<data.getTrainClassLst().getTrainClass().size();i++) {
            final DaftarKeretaResponsePojo.TrainClass pojo = data.getTrainClassLst().getTrainClass().get(i);
            View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_daftar_kereta, null, false);
            final TextView keretaTxt = $(view, R.id.keretaTxt);
            final TextView kelasTxt = $(view, R.id.kelasTxt);
            final TextView jamBerangkatTxt = $(view, R.id.jamBerangkatTxt);
            final TextView durasiTxt = $(view, R.id.durasiTxt);
            final TextView jamTibaTxt = $(view, R.id.jamTibaTxt);
            final TextView hargaTxt = $(view, R.id.hargaTxt);
            final TextView sisaKursiTxt = $(view, R.id.sisaKursiTxt);
            final TextView detailBtn = $(view, R.id.detailBtn);
            final LinearLayout itemLayout = $(view, R.id.itemLayout);
            final View lineView = $(view, R.id.lineView);
            final View lineViewBottom = $(view, R.id.lineViewBottom);

            keretaTxt.setText(data.getTrainNm() + " (" + data.getTrainNo() + ")");
            kelasTxt.setText(getKelasTrain(pojo.getTrainClass()) + " (" + pojo.getTrainSubClass() + ")");
            // Times arrive as HHmm, and inserting ':' at index 2 turns "0815" into "08:15". A
            // string shorter than two characters throws.
            jamBerangkatTxt.setText(new StringBuilder(data.getDepTime()).insert(2, ":"));
            jamTibaTxt.setText(new StringBuilder(data.getArrvTime()).insert(2, ":"));
            durasiTxt.setText(durasi(data.getDepDate() + data.getDepTime(), data.getArrvDate() + data.getArrvTime()));
            // The fare string is parsed as a Double, so a non-numeric value throws
            // NumberFormatException. Any fraction is rounded away by the pattern.
            hargaTxt.setText("IDR "+decimalFormat.format(new Double(pojo.getAdultFare())));
            // An availability of "0" means full and is shown in red. Any other value is parsed as
            // an int, and non-numeric text throws. A value from 1 to 50 shows the count, for
            // example "Tersedia 12 kursi", while anything above 50 leaves the text blank.
            if (pojo.getAvb().equals("0")) {
                sisaKursiTxt.setText("Penuh");
                sisaKursiTxt.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.md_red_700));
            } else  {
                if (Integer.parseInt(pojo.getAvb()) <= 50) {
                    sisaKursiTxt.setText("Tersedia " + pojo.getAvb() + " kursi");
                    sisaKursiTxt.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.md_green_800));
                }else {
                    sisaKursiTxt.setText("");
                }
                TypedValue outValue = new TypedValue();
                itemLayout.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                itemLayout.setBackgroundResource(outValue.resourceId);
            }

            // Every row except the last shows the inner divider, and the last or only row shows
            // the bottom one. With three classes, i=0 and i=1 get lineView and i=2 gets
            // lineViewBottom.
            if(data.getTrainClassLst().getTrainClass().size() > 1 && i < data.getTrainClassLst().getTrainClass().size()-1) {
                lineView.setVisibility(View.VISIBLE);
                lineViewBottom.setVisibility(View.GONE);
            }else {
                lineView.setVisibility(View.GONE);
                lineViewBottom.setVisibility(View.VISIBLE);
            }
            // The row and its detail button report the same class and position.
            if (listener != null) {
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClicked(view, pojo, position);
                    }
                });

                detailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClicked(view, pojo, position);
                    }
                });
            }

            // This check must come after setOnClickListener, because setting a listener makes the
            // view clickable again. Disabled or full classes get a grey background, which replaces
            // any ripple set above, and are made unclickable.
            if(pojo.isDisable() || pojo.getAvb().equals("0")) {
                itemLayout.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.md_grey_300));
                itemLayout.setClickable(false);
            }else {
                TypedValue outValue = new TypedValue();
                itemLayout.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                itemLayout.setClickable(true);
            }

            holder.itemLayout.addView(view);
        }
    }

    /**
     * Returns the gap between two yyyyMMddHHmm strings as hours and minutes, or "" if either
     * string fails to parse.
     */
    private String durasi(String jamBerangkat, String jamTiba) {
        String durasi = "";

        try {
            Date date1 = sdf.parse(jamBerangkat);
            Date date2 = sdf.parse(jamTiba);

            long mills = date2.getTime() - date1.getTime();
            // The % 24 drops whole days, so a 26h 30m trip shows "2j 30m". A trip from 0815 to
            // 1140 on the same day is 205 minutes, which shows "3j 25m".
            long hours = mills/(1000 * 60 * 60) % 24;
            long mins = mills/(1000 * 60) % 60;

            durasi = hours+"j "+mins+"m";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durasi;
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

    @Override
    public DaftarKeretaViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new DaftarKeretaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_kereta, parent, false));
    }

    public DaftarKeretaBindView setOnClickListener(OnClickItemListener listener) {
        this.listener = listener;
        return this;
    }
}
