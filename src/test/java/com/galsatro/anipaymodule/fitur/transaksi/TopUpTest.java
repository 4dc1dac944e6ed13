/*
 * Drives the top-up screens end to end under Robolectric, with a login before each test. Every
 * product screen is reached the same way: `open` clicks the category row whose icon matches,
 * checks the started intent, and builds the target activity from that intent. Helpers then work
 * around asynchronous loading. They force a layout so list rows exist, wait until prices or popups
 * appear, and read private popup fields and the HTML inside their WebViews by reflection. Both NFC
 * tests go through `tapForUpdate`, which reads a card on the check screen, builds the update
 * screen from what the check screen started, and taps the card again.
 */
package com.galsatro.anipaymodule.fitur.transaksi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.ItemAnipayBean;
import com.galsatro.anipaymodule.fitur.kategori.KategoriAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.LoginAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.brizzi.BrizziSaldoActivity;
import com.galsatro.anipaymodule.fitur.transaksi.dana.DanaActivity;
import com.galsatro.anipaymodule.fitur.transaksi.emoney.CheckBalanceActivity;
import com.galsatro.anipaymodule.fitur.transaksi.emoney.EMoneyAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.emoney.UpdateBalanceActivity;
import com.galsatro.anipaymodule.fitur.transaksi.gopay.GopaySaldoActivity;
import com.galsatro.anipaymodule.fitur.transaksi.isaku.IsakuSaldoActivity;
import com.galsatro.anipaymodule.fitur.transaksi.linkaja.LinkAjaActivity;
import com.galsatro.anipaymodule.fitur.transaksi.ovo.OvoSaldoActivity;
import com.galsatro.anipaymodule.fitur.transaksi.shopee.ShopeeSaldoActivity;
import com.galsatro.paybmt.Screens;
import com.galsatro.paybmt.AppRule;
import com.galsatro.paybmt.Backend;
import com.galsatro.paybmt.EmoneyCard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Top-ups from the category screen against the stand-in backend (stubs/server/wallets.json):
 * e-wallets by number, e-money by card number, and the e-money card update over NFC, where the
 * card is EmoneyCard.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    @Rule
    public AppRule appRule = new AppRule();
    /**
     * Kept as a field, not only as a rule, because the offline test stops its server partway
     * through.
     */
    @Rule
    public Backend backend = new Backend();

    /** The phone's contacts: one contact with one number. */
    public static class Contacts extends ContentProvider {
        /**
         * Reporting true marks the provider as loaded; there is nothing to prepare because `query`
         * builds its answer fresh each time.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same single row holding only the NUMBER column, whatever its
            // uri, projection or selection. The receipt check later expects the app to turn this
            // +62 and dash form into 081234567890.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"+62812-3456-7890"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The type is the single phone item type for every uri.
            return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: `insert` gives back no uri, and `delete` and `update` report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Category activity built lazily by `open` and reused by later opens in the same test. JUnit
     * makes a new test instance for each test, so this starts null every time.
     */
    private KategoriAnipayActivity kategori;

    /**
     * Fills the login form and clicks the button. It then hands `Backend.await` a condition that
     * holds once the login screen has started another activity, which is taken to mean login has
     * finished.
     */
    @Before
    public void login() {
        LoginAnipayActivity login = Robolectric.buildActivity(LoginAnipayActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.penggunaEdit)).setText("3201001234");
        ((EditText) login.findViewById(R.id.sandiEdit)).setText("bismillah1");
        login.findViewById(R.id.masukBtn).performClick();
        Backend.await("the login", () -> shadowOf(login).getNextStartedActivity() != null);
    }

    @Test
    public void eWalletTopUpsPayAndShowTheReceiptAndPrintIt() throws IOException {
        // Registers `Contacts` under the contacts authority and grants READ_CONTACTS, so the
        // number behind a picked contact can be read.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Each row is {category icon, expected screen class, name the receipt must show, number to
        // type}. A null number means the contact picker is used instead of typing.
        Object[][] wallets = {
                {R.drawable.ic_go_pay, GopaySaldoActivity.class, "GOPAY", null},
                {R.drawable.ic_ovo, OvoSaldoActivity.class, "OVO", "081234567890"},
                {R.drawable.shopee, ShopeeSaldoActivity.class, "SHOPEEPAY", "081234567890"},
                {R.drawable.ic_isaku, IsakuSaldoActivity.class, "ISAKU", "085711112222"},
                {R.drawable.ic_brizzi, BrizziSaldoActivity.class, "BRIZZI", "6013010012345678"},
                {R.drawable.ic_dana, DanaActivity.class, "DANA", "081234567890"},
                {R.drawable.ic_link_aja, LinkAjaActivity.class, "LINKAJA", "081234567890"}};
        for (Object[] wallet : wallets) {
            Activity screen = open((int) wallet[0], (Class<?>) wallet[1]);
            // Picks the first price; `item` waits until the price list has loaded.
            pick(screen, 0);
            if (wallet[3] == null) {
                screen.findViewById(R.id.contactLayoutBtn).performClick();
                // The contact button must start an ACTION_PICK for a result. The result is fed
                // back with a uri under the phone content uri, which the registered `Contacts`
                // provider answers.
                ShadowActivity.IntentForResult pickContact = shadowOf(screen).getNextStartedActivityForResult();
                assertEquals(Intent.ACTION_PICK, pickContact.intent.getAction());
                shadowOf(screen).receiveResult(pickContact.intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
            } else {
                ((EditText) screen.findViewById(R.id.noHpTxt)).setText((String) wallet[3]);
            }
            // Continue must be enabled once both a price and a number are set.
            assertTrue(screen.findViewById(R.id.lanjutBtn).isEnabled());
            screen.findViewById(R.id.lanjutBtn).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // The confirm dialog's product image must come from the same drawable as the category
            // icon. The wallet name is used as the failure message.
            assertEquals((String) wallet[2], (int) wallet[0], shadowOf(((ImageView) confirm.findViewById(R.id.imgProduk)).getDrawable()).getCreatedFromResId());
            confirm.findViewById(R.id.lanjutBtn).performClick();
            Screens.pin("123456");
            // `wb` is a private popup field on the screen; `popup` waits until it is assigned and
            // showing.
            PopupWindow success = popup(screen, "wb");
            String receipt = page(success);
            // In the contact case the receipt must hold 081234567890, which the app is expected to
            // derive from the provider's +62812-3456-7890.
            assertTrue(receipt, receipt.contains("TRANSAKSI SUKSES") && receipt.contains((String) wallet[2])
                    && receipt.contains(wallet[3] == null ? "081234567890" : (String) wallet[3]));
            // The printed text comes from the receipt popup's content view and must mention both
            // TOP UP and REF.
            String printed = Screens.print(success.getContentView());
            assertTrue(printed, printed.contains("TOP UP") && printed.contains("REF"));
        }
        // 21.000 + 21.500 + 11.000 + 21.500 + 21.500 + 21.000 + 26.000 debited from 1.500.000 (Indonesian format)
        TextView saldo = Robolectric.buildActivity(KategoriAnipayActivity.class).setup().get().findViewById(R.id.totalSaldoTxt);
        // A fresh category activity is built so the balance is fetched anew. The seven prices sum
        // to 143,500, and 1,500,000 minus that is 1,356,500, shown with dot grouping.
        Backend.await("the balance", () -> saldo.getText().toString().equals("1.356.500"));
    }

    @Test
    public void offlineShopeePayShowsItsOwnCachedPricesNotOvos() {
        assertEquals("10.000", nominal(open(R.drawable.shopee, ShopeeSaldoActivity.class), 0));
        assertEquals("20.000", nominal(open(R.drawable.ic_ovo, OvoSaldoActivity.class), 0));
        backend.server.stop();
        assertEquals("10.000", nominal(open(R.drawable.shopee, ShopeeSaldoActivity.class), 0));
    }

    @Test
    public void eMoneyTopUpByCardNumberAsksThenPays() {
        Activity screen = open(R.drawable.ic_emoney, EMoneyAnipayActivity.class);
        ((EditText) screen.findViewById(R.id.noHpTxt)).setText("6032984087654321");
        pick(screen, 2);
        screen.findViewById(R.id.lanjutBtn).performClick();
        PopupWindow inquiry = popup(screen, "dataDisplayPopup");
        assertTrue(page(inquiry), page(inquiry).contains("6032 9840 8765 4321") && page(inquiry).contains("Rp 51.500"));
        inquiry.getContentView().findViewById(R.id.bayarBtn).performClick();
        Screens.pin("123456");
        String receipt = page(popup(screen, "wb"));
        assertTrue(receipt, receipt.contains("TOP UP E-MONEY") && receipt.contains("6032 9840 8765 4321")
                && receipt.contains("Rp 50.000") && receipt.contains("Rp 51.500") && receipt.contains("Update e-Money"));
    }

    @Test
    public void cardUpdateWritesThePendingTopUpToTheCard() {
        EmoneyCard.Card card = new EmoneyCard.Card("6032984012345678", 25000);
        UpdateBalanceActivity update = tapForUpdate(card).get();
        assertEquals("Rp 25.000", ((TextView) update.findViewById(R.id.saldoTxt)).getText().toString());
        String receipt = page(popup(update, "wb"));
        // These substrings match the receipt's HTML table cells exactly, including the tabs around
        // the colon.
        assertTrue(receipt, receipt.contains("6032 9840 1234 5678") && receipt.contains("SALDO AWAL</td><td>\t\t:\t\t</td><td>Rp 25.000")
                && receipt.contains("SALDO AKHIR</td><td>\t\t:\t\t</td><td>Rp 75.000"));
        assertEquals(75000, card.balance);
    }

    @Test
    public void aLostCardWriteIsReversed() {
        EmoneyCard.Card card = new EmoneyCard.Card("6032984012345678", 25000);
        card.loseNextCreditAnswer = true;
        ActivityController<UpdateBalanceActivity> update = tapForUpdate(card);
        tap(update, card);
        Dialog[] shown = new Dialog[1];
        // The latest dialog is stored in a one-element array because a lambda can only capture
        // effectively final locals; this lets the dialog be read after the wait.
        Backend.await("the reversal", () -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof DialogPesan && shown[0].isShowing());
        assertTrue(((TextView) shown[0].findViewById(R.id.pesanTxt)).getText().toString().startsWith("Transaksi gagal (Reversal Sukses)"));
        assertEquals(25000, card.balance);
    }

    /** Reads the card on the check screen, opens the update screen, presses update and taps again. */
    private ActivityController<UpdateBalanceActivity> tapForUpdate(EmoneyCard.Card card) {
        // Both the NFC hardware flag and the system feature are set so that
        // `NfcAdapter.getDefaultAdapter` gives an adapter for these activities.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        CheckBalanceActivity check = (CheckBalanceActivity) open(R.drawable.ic_update_saldo, CheckBalanceActivity.class);
        shadowOf(NfcAdapter.getDefaultAdapter(check)).dispatchTagDiscovered(card.tag);
        // The update screen is built from what `Screens.started` gives for the check screen, and
        // `setup` runs it through to resumed.
        ActivityController<UpdateBalanceActivity> update =
                Robolectric.buildActivity(UpdateBalanceActivity.class, Screens.started(check)).setup();
        // The number read from the tag must be shown grouped in fours.
        assertEquals("6032 9840 1234 5678", ((TextView) update.get().findViewById(R.id.noKartuTxt)).getText().toString());
        update.get().findViewById(R.id.updateSaldoBtn).performClick();
        tap(update, card);
        return update;
    }

    /** The screen asks for the card again (it starts itself); the card is put on the reader. */
    private static void tap(ActivityController<UpdateBalanceActivity> update, EmoneyCard.Card card) {
        // `newIntent` delivers the intent to the same running activity rather than building a new
        // one. The tag is then dispatched through that activity's adapter.
        update.newIntent(Screens.started(update.get()));
        shadowOf(NfcAdapter.getDefaultAdapter(update.get())).dispatchTagDiscovered(card.tag);
    }
    /** Opens the category screen's item with this icon, and the screen it starts. */
    private Activity open(int icon, Class<?> screen) {
        if (kategori == null) kategori = Robolectric.buildActivity(KategoriAnipayActivity.class).setup().get();
        // `listItem` is read by reflection. The search walks forward until an icon matches, and
        // throws IndexOutOfBoundsException if none does.
        List<ItemAnipayBean> items = field(kategori, "listItem");
        int position = 0;
        while (items.get(position).getImage() != icon) position++;
        item((RecyclerView) kategori.findViewById(R.id.recyclerView), position).performClick();
        // The row click must start exactly the expected screen class. `asSubclass` throws
        // ClassCastException for a class that is not an Activity.
        Intent intent = shadowOf(kategori).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    /** Picks the price or nominal at this position once the list is there. */
    private static void pick(Activity screen, int position) {
        item(screen, position).performClick();
    }

    /** The nominal shown at this position of the price list. */
    private static String nominal(Activity screen, int position) {
        return ((TextView) item(screen, position).findViewById(R.id.nominalTxt)).getText().toString();
    }

    private static View item(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits until the adapter holds more than `position` items; for example, position 2 needs
        // at least 3.
        Backend.await("the prices", () -> list.getAdapter().getItemCount() > position);
        return item(list, position);
    }

    private static View item(RecyclerView list, int position) {
        // Views are not laid out on their own here. Measuring the list at exactly 1080 wide with
        // unbounded height, then laying it out, gives rows view holders so
        // `findViewHolderForAdapterPosition` can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
    /**
     * Reads the named private field again on each check, since the popup may be assigned only
     * after the backend answers. Returns it once it is non-null and showing.
     */
    private static PopupWindow popup(Activity screen, String name) {
        PopupWindow[] shown = new PopupWindow[1];
        Backend.await(name, () -> (shown[0] = field(screen, name)) != null && shown[0].isShowing());
        return shown[0];
    }

    /**
     * Gives the HTML last passed to `loadDataWithBaseURL` on the popup's `webView`.
     */
    private static String page(PopupWindow popup) {
        WebView web = popup.getContentView().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
