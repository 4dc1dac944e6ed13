/*
 * Hotel search form that collects a check-in date, a number of nights, rooms and guests, then
 * hands them to PencarianHotelAnipayActivity. On creation it clears the saved "order_id_hotel",
 * builds three NumberPicker dialogs and asks RequestTokenHotelPresenter for a token, whose
 * callbacks toggle a loading overlay and store the token under "token_hotel". Pickers work on
 * zero-based indices into their label arrays, so each stored count is one less than what is shown
 * and sent. The check-in date lives in calendar, and setDateDuration derives the check-out date
 * from it plus the chosen nights whenever either changes.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DataCariAnipayBean;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.pencarian.PencarianHotelAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.tanggal.CalendarAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.hotel.token.RequestTokenHotelPresenter;
import com.galsatro.anipaymodule.utility.orders.LocaleUtil;
import com.bradetro.appmodule.base.activities.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HotelAnipayActivity extends BaseActivity<RequestTokenHotelPresenter> implements RequestTokenHotelPresenter.View {

    NumberPicker pickerTamuDia, pickerCheckUotDia, pickerKamarDia;
    EditText chackInEdit;
    EditText checkOutEdit;
    Button cariBtn;
    RelativeLayout loadingLayout;
    LinearLayout progresLayout;
    LinearLayout buttonLayout;
    TextView pesanTxt;
    TextView checkOutTxt;
    Button muatUlangBtn;
    TextView jmlTamuTxt;
    EditText kamarEdit;

    /**
     * Request code for the date picker; onActivityResult reacts only to results carrying it.
     */
    private final int REQUEST_TGL = 1;
    private SimpleDateFormat sdf;
    /**
     * Holds the check-in date; setDateDuration works on a copy, so this stays the check-in day.
     */
    private Calendar calendar;
    /**
     * Zero-based picker index for nights, where 0 means one night; valueKamar works the same way
     * for rooms.
     */
    private int valueCheckOut;
    private int valueKamar;
    /**
     * Starts at index 1, so the form opens showing "2 tamu", and a search made without touching
     * this picker sends "2" guests.
     */
    private int valueJmlTamu = 1;

    private AlertDialog dialogCheckOut, dialogTamu, dialogKamar;

    Toolbar toolBar;

    @Override
    protected RequestTokenHotelPresenter initPresenter() {
        return new RequestTokenHotelPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_anipay);
        // Paired with onShowSlideDown in onBackPressed, which the toolbar close icon also goes
        // through.
        onShowSlideUp();
        LocaleUtil.setLocaleID(this);

        chackInEdit = $(R.id.chackInEdit);
        checkOutEdit = $(R.id.checkOutEdit);
        loadingLayout = $(R.id.loadingLayout);
        progresLayout = $(R.id.progresLayout);
        buttonLayout = $(R.id.buttonLayout);
        pesanTxt = $(R.id.pesanTxt);
        checkOutTxt = $(R.id.checkOutTxt);
        muatUlangBtn = $(R.id.muatUlangBtn);
        jmlTamuTxt = $(R.id.jmlTamuTxt);
        muatUlangBtn = $(R.id.muatUlangBtn);
        kamarEdit = $(R.id.kamarEdit);
        cariBtn = $(R.id.cariBtn);
        toolBar = $(R.id.toolBar);

        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(R.string.title_hotel_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        initSetup();
    }

    private void initSetup() {
        chackInEdit.setOnClickListener(listener);
        checkOutEdit.setOnClickListener(listener);
        muatUlangBtn.setOnClickListener(listener);
        kamarEdit.setOnClickListener(listener);
        jmlTamuTxt.setOnClickListener(listener);
        cariBtn.setOnClickListener(listener);

        // calendar and sdf must be set before setDateDuration and the dialog builders run, because
        // both format dates or write field labels.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        sdf = new SimpleDateFormat("EEE, dd MMM yyyy");
        chackInEdit.setText(sdf.format(new Date()));

        setDateDuration();

        checkOutDialog();

        jumlahTamuDialog();

        checkKamarDialog();
        // Resets the stored hotel order id to empty each time this screen is created.
        PrefManager.save("order_id_hotel", "");
        // The result comes back through the View callbacks below, which show the overlay while the
        // request runs.
        presenter.requestTokenTiket();

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.chackInEdit) {
                // Sends the current check-in Calendar so the picker can start from it; the chosen
                // date comes back in onActivityResult under REQUEST_TGL.
                startActivityForResult(new Intent(HotelAnipayActivity.this, CalendarAnipayActivity.class)
                        .putExtra("calendar", calendar).
                                putExtra("title", "Tanggal " + "Menginap").putExtra("maxDate", 546), REQUEST_TGL);
            } else if (id == R.id.checkOutEdit) {
                // Resetting the picker to the stored index on each open discards any scroll left
                // over from a cancelled dialog, since the cancel handlers dismiss without saving.
                pickerCheckUotDia.setValue(valueCheckOut);
                dialogCheckOut.show();
            } else if (id == R.id.muatUlangBtn) {
                // Shown after a failed token request; asks for the token again.
                presenter.requestTokenTiket();
            } else if (id == R.id.jmlTamuTxt) {
                pickerTamuDia.setValue(valueJmlTamu);
                dialogTamu.show();
            } else if (id == R.id.kamarEdit) {
                pickerKamarDia.setValue(valueKamar);
                dialogKamar.show();
            } else if (id == R.id.cariBtn) {
                // Converts indices back to counts: with the defaults (nights 0, rooms 0, guests 1)
                // the bean gets "1", "1" and "2". The check-out value is the formatted date from
                // checkOutTxt, not the nights label shown in checkOutEdit.
                DataCariAnipayBean dataCariAnipayBean = new DataCariAnipayBean(chackInEdit.getText().toString(),
                        checkOutTxt.getText().toString(), Integer.toString(valueCheckOut + 1), Integer.toString(valueKamar + 1), Integer.toString(valueJmlTamu + 1));
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataCari", dataCariAnipayBean);
                startActivity(new Intent(HotelAnipayActivity.this, PencarianHotelAnipayActivity.class).putExtras(bundle));
            }
        }
    };

    @Override
    public void onSuccess(TiketAnipayResponse anipayResponse) {
        // Saves the returned token under "token_hotel" in PrefManager.
        PrefManager.save("token_hotel", anipayResponse.getData().getToken());
    }

    @Override
    public void onShowProgress() {
        loadingLayout.setVisibility(View.VISIBLE);
        progresLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onErrorMsg(String message) {
        // Keeps the overlay up but swaps the spinner for the message and the retry button, so the
        // user can ask for the token again.
        loadingLayout.setVisibility(View.VISIBLE);
        progresLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        pesanTxt.setText(message);
    }

    @Override
    public void onHideProgress() {
        loadingLayout.setVisibility(View.GONE);
        progresLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSessionExpired() {
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }


    /**
     * Adds (index + 1) days to a copy of the check-in date: check-in on day 10 with index 2, which
     * is three nights, gives day 13. Calendar.add carries into the next month or year when the sum
     * passes the end of one.
     */
    private void setDateDuration() {
        Calendar calOut = Calendar.getInstance();
        calOut.setTime(calendar.getTime());
        calOut.add(Calendar.DAY_OF_MONTH, valueCheckOut + 1);
        checkOutTxt.setText(sdf.format(calOut.getTime()));
    }

    private void checkOutDialog() {
        // Each dialog inflates its own copy of the same layout, so the three pickers are separate
        // widgets even though they share the pickerDia id.
        View diLayout = LayoutInflater.from(this).inflate(R.layout.check_out_dialog_anipay, null, false);
        dialogCheckOut = new AlertDialog.Builder(this).create();
        dialogCheckOut.setView(diLayout);
        dialogCheckOut.setTitle(getString(R.string.title_pilih_durasi));
        pickerCheckUotDia = diLayout.findViewById(R.id.pickerDia);

        Button cancelBtn = diLayout.findViewById(R.id.batalBtn);
        Button pilihBtn = diLayout.findViewById(R.id.pilihBtn);

        // Labels for one to eight nights; the picker range 0..7 indexes this array, so its length
        // sets the maximum.
        final String[] value = new String[]{"1 malam", "2 malam", "3 malam", "4 malam", "5 malam", "6 malam", "7 malam", "8 malam"};
        pickerCheckUotDia.setMinValue(0);
        pickerCheckUotDia.setMaxValue(value.length - 1);
        pickerCheckUotDia.setDisplayedValues(value);
        pickerCheckUotDia.setValue(valueCheckOut);
        // With wrapping off, scrolling stops at the first and last labels instead of cycling.
        pickerCheckUotDia.setWrapSelectorWheel(false);

        cancelBtn.setOnClickListener(new CancelCheckOutListener());
        pilihBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valueCheckOut = pickerCheckUotDia.getValue();
                checkOutEdit.setText(value[valueCheckOut]);
                setDateDuration();
                dialogCheckOut.dismiss();
            }
        });

        // Fills the field with the label for the starting index before the dialog is ever opened.
        checkOutEdit.setText(value[valueCheckOut]);
    }

    private void jumlahTamuDialog() {
        View diLayout = LayoutInflater.from(this).inflate(R.layout.check_out_dialog_anipay, null, false);
        dialogTamu = new AlertDialog.Builder(this).create();
        dialogTamu.setView(diLayout);
        dialogTamu.setTitle(getString(R.string.title_jml_tamu));
        pickerTamuDia = diLayout.findViewById(R.id.pickerDia);

        Button cancelBtn = diLayout.findViewById(R.id.batalBtn);
        Button pilihBtn = diLayout.findViewById(R.id.pilihBtn);

        final String[] value = new String[]{"1 tamu", "2 tamu", "3 tamu", "4 tamu", "5 tamu", "6 tamu", "7 tamu",
                "8 tamu", "9 tamu", "10 tamu", "11 tamu", "12 tamu", "13 tamu", "14 tamu", "15 tamu", "16 tamu", "17 tamu",
                "18 tamu", "19 tamu", "20 tamu", "21 tamu", "22 tamu", "23 tamu", "24 tamu", "25 tamu", "26 tamu", "27 tamu",
                "28 tamu", "29 tamu", "30 tamu"};
        pickerTamuDia.setMinValue(0);
        pickerTamuDia.setMaxValue(value.length - 1);
        pickerTamuDia.setDisplayedValues(value);
        pickerTamuDia.setValue(valueJmlTamu);
        pickerTamuDia.setWrapSelectorWheel(false);

        cancelBtn.setOnClickListener(new CancelTamuListener());
        pilihBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valueJmlTamu = pickerTamuDia.getValue();
                jmlTamuTxt.setText(value[valueJmlTamu]);
                setDateDuration();
                dialogTamu.dismiss();
            }
        });

        jmlTamuTxt.setText(value[valueJmlTamu]);
    }

    private void checkKamarDialog() {
        View diLayout = LayoutInflater.from(this).inflate(R.layout.check_out_dialog_anipay, null, false);
        dialogKamar = new AlertDialog.Builder(this).create();
        dialogKamar.setView(diLayout);
        dialogKamar.setTitle(getString(R.string.title_pilih_kamar));
        pickerKamarDia = diLayout.findViewById(R.id.pickerDia);

        Button cancelBtn = diLayout.findViewById(R.id.batalBtn);
        Button pilihBtn = diLayout.findViewById(R.id.pilihBtn);

        final String[] value = new String[]{"1 kamar", "2 kamar", "3 kamar", "4 kamar", "5 kamar", "6 kamar", "7 kamar", "8 kamar"};
        pickerKamarDia.setMinValue(0);
        pickerKamarDia.setMaxValue(value.length - 1);
        pickerKamarDia.setDisplayedValues(value);
        pickerKamarDia.setValue(valueKamar);
        pickerKamarDia.setWrapSelectorWheel(false);

        cancelBtn.setOnClickListener(new CancelKamarListener());
        pilihBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the nights dialog, choosing rooms leaves the dates alone.
                valueKamar = pickerKamarDia.getValue();
                kamarEdit.setText(value[valueKamar]);
                dialogKamar.dismiss();
            }
        });

        kamarEdit.setText(value[valueKamar]);
    }

    @Override
    public void onBackPressed() {
        // super closes the activity first, and onShowSlideDown then runs as the counterpart of
        // onShowSlideUp in onCreate.
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the close icon through onBackPressed so both exits share the same closing
                // steps.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled date pick or another request code leaves the date untouched; data is read
        // only on RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TGL) {
            // The picker returns a Date under "calendar", even though a Calendar was sent under
            // the same key.
            Date date = (Date) data.getSerializableExtra("calendar");
            calendar.setTime(date);
            chackInEdit.setText(sdf.format(calendar.getTime()));
            // Check-out follows the new check-in with the same number of nights.
            setDateDuration();
        }
    }

    /**
     * Cancel handlers only dismiss their dialog; the stored index is untouched, and the next open
     * resets the picker from it.
     */
    class CancelKamarListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dialogKamar.dismiss();
        }
    }

    class CancelTamuListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dialogTamu.dismiss();
        }
    }

    class CancelCheckOutListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dialogCheckOut.dismiss();
        }
    }

}
