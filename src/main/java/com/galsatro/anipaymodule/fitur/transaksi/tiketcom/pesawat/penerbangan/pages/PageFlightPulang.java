/*
 * Shows return-leg flight results in a RecyclerView inside the DaftarPenerbanganActivity host.
 * From the list the user can open a detail screen or go on to ordering, and the list can be
 * narrowed with choices made on the FilterPenerbanganAnipay screen. Setup builds the adapter over
 * listPenerbangan only when the host's return list is non-empty. Each later refresh, on becoming
 * visible or on a filter result, clears that same list, refills it and calls notifyDataSetChanged.
 * The FilterPesawatBean field is the state shared between the filter button, onActivityResult and
 * filter().
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.pages;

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
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.FilterPesawatBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.order.KeberangPesawatActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.order.OrderPenerbanganActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.filter.FilterPenerbanganAnipay;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.home.DaftarPenerbanganActivity;
import com.galsatro.anipaymodule.holder.pesawat.DaftarPenerbanganBindView;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response.BandaraAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

public class PageFlightPulang extends BaseFragment<Presenter> {

    /**
     * The view fields are bound from the inflated layout in onCreateView and can be used only
     * after it has run.
     */
    RecyclerView listView;
    TextView pesanTxt;

    TextView titleTxt;

    RelativeLayout filterLayoutBtn;

    /**
     * Request code for the filter screen; onActivityResult acts only on a result that returns with
     * this code and RESULT_OK.
     */
    private final int REQUEST_FILTER = 1;

    /**
     * Both stay null when the host's return list was empty at setup. Because they are assigned
     * together, filter() and setUserVisibleHint can check listPenerbangan alone before touching
     * the adapter.
     */
    private BaseRecyclerAdapter adapter;
    private List<BandaraAnipayResponse.Result> listPenerbangan;

    /**
     * Cast in onCreateView, so this fragment throws ClassCastException if any other activity hosts
     * it.
     */
    private DaftarPenerbanganActivity parent;
    /**
     * Holds the checkbox state. It is replaced wholesale by the bean the filter screen returns,
     * and that bean is sent back to the filter screen the next time it opens.
     */
    private FilterPesawatBean filterBean;
    /**
     * Pattern used for both the stored outbound arrival time and the return departure time in
     * isDisablePilih; a string in any other layout throws ParseException there.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected Presenter initPresenter() {
        // Returns no presenter; all the logic shown runs in the fragment itself.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page_flight_pergi, container, false);
        parent = (DaftarPenerbanganActivity) getActivity();
        listView = $(v, R.id.listView);
        pesanTxt = $(v, R.id.pesanTxt);
        titleTxt = $(v, R.id.titleTxt);
        filterLayoutBtn = $(v, R.id.filterLayoutBtn);
        titleTxt.setText("Kepulangan");
        // Must run after the views are bound, since setupAdapter uses pesanTxt and listView.
        initSetup();
        return v;
    }

    private void initSetup(){
        setupAdapter();
        filterBean = new FilterPesawatBean();
        // The listener reads the filterBean field at click time, so it sends whichever bean
        // onActivityResult last stored, not the empty one created just above.
        filterLayoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), FilterPenerbanganAnipay.class)
                .putExtra("filter", filterBean),REQUEST_FILTER);
            }
        });
    }

    private void setupAdapter(){
        // Hidden first, so the message shows only in the empty case below.
        pesanTxt.setVisibility(View.GONE);
        // With no return flights the adapter is never built, and listPenerbangan and adapter stay
        // null.
        if(parent.getReturnList().isEmpty()){
            pesanTxt.setVisibility(View.VISIBLE);
        } else {
            // Starts empty. filter() and setUserVisibleHint change it in place and then call
            // notifyDataSetChanged on this adapter.
            listPenerbangan = new ArrayList<>();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new BaseRecyclerAdapter(listPenerbangan)
                    .onCreateVHolder(new DaftarPenerbanganBindView().setOnDetailClickListener(new OnItemClickedListener() {
                        @Override
                        public void onItemClicked(View view, int position) {
                            // The detail button opens the detail screen, passing the clicked
                            // result as a Serializable extra and the same title as this page.
                            startActivity(getIntent(KeberangPesawatActivity.class).putExtra("dataBandara", (Serializable) listPenerbangan.get(position)).putExtra("title","Kepulangan"));
                        }
                    }));
            listView.setLayoutManager(linearLayoutManager);
            listView.setAdapter(adapter);
            listView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

            adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
                @Override
                public void onItemClicked(View view, int position, boolean selected, int key) {
                    // The result's own flag decides whether it can be picked. A pickable flight
                    // goes to ordering together with the host's outbound choice and the host's
                    // airport data, so both legs reach the order screen.
                    if(!listPenerbangan.get(position).isDisablePilih()){
                        startActivity(new Intent(getActivity(), OrderPenerbanganActivity.class)
                                .putExtra("dataDepature", parent.getDepatureData())
                                .putExtra("dataReturn", (Serializable) listPenerbangan.get(position))
                                .putExtra("bandara",parent.getData()));
                    } else {
                        // Otherwise the user is told that the return must leave at least 3 hours
                        // after the outbound flight lands, and the departure date is logged.
                        showToast("Penerbangan pulang minimal 3 jam dari penerbangan pergi tiba");
                        Log.d("depatureDate",listPenerbangan.get(position).getDepartureFlightDate());
                    }
                }
            });
        }

    }

    private List<BandaraAnipayResponse.Result> resultList(){
        List<BandaraAnipayResponse.Result> resultList = new ArrayList<>();

        return resultList;
    }

    // True when the return flight departs less than 3 hours after the outbound arrival
    private boolean isDisablePilih(String waktuPulang){
        // Starts false, so a ParseException on either date leaves the flight selectable.
        boolean bool = false;
        try {
            // The outbound arrival time is read from preferences under "jam_ketibaaan_pesawat" and
            // has to match dateFormat.
            Date dateTiba = dateFormat.parse(PrefManager.grabString("jam_ketibaaan_pesawat"));
            Date returnFlight = dateFormat.parse(waktuPulang);
            Calendar calTiba = Calendar.getInstance();
            Calendar calReturn = Calendar.getInstance();
            calTiba.setTime(dateTiba);
            calReturn.setTime(returnFlight);
            // Example: an arrival of 14:00:00 plus 3 hours is 17:00:00. A return at 16:30:00 is
            // earlier, so compareTo is positive and the method returns true. A return at exactly
            // 17:00:00 compares equal and stays false.
            calTiba.add(Calendar.HOUR,3);
            if(calTiba.compareTo(calReturn) > 0){
                bool = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return bool;
    }

    private PageFlightPergi.Filter filterAirlanes(){
        return new PageFlightPergi.Filter<BandaraAnipayResponse.Result, String[]>(){
            @Override
            public boolean isMatched(BandaraAnipayResponse.Result v, String... p) {
                for (int i = 0; i < p.length; i++) {
                    if(v.getAirlinesName().toLowerCase().equals(p[i]))
                        return true;
                }
                return false;
            }
        };
    }

    private PageFlightPergi.Filter filterTransit(){
        return new PageFlightPergi.Filter<BandaraAnipayResponse.Result, String[]>(){
            @Override
            public boolean isMatched(BandaraAnipayResponse.Result v, String... p) {
                // Applies the same exact-match rule to the lowercased stop label, compared against
                // "langsung", "1 transit" or "2 transit".
                for (int i = 0; i < p.length; i++) {
                    if(v.getStop().toLowerCase().equals(p[i]))
                        return true;
                }
                return false;
            }
        };
    }

    private PageFlightPergi.Filter filterDepature(){
        return new PageFlightPergi.Filter<BandaraAnipayResponse.Result, String[]>(){
            @Override
            public boolean isMatched(BandaraAnipayResponse.Result v, String... p) {
                // Only the first two characters are compared, so a departure time such as "07:45"
                // gives "07", which matches the hour strings from listJamDepature. A value shorter
                // than two characters throws StringIndexOutOfBoundsException.
                String resultWaktu = v.getSimpleDepartureTime().substring(0,2);
                for (int i = 0; i < p.length; i++) {
                    if(resultWaktu.equals(p[i]))
                        return true;
                }
                return false;
            }
        };
    }

    private PageFlightPergi.Filter filterArrival(){
        return new PageFlightPergi.Filter<BandaraAnipayResponse.Result, String[]>(){
            @Override
            public boolean isMatched(BandaraAnipayResponse.Result v, String... p) {
                // Applies the same two-character hour check to the arrival time, against the
                // strings from listJamArrival.
                String resultWaktu = v.getSimpleArrivalTime().substring(0,2);
                for (int i = 0; i < p.length; i++) {
                    if(resultWaktu.equals(p[i]))
                        return true;
                }
                return false;
            }
        };
    }

    private void filter(){
        // Null means setupAdapter found no return flights and built nothing, so there is nothing
        // to refresh.
        if(listPenerbangan == null) return;
        // The list is cleared first, and with no box checked it is refilled with all flights.
        listPenerbangan.clear();
        // A checked box in any of the four groups triggers filtering; otherwise the else branch
        // restores the unfiltered list.
        if(filterBean.isDirectCheck() ||
                filterBean.isTransit1Check() ||
                filterBean.isTransit2Check() ||
                filterBean.isCheckboxJam1() ||
                filterBean.isCheckboxJam2() ||
                filterBean.isCheckboxJam3() ||
                filterBean.isCheckboxJam4() ||
                filterBean.isCheckboxRetJam1() ||
                filterBean.isCheckboxRetJam2() ||
                filterBean.isCheckboxRetJam3() ||
                filterBean.isCheckboxRetJam4() ||
                filterBean.isAirasiaCheck() ||
                filterBean.isCitilinkCheck() ||
                filterBean.isGarudaCheck() ||
                filterBean.isLionCheck() ||
                filterBean.isSriwijayaCheck()) {
            // Each step below copies its matches into a new list and then replaces result, so a
            // later group sees only what earlier groups kept. Groups therefore combine as AND, and
            // boxes within one group combine as OR.
            List<BandaraAnipayResponse.Result> result = new ArrayList<>(resultList());
            if(filterBean.isAirasiaCheck() ||
                    filterBean.isCitilinkCheck() ||
                    filterBean.isGarudaCheck() ||
                    filterBean.isLionCheck() ||
                    filterBean.isSriwijayaCheck()){
                // Unchecked airlines contribute empty strings, which match only a result whose
                // airline name is empty. For example, checking Garuda and Lion gives {"", "",
                // "garuda", "lion", ""}.
                List<BandaraAnipayResponse.Result> filterAirlanes = new FilterList().filterList(result,filterAirlanes(),
                        new String[]{filterBean.isAirasiaCheck() ? "airasia" : "",
                        filterBean.isCitilinkCheck() ? "citilink" : "",
                        filterBean.isGarudaCheck() ? "garuda" : "",
                        filterBean.isLionCheck() ? "lion" : "",
                        filterBean.isSriwijayaCheck() ? "sriwijaya" : ""});

                result.clear();
                result.addAll(filterAirlanes);
            }

            if(filterBean.isDirectCheck() ||
                    filterBean.isTransit1Check() ||
                    filterBean.isTransit2Check()){
                // Transit filtering works the same way, with one slot each for direct, one-stop
                // and two-stop flights.
                List<BandaraAnipayResponse.Result> filterTransit = new FilterList().filterList(result,filterTransit(),
                        new String[]{filterBean.isDirectCheck() ? "langsung" : "",
                        filterBean.isTransit1Check() ? "1 transit" : "",
                        filterBean.isTransit2Check() ? "2 transit" : ""});

                result.clear();
                result.addAll(filterTransit);
            }

            if(filterBean.isCheckboxJam1() ||
                    filterBean.isCheckboxJam2() ||
                    filterBean.isCheckboxJam3() ||
                    filterBean.isCheckboxJam4()){
                // The hour list is built again for the size argument; both calls return the same
                // contents because they read only filterBean.
                List<BandaraAnipayResponse.Result> filterDepature = new FilterList().filterList(result,filterDepature(),listJamDepature().toArray(new String[listJamDepature().size()]));
                result.clear();
                result.addAll(filterDepature);
            }

            if(filterBean.isCheckboxRetJam1() ||
                    filterBean.isCheckboxRetJam2() ||
                    filterBean.isCheckboxRetJam3() ||
                    filterBean.isCheckboxRetJam4()){
                // Arrival hours use the separate RetJam checkboxes, so the departure and arrival
                // ranges can differ.
                List<BandaraAnipayResponse.Result> filterArrival = new FilterList().filterList(result,filterArrival(),listJamArrival().toArray(new String[listJamArrival().size()]));
                result.clear();
                result.addAll(filterArrival);
            }

            // Deduplication depends on Result's equals and hashCode, and the LinkedHashSet keeps
            // the filtered order.
            listPenerbangan.addAll(uniqList(result));
            adapter.notifyDataSetChanged();
        } else {
            listPenerbangan.addAll(resultList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps each checked departure box to its hour strings: Jam1 gives 00 to 05, Jam2 06 to 11,
     * Jam3 12 to 17 and Jam4 18 to 24. For example, Jam2 and Jam4 together give 13 strings, "06"
     * to "11" and then "18" to "24".
     */
    private List<String> listJamDepature(){
        List<String> jamList = new ArrayList<>();
        if(filterBean.isCheckboxJam1()){
            jamList.add("00");
            jamList.add("01");
            jamList.add("02");
            jamList.add("03");
            jamList.add("04");
            jamList.add("05");
        }

        if(filterBean.isCheckboxJam2()){
            jamList.add("06");
            jamList.add("07");
            jamList.add("08");
            jamList.add("09");
            jamList.add("10");
            jamList.add("11");
        }

        if(filterBean.isCheckboxJam3()){
            jamList.add("12");
            jamList.add("13");
            jamList.add("14");
            jamList.add("15");
            jamList.add("16");
            jamList.add("17");
        }

        if(filterBean.isCheckboxJam4()){
            jamList.add("18");
            jamList.add("19");
            jamList.add("20");
            jamList.add("21");
            jamList.add("22");
            jamList.add("23");
            jamList.add("24");
        }
        return jamList;
    }

    /**
     * Uses the same hour blocks as listJamDepature, driven by the RetJam checkboxes and applied to
     * arrival times.
     */
    private List<String> listJamArrival(){
        List<String> jamList = new ArrayList<>();
        if(filterBean.isCheckboxRetJam1()){
            jamList.add("00");
            jamList.add("01");
            jamList.add("02");
            jamList.add("03");
            jamList.add("04");
            jamList.add("05");
        }

        if(filterBean.isCheckboxRetJam2()){
            jamList.add("06");
            jamList.add("07");
            jamList.add("08");
            jamList.add("09");
            jamList.add("10");
            jamList.add("11");
        }

        if(filterBean.isCheckboxRetJam3()){
            jamList.add("12");
            jamList.add("13");
            jamList.add("14");
            jamList.add("15");
            jamList.add("16");
            jamList.add("17");
        }

        if(filterBean.isCheckboxRetJam4()){
            jamList.add("18");
            jamList.add("19");
            jamList.add("20");
            jamList.add("21");
            jamList.add("22");
            jamList.add("23");
            jamList.add("24");
        }
        return jamList;
    }

    private List<BandaraAnipayResponse.Result> uniqList(List<BandaraAnipayResponse.Result> param){
        ArrayList<BandaraAnipayResponse.Result> resultList = new ArrayList<>(new LinkedHashSet<BandaraAnipayResponse.Result>(param));
        return resultList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the list is reset to the unfiltered source. An
        // earlier filter is no longer shown, although filterBean keeps its checkboxes until the
        // next filter result.
        if (isVisibleToUser) {
            if(listPenerbangan != null) {
                listPenerbangan.clear();
                listPenerbangan.addAll(resultList());
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves filterBean and the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FILTER) {
                // The returned bean replaces the current one before filter() reads it.
                filterBean = (FilterPesawatBean) data.getSerializableExtra("filter");
                filter();
            }
        }
    }

    interface Filter<T,E>{
        boolean isMatched(T v, E p);
    }

    /**
     * Keeps, in input order, each element for which filter.isMatched returns true for the same p.
     * A new FilterList is created per call, and as an inner class it holds a reference to this
     * fragment.
     */
    public class FilterList<E> {

        public <T> List filterList(List<T> tes, PageFlightPergi.Filter filter, E p) {
            List<T> c = new ArrayList<T>();
            for (T x: tes) {
                if (filter.isMatched(x, p)) {
                    c.add(x);
                }
            }
            return c;
        }
    }
}
