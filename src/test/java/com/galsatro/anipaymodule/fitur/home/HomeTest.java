/*
 * Drives the home screen of a logged-in member and each screen it leads to: accounts and their
 * mutations, the balance page, payment history with its receipt as a PDF and on a Bluetooth
 * printer, articles, the receive QR code, notifications, and the drawer's contact and about pages.
 * Each test logs in, then follows clicks from one activity to the next with Screens.next. Wherever
 * data arrives in the background, it polls with Backend.await. Tests that change the default time
 * zone rely on restoreZone to put it back after them.
 */
package com.galsatro.anipaymodule.fitur.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.artikel.DetailArtikelActivity;
import com.galsatro.anipaymodule.fitur.artikel.SemuaArtikelActivity;
import com.galsatro.anipaymodule.fitur.contactus.KontakAnipayActivity;
import com.galsatro.anipaymodule.fitur.detail.DetailRiwayatActivity;
import com.galsatro.anipaymodule.fitur.info_rekening.InfoRekeningActivity;
import com.galsatro.anipaymodule.fitur.kategori.KategoriAnipayActivity;
import com.galsatro.paybmt.AppRule;
import com.galsatro.paybmt.Backend;
import com.galsatro.anipaymodule.fitur.notifikasi.NotifikasiAnipayActivity;
import com.galsatro.anipaymodule.fitur.qr.QrCodeAnipayActivity;
import com.galsatro.anipaymodule.fitur.riwayat.RiwayatAnipayActivity;
import com.galsatro.anipaymodule.fitur.tentang.TentangActivity;
import com.galsatro.anipaymodule.pojos.notifikasi.NotifikasiBean;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.paybmt.Screens;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;

import standin.ServerState;

/** The home screen of the seeded member and what it leads to, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public AppRule appRule = new AppRule();
    @Rule
    public Backend backend = new Backend();

    /**
     * Captured when the test instance is created, before any test changes the default, so
     * restoreZone can put the original zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Runs after each test, even a failing one, because TimeZone.setDefault is JVM-wide and would
     * otherwise leak into later tests.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Reads a view's text as a String. It throws ClassCastException if the id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBalanceAccountCardsAndArticlesAndTheCategoriesTheBalance() {
        // Logs in the seeded member and gives back the home activity.
        HomeAnipayActivity home = Screens.home("3201001234", "bismillah1");
        Backend.await("the balance", () -> text(home, R.id.saldoTxtnew).equals("1.500.000"));
        RecyclerView cards = home.findViewById(R.id.recyclerViewmenu);
        // Both account products must be listed among the cards.
        Screens.row(cards, "TABUNGAN MUDHARABAH");
        Screens.row(cards, "PEMBIAYAAN");
        // The card total reads 4, more than the two products named above.
        assertEquals("4", text(home, R.id.totalcardtv));
        Screens.row(home.findViewById(R.id.bannerView), "Pembukaan Kantor Cabang Baru");
        assertEquals(View.VISIBLE, home.findViewById(R.id.semuaArtikelBtn).getVisibility());

        home.findViewById(R.id.lihatSemuaBtn).performClick();
        KategoriAnipayActivity kategori = Screens.next(home, KategoriAnipayActivity.class);
        // The category screen loads the balance on its own, so the test waits for it again there.
        Backend.await("the balance", () -> text(kategori, R.id.totalSaldoTxt).equals("1.500.000"));

        // With the backend gone, the balance's spinner gives way again.
        backend.server.stop();
        home.findViewById(R.id.lihatSemuaBtn).performClick();
        KategoriAnipayActivity offline = Screens.next(home, KategoriAnipayActivity.class);
        // The failed request reports back asynchronously, so the hidden spinner is polled for, not
        // asserted at once.
        Backend.await("the spinner to go", () -> offline.findViewById(R.id.progressSaldo).getVisibility() == View.GONE);
    }

    @Test
    public void accountCardShowsItsMutationsAndPullToRefreshStops() throws Exception {
        HomeAnipayActivity home = Screens.home("3201001234", "bismillah1");
        // The card is found by its account number and opened.
        Screens.row(home.findViewById(R.id.recyclerViewmenu), "0102003004").performClick();
        InfoRekeningActivity info = Screens.next(home, InfoRekeningActivity.class);
        // Read without waiting: the balance must already be on screen once the activity is set up.
        assertEquals("2.750.000", text(info, R.id.saldotv));
        RecyclerView mutasi = info.findViewById(R.id.recyclerView);
        Screens.row(mutasi, "ANGSURAN 0304005006");
        Screens.row(mutasi, "SETORAN TUNAI");

        SwipeRefreshLayout swipe = info.findViewById(R.id.swipeRefresh);
        // Pulling starts a reload. Once refreshing stops, the list must hold five mutations.
        Screens.pull(swipe);
        Backend.await("the refresh to stop", () -> !swipe.isRefreshing());
        assertEquals(5, mutasi.getAdapter().getItemCount());

        // An account with no mutations says so.
        Screens.row(home.findViewById(R.id.recyclerViewmenu), "TABUNGAN QURBAN").performClick();
        InfoRekeningActivity qurban = Screens.next(home, InfoRekeningActivity.class);
        // For an account with no mutations, the empty text must show and the loading layout must
        // be hidden.
        Backend.await("the empty text", () -> qurban.findViewById(R.id.kosongTxt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, qurban.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void historyListsThisRunsPaymentsPagedAndSearchedAndAPaymentsReceiptAsPdfAndPrint() throws Exception {
        // Makes 21 top-ups for the member, numbering the phones from 10 to 30 so that each is
        // distinct. With the bill below, there are 22 payments, more than one page. The last
        // argument is each payment's detail string, with its fields joined by underscores.
        for (int i = 0; i < 21; i++) {
            String phone = "0812345670" + (10 + i);
            ServerState.pay(backend.server, "3201001234", "299", "Telkomsel", "prepaid", phone, 10500,
                    "150324101500_TSEL10_" + phone + "_10000");
        }
        // The member's one bill payment. As the newest, it heads the history.
        ServerState.pay(backend.server, "3201001234", "315", "BPJS", "BPJS", "0001234567890", 152500,
                "150324101500_BPJS_0001234567890_SITI AMINAH_150000_2500_152500");
        // A payment by another member. It must show up neither in this member's history nor in the
        // search.
        ServerState.pay(backend.server, "3201006789", "315", "BPJS", "BPJS", "0009876543210", 52500,
                "150324101500_BPJS_0009876543210_SITI AMINAH_50000_2500_52500");
        HomeAnipayActivity home = Screens.home("3201001234", "bismillah1");
        home.findViewById(R.id.riwayatBtn).performClick();
        RiwayatAnipayActivity riwayat = Screens.next(home, RiwayatAnipayActivity.class);
        RecyclerView list = riwayat.findViewById(R.id.recyclerView);
        // Newest first; scrolling down brings the next page.
        Screens.row(list, "BPJS");
        // Scrolls until 22 rows are loaded: the 21 top-ups and the bill, so paging must bring in
        // the rest.
        Screens.scrollUntil(list, 22);
        ((SearchView) riwayat.findViewById(R.id.searchView)).setQuery("bpjs", true);
        // The search result arrives asynchronously. Only the member's own bill may match, not the
        // other member's.
        Backend.await("the search", () -> list.getAdapter().getItemCount() == 1);
        Screens.row(list, "BPJS").performClick();

        DetailRiwayatActivity detail = Screens.next(riwayat, DetailRiwayatActivity.class);
        // The customer number comes from the payment's detail string.
        assertEquals("0001234567890", text(detail, R.id.noPelangganTxt));
        // The total is formatted with a currency prefix and dot thousands, so 152500 shows as Rp
        // 152.500.
        assertEquals("Rp 152.500", text(detail, R.id.totalByrTxt));

        // Screens.pdf takes the detail screen and a name and returns text. That text must carry
        // the customer number and the name from the payment's detail string.
        String pdf = Screens.pdf(detail, "bpjs");
        assertTrue(pdf, pdf.contains("0001234567890") && pdf.contains("SITI AMINAH"));

        // Printed on the paired printer picked from the list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        // The shadow adapter is switched on and given one bonded device with a name, which the
        // device list will then offer.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02N");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // The sink yields, as an InputStream, the bytes written to the printer's shadow socket.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Reading happens on its own thread because read blocks until bytes arrive or the stream
        // closes. Copying into sent lets the test poll what was printed.
        Thread reader = new Thread(() -> {
            try {
                for (int b; (b = sink.read()) >= 0; ) sent.write(b);
            } catch (IOException e) {
                // the printer's socket closed
            }
        });
        // As a daemon, the thread cannot keep the JVM alive if a read is still blocked when the
        // test ends.
        reader.setDaemon(true);
        reader.start();
        // Print first opens the paired-device list.
        shadowOf(detail).clickMenuItem(R.id.action_print);
        DeviceListActivity devices = Screens.next(detail, DeviceListActivity.class);
        ((ListView) ((ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        // Robolectric does not deliver results between activities, so the device list's result is
        // handed to the detail screen by hand.
        shadowOf(detail).receiveResult(devices.getIntent(), Activity.RESULT_OK, shadowOf(devices).getResultIntent());
        // ISO-8859-1 maps every byte to exactly one char, so printer command bytes cannot break
        // the text check.
        Backend.await("the receipt printed", () -> sent.toString(StandardCharsets.ISO_8859_1).contains("0001234567890"));
        String printed = sent.toString(StandardCharsets.ISO_8859_1);
        // The receipt must carry the payment's heading and the customer number.
        assertTrue(printed, printed.contains("BPJS KESEHATAN") && printed.contains("0001234567890"));
    }

    @Test
    public void articlesArePagedSearchedAndOpenTheirPage() throws Exception {
        // Fixes the shown times: at UTC+7, 08:00 UTC appears as 15:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        HomeAnipayActivity home = Screens.home("3201001234", "bismillah1");
        // The all-articles button only shows once articles have loaded, hence the wait.
        Backend.await("the articles", () -> home.findViewById(R.id.semuaArtikelBtn).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.semuaArtikelBtn).performClick();
        SemuaArtikelActivity semua = Screens.next(home, SemuaArtikelActivity.class);
        RecyclerView list = semua.findViewById(R.id.recyclerView);
        Screens.row(list, "Pembukaan Kantor Cabang Baru");
        // Reaching 21 rows means the second page has loaded.
        Screens.scrollUntil(list, 21);
        Screens.row(list, "Keutamaan Sedekah Subuh"); // the oldest, on the second page
        ((SearchView) semua.findViewById(R.id.searchView)).setQuery("zakat", true);
        // Exactly one article may match the query.
        Backend.await("the search", () -> list.getAdapter().getItemCount() == 1);
        Screens.row(list, "15 Feb 2025, 15:00"); // created 2025-02-15T08:00:00.000Z, shown in Jakarta time
        Screens.row(list, "Zakat Penghasilan").performClick();
        DetailArtikelActivity artikel = Screens.next(semua, DetailArtikelActivity.class);
        assertEquals("Zakat Penghasilan", text(artikel, R.id.titleTxt));
        // The detail page uses the same time as the list, but with no comma after the date.
        assertEquals("15 Feb 2025 15:00", text(artikel, R.id.tglTxt));
        // Pull-to-refresh empties the search and lists every article again.
        Screens.pull(semua.findViewById(R.id.swipeRefresh));
        Screens.row(list, "Pembukaan Kantor Cabang Baru");
    }

    @Test
    public void homeClosedBeforeThePrayerCountdownEndsOutlivesIt() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        // Only logs in, without building home, so the saved coordinates and the disabled location
        // are in place before home starts.
        Intent next = Screens.started(Screens.login("3201001234", "bismillah1"));
        PrefManager.save("latitude", "-6.5971");
        PrefManager.save("longitude", "106.806");
        // With location services off, the saved coordinates are the only position available.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(false);
        ActivityController<HomeAnipayActivity> home = Robolectric.buildActivity(HomeAnipayActivity.class, next).setup();
        Backend.await("the balance", () -> text(home.get(), R.id.saldoTxtnew).equals("1.500.000"));
        // The activity is torn down while its countdown is still pending. Idling the main looper
        // for a day then runs any such callbacks, and the test fails if one of them throws on the
        // destroyed screen.
        home.pause().stop().destroy();
        // The next prayer is at most a night away: the countdown has ended, with no home to show it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
    }

    @Test
    public void receiveShowsTheQrOfTheUsersNumber() throws Exception {
        HomeAnipayActivity home = Screens.home("3201001234", "bismillah1");
        home.findViewById(R.id.terimaBtn).performClick();
        QrCodeAnipayActivity qr = Screens.next(home, QrCodeAnipayActivity.class);
        // The number is shown in groups of four for reading.
        assertEquals("3201 0012 34", text(qr, R.id.noRegTxt));
        // The QR image is read back as a Bitmap from the ImageView's drawable.
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) qr.findViewById(R.id.qrImg)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the ARGB pixels row by row, the layout RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing decodes the image, which must encode the bare number without the display spaces.
        assertEquals("3201001234", new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    @Test
    public void notificationsAreReadMarkedReadAndDeleted() {
        // A helper on the same database the app uses, to seed notifications and inspect them.
        SqliteHelperAnipay helper = new SqliteHelperAnipay(RuntimeEnvironment.getApplication());
        // Logs in only to get home's intent, so the notifications exist before home is built.
        Intent next = Screens.started(Screens.login("3201001234", "bismillah1"));
        for (String[] pushed : new String[][]{{"2025-03-01 08:00:00", "Saldo masuk", "Saldo Rp 50.000 telah masuk"},
                {"2025-03-02 09:30:00", "Pembayaran berhasil", "Pembayaran BPJS Rp 152.500 berhasil"}}) {
            NotifikasiBean bean = new NotifikasiBean();
            bean.setId(UUID.randomUUID().toString());
            bean.setDateTime(pushed[0]);
            bean.setSubject(pushed[1]);
            bean.setContent(pushed[2]);
            bean.setSender("");
            bean.setReceiver("3201001234");
            helper.saveNotifikasi(bean);
        }
        // Both are unread before the list is opened.
        assertEquals(2, helper.getNotifUnread());
        // The prayer card, with the bell, needs the device's location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location bogor = new Location(LocationManager.GPS_PROVIDER);
        bogor.setLatitude(-6.5971);
        bogor.setLongitude(106.806);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is enabled and given a last known fix, so a position is available at once without
        // waiting for an update.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, bogor);
        HomeAnipayActivity home = Robolectric.buildActivity(HomeAnipayActivity.class, next).setup().get();
        home.findViewById(R.id.notifIV).performClick();
        NotifikasiAnipayActivity notifikasi = Screens.next(home, NotifikasiAnipayActivity.class);
        // Opening the list marks every notification as read.
        assertEquals(0, helper.getNotifUnread());
        Screens.row(notifikasi.findViewById(R.id.recyclerView), "Saldo masuk");
        Screens.row(notifikasi.findViewById(R.id.recyclerView), "Pembayaran berhasil").performClick();
        // Tapping a notification shows its content in a message dialog, which is dismissed before
        // the delete.
        Screens.message("Pembayaran BPJS Rp 152.500 berhasil").dismiss();

        // Delete asks for confirmation. Confirming must remove every notification.
        shadowOf(notifikasi).clickMenuItem(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the database is empty, after which the empty layout must show.
        Backend.await("the notifications deleted", () -> helper.listNotifikasi().isEmpty());
        assertEquals(View.VISIBLE, notifikasi.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void drawerOpensContactUsAndAbout() {
        HomeAnipayActivity home = Screens.home("3201001234", "bismillah1");
        com.google.android.material.navigation.NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_kontak));
        KontakAnipayActivity kontak = Screens.next(home, KontakAnipayActivity.class);
        // The contact page shows the member's BMT name.
        assertEquals("BMT Sejahtera", text(kontak, R.id.namaBmtTxt));
        kontak.findViewById(R.id.teleponBtn).performClick();
        // The call button must start a dial intent.
        assertEquals(Intent.ACTION_DIAL, Screens.started(kontak).getAction());
        // A user without a BMT sees the app's name.
        HomeAnipayActivity budi = Screens.home("3201002468", "budi2468");
        // A second seeded member, one who has no BMT.
        budi.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) budi.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_kontak));
        assertEquals(budi.getString(R.string.app_name), text(Screens.next(budi, KontakAnipayActivity.class), R.id.namaBmtTxt));

        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_tentang));
        TentangActivity tentang = Screens.next(home, TentangActivity.class);
        // The about page shows a version string starting with v.
        assertTrue(text(tentang, R.id.versionTxt).startsWith("v"));
    }
}
