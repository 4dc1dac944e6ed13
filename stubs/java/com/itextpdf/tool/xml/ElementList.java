// Stand-in for iText 5 (AGPL, not used here): the few com.itextpdf members TemplatePdf calls,
// handed on to OpenPDF (com.github.librepdf:openpdf, LGPL/MPL), which does the PDF work.
package com.itextpdf.tool.xml;

import com.itextpdf.text.Element;

import java.util.ArrayList;

public class ElementList extends ArrayList<Element> {
}
