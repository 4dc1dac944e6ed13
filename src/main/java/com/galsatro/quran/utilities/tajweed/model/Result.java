package com.galsatro.quran.utilities.tajweed.model;

/**
 * Where a tajweed rule applies in a verse: the characters from start (inclusive) to end
 * (exclusive).
 */
public class Result {

    public final TajweedRule type;
    public final int start;
    public final int end;

    public Result(TajweedRule type, int start, int end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }
}
