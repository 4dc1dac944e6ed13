// Stand-in for iText 5 (AGPL, not used here): the few com.itextpdf members TemplatePdf calls,
// handed on to OpenPDF (com.github.librepdf:openpdf, LGPL/MPL), which does the PDF work.
package com.itextpdf.text;

public class Paragraph implements Element {
    private final com.lowagie.text.Paragraph paragraph;

    public Paragraph(String text) {
        paragraph = new com.lowagie.text.Paragraph(text);
    }

    @Override
    public com.lowagie.text.Element openPdf() {
        return paragraph;
    }
}
