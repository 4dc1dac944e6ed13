/*
 * Edits one flight passenger passed in under the "data" extra and sends it back under the same
 * key. onCreate binds the views, then initData fills them from the passenger, shows the birth-date
 * row only for types 2 and 3, and builds the bounded date dialog for those types. The shared
 * calendar carries the birth date between the stored value, the date dialog and the save step,
 * which writes it back in yyyy-MM-dd form. The save button checks title, name, birth date and
 * nationality in that order, copies the fields into the passenger, sets RESULT_OK and closes. A
 * country picked in DaftarNegaraActivity arrives through onActivityResult.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.KodeNegaraAnipayBean;
import com.galsatro.anipaymodule.fitur.kode_negara.DaftarNegaraActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.PenumpangInfoAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog.BottomSheetTitle;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Talks to its caller only through intent extras and the activity result.
 */
public class IsiPenumpangPesawatActivity extends BaseActivity<Presenter> {

    LinearLayout mainLayout;
    EditText tglLahirEdit;
    EditText namaLengkapEdit;
    Button simpanBtn;
    EditText titelEdit;
    TextInputLayout inputLayoutName;
    TextInputLayout inputLayoutIdentitas;
    LinearLayout tglLahirLayout;
    LinearLayout kewarganegaraanLayout;
    EditText kewarganegaraanEdit;
    LinearLayout bagasiPergiLayout;
    EditText bagasiPergiEdit;
    LinearLayout bagasiPulangLayout;
    EditText bagasiPulangEdit;
    TextInputLayout titleInput;
    TextInputLayout kewarganegaraanInput;

    /**
     * Request code that onActivityResult matches to recognise the reply from the country list.
     */
    private static int REQUEST_NEGARA = 1;
    /**
     * Null until a country is picked on this screen; save then uses its code and name instead of
     * the passenger's stored ones.
     */
    private KodeNegaraAnipayBean negaraAnipayBean;
    /**
     * Built only by setupDialog, which runs only for types 2 and 3 and only when the departure
     * date parses.
     */
    private AlertDialog dialogTglLahir;
    private DatePicker datePicker;
    /**
     * Holds the birth date being edited; the dialog's finish button writes into it and save
     * formats it for storage.
     */
    private Calendar calendar;
    /**
     * Display format for the birth-date field, while tglFormat below is the yyyy-MM-dd form kept
     * in the passenger.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
    private SimpleDateFormat tglFormat = new SimpleDateFormat("yyyy-MM-dd");
    private PenumpangInfoAnipayBean penumpangBean;
    private List<String> listTitle;
    private BottomSheetTitle bottomTitleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi_penumpang_pesawat);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tglLahirLayout = $(R.id.tglLahirLayout);
        tglLahirEdit = $(R.id.tglLahirEdit);
        namaLengkapEdit = $(R.id.namaLengkapEdit);
        titelEdit = $(R.id.titelEdit);
        simpanBtn = $(R.id.simpanBtn);
        mainLayout = $(R.id.mainLayout);
        inputLayoutName = $(R.id.inputLayoutName);
        inputLayoutIdentitas = $(R.id.inputLayoutIdentitas);
        kewarganegaraanLayout = $(R.id.kewarganegaraanLayout);
        kewarganegaraanEdit = $(R.id.kewarganegaraanEdit);
        bagasiPergiLayout = $(R.id.bagasiPergiLayout);
        bagasiPergiEdit = $(R.id.bagasiPergiEdit);
        bagasiPulangLayout = $(R.id.bagasiPulangLayout);
        bagasiPulangEdit = $(R.id.bagasiPulangEdit);
        titleInput = $(R.id.titleInput);
        kewarganegaraanInput = $(R.id.kewarganegaraanInput);
        // initData writes into the views, so every view above must be bound before it runs.
        initData();
    }

    private void initData() {
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        // Every later step reads and writes this same passenger object, and save returns it to the
        // caller.
        this.penumpangBean = (PenumpangInfoAnipayBean) getIntent().getSerializableExtra("data");
        // Built before any listener is attached, so the title sheet exists by the time titelEdit
        // can be clicked.
        setupTitleSpinner();
        calendar = Calendar.getInstance();
        // Hidden by default; only types 2 and 3 show the row and get the date dialog.
        tglLahirLayout.setVisibility(View.GONE);
        if(penumpangBean.getTipe() == 2 || penumpangBean.getTipe() == 3) {
            tglLahirLayout.setVisibility(View.VISIBLE);
            setupValidasiTglLahir();
        }
        namaLengkapEdit.setText(this.penumpangBean.getNamaLengkap());
        kewarganegaraanEdit.setText(this.penumpangBean.getNamaNegara());
        titelEdit.setText(this.penumpangBean.getTitel());
        // An empty stored date leaves the field blank. Otherwise the yyyy-MM-dd value is parsed
        // into calendar and shown in display format; if parsing fails, calendar keeps the current
        // time and today's date is shown.
        if(!penumpangBean.getTglLahir().isEmpty()) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(penumpangBean.getTglLahir()));
            } catch(ParseException e) {
                e.printStackTrace();
            }
            tglLahirEdit.setText(sdf.format(calendar.getTime()));
        }
        simpanBtn.setOnClickListener(listener);
        tglLahirEdit.setOnClickListener(listener);
        mainLayout.setOnClickListener(listener);
        kewarganegaraanEdit.setOnClickListener(listener);
        // With the "disable" extra equal to 1, title and name stay read-only and the title sheet
        // is never wired; any other value, or no extra, leaves them editable.
        if(getIntent().getIntExtra("disable",0) == 1) {
            titelEdit.setEnabled(false);
            namaLengkapEdit.setEnabled(false);
        } else {
            titelEdit.setOnClickListener(listener);
        }
    }

    /**
     * Bounds the birth date against the departure date from the "tgl_berangkat" extra, read as
     * yyyy-MM-dd. Type 2 may pick from two years before departure up to departure itself. Type 3
     * may pick only dates at least two years before departure, with no lower limit. A parse
     * failure is printed and leaves no dialog built.
     */
    private void setupValidasiTglLahir() {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(getIntent().getStringExtra("tgl_berangkat"));
            if(penumpangBean.getTipe() == 1) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.YEAR,-12);
                setupDialog(null,c.getTime());
            } else if(penumpangBean.getTipe() == 2) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.YEAR,-2);
                setupDialog(c.getTime(),date);
            } else if(penumpangBean.getTipe() == 3) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.YEAR,-2);
                setupDialog(null,c.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the birth-date dialog without showing it. dateInit is both the latest selectable day
     * and the day the picker opens on, and minDate, when not null, is the earliest. The title
     * follows the picker in long-month form through the local cal, and only the finish button
     * copies the picked day into the shared calendar and the field.
     */
    private void setupDialog(Date minDate,Date dateInit) {
        SimpleDateFormat titleFormat = new SimpleDateFormat("dd MMMM yyyy");
        dialogTglLahir = new AlertDialog.Builder(this).create();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateInit);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_tgl_lahir,null);
        dialogTglLahir.setView(v);
        dialogTglLahir.setTitle(titleFormat.format(cal.getTime()));
        datePicker = v.findViewById(R.id.tglLahirPicker);
        datePicker.setMaxDate(dateInit.getTime());
        if(minDate != null) datePicker.setMinDate(minDate.getTime());
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                cal.set(year, monthOfYear, dayOfMonth);
                dialogTglLahir.setTitle(titleFormat.format(cal.getTime()));
            }
        });
        Button selesaiBtn = v.findViewById(R.id.selesaiBtn);
        selesaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog any other way leaves the field and the saved date unchanged.
                calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
                tglLahirEdit.setText(sdf.format(calendar.getTime()));
                dialogTglLahir.dismiss();
            }
        });
    }

    /**
     * Accepts 3 to 60 characters: 2 characters fail the first check and 61 fail the second.
     * Passing turns the error slot off.
     */
    private boolean validasiNamaLengkap() {
        if(namaLengkapEdit.getText().length() < 3) {
            inputLayoutName.setError("Panjang nama lengkap harus lebih dari 3 karakter.");
            return false;
        } else if(namaLengkapEdit.getText().length() > 60) {
            inputLayoutName.setError("Panjang nama lengkap tidak boleh lebih dari 60 karakter.");
            return false;
        }
        inputLayoutName.setErrorEnabled(false);
        return true;
    }

    /**
     * Checks only while the nationality row is visible; a hidden row always passes.
     */
    private boolean validasiKewarganegaraan() {
        if(kewarganegaraanLayout.getVisibility() == View.VISIBLE) {
            if(kewarganegaraanEdit.getText().toString().isEmpty()) {
                kewarganegaraanInput.setError("Kewarganegaraan wajib diisi.");
                return false;
            }
            kewarganegaraanInput.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Checks only while the birth-date row is visible, so type 1 always passes. Its error is shown
     * on inputLayoutIdentitas.
     */
    private boolean validasiTglLahir() {
        if(tglLahirLayout.getVisibility() == View.VISIBLE) {
            if(tglLahirEdit.getText().toString().trim().isEmpty()) {
                inputLayoutIdentitas.setError("Tanggal lahir wajib diisi.");
                return false;
            }
            inputLayoutIdentitas.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * One click handler shared by the field, button and background views; it branches on the
     * clicked view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tglLahirEdit) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiPenumpangPesawatActivity.this);
                // Before the dialog opens, calendar is reset to now for an empty field or to the
                // shown date otherwise. The picker keeps its own last value.
                if (tglLahirEdit.getText().toString().trim().isEmpty())
                    calendar.setTime(new Date());
                else {
                    try {
                        calendar.setTime(sdf.parse(tglLahirEdit.getText().toString()));
                    } catch(ParseException e) {
                        e.printStackTrace();
                    }
                }
                dialogTglLahir.show();
            } else if (view.getId() == R.id.simpanBtn) {
                // Both branches save the same fields except the birth date. Type 1 stores "" while
                // the birth-date row is hidden. Other types always store the calendar, which holds
                // the date shown in the birth-date field.
                if(IsiPenumpangPesawatActivity.this.penumpangBean.getTipe() == 1) {
                    // The checks short-circuit, so on each click only the first failing field
                    // shows its error.
                    if(!isValidTitle() || !validasiNamaLengkap() || !validasiTglLahir() || !validasiKewarganegaraan()) return;
                    String kodeNegara;
                    if(negaraAnipayBean != null) {
                        kodeNegara = negaraAnipayBean.getNameCode();
                    } else {
                        kodeNegara = penumpangBean.getKewarganegaraan();
                    }
                    // A hidden nationality row forces "id". A visible row without a picked country
                    // keeps the passenger's stored nationality.
                    penumpangBean.setKewarganegaraan(kewarganegaraanLayout.getVisibility() != View.VISIBLE ? "id" : kodeNegara);
                    // The country name changes only when a country was picked on this screen.
                    penumpangBean.setNamaNegara(negaraAnipayBean != null ? negaraAnipayBean.getName() : penumpangBean.getNamaNegara());
                    penumpangBean.setTitel(titelEdit.getText().toString());
                    penumpangBean.setNamaLengkap(namaLengkapEdit.getText().toString());
                    penumpangBean.setTglLahir(tglLahirLayout.getVisibility() == View.VISIBLE ? tglFormat.format(calendar.getTime()) : "");
                    // The label joins title and name with one space, so "Tuan" and the typed name
                    // give "Tuan" followed by that name.
                    penumpangBean.setLabelPenumpang(titelEdit.getText().toString() + " " + namaLengkapEdit.getText().toString());
                    // The updated passenger goes back under the "data" key on the intent that
                    // started this screen, and onBackPressed then finishes it.
                    setResult(RESULT_OK,getIntent().putExtra("data",penumpangBean));
                    onBackPressed();
                } else {
                    if(!isValidTitle() || !validasiNamaLengkap() || !validasiTglLahir() || !validasiKewarganegaraan()) return;
                    String kodeNegara;
                    if(negaraAnipayBean != null) {
                        kodeNegara = negaraAnipayBean.getNameCode();
                    } else {
                        kodeNegara = penumpangBean.getKewarganegaraan();
                    }
                    penumpangBean.setNamaNegara(negaraAnipayBean != null ? negaraAnipayBean.getName() : penumpangBean.getNamaNegara());
                    penumpangBean.setKewarganegaraan(kewarganegaraanLayout.getVisibility() != View.VISIBLE ? "id" : kodeNegara);
                    penumpangBean.setTitel(titelEdit.getText().toString());
                    penumpangBean.setNamaLengkap(namaLengkapEdit.getText().toString());
                    penumpangBean.setTglLahir(tglFormat.format(calendar.getTime()));
                    penumpangBean.setLabelPenumpang(titelEdit.getText().toString() + " " + namaLengkapEdit.getText().toString());
                    setResult(RESULT_OK,getIntent().putExtra("data",penumpangBean));
                    onBackPressed();
                }
                // Reached only after a successful save, because a failed check returns earlier.
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiPenumpangPesawatActivity.this);
            } else if (view.getId() == R.id.mainLayout) {
                // Tapping the background only hides the keyboard.
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiPenumpangPesawatActivity.this);
            } else if (view.getId() == R.id.titelEdit) {
                bottomTitleDialog.show();
            } else if (view.getId() == R.id.kewarganegaraanEdit) {
                // Passes the current pick as "negara", which is null until a country has been
                // chosen here.
                startActivityForResult(new Intent(IsiPenumpangPesawatActivity.this, DaftarNegaraActivity.class)
                        .putExtra("negara",negaraAnipayBean), REQUEST_NEGARA);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the country list changes anything; the picked country is kept for
        // save and its name shown.
        if (resultCode == RESULT_OK && requestCode == REQUEST_NEGARA) {
            negaraAnipayBean = (KodeNegaraAnipayBean) data.getSerializableExtra("negara");
            kewarganegaraanEdit.setText(negaraAnipayBean.getName());
        }
    }

    /**
     * Title must be non-empty; passing turns the error slot off.
     */
    private boolean isValidTitle() {
        if (titelEdit.getText().toString().isEmpty()) {
            titleInput.setError("Titel wajib diisi");
            return false;
        }
        titleInput.setErrorEnabled(false);
        return true;
    }

    /**
     * Offers three fixed titles; choosing one writes the sheet's display value into titelEdit and
     * closes the sheet.
     */
    private void setupTitleSpinner() {
        listTitle = new ArrayList<>();
        listTitle.add("Tuan");
        listTitle.add("Nyonya");
        listTitle.add("Nona");
        bottomTitleDialog = new BottomSheetTitle(this);
        bottomTitleDialog.setDataList(listTitle);
        bottomTitleDialog.clickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titelEdit.setText(bottomTitleDialog.valueToDisplay());
                bottomTitleDialog.dismiss();
            }
        });
    }

    /**
     * No presenter is used.
     */
    @Override
    protected Presenter initPresenter() {
        return null;
    }

    /**
     * Plays the right-side animations, the reverse of the left-side ones used on open.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * The action-bar up arrow behaves like back, so it also hides the keyboard and runs the exit
     * animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
