/*
 * Runs a BPJS Kesehatan bill payment: the user enters a customer ID, an inquiry shows the bill in
 * a popup, a PIN confirms payment, and a success window offers a Bluetooth receipt print. onClick
 * stores inquiryId and calls inquiryTrx. onInquirySuccess fills dataDisplayPopup, whose button
 * asks for the PIN and calls paymentTrx with the same inquiryId. onPaymentSuccess stores the
 * response in data, which openPrvFinance and PrinterListener both read. Printing checks
 * permissions, Bluetooth state and a saved printer; onActivityResult saves a newly picked printer
 * and retries printStruk.
 */
package com.galsatro.anipaymodule.fitur.transaksi.bpjs;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.dialog.DialogBerhasilAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.donasi.DonasiActivityActivity;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.bpjs.BpjsPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.DialogPin;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BpjsKesehatanAnipayActivity extends BaseActivity<BpjsPresenter>
    implements View.OnClickListener, BpjsPresenter.View {
  
  // Intent request codes
  private static final int REQUEST_CONNECT_DEVICE = 1;
  /**
   * These codes tell apart the two results handled in onActivityResult.
   */
  private static final int REQUEST_ENABLE_BT = 5;
  
  Button lanjutBtn;
  AutoCompleteTextView noIdTxt;
  Spinner bulanSpinner;
  LinearLayout mainLayout;
  Toolbar toolBar;
  DataDisplayAnipayPopup dataDisplayPopup;
  
  ProgressDialog progressDialog;
  private SqliteHelperAnipay helper;
  private AutocompleteRealmHelper realmHelper;
  private List<String> autocomplateList;
  private ArrayAdapter<String> autocomplateAdapter;
  /**
   * Set only in onPaymentSuccess; openPrvFinance and PrinterListener dereference it, so they
   * depend on a payment having succeeded first.
   */
  private TransactionAnipayResponse.DataTransactionAnipay data;
  
  /**
   * totalTagihan is filled in openPrvFinance as an already formatted string; the three values feed
   * the detail dialog text and the donation extras.
   */
  private String totalTagihan, uangBayar, sisakembalian;
  /**
   * Captured when the inquiry is sent, so payment uses the inquired ID even if the text field is
   * edited afterwards.
   */
  private String inquiryId;
  
  @Override
  protected BpjsPresenter initPresenter() {
    return new BpjsPresenter(this);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bpjs_kesehatan_anipay);
    onShowSlideUp();
    
    lanjutBtn = $(R.id.lanjutBtn);
    noIdTxt = $(R.id.noIdTxt);
    bulanSpinner = $(R.id.bulanSpinner);
    mainLayout = $(R.id.mainLayout);
    toolBar = $(R.id.toolBar);
    
    
    helper = new SqliteHelperAnipay(this);
    
    progressDialog = new ProgressDialogLoading(this);
  
    // Starts disabled; idTextWatcher enables it only while the field holds text.
    lanjutBtn.setEnabled(false);
    noIdTxt.addTextChangedListener(idTextWatcher);
    dataDisplayPopup = new DataDisplayAnipayPopup(this, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only a stored flag_pin of exactly "1" opens the PIN dialog; any other value sends the
        // user to BuatPinAnipayActivity, and no payment is made.
        if (PrefManager.grabString("flag_pin").equals("1")) {
          DialogPin dialogPin = dialogPin2();
          dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
            @Override
            public void onKonfirm(String pin) {
              // Pays for the ID that was used for the inquiry shown in the popup.
              presenter.paymentTrx(inquiryId, pin);
              // The dialog closes as soon as the request is sent; the outcome arrives through
              // onPaymentSuccess or onErrorMsg.
              dialogPin.dismiss();
            }
  
            @Override
            public void onLupaPin() {
        
            }
          });
          dialogPin.show();
        } else {
          startActivity(getIntent(BuatPinAnipayActivity.class));
        }
      }
    });
    
    setupOnClick();
    setupAutocompleteAdapter();
    
    setSupportActionBar(toolBar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.title_bpjs_kesehatan_activity);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
  }
  
  private TextWatcher idTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
      // Typing the first character enables the button, and clearing the field disables it; the
      // isEnabled checks skip redundant calls.
      if (s.length() > 0) {
        if (!lanjutBtn.isEnabled()) {
          lanjutBtn.setEnabled(true);
        }
      } else {
        if (lanjutBtn.isEnabled()) {
          lanjutBtn.setEnabled(false);
        }
      }
    }
  };
  
  private void setupAutocompleteAdapter() {
    realmHelper = new AutocompleteRealmHelper();
    autocomplateList = new ArrayList<String>();
    
    // Suggestions are read once at creation. IDs saved later in onPaymentSuccess are not added to
    // autocomplateList, so they only appear after the activity is created again.
    List<AutocomplateModel> modelList = realmHelper.valueList();
    for (AutocomplateModel m :
        modelList) {
      autocomplateList.add(m.getValue());
    }
    
    autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autocomplateList);
    noIdTxt.setAdapter(autocomplateAdapter);
  }
  
  @Override
  public void onInquirySuccess(TransactionAnipayResponse response) {
    // Shows the transaction ID, then the customer data reformatted by replace.
    dataDisplayPopup.setValueToDisplay("Trx ID:\n"+response.getData().getTrxid() + "\n\n" + replace(response.getData().getCustomerData()))
        .show();
  

  }
  
  @Override
  public void onPaymentSuccess(TransactionAnipayResponse response) {
    data = response.getData();
    // The field still holds the paid ID at this point, so it is saved for autocomplete before
    // being cleared below.
    realmHelper.simpanValue(new AutocomplateModel(noIdTxt.getText().toString()));
    // Must follow the assignment of data above, which openPrvFinance reads.
    openPrvFinance();
    lanjutBtn.setEnabled(false);
    noIdTxt.setText("");
    dataDisplayPopup.dismiss();
  }
  
  @Override public void onShowProgress() {
    progressDialog.show();
  }
  
  
  @Override
  public void onUpdateApp() {
  
  }
  
  @Override
  public void onErrorMsg(String message) {
    showMessage(DialogPesan.GAGAL, message);
  }
  
  @Override
  public void onHideProgress() {
    progressDialog.dismiss();
  }
  
  @Override
  public void onSessionExpired() {
    startActivity(new Intent(this, VerifikasiLoginActivity.class));
  }
  
  /**
   * Underscores become line breaks, and both "$" and "'" become "Rp ". For example, "NAMA_$50000"
   * becomes "NAMA", a newline, then "Rp 50000".
   */
  private String replace(String str) {
    return str.replace("_", "\n")
        .replace("$", "Rp ")
        .replace("'", "Rp ");
  }
  
  private void setupOnClick() {
    lanjutBtn.setOnClickListener(this);
    mainLayout.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.lanjutBtn) {
      if (noIdTxt.getText().length() > 0) {
        inquiryId = noIdTxt.getText().toString();
        presenter.inquiryTrx(inquiryId);
        HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
      }
    } else if (id == R.id.mainLayout) {
      HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
    }
  }
  
  
  private void openPrvFinance() {
    // The fields used are 0 timestamp, 2 customer number, 3 name, 4 bill, 5 admin fee and 6 total,
    // so the string needs at least seven underscore-separated fields.
    String[] strings = data.getCustomerData().trim().split("_");
    
    SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    Date date = null;
    try {
      // If parsing fails, date stays null and the window shows the raw first field instead.
      date = sdf1.parse(strings[0]);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    
    DecimalFormat formatter = new DecimalFormat("#,###,###");
    // A field of "-" means zero, so "-" becomes "0", which formats as "0", while "52500" formats
    // as "52,500" in an English locale.
    totalTagihan = formatDouble(strings[6].trim().equals("-") ? "0" : strings[6].trim());
    
    
    WindowBerhasil windowBerhasil = new WindowBerhasil(this)
        .setContent(
            "<div style='width:100%;font-size:16px'><br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                "Tanggal: " + (date != null ? sdf2.format(date) : strings[0]) + "<br/><br/>" +
                "<table style='width:100%;'>" +
                "<tr><td style='width:80px;'>PRODUK</td><td>\t\t:\t\t</td><td>" + data.getProduk() + "</td></tr>" +
                "<tr><td>NO PEL</td><td>\t\t:\t\t</td><td>" + strings[2] + "</td></tr>" +
                "<tr><td>NAMA</td><td>\t\t:\t\t</td><td>" + strings[3] + "</td></tr>" +
                "<tr><td>TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td> Rp " + formatDouble(strings[4].trim().equals("-") ? "0" : strings[4].trim())  + "</td></tr>" +
                "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td> Rp " + formatDouble(strings[5].trim().equals("-") ? "0" : strings[5].trim()) + "</td></tr>" +
                "<tr style='font-weight: bold;'><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td> Rp " + formatDouble(strings[6].trim().equals("-") ? "0" : strings[6].trim()) + "</td></tr>" +
                "</table>" +
                "</div>").hideUangBayar(true);
    
    // Closing the success window also ends this activity.
    windowBerhasil.setOnTutupListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        windowBerhasil.dismiss();
        finish();
      }
    });
    
    windowBerhasil.setOnCetakListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Printing starts only after both location permissions are granted; a denial shows a toast
        // and prints nothing.
        SimplePermission.with(BpjsKesehatanAnipayActivity.this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .onRequestResultListener(new SimplePermission.OnRequestResult() {
              @Override
              public void onGranted() {
                printStruk();
              }
              
              @Override
              public void onDenied() {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
              }
            });
      }
    });
    
    windowBerhasil.show();
    
  }
  
  private void printStruk() {
    // With no Bluetooth support it shows a toast. With Bluetooth off it asks to enable it and does
    // not print. With Bluetooth on and no saved printer it opens the device picker; otherwise it
    // connects to the saved address.
    PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
      @Override
      public void onNotSupportBt() {
        Toast.makeText(getApplicationContext(), R.string.bt_not_support,
            Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onActive(boolean isActive) {
        if (isActive) {
          DaftarPrinterBean printer = helper.getPrinter();
          if (printer == null) {
            Intent serverIntent = new Intent(BpjsKesehatanAnipayActivity.this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
          } else {
            // The progress dialog shown here is dismissed by PrinterListener in both the connected
            // and failed paths.
            progressDialog.show();
            PrinterBluetooth.connect(printer.getMacAddress(), new PrinterListener());
          }
        } else {
          Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
          startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
      }
    });
  }
  
  /**
   * On connection it turns data into receipt byte chunks, prints them in order and closes the
   * connection. On failure it opens the device picker so another printer can be chosen and saved.
   */
  class PrinterListener implements PrinterBluetooth.PrinterConnectListener {
    
    @Override
    public void onConnected(final PrinterBluetooth bluetooth) {
      List<byte[]> prints = StrukPrintUtil.generateBpjs(data);
      // An empty list means the receipt could not be generated; the connection is still closed.
      if (prints.isEmpty()) {
        showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
        bluetooth.finish();
      } else {
        for (byte[] bytes : prints) {
          bluetooth.printText(bytes);
        }
        bluetooth.finish();
      }
      progressDialog.dismiss();
    }
    
    @Override
    public void onFailed() {
      Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat,
          Toast.LENGTH_LONG).show();
      // Picking a device here returns through onActivityResult, which saves it and calls
      // printStruk again.
      startActivityForResult(new Intent(BpjsKesehatanAnipayActivity.this, DeviceListActivity.class),
          REQUEST_CONNECT_DEVICE);
      progressDialog.dismiss();
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CONNECT_DEVICE:
        if (resultCode == Activity.RESULT_OK) {
          // Saves the picked address and trimmed name, then retries printing.
          helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
              data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
          printStruk();
        }
        break;
      
      // Enabling Bluetooth only shows a toast; the user must tap print again.
      case REQUEST_ENABLE_BT:
        if (resultCode == Activity.RESULT_OK) {
          Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_LONG)
              .show();
        } else {
          // User did not enable Bluetooth or an error occurred
          Log.d("", "BT not enabled");
        }
    }
  }
  
  /**
   * Builds a detail dialog from totalTagihan, uangBayar and sisakembalian, and hides the donation
   * button when totalBayar is 0. Its action passes the three amounts as extras to
   * DonasiActivityActivity and finishes this screen; cancel goes back.
   */
  private void displayRincianBayar(double totalBayar) {
    final DialogBerhasilAnipay dialogBerhasil = new DialogBerhasilAnipay(this)
        .setTitleHeader("Detail")
        .setContent("<div style='width:100%;'><table style='width:100%;font-size:13px'>" +
            "<tr><td >TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp " + totalTagihan + "</td></tr>" +
            "<tr><td >UANG BAYAR</td><td>\t\t:\t\t</td><td>Rp " + uangBayar + "</td></tr>" +
            "<tr><td >SISA KEMBALIAN</td><td>\t\t:\t\t</td><td>Rp " + sisakembalian + "</td></tr>" +
            "</table></div>");
    
    if (totalBayar == 0) {
      dialogBerhasil.hideDonasiButton();
    }
    
    dialogBerhasil.setCancelable(false);
    dialogBerhasil.onActionClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogBerhasil.dismiss();
        
        Bundle bundle = new Bundle();
        bundle.putString("total_bayar", totalTagihan);
        bundle.putString("uang_bayar", uangBayar);
        bundle.putString("kembalian", sisakembalian);
        Intent intent = new Intent(BpjsKesehatanAnipayActivity.this, DonasiActivityActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
      }
    });
    
    dialogBerhasil.onCancelClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogBerhasil.dismiss();
        onBackPressed();
      }
    });
    
    dialogBerhasil.show();
  }
  
  private String formatDouble(String s) {
    DecimalFormat formatter = new DecimalFormat("#,###,###");
    // Strips "$" and "'" and parses the rest as a double, so "$1500" gives "1,500". Non-numeric
    // text throws NumberFormatException. DecimalFormat rounds half-even with no decimals, so
    // "1500.5" gives "1,500" and "1501.5" gives "1,502".
    return formatter.format(new Double(s.replace("$", "").replace("'", "")));
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The slide-down transition is applied after the base back handling finishes the screen.
    onShowSlideDown();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home button, shown as a close icon, goes through onBackPressed so it uses the same exit
    // transition.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
