/*
 * Shows a booked train order (one leg, or two legs for a round trip), its passengers with their
 * assigned seats, and a price breakdown, all built from the OrderKeretaResponsePojo passed in the
 * "data" intent extra. onCreate binds the views and initSetup fills three recycler views from that
 * order, then loads setup and customer data that PrefManager stores as JSON. The seat button opens
 * the seat map with the order; on RESULT_OK the returned order replaces the field and only the
 * passenger list is rebuilt. Confirming "lanjut" calls checkoutPayment on the presenter. Back asks
 * before calling deleteOrder, and presenter callbacks drive the progress, error and success
 * dialogs.
 */
package com.bradetro.tiketmodule.feature.kereta.order;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.ProgressDialogLoading;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.feature.kereta.home.HomeKeretaActivity;
import com.bradetro.tiketmodule.feature.kereta.kursi.SeatMapKeretaActivity;
import com.bradetro.tiketmodule.feature.object.kereta.PenumpangKeretaBean;
import com.bradetro.tiketmodule.feature.object.kereta.RincianHargaBean;
import com.bradetro.tiketmodule.holder.kereta.DetailHargaKeretaBindView;
import com.bradetro.tiketmodule.holder.kereta.OrderKeretaBindView;
import com.bradetro.tiketmodule.holder.kereta.PenumpangInfoBindView;
import com.bradetro.tiketmodule.object.CustomerInfoBean;
import com.bradetro.tiketmodule.object.SetupDataBean;
import com.bradetro.tiketmodule.pojos.kereta.order.OrderKeretaResponsePojo;
import com.bradetro.tiketmodule.pojos.kereta.order.PaymentTikeyResponsePojo;
import com.bradetro.tiketmodule.preference.PrefManager;
import com.bradetro.tiketmodule.presenter.kereta.PaymentKeretaPresenter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's View, so PaymentKeretaPresenter reports progress, errors, deletion and
 * payment results back through the callbacks at the end of this class.
 */
public class DetailOrderKeretaActivity extends BaseActivity<PaymentKeretaPresenter> implements PaymentKeretaPresenter.View {
    RecyclerView recyclerView;
    RecyclerView recyclerViewPenumpang;
    RecyclerView rincianHargaView;
    TextView totalTxt;
    Button pilihKursiBtn;
    Button lanjutBtn;

    private DecimalFormat decimalFormat;
    /**
     * Replaced after seat selection in onActivityResult, so checkout and cancel always use the
     * latest order, including any seats picked on the seat map.
     */
    private OrderKeretaResponsePojo dataOrder;
    private SimpleDateFormat sdf,sdf1;
    private ProgressDialog progressDialog;
    /**
     * Pattern with no grouping and no fraction digits, so the total goes to the server as a plain
     * integer string; for example 150000.0 becomes "150000".
     */
    private DecimalFormat df1 = new DecimalFormat("########");
    private BaseRecyclerAdapter keretaAdapter;
    private List<OrderKeretaResponsePojo.DataKereta> keretaList;
    private ArrayList<PenumpangKeretaBean> penumpangKeretaList;
    /**
     * penumpangAdapter is recreated every time seats come back from the seat map;
     * rincianHargaAdapter is built once.
     */
    private BaseRecyclerAdapter penumpangAdapter, rincianHargaAdapter;
    private List<RincianHargaBean> rincianHargaList;
    private AlertDialog konfirmDialog;
    private SetupDataBean dataBean;
    private CustomerInfoBean customerData;
    private PrefManager prefManager;

    /**
     * Request code checked in onActivityResult to recognise the result of the seat map screen.
     */
    private final int REQUEST_KURSI = 1;

    @Override
    protected PaymentKeretaPresenter initPresenter() {
        return new PaymentKeretaPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_kereta);
        onShowSlideLeft();
        recyclerView = $(R.id.recyclerView);
        recyclerViewPenumpang = $(R.id.recyclerViewPenumpang);
        rincianHargaView = $(R.id.rincianHargaView);
        totalTxt = $(R.id.totalTxt);
        pilihKursiBtn = $(R.id.pilihKursiBtn);
        lanjutBtn = $(R.id.lanjutBtn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Detail Pesanan");
        initSetup();
    }

    /**
     * Order matters here: dataOrder and prefManager must be set before the adapter builders, which
     * read both. dataBean and customerData are only needed later, when the confirm dialog's YA
     * button is pressed.
     */
    private void initSetup(){
        // sdf1 parses infant birth dates as eight digits (year, month, day) and sdf reformats them
        // as day, short month name and year for display.
        sdf = new SimpleDateFormat("dd MMM yyyy");
        sdf1 = new SimpleDateFormat("yyyyMMdd");
        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setMessage("Mohon tunggu, permintaan Anda sedang diproses.");
        // Grouping pattern for amounts on screen; 1500000 prints as "1,500,000" with the default
        // locale's grouping separator.
        decimalFormat = new DecimalFormat("#,###,###");
        dataOrder = (OrderKeretaResponsePojo) getIntent().getSerializableExtra("data");
        prefManager = new PrefManager(this);
        initKaretaAdapter();
        initPenumpangAdapter();
        initDetailHarga();
        // Both buttons share one listener, which tells them apart by view id.
        pilihKursiBtn.setOnClickListener(onClickListener);
        lanjutBtn.setOnClickListener(onClickListener);
        dataBean = new Gson().fromJson(prefManager.grabString("data_kereta"),SetupDataBean.class);
        customerData = new Gson().fromJson(prefManager.grabString("data_customer_kereta"), CustomerInfoBean.class);
        // Built once and reused; the dialog cannot be cancelled, so the user must pick YA or
        // TIDAK.
        konfirmDialog = new AlertDialog.Builder(this).create();
        konfirmDialog.setTitle("Konfirmasi");
        konfirmDialog.setMessage("Harap pastikan data yang diisi sudah benar. Anda akan melanjutkan ke proses pembayaran.");
        konfirmDialog.setCancelable(false);
        konfirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sends the registration number, transaction id, integer total, customer email and
                // name, secret key, session id and the departure leg's passenger list; the
                // presenter reports back through onShowProgress, onSuccess or onErrorMsg.
                presenter.checkoutPayment(dataBean.getRegNomor(),
                        dataOrder.getData().getTrxId(),
                        df1.format(dataOrder.getData().getTotPublicPrice()),
                        customerData.getEmail(),
                        customerData.getNamaLengkap(),
                        dataBean.getSecretKey(),
                        dataBean.getSesionId(),
                        dataOrder.getData().getDepartures().getPassengerListPax());
            }
        });
        konfirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "TIDAK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Fills one row per leg: departures always, plus returns when the round-trip flag in
     * preferences is set.
     */
    private void initKaretaAdapter(){
        keretaList = new ArrayList<>();
        if(prefManager.grabBoolean("is_kereta_pulang_pergi")){
            keretaList.add(dataOrder.getData().getDepartures());
            keretaList.add(dataOrder.getData().getReturns());
        }else {
            keretaList.add(dataOrder.getData().getDepartures());
        }
        keretaAdapter = new BaseRecyclerAdapter<>(keretaList).onCreateVHolder(new OrderKeretaBindView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(keretaAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
    }
    /**
     * Called from initSetup and again after seat selection. The divider check stops a second
     * decoration being stacked on each reload, which would double the separators.
     */
    private void initPenumpangAdapter(){
        initDataPenumpang();
        penumpangAdapter = new BaseRecyclerAdapter<>(penumpangKeretaList).onCreateVHolder(new PenumpangInfoBindView());
        recyclerViewPenumpang.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPenumpang.setAdapter(penumpangAdapter);
        recyclerViewPenumpang.setNestedScrollingEnabled(false);
        if(recyclerViewPenumpang.getItemDecorationCount()==0) {
            recyclerViewPenumpang.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
    }
    /**
     * Builds the display list from the departure leg's passengers, adults first and then infants,
     * as a new list each time so a reload does not append duplicates.
     */
    private void initDataPenumpang(){
        penumpangKeretaList = new ArrayList<>();
        OrderKeretaResponsePojo.Adult adult;
        OrderKeretaResponsePojo.Infant infant;
        PenumpangKeretaBean item;
        // Adults have type 1. The departure seat text joins wagon code, wagon number, "Kursi" and
        // row plus column, so wagon code "EKS", number 2, row 5 and column "A" give "EKS 2, Kursi
        // 5A".
        for(int i=0;i<dataOrder.getData().getDepartures().getPassengerListPax().getListTypeAdult().getAdult().size();i++){
            adult = dataOrder.getData().getDepartures().getPassengerListPax().getListTypeAdult().getAdult().get(i);
            item = new PenumpangKeretaBean();
            item.setNamaPenumpang(adult.getFirstName());
            item.setNoIdentitas(adult.getIdCard());
            item.setPulangPergi(prefManager.grabBoolean("is_kereta_pulang_pergi"));
            item.setTipe(1);
            item.setPergi(adult.getWagonCode()+" "+adult.getWagonNo()+", Kursi "+adult.getSeatRow()+adult.getSeatColumn());
            if(prefManager.grabBoolean("is_kereta_pulang_pergi")){
                // On a round trip the return leg is read at the same index, so both legs must list
                // the same adults in the same order and count.
                adult = dataOrder.getData().getReturns().getPassengerListPax().getListTypeAdult().getAdult().get(i);
                item.setPulang(adult.getWagonCode()+" "+adult.getWagonNo()+", Kursi "+adult.getSeatRow()+adult.getSeatColumn());
            }
            penumpangKeretaList.add(item);
        }
        // Infants have type 2, with an empty id and seat text, because only their name and birth
        // date are shown.
        for(int j=0;j<dataOrder.getData().getDepartures().getPassengerListPax().getListTypeInfant().getInfant().size();j++){
            infant = dataOrder.getData().getDepartures().getPassengerListPax().getListTypeInfant().getInfant().get(j);
            item = new PenumpangKeretaBean();
            item.setNamaPenumpang(infant.getFirstName());
            item.setNoIdentitas("");
            item.setPulangPergi(prefManager.grabBoolean("is_kereta_pulang_pergi"));
            item.setTipe(2);
            item.setPergi("");
            try {
                // If the birth date cannot be parsed, the trace is printed and the infant row is
                // still added without a birth date.
                item.setTglLahir(sdf.format(sdf1.parse(infant.getDob())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            penumpangKeretaList.add(item);
        }
    }

    /**
     * Builds one price card for departure and, on a round trip, a second card for return. The
     * total shown comes from the order's overall public price, not from adding up the card rows.
     */
    public void initDetailHarga(){
        rincianHargaList = new ArrayList<>();
        rincianHargaAdapter = new BaseRecyclerAdapter<>(rincianHargaList).onCreateVHolder(new DetailHargaKeretaBindView());
        rincianHargaView.setLayoutManager(new LinearLayoutManager(this));
        rincianHargaView.setAdapter(rincianHargaAdapter);
        rincianHargaView.setNestedScrollingEnabled(false);
        rincianHargaView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        rincianHargaList.add(rincianPergi());
        if(prefManager.grabBoolean("is_kereta_pulang_pergi")){
            rincianHargaList.add(rincianPulang());
        }
        totalTxt.setText("IDR "+decimalFormat.format(dataOrder.getData().getTotPublicPrice()));
    }

    /**
     * Rows in order: the adult fare with its passenger count, then the infant fare only when there
     * is at least one infant, then the fee. With 2 adults and 0 infants this gives the rows
     * "Dewasa (2x)" and "Convenience Fee".
     */
    private RincianHargaBean rincianPergi(){
        RincianHargaBean pergiItem;
        RincianHargaBean.SubRincianHarga subRincianHarga;
        List<RincianHargaBean.SubRincianHarga> subRincianHargas;
        pergiItem = new RincianHargaBean();
        pergiItem.setTitle("Kereta Pergi");
        subRincianHargas = new ArrayList<>();
        //adult fare
        subRincianHarga = pergiItem.new SubRincianHarga();
        subRincianHarga.setRincianTitle("Dewasa ("+dataOrder.getData().getDepartures().getPaxAdult()+"x)");
        subRincianHarga.setValue("IDR "+decimalFormat.format(dataOrder.getData().getDepartures().getTotAdultFare()));
        subRincianHargas.add(subRincianHarga);
        if(dataOrder.getData().getDepartures().getPaxInfant()>0){
            //infant fare
            subRincianHarga = pergiItem.new SubRincianHarga();
            subRincianHarga.setRincianTitle("Bayi ("+dataOrder.getData().getDepartures().getPaxInfant()+"x)");
            subRincianHarga.setValue("IDR "+decimalFormat.format(dataOrder.getData().getDepartures().getTotInfantFare()));
            subRincianHargas.add(subRincianHarga);
        }
        //admin fee
        subRincianHarga = pergiItem.new SubRincianHarga();
        subRincianHarga.setRincianTitle("Convenience Fee");
        subRincianHarga.setValue("IDR "+decimalFormat.format(dataOrder.getData().getDepartures().getAdminFee()));
        subRincianHargas.add(subRincianHarga);
        pergiItem.setSubRincianHargas(subRincianHargas);
        return pergiItem;
    }

    /**
     * Mirrors rincianPergi for the return leg, reading the returns data; its fee row is labelled
     * "Biaya Layanan".
     */
    private RincianHargaBean rincianPulang(){
        RincianHargaBean pulangItem;
        RincianHargaBean.SubRincianHarga subRincianHarga;
        List<RincianHargaBean.SubRincianHarga> subRincianHargas;
        pulangItem = new RincianHargaBean();
        pulangItem.setTitle("Kereta Pulang");
        subRincianHargas = new ArrayList<>();
        //adult fare
        subRincianHarga = pulangItem.new SubRincianHarga();
        subRincianHarga.setRincianTitle("Dewasa ("+dataOrder.getData().getReturns().getPaxAdult()+"x)");
        subRincianHarga.setValue("IDR "+decimalFormat.format(dataOrder.getData().getReturns().getTotAdultFare()));
        subRincianHargas.add(subRincianHarga);
        if(dataOrder.getData().getReturns().getPaxInfant()>0){
            //infant fare
            subRincianHarga = pulangItem.new SubRincianHarga();
            subRincianHarga.setRincianTitle("Bayi ("+dataOrder.getData().getReturns().getPaxInfant()+"x)");
            subRincianHarga.setValue("IDR "+decimalFormat.format(dataOrder.getData().getReturns().getTotInfantFare()));
            subRincianHargas.add(subRincianHarga);
        }
        //admin fee
        subRincianHarga = pulangItem.new SubRincianHarga();
        subRincianHarga.setRincianTitle("Biaya Layanan");
        subRincianHarga.setValue("IDR "+decimalFormat.format(dataOrder.getData().getReturns().getAdminFee()));
        subRincianHargas.add(subRincianHarga);
        pulangItem.setSubRincianHargas(subRincianHargas);
        return pulangItem;
    }
    /**
     * Initialised as a field, so it already exists when initSetup attaches it to the buttons.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.lanjutBtn){
                konfirmDialog.show();
            }else if(view.getId()==R.id.pilihKursiBtn){
                // Passes the current order to the seat map, which is expected to send back an
                // updated order under the same "data" key.
                startActivityForResult(getIntent(SeatMapKeretaActivity.class).putExtra("data",dataOrder),REQUEST_KURSI);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the passenger list depends on seat choices, so the train rows and price cards are
        // left as they are.
        if(resultCode==RESULT_OK && requestCode==REQUEST_KURSI){
            dataOrder = (OrderKeretaResponsePojo) data.getSerializableExtra("data");
            initPenumpangAdapter();
        }
    }

    /**
     * Back does not leave straight away: confirming YA asks the presenter to delete the order, and
     * the screen closes only in onDeleteSuccess.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("Apakah Anda ingin membatalkan pesanan ini?");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "YA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.deleteOrder(dataOrder.getData().getTrxId());
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "TIDAK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar up arrow goes through the same cancel confirmation as the hardware back
            // button.
            case android.R.id.home :
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * progressDialog is shared by these two callbacks, so the presenter is expected to call them
     * in pairs around each request.
     */
    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onErrorMsg(String message) {
        showMessage(DialogPesan.GAGAL, message);
    }

    /**
     * Calls super.onBackPressed because this class's own onBackPressed would show the cancel
     * dialog again instead of closing.
     */
    @Override
    public void onDeleteSuccess() {
        super.onBackPressed();
        onShowSlideRight();
    }

    /**
     * The success dialog cannot be cancelled. Its submit button returns to HomeKeretaActivity with
     * CLEAR_TOP and a "finish" extra, clearing the screens stacked above it.
     */
    @Override
    public void onSuccess(final PaymentTikeyResponsePojo value) {
        final DialogPesan dp = new DialogPesan(this).setTipePesan(DialogPesan.SUKSES).setPesan("Pembayaran Tiket Kereta Berhasil.").setTitleHeader("TRANSAKSI SUKSES");
        dp.setCancelable(false);
        dp.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dp.dismiss();
                startActivity(getIntent(HomeKeretaActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("finish",true));
            }
        });
        // The ticket button opens the returned URL as a PDF. NO_HISTORY keeps the viewer off the
        // back stack, so the success dialog is still there when the user comes back.
        dp.showButtonTiket(true)
                .onTiketSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = value.getData().getUrl();
                        Uri mUri = Uri.parse(url);
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.setDataAndType(mUri,"application/pdf");
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(mIntent);
                    }
                });
        dp.show();
    }
}
