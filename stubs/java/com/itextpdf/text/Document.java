// Stand-in for iText 5 (AGPL, not used here): the few com.itextpdf members TemplatePdf calls,
// handed on to OpenPDF (com.github.librepdf:openpdf, LGPL/MPL), which does the PDF work.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
    public Document(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        super(pageSize, marginLeft, marginRight, marginTop, marginBottom);
    }
}
