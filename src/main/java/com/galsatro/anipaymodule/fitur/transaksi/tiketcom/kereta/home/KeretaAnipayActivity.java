/*
 * Collects a train search (origin and destination stations, departure date, optional return date,
 * adult and infant counts) and opens the result list with it. On start it restores the last
 * searched stations from PrefManager and asks the presenter for a ticket token, which the View
 * callbacks store or report through the loading view. Station and date choices come back from
 * other screens through onActivityResult and update the bean and Calendar fields behind the text
 * boxes. Passenger counts are chosen in two prebuilt dialogs that cross-check each other so
 * infants never outnumber adults. Search validates the inputs, saves the chosen stations for next
 * time and passes one CariKeretaAnipayBean on.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.tanggal.CalendarAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.CariKeretaAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.DaftarStasiunAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.home.DaftarKeretaAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.pencarian.CariStasiunAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.kereta.home.HomeKeretaPresenter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class KeretaAnipayActivity extends BaseActivity<HomeKeretaPresenter> implements HomeKeretaPresenter.View {

  LoadingAnipayView loadingAnipayView;
  LinearLayout tglPulangLayout;
  SwitchCompat switchPulangPergi;
  EditText asalEdit;
  EditText tujuanEdit;
  Button cariBtn;
  EditText tglPergiEdit;
  EditText tglPulangEdit;
  EditText dewasaEdit;
  EditText bayiEdit;
  ImageView switchBtn;

  /**
   * Request codes passed to startActivityForResult; onActivityResult uses them to tell which of
   * the four pickers returned.
   */
  private static int REQUEST_ST_ASAL = 1;
  private static int REQUEST_ST_TUJUAN = 2;
  private static int REQUEST_TGL_PERGI = 3;
  private static int REQUEST_TGL_PULANG = 4;


  /**
   * Display format for the date boxes, such as a weekday, day, month and year; the search itself
   * reformats dates as yyyy-MM-dd.
   */
  private SimpleDateFormat sdf;
  private Calendar calendarPulang;
  private Calendar calendarAsal;
  /**
   * Always one day after calendarAsal; recomputed whenever the departure date changes so the
   * return picker's minimum follows it.
   */
  private Calendar calMin;
  /**
   * Beans behind asalEdit and tujuanEdit; they are read when searching and saved to preferences,
   * so they must change together with the box text.
   */
  private DaftarStasiunAnipayBean stasiunAsaldata;
  private DaftarStasiunAnipayBean stasiunTujuandata;

  private NumberPicker dewasaPicker;
  private NumberPicker bayiPicker;
  private AlertDialog dialogDewasa;
  private AlertDialog dialogBayi;
  /**
   * Picker indexes, not counts: jmlDewasa 0..3 stands for 1..4 adults, while jmlBayi 0..4 is the
   * infant count itself.
   */
  private int jmlDewasa = 0;
  private int jmlBayi = 0;

  @Override
  protected HomeKeretaPresenter initPresenter() {
    return new HomeKeretaPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_kereta_anipay);
    overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

    sdf = new SimpleDateFormat("EEE, dd MMM yyyy");
    loadingAnipayView = $(R.id.loadingView);
    tglPulangLayout = $(R.id.tglPulangLayout);
    switchPulangPergi = $(R.id.switchPulangPergi);
    asalEdit = $(R.id.asalEdit);
    tujuanEdit = $(R.id.tujuanEdit);
    cariBtn = $(R.id.cariBtn);
    tglPergiEdit = $(R.id.tglPergiEdit);
    tglPulangEdit = $(R.id.tglPulangEdit);
    dewasaEdit = $(R.id.dewasaEdit);
    bayiEdit = $(R.id.bayiEdit);
    switchBtn = $(R.id.switchBtn);
    getSupportActionBar().setTitle(R.string.title_activity_kereta);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

    // Runs after every view is bound, because it wires listeners on these fields and fills them
    // in.
    initSetup();

  }

  private void initSetup() {
    // Return date stays hidden until the round-trip switch is turned on.
    tglPulangLayout.setVisibility(View.GONE);
    switchPulangPergi.setOnCheckedChangeListener(new PulangPergiCheckedListener());
    // Dates must be set up before the pickers and station restore; the listeners below read
    // calendarAsal, calendarPulang and calMin.
    setupTanggal();
    setupPickerDewasa();
    setupPickerBayi();

    asalEdit.setOnClickListener(listener);
    tujuanEdit.setOnClickListener(listener);
    tglPulangEdit.setOnClickListener(listener);
    tglPergiEdit.setOnClickListener(listener);
    dewasaEdit.setOnClickListener(listener);
    bayiEdit.setOnClickListener(listener);
    cariBtn.setOnClickListener(listener);
    switchBtn.setOnClickListener(listener);

    // Restores the stations saved by the last successful search; the name key is the presence
    // check, and code and city are read alongside it.
    if(PrefManager.checkExist("dep_kereta_name_tiketcom")){
      stasiunAsaldata = new DaftarStasiunAnipayBean(PrefManager.grabString("dep_kereta_code_tiketcom"),PrefManager.grabString("dep_kereta_kota_tiketcom"),PrefManager.grabString("dep_kereta_name_tiketcom"));
      // Shown as "name (code)", followed by " - city" only when the city is not blank; without a
      // city the text ends at the closing parenthesis.
      String txt = stasiunAsaldata.getNamaStasiun() + " (" + stasiunAsaldata.getKodeStasiun() + ")" + (stasiunAsaldata.getNamaKota().trim().isEmpty() ? "" : " - ") + stasiunAsaldata.getNamaKota();
      asalEdit.setText(txt);
    }
    if(PrefManager.checkExist("arr_kereta_name_tiketcom")){
      stasiunTujuandata = new DaftarStasiunAnipayBean(PrefManager.grabString("arr_kereta_code_tiketcom"),PrefManager.grabString("arr_kereta_kota_tiketcom"),PrefManager.grabString("arr_kereta_name_tiketcom"));
      String txt = stasiunTujuandata.getNamaStasiun() + " (" + stasiunTujuandata.getKodeStasiun() + ")" + (stasiunTujuandata.getNamaKota().trim().isEmpty() ? "" : " - ") + stasiunTujuandata.getNamaKota();
      tujuanEdit.setText(txt);
    }

    // Retry from the loading view repeats the same token request made at start-up.
    loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.requestTokenTiket();
      }
    });

    // Resets this flag to false each time the screen is set up, before the token request.
    PrefManager.save("order_kereta", false);
    presenter.requestTokenTiket();
  }


  @Override
  public void onSuccess(TiketAnipayResponse response) {
    // Only a response carrying a token is stored; a response with no data or no token is shown as
    // a generic error on the loading view, which offers the retry above.
    if (response.getData() != null && response.getData().getToken() != null) {
      PrefManager.save("token_kereta", response.getData().getToken());
    } else {
      loadingAnipayView.onError("Terjadi kesalahan");
    }
  }

  @Override
  public void onUpdateApp() {
  }

  @Override
  public void onShowMsgOnly(String msg) {
    loadingAnipayView.showMsgOnly(msg);
  }

  @Override
  public void onShowProgress() {
    loadingAnipayView.show();
  }

  @Override
  public void onErrorMsg(String msg) {
    loadingAnipayView.onError(msg);
  }

  @Override
  public void onHideProgress() {
    loadingAnipayView.hide();
  }

  /**
   * Sends the user to login verification; this screen stays on the back stack.
   */
  @Override
  public void onSessionExpired() {
    startActivity(new Intent(this,VerifikasiLoginActivity.class));
  }

  private void setupTanggal() {
    calMin = Calendar.getInstance();
    calendarPulang = Calendar.getInstance();
    calendarAsal = Calendar.getInstance();

    // Departure starts at today's date and time, and return is set equal to it, so both boxes show
    // today at first.
    calendarAsal.setTime(new Date());

    // Departure and return start at the current moment; the minimum is kept one day after
    // departure.
    calMin.setTime(calendarAsal.getTime());
    calMin.add(Calendar.DATE, +1);
    calendarPulang.setTime(calendarAsal.getTime());


    tglPergiEdit.setText(sdf.format(calendarAsal.getTime()));
    tglPulangEdit.setText(sdf.format(calendarPulang.getTime()));
  }

  /**
   * Resets the return date to the departure date; used when a new departure falls after the
   * current return date.
   */
  private void setupTanggalPulang() {
    calendarPulang = Calendar.getInstance();
    calendarPulang.setTime(calendarAsal.getTime());
    tglPulangEdit.setText(sdf.format(calendarPulang.getTime()));
  }

  private void setupPickerDewasa() {
    // Each picker dialog is inflated once and reused; opening it only resets the picker value to
    // the stored index.
    View view = LayoutInflater.from(this).inflate(R.layout.check_out_dialog_anipay, null, false);

    dialogDewasa = new AlertDialog.Builder(this).create();
    dialogDewasa.setView(view);
    dialogDewasa.setTitle(getString(R.string.title_tambah_penumpang_dewasa));

    dewasaPicker = view.findViewById(R.id.pickerDia);
    Button batalBtn = view.findViewById(R.id.batalBtn);
    Button pilihBtn = view.findViewById(R.id.pilihBtn);

    // Labels start at "1", so index 0 means one adult; the search sends jmlDewasa + 1.
    final String[] data = new String[]{"1", "2", "3", "4"};
    dewasaPicker.setMinValue(0);
    dewasaPicker.setMaxValue(data.length - 1);
    dewasaPicker.setDisplayedValues(data);
    dewasaPicker.setValue(jmlDewasa);

    batalBtn.setOnClickListener(new BatalDewasaListener());
    pilihBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog closes before validation, so a rejected choice leaves jmlDewasa unchanged and
        // the next opening resets the picker to it.
        dialogDewasa.dismiss();
        // Rejects fewer adults than infants. With 3 infants, picking index 1 (2 adults) gives 3 -
        // 1 = 2 > 1, so it is refused; index 2 (3 adults) passes.
        if ((jmlBayi - 1) > dewasaPicker.getValue()) {
          showMessage(DialogPesan.GAGAL, "Jumlah bayi tidak lebih dari jumlah dewasa");
          return;
        }
        jmlDewasa = dewasaPicker.getValue();
        dewasaEdit.setText(data[jmlDewasa] + " Dewasa");
      }
    });

    // Shows the initial label, "1 Dewasa" for index 0.
    dewasaEdit.setText(data[jmlDewasa] + " Dewasa");
  }

  private void setupPickerBayi() {
    View view = LayoutInflater.from(this).inflate(R.layout.check_out_dialog_anipay, null, false);

    dialogBayi = new AlertDialog.Builder(this).create();
    dialogBayi.setView(view);
    dialogBayi.setTitle(getString(R.string.title_penumpang_bayi));

    bayiPicker = view.findViewById(R.id.pickerDia);
    Button batalBtn = view.findViewById(R.id.batalBtn);
    Button pilihBtn = view.findViewById(R.id.pilihBtn);

    // Unlike the adult list, labels start at "0", so the index equals the infant count.
    final String[] data = new String[]{"0", "1", "2", "3", "4"};
    bayiPicker.setMinValue(0);
    bayiPicker.setMaxValue(data.length - 1);
    bayiPicker.setDisplayedValues(data);
    bayiPicker.setValue(jmlBayi);

    batalBtn.setOnClickListener(new BatalBayiListener());
    pilihBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogBayi.dismiss();
        // The same rule seen from the infant side: infants may not exceed adults. With index 1 (2
        // adults), choosing 3 infants gives 2 > 1 and is refused, while 2 infants gives 1 > 1,
        // false, and is kept.
        if ((bayiPicker.getValue() - 1) > jmlDewasa) {
          showMessage(DialogPesan.GAGAL, "Jumlah bayi tidak boleh lebih banyak dari jumlah dewasa.");
        } else {
          jmlBayi = bayiPicker.getValue();
          bayiEdit.setText(data[jmlBayi] + " Bayi");
        }
      }
    });

    bayiEdit.setText(data[jmlBayi] + " Bayi");
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Plays the slide-down exit to mirror the slide-up used in onCreate.
    overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar close icon goes through onBackPressed so it gets the same exit animation.
      case android.R.id.home: {
        onBackPressed();
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  class BatalDewasaListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      dialogDewasa.dismiss();
    }
  }

  class BatalBayiListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      dialogBayi.dismiss();
    }
  }

  /**
   * Only shows or hides the return field; calendarPulang keeps its value, and the search ignores
   * it while the switch is off.
   */
  class PulangPergiCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (isChecked) {
        tglPulangLayout.setVisibility(View.VISIBLE);
      } else {
        tglPulangLayout.setVisibility(View.GONE);
      }
    }
  }

  private View.OnClickListener listener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.asalEdit) {
          startActivityForResult(new Intent(KeretaAnipayActivity.this, CariStasiunAnipayActivity.class).putExtra("title", "Stasiun Asal"), REQUEST_ST_ASAL);
      } else if (id == R.id.tujuanEdit) {
          startActivityForResult(new Intent(KeretaAnipayActivity.this, CariStasiunAnipayActivity.class).putExtra("title", "Stasiun Tujuan"), REQUEST_ST_TUJUAN);
      } else if (id == R.id.tglPergiEdit) {
          // Departure can be chosen up to 90 days ahead; the result arrives in onActivityResult as
          // a Date under the same "calendar" key.
          startActivityForResult(new Intent(KeretaAnipayActivity.this, CalendarAnipayActivity.class).putExtra("calendar", calendarAsal).putExtra("title", "Tanggal Pergi").putExtra("maxDate", 90), REQUEST_TGL_PERGI);
      } else if (id == R.id.tglPulangEdit) {
          // The return date may start on the departure date (calMin is departure + 1 day)
          Calendar minDate = Calendar.getInstance();
          minDate.setTime(calMin.getTime());
          minDate.add(Calendar.DATE, -1);
          startActivityForResult(new Intent(KeretaAnipayActivity.this, CalendarAnipayActivity.class).putExtra("calendar", calendarPulang).putExtra("title", "Tanggal Pulang").putExtra("minDate", minDate).putExtra("maxDate", 90), REQUEST_TGL_PULANG);
      } else if (id == R.id.dewasaEdit) {
          // Picker is reset to the stored index so a value left by an earlier refused choice is
          // not shown.
          dewasaPicker.setValue(jmlDewasa);
          dialogDewasa.show();
      } else if (id == R.id.bayiEdit) {
          bayiPicker.setValue(jmlBayi);
          dialogBayi.show();
      } else if (id == R.id.cariBtn) {
          // Local format for the request dates; it shadows the display-format field inside this
          // branch.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
          if ((asalEdit.getText().length() > 0 && tujuanEdit.getText().length() > 0)) {
            // Compares the display text, so two stations count as the same when their shown name,
            // code and city strings match.
            if (asalEdit.getText().toString().equals(tujuanEdit.getText().toString())) {
              showMessage(DialogPesan.GAGAL, "Stasiun asal tidak boleh sama dengan stasiun tujuan");
            } else {
              // The departure date minus now in whole days, for example 91 days and some hours
              // gives 91, which is refused, while 90 days and 23 hours gives 90 and passes.
              if(getDifferenceDays(calendarAsal.getTime(),new Date()) > 90){
                showMessage(DialogPesan.GAGAL, "Pencarian Kereta Hanya Tersedia Sampai 90 Hari Kedepan.");
              }else if (switchPulangPergi.isChecked() && getDifferenceDays(calendarPulang.getTime(),new Date()) > 90){
                showMessage(DialogPesan.GAGAL, "Pencarian Kereta Hanya Tersedia Sampai 90 Hari Kedepan.");
              }else{
                CariKeretaAnipayBean data;
                  // Adults are sent as jmlDewasa + 1 and infants as jmlBayi. The return date and
                  // its display text are sent as empty strings for one-way searches.
                  data = new CariKeretaAnipayBean(stasiunAsaldata,
                          stasiunTujuandata,
                          sdf.format(calendarAsal.getTime()),
                          switchPulangPergi.isChecked() ? sdf.format(calendarPulang.getTime()) : "",
                          Integer.toString(jmlDewasa+1),
                          "0",
                          Integer.toString(jmlBayi),
                          "all",
                          tglPergiEdit.getText().toString(),
                          switchPulangPergi.isChecked() ?tglPulangEdit.getText().toString():""
                  );




                // Stations are saved only after a search passes validation, and initSetup reads
                // them back on the next visit.
                PrefManager.save("is_kereta_pulang_pergi", switchPulangPergi.isChecked());
                PrefManager.save("dep_kereta_name_tiketcom",stasiunAsaldata.getNamaStasiun());
                PrefManager.save("arr_kereta_name_tiketcom",stasiunTujuandata.getNamaStasiun());

                PrefManager.save("dep_kereta_code_tiketcom",stasiunAsaldata.getKodeStasiun());
                PrefManager.save("arr_kereta_code_tiketcom",stasiunTujuandata.getKodeStasiun());

                PrefManager.save("dep_kereta_kota_tiketcom",stasiunAsaldata.getNamaKota());
                PrefManager.save("arr_kereta_kota_tiketcom",stasiunTujuandata.getNamaKota());

                startActivity(new Intent(KeretaAnipayActivity.this, DaftarKeretaAnipayActivity.class).putExtra("data", data));
              }
            }
          } else {
            showMessage(DialogPesan.GAGAL, "Silahkan pilih stasiun keberangkatan dan tujuan");
          }
      } else if (id == R.id.switchBtn) {
          // Swaps both text and beans through temporaries, keeping each box consistent with the
          // bean that the search will send.
          String tempName = tujuanEdit.getText().toString();
          DaftarStasiunAnipayBean tempData = stasiunTujuandata;

          tujuanEdit.setText(asalEdit.getText().toString());
          stasiunTujuandata = stasiunAsaldata;

          asalEdit.setText(tempName);
          stasiunAsaldata = tempData;
      }
    }
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed pickers leave all fields as they were.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_ST_ASAL) {
        // The station search screen returns the chosen DaftarStasiunAnipayBean under "data",
        // formatted here the same way as the restored stations.
        stasiunAsaldata = (DaftarStasiunAnipayBean) data.getSerializableExtra("data");
        String txt = stasiunAsaldata.getNamaStasiun() + " (" + stasiunAsaldata.getKodeStasiun() + ")" + (stasiunAsaldata.getNamaKota().trim().isEmpty() ? "" : " - ") + stasiunAsaldata.getNamaKota();
        asalEdit.setText(txt);
      } else if (requestCode == REQUEST_ST_TUJUAN) {
        stasiunTujuandata = (DaftarStasiunAnipayBean) data.getSerializableExtra("data");
        String txt = stasiunTujuandata.getNamaStasiun() + " (" + stasiunTujuandata.getKodeStasiun() + ")" + (stasiunTujuandata.getNamaKota().trim().isEmpty() ? "" : " - ") + stasiunTujuandata.getNamaKota();
        tujuanEdit.setText(txt);
      } else if (requestCode == REQUEST_TGL_PERGI) {
        Date date = (Date) data.getSerializableExtra("calendar");
        calendarAsal.setTime(date);
        // Moves calMin with the new departure so the next return picker opens with a minimum of
        // this departure date.
        calMin.setTime(date);
        calMin.add(Calendar.DATE, +1);
        tglPergiEdit.setText(sdf.format(calendarAsal.getTime()));

        // If the new departure is later than the return date, the return date is pulled back to
        // the departure so the pair stays ordered.
        if (calendarAsal.getTime().after(calendarPulang.getTime())) {
          setupTanggalPulang();
        }
      } else if (requestCode == REQUEST_TGL_PULANG) {
        Date date = (Date) data.getSerializableExtra("calendar");
        // No ordering check here; the minDate given to the calendar screen is what keeps return on
        // or after departure.
        calendarPulang.setTime(date);
        tglPulangEdit.setText(sdf.format(calendarPulang.getTime()));
      }
    }
  }

  /**
   * Returns d1 - d2 in whole days, truncated toward zero by TimeUnit.convert, so a gap of 1.9 days
   * counts as 1.
   */
  private long getDifferenceDays(Date d1, Date d2) {
    long diff = d1.getTime() - d2.getTime();
    return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
  }

}
