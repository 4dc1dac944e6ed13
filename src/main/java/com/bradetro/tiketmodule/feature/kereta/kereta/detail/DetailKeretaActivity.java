/*
 * Shows the details of one train journey passed in through the intent: the train name, class,
 * fare, times, dates, stations and travel time. onCreate binds the views and sets up the toolbar,
 * then initSetup reads the "kereta" bean and the "tipe" extra. setTitle and setupDetail then fill
 * every view from that bean, with tipe choosing the status text and the order in which the
 * stations are shown. The activity has no presenter, and leaving it by back or by the toolbar's up
 * button plays the slide-right transition.
 */
package com.bradetro.tiketmodule.feature.kereta.kereta.detail;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.feature.object.kereta.DetailKeretaBean;
import com.bradetro.tiketmodule.preference.PrefManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailKeretaActivity extends BaseActivity<Presenter> {

    TextView keretaTxt;
    TextView kelasTxt;
    TextView jamBerangkatTxt;
    TextView tglBerangkatTxt;
    TextView jamTibaTxt;
    TextView tglTibaTxt;
    TextView stasiunAwalTxt;
    TextView stasiunAkhirTxt;
    TextView durasiTxt;
    TextView statusTxt;
    Toolbar toolBar;
    TextView titleTxt;
    TextView subtitleTxt;
    TextView hargaTxt;

    /**
     * Each formatter is created again whenever its method runs: sdf1 and sdf2 build the toolbar
     * subtitle, sdf3 formats the detail dates and sdfDurasi parses the travel times.
     */
    private SimpleDateFormat sdf1, sdf2, sdf3, sdfDurasi;
    private DetailKeretaBean kereta;
    private PrefManager prefManager;
    /**
     * Comes from the "tipe" extra and defaults to 0. Only 1 keeps the departure-to-arrival order
     * for the stations; any other value shows them swapped.
     */
    private int tipe;
    DecimalFormat decimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_kereta);

        onShowSlideLeft();

        keretaTxt = $(R.id.keretaTxt);
        kelasTxt = $(R.id.kelasTxt);
        jamBerangkatTxt = $(R.id.jamBerangkatTxt);
        tglBerangkatTxt = $(R.id.tglBerangkatTxt);
        jamTibaTxt = $(R.id.jamTibaTxt);
        tglTibaTxt = $(R.id.tglTibaTxt);
        stasiunAwalTxt = $(R.id.stasiunAwalTxt);
        stasiunAkhirTxt = $(R.id.stasiunAkhirTxt);
        durasiTxt = $(R.id.durasiTxt);
        statusTxt = $(R.id.statusTxt);

        toolBar = $(R.id.toolBar);
        titleTxt = $(R.id.titleTxt);
        subtitleTxt = $(R.id.subtitleTxt);
        hargaTxt = $(R.id.hargaTxt);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initSetup();
    }

    private void initSetup() {
        prefManager = new PrefManager(this);
        // Every later method dereferences kereta, so the intent must carry a non-null "kereta"
        // extra.
        kereta = (DetailKeretaBean) getIntent().getSerializableExtra("kereta");
        tipe = getIntent().getIntExtra("tipe", 0);

        // Both methods read kereta and tipe, so they can only run after the two extras above have
        // been read.
        setTitle();
        setupDetail();
    }

    private void setupDetail() {
        decimalFormat = new DecimalFormat("#,###,###");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        sdf3 = new SimpleDateFormat("EEE, dd MMM\nyyyy");

        // The default detail text is kept for tipe 1 unless the "is_kereta_pulang_pergi"
        // preference is true, and for any value other than 1 or 2.
        String status = getString(R.string.text_detail_kereta);
        if (tipe == 1) {
            if (prefManager.grabBoolean("is_kereta_pulang_pergi")) {
                status = getString(R.string.text_kereta_pergi);
            }
        } else if (tipe == 2) {
            status = getString(R.string.text_kereta_pulang);
        }

        statusTxt.setText(status);
        keretaTxt.setText(kereta.getTrainNm() + " (" + kereta.getTrainNo() + ")");
        kelasTxt.setText(getKelasTrain(kereta.getTrainClass()) + " (" + kereta.getTrainSubClass() + ")");
        // The "#,###,###" pattern groups thousands and has no fraction digits, so a fare of 150000
        // is shown as "IDR 150,000" in a locale that uses comma grouping.
        hargaTxt.setText("IDR " + decimalFormat.format(new Double(kereta.getAdultFare())));
        // The time arrives as HHmm digits and a colon is inserted at index 2, so "0830" becomes
        // "08:30". The string needs at least two characters.
        jamBerangkatTxt.setText(new StringBuilder(kereta.getDepTime()).insert(2, ":"));
        jamTibaTxt.setText(new StringBuilder(kereta.getArrvTime()).insert(2, ":"));

        // Only tipe 1 keeps the depart-then-arrival order; every other value shows the return
        // direction.
        if (tipe == 1) {
            stasiunAwalTxt.setText(kereta.getDepartName() + " (" + kereta.getDepartCode() + ")");
            stasiunAkhirTxt.setText(kereta.getArrivalName() + " (" + kereta.getArrivalCode() + ")");
        } else {
            stasiunAwalTxt.setText(kereta.getArrivalName() + " (" + kereta.getArrivalCode() + ")");
            stasiunAkhirTxt.setText(kereta.getDepartName() + " (" + kereta.getDepartCode() + ")");
        }

        // The date (yyyyMMdd) and time (HHmm) are concatenated to match the yyyyMMddHHmm pattern
        // that durasi parses.
        durasiTxt.setText(durasi(kereta.getDepDate() + kereta.getDepTime(), kereta.getArrvDate() + kereta.getArrvTime()));

        // If the departure date fails to parse, neither date view is set.
        try {
            tglBerangkatTxt.setText(sdf3.format(simpleDateFormat.parse(kereta.getDepDate())));
            tglTibaTxt.setText(sdf3.format(simpleDateFormat.parse(kereta.getArrvDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setTitle() {
        sdf1 = new SimpleDateFormat("yyyyMMdd");
        sdf2 = new SimpleDateFormat("EEE, dd MMM yyyy");

        // For a tipe other than 1 or 2, the title and subtitle keep whatever the layout gives
        // them.
        if (tipe == 1) {
            String depart = kereta.getDepartName() + " (" + kereta.getDepartCode() + ") ";
            String arrival = kereta.getArrivalName() + " (" + kereta.getArrivalCode() + ") ";

            try {
                titleTxt.setText(Html.fromHtml(depart + Html.fromHtml("&rarr") + " " + arrival));
                subtitleTxt.setText(Html.fromHtml(sdf2.format(sdf1.parse(kereta.getStartDate()))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (tipe == 2) {
            String depart = kereta.getArrivalName() + " (" + kereta.getArrivalCode() + ") ";
            String arrival = kereta.getDepartName() + " (" + kereta.getDepartCode() + ") ";

            try {
                titleTxt.setText(Html.fromHtml(depart + Html.fromHtml("&rarr") + " " + arrival));
                subtitleTxt.setText(Html.fromHtml(sdf2.format(sdf1.parse(kereta.getEndDate()))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the gap between the two timestamps as "Hj Mm", or an empty string if either one
     * fails to parse.
     */
    private String durasi(String jamKeberangkatan, String jamKedatangan) {
        String s = "";
        sdfDurasi = new SimpleDateFormat("yyyyMMddHHmm");

        try {
            Date d1 = sdfDurasi.parse(jamKeberangkatan);
            Date d2 = sdfDurasi.parse(jamKedatangan);

            long diff = d2.getTime() - d1.getTime();

            // Minutes are taken modulo 60 and hours modulo 24, so any whole days drop out. A 0830
            // to 1245 trip gives 255 minutes, which is shown as "4j 15m", while a trip of 25 hours
            // is shown as "1j 0m".
            int diffMinutes = (int) (diff / (60 * 1000) % 60);
            int diffHours = (int) (diff / (60 * 60 * 1000) % 24);

            s = diffHours + "j " + diffMinutes + "m";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Maps the class code K, B or E to its label and returns an empty string for any other code. A
     * null code throws.
     */
    private String getKelasTrain(String kelas) {
        String s = "";

        if (kelas.equals("K")) {
            s = "Ekonomi";
        } else if (kelas.equals("B")) {
            s = "Bisnis";
        } else if (kelas.equals("E")) {
            s = "Eksekutif";
        }
        return s;
    }

    /**
     * The activity uses no presenter.
     */
    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The slide-right transition is requested after the activity starts finishing, so it plays
        // as the screen closes. The toolbar's up button takes this same path.
        super.onBackPressed();
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
