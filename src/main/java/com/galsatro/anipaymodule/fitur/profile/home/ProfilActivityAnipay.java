/*
 * Shows the signed-in user's account profile and routes to the screens that edit it. On creation
 * it wires the views, fills the fields through the presenter, loads the profile photo from the
 * stored file path, and shows or hides the BNI virtual-account panels from stored preferences. The
 * presenter reports back through the View callbacks: onSuccess fills every text field,
 * onSuccessCreateVaBni fills the new virtual account, and the progress and error callbacks drive
 * the loading view. The edit screens start for a result, and a successful return refreshes the
 * matching data and passes RESULT_OK on to this screen's caller.
 */
package com.galsatro.anipaymodule.fitur.profile.home;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.UbahPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.profile.kontak.UbahKontakActivity;
import com.galsatro.anipaymodule.fitur.profile.password.UbahSandiAnipayActivity;
import com.galsatro.anipaymodule.fitur.profile.rekening.RekeningBmtActivity;
import com.galsatro.anipaymodule.pojos.anipay.generate_va.response.GenerateVAResponse;
import com.galsatro.anipaymodule.pojos.anipay.registration_number.response.RegisterNumberAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.profil.ProfilPresenter;
import com.galsatro.anipaymodule.utility.orders.ImageAnipayRounded;
import com.galsatro.anipaymodule.utility.profile.DataProfileUtility;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;

import java.io.File;

public class ProfilActivityAnipay extends BaseActivity<ProfilPresenter> implements ProfilPresenter.View {
    /**
     * One listener serves the five edit buttons and picks the target screen by view id. The
     * contact and account-number screens get the values currently shown in the text fields as
     * extras, so they open already filled in.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.sandiLayoutBtn) {
                startActivity(new Intent(ProfilActivityAnipay.this, UbahSandiAnipayActivity.class));
            }else if (id == R.id.kontakLayoutBtn) {
                startActivityForResult(new Intent(ProfilActivityAnipay.this, UbahKontakActivity.class)
                        .putExtra("email",emailTxt.getText().toString())
                        .putExtra("ponsel",ponselTxt.getText().toString()),REQUEST_EDIT_EMAIL);
            }else if (id == R.id.photoLayout) {
                startActivityForResult(new Intent(ProfilActivityAnipay.this, EditFotoProfilActivity.class),REQUEST_EDIT_FOTO);
            }else if (id == R.id.noRekBmtLayoutBtn) {
                startActivityForResult(new Intent(ProfilActivityAnipay.this, RekeningBmtActivity.class)
                        .putExtra("email",emailTxt.getText().toString())
                        .putExtra("ponsel",ponselTxt.getText().toString())
                        .putExtra("norek",noRekBmtTxt.getText().toString()),REQUEST_EDIT_REKENING);

            }else if (id == R.id.ubahPinBtn) {
                startActivityForResult(getIntent(UbahPinAnipayActivity.class),REQUEST_UBAH_PIN);

            }
        }
    };

    /**
     * Request codes tell onActivityResult which screen returned. REQUEST_UBAH_PIN has no case
     * there, but an OK result from it still reaches the setResult call.
     */
    private static final int REQUEST_EDIT_EMAIL    = 1;
    private static final int REQUEST_EDIT_FOTO  = 2;
    private static final int REQUEST_EDIT_REKENING = 3;
    private static final int REQUEST_UBAH_PIN = 4;
    private ProgressDialog progressDialog;

    ImageAnipayRounded imageView;
    TextView namaLengkapTxt;
    TextView namaLoketTxt;
    TextView noRegTxt;
    TextView bniVATxt;
    ImageButton sandiLayoutBtn;
    LinearLayout layoutProfil;
    LinearLayout layoutDetail;
    LinearLayout kontakLayoutBtn;
    TextView emailTxt;
    TextView ponselTxt;
    RelativeLayout photoLayout;
    LinearLayout noRekBmtLayoutBtn;
    TextView noRekBmtTxt;
    Toolbar toolBar;
    LoadingAnipayView loadingAnipayView;
    TextView pesanVaAktifTxt;
    TextView ubahPinBtn;
    RelativeLayout salinBni;
    /**
     * layoutVABNI holds the prompt to create a virtual account. layoutVaBNIActivated is shown
     * while the account is not yet active.
     */
    LinearLayout layoutVABNI, layoutVaBNIActivated;
    TextView BniVATxt;
    LinearLayout bniVABtn;

    @Override
    protected ProfilPresenter initPresenter() {
        return new ProfilPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akun_anipay);
        overridePendingTransition(R.anim.slide_up,R.anim.stay_in);

        imageView = $(R.id.imageView);
        namaLengkapTxt = $(R.id.namaLengkapTxt);
        namaLoketTxt = $(R.id.namaLoketTxt);
        noRegTxt = $(R.id.noRegTxt);
        bniVATxt = $(R.id.bniVATxt);
        sandiLayoutBtn = $(R.id.sandiLayoutBtn);
        layoutProfil = $(R.id.layoutProfil);
        layoutDetail = $(R.id.layoutDetail);
        kontakLayoutBtn = $(R.id.kontakLayoutBtn);
        emailTxt = $(R.id.emailTxt);
        ponselTxt = $(R.id.ponselTxt);
        photoLayout = $(R.id.photoLayout);
        noRekBmtLayoutBtn = $(R.id.noRekBmtLayoutBtn);
        noRekBmtTxt = $(R.id.noRekBmtTxt);
        toolBar = $(R.id.toolBar);
        loadingAnipayView = $(R.id.loadingView);
        pesanVaAktifTxt = $(R.id.pesanVaAktifTxt);
        ubahPinBtn = $(R.id.ubahPinBtn);
        salinBni = $(R.id.salinBni);
        layoutVaBNIActivated = $(R.id.layoutVaBNIActivated);
        layoutVABNI = $(R.id.layoutVABNI);
        BniVATxt = $(R.id.BniVATxt);
        bniVABtn = $(R.id.bniVABtn);

        // This dialog is created here, but the loading states in this screen use
        // loadingAnipayView.
        progressDialog = new ProgressDialogLoading(this);

        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Profil");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);

        // The order matters because setBniVA assigns the click handler for the create button. The
        // two visibility lines below read the stored "status_VA" flag, and only the value "1"
        // hides both the inactive message and the activation panel.
        dataAkunProfile();
        setImageProfile();
        setBniVA();
        toolbarTransTxtBlack();
        pesanVaAktifTxt.setVisibility(PrefManager.grabString("status_VA").equals("1") ?  View.GONE : View.VISIBLE);
        layoutVaBNIActivated.setVisibility(!PrefManager.grabString("status_VA").equals("1") ?  View.VISIBLE  : View.GONE);

        sandiLayoutBtn.setOnClickListener(listener);
        kontakLayoutBtn.setOnClickListener(listener);
        photoLayout.setOnClickListener(listener);
        ubahPinBtn.setOnClickListener(listener);
        noRekBmtLayoutBtn.setOnClickListener(listener);

        // Copies the shown virtual-account number to the clipboard. The toast appears just before
        // the clip is set.
        salinBni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Va BNI tersalin", BniVATxt.getText());
                Toast.makeText(ProfilActivityAnipay.this,"Va BNI tersalin",Toast.LENGTH_LONG).show();
                clipboard.setPrimaryClip(clip);
            }
        });

        // The retry action on the loading view fetches the profile again, so a failed load can
        // recover without leaving the screen.
        loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getUserProfile();
            }
        });

    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSuccessCreateVaBni(GenerateVAResponse body) {
        Log.d("value VAsukses",new Gson().toJson(body));

        BniVATxt.setText(body.getData().getVa());
        layoutVABNI.setVisibility(View.GONE);

    }

    @Override
    public void onSuccess(RegisterNumberAnipayResponse body) {
        DataProfileUtility.getInstance().setDataAkun(body);
        namaLengkapTxt.setText(body.getData().getNamaLengkap());
        namaLoketTxt.setText(body.getData().getNamaLoket());
        noRegTxt.setText(body.getData().getNoreg());
        bniVATxt.setText(body.getData().getBnisva());
        emailTxt.setText(body.getData().getEmail());
        ponselTxt.setText(body.getData().getNoHp());
        noRekBmtTxt.setText(body.getData().getNoRekBMT());
        BniVATxt.setText(body.getData().getBniva());
    }

    @Override
    public void onMsgOnly(String msg) {
        loadingAnipayView.showMsgOnly(msg);
    }

    @Override
    public void onShowProgress() {
        loadingAnipayView.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        loadingAnipayView.onError(msg);
    }

    @Override
    public void onHideProgress() {
        loadingAnipayView.hide();

    }

    @Override
    public void onSessionExpired() {
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    /**
     * The create-account prompt and its handler are set up only when no "bniva" value is stored,
     * meaning the length is 0. Otherwise the prompt keeps its layout visibility and its button
     * stays inactive.
     */
    private void setBniVA() {
        if (PrefManager.grabString("bniva").length() == 0) {
            layoutVABNI.setVisibility(View.VISIBLE);
            bniVABtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.CreateVaBni();
                }
            });
        }

    }

    /**
     * Loads the photo from the file path in the "foto_path" preference when that key exists, and
     * uses the default user icon otherwise. Calling this again after the photo is edited picks up
     * the new file.
     */
    private void setImageProfile() {
        if (PrefManager.checkExist("foto_path")){
            Glide.with(this).asBitmap().
                    load(new File(PrefManager.grabString("foto_path"))).
                    into(imageView);
        }else {
            Glide.with(this).asBitmap().load(R.drawable.user_icon).into(imageView);
        }
    }

    /**
     * The shared cache is cleared before it is checked. As a result, opening the screen takes the
     * presenter path whenever the cleared holder reads back null, and the cached-data branch fills
     * the same fields that onSuccess does.
     */
    private void dataAkunProfile() {
        DataProfileUtility.getInstance().setDataAkun(null);
        if (DataProfileUtility.getInstance().getDataAkun()==null)  {
            presenter.getUserProfile();
        }else {
            RegisterNumberAnipayResponse body = DataProfileUtility.getInstance().getDataAkun();
            namaLengkapTxt.setText(body.getData().getNamaLengkap());
            namaLoketTxt.setText(body.getData().getNamaLoket());
            noRegTxt.setText(body.getData().getNoreg());
            bniVATxt.setText(body.getData().getBnisva());
            emailTxt.setText(body.getData().getEmail());
            ponselTxt.setText(body.getData().getNoHp());
            noRekBmtTxt.setText(body.getData().getNoRekBMT());
            BniVATxt.setText(body.getData().getBniva());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For an OK result, contact and account-number edits fetch
        // the profile again, and a photo edit only reloads the image from preferences.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT_EMAIL:
                    presenter.getUserProfile();
                    break;
                case REQUEST_EDIT_FOTO:
                    setImageProfile();
                    break;
                case  REQUEST_EDIT_REKENING:
                    presenter.getUserProfile();
                    break;
            }

            // Passes the change on to the caller, so the screen that opened the profile can
            // refresh too.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so that the closing animation replaces the default one, reversing the
        // slide_up entrance set in onCreate.
        overridePendingTransition(R.anim.stay_out,R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home button shows a close icon and behaves exactly like back, including the
            // slide-down animation.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



}
