package com.galsatro.anipaymodule.fitur.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.pin.UbahPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.pintrx.KonfirmKodePinActivity;
import com.galsatro.anipaymodule.fitur.pintrx.ResetPasswordPinActivity;
import com.galsatro.anipaymodule.fitur.pintrx.ValidasiEmailPinActivity;
import com.galsatro.anipaymodule.fitur.profile.home.ProfilActivityAnipay;
import com.galsatro.anipaymodule.fitur.profile.kontak.UbahKontakActivity;
import com.galsatro.anipaymodule.fitur.profile.password.UbahSandiAnipayActivity;
import com.galsatro.anipaymodule.fitur.profile.rekening.RekeningBmtActivity;
import com.galsatro.anipaymodule.fitur.transaksi.token_pln.TokenPlnAnipayActivity;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.paybmt.AppRule;
import com.galsatro.paybmt.Backend;
import com.galsatro.paybmt.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ServerState;

/** The profile and what it changes, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public AppRule appRule = new AppRule();
    @Rule
    public Backend backend = new Backend();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ProfilActivityAnipay profile(HomeAnipayActivity home) {
        home.findViewById(R.id.layout_newprofil).performClick();
        ProfilActivityAnipay profil = Screens.next(home, ProfilActivityAnipay.class);
        Backend.await("the profile", () -> text(profil, R.id.noRegTxt).length() > 0);
        return profil;
    }

    @Test
    public void profileShowsTheMemberAndMakesTheBniVirtualAccountToCopy() {
        ProfilActivityAnipay profil = profile(Screens.home("3201001234", "bismillah1"));
        assertEquals("Ahmad Fauzi", text(profil, R.id.namaLengkapTxt));
        assertEquals("ahmad.fauzi@example.com", text(profil, R.id.emailTxt));
        assertEquals("081234567890", text(profil, R.id.ponselTxt));
        assertEquals("0102003004", text(profil, R.id.noRekBmtTxt));
        profil.findViewById(R.id.bniVABtn).performClick();
        Backend.await("the VA", () -> text(profil, R.id.BniVATxt).equals("9880013201001234"));
        profil.findViewById(R.id.salinBni).performClick();
        ClipboardManager clipboard = (ClipboardManager) profil.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9880013201001234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndTheNewOneLogsIn() {
        ProfilActivityAnipay profil = profile(Screens.home("3201001234", "bismillah1"));
        profil.findViewById(R.id.sandiLayoutBtn).performClick();
        UbahSandiAnipayActivity ubah = Screens.next(profil, UbahSandiAnipayActivity.class);
        Screens.type(ubah, R.id.sandiLamaTxt, "bismillah9");
        Screens.type(ubah, R.id.sandiBaruTxt, "Bismillah2");
        Screens.type(ubah, R.id.sandiKonfirmTxt, "Bismillah2");
        ubah.findViewById(R.id.selesaiBtn).performClick();
        Screens.message("Kata sandi lama salah").dismiss();
        Screens.type(ubah, R.id.sandiLamaTxt, "bismillah1");
        ubah.findViewById(R.id.selesaiBtn).performClick();
        Screens.ok(Screens.message("berhasil diubah"));
        assertTrue(ubah.isFinishing());
        Screens.home("3201001234", "Bismillah2");
    }

    @Test
    public void contactAndBmtAccountNumberAreSentAndTheProfileReloads() {
        ProfilActivityAnipay profil = profile(Screens.home("3201001234", "bismillah1"));
        profil.findViewById(R.id.kontakLayoutBtn).performClick();
        UbahKontakActivity kontak = Screens.next(profil, UbahKontakActivity.class);
        Screens.type(kontak, R.id.emailEdit, "fauzi@example.org");
        Screens.type(kontak, R.id.noPonselEdit, "081299990000");
        kontak.findViewById(R.id.simpanBtn).performClick();
        saved(profil, kontak);
        Backend.await("the new contact", () -> text(profil, R.id.emailTxt).equals("fauzi@example.org"));
        assertEquals("081299990000", text(profil, R.id.ponselTxt));

        profil.findViewById(R.id.noRekBmtLayoutBtn).performClick();
        RekeningBmtActivity rekening = Screens.next(profil, RekeningBmtActivity.class);
        Screens.type(rekening, R.id.noRekBmtEdit, "0102003099");
        rekening.findViewById(R.id.simpanBtn).performClick();
        saved(profil, rekening);
        Backend.await("the new account number", () -> text(profil, R.id.noRekBmtTxt).equals("0102003099"));
        assertEquals("fauzi@example.org", text(profil, R.id.emailTxt));
    }

    /** The edit screen's progress closes, it says the reply and hands RESULT_OK back. */
    private static void saved(ProfilActivityAnipay profil, Activity edit) {
        Backend.await("the progress closed", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof ProgressDialog && dialog.isShowing()) return false;
            return true;
        });
        Screens.ok(Screens.message("Profil berhasil diubah"));
        assertTrue(edit.isFinishing());
        shadowOf(profil).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
    }

    @Test
    public void transactionPinIsCreatedChangedAndResetByEmailedCode() {
        HomeAnipayActivity home = Screens.home("3201002468", "budi2468");
        // No PIN yet: paying asks to create one first.
        Screens.row(home.findViewById(R.id.recyclerView), "Token Listrik").performClick();
        TokenPlnAnipayActivity token = Screens.next(home, TokenPlnAnipayActivity.class);
        Screens.type(token, R.id.noIdTxt, "32123456789");
        token.findViewById(R.id.lanjutBtn).performClick();
        BuatPinAnipayActivity buat = Screens.next(token, BuatPinAnipayActivity.class);
        for (Fragment page : buat.getSupportFragmentManager().getFragments()) keys(page.getView(), "135790");
        Screens.ok(Screens.message("Buat PIN Transaksi berhasil"));
        assertTrue(buat.isFinishing());
        assertEquals("1", PrefManager.grabString("flag_pin"));

        ProfilActivityAnipay profil = profile(home);
        profil.findViewById(R.id.ubahPinBtn).performClick();
        changePin(Screens.next(profil, UbahPinAnipayActivity.class), "135790", "246813");

        Screens.row(home.findViewById(R.id.recyclerView), "Ubah/Lupa Pin").performClick();
        ValidasiEmailPinActivity validasi = Screens.next(home, ValidasiEmailPinActivity.class);
        Screens.type(validasi, R.id.noRegEdit, "3201002468");
        Screens.type(validasi, R.id.emailEdit, "budi.santoso@example.com");
        validasi.findViewById(R.id.validasiBtn).performClick();
        Backend.await("the code sent", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bayarBtn).performClick();
        KonfirmKodePinActivity konfirm = Screens.next(validasi, KonfirmKodePinActivity.class);
        Screens.type(konfirm, R.id.kodeEdit, ServerState.otp(backend.server, "3201002468"));
        konfirm.findViewById(R.id.verifikasiBtn).performClick();
        ResetPasswordPinActivity reset = Screens.next(konfirm, ResetPasswordPinActivity.class);
        Screens.type(reset, R.id.passEdit, "112233");
        Screens.type(reset, R.id.konfirmPassEdit, "112233");
        reset.findViewById(R.id.simpanBtn).performClick();
        Screens.ok(Screens.message("berhasil"));
        assertTrue(reset.isFinishing());

        // The reset PIN is the one the backend now holds.
        profil.findViewById(R.id.ubahPinBtn).performClick();
        changePin(Screens.next(profil, UbahPinAnipayActivity.class), "112233", "998877");
    }

    private static void keys(View page, String digits) {
        int[] keys = {R.id.key0Txt, R.id.key1Txt, R.id.key2Txt, R.id.key3Txt, R.id.key4Txt, R.id.key5Txt,
                R.id.key6Txt, R.id.key7Txt, R.id.key8Txt, R.id.key9Txt};
        for (char digit : digits.toCharArray()) page.findViewById(keys[digit - '0']).performClick();
    }

    private static void changePin(UbahPinAnipayActivity ubah, String old, String pin) {
        Screens.type(ubah, R.id.passwordLamaEdit, old);
        Screens.type(ubah, R.id.passwordBaruEdit, pin);
        Screens.type(ubah, R.id.konfrimPasswordEdit, pin);
        ubah.findViewById(R.id.simpanBtn).performClick();
        Screens.ok(Screens.message("Ubah PIN Transaksi berhasil"));
        assertTrue(ubah.isFinishing());
    }
}
