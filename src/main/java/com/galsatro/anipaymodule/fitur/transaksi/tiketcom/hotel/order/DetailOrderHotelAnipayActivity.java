/*
 * Collects the orderer's details for a hotel booking and leads into the checkout review screen. On
 * create it fills the form from the customer row saved in SQLite and asks the presenter to place
 * the order; onOrderHotelSuccess keeps the response in dataKamar and shows its first item. The
 * continue button validates and saves the form and can swap in another guest's name. After a
 * confirm dialog it runs checkoutPageRequest, and that callback runs checkOutLogin. The login
 * callback then opens CheckoutHotelAnipayActivity with the guest bean, the order response and the
 * login response. A picker supplies the country code, and a text watcher keeps the phone number
 * from starting with zero.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.kode_negara.KodeNegaraAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean.CustomerInfoAnipayBean;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response.CheckoutPageResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.hotel.order.DetailOrderPresenter;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailOrderHotelAnipayActivity extends BaseActivity<DetailOrderPresenter> implements View.OnClickListener, DetailOrderPresenter.View {
    private SqliteHelperAnipay helper;
    private ProgressDialog progressDialog;
    private TiketAnipayResponse dataKamar;
    private CustomerInfoAnipayBean customerData;

    /**
     * Holds the country code as digits only, with "62" as the default. The "+" is added only when
     * it is displayed, so the code that is saved and later joined to the phone has no plus sign.
     */
    private String kodeNegara;
    /**
     * This request code matches the picker's result in onActivityResult.
     */
    private static int REQUEST_KODE_NEGARA = 2;
    private List<String> listTitle;
    private DecimalFormat df;
    private String orderId;
    private ArrayAdapter<String> spinnerAdapter;

    //UI
    TextView namaHotelTxt;
    TextView namaKamarTxt;
    TextView orderIdTxt;
    TextView totalTxt;
    TextView textLoading;
    RelativeLayout loadingLayout;
    TextView checkinTxt;
    TextView checkoutTxt;
    EditText namaLengkapEdit;
    EditText kodeNegaraEdit;
    EditText ponselEdit;
    EditText emailEdit;
    Spinner titleSpinner;
    Button lanjutBtn;
    EditText namaBelakangEdit;

    LinearLayout orangLainLayout;
    SwitchCompat switchLain;
    Spinner titleLainSpinner;
    EditText namaDepanLainEdit;
    EditText namaBelakangLainEdit;

    @Override
    protected DetailOrderPresenter initPresenter() {
        return new DetailOrderPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order_hotel_anipay);
        getSupportActionBar().setTitle(R.string.title_info_pemesan_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        namaHotelTxt = findViewById(R.id.namaHotelTxt);
        namaKamarTxt = findViewById(R.id.namaKamarTxt);
        orderIdTxt = findViewById(R.id.orderIdTxt);
        totalTxt = findViewById(R.id.totalTxt);
        loadingLayout = findViewById(R.id.loadingLayout);
        lanjutBtn = findViewById(R.id.lanjutBtn);
        checkinTxt = findViewById(R.id.checkinTxt);
        checkoutTxt = findViewById(R.id.checkoutTxt);
        namaLengkapEdit = findViewById(R.id.namaLengkapEdit);
        kodeNegaraEdit = findViewById(R.id.kodeNegaraEdit);
        ponselEdit = findViewById(R.id.ponselEdit);
        emailEdit = findViewById(R.id.emailEdit);
        titleSpinner = findViewById(R.id.titleSpinner);
        textLoading = findViewById(R.id.textLoading);
        namaBelakangEdit = findViewById(R.id.namaBelakangEdit);

        orangLainLayout = findViewById(R.id.orangLainLayout);
        switchLain = findViewById(R.id.switchLain);
        titleLainSpinner = findViewById(R.id.titleLainSpinner);
        namaDepanLainEdit = findViewById(R.id.namaDepanLainEdit);
        namaBelakangLainEdit = findViewById(R.id.namaBelakangLainEdit);

        df = new DecimalFormat("#,###,###");

        kodeNegara = "62";
        kodeNegaraEdit.setText("+"+kodeNegara);

        // This dialog and the loadingLayout overlay are separate indicators, driven by separate
        // presenter callbacks.
        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Mohon tunggu...");

        setupOnClick();

        helper = new SqliteHelperAnipay(this);

        // This must run before tampilDataCustomer, which looks up the saved salutation in
        // listTitle. The helper created above must also exist by then.
        setupTitleSpinner();
        tampilDataCustomer();

        // The order request starts at once. dataKamar stays null until onOrderHotelSuccess, and
        // both the confirm action and the final hand-off read it.
        presenter.orderHotel();
        ponselEdit.addTextChangedListener(textListener);

        orangLainLayout.setVisibility(View.GONE);

        // Each toggle clears both of the other guest's name fields, so names typed before the
        // section was hidden are never sent.
        switchLain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                namaDepanLainEdit.setText("");
                namaBelakangLainEdit.setText("");
                orangLainLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onOrderHotelSuccess(TiketAnipayResponse res) {
        // Saves the first order item's delete URI under "order_id_hotel". Every field below reads
        // only index 0 of the order list, and the total is truncated to an int and shown without
        // the "IDR" prefix.
        PrefManager.save("order_id_hotel", res.getData().getMyorder().getData().get(0).getDeleteUri());
        dataKamar = res;
        orderId = res.getData().getMyorder().getData().get(0).getOrderDetailId();
        // The order name is passed through Html.fromHtml, so any markup in it is rendered rather
        // than shown raw.
        namaHotelTxt.setText(Html.fromHtml(res.getData().getMyorder().getData().get(0).getOrderName()));
        namaKamarTxt.setText(res.getData().getMyorder().getData().get(0).getOrderNameDetail());
        orderIdTxt.setText(res.getData().getMyorder().getData().get(0).getOrderDetailId());
        totalTxt.setText(df.format(new Double(res.getData().getMyorder().getTotal().intValue())));
        checkinTxt.setText(res.getData().getMyorder().getData().get(0).getDetail().getStartdate());
        checkoutTxt.setText(res.getData().getMyorder().getData().get(0).getDetail().getEnddate());
    }

    @Override
    public void onCheckoutPageSuccess(CheckoutPageResponse data) {
        // Passes the next checkout URI and the current customerData, including any other-guest
        // name, to the login step.
        presenter.checkOutLogin(data.getData().getNextCheckoutUri(), customerData);
    }

    @Override
    public void onCheckOutLoginSuccess(CheckOutLoginResponse data) {
        // The extra keys must match those read in CheckoutHotelAnipayActivity.setupDataDetail.
        // This screen stays on the back stack below it.
        Intent in = new Intent(this, CheckoutHotelAnipayActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("dataUser", customerData);
        b.putSerializable("dataKamar", dataKamar);
        b.putSerializable("checkoutLogin", data);
        in.putExtras(b);
        startActivity(in);
    }

    @Override
    public void onLoadingShow() {
        loadingLayout.setVisibility(View.VISIBLE);
        textLoading.setText(R.string.txt_permintaan_proses);
    }

    @Override
    public void onLoadingHide() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onOrderFailed(String msg) {
        // Turns "<br/>" into line breaks for the plain-text toast, then closes this screen because
        // there is no order to continue with.
        Toast.makeText(this, msg.replace("<br/>", "\n"), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        // This is the opposite of onOrderFailed: line breaks become "<br/>" before the failure
        // dialog is shown.
        showMessage(DialogPesan.GAGAL, msg.replace("\n","<br/>"));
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
        if (s == R.id.lanjutBtn) {
            // Only first name, phone and email are required; the last name may be empty.
            if(namaLengkapEdit.getText().length() > 0 && ponselEdit.getText().length() > 0 && emailEdit.getText().length() > 0){
                // The form is saved before the other-guest check runs, so the orderer's own
                // details are stored even if that check then fails.
                boolean simpan = helper.simpanCustomerDataAnipay(titleSpinner.getSelectedItem().toString(),
                        namaLengkapEdit.getText().toString(), namaBelakangEdit.getText().toString(), kodeNegara,
                        ponselEdit.getText().toString(), emailEdit.getText().toString());
                if (simpan) {
                    // The bean is reloaded from the database after saving. The other-guest setters
                    // below run only after the save, so the stored row keeps the orderer's name.
                    customerData = helper.getCustomerTiketcomAnipay();
                    if (switchLain.isChecked()) {
                        // Only the other guest's first name is required. Their email and phone
                        // stay those of the orderer.
                        if (namaDepanLainEdit.getText().length() == 0)  {
                            showMessage(DialogPesan.GAGAL, "Data belum lengkap.");
                            return;
                        }
                        customerData.setLastName(namaBelakangLainEdit.getText().toString());
                        customerData.setFirstName(namaDepanLainEdit.getText().toString());
                        customerData.setSalutation(titleLainSpinner.getSelectedItem().toString());
                    }
                    AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setMessage("Pastikan data yang Anda isi sudah sesuai.\nAnda akan melanjutkan ke halaman pembayaran.");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "YA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // The request uses the checkout URI from the order response, and the
                            // flow continues in onCheckoutPageSuccess.
                            presenter.checkoutPageRequest(dataKamar.getData().getCheckout());
                        }
                    });
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "TIDAK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }
            }else {
                showMessage(DialogPesan.GAGAL, getString(R.string.txt_data_blm_lengkap_periksa_kembali));
            }

        } else if (s == R.id.kodeNegaraEdit) {
            Intent in = new Intent(this, KodeNegaraAnipayActivity.class);
            startActivityForResult(in, REQUEST_KODE_NEGARA);
        }
    }

    private void tampilDataCustomer(){
        // With no saved row the fields stay empty and the code stays "62". With a row, the saved
        // code also replaces the default.
        customerData = helper.getCustomerTiketcomAnipay();
        if (null != customerData) {
            kodeNegara = customerData.getKodeNegara();
            namaLengkapEdit.setText(customerData.getFirstName());
            namaBelakangEdit.setText(customerData.getLastName());
            emailEdit.setText(customerData.getEmail());
            ponselEdit.setText(customerData.getPhone());
            kodeNegaraEdit.setText("+"+kodeNegara);
            titleSpinner.setSelection(listTitle.indexOf(customerData.getSalutation()));
        }
    }

    private void setupTitleSpinner(){
        // One adapter backs both spinners, so both offer these three salutations in this order. A
        // salutation's spinner position is its index in this list.
        listTitle = new ArrayList<>();
        listTitle.add("Tuan");
        listTitle.add("Nyonya");
        listTitle.add("Nona");
        spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, listTitle);
        spinnerAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        titleSpinner.setAdapter(spinnerAdapter);
        titleLainSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous code in place. The returned "kode" extra is
        // stored without a plus sign.
        if (resultCode == RESULT_OK && requestCode == REQUEST_KODE_NEGARA) {
            kodeNegara = data.getStringExtra("kode");
            kodeNegaraEdit.setText("+"+kodeNegara);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This field initializer runs before onCreate, so the watcher already exists when onCreate
     * registers it.
     */
    private TextWatcher textListener = new PonselTextWatcher();

    private void setupOnClick() {
        kodeNegaraEdit.setOnClickListener(this);
        lanjutBtn.setOnClickListener(this);
    }

    class PonselTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any text that starts with '0' is wiped entirely, not just the zero. Typing "0" or
            // pasting "08123" leaves an empty field, because the country code is entered
            // separately. Clearing the field runs this watcher again with empty text, and the
            // length check stops it there.
            if (ponselEdit.length() > 0) {
                if (ponselEdit.getText().charAt(0) == '0') {
                    ponselEdit.getText().replace(0, ponselEdit.getText().length(), "");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
