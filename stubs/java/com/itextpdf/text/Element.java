// Stand-in for iText 5 (AGPL, not used here): the few com.itextpdf members TemplatePdf calls,
// handed on to OpenPDF (com.github.librepdf:openpdf, LGPL/MPL), which does the PDF work.
package com.itextpdf.text;

/**
 * Something that can be laid out on a page: it gives the OpenPDF element it stands for.
 */
public interface Element {
    int ALIGN_CENTER = com.lowagie.text.Element.ALIGN_CENTER;

    com.lowagie.text.Element openPdf();
}
