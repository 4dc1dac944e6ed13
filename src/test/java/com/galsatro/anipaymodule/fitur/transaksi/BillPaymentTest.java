/*
 * Pays bills and prepaid products as a signed-in user. A @Before login runs first; open() taps the
 * category menu item carrying a product's label and builds the screen it starts. Steps such as
 * payBill, tap, confirm and Screens.pin drive the inquiry, confirmation and PIN, and window()
 * finds the popup that answered. The receipt is read from that popup's WebView and printed with
 * Screens.print. The balance is then read from a fresh category menu and checked against SALDO
 * less what was charged.
 */
package com.galsatro.anipaymodule.fitur.transaksi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.detail.DetailRiwayatActivity;
import com.galsatro.anipaymodule.fitur.kategori.KategoriAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.LoginAnipayActivity;
import com.galsatro.anipaymodule.fitur.riwayat.RiwayatAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.bpjs.BpjsKesehatanAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.donasi.DonasiActivityActivity;
import com.galsatro.anipaymodule.fitur.transaksi.internet.InternetAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.paketdata.PaketDataAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pdam.PdamAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pdam.PdamListActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pln.PlnAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pulsa.pulsa.PulsaPascaBayarAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pulsa.pulsa.PulsaPrabayarAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.sedekah.SedekahAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.telkom.TelkomAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.token_pln.TokenPlnAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tv.TvBerbayarAnipayActivity;
import com.galsatro.paybmt.Screens;
import com.galsatro.paybmt.AppRule;
import com.galsatro.paybmt.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bills and prepaid purchases as a person makes them, against the stand-in backend: from the
 * category menu through inquiry, confirmation and PIN to the receipt, its print and the balance
 * the menu then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {
    @Rule
    public AppRule appRule = new AppRule();
    @Rule
    public Backend backend = new Backend();

    /**
     * The wallet after login. Each test expects it less the total charged, e.g. 1_500_000 − 11_800
     * = 1_488_200 after the pulsa purchase.
     */
    private static final long SALDO = 1_500_000;

    @Before
    public void login() {
        // Signs in with AHMAD's number and password. The wait ends once the login screen has
        // started another activity, which shows the login was answered.
        LoginAnipayActivity login = Robolectric.buildActivity(LoginAnipayActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.penggunaEdit)).setText("3201001234");
        ((EditText) login.findViewById(R.id.sandiEdit)).setText("bismillah1");
        login.findViewById(R.id.masukBtn).performClick();
        Backend.await("the login", () -> shadowOf(login).getNextStartedActivity() != null);
    }

    /**
     * Row 0 for 081234567890 is SIMPATI 10000. The receipt shows 11.800 charged, the print the
     * 10.000 nominal, and the balance drops by 11.800.
     */
    @Test
    public void pulsaOfTheNumbersProvider() throws IOException {
        PulsaPrabayarAnipayActivity screen = open(PulsaPrabayarAnipayActivity.class, R.string.pulsa_prabayar);
        Screens.type(screen, R.id.noHpTxt, "081234567890");
        tap(screen, R.id.recyclerView, 0);
        screen.findViewById(R.id.bayarBtn).performClick();
        confirm();
        Screens.pin("123456");
        View receipt = window(R.id.printLayout);
        assertHas(content(receipt), "SIMPATI 10000", "081234567890", "11.800");
        String printed = Screens.print(receipt);
        assertHas(printed, "PULSA SIMPATI 10000", "081234567890", "10.000");
        assertBalance(SALDO - 11_800);
        // The history keeps the receipt's reference: its PDF shows it.
        RiwayatAnipayActivity riwayat = Robolectric.buildActivity(RiwayatAnipayActivity.class).setup().get();
        Screens.row(riwayat.findViewById(R.id.recyclerView), "081234567890").performClick();
        // REF\s*: (\S+) takes the token after "REF :" on the printed receipt; the same reference
        // must then appear in the PDF named pulsa_prepaid from the history row found by the phone
        // number.
        Matcher ref = Pattern.compile("REF\\s*: (\\S+)").matcher(printed);
        assertTrue(printed, ref.find());
        assertHas(Screens.pdf(Screens.next(riwayat, DetailRiwayatActivity.class), "pulsa_prepaid"), ref.group(1));
    }

    /**
     * The receipt shows both 98.500 and 101.000, and the balance drops by the larger one, 101.000.
     */
    @Test
    public void postpaidPhoneBill() throws IOException {
        PulsaPascaBayarAnipayActivity screen = open(PulsaPascaBayarAnipayActivity.class, R.string.tagihan_pascabayar);
        View receipt = payBill(screen, "081211110001", "RINA MARLINA");
        assertHas(content(receipt), "TELKOMSEL", "RINA MARLINA", "PB240300017", "98.500", "101.000");
        assertHas(Screens.print(receipt), "PONSEL PASCABAYAR", "RINA MARLINA", "PB240300017", "101.000");
        assertBalance(SALDO - 101_000);
    }

    @Test
    public void dataPackage() throws IOException {
        PaketDataAnipayActivity screen = open(PaketDataAnipayActivity.class, R.string.paket_data_text);
        Screens.type(screen, R.id.noHpTxt, "085612345678");
        tap(screen, R.id.gridView, 0);
        screen.findViewById(R.id.bayarBtn).performClick();
        confirm();
        Screens.pin("123456");
        View receipt = window(R.id.printLayout);
        assertHas(content(receipt), "ISATDATA FREEDOM 2GB 30HR", "085612345678", "25.000");
        assertHas(Screens.print(receipt), "PULSA ISATDATA FREEDOM 2GB 30HR", "085612345678");
        assertBalance(SALDO - 25_000);
    }

    /**
     * Packages load for a full number. Shortening it to 085 and tapping row 0 must leave bayarBtn
     * disabled.
     */
    @Test
    public void dataPackageStaysUnpayableForATooShortNumber() {
        PaketDataAnipayActivity screen = open(PaketDataAnipayActivity.class, R.string.paket_data_text);
        Screens.type(screen, R.id.noHpTxt, "085612345678");
        // The packages are awaited first, so the tap below meets a loaded grid rather than an
        // empty one.
        Backend.await("the packages", () -> ((RecyclerView) screen.findViewById(R.id.gridView)).getAdapter().getItemCount() > 0);
        Screens.type(screen, R.id.noHpTxt, "085");
        tap(screen, R.id.gridView, 0);
        assertFalse(screen.findViewById(R.id.bayarBtn).isEnabled());
    }

    /**
     * Here the PIN is asked before the inquiry as well as after paying. The inquiry names DEWI
     * LESTARI and Rp 21500.
     */
    @Test
    public void plnTokenWithTheTokenOnTheReceipt() throws IOException {
        TokenPlnAnipayActivity screen = open(TokenPlnAnipayActivity.class, R.string.token_listrik);
        tap(screen, R.id.recyclerView, 0);
        Screens.type(screen, R.id.noIdTxt, "14012345678");
        screen.findViewById(R.id.lanjutBtn).performClick();
        Screens.pin("123456");
        View inquiry = window(R.id.dataToDisplayTxt);
        assertHas(((TextView) inquiry.findViewById(R.id.dataToDisplayTxt)).getText().toString(), "DEWI LESTARI", "Rp 21500");
        inquiry.findViewById(R.id.bayarBtn).performClick();
        Screens.pin("123456");
        View receipt = window(R.id.printLayout);
        // The pattern is five groups of four digits joined by hyphens. Its first match on the
        // receipt must also be on the print, with meter 532100003333 though 14012345678 was typed.
        Matcher token = Pattern.compile("\\d{4}(-\\d{4}){4}").matcher(content(receipt));
        assertTrue(token.find());
        assertHas(Screens.print(receipt), "LISTRIK PRABAYAR", "532100003333", token.group(), "21.500");
        assertBalance(SALDO - 21_500);
    }

    @Test
    public void plnPostpaidBill() throws IOException {
        PlnAnipayActivity screen = open(PlnAnipayActivity.class, R.string.listrik);
        View receipt = payBill(screen, "532100001111", "SITI AMINAH");
        assertHas(content(receipt), "SITI AMINAH", "R1/900VA", "45012345678", "154.500");
        assertHas(Screens.print(receipt), "TAGIHAN LISTRIK", "SITI AMINAH", "MAR24", "154.500");
        assertBalance(SALDO - 154_500);
    }

    @Test
    public void plnNonTaglisPaysWithThePinTyped() throws IOException {
        PlnAnipayActivity screen = open(PlnAnipayActivity.class, R.string.listrik);
        // The non-taglis radio switches the same screen's mode. The print then shows 532100002222
        // for the typed 5390100012345.
        screen.findViewById(R.id.radioPlnNonTaglig).performClick();
        View receipt = payBill(screen, "5390100012345", "BUDI SANTOSO");
        assertHas(content(receipt), "BUDI SANTOSO", "PENYAMBUNGAN BARU", "852.500");
        assertHas(Screens.print(receipt), "NON TAGIHAN LISTRIK", "532100002222", "852.500");
        assertBalance(SALDO - 852_500);
    }

    @Test
    public void bpjsKesehatanBill() throws IOException {
        BpjsKesehatanAnipayActivity screen = open(BpjsKesehatanAnipayActivity.class, R.string.bpjs_kesehatan);
        View receipt = payBill(screen, "0001234567890", "SITI AMINAH");
        assertHas(content(receipt), "BPJS", "SITI AMINAH", "152.500");
        assertHas(Screens.print(receipt), "BPJS KESEHATAN", "0001234567890", "152.500");
        assertBalance(SALDO - 152_500);
    }

    /**
     * Retyping the field after the inquiry changes nothing. The receipt still shows 0001234567890
     * and the balance drops by that bill, 152.500.
     */
    @Test
    public void bpjsPaysTheCustomerInquiredThoughTheFieldIsRetyped() throws IOException {
        BpjsKesehatanAnipayActivity screen = open(BpjsKesehatanAnipayActivity.class, R.string.bpjs_kesehatan);
        Screens.type(screen, R.id.noIdTxt, "0001234567890");
        screen.findViewById(R.id.lanjutBtn).performClick();
        View inquiry = window(R.id.dataToDisplayTxt);
        Screens.type(screen, R.id.noIdTxt, "0009876543210");
        inquiry.findViewById(R.id.bayarBtn).performClick();
        Screens.pin("123456");
        View receipt = window(R.id.printLayout);
        assertHas(content(receipt), "SITI AMINAH", "0001234567890", "152.500");
        assertBalance(SALDO - 152_500);
    }

    /**
     * Two Telkom payments from fresh screens, the first receipt closed with tutupBtn in between;
     * 1.500.000 − 187.500 − 332.500 = 980.000 remains.
     */
    @Test
    public void telkomPhoneThenIndiHomeBill() throws IOException {
        TelkomAnipayActivity screen = open(TelkomAnipayActivity.class, R.string.telkom_text);
        View receipt = payBill(screen, "0227301234", "HENDRA GUNAWAN");
        assertHas(content(receipt), "TELEPON", "MAR2024 Rp 185000", "187.500");
        assertHas(Screens.print(receipt), "TELKOM TELEPON", "0227301234", "187.500");
        receipt.findViewById(R.id.tutupBtn).performClick();

        screen = open(TelkomAnipayActivity.class, R.string.telkom_text);
        screen.findViewById(R.id.radioIndiehome).performClick();
        receipt = payBill(screen, "122301234567", "HENDRA GUNAWAN");
        assertHas(content(receipt), "INDIHOME", "MAR2024", "332.500");
        assertHas(Screens.print(receipt), "TELKOM SPEEDY", "122301234567", "332.500");
        assertBalance(SALDO - 187_500 - 332_500);
    }

    @Test
    public void pdamBillOfThePdamPicked() throws IOException {
        // The list's first row starts PdamAnipayActivity, whose title names the PDAM chosen.
        PdamListActivity list = open(PdamListActivity.class, R.string.pdam);
        tap(list, R.id.recyclerView, 0);
        Intent picked = shadowOf(list).getNextStartedActivity();
        PdamAnipayActivity screen = Robolectric.buildActivity(PdamAnipayActivity.class, picked).setup().get();
        assertEquals("PDAM KOTA BANDUNG", screen.getSupportActionBar().getTitle().toString());
        View receipt = payBill(screen, "0101234567", "YUSUF HAKIM");
        assertHas(content(receipt), "PDAM KOTA BANDUNG", "YUSUF HAKIM", "90.000");
        assertHas(Screens.print(receipt), "TAGIHAN PDAM KOTA BANDUNG", "0101234567", "90.000");
        assertBalance(SALDO - 90_000);
    }

    /**
     * The internet product is paid straight from the grid and the number typed, with no inquiry
     * window. The print's "REK PENERIMA   :" with its spacing must match.
     */
    @Test
    public void internetWithoutInquiry() throws IOException {
        View receipt = payInternet();
        assertHas(content(receipt), "ANDI WIJAYA", "BIZNET", "1200345678");
        assertHas(Screens.print(receipt), "REK PENERIMA   : 1200345678", "ANDI WIJAYA", "Rp 32500");
        assertBalance(SALDO - 32_500);
    }

    @Test
    public void payTvBill() throws IOException {
        TvBerbayarAnipayActivity screen = open(TvBerbayarAnipayActivity.class, R.string.tv_berlangganan);
        View receipt = payBill(screen, "801234567890", "RUDI HARTONO");
        assertHas(content(receipt), "INDOVISION", "RUDI HARTONO", "201.500");
        assertHas(Screens.print(receipt), "INDOVISION", "801234567890", "201.500");
        assertBalance(SALDO - 201_500);
    }

    @Test
    public void donationOfTheAmountPicked() throws IOException {
        DonasiActivityActivity screen = open(DonasiActivityActivity.class, R.string.donasi_txt);
        tap(screen, R.id.recyclerView, 1);
        Screens.type(screen, R.id.keteranganEdit, "Masjid Al Ikhlas");
        screen.findViewById(R.id.lanjutBtn).performClick();
        confirm();
        Screens.pin("123456");
        View receipt = window(R.id.printLayout);
        assertHas(content(receipt), "INFAQ", "25.000", "Masjid Al Ikhlas");
        assertHas(Screens.print(receipt), "INFAQ", "25.000", "Masjid Al Ikhlas");
        assertBalance(SALDO - 25_000);
    }

    /**
     * The sedekah button on the internet receipt starts SedekahAnipayActivity, and that payment is
     * confirmed without a PIN. The balance holds both: 1.500.000 − 32.500 − 5.000 = 1.462.500.
     */
    @Test
    public void sedekahFromTheSuccessWindowWithoutPin() throws IOException {
        View paid = payInternet();
        paid.findViewById(R.id.sedekahBtn).performClick();
        Intent next = shadowOf((Activity) paid.getContext()).getNextStartedActivity();
        SedekahAnipayActivity screen = Robolectric.buildActivity(SedekahAnipayActivity.class, next).setup().get();
        tap(screen, R.id.recyclerView, 2);
        screen.findViewById(R.id.lanjutBtn).performClick();
        confirm();
        View receipt = window(R.id.printLayout);
        assertHas(content(receipt), "INFAQ BAITUL MAAL", "Ahmad Fauzi", "5.000");
        assertHas(Screens.print(receipt), "INFAQ BAITUL MAAL", "Ahmad Fauzi", "5.000");
        assertBalance(SALDO - 32_500 - 5_000);
    }

    /**
     * A wrong payment PIN gets the message, and the balance is unchanged.
     */
    @Test
    public void wrongPinIsRefusedAndNothingPaid() {
        BpjsKesehatanAnipayActivity screen = open(BpjsKesehatanAnipayActivity.class, R.string.bpjs_kesehatan);
        Screens.type(screen, R.id.noIdTxt, "0001234567890");
        screen.findViewById(R.id.lanjutBtn).performClick();
        window(R.id.dataToDisplayTxt).findViewById(R.id.bayarBtn).performClick();
        Screens.pin("654321");
        assertEquals("PIN transaksi salah", message());
        assertBalance(SALDO);
    }

    /**
     * The failure message quotes the number typed.
     */
    @Test
    public void unknownCustomerNumberAnswersItsFailure() {
        PlnAnipayActivity screen = open(PlnAnipayActivity.class, R.string.listrik);
        Screens.type(screen, R.id.noIdTxt, "532199999999");
        screen.findViewById(R.id.lanjutBtn).performClick();
        assertEquals("Nomor pelanggan 532199999999 tidak terdaftar", message());
    }

    /**
     * Loads the token and PDAM lists with the server up (3 and 2 entries), stops it, then builds
     * both screens again. They must reach the same counts and end with their loading views GONE.
     */
    @Test
    public void priceListsComeFromTheCacheWhenTheBackendIsOut() {
        TokenPlnAnipayActivity token = open(TokenPlnAnipayActivity.class, R.string.token_listrik);
        PdamListActivity pdam = open(PdamListActivity.class, R.string.pdam);
        Backend.await("the lists", () -> count(token) == 3 && count(pdam) == 2);
        backend.server.stop();

        TokenPlnAnipayActivity offlineToken = Robolectric.buildActivity(TokenPlnAnipayActivity.class).setup().get();
        PdamListActivity offlinePdam = Robolectric.buildActivity(PdamListActivity.class).setup().get();
        Backend.await("the cached lists", () -> count(offlineToken) == 3 && count(offlinePdam) == 2);
        Backend.await("the loaders gone", () -> offlineToken.findViewById(R.id.loadingView).getVisibility() == View.GONE
                && offlinePdam.findViewById(R.id.loadingView).getVisibility() == View.GONE);
    }

    // ---- a person's steps ----

    /** Taps the category menu's item with this label and opens the screen it starts. */
    private static <T extends Activity> T open(Class<T> screen, int label) {
        // Each child of the menu grid is compared by its namaItem text with the label string, and
        // matches are clicked. Only children the grid has laid out are seen. If none matches, no
        // activity starts and the lines below fail.
        KategoriAnipayActivity menu = Robolectric.buildActivity(KategoriAnipayActivity.class).setup().get();
        RecyclerView grid = menu.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (((TextView) item.findViewById(R.id.namaItem)).getText().toString().equals(menu.getString(label))) item.performClick();
        }
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
    /** Taps the list's row at this position once the list has it. */
    private static void tap(Activity screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        Backend.await("row " + position, () -> {
            // Measuring with an unspecified height lets the list lay out rows past a screen's
            // height, so the wanted position gets a view holder once its data has loaded.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            return rows.findViewHolderForAdapterPosition(position) != null;
        });
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int count(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Types the customer number, asks for the bill, checks whose it is, pays it with the PIN. */
    private static View payBill(Activity screen, String number, String name) {
        // The inquiry text must hold both the number typed and the customer's name before its pay
        // button is used.
        Screens.type(screen, R.id.noIdTxt, number);
        screen.findViewById(R.id.lanjutBtn).performClick();
        View inquiry = window(R.id.dataToDisplayTxt);
        assertHas(((TextView) inquiry.findViewById(R.id.dataToDisplayTxt)).getText().toString(), number, name);
        inquiry.findViewById(R.id.bayarBtn).performClick();
        Screens.pin("123456");
        return window(R.id.printLayout);
    }

    /**
     * Opens the internet screen, picks grid row 0, types 1200345678 and pays with the PIN; the
     * success window is returned for the receipt and sedekah tests.
     */
    private static View payInternet() {
        InternetAnipayActivity screen = open(InternetAnipayActivity.class, R.string.internet_text);
        tap(screen, R.id.gridView, 0);
        Screens.type(screen, R.id.noIdTxt, "1200345678");
        screen.findViewById(R.id.bayarBtn).performClick();
        Screens.pin("123456");
        return window(R.id.printLayout);
    }

    /** The confirmation dialog's go-ahead. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.lanjutBtn).performClick();
    }
    /** The newest popup window holding this view, once the reply has opened it. */
    private static View window(int id) {
        View[] found = new View[1];
        // The wait's label uses the id's resource entry name. Roots are scanned from the end of
        // the window list, so the most recently added window holding the id is taken.
        Backend.await("a window with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
            for (int i = roots.size() - 1; i >= 0 && found[0] == null; i--) {
                if (roots.get(i).findViewById(id) != null) found[0] = roots.get(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String content(View receipt) {
        // The receipt's text is the data last loaded into its WebView with loadDataWithBaseURL; it
        // throws if nothing was loaded that way.
        return shadowOf((WebView) receipt.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    private static String message() {
        TextView[] text = new TextView[1];
        // The lambda stores the newest dialog's pesanTxt in the array and stops once one exists;
        // its text is then returned.
        Backend.await("a message", () -> (text[0] = ShadowDialog.getLatestDialog().findViewById(R.id.pesanTxt)) != null);
        return text[0].getText().toString();
    }

    /** The balance the category menu shows. */
    private static void assertBalance(long expected) {
        // A new category menu is built so the balance is loaded again. All non-digits are
        // stripped, so "Rp 1.488.200" compares as "1488200". The wait's label holds the text shown
        // when the wait began.
        TextView saldo = Robolectric.buildActivity(KategoriAnipayActivity.class).setup().get().findViewById(R.id.totalSaldoTxt);
        Backend.await("the balance " + expected + " (shown " + saldo.getText() + ")",
                () -> saldo.getText().toString().replaceAll("\\D", "").equals(String.valueOf(expected)));
    }

    private static void assertHas(String text, String... parts) {
        // Each part must occur in the text, and a failure shows the missing part and the whole
        // text.
        for (String part : parts) assertTrue(part + " in\n" + text, text.contains(part));
    }
}
