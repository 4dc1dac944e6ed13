/*
 * Walks a user through setting a transaction PIN on two pager pages: an entry page followed by a
 * confirmation page. nextViewPager moves forward one page and swaps the close icon for a back
 * arrow. Back and the toolbar icon return to page 0 and restore the close icon, and they leave the
 * screen only from page 0. newPin is kept on the activity behind a public getter and setter, so it
 * survives moving between pages. Presenter callbacks show or hide progress, report errors in a
 * failure dialog, or send an expired session to the login verification screen.
 */
package com.galsatro.anipaymodule.fitur.pin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.pages.PageBuatPin;
import com.galsatro.anipaymodule.fitur.pin.pages.PageKonfirmPIN;
import com.galsatro.anipaymodule.presenter.pin.BuatPinTrxPresenter;
import com.galsatro.anipaymodule.utility.orders.ViewPagerNotSwipe;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuatPinAnipayActivity extends BaseActivity<BuatPinTrxPresenter> implements BuatPinTrxPresenter.View {
    Button simpanBtn;
    EditText passwordBaruEdit;
    EditText konfrimPasswordEdit;
    TextInputLayout msgInput;
    LinearLayout mainLayout;
    /**
     * Page changes in this activity come from setCurrentItem in nextViewPager and onBackPressed.
     */
    ViewPagerNotSwipe viewPager;
    private ViewPagerAnipayAdapter adapter;

    private Pattern pattern;
    private Matcher matcher;

    private ProgressDialog progressDialog;
    /**
     * Requires at least one digit anywhere and a total length of 6 to 30 characters of any kind:
     * "12345a" matches, while "abcdef" and "12345" do not.
     */
    private final String regex = "((?=.*\\d).{6,30})";

    /**
     * Starts empty rather than null, so getNewPin returns a string before any page sets it.
     */
    private String newPin = "";

    @Override
    protected BuatPinTrxPresenter initPresenter() {
        return new BuatPinTrxPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pin_anipay);
        simpanBtn = $(R.id.simpanBtn);
        passwordBaruEdit = $(R.id.passwordBaruEdit);
        konfrimPasswordEdit = $(R.id.konfrimPasswordEdit);
        msgInput = $(R.id.msgInput);
        mainLayout = $(R.id.mainLayout);
        viewPager = $(R.id.viewPager);
        progressDialog = new ProgressDialog(this);
        getSupportActionBar().setTitle(R.string.buat_pin_transaksi);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        initSetup();
    }

    private void initSetup(){
        // Pages are added in order, so index 0 is PageBuatPin and index 1 is PageKonfirmPIN; both
        // use the same title.
        adapter = new ViewPagerAnipayAdapter(getSupportFragmentManager());
        adapter.addFragment(new PageBuatPin(), "Pasang PIN");
        adapter.addFragment(new PageKonfirmPIN(), "Pasang PIN");
        viewPager.setAdapter(adapter);
    }


    private boolean isValidasi(){
        if(!isValidPin()){
            msgInput.setError("Panjang PIN wajib 6 digit angka");
            return  false;
        }else if(!konfrimPasswordEdit.getText().toString().matches(passwordBaruEdit.getText().toString())){
            msgInput.setError("Konfirmasi PIN tidak cocok");
            return false;
        }else{
            msgInput.setErrorEnabled(false);
            return true;
        }
    }

    private boolean isValidPin(){
        matcher = pattern.matcher(passwordBaruEdit.getText().toString());
        return matcher.matches();
    }

    public void nextViewPager(){
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        // Jumps one page forward without smooth scrolling; called from page 0 it shows the
        // confirmation page.
        viewPager.setCurrentItem(viewPager.getCurrentItem()+1, false);
    }

    @Override
    public void onBackPressed() {
        // From page 0 the screen closes; from the confirmation page it goes back to the entry page
        // and restores the close icon instead of leaving.
        if(viewPager.getCurrentItem()==0){
            super.onBackPressed();
        }else{
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar icon through the page-aware back logic, then returns the superclass
        // result.
        onBackPressed();
        return super.onSupportNavigateUp();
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
    public void onUpdateApp() {

    }

    @Override
    public void onSessionExpired() {
        // An expired session opens the login expiry handling aimed at VerifikasiLoginActivity.
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {

    }

    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }
}
