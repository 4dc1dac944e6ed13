/*
 * Checks printer setup on the settings screen, with Robolectric's Bluetooth adapter enabled and
 * one bonded device. With no printer saved, the test-print button opens the paired-device list,
 * and the chosen device is connected, confirmed by a toast and stored through SqliteHelperAnipay.
 * A second tap writes the test text to a socket on the saved printer. waitFor bridges the
 * printer's background thread and the main looper.
 */
package com.galsatro.anipaymodule.fitur.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingAnipayActivityTest {

    /** The printer connects off the main thread and answers on it. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Calls the condition up to 500 times with a 10 ms sleep and a main looper idle between,
        // about 5 s in all. It returns without failing when time runs out, leaving the next
        // assertion to fail.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickedPairedPrinterIsSavedAndGetsTheTestPrint() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The name carries a trailing space, and the saved name is expected trimmed to "RPP02N".
        shadowOf(printer).setName("RPP02N ");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        SettingAnipayActivity activity = Robolectric.buildActivity(SettingAnipayActivity.class).setup().get();
        // No printer saved yet: test print opens the list of paired devices.
        activity.findViewById(R.id.testPrint).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        // DeviceListActivity's ListView is taken as the first child of its content view; position
        // 0 is the only bonded device.
        ListView devices = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        devices.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The picked device's result goes back by hand, since the list activity was built
        // separately.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        // The toast is awaited because the connection answers on the main thread after work off
        // it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.berhasil_terhubung_dengan_alat), ShadowToast.getTextOfLatestToast());
        DaftarPrinterBean saved = new SqliteHelperAnipay(activity).getPrinter();
        assertEquals("00:11:22:33:44:55", saved.getMacAddress());
        assertEquals("RPP02N", saved.getNamaPrinter());

        // That connection is closed; the test print opens a new socket to the saved printer.
        ShadowBluetoothDevice.reset();
        // The bytes of the second test print are read from the output sink of this socket, created
        // on the same device after the reset.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        activity.findViewById(R.id.testPrint).performClick();
        waitFor(() -> sink.available() > 0);
        byte[] sent = new byte[sink.available()];
        sink.read(sent);
        // The sink must hold exactly the test text followed by two newlines.
        assertEquals("Print Test...\n\n", new String(sent));
    }
}
