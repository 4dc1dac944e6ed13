package com.galsatro.quran.utilities.tajweed.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A tajweed rule: its name, the colour it is shown in, and the Rule that finds where it applies in
 * a verse of Uthmani text (as in the Madinah mushaf encoding: a noon with no mark and an open
 * tanween are assimilated or hidden, a noon with a sukun is pronounced clearly).
 */
public class TajweedRule {

    public interface Rule {
        List<Result> checkAyah(String ayah);
    }

    private static final String MARK = "[\\u064B-\\u065F\\u0670\\u06D6-\\u06ED]";
    /** A noon sakinah written bare, or a letter carrying an open tanween. */
    private static final String NUN = "(?:\\u0646(?!" + MARK + ")|[\\u0621-\\u064A]\\u0651?[\\u0656\\u0657\\u065E])";

    /** Matches before the next letter (past spaces, the alef after a tanween and pause signs). */
    private static String before(String letters) {
        return "(?=[ \\u0627\\u0649\\u06D6-\\u06DC]*[" + letters + "])";
    }

    public static final List<TajweedRule> MADANI_RULES = Arrays.asList(
            new TajweedRule("ghunnah", "#FF7E1E", "[\\u0646\\u0645][\\u064B-\\u0650]?\\u0651[\\u064B-\\u0650\\u0656\\u0657\\u065E]?"),
            new TajweedRule("qalqalah", "#DD0008", "[\\u0642\\u0637\\u0628\\u062C\\u062F](?:\\u06E1|" + MARK + "*$)"),
            new TajweedRule("ikhfa", "#9400A8", NUN + before("\\u062A\\u062B\\u062C\\u062F\\u0630\\u0632\\u0633\\u0634\\u0635\\u0636\\u0637\\u0638\\u0641\\u0642\\u0643")),
            new TajweedRule("idgham_ghunnah", "#169777", NUN + before("\\u064A\\u0646\\u0645\\u0648")),
            new TajweedRule("idgham_no_ghunnah", "#169200", NUN + before("\\u0644\\u0631")),
            new TajweedRule("iqlab", "#26BFFD", "[\\u0621-\\u064A][\\u064B-\\u0651]*[\\u06E2\\u06ED]"),
            new TajweedRule("ikhfa_shafawi", "#D500B7", "\\u0645(?!" + MARK + ")(?= \\u0628)"),
            new TajweedRule("idgham_shafawi", "#58B800", "\\u0645(?!" + MARK + ")(?= \\u0645)"),
            new TajweedRule("madd", "#537FFF", "[\\u0621-\\u064A\\u0671]" + MARK + "*?\\u0653"));

    public final String name;
    public final String color;
    public final Rule rule;

    private TajweedRule(String name, String color, String regex) {
        this.name = name;
        this.color = color;
        Pattern pattern = Pattern.compile(regex);
        this.rule = ayah -> {
            List<Result> results = new ArrayList<>();
            Matcher matcher = pattern.matcher(ayah);
            while (matcher.find()) results.add(new Result(this, matcher.start(), matcher.end()));
            return results;
        };
    }
}
