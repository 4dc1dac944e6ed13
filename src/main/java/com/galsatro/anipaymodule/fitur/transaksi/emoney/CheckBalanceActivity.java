/*
 * Reads e-money card values over NFC. onResume turns on foreground dispatch and reader mode for
 * NFC-A and NFC-F, and onPause turns both off. Each tag found while isRead is true goes to
 * CardUtils on the UI thread. CardUtils answers through the OnValueListener callbacks: success
 * vibrates and opens UpdateBalanceActivity with the card value, and failures show a toast or a
 * dialog. A PageMainEmoney fragment fills the frame at creation and again through toMainPage.
 */
package com.galsatro.anipaymodule.fitur.transaksi.emoney;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.ValueObject;
import com.galsatro.anipaymodule.fitur.transaksi.emoney.pages.PageMainEmoney;
import com.galsatro.anipaymodule.pojos.anipay.emoney.CekSaldoEmoneyResponse;
import com.galsatro.anipaymodule.utility.CardUtils;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;

/**
 * Reader mode, enabled in onResume, needs KitKat or later.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class CheckBalanceActivity extends BaseActivity<Presenter>
implements NfcAdapter.ReaderCallback, CardUtils.OnValueListener {

    private NfcAdapter nfcAdapter;
    private ProgressDialog progressDialog;
    private IntentFilter filter;
    private PendingIntent pendingIntent;
    /**
     * A single inner array means foreground dispatch matches only tags that support both NfcA and
     * NfcF.
     */
    private final String[][] techList = new String[][] {
            new String[] { NfcA.class.getName(), NfcF.class.getName() }
    };

    /**
     * Gate checked in onTagDiscovered: tags are handled only while this is true. It starts true.
     */
    private boolean isRead = true;
    private boolean isUpdate = false;

    private ValueObject valueObject;
    private CardUtils cardUtils;
    private CekSaldoEmoneyResponse data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_balance);

        getSupportActionBar().setTitle(R.string.update_saldo_emoney);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initSetup();
    }

    private void initSetup() {
        progressDialog = new ProgressDialogLoading(this);

        getSupportFragmentManager().beginTransaction().add(R.id.frame, new PageMainEmoney()).commit();

        cardUtils = new CardUtils(this, this);
        // SINGLE_TOP brings dispatched tags back to the running instance instead of a new one.
        // From Android S the PendingIntent must be FLAG_MUTABLE so the system can add the tag
        // extras.
        pendingIntent = PendingIntent.getActivity(
                this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        filter = new IntentFilter();
        filter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
        filter.addAction(NfcAdapter.ACTION_TECH_DISCOVERED);

        // Null on devices without NFC. onResume and onPause skip all NFC calls in that case.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, new IntentFilter[] {filter}, techList);
            // While reader mode is on, tags of these types are delivered to onTagDiscovered
            // instead of as dispatch intents.
            nfcAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_F, null);
        }
    }

    private void resolveNFCTag(Tag tag) {
        if (tag != null) {
            cardUtils.getCardValue(tag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Intent intent = getIntent();
        // Removes any tag extra still on the activity's intent when the screen leaves the
        // foreground.
        intent.removeExtra(NfcAdapter.EXTRA_TAG);

        if(nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
            nfcAdapter.disableReaderMode(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return super.onSupportNavigateUp();
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    /**
     * replace swaps out whatever fragment is in the frame, unlike the add used at start-up.
     */
    public void toMainPage() {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new PageMainEmoney()).commit();
    }

    @Override
    public void onTagDiscovered(final Tag tag) {
        // The reader-mode callback arrives off the main thread, so the tag is handled on the UI
        // thread, where the CardUtils callbacks can touch views and dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isRead)
                    resolveNFCTag(tag);
            }
        });

    }

    public void updateSaldo() {
        Log.d("sdasdas", "sadasdasds");
        // Opens this activity again with is_update set to true.
        startActivity(getIntent(CheckBalanceActivity.class)
                .putExtra("is_update", true));
    }

    @Override
    public void onCardSuccess(ValueObject valueObject) {
        // Vibrates for 200 ms to confirm the read, then passes the card value on.
        vibrate();

        startActivity(getIntent(UpdateBalanceActivity.class)
                .putExtra("data", valueObject)
                .putExtra("is_update", true));
    }

    @Override
    public void onCardFailure(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCardNotValid(String text) {
        showMessage(DialogPesan.GAGAL, text);
    }

    @Override
    public void onCardNotRecognized() {
        showMessage(DialogPesan.GAGAL, getString(R.string.kartu_tidak_dikenali));
    }

    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Android O and later take a VibrationEffect at default amplitude. Older versions use the
        // plain duration overload, also 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(200);
        }
    }
}
