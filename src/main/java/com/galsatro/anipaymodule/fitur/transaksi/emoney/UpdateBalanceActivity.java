/*
 * Reads an e-money card over NFC, has the server check its balance, then writes a balance update
 * to the card and confirms it, ending with a success window. When the card write or the server
 * call fails, it runs a reversal on the card instead. Card I/O goes through UpdateCardUtils, which
 * calls back into this activity. The server calls go through the presenter, whose View callbacks
 * start the next card step. The flags isWrite, isGetMsgSuccess, isOldApplet and isProgress decide
 * what the next card touch does and whether the loading dialog shows. A new touch is requested by
 * relaunching this activity, and onNewIntent turns reader mode back on while isWrite is set.
 */
package com.galsatro.anipaymodule.fitur.transaksi.emoney;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.ValueObject;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.emoney.CekSaldoEmoneyResponse;
import com.galsatro.anipaymodule.pojos.anipay.emoney.ReversalSaldoResponse;
import com.galsatro.anipaymodule.pojos.anipay.emoney.UpdateSaldoEmoneyResponse;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.presenter.emoney.UpdateSaldoEmoneyPresenter;
import com.galsatro.anipaymodule.utility.ParseHelper;
import com.galsatro.anipaymodule.utility.UpdateCardUtils;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogLoading;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.ProgressDialogLoading;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives raw tag events as a ReaderCallback, card read and write results as
 * UpdateCardUtils.OnValueListener, and server results as the presenter's View.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class UpdateBalanceActivity extends BaseActivity<UpdateSaldoEmoneyPresenter> implements NfcAdapter.ReaderCallback, UpdateCardUtils.OnValueListener, UpdateSaldoEmoneyPresenter.View {
    /**
     * Null on devices without NFC, so every use below is guarded by a null check.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Last tag handed to resolveNFCTag; the reversal retries in onReversalSuccess and
     * onReversalTimeout reuse it, so they talk to the same card.
     */
    private Tag tag;
    private String msgApdu;
    private UpdateCardUtils cardUtils;
    private IntentFilter filter;
    private PendingIntent pendingIntent;
    /**
     * Prompt asking the user to tap the card, shown whenever a touch is awaited.
     */
    private ProgressDialog tempelKartuDialog;
    private DialogLoading dialogLoading;
    /**
     * Last response from kirimUpdateSaldo; onUpdateApduCardOldApplet reads its flagFinish, so
     * onSuccess must have set it first.
     */
    private UpdateSaldoEmoneyResponse dataUpdate;
    /**
     * Set in onCheckBalanceSuccess; getCommandApdu and almost every later callback dereference it,
     * so none of them may run before a balance check succeeds.
     */
    private CekSaldoEmoneyResponse dataCard;
    private DialogPesan dialogPesan;
    /**
     * Card data passed in the "data" extra; initSetup dereferences it without a check, so the
     * activity needs that extra to start.
     */
    private ValueObject valueObject;
    private DecimalFormat decimalFormat;
    private WindowBerhasil wb;
    /**
     * Gives a 12-digit timestamp, the first field of the new-applet request built in
     * getCommandApdu.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
    /**
     * isWrite means a card touch is accepted, isGetMsgSuccess sends the next touch to reversal
     * instead of a fresh read, isOldApplet picks the old or new applet path, and isProgress drives
     * the loading dialog.
     */
    private boolean isGetMsgSuccess = false, isProgress = false, isWrite = false, isOldApplet = false;
    private boolean isUpdate;
    /**
     * saldoAwal comes from the card data passed in; saldoAkhir is read back from the card after
     * the update, and both show in the success window.
     */
    private long saldoAwal, saldoAkhir;
    /**
     * Empty until an old-applet reversal step returns flagFinish "0"; it is then sent with the
     * next reverseUpdateSaldo call.
     */
    private String reversalKey = "";
    /**
     * Taken from the last update response and passed to confirmUpdateSuccess.
     */
    private String getUpdateCardKey = "";
    /**
     * One tech set holding both NfcA and NfcF; foreground dispatch only matches a tag that
     * supports every technology in one set.
     */
    private final String techList[][] = new String[][]{
            new String[]{
                    NfcA.class.getName(),
                    NfcF.class.getName()
            }
    };
    /**
     * True while an old-applet reversal still has steps to run (flagFinish "0"), and reported to
     * the server with each reversal message.
     */
    boolean isRepeat = false;

    @Override
    protected UpdateSaldoEmoneyPresenter initPresenter() {
        return new UpdateSaldoEmoneyPresenter(this);
    }

    TextView msgTxt;
    LinearLayout perbaruiLayout;
    RelativeLayout progressBarLayout;
    TextView saldoTxt, noKartuTxt;
    LinearLayout updateSaldoBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_balance);

        // toolbar
        getSupportActionBar().setTitle(R.string.update_saldo_emoney);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        updateSaldoBtn = $(R.id.updateSaldoBtn);
        saldoTxt = $(R.id.saldoTxt);
        noKartuTxt = $(R.id.noKartuTxt);
        perbaruiLayout = $(R.id.perbaruiLayout);
        progressBarLayout = $(R.id.progressBarLayout);
        msgTxt = $(R.id.msgTxt);

        dialogLoading = new DialogLoading(this);
        dialogLoading.setTextMsg("Memproses...\nJangan lepaskan kartu selama proses pembaruan saldo berlangsung");
        // Arms a fresh update: the next touch reads the card anew (isGetMsgSuccess false), the old
        // tag is dropped, and isOldApplet is overwritten once onCheckBalanceSuccess learns the
        // applet type.
        updateSaldoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWrite = true;
                isGetMsgSuccess = false;
                isOldApplet = true;
                tag = null;
                startActivity(getIntent(UpdateBalanceActivity.class));
            }
        });
        dialogPesan = new DialogPesan(this);
        // Runs after the views are bound, because initSetup writes the card number and balance
        // into them.
        initSetup();
    }

    /**
     * Clears the four state flags so that no touch is accepted and the loading dialog hides;
     * isRepeat is left as it is.
     */
    private void reset() {
        isWrite = false;
        isGetMsgSuccess = false;
        isOldApplet = false;
        isProgress = false;
    }

    /**
     * On first creation isWrite and isProgress are false, so the tap prompt stays hidden and
     * showProgress only dismisses the loading dialog.
     */
    private void initSetup() {
        tempelKartuDialog = new ProgressDialogLoading(this);
        tempelKartuDialog.setMessage("Tempelkan Kartu e-Money Mandiri Anda");
        if (isWrite) {
            tempelKartuDialog.show();
        }
        showProgress();
        decimalFormat = new DecimalFormat("#,###,###,###");
        valueObject = (ValueObject) getIntent().getSerializableExtra("data");
        isUpdate = getIntent().getBooleanExtra("is_update", false);
        saldoAwal = valueObject.getBalance();

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        noKartuTxt.setText(formatCard(valueObject.getCarNumber()));
        saldoTxt.setText("Rp " + decimalFormat.format(valueObject.getBalance()));
        cardUtils = new UpdateCardUtils(this, this);

        // Android 12 and later require an explicit mutability flag, and foreground dispatch needs
        // a mutable intent so the system can add the tag extras.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        filter = new IntentFilter();
        filter.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
        filter.addAction(NfcAdapter.ACTION_TECH_DISCOVERED);

        // The update button only appears when the caller passed "is_update" as true.
        updateSaldoBtn.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
        perbaruiLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isWrite) {
            if (nfcAdapter != null) {
                nfcAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_F, null);
                screenKeepOn();
                if (isWrite) {
                    tempelKartuDialog.show();
                }
                Log.d("isWrite", String.valueOf(isWrite));
                Log.d("isProgress", String.valueOf(isProgress));
                Log.d("isGetMsgSuccess", String.valueOf(isGetMsgSuccess));
                Log.d("isOldApplet", String.valueOf(isOldApplet));
            }
        }
    }

    @Override
    public void onTagDiscovered(final Tag tag) {
        Log.d("onTagDiscovered", tag.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isWrite) {
                    screenKeepOn();
                    isProgress = true;
                    tempelKartuDialog.dismiss();
                    showProgress();
                    resolveNFCTag(tag);
                    isWrite = false;
                }
            }
        });
    }

    private void showTampelKartu() {
        if (tempelKartuDialog != null && !tempelKartuDialog.isShowing()) {
            tempelKartuDialog.show();
        }
    }

    /**
     * Puts a space after each group of four characters except at the end, e.g. "1234567890123456"
     * becomes "1234 5678 9012 3456" and "123456" becomes "1234 56"; null gives null.
     */
    private String formatCard(String card) {
        if (card == null) return null;
        return card.replaceAll(".{4}(?!$)", "$0" + ' ');
    }

    /**
     * Shows the loading dialog only while isProgress is true and dismisses it otherwise, so
     * callers set the flag first and then call this.
     */
    private void showProgress() {
        if (isProgress) {
            if (dialogLoading != null && !dialogLoading.isShowing()) {
                dialogLoading.show();
            }
        } else {
            dialogLoading.dismiss();
        }
    }

    /**
     * Builds the new-applet command as a hex string: timestamp, 28 zero digits, session,
     * institution reference, source of account, the pending amount as 8 hex digits, then merchant
     * data. It is prefixed with 00E5 0000 and a length byte equal to half the hex length, so a
     * 120-character body gives length 60, written "3c".
     */
    private byte[] getCommandApdu() {
        String reqApdu = sdf.format(new Date()) + "0000000000000000000000000000" + dataCard.getData().getSession() + dataCard.getData().getInstitutionReff() + dataCard.getData().getSourceOfAccount() + getbyteBigEndian(dataCard.getData().getPendingAmount()) + dataCard.getData().getMerchantData();
        return ParseHelper.hexStringToByteArray("00E5" + "0000" + Integer.toHexString(reqApdu.length() / 2) + reqApdu);
    }

    /**
     * Writes the int most significant byte first, e.g. 1000 gives the bytes 00 00 03 E8; a
     * negative value is written in two's complement.
     */
    private String getbyteBigEndian(final int value) {
        final byte[] bytes = new byte[4];
        bytes[0] = (byte)(value >>> 24);
        bytes[1] = (byte)(value >>> 16);
        bytes[2] = (byte)(value >>> 8);
        bytes[3] = (byte)value;
        return ParseHelper.getHexString(bytes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("onResume", "onResume");
        if (nfcAdapter != null) {
            Log.d("nfcAdapter!=null", "nfcAdapter!=null");
            // Both dispatch paths are turned on; with reader mode on, tags arrive through
            // onTagDiscovered.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, new IntentFilter[]{filter}, techList);
            nfcAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_F, null);
        }
    }

    /**
     * Before any server message (isGetMsgSuccess false) a touch reads the card's values. After
     * one, the touch starts a reversal on the new or the old applet.
     */
    private void resolveNFCTag(Tag resolvedTag) {
        if (resolvedTag != null) {
            if (!isGetMsgSuccess) {
                tag = resolvedTag;
                cardUtils.getCardValue(tag);
                Log.d("taggggggg1", String.valueOf(tag.getId()));
            } else {
                tag = resolvedTag;
                if (!isOldApplet) {
                    Log.d("new applet", "new applet");
                    cardUtils.reversalCardBalance(tag);
                } else {
                    Log.d("old applet", "old applet");
                    Log.d("taggggggg", String.valueOf(tag.getId()));
                    // The old-applet reversal uses the tag just resolved, and it opens with the
                    // fixed command 00E70000.
                    cardUtils.reversalCardBalanceOldApplet(tag, "00E70000");
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("onPause", "onPause");
        // Removes the tag extra from the stored intent so it no longer carries the tag from the
        // last touch.
        getIntent().removeExtra(NfcAdapter.EXTRA_TAG);
        if (nfcAdapter != null) {
            // Foreground dispatch must be turned off before onPause returns, and reader mode is
            // tied to this foreground activity as well.
            nfcAdapter.disableForegroundDispatch(this);
            nfcAdapter.disableReaderMode(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes through onBackPressed so the up button is also blocked while the success window is
        // showing.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCardSuccess(ValueObject valueObject) {
        Log.d("onCardSuccess", valueObject.getCarNumber());
        presenter.cekSaldo(valueObject.getCarNumber(), String.valueOf(valueObject.getBalance()), valueObject.getCardAttribute(), valueObject.getCardInfo(), valueObject.getCardUID());
    }

    @Override
    public void onResultApduMessage(String apduMessage) {
        Log.d("ApduMessage", apduMessage);
        msgApdu = apduMessage;
        presenter.kirimUpdateSaldo(dataCard.getData().getCardNo(), String.valueOf(dataCard.getData().getCardBalance()), dataCard.getData().getCardAttribute(), dataCard.getData().getCardInfo(), dataCard.getData().getCardUuid(), dataCard.getData().getUpdateCardKey(), dataCard.getData().getSession(), apduMessage);
    }

    @Override
    public void onCardNotRecognized() {
        showMessage(DialogPesan.GAGAL, getString(R.string.kartu_tidak_dikenali));
    }

    @Override
    public void onCardFailure(String message) {
        isProgress = false;
        showProgress();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
            nfcAdapter.disableReaderMode(this);
        }
        if (!dialogPesan.isShowing()) {
            dialogPesan.setTipePesan(DialogPesan.GAGAL)
                    .setPesan(message + "\nSilahkan ulangi kembali")
                    .show();
            isWrite = false;
        }
    }

    @Override
    public void onUpdateApduCardOldApplet(String apduMessage) {
        msgApdu = apduMessage;
        if (dataUpdate.getData().getFlagFinish().equals("0")) {
            presenter.kirimUpdateSaldo(dataCard.getData().getCardNo(), String.valueOf(dataCard.getData().getCardBalance()), dataCard.getData().getCardAttribute(), dataCard.getData().getCardInfo(), dataCard.getData().getCardUuid(), dataCard.getData().getUpdateCardKey(), dataCard.getData().getSession(), apduMessage);
        }
    }

    @Override
    public void onUpdateCardApduSuccess(long cardBalance) {
        isWrite = false;
        isProgress = false;
        showProgress();
        saldoAkhir = cardBalance;
        String session = dataCard.getData().getSession();
        presenter.confirmUpdateSuccess(dataCard.getData().getCardNo(), String.valueOf(cardBalance), dataCard.getData().getCardAttribute(), dataCard.getData().getCardInfo(), dataCard.getData().getCardUuid(), getUpdateCardKey, session);
    }

    @Override
    public void onReversalApduResponse(String reversalMsg) {
        presenter.reverseUpdateSaldo(dataCard.getData().getCardNo(), String.valueOf(dataCard.getData().getCardBalance()), dataCard.getData().getCardAttribute(), dataCard.getData().getCardInfo(), dataCard.getData().getCardUuid(), dataCard.getData().getUpdateCardKey(), reversalKey, reversalMsg, isRepeat);
    }

    @Override
    public void onReversalOldCardSuccess() {
        isProgress = false;
        if (isWrite) {
            showTampelKartu();
        } else {
            showProgress();
            dialogPesan.setCancelable(false);
            dialogPesan.setTipePesan(DialogPesan.GAGAL)
                    .setPesan("Transaksi gagal (Reversal Sukses)\nSilahkan ulangi kembali");
            dialogPesan.onSubmit(v -> {
                dialogPesan.dismiss();
                finish();
            });
            dialogPesan.show();
        }
    }

    @Override
    public void onReversalCardFailed() {
        if (isOldApplet) {
            isProgress = false;
            showProgress();
            if (isWrite) {
                showTampelKartu();
            } else {
                dialogPesan.setCancelable(false);
                dialogPesan.setTipePesan(DialogPesan.GAGAL)
                        .setPesan("Transaksi gagal\nSilahkan ulangi kembali");
                dialogPesan.onSubmit(v -> {
                    dialogPesan.dismiss();
                    finish();
                });
                dialogPesan.show();
            }
        } else {
            isProgress = false;
            showProgress();
            if (isWrite) {
                showTampelKartu();
            } else {
                dialogPesan.setCancelable(false);
                dialogPesan.setTipePesan(DialogPesan.GAGAL)
                        .setPesan("Transaksi gagal\nSilahkan ulangi kembali");
                dialogPesan.onSubmit(v -> {
                    dialogPesan.dismiss();
                    finish();
                });
                dialogPesan.show();
            }
        }
    }

    @Override
    public void onReversalReload(boolean isOldCard) {
        isRepeat = false;
        isProgress = true;
        isGetMsgSuccess = true;
        isWrite = true;
        isOldApplet = isOldCard;
        startActivity(getIntent(UpdateBalanceActivity.class));
    }

    /**
     * Shows the success window with the card number, starting and final balance. Closing it
     * returns RESULT_OK to the caller and finishes.
     */
    private void openPrvPayment() {
        isWrite = false;
        wb = new WindowBerhasil(this)
                .setContent("" +
                        "<div style='width:100%;font-size:16px'>" +
                        "<br/>" +
                        "<div style='font-size:18px;width:100%;text-align:center;'>PERBARUI SALDO SUKSES</div>" +
                        "<br/><br/>" +
                        "<table style='width:100%;'>" +
                            "<tr><td style='width:120px;'>NOMOR KARTU</td><td>\t\t:\t\t</td><td>" + formatCard(dataCard.getData().getCardNo()) + "</td></tr>" +
                            "<tr><td>SALDO AWAL</td><td>\t\t:\t\t</td><td>Rp " + decimalFormat.format(saldoAwal) + "</td></tr>" +
                            "<tr><td>SALDO AKHIR</td><td>\t\t:\t\t</td><td>Rp " + decimalFormat.format(saldoAkhir) + "</td></tr>" +
                        "</table>" +
                        "<br/><br/>" +
                        "</div>").hideUangBayar(true);
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wb.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        }).setOnCetakListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        wb.hideSedekah();
        wb.hidePrintButton(true);
        wb.show();
    }

    @Override
    public void onUpdateCardApduFailed() {
        isProgress = true;
        isGetMsgSuccess = true;
        isWrite = true;
        startActivity(getIntent(UpdateBalanceActivity.class));
    }

    @Override
    public void writeTag(boolean isWrite) {
        this.isWrite = isWrite;
    }

    @Override
    public void onShowProgress() {
        isProgress = true;
        showProgress();
    }

    @Override
    public void onErrorMsg(String msg) {
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(this);
        }
        screenKeepOff();
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        reset();
        screenKeepOff();
        showProgress();
    }

    @Override
    public void onSessionExpired() {
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onSuccess(UpdateSaldoEmoneyResponse response) {
        if (!isOldApplet) {
            isGetMsgSuccess = true;
        }
        dataUpdate = response;
        getUpdateCardKey = response.getData().getUpdateCardKey();
        if (isOldApplet) {
            if (response.getData().getFlagFinish().equals("0")) {
                Log.d("oldapplet", dataUpdate.getData().getMessage());
                cardUtils.updateOldCardBalance(ParseHelper.hexStringToByteArray(dataUpdate.getData().getMessage()));
            } else {
                saldoAkhir = cardUtils.getCardBalance();
                String session = dataCard.getData().getSession();
                presenter.confirmUpdateSuccess(dataCard.getData().getCardNo(), String.valueOf(saldoAkhir), dataCard.getData().getCardAttribute(), dataCard.getData().getCardInfo(), dataCard.getData().getCardUuid(), getUpdateCardKey, session);
            }
        } else {
            cardUtils.updateNewCardBalance(ParseHelper.hexStringToByteArray(dataUpdate.getData().getMessage()));
        }
    }

    @Override
    public void onConfirmSuccess() {
        if (isOldApplet) {
            saldoAkhir = cardUtils.getCardBalance();
        }
        openPrvPayment();
    }

    @Override
    public void onReversalSuccess(ReversalSaldoResponse response) {
        if (isOldApplet) {
            if (response.getData().getFlagFinish().equals("0")) {
                isRepeat = true;
                reversalKey = response.getData().getReverseCardKey();
                cardUtils.reversalCardBalanceOldApplet(tag, response.getData().getMessage());
            } else {
                isRepeat = false;
                isProgress = false;
                isWrite = false;
                if (isWrite) {
                    showTampelKartu();
                } else {
                    showProgress();
                    dialogPesan.setCancelable(false);
                    dialogPesan.setTipePesan(DialogPesan.GAGAL)
                            .setPesan("Transaksi gagal (Reversal Sukses)\nSilahkan ulangi kembali");
                    dialogPesan.onSubmit(v -> {
                        dialogPesan.dismiss();
                        finish();
                    });
                    dialogPesan.show();
                }
            }
        } else {
            isProgress = false;
            isWrite = false;
            if (isWrite) {
                showTampelKartu();
            } else {
                showProgress();
                dialogPesan.setCancelable(false);
                dialogPesan.setTipePesan(DialogPesan.GAGAL)
                        .setPesan("Transaksi gagal (Reversal Sukses)\nSilahkan ulangi kembali");
                dialogPesan.onSubmit(v -> {
                    dialogPesan.dismiss();
                    finish();
                });
                dialogPesan.show();
            }
        }
    }

    @Override
    public void onCheckBalanceSuccess(CekSaldoEmoneyResponse dataCard) {
        this.dataCard = dataCard;
        isOldApplet =  this.dataCard.getData().getAppletType() != null && this.dataCard.getData().getAppletType().equals("0");
        if (isOldApplet) {
            cardUtils.getCardOldAppletValue();
        } else {
            cardUtils.getCardNewAppletValue(getCommandApdu());
        }
    }

    @Override
    public void onReversalTimeout() {
        if (isOldApplet) {
            cardUtils.reversalCardBalanceOldApplet(tag, "00E70000");
        } else {
            cardUtils.reversalCardBalance(tag);
        }
    }

    @Override
    public void onUpdateApiFailed() {
        isProgress = true;
        isGetMsgSuccess = true;
        isWrite = true;
        startActivity(getIntent(UpdateBalanceActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onBackPressed() {
        if (wb != null && wb.isShowing()) {
            return;
        }
        super.onBackPressed();
    }
}
