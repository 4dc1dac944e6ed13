// Stand-in for iText 5 (AGPL, not used here): the few com.itextpdf members TemplatePdf calls,
// handed on to OpenPDF (com.github.librepdf:openpdf, LGPL/MPL), which does the PDF work.
package com.itextpdf.text;

/**
 * A document that could not be built; OpenPDF's own is unchecked, this one is checked as iText's.
 */
public class DocumentException extends Exception {
    public DocumentException(Throwable cause) {
        super(cause);
    }
}
