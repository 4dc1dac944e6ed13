/*
 * Shows a flight search form where the user picks origin and destination airports, departure and
 * optional return dates, passenger counts and cabin class. On creation it restores the last
 * searched airports from PrefManager and asks the presenter for a ticket token, which the view
 * callbacks store or report through the loading view. Airport and date pickers are separate
 * activities, and onActivityResult routes their results by request code into the shared fields.
 * The search button checks the airports, builds a CariPenerbanganAnipayBean, saves the choices to
 * PrefManager and opens the flight list.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.tanggal.CalendarAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.BandaraBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.CariPenerbanganAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog.BottomSheetKelasKabin;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog.BottomSheetPenumpang;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.pencarian.CariBandaraAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.home.DaftarPenerbanganActivity;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.pesawat.home.HomePesawatPresenter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the presenter's view: the presenter drives loading, error and token callbacks, while the
 * form state lives in the fields below.
 */
public class PesawatAnipayActivity extends BaseActivity<HomePesawatPresenter> implements HomePesawatPresenter.View {
    EditText penumpangEdit;
    EditText kelasKabinEdit;
    Toolbar toolBar;
    EditText asalEdit;
    EditText tujuanEdit;
    EditText tglPergiEdit;
    EditText tglPulangEdit;
    SwitchCompat switchPulangPergi;
    LinearLayout tglPulangLayout;
    Button cariBtn;

    LoadingAnipayView loadingAnipayView;
    ImageView switchBtn;

    /**
     * Request codes for the airport picker; together with the two date codes below, all four
     * values differ so onActivityResult can tell the results apart.
     */
    private static int REQUEST_BANDARA_ASAL = 1;
    private static int REQUEST_BANDARA_TUJUAN = 2;

    private BottomSheetPenumpang bottomSheetPenumpang;
    private BottomSheetKelasKabin bottomSheetKelasKabin;

    /**
     * Cabin class index sent as a string in the search bean; the starting value 1 is paired with
     * the "Ekonomi" text set in initSetup, and later values come from the bottom sheet.
     */
    private int indexKelasKanin = 1;
    private int jmlAnak = 0;
    private int jmlBayi = 0;
    /**
     * Passenger counts start at one adult and no children or infants, matching the "1 Dewasa" text
     * shown at start.
     */
    private int jmlDewasa = 1;

    /**
     * calendarAsal holds the departure date and calendarPulang the return date; calMin is kept one
     * day after the departure date and used to bound the return picker.
     */
    private Calendar calendarAsal;
    private Calendar calendarPulang;
    private Calendar calMin;

    /**
     * Airports stay null until restored from preferences or returned by the picker, and the swap
     * button exchanges them.
     */
    private BandaraBean bandaraAsal;
    private BandaraBean bandaraTujuan;

    private SimpleDateFormat sdf;

    private final int REQUEST_TGL_PERGI = 3;
    private final int REQUEST_TGL_PULANG = 4;

    @Override
    protected HomePesawatPresenter initPresenter() {
        return new HomePesawatPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the $ lookups below, or they would find no views.
        setContentView(R.layout.activity_pesawat_anipay);
        onShowSlideUp();
        penumpangEdit = $(R.id.penumpangEdit);
        kelasKabinEdit = $(R.id.kelasKabinEdit);
        toolBar = $(R.id.toolBar);
        asalEdit = $(R.id.asalEdit);
        tujuanEdit = $(R.id.tujuanEdit);
        tglPergiEdit = $(R.id.tglPergiEdit);
        tglPulangEdit = $(R.id.tglPulangEdit);
        switchPulangPergi = $(R.id.switchPulangPergi);
        tglPulangLayout = $(R.id.tglPulangLayout);
        cariBtn = $(R.id.cariBtn);
        loadingAnipayView = $(R.id.loadingView);
        switchBtn = $(R.id.switchBtn);
        setSupportActionBar(toolBar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above has run.
        getSupportActionBar().setTitle(R.string.title_pesawat_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        initSetup();
    }

    /**
     * Order matters here: sdf must exist before the date setup formats with it, and
     * setupTanggalAsal must run before setupTanggalPulang because the latter reads calendarAsal.
     */
    private void initSetup () {
        sdf = new SimpleDateFormat("EEE, dd MMM yyyy");
        setupBottomSheetDialog();
        setupTanggalAsal();
        setupTanggalPulang();
        // The return date row stays hidden until the round-trip switch is turned on.
        tglPulangLayout.setVisibility(View.GONE);
        penumpangEdit.setText(jmlDewasa + " Dewasa");
        kelasKabinEdit.setText("Ekonomi");
        switchPulangPergi.setOnCheckedChangeListener(new PulangPergiCheckedListener());
        asalEdit.setOnClickListener(listener);
        tujuanEdit.setOnClickListener(listener);
        cariBtn.setOnClickListener(listener);
        tglPergiEdit.setOnClickListener(listener);
        tglPulangEdit.setOnClickListener(listener);
        switchBtn.setOnClickListener(listener);

        // Restores the airports that the search button saved as JSON, so the form reopens with the
        // previous route.
        if (PrefManager.checkExist("bandara_asal")) {
            bandaraAsal = new Gson().fromJson(PrefManager.grabString("bandara_asal"), BandaraBean.class);
            String namaBandaraAsal = bandaraAsal.getNamaAirport();
            String kodeBandaraAsal = bandaraAsal.getKodeAirport();
            asalEdit.setText(namaBandaraAsal + " (" + kodeBandaraAsal + ")");
        }

        if (PrefManager.checkExist("bandara_tujuan")) {
            bandaraTujuan = new Gson().fromJson(PrefManager.grabString("bandara_tujuan"), BandaraBean.class);
            String namaBandaraTujuan = bandaraTujuan.getNamaAirport();
            String kodeBandaraTujuan = bandaraTujuan.getKodeAirport();
            tujuanEdit.setText(namaBandaraTujuan + " (" + kodeBandaraTujuan + ")");
        }

        // Retry action on the loading view repeats the same token request made at the end of
        // setup.
        loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestTokenTiket();
            }
        });

        // Resets the "order_pesawat" flag to false each time this screen is set up.
        PrefManager.save("order_pesawat", false);
        presenter.requestTokenTiket();
    }

    /**
     * Departure starts as now, and calMin as now plus one day; for example, opened on the 10th,
     * departure is the 10th and calMin the 11th. The return date set here is overwritten straight
     * after by setupTanggalPulang.
     */
    private void setupTanggalAsal () {
        calMin = Calendar.getInstance();
        calendarPulang = Calendar.getInstance();
        calendarAsal = Calendar.getInstance();
        calendarAsal.setTime(new Date());
        calMin.setTime(calendarAsal.getTime());
        calMin.add(Calendar.DAY_OF_MONTH, 1);
        calendarPulang.setTime(calendarAsal.getTime());
        tglPergiEdit.setText(sdf.format(calendarAsal.getTime()));
        tglPulangEdit.setText(sdf.format(calendarPulang.getTime()));
    }

    /**
     * Replaces calendarPulang with a new instance one day after departure; a departure on the 10th
     * gives a return on the 11th.
     */
    private void setupTanggalPulang() {
        calendarPulang = Calendar.getInstance();
        calendarPulang.setTime(calendarAsal.getTime());
        calendarPulang.add(Calendar.DAY_OF_MONTH, 1);
        tglPulangEdit.setText(sdf.format(calendarPulang.getTime()));
    }

    @Override
    public void onTokenSuccess(TiketAnipayResponse response) {
        // Stores the token from the response under "token_pesawat" in PrefManager.
        PrefManager.save("token_pesawat", response.getData().getToken());
    }

    @Override
    public void onErrorMsg(String message) {

    }

    @Override
    public void onLoadingShow() {
        loadingAnipayView.show();
    }

    @Override
    public void onLoadingHide() {
        loadingAnipayView.hide();
    }

    @Override
    public void onStatusError(String message) {
        // A status error shows only the message, while a token failure goes through onError on the
        // same loading view.
        loadingAnipayView.showMsgOnly(message);
    }

    @Override
    public void onTokenFailed(String message) {
        loadingAnipayView.onError(message);
    }

    @Override
    public void onSessionExpired() {
        // On an expired session the login verification screen is opened on top of this one.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onHideProgress() {

    }

    @Override
    public void onUpdateApp() {

    }

    /**
     * Each sheet's confirm click copies its values back into the fields and the text boxes. The
     * text box clicks push the last confirmed values into the sheet first, so it reopens with
     * them.
     */
    private void setupBottomSheetDialog () {
        bottomSheetPenumpang = new BottomSheetPenumpang(this);
        bottomSheetKelasKabin = new BottomSheetKelasKabin(this);

        bottomSheetPenumpang.clickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jmlDewasa = bottomSheetPenumpang.getJmlDewasa();
                jmlAnak = bottomSheetPenumpang.getJmlAnak();
                jmlBayi = bottomSheetPenumpang.getJmlBayi();
                // Child and infant parts appear only when above zero; 2 adults, 1 child and 0
                // infants give "2 Dewasa, 1 Anak".
                StringBuilder penumpangBuilder = new StringBuilder()
                        .append(jmlDewasa + " Dewasa")
                        .append((jmlAnak > 0) ? ", " + jmlAnak + " Anak" : "")
                        .append((jmlBayi > 0) ? ", " + jmlBayi + " Bayi" : "");
                penumpangEdit.setText(penumpangBuilder.toString());
                bottomSheetPenumpang.dismiss();
            }
        });

        bottomSheetKelasKabin.clickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexKelasKanin = bottomSheetKelasKabin.getValuePicker();
                // The stored index and the shown text both come from the sheet, so the two stay in
                // step.
                kelasKabinEdit.setText(bottomSheetKelasKabin.valueToDisplay());
                bottomSheetKelasKabin.dismiss();
            }
        });

        // Passenger and cabin fields get their own listeners here instead of going through the
        // shared listener.
        penumpangEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetPenumpang
                        .setJmlDewasa(jmlDewasa)
                        .setJmlBayi(jmlBayi)
                        .setJmlAnak(jmlAnak)
                        .show();
            }
        });

        kelasKabinEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetKelasKabin.setValuePicker(indexKelasKanin)
                        .show();
            }
        });
    }

    /**
     * Only toggles the return row; calendarPulang keeps its value, and the search reads isChecked
     * to decide whether to send it.
     */
    class PulangPergiCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) tglPulangLayout.setVisibility(View.VISIBLE);
            else tglPulangLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One click handler for the airport, date, search and swap views, chosen by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.asalEdit) {
                startActivityForResult(new Intent(PesawatAnipayActivity.this, CariBandaraAnipayActivity.class)
                        .putExtra("title", "Bandara Asal"), REQUEST_BANDARA_ASAL);
            } else if (id == R.id.tujuanEdit) {
                startActivityForResult(new Intent(PesawatAnipayActivity.this, CariBandaraAnipayActivity.class)
                        .putExtra("title", "Bandara Tujuan"), REQUEST_BANDARA_TUJUAN);
            } else if (id == R.id.cariBtn) {
                // yyyy-MM-dd is used for the values sent and stored, dd MMM for the display
                // strings in the search bean.
                SimpleDateFormat formatSend = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatDisplay = new SimpleDateFormat("dd MMM");

                // Checks the displayed text, which is only filled from a restored or picked
                // airport bean.
                if (asalEdit.getText().length() > 0 && tujuanEdit.getText().length() > 0) {

                    // Compares the full "Name (CODE)" text, so picking the same airport twice is
                    // rejected before the beans are used.
                    if (asalEdit.getText().toString().equals(tujuanEdit.getText().toString())) {
                        showMessage(DialogPesan.WARNING, "Kota keberangkatan dan kota tujuan harus berbeda");
                        return;
                    }

                    // For a one-way trip both return date fields are sent as empty strings, and
                    // the final flag carries the switch state.
                    CariPenerbanganAnipayBean sendData = new CariPenerbanganAnipayBean(
                            formatSend.format(calendarAsal.getTime()),
                            switchPulangPergi.isChecked() ? formatSend.format(calendarPulang.getTime()) : "",
                            Integer.toString(jmlDewasa),
                            Integer.toString(jmlAnak),
                            Integer.toString(jmlBayi),
                            Integer.toString(indexKelasKanin),
                            bandaraAsal,
                            bandaraTujuan,
                            formatDisplay.format(calendarAsal.getTime()),
                            switchPulangPergi.isChecked() ? formatDisplay.format(calendarPulang.getTime()) : "",
                            switchPulangPergi.isChecked());

                    // The "is_inteternational" flag is true when the two airports have different
                    // country ids.
                    PrefManager.save("is_inteternational", !bandaraAsal.getIdNegara().equals(bandaraTujuan.getIdNegara()));
                    // These saves feed the restore in initSetup the next time the screen opens.
                    PrefManager.save("bandara_asal", new Gson().toJson(bandaraAsal));
                    PrefManager.save("bandara_tujuan", new Gson().toJson(bandaraTujuan));
                    PrefManager.save("kelas_kabin", kelasKabinEdit.getText().toString());
                    PrefManager.save("is_pesawat_pulang_pergi", switchPulangPergi.isChecked());
                    PrefManager.save("startdate_penerbangan", formatSend.format(calendarAsal.getTime()));
                    PrefManager.save("enddate_penerbangan", switchPulangPergi.isChecked() ? formatSend.format(calendarPulang.getTime()) : "");

                    startActivity(new Intent(PesawatAnipayActivity.this, DaftarPenerbanganActivity.class)
                        .putExtra("data", sendData));
                }
                else {
                    showMessage(DialogPesan.WARNING, "Mohon lengkapi asal dan tujuan penerbangan.");
                }
            } else if (id == R.id.tglPergiEdit) {
                // The departure picker gets the current date and a "maxDate" extra but no minDate.
                startActivityForResult(new Intent(PesawatAnipayActivity.this, CalendarAnipayActivity.class)
                        .putExtra("calendar", calendarAsal)
                        .putExtra("title", "Tanggal Pergi")
                        .putExtra("maxDate", 546), REQUEST_TGL_PERGI);
            } else if (id == R.id.tglPulangEdit) {
                // Passes calMin minus one day as minDate. For example, a departure on the 10th
                // makes calMin the 11th, so minDate is the 10th. Before any departure pick,
                // minDate is today.
                Calendar calStart = Calendar.getInstance();
                calStart.setTime(calMin.getTime());
                calStart.add(Calendar.DAY_OF_MONTH, -1);

                startActivityForResult(new Intent(PesawatAnipayActivity.this, CalendarAnipayActivity.class)
                        .putExtra("calendar", calendarPulang)
                        .putExtra("title", "Tanggal Pulang")
                        .putExtra("minDate", calStart)
                        .putExtra("maxDate", 546), REQUEST_TGL_PULANG);
            } else if (id == R.id.switchBtn) {
                // Swaps the shown texts and the beans together, so the text and bean for each side
                // keep matching.
                String bandaraAsalEdit = tujuanEdit.getText().toString();
                BandaraBean bandaraAsalBean = bandaraTujuan;
                String bandaraTujuanEdit = asalEdit.getText().toString();
                BandaraBean bandaraTujuanBean = bandaraAsal;
                asalEdit.setText(bandaraAsalEdit);
                tujuanEdit.setText(bandaraTujuanEdit);
                PesawatAnipayActivity.this.bandaraAsal = bandaraAsalBean;
                PesawatAnipayActivity.this.bandaraTujuan = bandaraTujuanBean;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the form unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_BANDARA_ASAL) {
            // The airport picker returns a BandaraBean in the "data" extra, shown as "Name
            // (CODE)".
            bandaraAsal = (BandaraBean) data.getSerializableExtra("data");
            String namaBandaraAsal = bandaraAsal.getNamaAirport();
            String kodeBandaraAsal = bandaraAsal.getKodeAirport();
            asalEdit.setText(namaBandaraAsal + " (" + kodeBandaraAsal + ")");
        } else if (requestCode == REQUEST_BANDARA_TUJUAN) {
            bandaraTujuan = (BandaraBean) data.getSerializableExtra("data");
            String namaBandaraTujuan = bandaraTujuan.getNamaAirport();
            String kodeBandaraTujuan = bandaraTujuan.getKodeAirport();
            tujuanEdit.setText(namaBandaraTujuan + " (" + kodeBandaraTujuan + ")");
        } else if (requestCode == REQUEST_TGL_PERGI) {
            // The calendar picker returns a Date in the "calendar" extra; calMin is moved with it
            // so the next return picker starts at the new departure date.
            Date date = (Date) data.getSerializableExtra("calendar");
            calendarAsal.setTime(date);
            calMin.setTime(date);
            calMin.add(Calendar.DAY_OF_MONTH, 1);
            tglPergiEdit.setText(sdf.format(calendarAsal.getTime()));

            //cek tgl pulang, jika tanggal pulang lebih kecil dari tgl pergi, maka + 1 hari dari tgl pergi
            if (calendarAsal.getTime().after(calendarPulang.getTime())) {
                setupTanggalPulang();
            }
        } else if (requestCode == REQUEST_TGL_PULANG) {
            Date date = (Date) data.getSerializableExtra("calendar");
            // The return date is not checked against departure here; its lower bound comes only
            // from the minDate given to the picker.
            calendarPulang.setTime(date);
            tglPulangEdit.setText(sdf.format(calendarPulang.getTime()));
        }
    }

    @Override
    public void onBackPressed() {
        // The slide-down transition runs after the default back handling.
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar close icon goes through onBackPressed, so it gets the same slide-down
            // transition.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
