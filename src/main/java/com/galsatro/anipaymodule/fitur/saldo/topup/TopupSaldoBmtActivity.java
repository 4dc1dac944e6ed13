/*
 * Moves money between the user's BMT account and the wallet, in the direction chosen by the "tipe"
 * extra. On open it asks the presenter for account info to label the account number. Typing an
 * amount enables the button, and the button sends an inquiry with that amount. The presenter
 * answers through the View callbacks: onSuccessInquiry fills a confirmation popup, whose submit
 * sends the payment, and onSuccessPayment clears the input and shows a receipt. Both requests
 * carry the methode chosen in initSetup, and progress is shown either inline through the loading
 * view or in a modal progress dialog, depending on which callback the presenter invokes.
 */
package com.galsatro.anipaymodule.fitur.saldo.topup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.topup.inquiry.response.InqRekBMTResponse;
import com.galsatro.anipaymodule.pojos.anipay.topup.trx.response.TrxRekBMTResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.imfa.TopupSaldoPresenter;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.NumberTextWatcherForThousandAnipay;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TopupSaldoBmtActivity extends BaseActivity<TopupSaldoPresenter> implements TopupSaldoPresenter.View {

    TextView noRekTxt, deskTxt, notesTxt, jmlKirimSaldoTxt;
    Button lanjutBtn;
    EditText totalTopupEdit;
    LinearLayout mainLayout;
    LoadingAnipayView loadingAnipayView;
    /**
     * The procode set once in initSetup from the tipe extra; it is sent with both the inquiry and
     * the payment.
     */
    private String methode;
    private ProgressDialog progressDialog;
    /**
     * Request timestamp format; each request formats a new Date, so the inquiry and the payment
     * carry different times.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TextWatcher textWatcherListener = new TotalTopupWatcher();
    /**
     * Step codes passed to the presenter, one with the inquiry and one with the payment.
     */
    private static final String INQUIRY_KIRIM_TOPUP = "BTRX-37";
    private static final String PAYMENT_KIRIM_TOPUP = "BTRX-3839";
    /**
     * Created once in initSetup with PaymentClickListener as its submit action and reused for
     * every inquiry result.
     */
    private DataDisplayAnipayPopup dataDisplayPopup;
    Toolbar toolBar;

    @Override
    protected TopupSaldoPresenter initPresenter() {
        return new TopupSaldoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_saldo_bmt);
        // Pairs with onShowSlideRight in onBackPressed.
        onShowSlideLeft();
        totalTopupEdit = $(R.id.totalTopupEdit);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        noRekTxt = $(R.id.noRekTxt);
        deskTxt = $(R.id.deskTxt);
        notesTxt = $(R.id.notesTxt);
        jmlKirimSaldoTxt = $(R.id.jmlKirimSaldoTxt);
        loadingAnipayView = $(R.id.loadingView);
        toolBar = $(R.id.toolBar);
        // Must come before any getSupportActionBar call, including the title set in initSetup,
        // because the action bar comes from this toolbar.
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initSetup();
    }

    private void initSetup() {
        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setMessage(getString(R.string.msg_mohon_tunggu));
        progressDialog.setCancelable(false);
        // The button starts disabled; LengthCheckListener turns it on once the amount field has
        // content.
        lanjutBtn.setEnabled(false);
        mainLayout.setOnClickListener(new HideKeyboardClickListener());
        lanjutBtn.setOnClickListener(new InquiryClickListener());
        // The watcher formats the amount with thousand separators and reports the text length to
        // LengthCheckListener.
        totalTopupEdit.addTextChangedListener(new NumberTextWatcherForThousandAnipay(totalTopupEdit, new LengthCheckListener()));
        dataDisplayPopup = new DataDisplayAnipayPopup(this, new PaymentClickListener());
        // Requests account info as soon as the screen opens; the loading view's retry repeats the
        // same call with a fresh timestamp.
        presenter.infoSaldoBMT(sdf.format(new Date()), "IMFA");
        loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.infoSaldoBMT(sdf.format(new Date()), "IMFA");
            }
        });

        // A missing extra defaults to 0, which picks the top-up into the wallet; any other value
        // picks sending to the BMT account.
        if(getIntent().getIntExtra("tipe", 0) == 0) {
            // topup saldo dari rekening BMT
            getSupportActionBar().setTitle("Topup Rekening BMT");
            methode = ProcodeAnipay.TOPUP_EVA_ADMIN_BMT;
            jmlKirimSaldoTxt.setText("Jumlah Top Up");
            deskTxt.setText("Transaksi ini akan memindahkan saldo dari rekening BMT Anda ke Dompet");
            notesTxt.setText("Transaksi topup saldo ini akan dibebani biaya administrasi sesuai ketentuan yang berlaku di BMT.");
        } else {
            // kirim ke rek di bmt
            getSupportActionBar().setTitle("Kirim Ke Rekening Di BMT");
            methode = ProcodeAnipay.KIRIM_SALDO_KE_BMT;
            jmlKirimSaldoTxt.setText("Jumlah saldo yang dikirim");
            deskTxt.setText("Transaksi ini akan memindahkan saldo ke rekening Anda di BMT");
            notesTxt.setText("Transaksi kirim saldo ini akan dibebani biaya administrasi sesuai ketentuan yang berlaku di BMT.");
        }
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSuccessInquiry(InqRekBMTResponse responseData) {
        // Reformats the customer data for display: underscores become line breaks, "$" and "'"
        // become "Rp ", and each colon gets a break after it; e.g. "Nama:A_Jml:$5.000" becomes
        // "Nama:\nA\nJml:\nRp 5.000".
        dataDisplayPopup.setValueToDisplay(responseData.getData().getCustomerData().replace("_", "\n").replace("$", "Rp ").replace("'", "Rp ").replace(":", ":\n"))
                .setTextSubmitBtn("Lanjut").show();
    }

    @Override
    public void onSuccessPayment(TrxRekBMTResponse responseData) {
        // The field is reset and the button disabled, so a new amount must be entered before
        // another inquiry.
        totalTopupEdit.setText("");
        lanjutBtn.setEnabled(false);
        tampilDilogDetail(responseData);
        dataDisplayPopup.dismiss();
    }

    @Override
    public void onShowLoading() {
        loadingAnipayView.show();
    }

    @Override
    public void onHideLoading() {
        loadingAnipayView.hide();
    }

    @Override
    public void onShowMgsOnly(String msg) {
        loadingAnipayView.showMsgOnly(msg);
    }

    @Override
    public void onFailed(String msg) {
        loadingAnipayView.onError(msg);
    }

    @Override
    public void onInfoBMTSuccess(InqRekBMTResponse responseData) {
        // With no response only the stored account number is shown; otherwise " - " and the name
        // are appended when the name is not empty.
        if(responseData == null) {
            // tidak ada data rekening bmt
            noRekTxt.setText(PrefManager.grabString("no_rek_bmt"));
        } else {
            noRekTxt.setText(PrefManager.grabString("no_rek_bmt") + (responseData.getData().getNama().isEmpty() ? "" : " - " + responseData.getData().getNama()));
        }
    }

    @Override
    public void onShowProgress() {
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
        // Opens the login verification screen; this activity is not finished here.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    private String formatDouble(String data) {
        DecimalFormat format = new DecimalFormat("#,###,###");
        return format.format(new Double(data.replace("$", "").replace("'", "")));
    }

    private String formatDouble(int data) {
        DecimalFormat format = new DecimalFormat("#,###,###");
        return format.format(new Double(data));
    }

    private void tampilDilogDetail(TrxRekBMTResponse trxRetailResponse) {
        // The customer data's first 12 characters are a timestamp in ddMMyyHHmmss, which parseTgl1
        // turns into the dated line; the rest is the detail text, whose underscores become HTML
        // line breaks.
        String cpData = trxRetailResponse.getData().getCustomerData().substring(12, trxRetailResponse.getData().getCustomerData().length());
        cpData = cpData.replace("_", "<br/>");
        final WindowBerhasil windowBerhasil = new WindowBerhasil(TopupSaldoBmtActivity.this).setContent("<div style='width:100%;'><br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div>" +
                "<br/>" +
                "<br/>" +
                "<div style='width:100%;font-size:18px'>" + this.parseTgl1(trxRetailResponse.getData().getCustomerData().substring(0, 12)) + "</div>" +
                "<div style='width:100%;font-size:18px'>" + cpData + "</div>" +
                "</div>");
        // Hides the paid-amount display and the print button on the receipt.
        windowBerhasil.hideUangBayar(true);
        windowBerhasil.hidePrintButton(true);
        // Closing the receipt dismisses it and leaves this screen through onBackPressed, so the
        // slide-right exit also plays.
        windowBerhasil.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowBerhasil.dismiss();
                TopupSaldoBmtActivity.this.onBackPressed();
            }
        });
        windowBerhasil.show();
    }

    /**
     * Converts a ddMMyyHHmmss string to dd/MM/yyyy HH:mm:ss. On a parse error it logs the stack
     * trace and returns null.
     */
    private String parseTgl1(String tgl) {
        SimpleDateFormat source = new SimpleDateFormat("ddMMyyHHmmss");
        String res = null;
        try {
            Date date = source.parse(tgl);
            SimpleDateFormat target = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            res = target.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so that this slide animation replaces the default exit.
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow goes through onBackPressed so it plays the same slide-right exit.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    class HideKeyboardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the background outside the input hides the soft keyboard.
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(TopupSaldoBmtActivity.this);
        }
    }

    class LengthCheckListener implements NumberTextWatcherForThousandAnipay.OnCheckLength {
        @Override
        public void onChecked(int length) {
            // Any positive length enables the button; zero disables it again.
            if(length > 0) {
                lanjutBtn.setEnabled(true);
            } else {
                lanjutBtn.setEnabled(false);
            }
        }
    }

    class TotalTopupWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(totalTopupEdit.getText().length() > 0) {
                lanjutBtn.setEnabled(true);
            } else {
                lanjutBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class InquiryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(TopupSaldoBmtActivity.this);
            // Strips commas and dots so a formatted amount such as "1,500,000" is sent as
            // "1500000", along with a new timestamp.
            presenter.inquiryTopupTrx(totalTopupEdit.getText().toString().replace(",", "").replace(".", ""),
                    sdf.format(new Date()), "IMFA", INQUIRY_KIRIM_TOPUP, methode);
        }
    }

    class PaymentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the field again instead of reusing the inquiry's value, so the amount in the
            // field at submit time is the one sent, stripped the same way.
            presenter.paymentTopupTrx(totalTopupEdit.getText().toString().replace(",", "").replace(".", ""),
                    sdf.format(new Date()), "IMFA", PAYMENT_KIRIM_TOPUP, methode);
        }
    }
}
