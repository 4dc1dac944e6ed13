/*
 * Shows the outbound train schedule held by the DaftarKeretaActivity host as a list, and lets the
 * user filter it by travel class and departure hour through FilterKeretaAnipayActivity. The
 * fragment keeps an untouched copy of the schedule and a displayed list that filter() rebuilds
 * from that copy whenever a filter result returns. Tapping a class row turns the chosen train and
 * class into a DetailKeretaBean and stores it in the host's map under this page's type. For a
 * one-way trip it then opens passenger entry. For a round trip it records the earliest allowed
 * return time and advances the host's pager.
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
import java.util.Comparator;
import java.util.List;

public class PageDaftarKeretaPergi extends BaseFragment<Presenter>{

    RecyclerView listView;
    RelativeLayout filterLayoutBtn;
    TextView titleTxt;
    LoadingAnipayView listKosongLayout;
    RelativeLayout titleLayout;

    private PrefManager prefManager;
    /**
     * Set only when a class is picked on a round trip: the arrival time of the chosen train plus
     * one hour.
     */
    public Calendar calPergi;
    /**
     * The pattern expects an 8-digit date followed by a 4-digit time, matching arrival date and
     * arrival time joined together.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

    private DaftarKeretaActivity parent;

    private BaseRecyclerAdapter adapter;
    private FilterKeretaBean filterBean;

    /**
     * Request code that onActivityResult matches to recognise a result coming back from the filter
     * screen.
     */
    private final int REQUEST_FILTER = 11;

    /**
     * Displayed list, handed to the adapter and rebuilt in place by filter(); click positions
     * index into it.
     */
    private List<DaftarKeretaResponsePojo.ItemLst> dataTrainList;
    /**
     * Unfiltered source list that filter() always starts from, so filters never stack on earlier
     * results.
     */
    private List<DaftarKeretaResponsePojo.ItemLst> dataTrainListAll;

    /**
     * Key under which this page's pick is stored in the host's map, also passed to the row binder
     * and the detail screen.
     */
    private int tipe = 1;
    private String title = "Pergi";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_daftar_kereta, container, false);

        // The cast assumes the fragment is always attached to DaftarKeretaActivity, whose schedule
        // and map the rest of the class reads.
        parent = (DaftarKeretaActivity) getActivity();
        listView = $(view, R.id.listView);
        filterLayoutBtn = $(view, R.id.filterLayoutBtn);
        titleTxt = $(view, R.id.titleTxt);
        listKosongLayout = $(view, R.id.listKosongLayout);
        titleLayout = $(view, R.id.titleLayout);

        filterLayoutBtn.setOnClickListener(onClickListener);

        filterBean = new FilterKeretaBean();

        // Two separate copies of the list are made so that clearing the displayed list in filter()
        // leaves the full schedule intact.
        dataTrainList = new ArrayList<>(parent.getDataKeretaPergi().getTrainSchedule().getItemLst());
        dataTrainListAll = new ArrayList<>(parent.getDataKeretaPergi().getTrainSchedule().getItemLst());

        initSetup();

        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.filterLayoutBtn){
                // The current filter state is sent along so the filter screen opens with the boxes
                // already checked as before.
                startActivityForResult(getIntent(FilterKeretaAnipayActivity.class).putExtra("filter", filterBean), REQUEST_FILTER);
            }
        }
    };

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    /**
     * The title bar appears only for round trips, where it tells this outbound page apart from the
     * return page. An empty schedule shows a message instead of building the adapter.
     */
    private void initSetup(){
        prefManager = new PrefManager(getContext());

        if (prefManager.grabBoolean("is_kereta_pulang_pergi")){
            titleTxt.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        }else{
            titleLayout.setVisibility(View.GONE);
        }

        if (dataTrainList.isEmpty()){
            listKosongLayout.showMsgOnly(getString(R.string.text_rute_tidak_tersedia));
        }else{
            initAdapter();
        }
    }

    /**
     * Builds a fresh adapter over dataTrainList each time it is called, so filter() reuses it to
     * refresh the list. The click callback hands over the tapped class together with the row
     * position, which selects the train in dataTrainList.
     */
    private void initAdapter(){
        adapter = new BaseRecyclerAdapter<>(dataTrainList).onCreateVHolder(new DaftarKeretaBindView(tipe).setOnClickListener(new DaftarKeretaBindView.OnClickItemListener() {
            @Override
            public void onItemClicked(View v, DaftarKeretaResponsePojo.TrainClass data, final int position) {
                if (v.getId() == R.id.itemLayout){
                    CariKeretaBean dataKereta = parent.getData();
                    DetailKeretaBean trainClass = new DetailKeretaBean(data.getTrainClassId(), data.getTrainClass(), data.getTrainSubClass(),
                            data.getAdultFare(), data.getInfantFare(),
                            dataTrainList.get(position).getTrainNo(), dataTrainList.get(position).getTrainNm(),
                            dataTrainList.get(position).getDepDate(), dataTrainList.get(position).getArrvDate(),
                            dataTrainList.get(position).getDepTime(), dataTrainList.get(position).getArrvTime(),
                            dataKereta.getDepartName(), dataKereta.getArrivalName(),
                            dataKereta.getDepartCode(), dataKereta.getArrivalCode(), dataKereta.getStartDate(), dataKereta.getEndDate());
                    // Replaces any earlier outbound pick, because the map key is this page's type
                    // (1).
                    parent.getKeretaMap().put(tipe, trainClass);

                    if (!prefManager.grabBoolean("is_kereta_pulang_pergi")){
                        // A one-way trip has no return leg to constrain, so the stored minimum is
                        // reset to 0.
                        prefManager.save("datetime_keretapergi_kereta", new Long(0L).longValue());
                        startActivity(getIntent(PenumpangKeretaActivity.class).putExtra("kereta", parent.getKeretaMap()));
                    }else{
                        calPergi = Calendar.getInstance();
                        try {
                            // Arrival date and time are concatenated to fit the pattern. For
                            // example, an arrival time of "2130" becomes 22:30 and then 23:30
                            // after the hour is added, while "2330" rolls over to 00:30 on the
                            // next day.
                            calPergi.setTime(sdf.parse(dataTrainList.get(position).getArrvDate() + dataTrainList.get(position).getArrvTime()));
                            calPergi.add(Calendar.HOUR, 1);
                            prefManager.save("datetime_keretapergi_kereta", new Long(calPergi.getTimeInMillis()).longValue());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The pager advances even when parsing fails. In that case the saved value
                        // is whatever was stored before.
                        parent.nextViewPager();
                    }
                }else if (v.getId() == R.id.detailBtn){
                    startActivity(getIntent(DetailKeretaActivity.class).putExtra("kereta", dateKereta(dataTrainList.get(position), data)).putExtra("tipe", tipe));
                }
            }
        }));
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
    }

    /**
     * Works in two stages. It first copies each train with only its passing classes, as the
     * comment below explains, and keeps a train only if at least one class remains. When any hour
     * box is checked, it then keeps only the copies whose departure hour falls in a checked range.
     * With no box checked at all, it restores the full list.
     */
    private void filter(){
        dataTrainList.clear();
        boolean isFilter = false;

        if (filterBean.isCheckJam1() || filterBean.isCheckJam2() || filterBean.isCheckJam3() || filterBean.isCheckJam4() || filterBean.isCheckEkonomi() || filterBean.isCheckBisnis() || filterBean.isCheckEksekutif()){
            isFilter = true;
        }

        if (isFilter){
            List<DaftarKeretaResponsePojo.ItemLst> dataFilter = new ArrayList<>();
            for (int i = 0; i < dataTrainListAll.size(); i++) {
                List<DaftarKeretaResponsePojo.TrainClass> tmp = new ArrayList<>();
                for (int j = 0; j < dataTrainListAll.get(i).getTrainClassLst().getTrainClass().size(); j++) {
                    DaftarKeretaResponsePojo.TrainClass trainClass = dataTrainListAll.get(i).getTrainClassLst().getTrainClass().get(j);

                    // With no class box checked, every class passes. Otherwise only class codes
                    // "E", "K" and "B" can pass, and each passes only when its own box is
                    // checked. A train whose classes all fail is dropped entirely.
                    if (!filterBean.isCheckEkonomi() && !filterBean.isCheckBisnis() && !filterBean.isCheckEksekutif()){
                        tmp.add(trainClass);
                        continue;
                    }
                    if (trainClass.getTrainClass().equals("E")){
                        if (filterBean.isCheckEksekutif()){
                            tmp.add(trainClass);
                        }
                    }
                    if (trainClass.getTrainClass().equals("K")){
                        if (filterBean.isCheckEkonomi()){
                            tmp.add(trainClass);
                        }
                    }
                    if (trainClass.getTrainClass().equals("B")){
                        if (filterBean.isCheckBisnis()){
                            tmp.add(trainClass);
                        }
                    }
                }

                // The class list is wrapped in a new container so the original train objects in
                // dataTrainListAll keep all their classes.
                DaftarKeretaResponsePojo classPojo = new DaftarKeretaResponsePojo();
                DaftarKeretaResponsePojo.TrainClassLst trainClassLst = classPojo.new TrainClassLst();
                trainClassLst.setTrainClass(tmp);

                if (!tmp.isEmpty()){
                    DaftarKeretaResponsePojo itemPojo = new DaftarKeretaResponsePojo();
                    DaftarKeretaResponsePojo.ItemLst itemLst = itemPojo.new ItemLst();
                    itemLst.setArrvDate(dataTrainListAll.get(i).getArrvDate());
                    itemLst.setArrvTime(dataTrainListAll.get(i).getArrvTime());
                    itemLst.setDepDate(dataTrainListAll.get(i).getDepDate());
                    itemLst.setDepTime(dataTrainListAll.get(i).getDepTime());
                    itemLst.setTrainNm(dataTrainListAll.get(i).getTrainNm());
                    itemLst.setTrainNo(dataTrainListAll.get(i).getTrainNo());
                    itemLst.setTrainClassLst(trainClassLst);

                    dataFilter.add(itemLst);
                }
            }

            if (!dataFilter.isEmpty()){
                // With no hour box checked, every train that passed the class check is shown as
                // is. Otherwise the loop below picks them by hour.
                if (!filterBean.isCheckJam1() && !filterBean.isCheckJam2() && !filterBean.isCheckJam3() && !filterBean.isCheckJam4()){
                    dataTrainList.addAll(dataFilter);
                }
            }

            for (DaftarKeretaResponsePojo.ItemLst list : dataFilter) {
                // The hour is the first two characters of the departure time. For example, "0745"
                // gives "07", which falls in the second range (06–11). Because the ranges do not
                // overlap, a train matches at most one of them.
                String jam = list.getDepTime().substring(0,2);

                if (filterBean.isCheckJam1() && (jam.contains("00") || jam.contains("01") || jam.contains("02") || jam.contains("03") || jam.contains("04") || jam.contains("05"))){
                    dataTrainList.add(list);
                }

                if (filterBean.isCheckJam2() && (jam.contains("06") || jam.contains("07") || jam.contains("08") || jam.contains("09") || jam.contains("10") || jam.contains("11"))){
                    dataTrainList.add(list);
                }

                if (filterBean.isCheckJam3() && (jam.contains("12") || jam.contains("13") || jam.contains("14") || jam.contains("15") || jam.contains("16") || jam.contains("17"))){
                    dataTrainList.add(list);
                }

                if (filterBean.isCheckJam4() && (jam.contains("18") || jam.contains("19") || jam.contains("20") || jam.contains("21") || jam.contains("22") || jam.contains("23"))){
                    dataTrainList.add(list);
                }
            }

        }else{
            dataTrainList.addAll(dataTrainListAll);
        }

        // The adapter is rebuilt even when the result is empty. The empty-route message from
        // initSetup is not shown again here.
        initAdapter();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current filter and list unchanged.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_FILTER){
                // The returned bean replaces the old one entirely, so later openings of the filter
                // screen start from this state.
                filterBean = (FilterKeretaBean) data.getSerializableExtra("filter");
                filter();
            }
        }
    }

    /**
     * Builds the same bean as the row-click path does, pairing the given train's schedule with the
     * chosen class's fares and the search's station codes, names and dates.
     */
    private DetailKeretaBean dateKereta(DaftarKeretaResponsePojo.ItemLst item, DaftarKeretaResponsePojo.TrainClass data){
        CariKeretaBean dataKereta = parent.getData();
        return new DetailKeretaBean(data.getTrainClassId(), data.getTrainClass(), data.getTrainSubClass(),
                data.getAdultFare(), data.getInfantFare(),
                item.getTrainNo(), item.getTrainNm(),
                item.getDepDate(), item.getArrvDate(),
                item.getDepTime(), item.getArrvTime(),
                dataKereta.getDepartName(), dataKereta.getArrivalName(),
                dataKereta.getDepartCode(), dataKereta.getArrivalCode(), dataKereta.getStartDate(), dataKereta.getEndDate());
    }

    /**
     * Orders classes by availability, highest first. For example, with avb "5" for a and "12" for
     * b, the result is 12 - 5 = 7, so b comes first. A non-numeric avb makes Integer.parseInt
     * throw NumberFormatException.
     */
    private class Sortbyroll implements Comparator<DaftarKeretaResponsePojo.TrainClass> {
        @Override
        public int compare(DaftarKeretaResponsePojo.TrainClass a, DaftarKeretaResponsePojo.TrainClass b)
        {
            return Integer.parseInt(b.getAvb()) - Integer.parseInt(a.getAvb());
        }
    }
}
