/*
 * Drives the wallet's top-up, send-balance, account activation and bank remittance screens end to
 * end under Robolectric, starting each from a home screen that Screens.home builds for a
 * registration number and password. Each test clicks views, then hands the Intent the previous
 * screen started to open() to build the next activity. Activities built separately are not linked,
 * so results go back by hand with receiveResult. Backend replies come in asynchronously, so every
 * check on loaded data is a condition given to Backend.await. The private steps at the bottom
 * share no state and look up popups and dialogs as the newest one shown.
 */
package com.galsatro.anipaymodule.fitur.saldo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.foto.CameraKtpActivity;
import com.galsatro.anipaymodule.fitur.foto.CameraSelfieKtpActivity;
import com.galsatro.anipaymodule.fitur.foto.KtpPreviewActivity;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.LoginAnipayActivity;
import com.galsatro.anipaymodule.fitur.saldo.topup.HomeTopupAnipayActivity;
import com.galsatro.anipaymodule.fitur.saldo.topup.PesanTopupActivity;
import com.galsatro.anipaymodule.fitur.saldo.topup.TopupSaldoBmtActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.bmt.KirimSaldoBmtActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.pesan.PesanApproveTransferActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.transaksi.MainTransferActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.transaksi.TransaksiTransferActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.UploadFotoTransferActivity;
import com.galsatro.anipaymodule.fitur.saldo.tutorial.DeskripsiActivity;
import com.galsatro.anipaymodule.fitur.transaksi.alhuda.DaftarRekeningalhudaActivity;
import com.galsatro.anipaymodule.fitur.transaksi.remittance.cash_account.CashToAccountAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.remittance.sender.SenderRemittanceAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.remittance.sender.TambahSenderActivity;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.paybmt.Screens;
import com.galsatro.paybmt.AppRule;
import com.galsatro.paybmt.Backend;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import standin.TransferCodes;

/**
 * The top-up, send-balance, activation and remittance jobs, each from its button on the home
 * screen, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SaldoTransferTest {
    /**
     * Both rules are instance fields, so JUnit applies them around each test; the activation test
     * passes the backend rule's server to TransferCodes.
     */
    @Rule
    public AppRule appRule = new AppRule();
    @Rule
    public Backend backend = new Backend();

    /**
     * Registration numbers of the two users the tests sign in as. AHMAD's wallet shows 1.500.000
     * and the BMT card leads him to the top-up form. SITI's shows 250.000 and the same card leads
     * her to the not-active notice.
     */
    private static final String AHMAD = "3201001234", SITI = "3201005678";

    /**
     * Covers two branches of SITI's top-up hub: the BMT card leads to the not-active notice, and
     * an expanded bank group opens a guide screen, checked by its title and image.
     */
    @Test
    public void topupHubOpensGuidesAndTellsAnInactiveBmtAccount() {
        HomeAnipayActivity home = Screens.home(SITI, "amanah2024");
        // topupBtn is tapped only after the balance text has been filled, so the home has answered
        // its first calls before the hub opens.
        Backend.await("the balance", () -> text(home, R.id.saldoTxtnew).equals("250.000"));
        home.findViewById(R.id.topupBtn).performClick();
        HomeTopupAnipayActivity hub = open(HomeTopupAnipayActivity.class, Screens.started(home));
        assertEquals("BMT Berkah Ummat", text(hub, R.id.namaBmtTxt));

        hub.findViewById(R.id.cardView).performClick();
        PesanTopupActivity notice = open(PesanTopupActivity.class, Screens.started(hub));
        assertEquals("Rekening BMT Belum Aktif", text(notice, R.id.judulTxt));

        // Row 1 of the bank list is a group header. Clicking it expands the group, and the list
        // has to be laid out again before the nested RecyclerView inside that row has child views.
        RecyclerView banks = hub.findViewById(R.id.recyclerView);
        banks.getChildAt(1).findViewById(R.id.headerlayout).performClick();
        layout(banks);
        RecyclerView mandiri = banks.getChildAt(1).findViewById(R.id.recyclerView);
        layout(mandiri);
        // Child 2 of the expanded group opens the guide checked below by its action bar title and
        // by the resource id its image drawable was created from.
        mandiri.getChildAt(2).performClick();
        DeskripsiActivity guide = open(DeskripsiActivity.class, Screens.started(hub));
        assertEquals("INTERNET BANKING MANDIRI", guide.getSupportActionBar().getTitle().toString());
        assertEquals(R.drawable.mandiri_i_banking_mandiri,
                shadowOf(((ImageView) guide.findViewById(R.id.deskImg)).getDrawable()).getCreatedFromResId());
    }

    /**
     * AHMAD tops up 200000 from his BMT account. The inquiry popup asks Rp 202500, which is 2500
     * more than the amount, yet the wallet grows by the amount alone: 1.500.000 + 200.000 =
     * 1.700.000.
     */
    @Test
    public void topupFromTheBmtAccountFillsTheWallet() {
        HomeAnipayActivity home = Screens.home(AHMAD, "bismillah1");
        Backend.await("the balance", () -> text(home, R.id.saldoTxtnew).equals("1.500.000"));
        home.findViewById(R.id.topupBtn).performClick();
        HomeTopupAnipayActivity hub = open(HomeTopupAnipayActivity.class, Screens.started(home));
        hub.findViewById(R.id.cardView).performClick();
        TopupSaldoBmtActivity topup = open(TopupSaldoBmtActivity.class, Screens.started(hub));
        // The amount is typed and lanjutBtn tapped only once the BMT account line has been filled
        // from the backend.
        Backend.await("the BMT account", () -> text(topup, R.id.noRekTxt).equals("0102003004 - Ahmad Fauzi"));

        ((EditText) topup.findViewById(R.id.totalTopupEdit)).setText("200000");
        topup.findViewById(R.id.lanjutBtn).performClick();
        // popupButton waits until the showing popup's text holds the total, then returns its pay
        // button to click.
        popupButton("the inquiry", R.id.bayarBtn, "Rp 202500").performClick();
        awaitPopupContent("the receipt", "SALDO DOMPET : Rp 1.700.000");
        assertWalletShows(home, "1.700.000");
    }

    /**
     * Sends 100000 to another BMT account and shares the receipt. The receipt's total is Rp
     * 103.000 and the wallet drops by that: 1.500.000 − 103.000 = 1.397.000.
     */
    @Test
    public void sendBalanceToABmtAccountAndShareTheReceipt() {
        // Storage write permission is granted before any screen opens, because the share step at
        // the end is checked through a file under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeAnipayActivity home = Screens.home(AHMAD, "bismillah1");
        KirimSaldoBmtActivity send = open(KirimSaldoBmtActivity.class, sendSheet(home, R.id.kirimRekBtn));
        send.findViewById(R.id.bmtTujuanTxt).performClick();
        // Tapping the destination field opens a dialog holding the BMT list. Of its two rows, row
        // 1 is BMT Berkah Ummat, and the field then shows that name.
        RecyclerView bmts = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        Backend.await("the BMT list", () -> bmts.getAdapter().getItemCount() == 2);
        layout(bmts);
        bmts.getChildAt(1).performClick();
        assertEquals("BMT Berkah Ummat", text(send, R.id.bmtTujuanTxt));

        ((EditText) send.findViewById(R.id.noRekBmtEdit)).setText("0203004005");
        ((EditText) send.findViewById(R.id.jumlahTransferEdit)).setText("100000");
        ((EditText) send.findViewById(R.id.beritaEdit)).setText("Titipan");
        send.findViewById(R.id.lanjutBtn).performClick();
        // The inquiry popup must name the owner of the account number typed, Muhammad Rizki,
        // before it is paid.
        popupButton("the inquiry", R.id.bayarBtn, "Muhammad Rizki").performClick();
        PopupWindow receipt = awaitPopupContent("the receipt", "Rp 103.000");
        // Tapping shareLayout is expected to write payBMT/kirim_saldo.jpg under external storage
        // with some content and pass its absolute path to the media scanner; both are checked.
        receipt.getContentView().findViewById(R.id.shareLayout).performClick();
        File image = new File(Environment.getExternalStorageDirectory(), "payBMT/kirim_saldo.jpg");
        assertTrue(image.length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(image.getAbsolutePath()));
        assertWalletShows(home, "1.397.000");
    }

    /**
     * Activation for SITI. Before approval, once both photos are uploaded, the send button starts
     * the waiting screen. After approveTransfer on the server, a freshly built home's send dialog
     * shows the send-to-user option.
     */
    @Test
    public void activationUploadsBothPhotosAndWaitsForTheAdmin() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric knows no cameras until they are added, so a back and a front camera are
        // registered for the ID photo and selfie screens.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        HomeAnipayActivity home = Screens.home(SITI, "amanah2024");
        // Before activation, the send button's dialog offers submitBtn, which starts the photo
        // upload screen.
        home.findViewById(R.id.bayarBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        UploadFotoTransferActivity upload = open(UploadFotoTransferActivity.class, Screens.started(home));

        upload.findViewById(R.id.selectIdLayout).performClick();
        // Choosing SIM in the ID-type dialog relabels the capture button now, and it sets the ID
        // name shown after both photos.
        ShadowDialog.getLatestDialog().findViewById(R.id.simLayout).performClick();
        assertEquals("Ambil Foto SIM", text(upload, R.id.textBtn));
        // The first capture must start CameraKtpActivity and the second CameraSelfieKtpActivity;
        // takePhoto asserts which camera screen each tap starts from the pager's current page.
        takePhoto(upload, CameraKtpActivity.class, "sim.jpg");
        takePhoto(upload, CameraSelfieKtpActivity.class, "selfie.jpg");
        assertEquals("Surat Izin Mengemudi (SIM)", text(upload, R.id.idTxt));
        upload.findViewById(R.id.kirimBtn).performClick();
        // Advances the main looper's clock by 200 ms, so anything posted with a delay after
        // kirimBtn runs before the upload is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The end of the upload shows as the transfer_flag preference reading "1". The message
        // dialog's button then has to close the upload screen.
        Backend.await("the upload", () -> "1".equals(PrefManager.grabString("transfer_flag")));
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(upload.isFinishing());

        // With the upload done but no approval yet, the send button starts
        // PesanApproveTransferActivity.
        home.findViewById(R.id.bayarBtn).performClick();
        assertEquals(PesanApproveTransferActivity.class.getName(), Screens.started(home).getComponent().getClassName());
        // Once TransferCodes.approveTransfer has run with the server and SITI, a newly built
        // home's send dialog must show kirimUserBtn.
        TransferCodes.approveTransfer(backend.server, SITI);
        HomeAnipayActivity again = Screens.home(SITI, "amanah2024");
        again.findViewById(R.id.bayarBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.kirimUserBtn).isShown());
    }

    /**
     * AHMAD sends 75000 to SITI. His 1.500.000 falls to 1.425.000 and her 250.000 rises to
     * 325.000, so each side moves by exactly the amount.
     */
    @Test
    public void sendBalanceToAnotherUserMovesItBetweenWallets() {
        HomeAnipayActivity home = Screens.home(AHMAD, "bismillah1");
        MainTransferActivity find = open(MainTransferActivity.class, sendSheet(home, R.id.kirimUserBtn));
        ((EditText) find.findViewById(R.id.noRegEdit)).setText("3201 0056 78");
        find.findViewById(R.id.lanjutBtn).performClick();
        TransaksiTransferActivity send = open(TransaksiTransferActivity.class, Screens.started(find));
        assertEquals("Siti Rahmawati", text(send, R.id.namaUserTxt));
        assertEquals("3201 0056 78", text(send, R.id.noRegTxt));

        ((EditText) send.findViewById(R.id.nominalEdit)).setText("75000");
        ((EditText) send.findViewById(R.id.catatanEdit)).setText("Arisan");
        // The PIN is asked twice here: once after the confirm menu item, before the inquiry popup,
        // and again after the popup's pay button.
        shadowOf(send).clickMenuItem(R.id.action_konfirm);
        Screens.pin("123456");
        popupButton("the inquiry", R.id.bayarBtn, "Siti Rahmawati").performClick();
        Screens.pin("123456");
        awaitMessage("Kirim saldo sukses.");
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        // Closing the success message starts HomeAnipayActivity from the transfer screen, and that
        // new home shows the sender's reduced balance.
        HomeAnipayActivity back = open(HomeAnipayActivity.class, Screens.started(send));
        Backend.await("the sender's balance", () -> text(back, R.id.saldoTxtnew).contains("1.425.000"));

        // A home built for SITI shows the receiver's side of the same transfer.
        HomeAnipayActivity receiver = Screens.home(SITI, "amanah2024");
        Backend.await("the receiver's balance", () -> text(receiver, R.id.saldoTxtnew).contains("325.000"));
    }

    /**
     * Three refusals in one run. An unregistered number gets a message. 4999, one below the Rp
     * 5.000 minimum, puts an error on the amount. A wrong payment PIN leaves the wallet at
     * 1.500.000.
     */
    @Test
    public void sendingToAnotherUserRefusesAnUnknownNumberASmallAmountAndAWrongPin() {
        HomeAnipayActivity home = Screens.home(AHMAD, "bismillah1");
        MainTransferActivity find = open(MainTransferActivity.class, sendSheet(home, R.id.kirimUserBtn));
        ((EditText) find.findViewById(R.id.noRegEdit)).setText("3209999999");
        find.findViewById(R.id.lanjutBtn).performClick();
        awaitMessage("Nomor registrasi tidak terdaftar");
        ((EditText) find.findViewById(R.id.noRegEdit)).setText(SITI);
        find.findViewById(R.id.lanjutBtn).performClick();
        TransaksiTransferActivity send = open(TransaksiTransferActivity.class, Screens.started(find));

        EditText nominal = send.findViewById(R.id.nominalEdit);
        nominal.setText("4999");
        shadowOf(send).clickMenuItem(R.id.action_konfirm);
        // The minimum is checked on the screen before any PIN is asked, and the error is read from
        // the TextInputLayout wrapping the field.
        assertEquals("Minimal jumlah transfer Rp 5.000", ((TextInputLayout) send.findViewById(R.id.nominalInput)).getError().toString());
        nominal.setText("75000");
        shadowOf(send).clickMenuItem(R.id.action_konfirm);
        Screens.pin("123456");
        popupButton("the inquiry", R.id.bayarBtn, "Siti Rahmawati").performClick();
        // The first PIN was right, so the inquiry popup appeared; only the PIN for the payment is
        // wrong.
        Screens.pin("111111");
        awaitMessage("PIN transaksi salah");
        assertWalletShows(home, "1.500.000");
    }

    /**
     * Pays 500000 to a bank account with a newly added sender, then reopens that payment from the
     * home's saved list. The wallet falls from 1.500.000 to 993.500, so 506.500 is taken, 6.500
     * more than the amount.
     */
    @Test
    public void remittanceToABankAccountIsPaidAndTheAccountOfferedAgain() {
        HomeAnipayActivity home = Screens.home(AHMAD, "bismillah1");
        CashToAccountAnipayActivity remit = open(CashToAccountAnipayActivity.class, sendSheet(home, R.id.kirimRekBankBtn));

        remit.findViewById(R.id.bankBtn).performClick();
        // The bank picker is built on its own, so its result intent is handed back with
        // receiveResult on the Intent that started it; the sender picker and the add form below
        // are handled the same way.
        Intent pickBank = Screens.started(remit);
        DaftarRekeningalhudaActivity banks = open(DaftarRekeningalhudaActivity.class, pickBank);
        RecyclerView bankList = banks.findViewById(R.id.recyclerView);
        // The bank list is awaited until it holds three entries. Row 0 is the bank picked, and the
        // form then shows it as BANK BCA.
        Backend.await("the bank list", () -> bankList.getAdapter().getItemCount() == 3);
        layout(bankList);
        bankList.getChildAt(0).performClick();
        shadowOf(remit).receiveResult(pickBank, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("BANK BCA", text(remit, R.id.bankTujuanTxt));

        WebView senderView = remit.findViewById(R.id.webView);
        // The sender section is a WebView, and a touch-down at (1, 1) on it starts the sender
        // picker.
        senderView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent pickSender = Screens.started(remit);
        SenderRemittanceAnipayActivity senders = open(SenderRemittanceAnipayActivity.class, pickSender);
        RecyclerView senderList = senders.findViewById(R.id.recyclerView);
        // Before adding, the sender list holds one entry.
        Backend.await("the senders", () -> senderList.getAdapter().getItemCount() == 1);
        senders.findViewById(R.id.tambahBtn).performClick();
        Intent add = Screens.started(senders);
        TambahSenderActivity form = open(TambahSenderActivity.class, add);
        ((EditText) form.findViewById(R.id.namaEdit)).setText("Fatimah Zahra");
        ((Spinner) form.findViewById(R.id.idSpinner)).setSelection(3);
        ((EditText) form.findViewById(R.id.idEdit)).setText("C1234567");
        ((EditText) form.findViewById(R.id.noPonselEdit)).setText("085711112222");
        form.findViewById(R.id.simpanBtn).performClick();
        // The form finishes once the save has answered. Its result code, with no data, goes back
        // to the sender list, which then reloads to two senders.
        Backend.await("the saved sender", form::isFinishing);
        shadowOf(senders).receiveResult(add, shadowOf(form).getResultCode(), null);
        Backend.await("the senders", () -> senderList.getAdapter().getItemCount() == 2);
        layout(senderList);
        // Row 1 is the sender just added, and the receipt below must name her.
        senderList.getChildAt(1).performClick();
        shadowOf(remit).receiveResult(pickSender, Activity.RESULT_OK, shadowOf(senders).getResultIntent());

        ((EditText) remit.findViewById(R.id.noRekEdit)).setText("1234567890");
        ((EditText) remit.findViewById(R.id.nominalEdit)).setText("500000");
        ((EditText) remit.findViewById(R.id.sumberDanaEdit)).setText("Gaji");
        remit.findViewById(R.id.lanjutBtn).performClick();
        // The inquiry names the account's owner, Budi Santoso. On this flow the PIN comes only
        // after paying.
        popupButton("the inquiry", R.id.bayarBtn, "Budi Santoso").performClick();
        Screens.pin("123456");
        awaitPopupContent("the receipt", "Fatimah Zahra");
        HomeAnipayActivity back = assertWalletShows(home, "993.500");

        // The home returned by assertWalletShows lists the account just paid. Its first row
        // reopens the remittance form with the bank and account number already filled.
        RecyclerView saved = back.findViewById(R.id.remetence);
        layout(saved);
        saved.getChildAt(0).performClick();
        CashToAccountAnipayActivity again = open(CashToAccountAnipayActivity.class, Screens.started(back));
        assertEquals("BANK BCA", text(again, R.id.bankTujuanTxt));
        assertEquals("1234567890", text(again, R.id.noRekEdit));
    }

    // ---- steps ----
    /** Opens the home's send sheet and taps one of its options. */
    private static Intent sendSheet(HomeAnipayActivity home, int option) {
        // bayarBtn opens the send dialog, and the option id picks which screen it starts; the
        // returned Intent is the one the home started.
        home.findViewById(R.id.bayarBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return Screens.started(home);
    }

    /** The camera screen is started; its photo comes back as the camera hands it on, then the preview is accepted. */
    private static void takePhoto(UploadFotoTransferActivity upload, Class<? extends AppCompatActivity> camera, String name) throws IOException {
        // The capture button sits in the fragment of the pager's current page, so whichever page
        // is shown decides which camera screen starts.
        ViewPager pager = upload.findViewById(R.id.viewPager);
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.ambilFotoBtn).performClick();
        Intent shot = Screens.started(upload);
        assertEquals(camera.getName(), shot.getComponent().getClassName());
        // The camera screen opens its preview; Robolectric's camera takes no real picture, so the
        // photo comes back as the screen hands it on: result 12 with its path.
        Activity screen = Robolectric.buildActivity(camera, shot).setup().get();
        // The camera screen is built only to see it add a preview view to frameLayout; no result
        // is taken from it.
        Backend.await("the camera preview", () -> ((ViewGroup) screen.findViewById(R.id.frameLayout)).getChildCount() > 0);
        // A short fixed byte sequence is written to the app's cache directory, and its path is
        // handed to the upload screen as result 12 under img_path.
        File photo = new File(upload.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(upload).receiveResult(shot, 12, new Intent().putExtra("img_path", photo.getPath()));
        // That result makes the upload screen start KtpPreviewActivity. Tapping selesaiBtn there
        // and passing its result back completes one capture.
        Intent preview = Screens.started(upload);
        KtpPreviewActivity previewer = open(KtpPreviewActivity.class, preview);
        previewer.findViewById(R.id.selesaiBtn).performClick();
        shadowOf(upload).receiveResult(preview, Activity.RESULT_OK, shadowOf(previewer).getResultIntent());
        // Idling the main looper lets the upload screen finish handling that result before the
        // next capture or check.
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Polls the newest dialog's pesanTxt. text(Dialog, id) gives "" while there is no dialog or no
     * such view, so the wait keeps going instead of throwing.
     */
    private static void awaitMessage(String message) {
        Backend.await(message, () -> text(ShadowDialog.getLatestDialog(), R.id.pesanTxt).equals(message));
    }

    /** Waits for a popup whose text holds the given words and gives its button. */
    private static View popupButton(String what, int button, String words) {
        // The button is looked up in the content view of the popup that met the condition.
        PopupWindow popup = awaitPopupContent(what, words);
        return popup.getContentView().findViewById(button);
    }

    /**
     * The one-element array lets the lambda keep the popup it last checked, and that popup is
     * returned. A popup counts only while showing, so a dismissed earlier one holding the same
     * words is not taken.
     */
    private static PopupWindow awaitPopupContent(String what, String words) {
        PopupWindow[] popup = new PopupWindow[1];
        Backend.await(what, () -> {
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup[0] != null && popup[0].isShowing() && content(popup[0].getContentView()).contains(words);
        });
        return popup[0];
    }

    /** The text a popup shows: its text views and the HTML its web view was given. */
    private static String content(View view) {
        // Text is gathered depth first, each view before its children and the children in order: a
        // WebView's last loadDataWithBaseURL data, any TextView's text, then all children.
        StringBuilder text = new StringBuilder();
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) text.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        if (view instanceof TextView) text.append(((TextView) view).getText());
        // WebView is itself a ViewGroup, so its children are walked too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(content(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The home as the user comes back to it: it shows the wallet's balance. */
    private static HomeAnipayActivity assertWalletShows(HomeAnipayActivity home, String amount) {
        // A new HomeAnipayActivity is built from the old one's Intent, so the balance is loaded
        // again rather than read from the screen open during the payment; the caller gets it back
        // to go on from.
        HomeAnipayActivity fresh = open(HomeAnipayActivity.class, home.getIntent());
        Backend.await("the wallet balance " + amount, () -> text(fresh, R.id.saldoTxtnew).contains(amount));
        return fresh;
    }
    /**
     * Builds the screen with the Intent a previous screen started and runs it through setup(),
     * from create to resume, before returning it.
     */
    private static <T extends AppCompatActivity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Measures at 1080 px wide and at most 4000 px high, then lays out at that size, so a
     * RecyclerView creates its row views and getChildAt reaches them. Rows below 4000 px get no
     * view.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Throws if the view is missing or is not a TextView, unlike the Dialog overload, which gives
     * "".
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return dialog == null || dialog.findViewById(id) == null ? "" : ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
