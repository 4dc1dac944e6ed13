/*
 * Writes to and reads back from the printer, notification and saved-account tables through
 * SqliteHelperAnipay on Robolectric's application context. Each test builds its own helper as a
 * field of its own test instance. The count assertions assume each test starts with empty tables.
 */
package com.galsatro.anipaymodule.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.pojos.anipay.rekeningdb;
import com.galsatro.anipaymodule.pojos.notifikasi.NotifikasiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * What the app keeps on the phone: the receipt printer, the notifications and the saved
 * remittance accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class SqliteHelperAnipayTest {
    private final SqliteHelperAnipay db = new SqliteHelperAnipay(RuntimeEnvironment.getApplication());

    @Test
    public void onlyTheLastPrinterSavedAsDefaultIsUsed() {
        // Two printers are saved as default. The later one must win, so getPrinter returns the
        // second one's MAC.
        db.simpanPrinter("00:11:22:33:44:55", "Kasir", 1);
        db.simpanPrinter("66:77:88:99:AA:BB", "Gudang", 1);
        assertEquals("66:77:88:99:AA:BB", db.getPrinter().getMacAddress());
        // Saving an existing MAC again updates its row instead of adding one: the list stays at
        // two rows, and the default takes the new name.
        db.simpanPrinter("00:11:22:33:44:55", "Kasir 2", 1);
        List<DaftarPrinterBean> printers = db.getPrinterList();
        assertEquals(2, printers.size());
        assertEquals("Kasir 2", db.getPrinter().getNamaPrinter());
        // Deleting the default printer leaves no default, so getPrinter must return null even
        // though one row remains.
        db.deletePrinter("00:11:22:33:44:55");
        assertNull(db.getPrinter());
    }

    private static NotifikasiBean notif(String id, String dateTime) {
        NotifikasiBean bean = new NotifikasiBean();
        bean.setId(id);
        bean.setSubject("Saldo masuk " + id);
        bean.setDateTime(dateTime);
        return bean;
    }

    @Test
    public void notificationsListNewestFirstUntilReadOrDeleted() {
        // The second notification is a day newer, so it must come first in the newest-first list.
        db.saveNotifikasi(notif("a", "2024-01-01 08:00:00"));
        db.saveNotifikasi(notif("b", "2024-01-02 08:00:00"));
        assertEquals(2, db.getNotifUnread());
        assertEquals("b", db.listNotifikasi().get(0).getId());
        assertEquals("Saldo masuk a", db.getNotifData("a").getSubject());
        // Marks every notification read, taking the unread count from 2 to 0.
        db.updateStatusNotif();
        assertEquals(0, db.getNotifUnread());
        db.deleteNotifikasi("a");
        assertEquals(1, db.listNotifikasi().size());
        // The id "all" means delete every notification, not just one with that id.
        db.deleteNotifikasi("all");
        assertTrue(db.listNotifikasi().isEmpty());
    }

    @Test
    public void savedAccountsAreFoundListedNewestFirstAndDeleted() {
        // simpanNorek returns true when the account is stored.
        assertTrue(db.simpanNorek("Budi", "1234567890", "BRI", "002"));
        assertTrue(db.simpanNorek("Siti", "9876543210", "BNI", "009"));
        List<rekeningdb> list = db.getlistNorek();
        // Newest first: the account saved second is at index 0, and the one saved first is at
        // index 1.
        assertEquals("Siti", list.get(0).getNama_owner());
        assertEquals("002", list.get(1).getKode_bank());
        assertEquals(1, db.cekNorek("1234567890").size());
        db.deleteNorek("1234567890");
        assertTrue(db.cekNorek("1234567890").isEmpty());
        assertEquals(1, db.getlistNorek().size());
    }
}
