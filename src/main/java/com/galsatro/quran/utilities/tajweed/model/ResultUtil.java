package com.galsatro.quran.utilities.tajweed.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultUtil {

    public static final ResultUtil INSTANCE = new ResultUtil();

    private ResultUtil() {
    }

    /**
     * Orders the results by position (the longer first where two start together) and cuts each
     * overlap off the later one, so that every character has at most one rule.
     */
    public void sort(List<Result> results) {
        Collections.sort(results, (a, b) -> a.start != b.start ? a.start - b.start : b.end - a.end);
        List<Result> sorted = new ArrayList<>();
        int end = 0;
        for (Result result : results) {
            if (result.end <= end) continue;
            sorted.add(result.start >= end ? result : new Result(result.type, end, result.end));
            end = result.end;
        }
        results.clear();
        results.addAll(sorted);
    }
}
