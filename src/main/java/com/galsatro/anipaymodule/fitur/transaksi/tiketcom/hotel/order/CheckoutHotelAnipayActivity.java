/*
 * Shows a review of a hotel booking and drives its payment. The guest bean, the order response and
 * the checkout-login response arrive as serializable extras, which setupDataDetail reads during
 * onCreate, and every later step reads those three fields. Tapping the pay layout calls the
 * presenter's checkCustomer. Each success callback then issues the next call:
 * onCheckCustomerSuccess requests payment, onSuccess confirms the transaction, and
 * onConfirmSuccess shows a success dialog that leads back to the category screen. Failures appear
 * as failure dialogs, and an expired session opens login verification.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.kategori.KategoriAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean.CustomerInfoAnipayBean;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.check_customer.response.CheckoutCustomerResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.confirm_transaction.response.ConfirmTransaksiResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.hotel.order.CheckuotHotelPresenter;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.DecimalFormat;

public class CheckoutHotelAnipayActivity extends BaseActivity<CheckuotHotelPresenter> implements View.OnClickListener, CheckuotHotelPresenter.View {
    /**
     * These three fields are filled only by setupDataDetail from the intent extras, so they stay
     * null until onCreate runs it; onClick and onSuccess both read them.
     */
    private CheckOutLoginResponse checkOutLogin;
    private CustomerInfoAnipayBean customerData;
    private TiketAnipayResponse dataKamar;
    private ProgressDialog progressDialog;

    //UI
    RelativeLayout layoutBtnBayar, loadingLayout;
    TextView hotelTxt;
    TextView phoneTxt;
    TextView checkinTxt;
    TextView checkoutTxt;
    TextView kamarTxt;
    TextView detailKamarTxt;
    TextView pajakTxt;
    TextView orderIdTxt;
    TextView tamuTxt;
    TextView totalTxt;
    TextView textLoading;

    @Override
    protected CheckuotHotelPresenter initPresenter() {
        return new CheckuotHotelPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasan_pesanan_hotel_anipay);
        getSupportActionBar().setTitle(R.string.title_ulasan_pesanan_hotel_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        hotelTxt = findViewById(R.id.hotelTxt);
        checkinTxt = findViewById(R.id.checkinTxt);
        checkoutTxt = findViewById(R.id.checkoutTxt);
        kamarTxt = findViewById(R.id.kamarTxt);
        detailKamarTxt = findViewById(R.id.detailKamarTxt);
        tamuTxt = findViewById(R.id.tamuTxt);
        pajakTxt = findViewById(R.id.pajakTxt);
        totalTxt = findViewById(R.id.totalTxt);
        layoutBtnBayar = findViewById(R.id.layoutBtnBayar);
        phoneTxt = findViewById(R.id.phoneTxt);
        loadingLayout = findViewById(R.id.loadingLayout);
        textLoading = findViewById(R.id.textLoading);
        orderIdTxt = findViewById(R.id.orderIdTxt);

        // The dialog cannot be cancelled by the user, so only onHideProgress removes it.
        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.txt_permintaan_proses));

        layoutBtnBayar.setOnClickListener(this);
        setupDataDetail();
    }

    @Override
    public void onSuccess(TiketAnipayResponse data) {
        // Order id and grand total come from the response given to this callback, while email and
        // first name come from the guest bean. If the previous screen swapped in another guest's
        // name, that name is the one sent.
        presenter.confirmTransaksi(data.getData().getOrderId(), data.getData().getGrandTotal(),
                customerData.getEmail(), customerData.getFirstName());
    }

    @Override
    public void onConfirmSuccess(ConfirmTransaksiResponse data) {
        DialogPesan dp = new DialogPesan(this).setTipePesan(DialogPesan.SUKSES)
                .setPesan("Pembayaran Tiiket Hotel Berhasil...").setTitleHeader("Pembayaran Berhasil");
        dp.setCancelable(false);
        // The dialog cannot be cancelled, so its submit button is the only way out. That button
        // opens the category screen with clearing flags and finishes this screen, so back does not
        // return to a paid order.
        dp.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dp.dismiss();
                Intent in = new Intent(CheckoutHotelAnipayActivity.this, KategoriAnipayActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });
        dp.show();
    }

    @Override
    public void onCheckCustomerSuccess(CheckoutCustomerResponse data) {
        // Payment is requested only after the customer check succeeds, and the check's response is
        // not inspected.
        presenter.requestPayment();
    }

    @Override
    public void onShowProgress() {
        // This guard keeps a repeated show request from showing an already visible dialog again.
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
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
    public void onUpdateApp() {

    }

    @Override
    public void onSessionExpired() {
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onClick(View view) {
        int s = view.getId();
        if (s == R.id.layoutBtnBayar) {
            // The same five guest values are passed twice, once for the orderer and once for the
            // guest. The phone is the country code joined to the number, so "62" and "81234567"
            // give "6281234567". The URI comes from the login response and the token comes from
            // the "token_hotel" preference.
            CheckOutLoginResponse.Data data = checkOutLogin.getData();
            presenter.checkCustomer(data.getNextCheckoutUri(),
                    dataKamar.getData().getMyorder().getData().get(0).getOrderDetailId(),
                    customerData.getSalutation(), customerData.getFirstName(), customerData.getLastName(),
                    customerData.getEmail(), customerData.getKodeNegara()+customerData.getPhone(),
                    customerData.getSalutation(), customerData.getFirstName(), customerData.getLastName(),
                    customerData.getEmail(), customerData.getKodeNegara()+customerData.getPhone(),
                    PrefManager.grabString("token_hotel"));
        }
    }

    private void setupDataDetail() {
        // Only the first item of the order list is shown. This pattern groups digits in threes
        // using the default locale's separator and prints no fraction digits.
        DecimalFormat df = new DecimalFormat("#,###,###");
        Intent in = getIntent();
        customerData = (CustomerInfoAnipayBean) in.getSerializableExtra("dataUser");
        dataKamar = (TiketAnipayResponse) in.getSerializableExtra("dataKamar");
        checkOutLogin = (CheckOutLoginResponse) in.getSerializableExtra("checkoutLogin");
        hotelTxt.setText(dataKamar.getData().getMyorder().getData().get(0).getOrderName());
        checkinTxt.setText(dataKamar.getData().getMyorder().getData().get(0).getDetail().getStartdate());
        checkoutTxt.setText(dataKamar.getData().getMyorder().getData().get(0).getDetail().getEnddate());
        kamarTxt.setText(dataKamar.getData().getMyorder().getData().get(0).getOrderNameDetail());
        // Tax is tested by its truncated int value, so a tax of 0.4 prints "-", while 45000 prints
        // "IDR 45,000".
        pajakTxt.setText(dataKamar.getData().getMyorder().getTotalTax().intValue() == 0 ? "-" : "IDR "+df.format(dataKamar.getData().getMyorder().getTotalTax()));
        // The total is truncated to a whole number before it is formatted, so 1250000.9 shows as
        // "IDR 1,250,000".
        totalTxt.setText("IDR "+df.format(new Double(dataKamar.getData().getMyorder().getTotal().intValue())));
        orderIdTxt.setText(dataKamar.getData().getMyorder().getData().get(0).getOrderDetailId());
        tamuTxt.setText(customerData.getSalutation()+" "+customerData.getFirstName()+" "+customerData.getLastName());
        phoneTxt.setText(customerData.getKodeNegara()+customerData.getPhone());

        String room = dataKamar.getData().getMyorder().getData().get(0).getDetail().getRooms();
        String night = dataKamar.getData().getMyorder().getData().get(0).getDetail().getNights();
        String price = df.format(dataKamar.getData().getMyorder().getData().get(0).getDetail().getPricePerNight());
        // Produces a line such as "2 kamar x 3 malam x IDR 450,000"; rooms and nights are shown as
        // the strings received.
        detailKamarTxt.setText(room+" kamar x "+night+" malam x IDR "+price);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-right animation after super mirrors the slide-left entry set in onCreate.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action-bar up arrow behaves like back, including its animation.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
