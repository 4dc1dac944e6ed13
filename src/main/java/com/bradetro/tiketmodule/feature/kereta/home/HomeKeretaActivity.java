/*
 * Three pickers are started for a result, each with its own request code, and onActivityResult
 * copies each reply into the state the search reads: asal, tujuan and the shared tglPerjalanan.
 * After every change to the dates or the switch, tampilTanggal redraws the two date fields, the
 * return-date row and the switch from tglPerjalanan. cari checks its conditions in a fixed order
 * and reaches the preferences and the next screen only when all of them pass.
 */
package com.bradetro.tiketmodule.feature.kereta.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SwitchCompat;

import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.feature.kereta.kereta.home.DaftarKeretaActivity;
import com.bradetro.tiketmodule.feature.kereta.stasiun.CalendarActivity;
import com.bradetro.tiketmodule.feature.kereta.stasiun.CariStasiunActivity;
import com.bradetro.tiketmodule.feature.object.kereta.CariKeretaBean;
import com.bradetro.tiketmodule.object.DaftarStasiunBean;
import com.bradetro.tiketmodule.object.SetupDataBean;
import com.bradetro.tiketmodule.object.TanggalPerjalananBean;
import com.bradetro.tiketmodule.preference.Constants;
import com.bradetro.tiketmodule.preference.PrefManager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The train search form that heads this module's flow: stations, travel dates, round trip and the
 * adult and infant counts. A search stores what the later screens read from the preferences (round
 * trip, passenger counts, the session for the payment) and opens the train list. Started again with
 * "finish" after a payment, it closes.
 */
public class HomeKeretaActivity extends BaseActivity<Presenter> {

    /**
     * These codes tell onActivityResult which picker answered, so the three values must stay
     * distinct.
     */
    private static final int REQUEST_ASAL = 1;
    private static final int REQUEST_TUJUAN = 2;
    private static final int REQUEST_TANGGAL = 3;

    EditText asalEdit;
    EditText tujuanEdit;
    EditText tglPergiEdit;
    EditText tglPulangEdit;
    LinearLayout tglPulangLayout;
    SwitchCompat switchPulangPergi;
    NumberPicker dewasaPicker;
    NumberPicker bayiPicker;
    Button cariBtn;

    /**
     * Created in onCreate and used only by cari.
     */
    private PrefManager prefManager;
    /**
     * Stays null until the station picker returns with RESULT_OK, and cari refuses to search while
     * either station is null.
     */
    private DaftarStasiunBean asal;
    private DaftarStasiunBean tujuan;
    /**
     * One instance for the life of the screen. It goes to CalendarActivity as an extra, and the
     * reply is copied into it field by field rather than replacing it.
     */
    private final TanggalPerjalananBean tglPerjalanan = new TanggalPerjalananBean();
    /**
     * The display format shows the weekday and month as abbreviations in the default locale. The
     * request uses the separate yyyyMMdd format in cari.
     */
    private final SimpleDateFormat sdfTampil = new SimpleDateFormat("EEE, dd MMM yyyy");

    @Override
    protected Presenter initPresenter() {
        // The screen makes no requests of its own, so it has no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before setContentView, so a restart with "finish" closes the screen
        // without inflating the layout or wiring any views.
        if (getIntent().getBooleanExtra("finish", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_home_kereta);
        asalEdit = $(R.id.asalEdit);
        tujuanEdit = $(R.id.tujuanEdit);
        tglPergiEdit = $(R.id.tglPergiEdit);
        tglPulangEdit = $(R.id.tglPulangEdit);
        tglPulangLayout = $(R.id.tglPulangLayout);
        switchPulangPergi = $(R.id.switchPulangPergi);
        dewasaPicker = $(R.id.dewasaPicker);
        bayiPicker = $(R.id.bayiPicker);
        cariBtn = $(R.id.cariBtn);
        getSupportActionBar().setTitle(R.string.title_activity_kereta);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefManager = new PrefManager(this);

        // Both dates start at the current moment, so the return date equals the departure date
        // until the calendar changes them.
        tglPerjalanan.setTglPergi(new Date());
        tglPerjalanan.setTglPulang(new Date());
        // This call comes before the switch listener is attached at the end of onCreate, so its
        // setChecked cannot fire that listener.
        tampilTanggal();
        // Adults may be 1 to 4 and infants 0 to 4. cari also rejects more infants than adults, for
        // example 2 adults with 3 infants.
        dewasaPicker.setMinValue(1);
        dewasaPicker.setMaxValue(4);
        bayiPicker.setMinValue(0);
        bayiPicker.setMaxValue(4);

        asalEdit.setOnClickListener(listener);
        tujuanEdit.setOnClickListener(listener);
        tglPergiEdit.setOnClickListener(listener);
        tglPulangEdit.setOnClickListener(listener);
        cariBtn.setOnClickListener(listener);
        // Inside the listener, tampilTanggal calls setChecked with the value the switch already
        // has, so the listener does not fire again and there is no loop.
        switchPulangPergi.setOnCheckedChangeListener((button, checked) -> {
            tglPerjalanan.setPulangPergi(checked);
            tampilTanggal();
        });
    }

    /**
     * The return date is formatted even while its row is hidden. Only isPulangPergi decides
     * whether that row is visible.
     */
    private void tampilTanggal() {
        tglPergiEdit.setText(sdfTampil.format(tglPerjalanan.getTglPergi()));
        tglPulangEdit.setText(sdfTampil.format(tglPerjalanan.getTglPulang()));
        tglPulangLayout.setVisibility(tglPerjalanan.isPulangPergi() ? View.VISIBLE : View.GONE);
        switchPulangPergi.setChecked(tglPerjalanan.isPulangPergi());
    }

    /**
     * One listener serves all five views and routes by view id.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.asalEdit) {
                startActivityForResult(getIntent(CariStasiunActivity.class).putExtra("title", "Stasiun Asal"), REQUEST_ASAL);
            } else if (id == R.id.tujuanEdit) {
                startActivityForResult(getIntent(CariStasiunActivity.class).putExtra("title", "Stasiun Tujuan"), REQUEST_TUJUAN);
            } else if (id == R.id.tglPergiEdit || id == R.id.tglPulangEdit) {
                // The calendar gets the whole travel-date object, plus a flag saying whether the
                // return-date field was the one tapped.
                startActivityForResult(getIntent(CalendarActivity.class).putExtra("tgl_perjalanan", tglPerjalanan)
                        .putExtra("is_tgl_pulang", id == R.id.tglPulangEdit), REQUEST_TANGGAL);
            } else if (id == R.id.cariBtn) {
                cari();
            }
        }
    };

    /**
     * The checks run in order: both stations chosen, different station codes, then infants not
     * above adults. The first check that fails shows its message and nothing is saved.
     */
    private void cari() {
        if (asal == null || tujuan == null) {
            showMessage(DialogPesan.GAGAL, "Silahkan pilih stasiun keberangkatan dan tujuan");
        } else if (asal.getKodeStasiun().equals(tujuan.getKodeStasiun())) {
            showMessage(DialogPesan.GAGAL, "Stasiun asal tidak boleh sama dengan stasiun tujuan");
        } else if (bayiPicker.getValue() > dewasaPicker.getValue()) {
            showMessage(DialogPesan.GAGAL, "Jumlah bayi tidak boleh lebih banyak dari jumlah dewasa.");
        } else {
            boolean pulangPergi = tglPerjalanan.isPulangPergi();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // All the preference writes happen before startActivity, so the values are already
            // stored when the screens that read them open.
            prefManager.save(Constants.IS_KEREATA_PULANG_PERGI, pulangPergi);
            prefManager.save(Constants.JML_PENUMPANG_DEWASA, dewasaPicker.getValue());
            prefManager.save(Constants.JML_PENUMPANG_BAYI, bayiPicker.getValue());
            // The payment is sent on the app's own session, with its member number and key.
            prefManager.save(Constants.DATA, new Gson().toJson(new SetupDataBean(prefManager.grabString("sessionid"),
                    prefManager.grabString("username"), prefManager.grabString("scretkey"), "")));
            // For a one-way trip, the return date is sent as an empty string and the trip type as
            // "one-way".
            CariKeretaBean data = new CariKeretaBean(asal.getNamaStasiun(), tujuan.getNamaStasiun(),
                    asal.getKodeStasiun(), tujuan.getKodeStasiun(),
                    sdf.format(tglPerjalanan.getTglPergi()),
                    pulangPergi ? sdf.format(tglPerjalanan.getTglPulang()) : "",
                    pulangPergi, pulangPergi ? "round-trip" : "one-way");
            startActivity(getIntent(DaftarKeretaActivity.class).putExtra("data", data));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK and leaves the previous choice
        // unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_ASAL) {
            asal = (DaftarStasiunBean) data.getSerializableExtra("data");
            asalEdit.setText(asal.getNamaStasiun() + " (" + asal.getKodeStasiun() + ")");
        } else if (requestCode == REQUEST_TUJUAN) {
            tujuan = (DaftarStasiunBean) data.getSerializableExtra("data");
            tujuanEdit.setText(tujuan.getNamaStasiun() + " (" + tujuan.getKodeStasiun() + ")");
        } else if (requestCode == REQUEST_TANGGAL) {
            // The three fields are copied into the existing tglPerjalanan, keeping the instance
            // that later calendar requests send.
            TanggalPerjalananBean hasil = (TanggalPerjalananBean) data.getSerializableExtra("tgl_perjalanan");
            tglPerjalanan.setTglPergi(hasil.getTglPergi());
            tglPerjalanan.setTglPulang(hasil.getTglPulang());
            tglPerjalanan.setPulangPergi(hasil.isPulangPergi());
            tampilTanggal();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
