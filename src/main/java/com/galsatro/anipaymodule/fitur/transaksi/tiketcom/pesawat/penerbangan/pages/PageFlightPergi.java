/*
 * Shows the flight search results for one leg of a trip and turns the user's choice into an order
 * request. A caller passes the flights and the leg type through setupData before the view is
 * built. onCreateView then binds the views and calls initSetup, which wires the filter button, the
 * list adapter and the row clicks. The filter screen returns its state to onActivityResult, and
 * filter() rebuilds the shown list from the untouched copy. A row click either hands the outbound
 * flight to the host activity or calls presenter.addOrderPesawat. The presenter then reports
 * progress, errors, session expiry or the order result back through the View callbacks.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.pages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.FilterPesawatBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.CartDetailBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.order.KeberangPesawatActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.order.OrderPenerbanganActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.filter.FilterPenerbanganAnipay;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.home.DaftarPenerbanganActivity;
import com.galsatro.anipaymodule.holder.pesawat.DaftarPenerbanganBindView;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response.BandaraAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.pesawat.order.AddOrderPesawatPresenter;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.ProgressDialogLoading;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Implements the presenter's View, so AddOrderPesawatPresenter reports loading state, errors,
 * session expiry and the added order back to this fragment.
 */
public class PageFlightPergi extends BaseFragment<AddOrderPesawatPresenter> implements AddOrderPesawatPresenter.View {

    RecyclerView listView;
    TextView pesanTxt;
    RelativeLayout filterLayoutBtn;
    TextView titleTxt;
    private BaseRecyclerAdapter adapter;
    /**
     * 1 marks the departure leg and 2 the return leg; any other value shows the return title, and
     * row clicks then do nothing.
     */
    private int tipe;
    /**
     * The list the adapter displays; filter() clears and refills this same instance, so the
     * adapter must never be given a different list.
     */
    private List<AddOrderPesawatResponse.ItemDetail> listPenerbangan;
    /**
     * Unfiltered copy of the search results; every filter pass starts from it, so filters never
     * stack across runs.
     */
    private List<AddOrderPesawatResponse.ItemDetail> listPenerbanganAsli;
    /**
     * Current checkbox state; it is sent to the filter screen and replaced by the one that screen
     * returns.
     */
    private FilterPesawatBean filterBean;
    private final int REQUEST_FILTER = 1;

    /**
     * Host activity that holds the chosen outbound flight, shared between the departure and return
     * pages.
     */
    private DaftarPenerbanganActivity parent;
    private ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_flight_pergi, container, false);
        // The cast requires the fragment to be hosted by DaftarPenerbanganActivity; any other host
        // throws ClassCastException here.
        parent = (DaftarPenerbanganActivity) getActivity();
        listView = $(view, R.id.listView);
        pesanTxt = $(view, R.id.pesanTxt);
        filterLayoutBtn = $(view, R.id.filterLayoutBtn);
        titleTxt = $(view, R.id.titleTxt);

        // tipe is read here, so setupData must already have run.
        titleTxt.setText(tipe == 1 ? getString(R.string.keberangkatan) : getString(R.string.kepulangan));
        initSetup();
        return view;
    }

    /**
     * Must be called before the view is created, because initSetup reads listPenerbangan. Two
     * separate copies are made so that filtering the shown list never loses entries from the
     * original. Returns this so the call can be chained after the constructor.
     */
    public PageFlightPergi setupData(List<AddOrderPesawatResponse.ItemDetail> list, int tipe) {
        this.listPenerbangan = new ArrayList<>(list);
        this.listPenerbanganAsli = new ArrayList<>(list);
        this.tipe = tipe;
        return this;

    }

    private void initSetup() {
        progressDialog = new ProgressDialogLoading(getContext());
        // A fresh filter state on every view creation, so filters chosen earlier are not kept when
        // the view is rebuilt.
        filterBean = new FilterPesawatBean();
        filterLayoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), FilterPenerbanganAnipay.class)
                        .putExtra("filter", filterBean), REQUEST_FILTER);
            }
        });

        pesanTxt.setVisibility(View.GONE);
        // With no flights, only the message is shown and the method returns early. adapter stays
        // null, so filter() later does nothing and no row clicks are wired.
        if (listPenerbangan.isEmpty()) {
            pesanTxt.setVisibility(View.VISIBLE);
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);

        // The adapter shares the listPenerbangan instance, so in-place changes plus
        // notifyDataSetChanged are enough to refresh the rows.
        adapter = new BaseRecyclerAdapter(listPenerbangan).onCreateVHolder(new DaftarPenerbanganBindView()
                .setOnDetailClickListener(new OnItemClickedListener() {
                    @Override
                    public void onItemClicked(View view, final int position) {
                        // Opens the detail screen with the tapped flight, cast to Serializable for
                        // the intent, and a title that matches the leg.
                        startActivity(getIntent(KeberangPesawatActivity.class).putExtra("dataBandara",
                                (Serializable) listPenerbangan.get(position)).putExtra("title", tipe == 1 ?
                                getString(R.string.keberangkatan) : getString(R.string.kepulangan)));
                    }
                }));

        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean status, int tag) {
                if (tipe == 1) {
                    // Round trip: the outbound flight is stored in the parent and the pager moves
                    // on to the return page, so no order is sent yet.
                    if (PrefManager.grabBoolean("is_pesawat_pulang_pergi")) {
                        parent.setDepatureData(listPenerbangan.get(position));
                        parent.nextViewPager();
                        return;
                    }

                    // One-way order: a single cart entry built from the flight id and the first
                    // fare's supplier, priced at that fare's total. The fares list must not be
                    // empty.
                    AddOrderPesawatResponse.Fare fare = listPenerbangan.get(position).getFareDetail().getFares().get(0);
                    CartDetailBean bean = new CartDetailBean();
                    bean.setFlightId(listPenerbangan.get(position).getFlightId());
                    CartDetailBean.SupplierRequest supplierRequest = bean.new SupplierRequest();
                    supplierRequest.setSupplierId(listPenerbangan.get(position).getFareDetail().getFares().get(0).getSupplierId());
                    bean.setSupplierRequest(supplierRequest);

                    List<CartDetailBean> list = new ArrayList<>();
                    list.add(bean);
                    presenter.addOrderPesawat(list, fare.getCurrency(), fare.getTotalFare().getTotal());
                } else if (tipe == 2) {
                    // Same-day return: it must depart after the outbound flight has arrived
                    if (parent.getDepatureData().getDeparture().getDate().equals(listPenerbangan.get(position).getDeparture().getDate())) {
                        // durasi is the outbound flight's length in minutes, and durasi2 is the
                        // minutes from the outbound departure to this return departure. For an
                        // outbound from 08:00 to 10:30, durasi is 150; a return at 10:30 gives 150
                        // and is rejected, while one at 10:31 gives 151 and is accepted.
                        int durasi = getDurasi(parent.getDepatureData().getDeparture().getDate() + parent.getDepatureData().getDeparture().getTime(),
                                parent.getDepatureData().getArrival().getDate() + parent.getDepatureData().getArrival().getTime());

                        final int durasi2 = getDurasi(parent.getDepatureData().getDeparture().getDate() + parent.getDepatureData().getDeparture().getTime(),
                                listPenerbangan.get(position).getDeparture().getDate() + listPenerbangan.get(position).getDeparture().getTime());
                        if (durasi2 > durasi) {
                            requestOrderToServer(listPenerbangan.get(position));
                        } else {
                            // The warning quotes the outbound flight length in whole hours, with a
                            // minimum of "1 jam".
                            final String durasiStr = durasiStr(parent.getDepatureData().getDeparture().getDate() + parent.getDepatureData().getDeparture().getTime(),
                                    parent.getDepatureData().getArrival().getDate() + parent.getDepatureData().getArrival().getTime());
                            showMessage(DialogPesan.WARNING, "Silahkan pilih penerbangan lain\n\nPenerbangan kepulangan harus berangkat minimal " + durasiStr +
                                    "\nsetelah penerbangan kepergian tiba.");
                        }
                    } else {
                        // Returns on a different date skip the time check and are ordered
                        // directly.
                        requestOrderToServer(listPenerbangan.get(position));
                    }
                }
            }
        });
    }

    /**
     * Builds a two-entry cart with the stored outbound flight first and the chosen return second,
     * each with its first fare's supplier. The total adds both first-fare totals and is truncated
     * to an int by intValue. The currency is taken from the return fare only.
     */
    private void requestOrderToServer(AddOrderPesawatResponse.ItemDetail response) {
        AddOrderPesawatResponse.Fare fare = response.getFareDetail().getFares().get(0);
        CartDetailBean bean = new CartDetailBean();
        bean.setFlightId(parent.getDepatureData().getFlightId());
        CartDetailBean.SupplierRequest supplierRequest = bean.new SupplierRequest();
        supplierRequest.setSupplierId(parent.getDepatureData().getFareDetail().getFares().get(0).getSupplierId());
        bean.setSupplierRequest(supplierRequest);

        CartDetailBean bean2 = new CartDetailBean();
        bean2.setFlightId(response.getFlightId());
        CartDetailBean.SupplierRequest supplierRequest2 = bean2.new SupplierRequest();
        supplierRequest2.setSupplierId(response.getFareDetail().getFares().get(0).getSupplierId());
        bean2.setSupplierRequest(supplierRequest2);

        List<CartDetailBean> list = new ArrayList<>();
        list.add(bean);
        list.add(bean2);

        double totalAmount = (fare.getTotalFare().getTotal() + parent.getDepatureData().getFareDetail().getFares().get(0).getTotalFare().getTotal());
        presenter.addOrderPesawat(list, fare.getCurrency(), new Double(totalAmount).intValue());
    }

    /**
     * Keeps a flight when its lowercased marketing airline name equals one of the given strings
     * exactly; a name that only contains a given string does not match.
     */
    private Filter filterAirlanes() {
        return new Filter<AddOrderPesawatResponse.ItemDetail, String[]>() {

            @Override
            public boolean isMatched(AddOrderPesawatResponse.ItemDetail s, String... strings) {
                for (String val : strings) {
                    if (s.getMarketingAirline().getName().toLowerCase().equals(val)) return true;
                }
                return false;
            }
        };
    }

    /**
     * Returns the whole hours between the two times as "<n> jam". Zero or
     * negative hours give "1 jam", so a 45-minute span reads "1 jam". A parse failure returns an
     * empty string.
     */
    private String durasiStr(String departTime, String arrivalTime) {
        String durasiStr = "";

        // The pattern has no separator between date and time, matching the callers, which
        // concatenate getDate() and getTime() directly.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        try {
            final Date date1 = sdf.parse(departTime);
            final Date date2 = sdf.parse(arrivalTime);
            long difference = date2.getTime() - date1.getTime();
            // Integer division drops the minutes, so a span of 150 minutes gives 2 hours.
            int hours = (int) (difference / (60 * 60 * 1000));
            durasiStr = hours > 0 ? hours + " jam" : "1 jam";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durasiStr;
    }

    /**
     * Returns the span in minutes, counting whole hours and minutes modulo 60. For
     * example, 2h30 gives 150, and 25h gives 1500. A parse failure returns 0, and a time before
     * the start gives a negative value.
     */
    private int getDurasi(String departTime, String arrivalTime) {
        int hours = 0, minutes = 0;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        try {
            final Date date1 = sdf.parse(departTime);
            final Date date2 = sdf.parse(arrivalTime);
            long difference = date2.getTime() - date1.getTime();
            minutes = (int) (difference / (60 * 1000) % 60);
            hours = (int) (difference / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hours * 60 + minutes;
    }

    /**
     * Builds a label, "langsung" for zero transits or "<n> transit" otherwise, and compares it
     * with the checked labels. Because only "1 transit" and "2 transit" are offered, a flight with
     * three or more transits never matches.
     */
    private Filter filterTransit() {
        return new Filter<AddOrderPesawatResponse.ItemDetail, String[]>() {

            @Override
            public boolean isMatched(AddOrderPesawatResponse.ItemDetail s, String... strings) {
                for (String val : strings) {
                    if ((s.getTotalTransit() == 0 ? "langsung" : s.getTotalTransit() + " transit").equals(val)) return true;
                }
                return false;
            }
        };
    }

    /**
     * Keeps a flight whose two-digit departure hour is in the list built by listJamDepature.
     */
    private Filter filterDepature() {
        return new Filter<AddOrderPesawatResponse.ItemDetail, String[]>() {

            @Override
            public boolean isMatched(AddOrderPesawatResponse.ItemDetail s, String... strings) {
                // Compares the first two characters of the departure time with each of strings. A
                // time shorter than two characters throws StringIndexOutOfBoundsException.
                final String substring = s.getDeparture().getTime().substring(0, 2);
                if (strings.length > 0) {
                    return Arrays.asList(strings).contains(substring);
                } else {
                    return false;
                }
            }
        };
    }

    /**
     * Same hour-prefix match as filterDepature, applied to the arrival time and the hours from
     * listJamArrival; an empty list matches nothing.
     */
    private Filter filterArrival() {
        return new Filter<AddOrderPesawatResponse.ItemDetail, String[]>() {

            @Override
            public boolean isMatched(AddOrderPesawatResponse.ItemDetail s, String... strings) {
                final String substring = s.getArrival().getTime().substring(0, 2);
                if (strings.length > 0) {
                    return Arrays.asList(strings).contains(substring);
                } else {
                    return false;
                }
            }
        };
    }

    /**
     * The displayed list is cleared first. Each checked group then narrows listFilterTemp in the
     * order airline, transit, departure hour and arrival hour. The adapter, when present, is
     * refreshed on every path out of this method.
     */
    private void filter() {
        // A null adapter means the list was empty at setup, so there is nothing to refresh.
        if (adapter == null) return;
        listPenerbangan.clear();
        // With no box checked, the full original list is restored.
        if (!filterBean.isDirectCheck() && !filterBean.isTransit1Check() && !filterBean.isTransit2Check()
                && !filterBean.isCheckboxJam1() && !filterBean.isCheckboxJam2() && !filterBean.isCheckboxJam3()
                && !filterBean.isCheckboxJam4() && !filterBean.isCheckboxRetJam1() && !filterBean.isCheckboxRetJam2()
                && !filterBean.isCheckboxRetJam3() && !filterBean.isCheckboxRetJam4() &&
                !filterBean.isAirasiaCheck() && !filterBean.isCitilinkCheck() && !filterBean.isGarudaCheck()
                && !filterBean.isLionCheck() && !filterBean.isSriwijayaCheck()) {
            listPenerbangan.addAll(listPenerbanganAsli);
            adapter.notifyDataSetChanged();
            return;
        }

        // Starts from the full original list on every call; each group below replaces the contents
        // with its own matches.
        List listFilterTemp = new ArrayList<>(listPenerbanganAsli); // filter temp
        if (filterBean.isAirasiaCheck() || filterBean.isCitilinkCheck() || filterBean.isGarudaCheck()
                || filterBean.isLionCheck() || filterBean.isSriwijayaCheck()) {
            // Unchecked airlines contribute empty strings, so only the checked names can match a
            // non-empty airline name.
            final List tempResults = new FilterList().filterList(listFilterTemp, filterAirlanes(),
                    new String[]{filterBean.isAirasiaCheck() ? "airasia" : "", filterBean.isCitilinkCheck() ? "citilink" : ""
                            , filterBean.isGarudaCheck() ? "garuda" : "", filterBean.isLionCheck() ? "lion" : ""
                            , filterBean.isSriwijayaCheck() ? "sriwijaya" : ""});
            listFilterTemp.clear();
            listFilterTemp.addAll(tempResults);

        }

        // Within a group the checked options are ORed; groups run one after another, so across
        // groups the conditions are ANDed.
        if (filterBean.isDirectCheck() || filterBean.isTransit1Check() || filterBean.isTransit2Check()) {
            final List tempResults = new FilterList().filterList(listFilterTemp, filterTransit(),
                    new String[]{filterBean.isDirectCheck() ? "langsung" : "", filterBean.isTransit1Check() ? "1 transit" : "",
                            filterBean.isTransit2Check() ? "2 transit" : ""});
            listFilterTemp.clear();
            listFilterTemp.addAll(tempResults);
        }
        if (filterBean.isCheckboxJam1() || filterBean.isCheckboxJam2() || filterBean.isCheckboxJam3() || filterBean.isCheckboxJam4()) {
            // The checked quarter-day boxes are expanded into two-digit hour prefixes before
            // matching.
            final List tempResults = new FilterList().filterList(listFilterTemp, filterDepature(), listJamDepature().toArray(new String[0]));
            listFilterTemp.clear();
            listFilterTemp.addAll(tempResults);
        }

        if (filterBean.isCheckboxRetJam1() || filterBean.isCheckboxRetJam2() || filterBean.isCheckboxRetJam3() ||
                filterBean.isCheckboxRetJam4()) {
            // Arrival hours come from the separate RetJam boxes, not from the departure boxes.
            final List tempResults = new FilterList().filterList(listFilterTemp, filterArrival(), listJamArrival().toArray(new String[0]));
            listFilterTemp.clear();
            listFilterTemp.addAll(tempResults);
        }
        listPenerbangan.addAll(listFilterTemp);
        adapter.notifyDataSetChanged();
    }


    /**
     * Maps each checked departure box to its hour prefixes: box 1 gives 00–05, box 2 gives 06–11,
     * box 3 gives 12–17 and box 4 gives 18–24. For example, boxes 1 and 3 give 00–05 plus 12–17.
     */
    private List<String> listJamDepature() {
        List<String> listJam = new ArrayList<>();
        if (filterBean.isCheckboxJam1()) {
            listJam.add("00");
            listJam.add("01");
            listJam.add("02");
            listJam.add("03");
            listJam.add("04");
            listJam.add("05");
        }
        if (filterBean.isCheckboxJam2()) {
            listJam.add("06");
            listJam.add("07");
            listJam.add("08");
            listJam.add("09");
            listJam.add("10");
            listJam.add("11");
        }
        if (filterBean.isCheckboxJam3()) {
            listJam.add("12");
            listJam.add("13");
            listJam.add("14");
            listJam.add("15");
            listJam.add("16");
            listJam.add("17");
        }
        if (filterBean.isCheckboxJam4()) {
            listJam.add("18");
            listJam.add("19");
            listJam.add("20");
            listJam.add("21");
            listJam.add("22");
            listJam.add("23");
            listJam.add("24");
        }
        return listJam;
    }

    /**
     * Same hour mapping as listJamDepature, read from the return-time checkboxes.
     */
    private List<String> listJamArrival() {
        List<String> listJam = new ArrayList<>();
        if (filterBean.isCheckboxRetJam1()) {
            listJam.add("00");
            listJam.add("01");
            listJam.add("02");
            listJam.add("03");
            listJam.add("04");
            listJam.add("05");
        }
        if (filterBean.isCheckboxRetJam2()) {
            listJam.add("06");
            listJam.add("07");
            listJam.add("08");
            listJam.add("09");
            listJam.add("10");
            listJam.add("11");
        }
        if (filterBean.isCheckboxRetJam3()) {
            listJam.add("12");
            listJam.add("13");
            listJam.add("14");
            listJam.add("15");
            listJam.add("16");
            listJam.add("17");
        }
        if (filterBean.isCheckboxRetJam4()) {
            listJam.add("18");
            listJam.add("19");
            listJam.add("20");
            listJam.add("21");
            listJam.add("22");
            listJam.add("23");
            listJam.add("24");
        }
        return listJam;
    }

    /**
     * Removes duplicates according to Result's equals and hashCode; the resulting order is not the
     * input order.
     */
    private List<BandaraAnipayResponse.Result> uniqList(List<BandaraAnipayResponse.Result> list) {
        return new ArrayList<>(new HashSet<>(list));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to an accepted result from the filter screen; data is expected to carry a
        // FilterPesawatBean under "filter".
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FILTER) {
            filterBean = (FilterPesawatBean) data.getSerializableExtra("filter");
            filter();
        }
    }

    @Override
    protected AddOrderPesawatPresenter initPresenter() {
        // Ties the presenter back to this fragment as its View.
        return new AddOrderPesawatPresenter(this);
    }

    @Override
    public void onShowProgress() {
        // The dialog is created in initSetup, which runs when the view is created.
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // On an expired session the user is sent to login verification.
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSuccess(AddOrderPesawatResponse data) {
        // The whole add-order response goes to the order screen under "dataDetailOrder".
        startActivity(new Intent(getActivity(), OrderPenerbanganActivity.class).putExtra("dataDetailOrder", data));
    }


    /**
     * Inner helper that keeps the items accepted by a Filter, in their input order, in a new list;
     * the input list is left unchanged. E is the type of the criteria passed to every isMatched
     * call.
     */
    public class FilterList<E> {

        public <T> List filterList(List<T> list, Filter filter, E e) {
            List<T> listTemp = new ArrayList<>();
            for (T t : list) {
                if (filter.isMatched(t, e)) {
                    listTemp.add(t);
                }
            }
            return listTemp;
        }
    }

    /**
     * Predicate used by FilterList: T is the item and E the criteria, and returning true keeps the
     * item.
     */
    interface Filter<T, E> {

        boolean isMatched(T t, E e);
    }
}
