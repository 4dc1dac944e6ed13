/*
 * Lets the user edit one international flight passenger (title, first and last name, nationality,
 * birth date, passport number, expiry date and issuing country) held in a PenumpangInfoAnipayBean
 * from the "data" intent extra, and returns the updated bean with RESULT_OK. onCreate binds the
 * views, then initData fills them from the bean, builds the title bottom sheet and both date
 * picker dialogs, and attaches one shared click listener and one shared text watcher. The two
 * Calendar fields carry the chosen dates from the pickers to the save step, which writes them as
 * yyyy-MM-dd. Country picks come back from DaftarNegaraActivity through onActivityResult and sit
 * in two bean fields until save.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class IsiPenumpangInternasionalActivity extends BaseActivity<Presenter> {
    /**
     * calendar holds the birth date and calendarPasporNegara the passport expiry; save writes
     * these, not the text shown in the fields.
     */
    private Calendar calendar, calendarPasporNegara;
    /**
     * Display format of the birth date field; the click listener parses the field back with it, so
     * both uses must stay the same pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
    /**
     * tglFormat is the yyyy-MM-dd form the bean stores dates in, used both when reading them in
     * initData and when writing them on save; tglPasporFormat is only the expiry field's display
     * form.
     */
    private SimpleDateFormat tglFormat, tglPasporFormat;
    /**
     * Request codes tell onActivityResult which country field a returned pick belongs to.
     */
    private static int REQUEST_NEGARA = 1, REQUEST_PASPOR_NEGARA = 11;
    private DatePicker datePicker, datePickerPaspor;
    /**
     * Both dialogs are built once during initData and are only shown from the click listener.
     */
    private AlertDialog dialogTglLahir , dialogTglPaspor ;
    private PenumpangInfoAnipayBean penumpangBean;
    /**
     * Each stays null until a country pick returns; save then keeps the bean's existing country
     * values.
     */
    private KodeNegaraAnipayBean negaraAnipayBean, pasporNegaraAnipayBean;
    private BottomSheetTitle bottomTitleDialog;
    private List<String> listTitle;
    LinearLayout tglLahirLayout, mainLayout, kewarganegaraanLayout, bagasiPergiLayout, bagasiPulangLayout;
    TextInputLayout inputLayoutName, inputLayoutIdentitas, titleInput, inputLayoutLastName, inputNoPasporLayout, inputTglBerlakuLayout, inputPasporNegara;
    Button simpanBtn;
    EditText tglLahirEdit, noPasporEdit, tglBerlakuEdit, pasporNegaraEdit,
            namaLengkapEdit, kewarganegaraanEdit, bagasiPergiEdit, bagasiPulangEdit,
            titelEdit, LastNamaEdit;

    /**
     * One watcher is shared by all eight required fields and only recomputes the save button
     * state.
     */
    private TextWatcher textListner = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Save is enabled only when all eight fields are non-empty; content rules such as name
            // length are checked later, on click.
            simpanBtn.setEnabled(titelEdit.getText().length() > 0 &&
                    namaLengkapEdit.getText().length() > 0 &&
                    LastNamaEdit.getText().length() > 0 &&
                    kewarganegaraanEdit.getText().length() > 0 &&
                    tglLahirEdit.getText().length() > 0 &&
                    noPasporEdit.getText().length() > 0 &&
                    tglBerlakuEdit.getText().length() > 0 &&
                    pasporNegaraEdit.getText().length() > 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi_penumpang_internasional);

        onShowSlideLeft();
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
        inputLayoutLastName = $(R.id.inputLayoutLastName);
        LastNamaEdit = $(R.id.LastNamaEdit);
        inputNoPasporLayout = $(R.id.inputNoPasporLayout);
        noPasporEdit = $(R.id.noPasporEdit);
        inputTglBerlakuLayout = $(R.id.inputTglBerlakuLayout);
        tglBerlakuEdit = $(R.id.tglBerlakuEdit);
        inputPasporNegara = $(R.id.inputPasporNegara);
        pasporNegaraEdit = $(R.id.pasporNegaraEdit);

        // initData relies on every view bound above, so it must come after the lookups.
        initData();
    }

    private void initData() {
        tglFormat = new SimpleDateFormat("yyyy-MM-dd");
        tglPasporFormat = new SimpleDateFormat("EEE, dd MMM yyyy");

        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        // The bean must be present, and its string getters used below with isEmpty must return
        // non-null values.
        penumpangBean = (PenumpangInfoAnipayBean) getIntent().getSerializableExtra("data");

        // Builds the title bottom sheet before any click on the title field can show it.
        setupTitleSpinner();

        calendarPasporNegara = Calendar.getInstance();
        calendar = Calendar.getInstance();
        tglLahirLayout.setVisibility(View.VISIBLE);
        // Needs penumpangBean already read, since the allowed birth date range depends on its
        // type; it also creates dialogTglLahir.
        setupValidasiTglLahir();

        namaLengkapEdit.setText(penumpangBean.getNamaLengkap());
        kewarganegaraanEdit.setText(penumpangBean.getNamaNegara());
        titelEdit.setText(penumpangBean.getTitel());
        LastNamaEdit.setText(penumpangBean.getNamaBelakang());
        pasporNegaraEdit.setText(penumpangBean.getPasporNamaNegara());
        noPasporEdit.setText(penumpangBean.getNomorPaspor());

        // A stored yyyy-MM-dd expiry is reparsed and shown as weekday, day, short month and year;
        // if parsing fails, calendarPasporNegara keeps the current moment and the field shows
        // today.
        if (!penumpangBean.getTglBelakuPaspor().isEmpty()) {
            try {
                calendarPasporNegara.setTime(tglFormat.parse(penumpangBean.getTglBelakuPaspor()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tglBerlakuEdit.setText(tglPasporFormat.format(calendarPasporNegara.getTime()));
        }
        // Same as above for the birth date, shown as day, short month and year; a parse failure
        // leaves today's date in the field.
        if (!penumpangBean.getTglLahir().isEmpty()) {
            try {
                calendar.setTime(tglFormat.parse(penumpangBean.getTglLahir()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tglLahirEdit.setText(sdf.format(calendar.getTime()));
        }

        simpanBtn.setOnClickListener(listener);
        tglLahirEdit.setOnClickListener(listener);
        mainLayout.setOnClickListener(listener);
        tglBerlakuEdit.setOnClickListener(listener);
        pasporNegaraEdit.setOnClickListener(listener);
        kewarganegaraanEdit.setOnClickListener(listener);

        // With "disable" set to 1, title and first name are locked, and the title field gets no
        // click listener, so the bottom sheet cannot be opened.
        if(getIntent().getIntExtra("disable", 0) == 1){
            titelEdit.setEnabled(false);
            namaLengkapEdit.setEnabled(false);
        }else{
            titelEdit.setOnClickListener(listener);
        }

        // Sets the initial button state by hand, because the watchers are attached only after the
        // fields are prefilled.
        simpanBtn.setEnabled(titelEdit.getText().length() > 0 &&
                namaLengkapEdit.getText().length() > 0 &&
                LastNamaEdit.getText().length() > 0 &&
                kewarganegaraanEdit.getText().length() > 0 &&
                tglLahirEdit.getText().length() > 0 &&
                noPasporEdit.getText().length() > 0 &&
                tglBerlakuEdit.getText().length() > 0 &&
                pasporNegaraEdit.getText().length() > 0);

        // Passport expiry can be chosen from today onward.
        setupDialogPaspor(new Date());

        titelEdit.addTextChangedListener(textListner);
        namaLengkapEdit.addTextChangedListener(textListner);
        LastNamaEdit.addTextChangedListener(textListner);
        kewarganegaraanEdit.addTextChangedListener(textListner);
        tglLahirEdit.addTextChangedListener(textListner);
        noPasporEdit.addTextChangedListener(textListner);
        tglBerlakuEdit.addTextChangedListener(textListner);
        pasporNegaraEdit.addTextChangedListener(textListner);
    }

    // Limits the selectable birth date by passenger type, relative to the departure date
    private void setupValidasiTglLahir() {
        try {
            // The departure date extra must be in yyyy-MM-dd; any exception here, including a
            // missing extra, is only printed and no birth date dialog is created.
            Date berangkat = new SimpleDateFormat("yyyy-MM-dd").parse(getIntent().getStringExtra("tgl_berangkat"));
            // Type 1 allows any birth date up to twelve years before departure, with no lower
            // bound.
            if (penumpangBean.getTipe() == 1) {
                Calendar c = Calendar.getInstance();
                c.setTime(berangkat);
                c.add(Calendar.YEAR, -12);
                setupDialog(null, c.getTime());
            } else if (penumpangBean.getTipe() == 2) {
                Calendar c = Calendar.getInstance();
                c.setTime(berangkat);
                c.add(Calendar.YEAR, -2);
                setupDialog(c.getTime(), berangkat);
            } else if (penumpangBean.getTipe() == 3) {
                Calendar c = Calendar.getInstance();
                c.setTime(berangkat);
                c.add(Calendar.YEAR, -2);
                setupDialog(null, c.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the birth date dialog with the picker starting at max_date; the title follows the
     * scrolled date and only OK copies it into calendar and the field.
     */
    private void setupDialog(Date min_date, Date max_date) {
        final SimpleDateFormat sdff = new SimpleDateFormat("dd MMMM yyyy");
        dialogTglLahir = new AlertDialog.Builder(this).create();
        final Calendar cal = Calendar.getInstance();
        cal.setTime(max_date);
        View pickerView = LayoutInflater.from(this).inflate(R.layout.dialog_tgl_lahir, null);
        dialogTglLahir.setView(pickerView);
        dialogTglLahir.setTitle(sdff.format(cal.getTime()));
        datePicker = pickerView.findViewById(R.id.tglLahirPicker);
        // The range is set before init so the starting value max_date already lies inside it.
        datePicker.setMaxDate(max_date.getTime());
        if (min_date != null) {
            datePicker.setMinDate(min_date.getTime());
        }
        // Scrolling only changes the local cal and the title; closing without OK leaves calendar
        // and the field unchanged.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                cal.set(year, monthOfYear, dayOfMonth);
                dialogTglLahir.setTitle(sdff.format(cal.getTime()));
            }
        });

        Button okBtn = pickerView.findViewById(R.id.selesaiBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only year, month and day are set, and the time of day left in calendar does not
                // matter because save formats it as yyyy-MM-dd.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                tglLahirEdit.setText(sdf.format(calendar.getTime()));
                dialogTglLahir.dismiss();
            }
        });
    }

    /**
     * Builds the expiry dialog with min_dat as its lower bound; the picker always starts at today,
     * whatever expiry was stored.
     */
    private void setupDialogPaspor(Date min_dat) {
        dialogTglPaspor = new AlertDialog.Builder(this).create();
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        View pickerView = LayoutInflater.from(this).inflate(R.layout.dialog_tgl_lahir, null);
        dialogTglPaspor.setView(pickerView);
        dialogTglPaspor.setTitle("Tanggal Habis Berlaku");
        datePickerPaspor = pickerView.findViewById(R.id.tglLahirPicker);
        datePickerPaspor.setMinDate(min_dat.getTime());
        datePickerPaspor.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                cal.set(year, monthOfYear, dayOfMonth);
            }
        });

        Button okBtn = pickerView.findViewById(R.id.selesaiBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK copies the picked date into calendarPasporNegara, which save later reads.
                calendarPasporNegara.set(datePickerPaspor.getYear(), datePickerPaspor.getMonth(), datePickerPaspor.getDayOfMonth());
                tglBerlakuEdit.setText(tglPasporFormat.format(calendarPasporNegara.getTime()));
                dialogTglPaspor.dismiss();
            }
        });
    }

    /**
     * Accepts lengths from 3 to 60 inclusive; for example two characters or sixty-one are
     * rejected. On success the earlier error is cleared.
     */
    private boolean validasiNamaLengkap() {
        if (namaLengkapEdit.getText().length() < 3) {
            inputLayoutName.setError("Panjang nama lengkap harus lebih dari 3 karakter.");
            return false;
        }
        if (namaLengkapEdit.getText().length() > 60) {
            inputLayoutName.setError("Panjang nama lengkap tidak boleh lebih dari 60 karakter.");
            return false;
        }
        inputLayoutName.setErrorEnabled(false);
        return true;
    }

    /**
     * Trims first, so a field with only spaces counts as empty.
     */
    private boolean validasiTglLahir() {
        if (tglLahirEdit.getText().toString().trim().isEmpty()) {
            inputLayoutIdentitas.setError("Tanggal lahir wajib diisi.");
            return false;
        }
        inputLayoutIdentitas.setErrorEnabled(false);
        return true;
    }

    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tglLahirEdit) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiPenumpangInternasionalActivity.this);
                // calendar is set from the date shown in the field before the dialog opens. What
                // simpan saves comes from whatever calendar holds when it is pressed.
                if (tglLahirEdit.getText().toString().trim().isEmpty()) {
                    calendar.setTime(new Date());
                } else {
                    try {
                        calendar.setTime(sdf.parse(tglLahirEdit.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                dialogTglLahir.show();
            } else if (id == R.id.simpanBtn) {
                // Checks run as title, name, then birth date, and the first failure stops the
                // save, so only that field shows its error.
                if (!isValidTitle()) {
                    return;
                }
                if (!validasiNamaLengkap()) {
                    return;
                }
                // initData always makes this layout visible, so the birth date check always runs.
                if (tglLahirLayout.getVisibility() == View.VISIBLE) {
                    if (!validasiTglLahir()) {
                        return;
                    }
                }
                penumpangBean.setKewarganegaraan(negaraAnipayBean == null ?
                        penumpangBean.getKewarganegaraan() : negaraAnipayBean.getNameCode());
                penumpangBean.setNamaNegara(negaraAnipayBean == null ?
                        penumpangBean.getNamaNegara() : negaraAnipayBean.getName());
                penumpangBean.setTitel(titelEdit.getText().toString());
                penumpangBean.setNamaLengkap(namaLengkapEdit.getText().toString());
                // The birth date comes from calendar, so what is saved is the last date set by the
                // field parse or the dialog's OK.
                penumpangBean.setTglLahir(tglFormat.format(calendar.getTime()));
                // The label joins title, first and last name with single spaces, for example
                // "Tuan" plus both names.
                penumpangBean.setLabelPenumpang(titelEdit.getText().toString() + " " +
                        namaLengkapEdit.getText().toString() + " " + LastNamaEdit.getText().toString());
                penumpangBean.setNomorPaspor(noPasporEdit.getText().toString());
                penumpangBean.setNamaBelakang(LastNamaEdit.getText().toString());
                penumpangBean.setTglBelakuPaspor(tglFormat.format(calendarPasporNegara.getTime()));
                penumpangBean.setPasporNamaNegara(pasporNegaraAnipayBean == null ?
                        penumpangBean.getPasporNamaNegara() : pasporNegaraAnipayBean.getName());
                penumpangBean.setPasporKodeNegara(pasporNegaraAnipayBean == null ?
                        penumpangBean.getPasporKodeNegara() : pasporNegaraAnipayBean.getNameCode());
                penumpangBean.setNomorPaspor(noPasporEdit.getText().toString());

                // Puts the updated bean back into the launching intent and sets it as the result
                // before finishing, so the caller receives it.
                setResult(RESULT_OK, getIntent().putExtra("data", penumpangBean));
                onBackPressed();
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiPenumpangInternasionalActivity.this);
            } else if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiPenumpangInternasionalActivity.this);
            } else if (id == R.id.titelEdit) {
                bottomTitleDialog.show();
            } else if (id == R.id.kewarganegaraanEdit) {
                // Passes the current nationality pick under "negara", which is null before any
                // pick in this screen.
                startActivityForResult(getIntent(DaftarNegaraActivity.class)
                        .putExtra("negara", negaraAnipayBean), REQUEST_NEGARA);
            } else if (id == R.id.tglBerlakuEdit) {
                dialogTglPaspor.show();
            } else if (id == R.id.pasporNegaraEdit) {
                startActivityForResult(getIntent(DaftarNegaraActivity.class),
                        REQUEST_PASPOR_NEGARA);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; a successful one must carry a KodeNegaraAnipayBean under
        // "negara".
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_NEGARA) {
                KodeNegaraAnipayBean negaraAnipayBean = (KodeNegaraAnipayBean) data.getSerializableExtra("negara");
                this.negaraAnipayBean = negaraAnipayBean;
                kewarganegaraanEdit.setText(negaraAnipayBean.getName());
            } else if (requestCode == REQUEST_PASPOR_NEGARA) {
                KodeNegaraAnipayBean negaraAnipayBean = (KodeNegaraAnipayBean) data.getSerializableExtra("negara");
                this.pasporNegaraAnipayBean = negaraAnipayBean;
                pasporNegaraEdit.setText(negaraAnipayBean.getName());
            }
        }
    }

    /**
     * Only an empty title fails; the text is not trimmed here.
     */
    private boolean isValidTitle() {
        if (titelEdit.getText().toString().isEmpty()) {
            titleInput.setError("Titel wajib diisi");
            return false;
        } else {
            titleInput.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The title can only be one of three fixed values from the bottom sheet; setting the text also
     * fires the watcher, which updates the save button.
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

    @Override
    protected Presenter initPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen; then the keyboard is hidden and the slide-out animation runs.
        super.onBackPressed();
        HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like back, so a result is returned only if save already set one.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
