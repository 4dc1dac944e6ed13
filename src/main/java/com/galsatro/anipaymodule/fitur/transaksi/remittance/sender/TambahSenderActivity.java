/*
 * Form screen for registering a new remittance sender: on tapping save it checks the required
 * fields, then hands every field to the presenter, which reports back through the View callbacks.
 * The birth date is picked in a reusable dialog, and the shared calendar field carries it. The
 * picker starts from the calendar, the dialog writes a valid pick back into it, and save formats
 * it again for sending. A successful registration returns RESULT_OK and closes the screen, while
 * an expired session opens the login screen.
 */
package com.galsatro.anipaymodule.fitur.transaksi.remittance.sender;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response.RegisterRemittanceResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response.SenderListResponsePojo;
import com.galsatro.anipaymodule.presenter.remittance.sender.SenderRemittancePresenter;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TambahSenderActivity extends BaseActivity<SenderRemittancePresenter>implements
SenderRemittancePresenter.View{

    Button simpanBtn;
    EditText namaEdit, idEdit, tempatLahirEdit, tglLahirEdit,
    noPonselEdit, emailEdit, kotaEdit, provinsiEdit, negaraEdit, alamatEdit;
    Spinner idSpinner;
    LinearLayout mainLayout;


    /**
     * Holds the birth date. It starts as today and is only overwritten when a pick passes the age
     * check, so it is both where the picker starts and the date that is sent on save.
     */
    private Calendar calendar;
    private ProgressDialog progressDialog;
    private ArrayAdapter<String> tipeIdAdapter;
    private List<String> tipeIdList;
    //dialog custom tgl lahir
    private DatePicker datePicker;
    /**
     * Built once in setupDialogTglLahir and shown again on every tap of the birth date field, so
     * the picker view is reused.
     */
    private AlertDialog dialogTglLahir;

    @Override
    protected SenderRemittancePresenter initPresenter() {
        return new SenderRemittancePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_sender);

        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        getSupportActionBar().setTitle("Tambah Pengirim");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        initSetup();

    }

    /**
     * initUI has to run first: setupSpinnerId attaches its adapter to idSpinner, and the click
     * handlers need calendar and the dialog to exist before the date field can be tapped.
     */
    private void initSetup(){
        initUI();

        progressDialog = new ProgressDialogLoading(this);

        calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        setupDialogTglLahir();
        setupSpinnerId();
    }

    private void initUI(){
        mainLayout = $(R.id.mainLayout);
        namaEdit = $(R.id.namaEdit);
        idSpinner = $(R.id.idSpinner);
        idEdit = $(R.id.idEdit);
        tempatLahirEdit = $(R.id.tempatLahirEdit);
        tglLahirEdit = $(R.id.tglLahirEdit);
        noPonselEdit = $(R.id.noPonselEdit);
        emailEdit = $(R.id.emailEdit);
        kotaEdit = $(R.id.kotaEdit);
        provinsiEdit = $(R.id.provinsiEdit);
        negaraEdit = $(R.id.negaraEdit);
        simpanBtn = $(R.id.simpanBtn);
        alamatEdit = $(R.id.alamatEdit);

        // All three clickable views share one listener, which branches on the view id.
        simpanBtn.setOnClickListener(listener);
        mainLayout.setOnClickListener(listener);
        tglLahirEdit.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(TambahSenderActivity.this);
            } else if (id == R.id.tglLahirEdit) {
                // Resets the picker to the calendar each time, so it opens on the last accepted
                // date, or on today before any pick. The null listener means picker changes are
                // read only when the finish button is tapped.
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        null);
                dialogTglLahir.show();
            } else if (id == R.id.simpanBtn) {
                // Only the name, an id type other than the placeholder and the id number are
                // required. Every other field may be blank and is passed on as an empty string.
                if(namaEdit.getText().length() == 0){
                    showMessage(DialogPesan.INFO, "Data belum lengkap.\n Mohon periksa kembali.");
                }else if(idSpinner.getSelectedItem().toString().equals("-- Pilih --")){
                    showMessage(DialogPesan.INFO, "Data belum lengkap.\n Mohon periksa kembali.");
                }else if(idEdit.getText().length() == 0){
                    showMessage(DialogPesan.INFO, "Data belum lengkap.\n Mohon periksa kembali.");
                }else{
                    String tglLahir="";
                    //cek apakah terisi atau tidak
                    if(tglLahirEdit.getText().length()>0){
                        // Sent as yyyy-MM-dd, while the field itself shows dd/MM/yyyy.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tglLahir = sdf.format(calendar.getTime());
                    }
                    // The arguments are positional: name, birth date, birthplace, id number, id
                    // type, address, city, province, country, email, phone. Their order must match
                    // the presenter's parameters.
                    presenter.simpanDataSender(namaEdit.getText().toString(),
                            tglLahir, tempatLahirEdit.getText().toString(),
                            idEdit.getText().toString(), idSpinner.getSelectedItem().toString(),
                            alamatEdit.getText().toString(), kotaEdit.getText().toString(),
                            provinsiEdit.getText().toString(), negaraEdit.getText().toString(),
                            emailEdit.getText().toString(), noPonselEdit.getText().toString());
                }
            }
        }
    };

    private void setupSpinnerId(){
        tipeIdList = new ArrayList<>();
        // Index 0 is a placeholder and the default selection, so the save check forces a real
        // choice.
        tipeIdList.add("-- Pilih --");
        tipeIdList.add("KTP");
        tipeIdList.add("SIM");
        tipeIdList.add("PASSPORT");
        tipeIdList.add("NPWP");

        tipeIdAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tipeIdList);
        tipeIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        idSpinner.setAdapter(tipeIdAdapter);
    }

    private void setupDialogTglLahir(){
        // The click listener below captures this format and uses it only to display the chosen
        // date.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        //inisialisasi dialog tgl_lahir
        dialogTglLahir = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_tgl_lahir_anipay, null);
        dialogTglLahir.setView(view);
        dialogTglLahir.setTitle("Tanggal Lahir");

        datePicker = view.findViewById(R.id.tglLahirPicker);
        Button selesaiBtn = view.findViewById(R.id.selesaiBtn);
        selesaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid pick leaves both the calendar and the field unchanged. The check
                // shows a toast and the dialog stays open.
                if(isValidTglLahir(datePicker)){
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    tglLahirEdit.setText(sdf.format(calendar.getTime()));
                    dialogTglLahir.dismiss();
                }
            }
        });
    }

    // the sender must be born at least 10 years before the current year
    private boolean isValidTglLahir(DatePicker datePicker){
        // Only the year is compared. If the current year is Y, any date in Y−10 passes even before
        // that tenth birthday, and any date in Y−9 fails.
        String currentYear = new SimpleDateFormat("yyyy").format(new Date());
        if(datePicker.getYear()<=(Integer.parseInt(currentYear)-10)){
            return true;
        }else{
            Toast.makeText(this, "Tanggal Lahir tidak valid", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    public void onListSenderSuccess(SenderListResponsePojo senderListResponse) {

    }

    @Override
    public void onRegisterSuccess(RegisterRemittanceResponsePojo registerResponse) {
        // The result is set before closing, so the screen that started this one can tell that a
        // sender was saved.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onLoadingShow() {

    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onLoadingHide() {

    }

    @Override
    public void onLsitSenderError(String msg) {

    }

    @Override
    public void onStatusFailed(String msg) {

    }

    @Override
    public void onSessionExpired() {
        // The login screen is opened on top; this form is not finished.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This exit animation reverses the slide_up used on entry.
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // The toolbar close icon goes through onBackPressed, so it plays the same exit
            // animation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
