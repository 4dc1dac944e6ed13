// Stand-in for iText 5 (AGPL, not used here): the few com.itextpdf members TemplatePdf calls,
// handed on to OpenPDF (com.github.librepdf:openpdf, LGPL/MPL), which does the PDF work.
package com.itextpdf.tool.xml;

import com.itextpdf.text.Element;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.html.simpleparser.StyleSheet;
import com.lowagie.text.pdf.PdfPTable;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XMLWorkerHelper {
    /**
     * The elements of an HTML fragment, read by OpenPDF's HTMLWorker with the inline styles it
     * knows (font size and weight, alignment, tables), and with the column widths the first row
     * of each table asks for, which HTMLWorker leaves equal. The CSS argument is not read: the app
     * passes none.
     */
    public static ElementList parseToElementList(String html, String css) throws IOException {
        ElementList list = new ElementList();
        Matcher tables = Pattern.compile("<table.*?</table>", Pattern.DOTALL).matcher(html);
        for (final com.lowagie.text.Element element : HTMLWorker.parseToList(new StringReader(html), new StyleSheet())) {
            if (element instanceof PdfPTable && tables.find()) setWidths((PdfPTable) element, tables.group());
            list.add(new Element() {
                @Override
                public com.lowagie.text.Element openPdf() {
                    return element;
                }
            });
        }
        return list;
    }

    /**
     * Widths in px (taken as points) or % of the 184-point receipt, read from the first row; the
     * other columns share the rest by the length of their longest text, at least 12 points each.
     * Rows with colspan are not measured; a first row with colspan keeps equal columns.
     */
    private static void setWidths(PdfPTable table, String html) {
        int n = table.getNumberOfColumns();
        float[] widths = new float[n];
        int[] longest = new int[n];
        Pattern td = Pattern.compile("<td([^>]*)>(.*?)</td>", Pattern.DOTALL);
        String[] rows = html.split("</tr>");
        for (int r = 0; r < rows.length; r++) {
            List<String[]> cells = new ArrayList<>();
            for (Matcher m = td.matcher(rows[r]); m.find(); ) cells.add(new String[]{m.group(1), m.group(2)});
            if (cells.size() != n || rows[r].contains("colspan")) {
                if (r == 0) return;
                continue;
            }
            for (int c = 0; c < n; c++) {
                Matcher w = Pattern.compile("width:\\s*([\\d.]+)(px|%)").matcher(cells.get(c)[0]);
                if (r == 0 && w.find()) widths[c] = Float.parseFloat(w.group(1)) * (w.group(2).equals("%") ? 1.84f : 1);
                longest[c] = Math.max(longest[c], cells.get(c)[1].replaceAll("<[^>]*>", "").trim().length());
            }
        }
        float known = 0, text = 0;
        for (int c = 0; c < n; c++) {
            known += widths[c];
            if (widths[c] == 0) text += Math.max(1, longest[c]);
        }
        for (int c = 0; c < n; c++) {
            if (widths[c] == 0) widths[c] = Math.max(0, 184 - known) * Math.max(1, longest[c]) / text;
            widths[c] = Math.max(12, widths[c]);
        }
        table.setWidths(widths);
    }
}
