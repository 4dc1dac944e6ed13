/*
 * Lets the user enter or edit one passenger's details for a train booking and hands them back to
 * the calling screen. It reads a PenumpangInfoBean from the "data" extra, and the bean's tipe
 * picks the form: tipe 1 shows title, full name and identity number, while tipe 2 hides those
 * extras and shows a birth-date picker bounded by the "tgl" departure time. On save, the shown
 * fields are validated and written into the same bean, which goes back under "data" with RESULT_OK
 * before the screen closes. A "disable" extra of 1 locks the title and name fields.
 */
package com.bradetro.tiketmodule.feature.kereta.penumpang;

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

import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.BottomSheetOption;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.object.PenumpangInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class IsiDataPenumpangActivity extends BaseActivity<Presenter> {

    LinearLayout identitasLayout;
    EditText noIdentitasEdit,namaLengkapEdit;
    Button simpanBtn;
    LinearLayout mainLayout;
    EditText titelEdit;
    TextInputLayout titleInput,inputLayoutTitle,inputLayoutName,inputLayoutIdentitas,inputLayoutTgl;
    private BottomSheetOption bottomTitleDialog;
    private PenumpangInfoBean penumpangBean;
    EditText tglLahirEdit;
    LinearLayout tglLahirLayout;
    private AlertDialog dialogTglLahir;
    private DatePicker datePicker;
    private Calendar calendar;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Display format for the chosen birth date, e.g. "05 Jan 2020"-style day, short month, year;
     * assigned in initSetup before the picker dialog can ever write with it.
     */
    private SimpleDateFormat sdf1;
    TextView noteTxt;
    LinearLayout ktpLayout;
    /**
     * Departure time in epoch milliseconds from the "tgl" extra; 0 when the extra is absent.
     */
    private long tlgDeparture;

    /**
     * One listener serves the title field, background layout, save button and birth-date field,
     * and picks its action by the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.titelEdit) {
                bottomTitleDialog.show();
            } else if (view.getId() == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiDataPenumpangActivity.this);
            } else if (view.getId() == R.id.simpanBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsiDataPenumpangActivity.this);
                // The validators are chained with &&, so they stop at the first empty field: with
                // an empty title, the name and identity errors are not shown until the title is
                // filled. A failing tipe 1 check also skips the else-if, because that branch
                // requires tipe != 1.
                if (penumpangBean.getTipe() == 1 &&
                        validasiTitle() && validasiNamaLengkap() && validasiIdentitas()) {
                    penumpangBean.setTitel(titelEdit.getText().toString());
                    penumpangBean.setNamaLengkap(namaLengkapEdit.getText().toString());
                    penumpangBean.setNoIdentitas(noIdentitasEdit.getText().toString());
                    // Tipe 1 has no birth-date field, so a fixed constant string is stored instead
                    // of user input.
                    penumpangBean.setTglLahir("19450817");
                    // The label joins title and name with one space, e.g. title "Tn" and name
                    // "Budi" give "Tn Budi".
                    penumpangBean.setLabelPenumpang(titelEdit.getText().toString() + " " + namaLengkapEdit.getText().toString());

                    // putExtra returns the launching intent itself, so the result is that intent
                    // with "data" replaced by the updated bean; it must be set before
                    // onBackPressed finishes the activity.
                    setResult(RESULT_OK, getIntent().putExtra("data", penumpangBean));
                    onBackPressed();
                } else if (penumpangBean.getTipe() != 1 && validasiNamaLengkap() && validasiTglLahir() ) {
                    penumpangBean.setTitel("INF");
                    penumpangBean.setNamaLengkap(namaLengkapEdit.getText().toString());
                    penumpangBean.setLabelPenumpang(namaLengkapEdit.getText().toString());
                    penumpangBean.setTglLahir(tglLahirEdit.getText().toString());
                    penumpangBean.setNoIdentitas("");
                    setResult(RESULT_OK, getIntent().putExtra("data", penumpangBean));
                    onBackPressed();
                }
            } else if (view.getId() == R.id.tglLahirEdit) {
                dialogTglLahir.show();
            }
        }
    };

    @Override
    protected Presenter initPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi_data_penumpang);
        onShowSlideLeft();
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
        inputLayoutTitle = $(R.id.inputLayoutTitle);
        ktpLayout = $(R.id.ktpLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initSetup();
    }

    private void initSetup(){
        sdf1 = new SimpleDateFormat("dd MMM yyyy");
        setupTitleDialog();
        // The caller must supply a PenumpangInfoBean under "data"; its tipe is read on the next
        // line to configure the layout.
        penumpangBean = (PenumpangInfoBean) getIntent().getSerializableExtra("data");
        if(penumpangBean.getTipe() == 1){
            getSupportActionBar().setTitle(R.string.title_detail_penumpang_dewasa);
            identitasLayout.setVisibility(View.VISIBLE);
            noteTxt.setVisibility(View.VISIBLE);
            tglLahirLayout.setVisibility(View.GONE);
            ktpLayout.setVisibility(View.VISIBLE);

            noIdentitasEdit.setText(penumpangBean.getNoIdentitas());
        }else if(penumpangBean.getTipe() == 2){
            getSupportActionBar().setTitle(R.string.title_detail_penumpang_bayi);
            // With no "tgl" extra this is 0, so the picker range is computed from the epoch
            // instead of a departure date.
            tlgDeparture = getIntent().getLongExtra("tgl",0);

            titleInput.setVisibility(View.GONE);
            identitasLayout.setVisibility(View.GONE);
            noteTxt.setVisibility(View.GONE);
            ktpLayout.setVisibility(View.GONE);

            tglLahirLayout.setVisibility(View.VISIBLE);
            Date minDate = new Date(tlgDeparture);

            // infant birth date range: from 3 years before departure (+1 day) up to the day before departure
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(minDate);
            calendar.add(Calendar.YEAR, -3);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // This end of the range is also where the picker opens, since setupDialogTglLahir
            // initialises it to max.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(minDate);
            calendar1.add(Calendar.DAY_OF_MONTH, -1);
            setupDialogTglLahir(calendar.getTime(),calendar1.getTime());
            // The stored value is shown as is; after a pick it holds the sdf1 "dd MMM yyyy" text,
            // so that is what the bean receives on save.
            tglLahirEdit.setText(penumpangBean.getTglLahir());
        }

        titelEdit.setText(penumpangBean.getTitel());
        namaLengkapEdit.setText(penumpangBean.getNamaLengkap());
        titelEdit.setText(penumpangBean.getTitel());
        // Only title and name are locked; the identity and birth-date fields stay editable.
        if (getIntent().getIntExtra("disable", 0) == 1) {
            titelEdit.setEnabled(false);
            namaLengkapEdit.setEnabled(false);
        } else {
            // The title chooser opens only when the field is editable.
            titelEdit.setOnClickListener(clickListener);

        }
        mainLayout.setOnClickListener(clickListener);
        simpanBtn.setOnClickListener(clickListener);
        // dialogTglLahir is built only in the tipe 2 branch, and only there is this field's layout
        // visible.
        tglLahirEdit.setOnClickListener(clickListener);

    }

    /**
     * Builds the birth-date dialog: the picker is clamped to [min, max], starts at max, and its
     * title shows the highlighted date in "dd MMMM yyyy" as the user scrolls. The Done button
     * copies the picker's date into the field's calendar and writes it to tglLahirEdit in sdf1
     * format.
     */
    private void setupDialogTglLahir(Date min,Date max){
        calendar = Calendar.getInstance();
        final SimpleDateFormat sdff = new SimpleDateFormat("dd MMMM yyyy");
        dialogTglLahir = new AlertDialog.Builder(this).create();

        Calendar cal = Calendar.getInstance();
        cal.setTime(max);
        View view = LayoutInflater.from(IsiDataPenumpangActivity.this).inflate(R.layout.dialog_tgl_lahir, null);
        dialogTglLahir.setView(view);
        dialogTglLahir.setTitle(sdff.format(cal.getTime()));
        datePicker = view.findViewById(R.id.tglLahirPicker);
        datePicker.setMaxDate(max.getTime());
        if(min != null)
            datePicker.setMinDate(min.getTime());
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // cal only drives the dialog title; the saved value is read from the picker itself
                // on Done.
                cal.set(year, monthOfYear, dayOfMonth);
                dialogTglLahir.setTitle(sdff.format(cal.getTime()));
            }
        });
        Button button = view.findViewById(R.id.selesaiBtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only year, month and day are set, so the time-of-day fields keep their current
                // values, but sdf1 prints just the date.
                calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
                tglLahirEdit.setText(sdf1.format(calendar.getTime()));
                dialogTglLahir.dismiss();
            }
        });
    }

    /**
     * trim() makes a whitespace-only title count as empty; on success the error state is switched
     * off so an earlier message disappears.
     */
    private boolean validasiTitle() {
        if (titelEdit.getText().toString().trim().isEmpty()) {
            inputLayoutTitle.setError("Titel wajib diisi");

            return false;
        } else {
            inputLayoutTitle.setErrorEnabled(false);

        }
        return true;
    }

    /**
     * Same rule as the title check, using the name field's layout and a string resource message.
     */
    private boolean validasiNamaLengkap() {
        if (namaLengkapEdit.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError(getString(R.string.msg_nama_lengkap_wajib_diisi));

            return false;
        } else {
            inputLayoutName.setErrorEnabled(false);

        }
        return true;
    }

    private boolean isValidTitle() {
        if (titelEdit.getText().toString().isEmpty()) {
            titleInput.setError(getString(R.string.msg_title_wajib_diisi));
            return false;
        }
        titleInput.setErrorEnabled(false);

        return true;
    }

    /**
     * Only checks that some date text is present; the range is already enforced by the picker.
     */
    private boolean validasiTglLahir() {
        if (tglLahirEdit.getText().toString().trim().isEmpty()) {
            inputLayoutTgl.setError(getString(R.string.msg_tanggal_lahir_wajib_diisi));
            return false;
        } else {
            inputLayoutTgl.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only emptiness is checked; no format or length rule applies to the identity number.
     */
    private boolean validasiIdentitas() {
        if (noIdentitasEdit.getText().toString().trim().isEmpty()) {
            inputLayoutIdentitas.setError(getString(R.string.msg_no_identitas_wajib_diisi));

            return false;
        } else {
            inputLayoutIdentitas.setErrorEnabled(false);
        }
        return true;
    }

    private void setupTitleDialog(){
        // The titles come from a string-array resource and are copied into a mutable ArrayList for
        // the bottom sheet.
        ArrayList<String> data = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.titel_array)));
        bottomTitleDialog = new BottomSheetOption(this)
                .setTitle(getString(R.string.text_title))
                .setupDate(data)
                .setOnPilihListsner(new BottomSheetOption.OnPilihListener() {
                    @Override
                    public void onValue(int i, String s) {
                        // The chosen option's text becomes the title value that validasiTitle
                        // later checks.
                        titelEdit.setText(s);
                        bottomTitleDialog.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity, delivering any result set before it, and the
        // slide-right transition follows.
        super.onBackPressed();
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if ( id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
