// Stand-in for iText 5 (AGPL, not used here): the few com.itextpdf members TemplatePdf calls,
// handed on to OpenPDF (com.github.librepdf:openpdf, LGPL/MPL), which does the PDF work.
package com.itextpdf.tool.xml;

import com.itextpdf.text.Element;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.html.simpleparser.StyleSheet;

import java.io.IOException;
import java.io.StringReader;

public class XMLWorkerHelper {
    /**
     * The elements of an HTML fragment, read by OpenPDF's HTMLWorker with the inline styles it
     * knows (font size and weight, alignment, tables). The CSS argument is not read: the app
     * passes none.
     */
    public static ElementList parseToElementList(String html, String css) throws IOException {
        ElementList list = new ElementList();
        for (final com.lowagie.text.Element element : HTMLWorker.parseToList(new StringReader(html), new StyleSheet())) {
            list.add(new Element() {
                @Override
                public com.lowagie.text.Element openPdf() {
                    return element;
                }
            });
        }
        return list;
    }
}
