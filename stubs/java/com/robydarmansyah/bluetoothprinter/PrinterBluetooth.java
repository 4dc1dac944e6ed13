// Stand-in for com.robydarmansyah.bluetoothprinter (not served by any registry): a 58 mm ESC/POS
// printer reached over Android's Bluetooth RFCOMM socket (serial port profile).
package com.robydarmansyah.bluetoothprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A connection to one printer, and the ESC/POS commands the receipts are built from.
 */
public class PrinterBluetooth {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface PrinterConnectListener {
        void onConnected(PrinterBluetooth printer);

        void onFailed();
    }

    public interface CheckBtListener {
        void onNotSupportBt();

        void onActive(boolean active);
    }

    private final BluetoothSocket socket;
    private final OutputStream out;

    private PrinterBluetooth(BluetoothSocket socket) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    /**
     * Tells whether the phone has Bluetooth and whether it is on.
     */
    public static void checkActiveBt(CheckBtListener listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) listener.onNotSupportBt();
        else listener.onActive(adapter.isEnabled());
    }

    /**
     * Connects to the printer with this MAC address off the main thread, then answers on the main
     * thread.
     */
    public static void connect(final String macAddress, final PrinterConnectListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrinterBluetooth printer = null;
                try {
                    BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)
                            .createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    printer = new PrinterBluetooth(socket);
                } catch (IOException | RuntimeException e) {
                    Log.e("PrinterBluetooth", "connect " + macAddress, e);
                }
                final PrinterBluetooth connected = printer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (connected != null) listener.onConnected(connected);
                        else listener.onFailed();
                    }
                });
            }
        }).start();
    }

    public void printText(String text) {
        printText(text.getBytes());
    }

    public void printText(byte[] bytes) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            Log.e("PrinterBluetooth", "write", e);
        }
    }

    /**
     * Sends what is left and closes the connection.
     */
    public void finish() {
        try {
            out.flush();
            socket.close();
        } catch (IOException e) {
            Log.e("PrinterBluetooth", "close", e);
        }
    }

    /**
     * ESC a: 100 centre, 101 right, anything else left.
     */
    public static byte[] align(int align) {
        return new byte[]{0x1B, 0x61, (byte) (align == 100 ? 1 : align == 101 ? 2 : 0)};
    }

    /**
     * ESC M: 104 the small font B (42 columns on 384 dots), anything else font A.
     */
    public static byte[] fontsType(int type) {
        return new byte[]{0x1B, 0x4D, (byte) (type == 104 ? 1 : 0)};
    }

    public static byte[] DoubleHeight() {
        return new byte[]{0x1D, 0x21, 0x01};
    }

    /**
     * ESC SO, kept apart from the height so that both can hold at once.
     */
    public static byte[] DoubleWidth() {
        return new byte[]{0x1B, 0x0E};
    }

    /**
     * Normal size: GS ! 0 and ESC DC4.
     */
    public static byte[] Normal() {
        return new byte[]{0x1D, 0x21, 0x00, 0x1B, 0x14};
    }

    public static byte[] setBold(boolean bold) {
        return new byte[]{0x1B, 0x45, (byte) (bold ? 1 : 0)};
    }

    /**
     * GS v 0 raster image: one bit a dot, dark where the pixel is opaque and darker than mid grey.
     */
    public static byte[] decodeBitmap(Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight(), rowBytes = (w + 7) / 8;
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x1D, 0x76, 0x30, 0x00, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) h, (byte) (h >> 8)}, 0, 8);
        for (int y = 0; y < h; y++) {
            for (int b = 0; b < rowBytes; b++) {
                int bits = 0;
                for (int i = 0; i < 8; i++) {
                    int x = b * 8 + i;
                    if (x < w) {
                        int p = pixels[y * w + x];
                        int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                        if (Color.alpha(p) > 127 && grey < 128) bits |= 0x80 >> i;
                    }
                }
                out.write(bits);
            }
        }
        return out.toByteArray();
    }

    /**
     * The image moved right by a white margin of this many dots.
     */
    public static Bitmap addPaddingLeftBmp(Bitmap bmp, int padding) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap padded = Bitmap.createBitmap(w + padding, h, Bitmap.Config.ARGB_8888);
        padded.eraseColor(Color.WHITE);
        padded.setPixels(pixels, 0, w, padding, 0, w, h);
        return padded;
    }
}
