/*
 * Bottom sheet that shows one flight's airline, cabin class and a list of facility rows, all taken
 * from an AddOrderPesawatResponse.Schedule. The constructor binds the views and sets up an empty
 * adapter. setupData then fills the header, loads the airline icon with Glide and turns the
 * schedule's baggage and facility flags into FasilitasBean rows, returning the sheet for chaining.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.FasilitasBean;
import com.galsatro.anipaymodule.holder.pesawat.FasilitasBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetFasilitas extends BottomSheetDialog {

    TextView pesawatTxt;
    TextView kelasTxt;
    ImageView iconImageView;
    RecyclerView recyclerView;

    private BaseRecyclerAdapter adapter;
    private List<FasilitasBean> fasilitasList;
    private AddOrderPesawatResponse.Schedule schedule;

    public BottomSheetFasilitas(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fasilitas_pesawat, null, false);
        pesawatTxt = $(view, R.id.pesawatTxt);
        kelasTxt = $(view, R.id.kelasTxt);
        iconImageView = $(view, R.id.iconImageView);
        recyclerView = $(view, R.id.recyclerView);
        initSetup();
        setContentView(view);
    }

    public <T extends View> T $(View view, @IdRes int resId) {
        return view.findViewById(resId);
    }

    private void initSetup() {
        fasilitasList = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<>(fasilitasList).onCreateVHolder(new FasilitasBindView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public BottomSheetFasilitas setupData(AddOrderPesawatResponse.Schedule schedule) {
        // The header joins airline name, code and flight number: name "Air", code "AB" and number
        // "123" give "Air AB-123".
        pesawatTxt.setText(schedule.getAirline().getName() + " " + schedule.getAirline().getCode() + "-" + schedule.getFlightNumber());
        kelasTxt.setText(getKabinKelas(schedule.getCabinClass()));

        // The airplane drawable shows while the icon loads and stays when loading fails.
        Glide.with(getContext())
                .load(schedule.getAirline().getUrlIcon())
                .apply(new RequestOptions()
                        .error(R.drawable.airplane)
                        .placeholder(R.drawable.airplane))
                .into(iconImageView);

        FasilitasBean newData = new FasilitasBean();
        // The baggage row always comes first: a check-in quantity of zero gives the red suitcase
        // and "Tidak termasuk bagasi", while quantity 20 with measurement text M gives "Bagasi 20
        // M" and the plain suitcase.
        if (schedule.getBaggage().getCheckIn().getQty().intValue() == 0) {
            newData.setDeskripsi("Tidak termasuk bagasi");
            newData.setImgResource(R.drawable.ic_action_suitcase_red);
            fasilitasList.add(newData);
        } else {
            newData.setDeskripsi("Bagasi " + schedule.getBaggage().getCheckIn().getQty() + " " + schedule.getBaggage().getCheckIn().getMeasurement());
            newData.setImgResource(R.drawable.ic_action_suitcase);
            fasilitasList.add(newData);
        }

        // Each true facility flag adds one more row, in the order entertainment, meal, USB, wifi,
        // so a schedule with only meal and wifi set shows three rows in all.
        if (schedule.getFacilitiesValue().getEntertainment()) {
            newData = new FasilitasBean();
            newData.setDeskripsi("Hiburan");
            newData.setImgResource(R.drawable.ic_video_player);
            fasilitasList.add(newData);
        }

        if (schedule.getFacilitiesValue().getMeal()) {
            newData = new FasilitasBean();
            newData.setDeskripsi("Makanan");
            newData.setImgResource(R.drawable.ic_action_food);
            fasilitasList.add(newData);
        }

        if (schedule.getFacilitiesValue().getUsb()) {
            newData = new FasilitasBean();
            newData.setDeskripsi("USB");
            newData.setImgResource(R.drawable.pendrive);
            fasilitasList.add(newData);
        }

        if (schedule.getFacilitiesValue().getWifi()) {
            newData = new FasilitasBean();
            newData.setDeskripsi("Wifi");
            newData.setImgResource(R.drawable.wifi);
            fasilitasList.add(newData);
        }

        // Rows are added to whatever fasilitasList already holds; nothing in setupData clears it.
        adapter.notifyDataSetChanged();

        return this;
    }

    /**
     * Maps cabin codes to display text, ignoring case: "economy" gives "Ekonomi", "BUSINESS" gives
     * "bisnis", "first" gives "kelas satu", and any other value is shown unchanged. cabin must not
     * be null because equalsIgnoreCase is called on it.
     */
    private String getKabinKelas(String cabin) {
        if (cabin.equalsIgnoreCase("ECONOMY")) {
            return "Ekonomi";
        } else if (cabin.equalsIgnoreCase("BUSINESS")) {
            return "bisnis";
        } else if (cabin.equalsIgnoreCase("FIRST")) {
            return "kelas satu";
        }
        return cabin;
    }
}
