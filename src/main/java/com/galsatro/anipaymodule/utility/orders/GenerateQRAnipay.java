/*
 * Encodes a text as a QR code matrix of SIZE by SIZE and copies it, one bitmap pixel per matrix
 * cell, into an ARGB bitmap: set cells black, the rest white.
 */
package com.galsatro.anipaymodule.utility.orders;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws a text as a black-on-white QR code.
 */
public class GenerateQRAnipay {
    /**
     * Width and height asked of QRCodeWriter, which scales the code and its margin to fill them.
     */
    private static final int SIZE = 512;

    public static Bitmap createQrBitmap(String text) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        } catch (WriterException e) {
            // Text that cannot be encoded, such as one too long for a QR code, surfaces as an
            // unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: cell (x, y) lands at y * width + x, the order createBitmap
                // reads the array in.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
