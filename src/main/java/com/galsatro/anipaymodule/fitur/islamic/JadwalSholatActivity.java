/*
 * Shows the five daily prayer times for a chosen date, using the coordinates that
 * ArahKiblatActivity stores in PrefManager under "latitude" and "longitude", and lets the user
 * toggle a notification flag for each prayer. initSetup selects today on the calendar, computes
 * today's times if both keys exist, and sets each volume icon from its is_notif_* flag.
 * onDateSelected recomputes the times for the picked day through generatePlayerTime. onClick flips
 * the matching flag, swaps its icon and sets RESULT_OK. Without stored coordinates the time fields
 * keep their layout text.
 */
package com.galsatro.anipaymodule.fitur.islamic;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogLoading;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.mikesu.horizontalexpcalendar.HorizontalExpCalendar;
import com.mikesu.horizontalexpcalendar.common.Config;
import com.robydarmansyah.waktusholatlib.CalculationMethod;
import com.robydarmansyah.waktusholatlib.CalculationParameters;
import com.robydarmansyah.waktusholatlib.Coordinates;
import com.robydarmansyah.waktusholatlib.DateComponents;
import com.robydarmansyah.waktusholatlib.PrayerTimes;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;

public class JadwalSholatActivity extends BaseActivity<Presenter> implements HorizontalExpCalendar.HorizontalExpCalListener, View.OnClickListener {

    TextView lokasiTxt,waktuSubuhTxt,waktuDzuhurTxt,waktuAsharTxt,waktuMaghribTxt,waktuIsyaTxt;
    private DialogLoading dialogLoading;
    HorizontalExpCalendar horizontalExpCalendar;
    LinearLayout lokasiLayout;
    ImageView isyaVolum,maghribVolum,asharVolum,dzuhurVolum,subuhVolum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_sholat);
        getSupportActionBar().setTitle("Jadwal Sholat");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lokasiTxt = findViewById(R.id.lokasiTxt);
        lokasiLayout = findViewById(R.id.lokasiLayout);
        waktuSubuhTxt = findViewById(R.id.waktuSubuhTxt);
        waktuDzuhurTxt = findViewById(R.id.waktuDzuhurTxt);
        waktuAsharTxt = findViewById(R.id.waktuAsharTxt);
        waktuMaghribTxt = findViewById(R.id.waktuMaghribTxt);
        waktuIsyaTxt = findViewById(R.id.waktuIsyaTxt);
        horizontalExpCalendar = findViewById(R.id.horizontalExpCalendar);
        isyaVolum = findViewById(R.id.isyaVolum);
        maghribVolum = findViewById(R.id.maghribVolum);
        asharVolum = findViewById(R.id.asharVolum);
        dzuhurVolum = findViewById(R.id.dzuhurVolum);
        subuhVolum = findViewById(R.id.subuhVolum);

        initSetup();
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    private void initSetup() {
        dialogLoading = new DialogLoading(this);
        // The calendar starts on today, matching the new Date() used for the first computation
        // below.
        horizontalExpCalendar.setSeletectedDate(new DateTime());
        horizontalExpCalendar.setHorizontalExpCalListener(this);
        // Both keys must exist; with only one stored, no times are computed.
        if (PrefManager.checkExist("longitude") && PrefManager.checkExist("latitude")) {
            // Shows longitude first, then latitude, as the stored strings.
            lokasiTxt.setText(PrefManager.grabString("longitude") +", "+ PrefManager.grabString("latitude"));
            // The strings were saved as a double plus an empty string, so new Double parses them
            // back; a value that is not a number would throw NumberFormatException.
            generatePlayerTime(new Date(),new Double(PrefManager.grabString("latitude")),new Double(PrefManager.grabString("longitude")));
        }

        // Each icon reflects its stored flag: volume up when the flag is true, volume off
        // otherwise.
        isyaVolum.setImageResource(PrefManager.grabBoolean("is_notif_isya")?R.drawable.ic_volume_up_black_24dp:R.drawable.ic_volume_off_black_24dp);
        maghribVolum.setImageResource(PrefManager.grabBoolean("is_notif_maghrib")?R.drawable.ic_volume_up_black_24dp:R.drawable.ic_volume_off_black_24dp);
        asharVolum.setImageResource(PrefManager.grabBoolean("is_notif_ashar")?R.drawable.ic_volume_up_black_24dp:R.drawable.ic_volume_off_black_24dp);
        subuhVolum.setImageResource(PrefManager.grabBoolean("is_notif_subuh")?R.drawable.ic_volume_up_black_24dp:R.drawable.ic_volume_off_black_24dp);
        dzuhurVolum.setImageResource(PrefManager.grabBoolean("is_notif_dzuhur")?R.drawable.ic_volume_up_black_24dp:R.drawable.ic_volume_off_black_24dp);

        isyaVolum.setOnClickListener(this);
        maghribVolum.setOnClickListener(this);
        asharVolum.setOnClickListener(this);
        dzuhurVolum.setOnClickListener(this);
        subuhVolum.setOnClickListener(this);
    }

    /**
     * Uses the prayer time library's KEMENAG parameters for the given day and place, then formats
     * each time as 24-hour HH:mm in the device's default time zone, for example 04:37.
     */
    private void generatePlayerTime(Date date, double latitude, double longitude) {
        Coordinates coordinates = new Coordinates(latitude, longitude);
        DateComponents dateComponents = DateComponents.from(date);
        CalculationParameters calculationParameters= CalculationMethod.KEMENAG.getParameters();
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
        PrayerTimes prayerTimes = new PrayerTimes(coordinates, dateComponents, calculationParameters);

        waktuSubuhTxt.setText(fmt.format(prayerTimes.fajr));
        waktuDzuhurTxt.setText(fmt.format(prayerTimes.dhuhr));
        waktuAsharTxt.setText(fmt.format(prayerTimes.asr));
        waktuMaghribTxt.setText(fmt.format(prayerTimes.maghrib));
        waktuIsyaTxt.setText(fmt.format(prayerTimes.isha));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCalendarScroll(DateTime dateTime) {
        Log.i("onCalendarScroll",dateTime.toString());

    }

    @Override
    public void onDateSelected(DateTime dateTime) {
        // With no stored location, a selected date leaves the shown times unchanged.
        if (PrefManager.checkExist("longitude") && PrefManager.checkExist("latitude")) {
            generatePlayerTime(dateTime.toDate(), new Double(PrefManager.grabString("latitude")), new Double(PrefManager.grabString("longitude")));
        }
    }

    @Override
    public void onChangeViewPager(Config.ViewPagerType viewPagerType) {

    }

    @Override
    public void onClick(View view) {
        // checknotif holds the value before the toggle, so the icon follows the old value: a flag
        // that was true is saved as false and shows the volume-off icon.
        if (view.getId() == R.id.isyaVolum) {
            boolean checknotif = PrefManager.grabBoolean("is_notif_isya");
            PrefManager.save("is_notif_isya",!checknotif);
            isyaVolum.setImageResource(checknotif?R.drawable.ic_volume_off_black_24dp:R.drawable.ic_volume_up_black_24dp);
            // RESULT_OK (-1) is returned to an activity that started this one for a result,
            // telling it that a notification flag was toggled.
            setResult(-1);
        } else if (view.getId() == R.id.maghribVolum) {
            boolean checknotif = PrefManager.grabBoolean("is_notif_maghrib");
            PrefManager.save("is_notif_maghrib",!checknotif);
            maghribVolum.setImageResource(checknotif?R.drawable.ic_volume_off_black_24dp:R.drawable.ic_volume_up_black_24dp);
            setResult(-1);
        } else if (view.getId() == R.id.asharVolum) {
            boolean checknotif = PrefManager.grabBoolean("is_notif_ashar");
            PrefManager.save("is_notif_ashar",!checknotif);
            asharVolum.setImageResource(checknotif?R.drawable.ic_volume_off_black_24dp:R.drawable.ic_volume_up_black_24dp);
            setResult(-1);
        } else if (view.getId() == R.id.dzuhurVolum) {
            boolean checknotif = PrefManager.grabBoolean("is_notif_dzuhur");
            PrefManager.save("is_notif_dzuhur",!checknotif);
            dzuhurVolum.setImageResource(checknotif?R.drawable.ic_volume_off_black_24dp:R.drawable.ic_volume_up_black_24dp);
            setResult(-1);
        } else if (view.getId() == R.id.subuhVolum) {
            boolean checknotif = PrefManager.grabBoolean("is_notif_subuh");
            PrefManager.save("is_notif_subuh",!checknotif);
            subuhVolum.setImageResource(checknotif?R.drawable.ic_volume_off_black_24dp:R.drawable.ic_volume_up_black_24dp);
            setResult(-1);
        }
    }

}
