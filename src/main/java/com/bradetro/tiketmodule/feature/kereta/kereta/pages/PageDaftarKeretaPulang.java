/*
 * Shows the return-leg train schedule held by the host DaftarKeretaActivity as a list, and lets
 * the user narrow it with class and departure-hour checkboxes chosen on a separate filter screen.
 * onCreateView copies the host's schedule into an unfiltered list and a displayed list. initSetup
 * then either shows the empty-route message or builds the adapter. initAdapter first sets each
 * return class's disabled flag from whether the train leaves before the outbound departure saved
 * in PrefManager, then binds the displayed list. A filter result arrives in onActivityResult,
 * which rebuilds the displayed list in filter and binds it again; tapping a class stores its
 * booking under key 2 in the host's map and opens the passenger screen.
 */
package com.bradetro.tiketmodule.feature.kereta.kereta.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.bradetro.tiketmodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.filter.FilterKeretaAnipayActivity;
import com.bradetro.tiketmodule.feature.kereta.kereta.detail.DetailKeretaActivity;
import com.bradetro.tiketmodule.feature.kereta.kereta.home.DaftarKeretaActivity;
import com.bradetro.tiketmodule.feature.kereta.penumpang.PenumpangKeretaActivity;
import com.bradetro.tiketmodule.feature.object.kereta.CariKeretaBean;
import com.bradetro.tiketmodule.feature.object.kereta.DetailKeretaBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.FilterKeretaBean;
import com.bradetro.tiketmodule.holder.kereta.DaftarKeretaBindView;
import com.bradetro.tiketmodule.pojos.kereta.daftar_kereta.response.DaftarKeretaResponsePojo;
import com.bradetro.tiketmodule.preference.PrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PageDaftarKeretaPulang extends BaseFragment<Presenter> {
    RecyclerView listView;
    RelativeLayout filterLayoutBtn, titleLayout;
    TextView titleTxt;
    LoadingAnipayView listKosongLayout;
    private DaftarKeretaActivity parent;
    /**
     * dataTrainListAll keeps the host's schedule as loaded and is the source for every filter
     * pass. dataTrainList is what the adapter shows, and filter clears and refills it in place.
     */
    private List<DaftarKeretaResponsePojo.ItemLst> dataTrainList, dataTrainListAll;
    /**
     * Request code for the filter screen; onActivityResult acts only on results carrying it.
     */
    private final int REQUEST_FILTER = 11;
    private FilterKeretaBean filterBean;
    private BaseRecyclerAdapter adapter;
    /**
     * Marks this page as the return leg: it is passed to DaftarKeretaBindView, used as the key in
     * the host's kereta map and sent to the detail screen.
     */
    private int tipe = 2;
    private String title = "Pulang";
    /**
     * Parses a departure date string followed directly by a time string, so an eight-digit date
     * plus "0830" reads as 08:30 on that day; any other shape throws ParseException in
     * initAdapter.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
    private PrefManager prefManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_page_daftar_kereta, container,false);

        // Requires the host to be DaftarKeretaActivity, since any other activity makes this cast
        // throw ClassCastException. The host also supplies the schedule, the search data and the
        // selected-train map used below.
        parent = (DaftarKeretaActivity) getActivity();

        listView = $(view, R.id.listView);
        filterLayoutBtn = $(view, R.id.filterLayoutBtn);
        titleTxt = $(view, R.id.titleTxt);
        listKosongLayout = $(view, R.id.listKosongLayout);
        titleLayout = $(view, R.id.titleLayout);

        filterLayoutBtn.setOnClickListener(onClickListener);

        // Starts with no box checked, which filter treats as showing every train.
        filterBean = new FilterKeretaBean();

        // Both lists copy the host's item references, so their ItemLst and TrainClass objects are
        // the ones in the host's schedule that initAdapter updates.
        dataTrainList = new ArrayList<>(parent.getDataKeretaPulang().getTrainSchedule().getItemLst());
        dataTrainListAll = new ArrayList<>(parent.getDataKeretaPulang().getTrainSchedule().getItemLst());

        initSetup();

        return view;
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager makes this page together with the outbound one, before a train is picked
        // there, so the return classes are checked again against that pick when it shows.
        if (isVisibleToUser && adapter != null) {
            initAdapter();
        }
    }

    private void initSetup(){
        prefManager = new PrefManager(getContext());

        // The title bar reading "Pulang" is shown only when this preference flag is set.
        if (prefManager.grabBoolean("is_kereta_pulang_pergi")){
            titleTxt.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        }else {
            titleLayout.setVisibility(View.GONE);
        }

        // With no trains the adapter is never created, so adapter stays null and
        // setUserVisibleHint never rebuilds this page.
        if (dataTrainList.isEmpty()){
            listKosongLayout.showMsgOnly(getString(R.string.text_rute_tidak_tersedia));
        }else {
            initAdapter();
        }
    }

    private void initAdapter(){
        // The outbound departure is read as epoch milliseconds. A value of zero or less skips the
        // disable pass, and each class keeps the flag it last had.
        if (prefManager.grabLong("datetime_keretapergi_kereta") > 0){
            Calendar curCal = Calendar.getInstance();
            curCal.setTime(new Date(prefManager.grabLong("datetime_keretapergi_kereta")));
            // Walks the host's full schedule, not the displayed list. Filtered items reuse the
            // same TrainClass objects, so the flags still reach the classes the adapter shows.
            for (int i = 0; i < parent.getDataKeretaPulang().getTrainSchedule().getItemLst().size(); i++) {
                DaftarKeretaResponsePojo.ItemLst dataLst = parent.getDataKeretaPulang().getTrainSchedule().getItemLst().get(i);
                    Calendar cal = Calendar.getInstance();
                try {
                    // Example: an outbound departure at 10:00 and a return leaving 08:30 the same
                    // day make curCal later than cal, so compareTo is positive and every class of
                    // that train is disabled. A return at exactly 10:00 stays enabled.
                    Date sdate = sdf.parse(dataLst.getDepDate() + dataLst.getDepTime());
                    cal.setTime(sdate);
                    // True jika keberangkatan pulang lebih awal dari keberangkatan pergi
                    for (DaftarKeretaResponsePojo.TrainClass trainClass : dataLst.getTrainClassLst().getTrainClass()) {
                        trainClass.setDisable(curCal.compareTo(cal) > 0);
                    }
                }catch (ParseException e){
                    e.printStackTrace();
                }

            }
        }

        // A new adapter is built on every call over the same dataTrainList instance, so it shows
        // the list as filter last left it.
        adapter = new BaseRecyclerAdapter<>(dataTrainList).onCreateVHolder(
                new DaftarKeretaBindView(tipe).setOnClickListener(new DaftarKeretaBindView.OnClickItemListener() {
                    @Override
                    public void onItemClicked(View v, DaftarKeretaResponsePojo.TrainClass trainClass, int position) {
                        // position indexes dataTrainList, the list this adapter was built on.
                        if (v.getId() == R.id.itemLayout) {
                            CariKeretaBean cariBean = parent.getData();

                            DetailKeretaBean bean = new DetailKeretaBean(
                                    trainClass.getTrainClassId(), trainClass.getTrainClass(), trainClass.getTrainSubClass(),
                                    trainClass.getAdultFare(), trainClass.getInfantFare(),dataTrainList.get(position).getTrainNo(),
                                    dataTrainList.get(position).getTrainNm(),dataTrainList.get(position).getDepDate(),dataTrainList.get(position).getArrvDate()
                                    ,dataTrainList.get(position).getDepTime(),dataTrainList.get(position).getArrvTime(),cariBean.getDepartName(),
                                    cariBean.getArrivalName(),cariBean.getDepartCode(),cariBean.getArrivalCode(),cariBean.getStartDate(),cariBean.getEndDate());

                            // Replaces any earlier pick under key 2 and leaves the map's other
                            // keys alone, then sends the whole map to the passenger screen.
                            parent.getKeretaMap().put(tipe, bean);
                            startActivity(getIntent(PenumpangKeretaActivity.class)
                                    .putExtra("kereta", parent.getKeretaMap()));
                        }else if (v.getId() == R.id.detailBtn){
                            startActivity(getIntent(DetailKeretaActivity.class)
                                    .putExtra("kereta", dateKereta(dataTrainList.get(position), trainClass))
                                    .putExtra("tipe", tipe)
                            );
                        }
                    }
                })
        );
        // The layout manager and adapter are set again on every initAdapter call, replacing the
        // previous adapter.
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
    }

    private void filter(){
        // The list is rebuilt from dataTrainListAll on every filter result, so one filter never
        // narrows the result of an earlier one.
        dataTrainList.clear();

        // With no box checked at all, the full schedule comes back unchanged.
        if (!filterBean.isCheckJam1() && !filterBean.isCheckJam2() && !filterBean.isCheckJam3() && !filterBean.isCheckJam4()
        && !filterBean.isCheckEkonomi() && !filterBean.isCheckBisnis() && !filterBean.isCheckEksekutif()){
            dataTrainList.addAll(dataTrainListAll);
        }else {

            List<DaftarKeretaResponsePojo.ItemLst> listClassTypeCode = new ArrayList<>();
            for (int i = 0; i < dataTrainListAll.size(); i++) {
                // Holds this train's classes that pass the class checkboxes. They are the same
                // TrainClass objects as in the full list, not copies.
                List<DaftarKeretaResponsePojo.TrainClass> trainClassList = new ArrayList<>();
                for (int j = 0; j < dataTrainListAll.get(i).getTrainClassLst().getTrainClass().size(); j++) {
                    DaftarKeretaResponsePojo.TrainClass trainClass = dataTrainListAll.get(i).getTrainClassLst().getTrainClass().get(j);

                    // Class codes map to the checkboxes as "E" for eksekutif, "K" for ekonomi and
                    // "B" for bisnis. Any other code is dropped whenever a class box is checked.
                    // With no class box checked, every class is kept.
                    if (!filterBean.isCheckEkonomi() && !filterBean.isCheckBisnis() && !filterBean.isCheckEksekutif()){
                        trainClassList.add(trainClass);
                    }
                    if (trainClass.getTrainClass().equals("E") && filterBean.isCheckEksekutif()){
                        trainClassList.add(trainClass);
                    }
                    if (trainClass.getTrainClass().equals("K") && filterBean.isCheckEkonomi()){
                        trainClassList.add(trainClass);
                    }
                    if (trainClass.getTrainClass().equals("B") && filterBean.isCheckBisnis()){
                        trainClassList.add(trainClass);
                    }
                }

                // TrainClassLst is an inner class, so a fresh DaftarKeretaResponsePojo serves only
                // as its enclosing instance; ItemLst below is built the same way.
                DaftarKeretaResponsePojo data = new DaftarKeretaResponsePojo();
                DaftarKeretaResponsePojo.TrainClassLst trainClassLst = data.new TrainClassLst();
                trainClassLst.setTrainClass(trainClassList);

                // A train left with no matching class is dropped. A kept train becomes a new
                // ItemLst that copies its schedule fields and carries only the matching classes,
                // so the full list's items stay unchanged.
                if (!trainClassList.isEmpty()){
                    DaftarKeretaResponsePojo ln = new DaftarKeretaResponsePojo();
                    DaftarKeretaResponsePojo.ItemLst itemLst = ln.new ItemLst();
                    itemLst.setArrvDate(dataTrainListAll.get(i).getArrvDate());
                    itemLst.setArrvTime(dataTrainListAll.get(i).getArrvTime());
                    itemLst.setDepDate(dataTrainListAll.get(i).getDepDate());
                    itemLst.setDepTime(dataTrainListAll.get(i).getDepTime());
                    itemLst.setTrainNm(dataTrainListAll.get(i).getTrainNm());
                    itemLst.setTrainNo(dataTrainListAll.get(i).getTrainNo());

                    itemLst.setTrainClassLst(trainClassLst);
                    listClassTypeCode.add(itemLst);
                }
            }

            // With only class boxes checked, every class-matched train is shown; once any hour box
            // is checked, the loop below chooses among them instead. An empty class result leaves
            // the displayed list empty.
            if (!listClassTypeCode.isEmpty()) {
                if (!filterBean.isCheckJam1() && !filterBean.isCheckJam2() && !filterBean.isCheckJam3() && !filterBean.isCheckJam4()) {
                    dataTrainList.addAll(listClassTypeCode);
                }
            }

            for (DaftarKeretaResponsePojo.ItemLst model : listClassTypeCode){
                // The first two characters of depTime are the hour, so "1430" gives "14" and only
                // the third bucket matches. The buckets cover 00–05, 06–11, 12–17 and 18–23
                // without overlap, so each train is added at most once and in its original order.
                String jam = model.getDepTime().substring(0, 2);
                if (filterBean.isCheckJam1() && (jam.contains("00") || jam.contains("01") || jam.contains("02") || jam.contains("03") || jam.contains("04") || jam.contains("05"))){
                    dataTrainList.add(model);
                }

                if (filterBean.isCheckJam2() && (jam.contains("06") || jam.contains("07") || jam.contains("08") || jam.contains("09") || jam.contains("10") || jam.contains("11"))){
                    dataTrainList.add(model);
                }

                if (filterBean.isCheckJam3() && (jam.contains("12") || jam.contains("13") || jam.contains("14") || jam.contains("15") || jam.contains("16") || jam.contains("17"))){
                    dataTrainList.add(model);
                }

                if (filterBean.isCheckJam4() && (jam.contains("18") || jam.contains("19") || jam.contains("20") || jam.contains("21") || jam.contains("22") || jam.contains("23"))){
                    dataTrainList.add(model);
                }
            }

        }

        // Rebinding also reruns the disable pass in initAdapter.
        initAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current filter and list as they are.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_FILTER){
                // The returned bean replaces filterBean, so the next filter launch opens with
                // these choices.
                filterBean = (FilterKeretaBean) data.getSerializableExtra("filter");
                filter();
            }
        }
    }

    /**
     * Builds the same DetailKeretaBean the item-tap branch builds, from one train and one of its
     * classes plus the host's search data: station names, station codes and the start and end
     * dates.
     */
    private DetailKeretaBean dateKereta(DaftarKeretaResponsePojo.ItemLst itemLst, DaftarKeretaResponsePojo.TrainClass trainClass){
        CariKeretaBean cariBean = parent.getData();
        DetailKeretaBean bean = new DetailKeretaBean(
                trainClass.getTrainClassId(), trainClass.getTrainClass(), trainClass.getTrainSubClass(),
                trainClass.getAdultFare(), trainClass.getInfantFare(), itemLst.getTrainNo(),
                itemLst.getTrainNm(),itemLst.getDepDate(),itemLst.getArrvDate()
                ,itemLst.getDepTime(),itemLst.getArrvTime(),cariBean.getDepartName(),
                cariBean.getArrivalName(),cariBean.getDepartCode(),cariBean.getArrivalCode(),cariBean.getStartDate(),cariBean.getEndDate());

        return bean;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the current filterBean so the filter screen opens with the present selections,
            // and the result comes back to onActivityResult under REQUEST_FILTER.
            if (v.getId() == R.id.filterLayoutBtn){
                startActivityForResult(
                        getIntent(FilterKeretaAnipayActivity.class)
                                .putExtra("filter", filterBean),
                        REQUEST_FILTER);
            }
        }
    };
}
