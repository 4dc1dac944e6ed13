/*
 * Checks that createQrBitmap encodes the member number as a QR code that decodes back to the same
 * text. The Android bitmap is read into ARGB pixels and decoded with ZXing's QRCodeReader.
 */
package com.galsatro.anipaymodule.utility.orders;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The receive screen shows the member's number as a QR code that a sender's scanner reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class GenerateQRAnipayTest {

    @Test
    public void qrCodeReadsBackAsTheMemberNumber() throws Exception {
        Bitmap qr = GenerateQRAnipay.createQrBitmap("1234567890123");
        // One ARGB int per pixel, filled row by row, with the bitmap width as the stride.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white, and the reader locates the code
        // itself, so the quiet zone around it does not matter.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("1234567890123", new QRCodeReader().decode(image).getText());
    }
}
