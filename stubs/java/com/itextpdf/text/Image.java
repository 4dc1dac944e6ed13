// Stand-in for iText 5 (AGPL, not used here): the few com.itextpdf members TemplatePdf calls,
// handed on to OpenPDF (com.github.librepdf:openpdf, LGPL/MPL), which does the PDF work.
package com.itextpdf.text;

import java.io.IOException;

public class Image implements Element {
    private final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    /**
     * An image from the bytes of a PNG, JPEG, GIF or BMP file.
     */
    public static Image getInstance(byte[] bytes) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(bytes));
    }

    public void setAlignment(int alignment) {
        image.setAlignment(alignment);
    }

    public void scaleToFit(float width, float height) {
        image.scaleToFit(width, height);
    }

    @Override
    public com.lowagie.text.Element openPdf() {
        return image;
    }
}
