/*
 * Collects the profile step of registration: name, phone, email, address and counter name, plus a
 * BMT and a facilitator when the yes option is chosen. The BMT and the facilitator are picked in
 * PencarianBmtActivity, and the results come back through onActivityResult. The BMT id returned
 * there is sent with the facilitator search, so the BMT has to be picked first, and picking a new
 * BMT clears the facilitator. When the continue button is pressed the validators run in turn. Only
 * when all of them pass are the values written into the host activity's getData() object and the
 * pager moved on.
 */
package com.galsatro.anipaymodule.fitur.registrasi.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.registrasi.agenbmt.PencarianBmtActivity;
import com.galsatro.anipaymodule.fitur.registrasi.home.RegistrasiAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.bmtadmin.response.AdminBmtResponse;
import com.galsatro.anipaymodule.utility.orders.EmailValidasiAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;

public class PageRegProfileAnipay extends BaseFragment<Presenter> {

    //elements
    LinearLayout mainLayout;
    EditText namaLengkapEdit, emailEdit, alamatEdit,ponselEdit;
    EditText namaLoketEdit,noRekBmtEdit,namaBmtEdit,namaAgenEdit;
    CardView bmtLayout;
    RadioButton yaRadio,tidakRadio;
    RadioGroup radioGroup;
    Button lanjutBtn;
    private RegistrasiAnipayActivity parent;
    TextInputLayout inputNamaLoket,namaAgenInput,namaBmtInput,emailInput,ponselInput,namaLengkapInput,noReferensiInput,alamatInput;
    /**
     * Request codes tell onActivityResult which search screen returned the picked item.
     */
    private final int REQUEST_AGEN = 2,REQUEST_BMT = 1;
    /**
     * idMbt is sent as "idBmt" with the facilitator search, and idAgen is saved as noregagen when
     * the form is submitted.
     */
    private String idAgen,idMbt;

    @Override
    protected Presenter initPresenter() {
        // No presenter is created, because this page makes no presenter calls and only hands its
        // data to the host activity.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_page_reg_profile_anipay,container,false);
        // The fragment must be hosted by RegistrasiAnipayActivity, or this cast throws
        // ClassCastException.
        parent = (RegistrasiAnipayActivity) getActivity();
        lanjutBtn = $(rootview,R.id.lanjutBtn);
        mainLayout = $(rootview,R.id.mainLayout);
        namaLengkapEdit = $(rootview,R.id.namaLengkapEdit);
        emailEdit = $(rootview,R.id.emailEdit);
        alamatEdit = $(rootview,R.id.alamatEdit);
        ponselEdit = $(rootview,R.id.ponselEdit);
        namaLoketEdit = $(rootview,R.id.namaLoketEdit);
        inputNamaLoket = $(rootview,R.id.inputNamaLoket);
        namaBmtEdit = $(rootview,R.id.namaBmtEdit);
        namaAgenEdit = $(rootview, R.id.namaAgenEdit);
        bmtLayout = $(rootview, R.id.bmtLayout);
        namaBmtInput = $(rootview, R.id.namaBmtInput);
        namaAgenInput = $(rootview, R.id.namaAgenInput);
        radioGroup = $(rootview, R.id.radioGroup);
        yaRadio = $(rootview, R.id.yaRadio);
        tidakRadio = $(rootview, R.id.tidakRadio);
        namaLengkapInput = $(rootview, R.id.namaLengkapInput);
        ponselInput = $(rootview, R.id.ponselInput);
        emailInput = $(rootview, R.id.emailInput);
        alamatInput = $(rootview, R.id.alamatInput);
        noReferensiInput = $(rootview, R.id.noReferensiInput);
        noRekBmtEdit = $(rootview,R.id.noRekBmtEdit);
        // The BMT card starts visible, and after that only the radio listener changes its
        // visibility.
        bmtLayout.setVisibility(View.VISIBLE);
        mainLayout.setOnClickListener(view -> {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(parent);
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The card shows only while yaRadio is the checked button. Hiding it keeps the
                // typed text, but validation and saving ignore these fields unless yaRadio is
                // checked.
                bmtLayout.setVisibility(group.getCheckedRadioButtonId() == R.id.yaRadio?View.VISIBLE:View.GONE);

            }
        });
        //NamaBmt
        namaBmtEdit.setOnClickListener(view -> {
            Intent intent = new Intent(parent, PencarianBmtActivity.class);
            intent.putExtra("title", "Daftar BMT");
            // tipe 1 together with REQUEST_BMT marks this as the BMT search, and the result is
            // routed by request code.
            intent.putExtra("tipe", 1);
            startActivityForResult(intent, REQUEST_BMT);
        });
        //fasilitator
        namaAgenEdit.setOnClickListener(view -> {
            // The facilitator search needs idMbt, so it is blocked with a warning until the BMT
            // field has text.
            if (namaBmtEdit.getText().length() > 0) {
                Intent intent = new Intent(parent, PencarianBmtActivity.class);
                intent.putExtra("title", "Fasilitator/Rumpun MKU");
                intent.putExtra("tipe", 2);
                intent.putExtra("idBmt", idMbt);
                startActivityForResult(intent, REQUEST_AGEN);
            } else {
                showMessage(DialogPesan.WARNING, "Silahkan pilih BMT terlebih dahulu.");
            }
        });
        lanjutBtn.setOnClickListener(view -> {
            //validasi Data
            if (isBmtVailid() && isAgenVailid() && isNamaLengkapVailid() && isValidNamaLoket() && isNoPonselVailid() && isEmailVailid() && isAlamatVailid() ){
                // Both BMT values are cleared first, so a no answer, or no radio checked at all,
                // saves empty strings instead of values left over from an earlier submit.
                parent.getData().setNoregagen("");
                parent.getData().setNorekBmt("");
                parent.getData().setAlamatlengkap(alamatEdit.getText().toString());
                parent.getData().setEmail(emailEdit.getText().toString());
                parent.getData().setNamalengkap(namaLengkapEdit.getText().toString());
                parent.getData().setNomorhp(ponselEdit.getText().toString());
                parent.getData().setNamaloket(namaLoketEdit.getText().toString());
                if (yaRadio.isChecked()) {
                    parent.getData().setNoregagen(idAgen);
                    // The account number is saved as typed, because no validator checks
                    // noRekBmtEdit.
                    parent.getData().setNorekBmt(noRekBmtEdit.getText().toString());
                } else if (tidakRadio.isChecked()) {
                    parent.getData().setNoregagen("");
                    parent.getData().setNorekBmt("");
                }
                parent.nextViewPager();
            }
        });
        return rootview;
    }

    @Override
    public void onActivityResult(int RequestCode, int ResultCode, Intent intent) {
        super.onActivityResult(RequestCode, ResultCode, intent);
        // Only RESULT_OK is handled, so a cancelled search leaves the fields as they were. The
        // "data" extra is read as AdminBmtResponse.Data.
        if (ResultCode == parent.RESULT_OK) {
            AdminBmtResponse.Data s = (AdminBmtResponse.Data) intent.getSerializableExtra("data");
            if (RequestCode == REQUEST_AGEN) {
                namaAgenEdit.setText(s.getNama());
                idAgen  = (s.getId());
            }else if(RequestCode == REQUEST_BMT){

                namaBmtEdit.setText(s.getNama());
                idMbt  = (s.getId());
                // A facilitator chosen under the previous BMT no longer matches, so its name and
                // id are cleared and isAgenVailid fails until a new one is picked.
                namaAgenEdit.setText("");
                idAgen ="";
            }
        }
    }

    private TextWatcher textListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (ponselEdit.getText().toString().substring(0).equals("0")) {
                ponselEdit.setText(ponselEdit.getText().toString().substring(0).replace("0",""));
            }
        }

        @Override
        public void afterTextChanged(Editable editable){

        }
    };

    /**
     * Each validator clears the error on its TextInputLayout and returns true, or sets a message
     * and returns false. Only a length above zero is tested, so a value of just spaces passes.
     */
    private boolean isNamaLengkapVailid(){
        if (namaLengkapEdit.getText().length() > 0) {
            namaLengkapInput.setErrorEnabled(false);
            return true;
        } else {
            namaLengkapInput.setError("Nama lengkap wajib diisi");
            return false;
        }
    }
    private boolean isNoPonselVailid(){
        if (ponselEdit.getText().length() > 0) {
            ponselInput.setErrorEnabled(false);
            return true;
        } else {
            ponselInput.setError("No Ponsel wajib diisi");
            return false;
        }
    }

    private boolean isEmailVailid(){
        // Which email formats are accepted is decided entirely by EmailValidasiAnipay.isValid.
        if (EmailValidasiAnipay.isValid(emailEdit.getText().toString())) {
            emailInput.setErrorEnabled(false);
            return true;
        } else {
            emailInput.setError("Format email salah");
            return false;
        }
    }

    private boolean isAlamatVailid(){
        if (alamatEdit.getText().length() > 0) {
            alamatInput.setErrorEnabled(false);
            return true;
        } else {
            alamatInput.setError("Alamat wajib diisi");
            return false;
        }
    }

    private boolean isValidNamaLoket() {
        if (namaLoketEdit.getText().length() > 0) {
            inputNamaLoket.setErrorEnabled(false);
            return true;
        } else {
            inputNamaLoket.setError("Nama Panggilan/Alias wajib diisi");
            return false;
        }
    }

    /**
     * Returns true whenever yaRadio is unchecked, so the BMT and the facilitator are required only
     * for the yes answer.
     */
    private boolean isBmtVailid() {
        if(yaRadio.isChecked()){
            if (namaBmtEdit.getText().length() > 0) {
                namaBmtInput.setErrorEnabled(false);
                return true;
            } else {
                namaBmtInput.setError("BMT wajib diisi");
                return false;
            }
        }

        return true;
    }
    private boolean isAgenVailid(){
        if(yaRadio.isChecked()){
            if (namaAgenEdit.getText().length() > 0) {
                namaAgenInput.setErrorEnabled(false);
                return true;
            } else {
                namaAgenInput.setError("Fasilitator wajib diisi");
                return false;
            }
        }
        return true;
    }
}
