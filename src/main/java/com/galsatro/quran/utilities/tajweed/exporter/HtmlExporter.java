package com.galsatro.quran.utilities.tajweed.exporter;

import com.galsatro.quran.utilities.tajweed.model.Result;

import java.util.List;

/**
 * Writes a verse as HTML with each tajweed result in a font tag of its rule's colour. Only tags are
 * added, so the rendered text is the verse itself.
 */
public class HtmlExporter {

    private final StringBuilder output = new StringBuilder();

    /**
     * The results must be sorted and not overlap (ResultUtil.sort).
     */
    public void export(String text, List<Result> results) {
        int position = 0;
        for (Result result : results) {
            output.append(text, position, result.start)
                    .append("<font color=\"").append(result.type.color).append("\">")
                    .append(text, result.start, result.end)
                    .append("</font>");
            position = result.end;
        }
        output.append(text.substring(position));
    }

    public String onOutputCompleted() {
        return output.toString();
    }
}
