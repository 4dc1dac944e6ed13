/*
 * Shows the return-leg trains as a page of DaftarKeretaAnipayActivity, reading the trains, the
 * chosen departure train and the station data from that host. Each time the page becomes visible,
 * setupDataList copies the host's return list. It marks trains that leave less than an hour after
 * the saved arrival as not selectable, then sorts the list by availability. The filter button
 * sends the current FilterKeretaBean to FilterKeretaAnipayActivity; on OK the returned bean
 * replaces it and filter rebuilds returnList. Tapping an enabled train opens
 * OrderKeretaAnipayActivity with both legs and the station data.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.FilterKeretaBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.order.OrderKeretaAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.filter.FilterKeretaAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.home.DaftarKeretaAnipayActivity;
import com.galsatro.anipaymodule.holder.kereta.DaftarKeretaBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PageKerataPulang extends BaseFragment<Presenter> {


    RecyclerView listView;
    RelativeLayout filterLayoutBtn;
    LoadingAnipayView listKosongLayout;
    TextView titleTxt;
    private BaseRecyclerAdapter adapter;

    /**
     * The adapter is built on this list in setupAdapter, and the list is only ever cleared and
     * refilled in place. Every change must therefore be followed by notifyDataSetChanged.
     */
    private List<DaftarKeretaAnipayResponse.DataTrain> returnList;

    private static final int REQUEST_FILTER = 1;

    /**
     * Cast in onCreateView, so this page only works inside DaftarKeretaAnipayActivity. Every list
     * rebuild reads from it.
     */
    private DaftarKeretaAnipayActivity parent;
    /**
     * Starts empty and is then replaced by the bean the filter screen returns, so checked boxes
     * persist between visits to the filter screen.
     */
    private FilterKeretaBean filterBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_page_kereta_pergi, container, false);
        parent = (DaftarKeretaAnipayActivity) getActivity();
        listView = $(view, R.id.listView);
        filterLayoutBtn = $(view, R.id.filterLayoutBtn);
        listKosongLayout=$(view,R.id.listKosongLayout);
        titleTxt = $(view,R.id.titleTxt);
        titleTxt.setText("Pulang");
        filterBean = new FilterKeretaBean();
        filterLayoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean travels as a Serializable extra under "filter", and the result arrives
                // in onActivityResult with REQUEST_FILTER.
                startActivityForResult(new Intent(getActivity(), FilterKeretaAnipayActivity.class).putExtra("filter",filterBean), REQUEST_FILTER);
            }
        });
        setupAdapter();
        return view;
    }

    /**
     * Rebuilds returnList from the host's full return list. With no box checked it takes every
     * train, and with only class boxes it takes the class matches. With hour boxes it keeps the
     * trains whose hour band is checked, drawn from the class matches or from the whole list when
     * no class is checked. The result keeps host order, not the availability sort.
     */
    private void filter() {
        returnList.clear();

        if (!filterBean.isCheckJam1() && !filterBean.isCheckJam2() && !filterBean.isCheckJam3() && !filterBean.isCheckJam4() &&
                !filterBean.isCheckEkonomi() && !filterBean.isCheckBisnis() && !filterBean.isCheckEksekutif()) {
            returnList.addAll(parent.getReturnsList());
        } else {

       // Filled by three separate passes, so matches are grouped as eksekutif, then ekonomi, then
       // bisnis. A class name holding two of these words is added once per match.
       List<DaftarKeretaAnipayResponse.DataTrain> basebaen = new ArrayList<>();

       if (filterBean.isCheckEksekutif()){
           for (DaftarKeretaAnipayResponse.DataTrain js: parent.getReturnsList()) {

               // This is a lowercase substring test, so a name such as "Eksekutif (A)" counts as
               // eksekutif.
               if (js.getClassNameLang().toLowerCase().contains("eksekutif")){
                   basebaen.add(js);
               }
           }
       }
            if (filterBean.isCheckEkonomi()){
                for (DaftarKeretaAnipayResponse.DataTrain js: parent.getReturnsList()) {

                    if (js.getClassNameLang().toLowerCase().contains("ekonomi")){
                        basebaen.add(js);
                    }
                }
            }
            if (filterBean.isCheckBisnis()){
                for (DaftarKeretaAnipayResponse.DataTrain js: parent.getReturnsList()) {

                    if (js.getClassNameLang().toLowerCase().contains("bisnis")){
                        basebaen.add(js);
                    }
                }
            }

            // If no class box is checked, the hour boxes run over the whole list. When classes
            // were checked but matched nothing, the list stays empty.
            if (!filterBean.isCheckEksekutif() && !filterBean.isCheckEkonomi() && !filterBean.isCheckBisnis()){
                basebaen.addAll(parent.getReturnsList());
            }else{
                // With classes checked but no hours, the class matches are the whole result and
                // the hour loop below adds nothing.
                if (!filterBean.isCheckJam1() && !filterBean.isCheckJam2() && !filterBean.isCheckJam3() && !filterBean.isCheckJam4()){
                    returnList.addAll(basebaen);
                }
            }

            for (DaftarKeretaAnipayResponse.DataTrain v: basebaen){

                // The first two characters are taken as the hour, so the departure time needs at
                // least two characters. For example, "07:45" gives "07".
                String jmaEtr = v.getDepartureTime().substring(0,2);
             Log.d("responsejam3",jmaEtr);

                // The bands are Jam1 00–05, Jam2 06–11, Jam3 12–17 and Jam4 18–23. A two-character
                // string contains another only when they are equal, and the bands do not overlap,
                // so each train is added at most once.
                if (filterBean.isCheckJam1()){
                          if (jmaEtr.contains("00") || jmaEtr.contains("01") || jmaEtr.contains("02") || jmaEtr.contains("03")
                                  || jmaEtr.contains("04") || jmaEtr.contains("05")){
                              returnList.add(v);
                          }
                }
                if (filterBean.isCheckJam2()){
                    if (jmaEtr.contains("06") || jmaEtr.contains("07") || jmaEtr.contains("08") || jmaEtr.contains("09")
                            || jmaEtr.contains("10") || jmaEtr.contains("11")) {
                        returnList.add(v);

                    }
                }
                if (filterBean.isCheckJam3()){
                    if (jmaEtr.contains("12") || jmaEtr.contains("13") || jmaEtr.contains("14")
                            || jmaEtr.contains("15") || jmaEtr.contains("16") || jmaEtr.contains("17")){
                        returnList.add(v);
                    }
                }

                if (filterBean.isCheckJam4()){
                    if (jmaEtr.contains("18") || jmaEtr.contains("19") || jmaEtr.contains("20") || jmaEtr.contains("21")
                            || jmaEtr.contains("22") || jmaEtr.contains("23")){
                        returnList.add(v);
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves filterBean and the list as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FILTER) {
                filterBean = (FilterKeretaBean) data.getSerializableExtra("filter");
                filter();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilds the list each time the page is shown, so a new departure pick is applied. This
        // also discards any filtered view, while filterBean keeps its checks.
        if(isVisibleToUser){
            setupDataList();
        }
    }

    private void setupAdapter() {
       returnList=new ArrayList<>();
        adapter = new BaseRecyclerAdapter<>(returnList)
                .onCreateVHolder(new DaftarKeretaBindView().setOnClickListener(new DaftarKeretaBindView.ClickItemListener() {
                    @Override
                    public void onItemClicked(View view, int position) {

                // setupDataList sets this flag for trains that leave less than an hour after the
                // saved arrival.
                if(returnList.get(position).isDisablePilih()){
                    showToast("Kereta kepulangan minimal 1 jam dari Kereta keberangkatan tiba");
                }else{
                    final Intent intent = new Intent(getActivity(), OrderKeretaAnipayActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("departure", parent.getDepartureTrain());
                    bundle.putSerializable("return", returnList.get(position));
                    bundle.putSerializable("stasiun", parent.getData());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                    }
                }));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * With an empty host list only the message is shown, and returnList stays empty.
     */
    private void setupDataList() {
        returnList.clear();
        if (parent.getReturnsList().isEmpty()) {
            listKosongLayout.showMsgOnly(getString(R.string.text_rute_tidak_tersedia));
        } else {

            Calendar cal_ak = Calendar.getInstance();
            Calendar cal_ber = Calendar.getInstance();
            SimpleDateFormat df= new SimpleDateFormat("HH:mm");
            for (DaftarKeretaAnipayResponse.DataTrain js:parent.getReturnsList()
            ) {

                // The flag is recomputed only for trains on the schedule date saved with the
                // departure pick. Trains on other dates keep the flag they already had.
                if (PrefManager.grabString("tgl_schedule_kereta").equals(js.getFormattedScheduleDate())){
                    //tiba
                    cal_ak.setTime(new Date(PrefManager.grabLong("timestamp_ketibaaan") *1000L));
                    cal_ak.add(Calendar.HOUR, 1);

                    cal_ber.setTime(new Date(js.getDepartureTimestamp() *1000L));

                    // return trains leaving less than an hour after arrival can't be picked
                    boolean comp = cal_ak.compareTo(cal_ber) > 0;

                    js.setDisablePilih(comp);
                }
                returnList.add(js);
            }
            Collections.sort(returnList, new Sortbyroll());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Presenter initPresenter() {
        // No presenter is used; all data comes from the host activity.
        return null;
    }
    /**
     * Sorts in descending order: with availabilities 12 and 5, b - a is positive for (5, 12), so
     * 12 comes first.
     */
    private class Sortbyroll implements Comparator<DaftarKeretaAnipayResponse.DataTrain> {
        public int compare(DaftarKeretaAnipayResponse.DataTrain a, DaftarKeretaAnipayResponse.DataTrain b) {
            return b.getDetailAvailability() - a.getDetailAvailability();
        }
    }
}
