/*
 * Shows a train-ticket order summary built from intent extras and runs a two-step payment through
 * the presenter. setupInit reads the order, the departure and return trains and the customer data,
 * binds the views, and then setupDetailOrder fills the trip list, the passenger list and the price
 * lines. Tapping the pay button calls checkoutPayment. onCheckoutSuccess then passes the returned
 * order id and grand total, with the customer's email and name, to confirmTransaksi.
 * onConfirmSuccess shows a success dialog that resets the task to the category screen, and the
 * presenter drives the progress, error and session-expiry callbacks.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.PenumpangKeretaBean;
import com.galsatro.anipaymodule.fitur.kategori.KategoriAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean.CustomerInfoAnipayBean;
import com.galsatro.anipaymodule.holder.kereta.ItemDetailBindView;
import com.galsatro.anipaymodule.holder.kereta.PenumpangTrainBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.confirm_transaction.response.ConfirmTransaksiResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.payment.response.CheckoutPaymentResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.order.response.OrderTrainResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.kereta.order.CheckoutKeretaPresenter;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CheckoutPesananKeretaActivity extends BaseActivity<CheckoutKeretaPresenter> implements CheckoutKeretaPresenter.View {

    TextView hargaBerangkatTxt, totalTxt, hargaPulangTxt;
    LinearLayout biayaPulangLayout;
    RecyclerView recyclerView, recyclerViewPenumpang;
    RelativeLayout layoutBtnBayar;
    TextView orderIdTxt;
    TextView subtotalTitle,biayaLainTxt;

    /**
     * Filled from intent extras in setupInit. returnTrain is read only when the order holds more
     * than one leg.
     */
    private DaftarKeretaAnipayResponse.DataTrain departureTrain;
    private DaftarKeretaAnipayResponse.DataTrain returnTrain;
    private OrderTrainResponse dataDetailOrder;
    private CustomerInfoAnipayBean customerData;
    /**
     * Both adapters are created in setupDetailOrder. adapterDetail keeps the same list object that
     * the return train is later appended to.
     */
    private BaseRecyclerAdapter adapterDetail,adapterPenumpang;
    /**
     * Created in setupInit and shared by onShowProgress and onHideProgress. The isShowing check
     * keeps repeated show calls from calling show again on a dialog already on screen.
     */
    private ProgressDialog progressDialog;

    @Override
    protected CheckoutKeretaPresenter initPresenter() { return new CheckoutKeretaPresenter(this); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bayar_kereta_anipay);
        // Paired with onShowSlideRight in onBackPressed.
        onShowSlideLeft();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Detail Pesanan");
        setupInit();
    }

    @Override
    public void onUpdateApp() { }

    private void setupInit() {

        // The extra keys must match those the caller put. A missing "data_order" leaves null,
        // which makes setupDetailOrder throw inside its try and disable the pay button.
        dataDetailOrder = (OrderTrainResponse) getIntent().getSerializableExtra("data_order");
        departureTrain =   (DaftarKeretaAnipayResponse.DataTrain)getIntent().getSerializableExtra("departure");
        returnTrain =   (DaftarKeretaAnipayResponse.DataTrain)getIntent().getSerializableExtra("return");
        customerData = (CustomerInfoAnipayBean)getIntent().getSerializableExtra("customerData");

        layoutBtnBayar = $(R.id.layoutBtnBayar);
        recyclerView = $(R.id.recyclerView);
        recyclerViewPenumpang = $(R.id.recyclerViewPenumpang);
        hargaBerangkatTxt = $(R.id.hargaBerangkatTxt);
        totalTxt = $(R.id.totalTxt);
        biayaPulangLayout = $(R.id.biayaPulangLayout);
        hargaPulangTxt = $(R.id.hargaPulangTxt);
        orderIdTxt = $(R.id.orderIdTxt);
        subtotalTitle =  $(R.id.subtotalTitle);
        biayaLainTxt =  $(R.id.biayaLainTxt);

        progressDialog = new ProgressDialogLoading(this);

        // The heading follows the stored flag "is_kereta_pulang_pergi", not the number of legs in
        // the order data.
        subtotalTitle.setText( PrefManager.grabBoolean("is_kereta_pulang_pergi") ? "Kereta Pergi" : "Kereta" );

        layoutBtnBayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts checkout. On success the presenter calls onCheckoutSuccess, which chains
                // into the confirm step.
                presenter.checkoutPayment();
            }
        });

        // Must run after the extras are read and the views are bound above, since it uses both.
        setupDetailOrder();
    }

    private void setupDetailOrder() {
        // Every step shares one try. If any step fails, the failure is printed and the pay button
        // is disabled, and every view after it stays unfilled, including the totals.
        try {

            // Hidden by default. It is shown again only in the round-trip branch.
            biayaPulangLayout.setVisibility(View.GONE);
            SimpleDateFormat tanggalInputFormat = new SimpleDateFormat("EEE, dd MMM\nyyyy");
            // Groups digits in threes with no decimals, using the default locale's separator. For
            // example, 350000 becomes "350,000" or "350.000", depending on the locale.
            DecimalFormat formatter = new DecimalFormat("#,###,###");

            // Departure always goes first. In a round trip the return train is added as the second
            // item after this list is handed to the adapter.
            List<DaftarKeretaAnipayResponse.DataTrain> dataList = new ArrayList<>();
            dataList.add(departureTrain);

            OrderTrainResponse.Myorder myorder =  dataDetailOrder.getData().getMyorder();
            adapterDetail = new BaseRecyclerAdapter(dataList).onCreateVHolder(new ItemDetailBindView());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapterDetail);
            recyclerView.setNestedScrollingEnabled(false);

            // The first element of the order data is taken as the departure leg. An empty list
            // throws here and ends the whole method through the catch.
            OrderTrainResponse.Datum datum =  (OrderTrainResponse.Datum) myorder.getData().get(0);
            OrderTrainResponse.Detail detail = myorder.getData().get(0).getDetail();

            orderIdTxt.setText(myorder.getOrderId());
            List<PenumpangKeretaBean> penumpangList = new ArrayList<>();

            // More than one element means a round trip, and element 1 is taken as the return leg.
            if(myorder.getData().size() > 1) {
                dataList.add(returnTrain);
                OrderTrainResponse.Detail detail1 = myorder.getData().get(1).getDetail();
                biayaPulangLayout.setVisibility(View.VISIBLE);
                hargaPulangTxt.setText("IDR "+ formatter.format(myorder.getData().get(1).getDetail().getPrice()));
                PenumpangKeretaBean item;

                // Walks the departure adults and reads the return adult at the same index, so both
                // legs must list adults in the same order. A shorter return list throws and is
                // caught below.
                for (int i = 0; i < detail.getPassengers().getAdult().size(); i++) {
                    OrderTrainResponse.Adult departureAdult = detail.getPassengers().getAdult().get(i);
                    OrderTrainResponse.Adult returnAdult = detail1.getPassengers().getAdult().get(i);
                    // The seat string must split into at least four parts on "-". For example,
                    // "EKS-2-10-B" is shown as "EKS 2, Kursi 10B". Fewer parts throws an index
                    // error that stops the whole summary.
                    String[] splitTempatDudukBerangkat = departureAdult.getSeatNumber().split("-");
                    String[] splitTempatDudukPulang = returnAdult.getSeatNumber().split("-");

                    // Type 1 marks an adult. The true flag marks a row that carries both a
                    // departure seat and a return seat.
                    item = new PenumpangKeretaBean(
                            departureAdult.getSalutation() + " "+ departureAdult.getFullName(),
                            departureAdult.getIdCard(),
                            splitTempatDudukBerangkat[0]+" "+ splitTempatDudukBerangkat[1] +", Kursi "+ splitTempatDudukBerangkat[2]+""+splitTempatDudukBerangkat[3],
                            splitTempatDudukPulang[0]+" "+ splitTempatDudukPulang[1] +", Kursi "+ splitTempatDudukPulang[2]+""+splitTempatDudukPulang[3],
                            1,
                            true
                    );

                    penumpangList.add(item);
                }

                // The infant count arrives as a string and is parsed here, so a non-numeric value
                // throws NumberFormatException. Infants are taken only from the departure leg, as
                // type 2 with no ID and no seats.
                if (Integer.valueOf(detail.getCountInfant()) > 0) {
                    for (OrderTrainResponse.Infant infantDeparture : detail.getPassengers().getInfant() ) {
                        item = new PenumpangKeretaBean(
                                infantDeparture.getSalutation() + " "+ infantDeparture.getFullName(),
                                "",
                                "", "",
                                2,
                                false);
                        penumpangList.add(item);
                    }

                }


            } else {

                PenumpangKeretaBean item;

                // In the one-way branch each adult gets only a departure seat, an empty return
                // seat and the false flag. The seat parsing follows the same four-part rule as
                // above.
                for (int i = 0; i < datum.getDetail().getPassengers().getAdult().size(); i++) {
                    OrderTrainResponse.Adult departureAdult = datum.getDetail().getPassengers().getAdult().get(i);
                    String[] splitTempatDudukBerangkat = departureAdult.getSeatNumber().split("-");
                    item = new PenumpangKeretaBean(
                            departureAdult.getSalutation() + " "+ departureAdult.getFullName(),
                            departureAdult.getIdCard(),
                            splitTempatDudukBerangkat[0]+" "+ splitTempatDudukBerangkat[1] +", Kursi "+ splitTempatDudukBerangkat[2]+""+splitTempatDudukBerangkat[3],
                            "",
                            1,
                            false
                    );
                    penumpangList.add(item);
                }

                // Same infant handling as in the round-trip branch: the count is parsed from a
                // string, and the rows have no seats.
                if (Integer.valueOf(datum.getDetail().getCountInfant()) > 0) {
                    for (OrderTrainResponse.Infant infantDeparture : datum.getDetail().getPassengers().getInfant() ) {
                        item = new PenumpangKeretaBean(
                                infantDeparture.getSalutation() + " "+ infantDeparture.getFullName(),
                                "",
                                "", "",
                                2,
                                false);
                        penumpangList.add(item);
                    }
                }

            }

            // The departure price always comes from the first leg, whichever branch ran.
            hargaBerangkatTxt.setText("IDR "+ formatter.format(myorder.getData().get(0).getDetail().getPrice()));
            adapterPenumpang = new BaseRecyclerAdapter(penumpangList).onCreateVHolder(new PenumpangTrainBindView());
            LinearLayoutManager llm = new LinearLayoutManager(CheckoutPesananKeretaActivity.this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewPenumpang.setLayoutManager(llm);
            recyclerViewPenumpang.setNestedScrollingEnabled(false);
            recyclerViewPenumpang.setAdapter(adapterPenumpang);
            recyclerViewPenumpang.addItemDecoration(new DividerItemDecoration(CheckoutPesananKeretaActivity.this, DividerItemDecoration.VERTICAL));
            // The tax line and the grand total come from the order-level fields, not from summing
            // the leg prices.
            biayaLainTxt.setText("IDR "+ formatter.format(myorder.getTotalTax()));
            totalTxt.setText("IDR "+ formatter.format(myorder.getTotal()));
            // Needed because the return train may have been appended after the adapter was set.
            adapterDetail.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // Blocks checkout whenever any part of the summary could not be built.
            layoutBtnBayar.setEnabled(false);
        }

    }

    @Override
    public void onCheckoutSuccess(CheckoutPaymentResponse response) {
        // Uses the order id and grand total from the checkout response, not from the order extra.
        // The customer name is the first and last name joined by a space.
        presenter.confirmTransaksi(response.getData().getOrderId(),response.getData().getGrandTotal(),customerData.getEmail(),customerData.getFirstName()+" "+customerData.getLastName());
    }

    @Override
    public void onConfirmSuccess(ConfirmTransaksiResponse response) {
        final DialogPesan dp = new DialogPesan(this);
            dp.setTipePesan(DialogPesan.SUKSES)
                    .setPesan("Pembayaran Tiket Kereta Berhasil.")
                    .setTitleHeader("TRANSAKSI SUKSES");
        // Not cancelable, so the submit button is the only way out of the dialog.
        dp.setCancelable(false);
            dp.onSubmit(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dp.dismiss();
                    // CLEAR_TASK with the new-activity flag that the helper presumably sets makes
                    // the category screen the only activity left. finish() also closes this screen
                    // in case the flags do not apply.
                    Intent i = getIntent(KategoriAnipayActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();

                }
            });
            dp.show();
    }

    @Override
    public void onShowProgress() {
        if ( !progressDialog.isShowing() ) {
            progressDialog.show();
        }
    }

    @Override
    public void onErrorMsg(String message) {
        // Shows the presenter's message in a failure dialog. The progress dialog is not dismissed
        // here.
        showMessage(DialogPesan.GAGAL, message);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Opens login on top of this screen without finishing it, so the user can return here
        // after logging in.
        startActivity( new Intent(this,VerifikasiLoginActivity.class) );
    }

    @Override
    public void onBackPressed() { super.onBackPressed(); onShowSlideRight();}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Sends the toolbar's up arrow to onBackPressed, so it closes the screen with the same
            // transition as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
