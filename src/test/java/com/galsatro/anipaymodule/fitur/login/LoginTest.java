/*
 * Walks login and its side routes end to end through the app's screens, against the server
 * supplied by the Backend rule. Screens helpers type into fields, follow started activities and
 * answer dialogs. Each test starts at a login and asserts which activity follows each server
 * answer: app update, e-mail validation, forced password change, session expiry, reset by e-mailed
 * code, registration and the BMT search. ServerState reaches into the server to expire sessions or
 * read the code it issued, so each such call has to come after the request it depends on. The pick
 * helper hands a search screen's result back to its caller by hand, because Robolectric does not
 * deliver activity results by itself.
 */
package com.galsatro.anipaymodule.fitur.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.kategori.KategoriAnipayActivity;
import com.galsatro.anipaymodule.fitur.password.KonfirmKodeActivity;
import com.galsatro.anipaymodule.fitur.password.ResetPasswordActivity;
import com.galsatro.anipaymodule.fitur.password.ValidasiEmailActivity;
import com.galsatro.anipaymodule.fitur.profile.password.UbahSandiAnipayActivity;
import com.galsatro.anipaymodule.fitur.registrasi.agenbmt.PencarianBmtActivity;
import com.galsatro.anipaymodule.fitur.registrasi.home.RegistrasiAnipayActivity;
import com.galsatro.anipaymodule.fitur.riwayat.RiwayatAnipayActivity;
import com.galsatro.anipaymodule.fitur.update.UpdateAppActivity;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.paybmt.AppRule;
import com.galsatro.paybmt.Backend;
import com.galsatro.paybmt.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ServerState;

/** Login against the stand-in backend: each answer it gives leads to its screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public AppRule appRule = new AppRule();
    @Rule
    public Backend backend = new Backend();

    @Test
    public void outdatedAppUnverifiedEmailAndWeakPasswordEachLeadToTheirScreen() {
        // The server answers this first user's login as coming from an outdated app, so login
        // leads to UpdateAppActivity instead of home.
        LoginAnipayActivity login = Screens.login("3201003579", "rahmat3579");
        UpdateAppActivity update = Screens.next(login, UpdateAppActivity.class);
        update.findViewById(R.id.updateBtn).performClick();
        // The update button starts a market URI built from this app's own package name.
        assertEquals("market://details?id=" + update.getPackageName(), Screens.started(update).getDataString());

        // This user's e-mail is unverified; after the redirect the password field stays enabled,
        // so the login can be tried again.
        login = Screens.login("3201004680", "dewi4680");
        Screens.next(login, ValidasiEmailActivity.class);
        assertTrue(login.findViewById(R.id.sandiEdit).isEnabled());

        // A weak password is reset before the home: the new one is sent with the old (1003).
        login = Screens.login("3201006789", "rahasia");
        // The warning dialog has to be acknowledged before the password-change screen opens.
        Screens.ok(Screens.message("kurang aman"));
        UbahSandiAnipayActivity ubah = Screens.next(login, UbahSandiAnipayActivity.class);
        // The reset extra, defaulting to false when absent, must be true on this route from login.
        assertTrue(ubah.getIntent().getBooleanExtra("reset", false));
        Screens.type(ubah, R.id.sandiBaruTxt, "Aisyah6789");
        Screens.type(ubah, R.id.sandiKonfirmTxt, "Aisyah6789");
        ubah.findViewById(R.id.selesaiBtn).performClick();
        Screens.ok(Screens.message("berhasil diubah"));
        Screens.next(ubah, HomeAnipayActivity.class);
        // Logging in with the new password shows the server stored it.
        Screens.home("3201006789", "Aisyah6789");
    }

    @Test
    public void expiredSessionAsksForThePasswordAgainOrLogsOut() {
        // The balance is awaited so the first session is live before the server expires it.
        HomeAnipayActivity home = Screens.home("3201001234", "bismillah1");
        Backend.await("the balance", () -> ((TextView) home.findViewById(R.id.saldoTxtnew)).getText().length() > 0);
        // Expires the sessions on the server, so the next authenticated request, made from the
        // history screen, is refused.
        ServerState.expireSessions(backend.server);
        home.findViewById(R.id.riwayatBtn).performClick();
        RiwayatAnipayActivity riwayat = Screens.next(home, RiwayatAnipayActivity.class);
        // The refused request leads from the history screen to VerifikasiLoginActivity, which asks
        // only for the password.
        VerifikasiLoginActivity verifikasi = Screens.next(riwayat, VerifikasiLoginActivity.class);
        Screens.type(verifikasi, R.id.sandiEdit, "bismillah1");
        verifikasi.findViewById(R.id.masukBtn).performClick();
        HomeAnipayActivity again = Screens.next(verifikasi, HomeAnipayActivity.class);
        // The balance loading again shows the re-entered password produced a working session.
        Backend.await("the balance", () -> ((TextView) again.findViewById(R.id.saldoTxtnew)).getText().length() > 0);

        ServerState.expireSessions(backend.server);
        again.findViewById(R.id.lihatSemuaBtn).performClick();
        KategoriAnipayActivity kategori = Screens.next(again, KategoriAnipayActivity.class);
        verifikasi = Screens.next(kategori, VerifikasiLoginActivity.class);
        // On the second expiry the user logs out instead; the confirmation dialog's positive
        // button completes it.
        verifikasi.findViewById(R.id.keluarBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.next(verifikasi, LoginAnipayActivity.class);
        // Logging out removes the stored session id from PrefManager.
        assertNull(PrefManager.grabString("sessionid"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailedCodeThenLogsIn() {
        // Her e-mail is unverified (login answers 33) until the code sent to it resets the password.
        LoginAnipayActivity login = Robolectric.buildActivity(LoginAnipayActivity.class).setup().get();
        // The forgotten-password link opens e-mail validation without any login attempt.
        login.findViewById(R.id.lupaSandiTxt).performClick();
        ValidasiEmailActivity validasi = Screens.next(login, ValidasiEmailActivity.class);
        Screens.type(validasi, R.id.noRegEdit, "3201004680");
        Screens.type(validasi, R.id.emailEdit, "dewi.lestari@example.com");
        validasi.findViewById(R.id.validasiBtn).performClick();
        // The server's reply shows a popup; waiting for it keeps the code read below from racing
        // the validation request.
        Backend.await("the code sent", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bayarBtn).performClick();
        KonfirmKodeActivity konfirm = Screens.next(validasi, KonfirmKodeActivity.class);
        // The code is looked up in the server by registration number, so it is the one the
        // validation request above created.
        Screens.type(konfirm, R.id.kodeEdit, ServerState.otp(backend.server, "3201004680"));
        konfirm.findViewById(R.id.verifikasiBtn).performClick();
        ResetPasswordActivity reset = Screens.next(konfirm, ResetPasswordActivity.class);
        Screens.type(reset, R.id.passEdit, "Dewi2025");
        Screens.type(reset, R.id.konfirmPassEdit, "Dewi2025");
        reset.findViewById(R.id.simpanBtn).performClick();
        Screens.ok(Screens.message("berhasil"));
        // After the success dialog is acknowledged the reset screen finishes itself.
        assertTrue(reset.isFinishing());
        Screens.home("3201004680", "Dewi2025");
    }

    @Test
    public void newMemberRegistersWithBmtAndFacilitatorThenLogsIn() {
        LoginAnipayActivity login = Robolectric.buildActivity(LoginAnipayActivity.class).setup().get();
        login.findViewById(R.id.daftarLayout).performClick();
        RegistrasiAnipayActivity daftar = Screens.next(login, RegistrasiAnipayActivity.class);
        Screens.type(daftar, R.id.namaLengkapEdit, "Nur Hasanah");
        Screens.type(daftar, R.id.namaLoketEdit, "Toko Hasanah");
        Screens.type(daftar, R.id.ponselEdit, "81355550000");
        Screens.type(daftar, R.id.emailEdit, "nur.hasanah@example.com");
        Screens.type(daftar, R.id.alamatEdit, "Jl. Anggrek No. 1, Depok");
        daftar.findViewById(R.id.yaRadio).performClick();
        daftar.findViewById(R.id.namaBmtEdit).performClick();
        pick(daftar, "ikhlas", "BMT Al-Ikhlas");
        daftar.findViewById(R.id.namaAgenEdit).performClick();
        // An empty search leaves the whole facilitator list, from which the row is picked by its
        // name.
        pick(daftar, "", "Fasilitator Depok");
        Screens.type(daftar, R.id.noRekBmtEdit, "0102009001");
        // The continue button moves to the password step inside the same activity, so the fields
        // below still belong to RegistrasiAnipayActivity.
        daftar.findViewById(R.id.lanjutBtn).performClick();
        Screens.type(daftar, R.id.sandiEdit, "Hasanah1");
        Screens.type(daftar, R.id.konfirmSandiEdit, "Hasanah1");
        daftar.findViewById(R.id.kirimBtn).performClick();

        TextView shown = Screens.message("Fasilitator Depok").findViewById(R.id.pesanTxt);
        // The success message carries the new user id, and the regex captures its digits for the
        // login below.
        Matcher id = Pattern.compile("ID Pengguna: (\\d+)").matcher(shown.getText());
        // If there is no match, the shown message text becomes the failure message.
        assertTrue(shown.getText().toString(), id.find());
        HomeAnipayActivity home = Screens.home(id.group(1), "Hasanah1");
        // The BMT picked during registration is stored in PrefManager once the new user logs in.
        assertEquals("BMT Al-Ikhlas", PrefManager.grabString("nama_bmt"));
    }

    @Test
    public void bmtSearchPulledToRefreshListsEachBmtOnce() throws Exception {
        LoginAnipayActivity login = Robolectric.buildActivity(LoginAnipayActivity.class).setup().get();
        login.findViewById(R.id.daftarLayout).performClick();
        RegistrasiAnipayActivity daftar = Screens.next(login, RegistrasiAnipayActivity.class);
        daftar.findViewById(R.id.yaRadio).performClick();
        daftar.findViewById(R.id.namaBmtEdit).performClick();
        PencarianBmtActivity cari = Screens.next(daftar, PencarianBmtActivity.class);
        ((SearchView) cari.findViewById(R.id.searchView)).setQuery("ikhlas", false);
        RecyclerView list = cari.findViewById(R.id.recyclerView);
        // The matching row has to be listed before the pull, so the pull reloads a list that
        // already has content.
        Screens.row(list, "BMT Al-Ikhlas");
        SwipeRefreshLayout swipe = cari.findViewById(R.id.swipeRefresh);
        // Pulling reloads the first page; the count below checks that the reload replaces the rows
        // rather than adding them again.
        Screens.pull(swipe);
        Thread.sleep(1000); // every first page the pull asked for has come back before the list is read
        Backend.await("the refresh to stop", () -> !swipe.isRefreshing());
        assertEquals(4, list.getAdapter().getItemCount()); // the stand-in's four BMTs

        // Text typed before the reply to the earlier text arrives: only the last text's BMTs show.
        ((SearchView) cari.findViewById(R.id.searchView)).setQuery("b", false);
        ((SearchView) cari.findViewById(R.id.searchView)).setQuery("ikhlas", false);
        Screens.row(list, "BMT Al-Ikhlas");
        Thread.sleep(1000); // the reply to "b" has come back too
        // Runs the queued main-thread work, so a late reply has been applied before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the result for the last text remains: the late reply for the shorter text neither
        // replaced nor added rows.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Searches the BMT or facilitator list the page opened and picks a row. */
    private static void pick(Activity page, String search, String name) {
        // The search screen is the one the page has just started.
        PencarianBmtActivity cari = Screens.next(page, PencarianBmtActivity.class);
        ((SearchView) cari.findViewById(R.id.searchView)).setQuery(search, false);
        Screens.row(cari.findViewById(R.id.recyclerView), name).performClick();
        // Feeds the search screen's result code and intent to the page's onActivityResult, which
        // Robolectric would not do on its own.
        shadowOf(page).receiveResult(cari.getIntent(), shadowOf(cari).getResultCode(), shadowOf(cari).getResultIntent());
    }
}
