/*
 * Lets the user pick seats in one train car for either the departure or the return leg of an
 * order. On creation it reads the passengers' held seats from the host activity's order and asks
 * the presenter for the seat map. On success it parses the JSON map into cars, marks held seats as
 * selected and shows one car as a grid. The user switches cars through a bottom sheet and toggles
 * seats up to the host's seat count, then the continue button sends the shown car's seats to the
 * presenter. Success writes the returned seat numbers back into the order and either advances the
 * host's pager or runs the checkout-page and checkout-login requests before opening the checkout
 * screen.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.denah_kursi.pages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.SeatMapBean;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.denah_kursi.home.KursiKeretaActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.order.CheckoutPesananKeretaActivity;
import com.galsatro.anipaymodule.holder.kereta.SeatMapBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response.CheckoutPageResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.order.response.OrderTrainResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.seat.change_seat.response.ChangeSeatResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.seat.response.TrainSeatResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.kereta.denah.DenahKursiPresenter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.BottomSheetOption;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by KursiKeretaActivity, because onCreateView casts getActivity() to it and every
 * request reads order, train and customer data from it.
 */
public class PageKursiKereta extends BaseFragment<DenahKursiPresenter> implements DenahKursiPresenter.View {

    RecyclerView recyclerView;
    Spinner gerbongSpinner;
    NestedScrollView scrollView;
    TextView keretaTxt;
    TextView kelasTxt;
    Button lanjutBtn;
    LoadingAnipayView loadingAnipayView;
    CardView keretaCardView;
    TextView optionKeretaTxt;
    RelativeLayout lanjutLatoutBtn;

    /**
     * One entry per car parsed from the seat map, in response order; selectedIndex points into
     * this list.
     */
    private List<SeatMapBean> listSeatMap;
    /**
     * Flattened row-major grid of the shown car, with null for empty cells; the adapter renders
     * this exact list, so it is cleared and refilled in place rather than replaced.
     */
    private List<SeatMapBean.StrukturKursi> strukturKursi;
    private KursiKeretaActivity parent;
    /**
     * Chooses the return leg (order data index 1) over departure (index 0); it is read during
     * onCreateView, so setKursiPulang must run before the view is created.
     */
    private boolean isPulang = false;
    private BottomSheetOption bottomSheetOption;
    /**
     * Position in listSeatMap of the car now shown; the continue button sends this car's code and
     * number.
     */
    private int selectedIndex;
    private ProgressDialog progressDialog;
    private ArrayAdapter<SeatMapBean> spinnerAdapter;
    /**
     * Keyed by car number; setupSeatMap only uses it to tell whether a car has any held seat
     * before scanning activeSeatList.
     */
    private Map<Integer, ActiveSeat> activeSeatMap;
    private BaseRecyclerAdapter adapter;
    private List<ActiveSeat> activeSeatList;

    public PageKursiKereta setKursiPulang(boolean isPulang) {
        this.isPulang = isPulang;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page_kursi_pergi, container, false);
        parent = (KursiKeretaActivity) getActivity();
        recyclerView = $(v, R.id.recyclerView);
        gerbongSpinner = $(v, R.id.gerbongSpinner);
        scrollView = $(v, R.id.scrollView);
        keretaTxt = $(v, R.id.keretaTxt);
        kelasTxt = $(v, R.id.kelasTxt);
        lanjutBtn = $(v, R.id.lanjutBtn);
        loadingAnipayView = $(v, R.id.loadingView);
        keretaCardView = $(v, R.id.keretaCardView);
        optionKeretaTxt = $(v, R.id.optionKeretaTxt);
        lanjutLatoutBtn = $(v, R.id.lanjutLatoutBtn);
        initSetup();
        return v;
    }

    /**
     * Order matters: setupActiveSeat reads the held seats before the seat request goes out, and
     * the lists and adapter exist before any response can reach setupSeatMap.
     */
    private void initSetup() {
        setupActiveSeat();
        bottomSheetOption = new BottomSheetOption(getContext());
        progressDialog = new ProgressDialogLoading(getContext());
        // The scroll view itself takes focus ahead of its children, including the seat grid.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusableInTouchMode(true);
        strukturKursi = new ArrayList<>();
        listSeatMap = new ArrayList<>();
        setupAdapter();
        // The return leg uses the end date and the return train, departure uses the start date and
        // the departure train; station, train id and subclass come from that train.
        if(isPulang){
            presenter.getTrainSeat(parent.getDataStasiun().getEndDate(), parent.getReturnTrain().getDepartureStation(), parent.getReturnTrain().getArrivalStation(), parent.getReturnTrain().getTrainId(), parent.getReturnTrain().getSubclassName());
        }else{
            presenter.getTrainSeat(parent.getDataStasiun().getStartDate(), parent.getDepartureTrain().getDepartureStation(), parent.getDepartureTrain().getArrivalStation(), parent.getDepartureTrain().getTrainId(), parent.getDepartureTrain().getSubclassName());
        }

        // Retry from the error view repeats exactly the request made on first load.
        loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPulang){
                    presenter.getTrainSeat(parent.getDataStasiun().getEndDate(), parent.getReturnTrain().getDepartureStation(), parent.getReturnTrain().getArrivalStation(), parent.getReturnTrain().getTrainId(), parent.getReturnTrain().getSubclassName());
                }else{
                    presenter.getTrainSeat(parent.getDataStasiun().getStartDate(), parent.getDepartureTrain().getDepartureStation(), parent.getDepartureTrain().getArrivalStation(), parent.getDepartureTrain().getTrainId(), parent.getDepartureTrain().getSubclassName());
                }
            }
        });


        keretaCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are listed in listSeatMap order, so the picked position is a valid
                // listSeatMap index.
                List<String> list = new ArrayList<>();
                for(int i = 0; i < listSeatMap.size(); i++){
                    list.add(listSeatMap.get(i).getNamaGerbong());
                }

                bottomSheetOption.setTitle("Pilih Kereta")
                        .setupDate(list)
                        .setOnPilihListsner(new BottomSheetOption.OnPilihListener() {
                            @Override
                            public void onValue(int position, String data) {
                                // Picking the car already shown is ignored, so its grid is not
                                // rebuilt.
                                if(!optionKeretaTxt.getText().toString().equals(data)){
                                    setStrukturKursiMap(position);
                                    selectedIndex = position;
                                }
                            }
                        })
                        .show();
            }
        });

        lanjutLatoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only seats in the shown car are counted; selections left on another car's seat
                // objects are kept but neither counted nor sent.
                int value = 0;
                for (SeatMapBean.StrukturKursi k: strukturKursi){
                    if(k != null && k.isSelected()){
                        value++;
                    }
                }
                // Fewer picked seats than getJumlahKursi blocks the request, and selectedSeat
                // keeps the count from going above it.
                if(value < parent.getJumlahKursi()){
                    showMessage(DialogPesan.WARNING, getString(R.string.msg_isi_kursi_penumpang));
                }else{
                    if(isPulang){
                        // The booking code and detail id for this leg sit at order data index 1
                        // for return and 0 for departure, matching setupActiveSeat; the whole grid
                        // list, nulls included, goes to the presenter.
                        presenter.changeSeatMap(parent.getDataDetailOrder().getData().getMyorder().getData().get(1).getDetail().getBookCode(),
                                parent.getDataDetailOrder().getData().getMyorder().getData().get(1).getOrderDetailId(),
                                listSeatMap.get(selectedIndex).getKodeGerbong(),
                                listSeatMap.get(selectedIndex).getNoGerbong() + "",
                                strukturKursi);
                    }else{
                        presenter.changeSeatMap(parent.getDataDetailOrder().getData().getMyorder().getData().get(0).getDetail().getBookCode(),
                                parent.getDataDetailOrder().getData().getMyorder().getData().get(0).getOrderDetailId(),
                                listSeatMap.get(selectedIndex).getKodeGerbong(),
                                listSeatMap.get(selectedIndex).getNoGerbong() + "",
                                strukturKursi);
                    }

                }

            }
        });
    }

    private void setupAdapter(){
        // The adapter holds the strukturKursi list itself, so in-place changes show after
        // notifyDataSetChanged.
        adapter = new BaseRecyclerAdapter(strukturKursi).onCreateVHolder(new SeatMapBindView());
        recyclerView.setAdapter(adapter);
        // The grid scrolls with the outer NestedScrollView rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setNumberSelected(parent.getJumlahKursi());
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isLongPress, int index) {
                // Empty grid cells and seats whose status is not 0 can't be picked; held seats
                // were reset to status 0 in setupSeatMap so the user can keep or drop them.
                if(strukturKursi.get(position) == null
                        ||strukturKursi.get(position).getStatus() != 0)
                    return;
                selectedSeat(position);
            }

        });
    }

    @Override
    protected DenahKursiPresenter initPresenter() {
        return new DenahKursiPresenter(this);
    }

    @Override
    public void onShowLoadingLayout() {
        loadingAnipayView.show();
    }

    @Override
    public void onHideLoadingLayout() {
        loadingAnipayView.hide();
    }

    @Override
    public void onTrainSeatSuccess(TrainSeatResponse trainSeatResponse) {
        TrainSeatResponse.ResultSeatTrain seat = trainSeatResponse.getData().getResult();
        keretaTxt.setText(seat.getTrainName() + " (" + seat.getTrainNo() + ")");
        kelasTxt.setText(seat.getClassDetail() + " (" + seat.getClassCode() +")");
        setupSeatMap(seat.getSeatMapSubclass());
    }

    @Override
    public void onTrainSeatFailure(String s) {
        // Shows the message in the loading view, whose retry runs the listener set in initSetup.
        loadingAnipayView.onError(s);
    }

    @Override
    public void onChangeSeatmapSuccess(ChangeSeatResponse changeSeatResponse) {
        // Seat number i of the response goes to adult passenger i of this leg, so the response
        // must not list more seats than the leg has adults.
        if(isPulang){
            for(int i = 0; i < changeSeatResponse.getData().getResult().size(); i++){
                parent.getDataDetailOrder().getData().getMyorder().getData().get(1).getDetail().getPassengers().getAdult().get(i).setSeatNumber(changeSeatResponse.getData().getResult().get(i));
            }

            // The return page is the last step, so it always goes on to checkout.
            presenter.checkoutPageRequest(parent.getDataDetailOrder().getData().getCheckout());
        }else{
            // The departure page saves its seats. On a round trip it then moves on to the return
            // page; otherwise it goes straight to checkout.
            boolean returnTrain = PrefManager.grabBoolean("is_kereta_pulang_pergi");
            for(int i = 0; i < changeSeatResponse.getData().getResult().size(); i++){
                parent.getDataDetailOrder().getData().getMyorder().getData().get(0).getDetail().getPassengers().getAdult().get(i).setSeatNumber(changeSeatResponse.getData().getResult().get(i));
            }
            if(returnTrain){
                parent.nextViewPager();
            }else{
                presenter.checkoutPageRequest(parent.getDataDetailOrder().getData().getCheckout());
            }
        }

    }

    @Override
    public void onCheckoutLoginSuccess(CheckOutLoginResponse checkOutLoginResponse) {
        // The checkout screen gets the updated order, both trains and the customer data; the host
        // activity is then finished so back does not return to the seat map.
        startActivity(getIntent(CheckoutPesananKeretaActivity.class)
                .putExtra("data_order", parent.getDataDetailOrder())
                .putExtra("departure", parent.getDepartureTrain())
                .putExtra("return", parent.getReturnTrain())
                .putExtra("customerData", parent.getCustomerData())
        );

        onHideProgress();
        getActivity().finish();
    }

    @Override
    public void onCheckoutPageSuccess(CheckoutPageResponse checkoutPageResponse) {
        // The phone is sent as the country code joined directly to the number, e.g. code 62 and
        // number 8123 give 628123.
        presenter.checkOutLogin(checkoutPageResponse.getData().getNextCheckoutUri(), parent.getCustomerData().getSalutation(),
                parent.getCustomerData().getFirstName(),
                parent.getCustomerData().getEmail(),
                parent.getCustomerData().getKodeNegara() + parent.getCustomerData().getPhone());
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onShowProgress() {
        // The guard keeps a second request from showing the dialog again while it is already up.
        if(!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onErrorMsg(String e) {
        showMessage(DialogPesan.GAGAL, e);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Only opens the login screen; this fragment and its host stay on the back stack.
        startActivity(new Intent(getActivity(), VerifikasiLoginActivity.class));
    }

    /**
     * With more than one seat allowed, the loop counts picks only until the limit is reached. At
     * the limit, tapping a picked seat frees it and tapping a free one shows a toast; below it, a
     * tap toggles. Example with 2 seats: A and B picked, tapping C toasts, tapping A frees it.
     * With one seat, the first picked seat is cleared and the tapped one set, so tapping the
     * picked seat keeps it picked.
     */
    private void selectedSeat(int index){
        if(parent.getJumlahKursi() > 1){
            int jmlSelected = 0;
            for(int i = 0; i < strukturKursi.size(); i++){
                if(strukturKursi.get(i) != null
                        && strukturKursi.get(i).isSelected()){
                    jmlSelected++;
                }
                if(jmlSelected >= parent.getJumlahKursi())
                    break;
            }

            if(jmlSelected >= parent.getJumlahKursi()){
                if(strukturKursi.get(index).isSelected()){
                    strukturKursi.get(index).setSelected(false);
                }else{
                    Toast.makeText(getContext(), "Anda sudah memilih " + parent.getJumlahKursi() + " kursi", Toast.LENGTH_SHORT).show();
                }
            }else{
                strukturKursi.get(index).setSelected(!strukturKursi.get(index).isSelected());

            }
        }else{
            for(int i = 0; i < strukturKursi.size(); i++){
                if(strukturKursi.get(i) != null && strukturKursi.get(i).isSelected()){
                    strukturKursi.get(i).setSelected(false);
                    break;
                }
            }

            strukturKursi.get(index).setSelected(true);
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * The map is a JSON array of cars; each car holds a name at 0, its number at 1 and its seat
     * list at 2, and each seat holds baris, kolom, seat row, column letter, subclass and status at
     * 0 to 5.
     */
    private void setupSeatMap(String seatMap){
        Gson gson = new Gson();
        Object[][] cars = gson.fromJson(seatMap, Object[][].class);
        // number of the first car holding an already booked seat
        int activeGerbong = 0;
        for(int i = 0; i < cars.length; i++){
            // Gson reads untyped numbers as Double, so each number goes through Double and
            // intValue, e.g. 3.0 becomes 3.
            int index = new Double(cars[i][1].toString()).intValue();
            ActiveSeat seat = activeSeatMap.get(index);
            // The nested seat list is turned back into text with String.valueOf and parsed again
            // as an array.
            Object[] seats = gson.fromJson(String.valueOf(cars[i][2]), Object[].class);
            List<SeatMapBean.StrukturKursi> struktur = new ArrayList<>();
            for (Object s:seats) {
                Object[] seatFields = gson.fromJson(String.valueOf(s), Object[].class);
                SeatMapBean.StrukturKursi kursi = new SeatMapBean().new StrukturKursi();

                for(int j = 0; j < seatFields.length; j++){
                    kursi.setBaris(new Double(seatFields[0].toString()).intValue());
                    kursi.setKolom(new Double(seatFields[1].toString()).intValue());
                    kursi.setSeatRow(new Double(seatFields[2].toString()).intValue());
                    kursi.setSeatCol((String) seatFields[3]);
                    kursi.setSubclass((String) seatFields[4]);
                    kursi.setStatus(new Double(seatFields[5].toString()).intValue());
                    if(seat != null){
                        // The label joins the row number and column letter, e.g. 12 and A give
                        // 12A, the same form setupActiveSeat builds from a passenger's seat
                        // number.
                        String nomorSeat = new Double(seatFields[2].toString()).intValue() + seatFields[3].toString();
                        Log.d("starukturKursi", nomorSeat + "     " + seat.getSeatNo() + " Index= " + index);

                        for(ActiveSeat held : activeSeatList){
                            // Both held.getIndex() and index - 1 are car number minus one, so only
                            // this car's held seats match; a match is made selected with status 0
                            // so the click handler accepts it.
                            if(held.getIndex() == index - 1 && nomorSeat.equalsIgnoreCase(held.getSeatNo())){
                                kursi.setSelected(true);
                                kursi.setStatus(0);
                                if(activeGerbong == 0)
                                    activeGerbong = index;
                            }
                        }
                    }

                }

                struktur.add(kursi);
            }
            // Every car is appended, so position i in listSeatMap holds the i-th car of the
            // response.
            listSeatMap.add(
                    new SeatMapBean(
                            (String) cars[i][0],
                            (String) cars[i][0] + " " + new Double(cars[i][1].toString()).intValue(),
                            new Double(cars[i][1].toString()).intValue(),
                            struktur));

        }

        // Shows the car at position activeGerbong - 1, which assumes car n sits at list position n
        // - 1; with no held seat found it shows position 0.
        int position = (activeGerbong > 0) ? (activeGerbong - 1) : activeGerbong;
        setStrukturKursiMap(position);
        selectedIndex = position;

    }

    /**
     * Each seat lands at (baris - 1) * columns + (kolom - 1) in the flattened list; with 5
     * columns, baris 2 and kolom 3 give position 7.
     */
    private void setStrukturKursiMap(int index){
        strukturKursi.clear();
        // The row count is the baris of the car's last seat, so the list must end with a seat in
        // the bottom row; an empty car throws here.
        int row = listSeatMap.get(index).getStrukturList().get(listSeatMap.get(index).getStrukturList().size() - 1).getBaris();
        int columns = getColumsCount(listSeatMap.get(index).getStrukturList());

        // Grid cells that no seat fills stay null and become empty cells in the grid. The click
        // handler and the seat counters skip nulls for this reason. A baris or kolom outside
        // 1..row or 1..columns throws ArrayIndexOutOfBoundsException.
        Object[][] struktur = new Object[row][columns];

        for(SeatMapBean.StrukturKursi str : listSeatMap.get(index).getStrukturList()){
            struktur[str.getBaris() - 1][str.getKolom() - 1] = str;
        }

        for(int i = 0; i < struktur.length; i++){
            for(Object key : struktur[i]){
                strukturKursi.add((SeatMapBean.StrukturKursi) key);
            }
        }

        // Width is seat_size times the column count, so each grid cell gets one seat width.
        recyclerView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.seat_size) * columns;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));

        optionKeretaTxt.setText(listSeatMap.get(index).getNamaGerbong());
        adapter.notifyDataSetChanged();
    }


    /**
     * Counts distinct seatCol values by comparing each seat with all earlier ones, then adds one:
     * columns A, B, C and D give 5. The check calls equals on each seatCol, so a null one throws.
     */
    private int getColumsCount(List<SeatMapBean.StrukturKursi> list){
        int colum = 0;
        for(int i = 0; i < list.size(); i++){
            boolean isNew = true;
            for(int j = 0; j < i; j++){
                if(list.get(i).getSeatCol().equals(list.get(j).getSeatCol())){
                    isNew = false;
                    break;
                }
            }
            if(isNew){
                colum++;
            }
        }
        return colum + 1;
    }

    /**
     * A held seat, where index is the car number minus one and seatNo is the row plus column
     * letter, e.g. 12A.
     */
    class ActiveSeat{
        private int index;
        private String seatNo;

        public ActiveSeat(){}
        public ActiveSeat(int index, String seatNo){
            this.index = index;
            this.seatNo = seatNo;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }
    }

    /**
     * Shows the grid of the chosen car position and makes it the car the continue button sends, as
     * the bottom-sheet choice does.
     */
    class GerbongItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent,
                                   View view, int pos, long id) {
            setStrukturKursiMap(pos);
            selectedIndex = pos;
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }

    }

    /**
     * Reads this leg's adult passengers' seat numbers split on dashes: part 1 is the car number,
     * parts 2 and 3 the row and column. Example: parts 3, 12 and A give car 3, index 2 and seat
     * 12A. Any exception is printed and ends the loop, leaving the seats read so far; the map and
     * list are created first, so afterwards they exist even when empty.
     */
    private void setupActiveSeat(){
        try {

            activeSeatMap = new HashMap<>();
            activeSeatList = new ArrayList<>();
            OrderTrainResponse.Myorder myorder = parent.getDataDetailOrder().getData().getMyorder();
            OrderTrainResponse.Detail detail;
            if(isPulang){
                detail = myorder.getData().get(1).getDetail();
            }else{
                detail = myorder.getData().get(0).getDetail();
            }



            for(int i = 0; i < detail.getPassengers().getAdult().size(); i++){
                String[] sIndex = detail.getPassengers().getAdult().get(i).getSeatNumber().split("-");
                Log.d("activeSeat", "index = " + sIndex[1]);
                // The map is keyed by car number and keeps one seat per car. The list keeps every
                // passenger's held seat, so all of them are marked.
                activeSeatMap.put(Integer.parseInt(sIndex[1]), new ActiveSeat(Integer.parseInt(sIndex[1]) - 1, sIndex[2] + sIndex[3]));
                activeSeatList.add(new ActiveSeat(Integer.parseInt(sIndex[1]) - 1, sIndex[2] + sIndex[3]));
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
