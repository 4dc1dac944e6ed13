/*
 * Runs a two-step transfer of balance to a BMT account. It loads the BMT list into a bottom-sheet
 * picker and reads the target account, amount and message. It sends an inquiry (step 1) through
 * the presenter and shows the returned customer data for confirmation. It then sends the payment
 * (step 2) with the values kept from the inquiry. On payment success it saves the account number
 * for autocomplete and shows a receipt built from the inquiry's parsed customer data, so the
 * inquiry must have succeeded before the payment result arrives.
 */
package com.galsatro.anipaymodule.fitur.saldo.transfer.bmt;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.dialog.DialogDaftarBmt;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.bmt.DaftarBMTResponse;
import com.galsatro.anipaymodule.pojos.anipay.bmt.KirimBMTInquiryResponse;
import com.galsatro.anipaymodule.pojos.anipay.bmt.KirimBMTPaymentResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.bmt.DaftarBMTPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.NumberTextWatcherForThousandAnipay;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives presenter callbacks for the BMT list, the inquiry, the payment, loading and errors, and
 * routes them to the loading view, the progress dialog, the confirmation popup or the receipt
 * window.
 */
public class KirimSaldoBmtActivity extends BaseActivity<DaftarBMTPresenter> implements DaftarBMTPresenter.View {
    Toolbar toolBar;
    Button lanjutBtn;
    EditText jumlahTransferEdit,beritaEdit;
    TextView bmtTujuanTxt,pengirimTxt;
    LoadingAnipayView loadingView;
    TextInputLayout msgInput;
    RelativeLayout mainLayout;
    /**
     * Set only by the picker dialog's value listener; it stays null until the user picks a BMT,
     * which makes isValidInput fail.
     */
    private DaftarBMTResponse.Data2 dataBmt;
    private ProgressDialog progressDialog;
    private DialogDaftarBmt dialogDaftarBmt;
    DataDisplayAnipayPopup dataDisplayPopup;
    AutoCompleteTextView noRekBmtEdit;
    private AutocompleteRealmHelper realmHelper;
    private ArrayAdapter<String> autocomplateAdapter;
    private List<String> autocomplateList;
    /**
     * Product code sent with the step-1 inquiry; productPay goes with the step-2 payment.
     */
    private  final String productInq="BTRX-37";
    private  final String productPay="BTRX-3839";
    /**
     * Formats the request timestamp, taken fresh for each call, so the payment carries a later
     * time than its inquiry.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Kept in a field so onBackPressed can dismiss the receipt before the activity finishes.
     */
    private WindowBerhasil wb;
    /**
     * Values sent with the inquiry, reused by the payment so it matches what was confirmed.
     */
    private String inqJumlah, inqNoreg, inqNoRek, inqBerita;


    @Override
    protected DaftarBMTPresenter initPresenter() {
        return new DaftarBMTPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kirim_saldo_bmt);

        // Created before initSetup because setupAutocompleteAdapter reads stored account numbers
        // through it.
        realmHelper = new AutocompleteRealmHelper();

        toolBar = $(R.id.toolBar);
        msgInput = $(R.id.msgInput);
        lanjutBtn = $(R.id.lanjutBtn);
        beritaEdit = $(R.id.beritaEdit);
        jumlahTransferEdit = $(R.id.jumlahTransferEdit);
        bmtTujuanTxt = $(R.id.bmtTujuanTxt);
        pengirimTxt = $(R.id.pengirimTxt);
        mainLayout = $(R.id.mainLayout);
        loadingView = $(R.id.loadingView);
        noRekBmtEdit = $(R.id.noRekBmtEdit);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.kirim_saldo);
        initSetup();
    }

    private void initSetup() {
        setupAutocompleteAdapter();

        progressDialog = new ProgressDialogLoading(this);
        pengirimTxt.setText(PrefManager.grabString("fullname"));
        // The watcher inserts thousand separators while typing, which replace() strips again
        // before the amount is sent.
        jumlahTransferEdit.addTextChangedListener(new NumberTextWatcherForThousandAnipay(jumlahTransferEdit));
        bmtTujuanTxt.setOnClickListener(clickListener);
        lanjutBtn.setOnClickListener(clickListener);
        mainLayout.setOnClickListener(clickListener);

        dataDisplayPopup = new DataDisplayAnipayPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataDisplayPopup.dismiss();
                // The payment is step 2 and sends the values kept from the inquiry, so an edit
                // made while the popup was open is not sent. They are set because the popup only
                // opens after an inquiry.
                presenter.kirimSaldo(2,
                        productPay,
                        inqJumlah,
                        sdf.format(new Date()),
                        inqNoreg,
                        inqNoRek,
                        inqBerita);
            }
        }).setTextSubmitBtn("Kirim");
        // Built once and reused, so the list loaded by getDaftarBMT stays in it across openings.
        dialogDaftarBmt = getDialog();

        // The retry action on the loading view only reloads the BMT list.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getDaftarBMT();
            }
        });
        presenter.getDaftarBMT();
    }

    /**
     * Removes both separators so the server gets plain digits, e.g. "1.500.000" becomes "1500000".
     */
    private String replace(String value) {
        return value.replace(",","").replace(".","");
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.bmtTujuanTxt) {
                dialogDaftarBmt.show();
                // Registered after show() on every tap, replacing the earlier listener; the chosen
                // item becomes dataBmt and its full name is shown.
                dialogDaftarBmt.setOnValueListener(data -> {
                    dataBmt = data;
                    bmtTujuanTxt.setText(data.getNamaLengkap());
                });
            } else if(v.getId()==R.id.lanjutBtn) {
                // Anything shorter than 10 characters is rejected before the other checks; longer
                // input passes this check.
                if(noRekBmtEdit.getText().length()<10) {
                    showMessage(DialogPesan.WARNING,"Panjang nomor rekening BMT tujuan harus 10 digit");
                    return;
                }

                if(isValidInput()) {
                    // Captured once here so step 2 sends exactly what step 1 sent, even if the
                    // fields change later.
                    inqJumlah = replace(jumlahTransferEdit.getText().toString());
                    inqNoreg = dataBmt.getNoreg();
                    inqNoRek = noRekBmtEdit.getText().toString();
                    inqBerita = beritaEdit.getText().toString();
                    presenter.kirimSaldo(1,
                            productInq,
                            inqJumlah,
                            sdf.format(new Date()),
                            inqNoreg,
                            inqNoRek,
                            inqBerita);
                } else {
                    showMessage(DialogPesan.WARNING,"Data belum lengkap, harap periksa kembali");
                }
            }  else if(v.getId()==R.id.mainLayout) {
                // Tapping the empty background closes the soft keyboard.
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(KirimSaldoBmtActivity.this);
            }
        }
    };

    /**
     * Checks presence only: a chosen BMT and non-empty account and amount fields; the amount's
     * value is not checked.
     */
    private boolean isValidInput() {
        return dataBmt!=null
                && !noRekBmtEdit.getText().toString().isEmpty()
                && !jumlahTransferEdit.getText().toString().isEmpty();
    }

    /**
     * Makes a bottom sheet that opens fully expanded, with no half-open peek state.
     */
    public DialogDaftarBmt getDialog() {
        DialogDaftarBmt dialogBottom = new DialogDaftarBmt(this);
        FrameLayout bottomSheet = dialogBottom.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(0);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A drag snaps the sheet back to expanded, so it cannot be slid partway down.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // If the sheet still reaches the collapsed state, the dialog is dismissed instead
                // of staying as a collapsed strip.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dialogBottom.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        return dialogBottom;
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Goes through onBackPressed so an open receipt window is dismissed first.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onShowLoading() {
        loadingView.show();
    }

    @Override
    public void onHideLoading() {
        loadingView.hide();
    }


    @Override
    public void onFailure(String msg) {
        loadingView.onError(msg);
    }

    @Override
    public void onShowMsgOnly(String msg) {
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onDaftarBMTSuccess(DaftarBMTResponse response) {
        List<DaftarBMTResponse.Data2> list = new ArrayList<>();
        // A null list from the server becomes an empty list, so the dialog always gets a non-null
        // list.
        if(response.getData2()!=null){
            list.addAll(response.getData2());
        }
        dialogDaftarBmt.setupData(list);
    }

    /**
     * Uses customerParts from the last inquiry, not from the payment response; only the date comes
     * from the payment.
     */
    private void openPrvPayment(String datetime) {
        // Each part is "label:value"; the text after the first colon is kept, e.g. "NAMA BMT: ABC"
        // gives "ABC". With no colon, indexOf gives -1, the start becomes 0 and the whole part is
        // kept.
        String namaBmt = customerParts[3].substring(customerParts[3].indexOf(":")+1, customerParts[3].length()).trim();
        String noRek = customerParts[0].substring(customerParts[0].indexOf(":")+1, customerParts[0].length()).trim();
        String penerima = customerParts[2].substring(customerParts[2].indexOf(":")+1, customerParts[2].length()).trim();
        String pengirim = customerParts[1].substring(customerParts[1].indexOf(":")+1, customerParts[1].length()).trim();
        // Amount, admin fee and total (parts 4 to 6) go through formatDouble for grouped display.
        String jmlTransfer = formatDouble(customerParts[4].substring(customerParts[4].indexOf(":")+1, customerParts[4].length()).trim());
        String rpAdmin = formatDouble(customerParts[5].substring(customerParts[5].indexOf(":")+1, customerParts[5].length()).trim());
        String rpBayar = formatDouble(customerParts[6].substring(customerParts[6].indexOf(":")+1, customerParts[6].length()).trim());
        String ket = customerParts[7].substring(customerParts[7].indexOf(":")+1, customerParts[7].length()).trim();

        String content = "<div style='font-size:13px;width:100%;'><br/><div style='font-size:18px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>"
                +"Tanggal: "+datetime+"<br/><br/><div style='font-weight:bold;'>KIRIM SALDO KE BMT</div><br/>"
                +"<table style='width:100%;font-size:13px'><tr><td >NAMA BMT</td><td>\t\t:\t\t</td><td>"+namaBmt+"</td></tr><tr>"
                +"<td style='width:60px;'>NO. REK</td><td>\t\t:\t\t</td><td>"+noRek+"</td></tr><tr>"
                +"<td >PENERIMA</td><td>\t\t:\t\t</td><td>"+penerima+"</td></tr><tr>"
                +"<td >PENGIRIM</td><td>\t\t:\t\t</td><td>"+pengirim+"</td></tr><tr>"
                +"<td >JML TRANSFER</td><td>\t\t:\t\t</td><td>Rp "+jmlTransfer+"</td></tr><tr>"
                +"<td >ADMIN</td><td>\t\t:\t\t</td><td>Rp "+rpAdmin+"</td></tr><tr>"
                +"<td >RP BAYAR</td><td>\t\t:\t\t</td><td>Rp "+rpBayar+"</td></tr><tr>"
                +"<td >BERITA</td><td>\t\t:\t\t</td><td>"+ket+"</td></tr></table><br/><br/></div>";

        // The receipt hides the paid-cash row and the print button and offers share and close
        // instead.
        wb = new WindowBerhasil(this)
                .setContent(content)
                .hideUangBayar(true);

        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the receipt runs onBackPressed, which dismisses it and leaves the
                // activity.
                onBackPressed();
            }
        }).showLogo().hidePrintButton(true);

        wb.showShareButton();
        wb.onShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving the receipt image needs storage write permission; if it is denied,
                // nothing happens.
                SimplePermission.with(KirimSaldoBmtActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {
                                wb.saveBitMap();
                            }

                            @Override
                            public void onDenied() {
                            }
                        });

            }
        });
        wb.setFocusable(false);
        wb.show();
    }


    /**
     * Filled by the inquiry callback and read again by openPrvPayment, so it carries the confirmed
     * data into the receipt.
     */
    private String[] customerParts;
    @Override
    public void onIquirySuccess(KirimBMTInquiryResponse response) {
        // A response with no data block stops here with a failure message and no popup.
        if(response.getData()==null) {
            showMessage(DialogPesan.GAGAL,"Response data kosong !");
            return;
        }
        // Customer data is split on underscores; the code reads parts 0 to 7 as account number,
        // sender, recipient, BMT name, amount, admin fee, total and message. A string with fewer
        // than eight parts throws ArrayIndexOutOfBoundsException.
        customerParts = response.getData().getCustomerData().trim().split("_");
        String namaBmt = customerParts[3].substring(customerParts[3].indexOf(":")+1, customerParts[3].length()).trim();
        String noRek = customerParts[0].substring(customerParts[0].indexOf(":")+1, customerParts[0].length()).trim();
        String penerima = customerParts[2].substring(customerParts[2].indexOf(":")+1, customerParts[2].length()).trim();
        String pengirim = customerParts[1].substring(customerParts[1].indexOf(":")+1, customerParts[1].length()).trim();
        String jmlTransfer = formatDouble(customerParts[4].substring(customerParts[4].indexOf(":")+1, customerParts[4].length()).trim());
        String rpAdmin = formatDouble(customerParts[5].substring(customerParts[5].indexOf(":")+1, customerParts[5].length()).trim());
        String rpBayar = formatDouble(customerParts[6].substring(customerParts[6].indexOf(":")+1, customerParts[6].length()).trim());
        String ket = customerParts[7].substring(customerParts[7].indexOf(":")+1, customerParts[7].length()).trim();

        String content = "<div style='font-size:13px;width:100%;'><table style='width:100%;font-size:13px'>"
                +"<tr><td style='width:60px;'>NO. REK</td><td>\t\t:\t\t</td><td>"+noRek+"</td></tr>"
                +"<tr><td >NAMA BMT</td><td>\t\t:\t\t</td><td>"+namaBmt+"</td></tr><tr>"
                +"<td >PENERIMA</td><td>\t\t:\t\t</td><td>"+penerima+"</td></tr><tr>"
                +"<td >PENGIRIM</td><td>\t\t:\t\t</td><td>"+pengirim+"</td></tr><tr>"
                +"<td >JML TRANSFER</td><td>\t\t:\t\t</td><td>Rp "+jmlTransfer+"</td></tr><tr>"
                +"<td >ADMIN</td><td>\t\t:\t\t</td><td>Rp "+rpAdmin+"</td></tr><tr>"
                +"<td >RP BAYAR</td><td>\t\t:\t\t</td><td>Rp "+rpBayar+"</td></tr>"
                +"<tr><td >BERITA</td><td>\t\t:\t\t</td><td>"+ket+"</td></tr></table></div>";

        // The popup's submit button ("Kirim") starts step 2.
        dataDisplayPopup.setValueHtmlTag(content).show();
    }

    private void setupAutocompleteAdapter() {
        autocomplateList = new ArrayList<>();
        // Loads the account numbers saved by earlier successful payments as suggestions for the
        // account field.
        for (AutocomplateModel model: realmHelper.valueList()) {
            autocomplateList.add(model.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noRekBmtEdit.setAdapter(autocomplateAdapter);
    }

    @Override
    public void onPaymentSuccess(KirimBMTPaymentResponse response) {
        try {
            // The account number is saved before the date is parsed, so it is kept even if parsing
            // fails.
            realmHelper.simpanValue(new AutocomplateModel(noRekBmtEdit.getText().toString()));
            // Only the first part is used, read as a ddMMyyHHmmss timestamp, e.g. "050324143000"
            // becomes "05/03/2024 14:30:00".
            String[] fields = response.getData().getCustomerData().trim().split("_");
            SimpleDateFormat fmt1 = new SimpleDateFormat("ddMMyyHHmmss");
            SimpleDateFormat fmt2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            Date date = fmt1.parse(fields[0]);
            openPrvPayment(fmt2.format(date));
        } catch (ParseException e) {
            // On a bad timestamp the error is only logged and no receipt is shown.
            e.printStackTrace();
        }
    }

    /**
     * Strips "$" and apostrophes, turns commas into dots, then drops all dots, and prints the
     * number with grouping. Example: "150,000" becomes "150.000", then "150000", then "150,000"
     * with the default locale's grouping symbol. Any other leftover character makes new Double
     * throw NumberFormatException.
     */
    private String formatDouble(String number) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        return formatter.format(new Double(number.replace("$","").replace("'","").replace(",",".").replace(".","")));
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        showMessage(DialogPesan.GAGAL,msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onUpdateApp() {

    }


    @Override
    public void onBackPressed() {
        // Closes the receipt window first so it is not left open while the activity finishes.
        if(wb!=null && wb.isShowing())
            wb.dismiss();
        super.onBackPressed();
    }
}
