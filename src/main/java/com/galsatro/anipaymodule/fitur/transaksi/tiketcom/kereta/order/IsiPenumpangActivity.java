/*
 * Lets the user edit one passenger record, received as a serializable extra under "data", and
 * sends it back to the caller. The bean's tipe picks the form. Tipe 1 shows an identity-number
 * field. Tipe 2 shows a birth-date field, and its picker is limited to dates derived from the
 * departure time in the "tgl" extra. The title comes from a three-item bottom sheet unless the
 * "disable" extra is 1, which locks the title and name. Saving validates the visible fields,
 * copies them into the same bean, sets RESULT_OK with it and leaves through onBackPressed.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.PenumpangInfoAnipayBean;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.BottomSheetOption;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IsiPenumpangActivity extends BaseActivity<Presenter> {

    EditText titelEdit, namaLengkapEdit, noIdentitasEdit, tglLahirEdit;
    Button simpanBtn;
    LinearLayout mainLayout, identitasLayout, ktpLayout, tglLahirLayout;
    TextInputLayout inputLayoutName, inputLayoutIdentitas, titleInput, inputLayoutTgl;
    TextView noteTxt;
    private DatePicker datePicker;
    private AlertDialog dialogTglLahir;
    private Calendar calendar;
    private BottomSheetOption bottomTitleDialog;
    private List<String> listTitle;
    /**
     * Storage format for the birth date written into the field and bean, e.g. year-month-day with
     * dashes; the picker dialog title uses a separate long format.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Departure time in seconds since the epoch, which is why it is multiplied by 1000 before
     * building a Date.
     */
    private long tlgDeparture;


    private PenumpangInfoAnipayBean penumpangBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi_penumpang);
        onShowSlideLeft();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The bean must be present, because initData and the save listener call getTipe on it with
        // no null check.
        penumpangBean = (PenumpangInfoAnipayBean) getIntent().getSerializableExtra("data");

        identitasLayout = $(R.id.identitasLayout);
        noIdentitasEdit = $(R.id.noIdentitasEdit);
        namaLengkapEdit = $(R.id.namaLengkapEdit);
        simpanBtn = $(R.id.simpanBtn);
        mainLayout = $(R.id.mainLayout);
        titelEdit = $(R.id.titelEdit);
        noteTxt = $(R.id.noteTxt);
        inputLayoutName = $(R.id.inputLayoutName);
        inputLayoutIdentitas = $(R.id.inputLayoutIdentitas);
        titleInput = $(R.id.titleInput);
        inputLayoutTgl = $(R.id.inputLayoutTgl);
        tglLahirLayout = $(R.id.tglLahirLayout);
        tglLahirEdit = $(R.id.tglLahirEdit);
        ktpLayout = $(R.id.ktpLayout);
        setupTitleSpinner();
        initData();
        mainLayout.setOnClickListener(new HideKeyboardClickListener());
        simpanBtn.setOnClickListener(new SimpanClickListener());
        tglLahirEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogTglLahir is built only by setupDialog, which initData calls for tipe 2,
                // the only case where the birth-date row is shown.
                dialogTglLahir.show();
            }
        });

    }


    class SimpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // && stops at the first failing check, so only that field's error is shown. Tipe 1
            // needs title, name and identity number. When this condition is false, the next branch
            // runs the title, name and birth-date checks.
            if (penumpangBean.getTipe() == 1 && isValidTitle() && validasiNamaLengkap() && validasiIdentitas()) {
                penumpangBean.setTitel(titelEdit.getText().toString());
                penumpangBean.setNamaLengkap(namaLengkapEdit.getText().toString());
                penumpangBean.setNoIdentitas(noIdentitasEdit.getText().toString());
                // The list label is the title, a space, then the name, e.g. "Tuan" and "Budi" give
                // "Tuan Budi".
                penumpangBean.setLabelPenumpang(titelEdit.getText().toString() + " " + namaLengkapEdit.getText().toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", penumpangBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                // setResult must come before finishing so the caller receives the updated bean
                // with RESULT_OK.
                onBackPressed();
            } else if (isValidTitle() && validasiNamaLengkap() && validasiTglLahir()) {
                penumpangBean.setTitel(titelEdit.getText().toString());
                penumpangBean.setNamaLengkap(namaLengkapEdit.getText().toString());
                penumpangBean.setLabelPenumpang(titelEdit.getText().toString() + " " + namaLengkapEdit.getText().toString());
                penumpangBean.setTglLahir(tglLahirEdit.getText().toString());
                // The birth-date path clears any identity number held in the bean.
                penumpangBean.setNoIdentitas("");
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", penumpangBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
            // Runs whether or not validation passed, so the keyboard closes on every tap.
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiPenumpangActivity.this);
        }
    }

    /**
     * Trims the input, so a name of only spaces counts as empty. setErrorEnabled(false) removes an
     * error left by an earlier failed attempt; the two other validasi methods follow the same
     * pattern.
     */
    private boolean validasiNamaLengkap() {
        if (namaLengkapEdit.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError("Nama Lengkap wajib diisi.");
            return false;
        } else {
            inputLayoutName.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validasiTglLahir() {
        if (tglLahirEdit.getText().toString().trim().isEmpty()) {
            inputLayoutTgl.setError("Tanggal Lahir wajib diisi.");
            return false;
        } else {
            inputLayoutTgl.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validasiIdentitas() {
        if (noIdentitasEdit.getText().toString().trim().isEmpty()) {
            inputLayoutIdentitas.setError("No Identitas wajib diisi.");
            return false;
        } else {
            inputLayoutIdentitas.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Applies the tipe-specific layout and title, prefills the fields from the bean, and decides
     * whether the title picker is wired. A tipe other than 1 or 2 skips both branches, leaving the
     * layout's default visibility.
     */
    private void initData() {
        if (penumpangBean.getTipe() == 1) {
            getSupportActionBar().setTitle("Detail Penumpang Dewasa");
            identitasLayout.setVisibility(View.VISIBLE);
            noteTxt.setVisibility(View.VISIBLE);
            tglLahirLayout.setVisibility(View.GONE);
            ktpLayout.setVisibility(View.VISIBLE);
            noIdentitasEdit.setText(penumpangBean.getNoIdentitas());
        } else if (penumpangBean.getTipe() == 2) {
            getSupportActionBar().setTitle("Detail Penumpang Bayi");
            // Defaults to 0 when the extra is absent, which makes the date limits fall three years
            // and one day before the epoch.
            tlgDeparture = getIntent().getLongExtra("tgl", 0);
            identitasLayout.setVisibility(View.GONE);
            noteTxt.setVisibility(View.GONE);
            ktpLayout.setVisibility(View.GONE);
            tglLahirLayout.setVisibility(View.VISIBLE);

            // The birth date may range from three years before departure up to the day before it.
            // For example, a departure on the 10th gives a maximum of the 9th and a minimum of the
            // 10th three years earlier.
            Date dep = new Date(tlgDeparture * 1000);
            Calendar min = Calendar.getInstance();
            min.setTime(dep);
            min.add(Calendar.YEAR, -3);

            Calendar max = Calendar.getInstance();
            max.setTime(dep);
            max.add(Calendar.DATE, -1);
            setupDialog(min.getTime(), max.getTime());
            tglLahirEdit.setText(penumpangBean.getTglLahir());
        }
        titelEdit.setText(penumpangBean.getTitel());
        namaLengkapEdit.setText(penumpangBean.getNamaLengkap());
        titelEdit.setText(penumpangBean.getTitel());
        // With disable set to 1, no click listener is attached, so the bottom sheet cannot change
        // the title.
        int disable = getIntent().getIntExtra("disable", 0);
        if (disable == 1) {
            titelEdit.setEnabled(false);
            namaLengkapEdit.setEnabled(false);
        } else {
            titelEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomTitleDialog.show();
                }
            });
        }


    }

    /**
     * Builds the birth-date dialog, opening at max. The dialog title shows the picked day in "dd
     * MMMM yyyy" form and follows every change. The finish button writes the day into the field in
     * the sdf format. A null min leaves the picker without a lower limit.
     */
    private void setupDialog(Date min, Date max) {
        calendar = Calendar.getInstance();
        SimpleDateFormat sdff = new SimpleDateFormat("dd MMMM yyyy");
        dialogTglLahir = new AlertDialog.Builder(this).create();
        final Calendar cal = Calendar.getInstance();
        cal.setTime(max);
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_tgl_lahir, null);
        dialogTglLahir.setView(textEntryView);
        dialogTglLahir.setTitle(sdff.format(cal.getTime()));
        datePicker = textEntryView.findViewById(R.id.tglLahirPicker);
        datePicker.setMaxDate(max.getTime());
        if (min != null){
            datePicker.setMinDate(min.getTime());
        }
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                        cal.set(year, monthOfYear, dayOfMonth);
                        dialogTglLahir.setTitle(sdff.format(cal.getTime()));
                    }
                });

        Button selesaiBtn = textEntryView.findViewById(R.id.selesaiBtn);
        selesaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calendar keeps the current time of day from getInstance, but sdf formats only
                // the date, so that part never reaches the field.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                tglLahirEdit.setText(sdf.format(calendar.getTime()));
                dialogTglLahir.dismiss();
            }
        });
    }

    private boolean isValidTitle() {
        // Unlike the other checks, this one does not trim, since the title normally comes from the
        // fixed option list or the bean.
        if (titelEdit.getText().toString().isEmpty()) {
            titleInput.setError("Titel wajib diisi");
            return false;
        } else {
            titleInput.setErrorEnabled(false);
        }
        return true;
    }

    private void setupTitleSpinner() {
        listTitle = new ArrayList<>();
        listTitle.add("Tuan");
        listTitle.add("Nyonya");
        listTitle.add("Nona");
        // Selecting an option copies its text into the title field and closes the sheet; position
        // is ignored.
        bottomTitleDialog = new BottomSheetOption(this).setTitle("Titel").setupDate(listTitle).setOnPilihListsner(new BottomSheetOption.OnPilihListener() {
            @Override
            public void onValue(int position, String value) {
                titelEdit.setText(value);
                bottomTitleDialog.dismiss();
            }
        });
    }


    class HideKeyboardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiPenumpangActivity.this);
        }
    }

    @Override
    protected Presenter initPresenter() {
        // The screen uses no presenter.
        return null;
    }


    /**
     * Used both for the back key and after a successful save. It hides the keyboard and plays the
     * slide-right transition after the finish request.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        onShowSlideRight();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate goes through the same back handling.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
