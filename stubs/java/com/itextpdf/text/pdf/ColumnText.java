// Stand-in for iText 5 (AGPL, not used here): the few com.itextpdf members TemplatePdf calls,
// handed on to OpenPDF (com.github.librepdf:openpdf, LGPL/MPL), which does the PDF work.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;

/**
 * Lays elements out in one column, on a page or (with no canvas) only to measure them.
 */
public class ColumnText {
    private final com.lowagie.text.pdf.ColumnText columnText;

    public ColumnText(PdfContentByte canvas) {
        columnText = new com.lowagie.text.pdf.ColumnText(canvas);
    }

    public void setSimpleColumn(Rectangle rect) {
        columnText.setSimpleColumn(rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getTop());
    }

    public void addElement(Element element) {
        columnText.addElement(element.openPdf());
    }

    public int go() throws DocumentException {
        return go(false);
    }

    public int go(boolean simulate) throws DocumentException {
        try {
            return columnText.go(simulate);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public float getYLine() {
        return columnText.getYLine();
    }
}
