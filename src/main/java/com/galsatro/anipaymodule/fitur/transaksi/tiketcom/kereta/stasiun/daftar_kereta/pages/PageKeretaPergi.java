/*
 * Shows the departure-leg trains as a page of DaftarKeretaAnipayActivity, copying the host's
 * departure list and sorting it by availability when the view is created. When the round-trip flag
 * is set, tapping a train stores its arrival time, arrival timestamp and schedule date in
 * PrefManager and hands the train to the host. Otherwise it opens OrderKeretaAnipayActivity
 * directly. The return page reads the stored timestamp and date to disable trains that leave too
 * soon. The filter button sends a FilterKeretaBean to FilterKeretaAnipayActivity, and filter
 * rebuilds the list from the host's departures.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PageKeretaPergi extends BaseFragment<Presenter> {
    private static final int REQUEST_FILTER = 1;
    /**
     * Shown only when the round-trip preference is true.
     */
    LinearLayout titleLayout;
    RecyclerView listView;
    RelativeLayout filterLayoutBtn;
    LoadingAnipayView listKosongLayout;
    TextView titleTxt;
    private BaseRecyclerAdapter adapter;
    /**
     * A copy of the host list made in setupDataList, so clearing it in filter leaves the host's
     * list intact. The adapter holds this same instance, so it is refilled in place.
     */
    private List<DaftarKeretaAnipayResponse.DataTrain> depaturList;
    private DaftarKeretaAnipayActivity parent;
    private FilterKeretaBean filterBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_page_kereta_pergi, container, false);
        parent = (DaftarKeretaAnipayActivity) getActivity();
        listView = $(view, R.id.listView);
        filterLayoutBtn = $(view, R.id.filterLayoutBtn);
        titleTxt = $(view,R.id.titleTxt);
        listKosongLayout=$(view,R.id.listKosongLayout);
        titleLayout=$(view,R.id.titleLayout);
        titleLayout.setVisibility(PrefManager.grabBoolean("is_kereta_pulang_pergi")?View.VISIBLE:View.GONE);
        titleTxt.setText("Pergi");
        // This must run before filter can be called, because it creates depaturList and the
        // adapter that filter uses.
        setupDataList();
        filterBean = new FilterKeretaBean();
        filterLayoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), FilterKeretaAnipayActivity.class).putExtra("filter",filterBean), REQUEST_FILTER);
            }
        });
        return view;
    }

    /**
     * Follows the same rules as the return page. With nothing checked it takes the full host list,
     * and with only classes it takes the class matches. Hours keep the trains in checked bands,
     * drawn from the class matches or from the whole list when no class is checked. The result is
     * not re-sorted by availability.
     */
    private void filter() {
        depaturList.clear();

        if (!filterBean.isCheckJam1() && !filterBean.isCheckJam2() && !filterBean.isCheckJam3() && !filterBean.isCheckJam4() &&
                !filterBean.isCheckEkonomi() && !filterBean.isCheckBisnis() && !filterBean.isCheckEksekutif()) {
            depaturList.addAll(parent.getDeparturesList());
        } else {

            // Three separate passes group the matches as eksekutif, then ekonomi, then bisnis.
            // Each match is a lowercase substring test on the class name.
            List<DaftarKeretaAnipayResponse.DataTrain> basebaen = new ArrayList<>();
            if (filterBean.isCheckEksekutif()){
                for (DaftarKeretaAnipayResponse.DataTrain js: parent.getDeparturesList()) {

                        if (js.getClassNameLang().toLowerCase().contains("eksekutif")){
                            basebaen.add(js);
                        }
                    }
            }
            if (filterBean.isCheckEkonomi()){
                for (DaftarKeretaAnipayResponse.DataTrain js: parent.getDeparturesList()) {

                    if (js.getClassNameLang().toLowerCase().contains("ekonomi")){
                        basebaen.add(js);
                    }
                }
            }
            if (filterBean.isCheckBisnis()){
                for (DaftarKeretaAnipayResponse.DataTrain js: parent.getDeparturesList()) {

                    if (js.getClassNameLang().toLowerCase().contains("bisnis")){
                        basebaen.add(js);
                    }
                }
            }

            // If no class box is checked, the hour boxes run over the whole list. When classes
            // were checked but matched nothing, the list stays empty.
            if (basebaen.isEmpty() && !filterBean.isCheckEksekutif() && !filterBean.isCheckEkonomi() && !filterBean.isCheckBisnis()){
                    basebaen.addAll(parent.getDeparturesList());
            }else{
                // With classes checked but no hours, this is the final result and the hour loop
                // adds nothing.
                if (!filterBean.isCheckJam1() && !filterBean.isCheckJam2() && !filterBean.isCheckJam3() && !filterBean.isCheckJam4()){
                    depaturList.addAll(basebaen);
                }
            }

            for (DaftarKeretaAnipayResponse.DataTrain v: basebaen){

                // The hour is the first two characters. For example, "19:05" gives "19", which
                // matches only Jam4 (18–23). Each band holds six exact hours, so a train lands in
                // at most one band.
                String jmaEtr = v.getDepartureTime().substring(0,2);
                Log.d("responsejam3",jmaEtr);

                if (filterBean.isCheckJam1()){
                    if (jmaEtr.contains("00") || jmaEtr.contains("01") || jmaEtr.contains("02") || jmaEtr.contains("03")
                            || jmaEtr.contains("04") || jmaEtr.contains("05")){
                        depaturList.add(v);
                    }

                }
                if (filterBean.isCheckJam2()){
                    if (jmaEtr.contains("06") || jmaEtr.contains("07") || jmaEtr.contains("08") || jmaEtr.contains("09")
                            || jmaEtr.contains("10") || jmaEtr.contains("11")) {
                        depaturList.add(v);

                    }
                }
                if (filterBean.isCheckJam3()){
                    if (jmaEtr.contains("12") || jmaEtr.contains("13") || jmaEtr.contains("14")
                            || jmaEtr.contains("15") || jmaEtr.contains("16") || jmaEtr.contains("17")){
                        depaturList.add(v);
                    }
                }

                if (filterBean.isCheckJam4()){
                    if (jmaEtr.contains("18") || jmaEtr.contains("19") || jmaEtr.contains("20") || jmaEtr.contains("21")
                            || jmaEtr.contains("22") || jmaEtr.contains("23")){
                        depaturList.add(v);
                    }
                }
            }

        }

        // The list was changed in place, so the adapter has to be told to redraw.
        adapter.notifyDataSetChanged();
    }
/**
 * Orders trains by detail availability, highest first; with 12 and 5, b - a places 12 before 5.
 */
private class Sortbyroll implements Comparator<DaftarKeretaAnipayResponse.DataTrain> {
    public int compare(DaftarKeretaAnipayResponse.DataTrain a, DaftarKeretaAnipayResponse.DataTrain b) {
        return b.getDetailAvailability() - a.getDetailAvailability();
    }
}
    private void setupDataList() {
        // Sorting this copy leaves the host's list order untouched.
        depaturList = new ArrayList<>(parent.getDeparturesList());
        Collections.sort(depaturList, new Sortbyroll());
        adapter = new BaseRecyclerAdapter<>(depaturList)
                .onCreateVHolder(new DaftarKeretaBindView().setOnClickListener(new DaftarKeretaBindView.ClickItemListener() {
                    @Override
                    public void onItemClicked(View view, int position) {


                        // Round trip: the saved arrival timestamp, in seconds, and the schedule
                        // date are what the return page uses to disable returns leaving under an
                        // hour after this arrival.
                        if (PrefManager.grabBoolean("is_kereta_pulang_pergi")){
                            Log.d("wakwakwkaw",depaturList.get(position).getArrivalTimestamp() +"");
                            PrefManager.save("jam_ketibaaan",depaturList.get(position).getArrivalTime());
                            PrefManager.save("timestamp_ketibaaan",depaturList.get(position).getArrivalTimestamp());
                            PrefManager.save("tgl_schedule_kereta",depaturList.get(position).getFormattedScheduleDate());
                            parent.nextViewPager(depaturList.get(position));
                        }else{
                            // One-way: the order screen gets only the departure leg and the
                            // station data.
                            final Intent intent = new Intent(getActivity(), OrderKeretaAnipayActivity.class);
                            final Bundle bundle = new Bundle();
                            bundle.putSerializable("departure", depaturList.get(position));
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen keeps the previous filterBean and list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FILTER) {
                filterBean = (FilterKeretaBean) data.getSerializableExtra("filter");
                filter();
            }
        }
    }

    @Override
    protected Presenter initPresenter() {
        // No presenter is used; the page reads everything from the host activity.
        return null;
    }
}
