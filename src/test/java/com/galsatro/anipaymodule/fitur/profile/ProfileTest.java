/*
 * Tests the profile screen and what it edits through the UI, against the server supplied by the
 * Backend rule. The edits covered are the details and virtual account, the password, the contact
 * and BMT account number, the transaction PIN and the profile photo. profile() waits for home's
 * balance before opening the profile, then waits for the profile's data, so later steps see loaded
 * fields. Edit screens hand their results back by hand through receiveResult, as in saved(), so
 * that the profile's reload on result runs. The photo test installs MediaStoreProvider under the
 * media store authority, so images the screens insert are written to and read from real files.
 */
package com.galsatro.anipaymodule.fitur.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.pin.UbahPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.pintrx.KonfirmKodePinActivity;
import com.galsatro.anipaymodule.fitur.pintrx.ResetPasswordPinActivity;
import com.galsatro.anipaymodule.fitur.pintrx.ValidasiEmailPinActivity;
import com.galsatro.anipaymodule.fitur.profile.home.EditFotoProfilActivity;
import com.galsatro.anipaymodule.fitur.profile.home.ProfilActivityAnipay;
import com.galsatro.anipaymodule.fitur.profile.home.ReviewFotoEditActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.ServerState;

/** The profile and what it changes, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public AppRule appRule = new AppRule();
    @Rule
    public Backend backend = new Backend();

    /**
     * Reads a view's text by id, casting it to TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ProfilActivityAnipay profile(HomeAnipayActivity home) {
        // Non-empty balance text is the sign that home has finished its first load.
        Backend.await("the balance", () -> text(home, R.id.saldoTxtnew).length() > 0);
        home.findViewById(R.id.layout_newprofil).performClick();
        ProfilActivityAnipay profil = Screens.next(home, ProfilActivityAnipay.class);
        // The registration number appearing marks the profile's data as loaded.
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
        // The virtual account number is fetched after the button press, so the wait polls the
        // field until it holds the expected number.
        Backend.await("the VA", () -> text(profil, R.id.BniVATxt).equals("9880013201001234"));
        profil.findViewById(R.id.salinBni).performClick();
        ClipboardManager clipboard = (ClipboardManager) profil.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown number into the first item of the clipboard's primary
        // clip.
        assertEquals("9880013201001234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndTheNewOneLogsIn() {
        ProfilActivityAnipay profil = profile(Screens.home("3201001234", "bismillah1"));
        profil.findViewById(R.id.sandiLayoutBtn).performClick();
        UbahSandiAnipayActivity ubah = Screens.next(profil, UbahSandiAnipayActivity.class);
        // A wrong old password is tried first; its error dialog must be shown and dismissed before
        // the retry.
        Screens.type(ubah, R.id.sandiLamaTxt, "bismillah9");
        Screens.type(ubah, R.id.sandiBaruTxt, "Bismillah2");
        Screens.type(ubah, R.id.sandiKonfirmTxt, "Bismillah2");
        ubah.findViewById(R.id.selesaiBtn).performClick();
        Screens.message("Kata sandi lama salah").dismiss();
        // Only the old password is typed again; the new and confirmation fields keep what was
        // typed above.
        Screens.type(ubah, R.id.sandiLamaTxt, "bismillah1");
        ubah.findViewById(R.id.selesaiBtn).performClick();
        Screens.ok(Screens.message("berhasil diubah"));
        // The change screen finishes once the success dialog is acknowledged.
        assertTrue(ubah.isFinishing());
        // Logging in with the new password shows the server now holds it.
        Screens.home("3201001234", "Bismillah2");
    }

    @Test
    public void contactAndBmtAccountNumberAreSentAndTheProfileReloads() {
        // The second seeded user, who isn't a BMT member yet.
        ProfilActivityAnipay profil = profile(Screens.home("3201005678", "amanah2024"));
        profil.findViewById(R.id.kontakLayoutBtn).performClick();
        UbahKontakActivity kontak = Screens.next(profil, UbahKontakActivity.class);
        Screens.type(kontak, R.id.emailEdit, "fauzi@example.org");
        Screens.type(kontak, R.id.noPonselEdit, "081299990000");
        kontak.findViewById(R.id.simpanBtn).performClick();
        // Waits for the save to end and returns RESULT_OK to the profile, which makes it reload.
        saved(profil, kontak);
        // The reload is asynchronous, so the test waits until the new e-mail is shown.
        Backend.await("the new contact", () -> text(profil, R.id.emailTxt).equals("fauzi@example.org"));
        assertEquals("081299990000", text(profil, R.id.ponselTxt));

        profil.findViewById(R.id.noRekBmtLayoutBtn).performClick();
        RekeningBmtActivity rekening = Screens.next(profil, RekeningBmtActivity.class);
        Screens.type(rekening, R.id.noRekBmtEdit, "0102003099");
        rekening.findViewById(R.id.simpanBtn).performClick();
        // The account screen finishes the same way as the contact screen, through the same helper.
        saved(profil, rekening);
        Backend.await("the new account number", () -> text(profil, R.id.noRekBmtTxt).equals("0102003099"));
        // The e-mail saved by the earlier edit is still shown after the account-number reload.
        assertEquals("fauzi@example.org", text(profil, R.id.emailTxt));
    }

    /** The edit screen's progress closes, it says the reply and hands RESULT_OK back. */
    private static void saved(ProfilActivityAnipay profil, Activity edit) {
        Backend.await("the progress closed", () -> {
            // The wait continues while any ProgressDialog is still showing; dialogs of other types
            // do not hold it up.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof ProgressDialog && dialog.isShowing()) return false;
            return true;
        });
        Screens.ok(Screens.message("Profil berhasil diubah"));
        assertTrue(edit.isFinishing());
        // Only the result code is passed back; the profile gets no result intent.
        shadowOf(profil).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
    }

    @Test
    public void transactionPinIsCreatedChangedAndResetByEmailedCode() {
        HomeAnipayActivity home = Screens.home("3201002468", "budi2468");
        // No PIN yet: paying asks to create one first.
        Screens.row(home.findViewById(R.id.recyclerView), "Token Listrik").performClick();
        TokenPlnAnipayActivity token = Screens.next(home, TokenPlnAnipayActivity.class);
        Screens.type(token, R.id.noIdTxt, "32123456789");
        // With no PIN stored, continuing leads to PIN creation instead of the payment.
        token.findViewById(R.id.lanjutBtn).performClick();
        BuatPinAnipayActivity buat = Screens.next(token, BuatPinAnipayActivity.class);
        // The same six digits are typed on every fragment the creation screen holds, so each PIN
        // page receives them.
        for (Fragment page : buat.getSupportFragmentManager().getFragments()) keys(page.getView(), "135790");
        Screens.ok(Screens.message("Buat PIN Transaksi berhasil"));
        assertTrue(buat.isFinishing());
        // The flag stored as "1" records that a PIN now exists.
        assertEquals("1", PrefManager.grabString("flag_pin"));

        // The same home is reused, so profile() waits on its balance again before opening the
        // profile.
        ProfilActivityAnipay profil = profile(home);
        profil.findViewById(R.id.ubahPinBtn).performClick();
        changePin(Screens.next(profil, UbahPinAnipayActivity.class), "135790", "246813");

        // The PIN reset route starts from a menu row on home, not from the profile.
        Screens.row(home.findViewById(R.id.recyclerView), "Ubah/Lupa Pin").performClick();
        ValidasiEmailPinActivity validasi = Screens.next(home, ValidasiEmailPinActivity.class);
        Screens.type(validasi, R.id.noRegEdit, "3201002468");
        Screens.type(validasi, R.id.emailEdit, "budi.santoso@example.com");
        validasi.findViewById(R.id.validasiBtn).performClick();
        Backend.await("the code sent", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bayarBtn).performClick();
        KonfirmKodePinActivity konfirm = Screens.next(validasi, KonfirmKodePinActivity.class);
        // The code is read from the server by registration number, after the validation request
        // above created it.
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
        // Changing from the reset PIN succeeds only if the server holds that PIN and no longer the
        // one set before it.
        changePin(Screens.next(profil, UbahPinAnipayActivity.class), "112233", "998877");
    }

    /**
     * Maps each digit character to its key view by index digit - '0'; for example '7' - '0' = 7
     * selects key7Txt. A character that is not a digit gives an index outside 0 to 9 and throws.
     */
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
        // Both the entry and the confirmation are the new PIN; success shows this message and the
        // screen finishes.
        Screens.ok(Screens.message("Ubah PIN Transaksi berhasil"));
        assertTrue(ubah.isFinishing());
    }

    @Test
    public void pickedPhotoIsCroppedSavedAndShownOnTheProfile() throws Exception {
        // Registers the provider under the media store authority, so image inserts and queries
        // made by the photo screens reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Context app = RuntimeEnvironment.getApplication();
        // External storage is pointed into the app's own files directory, so paths the screens
        // build under it can be written.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "foto.png");
        // A 400 by 300 bitmap in a solid colour with green 128; shows() later looks for that green
        // value.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0, 128, 96));
        // try-with-resources closes the stream, so the PNG is complete on disk before the screens
        // read it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        HomeAnipayActivity home = Screens.home("3201001234", "bismillah1");
        ProfilActivityAnipay profil = profile(home);
        profil.findViewById(R.id.photoLayout).performClick();
        EditFotoProfilActivity edit = Screens.next(profil, EditFotoProfilActivity.class);
        edit.findViewById(R.id.buttonPickImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.galeriBtn).performClick();
        Intent gallery = Screens.started(edit);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Returns the file URI as the gallery's pick result.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        edit.findViewById(R.id.buttonDone).performClick();
        ReviewFotoEditActivity review = Screens.next(edit, ReviewFotoEditActivity.class);
        review.findViewById(R.id.ambilFotoBtn).performClick();
        // The review screen's result goes back to the edit screen, which then saves the photo and
        // finishes.
        shadowOf(edit).receiveResult(review.getIntent(), shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertTrue(edit.isFinishing());

        Bitmap saved = BitmapFactory.decodeFile(PrefManager.grabString("foto_path"));
        // The 400 by 300 picture is saved cropped to a 300 by 300 square, the side of its shorter
        // edge.
        assertEquals(300, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // RESULT_OK tells the profile to show the new photo.
        shadowOf(profil).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        shows(profil.findViewById(R.id.imageView), "the profile");
        // Passing the profile's result code on to home lets home refresh its photo as well.
        shadowOf(home).receiveResult(profil.getIntent(), shadowOf(profil).getResultCode(), null);
        shows(home.findViewById(R.id.NewfotoImgProfil), "the home");
        // A freshly built home has to take the photo from what was stored, and shows it in its
        // drawer image.
        shows(Robolectric.buildActivity(HomeAnipayActivity.class).setup().get().findViewById(R.id.fotoImg), "the drawer");
    }

    /** The view shows the picked photo's colour. */
    private static void shows(ImageView view, String where) {
        // Samples the centre pixel; a green within 8 of 128 allows for compression and scaling, so
        // 124 passes and 120 fails.
        Backend.await("the photo on " + where, () -> view.getDrawable() instanceof BitmapDrawable
                && Math.abs(Color.green(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(view.getWidth() / 2, view.getHeight() / 2)) - 128) < 8);
    }

    /** The phone's media store as the photo screens use it: a row for each insert, read and written at the row's path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows kept in insert order; a row's id is its 1-based position in this list.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the list size after the add, so the first insert gets id 1.
            Uri row = ContentUris.withAppendedId(uri, rows.size());
            // The inserter must set the DATA column to a file path; both streams for this row open
            // that file.
            File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
            // Opening an output stream on the row URI writes straight to the file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // The supplier cannot throw a checked exception, so the missing-file case is
                    // wrapped in an unchecked one.
                    throw new IllegalStateException(e);
                }
            });
            // Opening an input stream on the row URI reads the same file back.
            shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(row, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A one-row cursor holding exactly the requested columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            // parseId minus 1 turns the 1-based id back into a list index; an id that was never
            // inserted throws IndexOutOfBoundsException.
            for (int i = 0; i < projection.length; i++) row[i] = rows.get((int) ContentUris.parseId(uri) - 1).get(projection[i]);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same image type.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // No rows are ever removed, so the count of deleted rows is 0.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Rows are never changed, so the count of updated rows is 0.
            return 0;
        }
    }
}
