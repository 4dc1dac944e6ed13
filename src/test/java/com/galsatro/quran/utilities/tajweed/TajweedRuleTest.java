package com.galsatro.quran.utilities.tajweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsatro.quran.utilities.tajweed.exporter.HtmlExporter;
import com.galsatro.quran.utilities.tajweed.model.Result;
import com.galsatro.quran.utilities.tajweed.model.ResultUtil;
import com.galsatro.quran.utilities.tajweed.model.TajweedRule;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TajweedRuleTest {

    /** The rules found in the verse, as "rule:letters", in text order. */
    private static List<String> found(String ayah) {
        List<Result> results = new ArrayList<>();
        for (TajweedRule rule : TajweedRule.MADANI_RULES) results.addAll(rule.rule.checkAyah(ayah));
        ResultUtil.INSTANCE.sort(results);
        List<String> found = new ArrayList<>();
        for (Result result : results) found.add(result.type.name + ":" + ayah.substring(result.start, result.end));
        return found;
    }

    @Test
    public void findsEachRuleWhereItAppliesAndNoneWhereTheLetterIsClear() {
        // 2:3: meem with shadda, qaf with sukun, a bare noon before fa (the noon of yu'minuna is voweled)
        assertEquals(List.of("ghunnah:\u0645\u0651\u064E", "qalqalah:قۡ", "ikhfa:ن"),
                found("ٱلَّذِينَ يُؤۡمِنُونَ بِٱلۡغَيۡبِ وَيُقِيمُونَ ٱلصَّلَوٰةَ وَمِمَّا رَزَقۡنَٰهُمۡ يُنفِقُونَ"));
        // 2:2: an open tanween before lam
        assertEquals(List.of("idgham_no_ghunnah:دٗ"), found("ذَٰلِكَ ٱلۡكِتَٰبُ لَا رَيۡبَۛ فِيهِۛ هُدٗى لِّلۡمُتَّقِينَ"));
        // 113:1: a qalqalah letter ending the verse; 104:4: a noon turned to meem before ba
        assertEquals(List.of("qalqalah:قِ"), found("قُلۡ أَعُوذُ بِرَبِّ ٱلۡفَلَقِ"));
        assertEquals(List.of("iqlab:نۢ", "ghunnah:\u0646\u0651\u064E"), found("كَلَّاۖ لَيُنۢبَذَنَّ فِي ٱلۡحُطَمَةِ"));
        // 2:10: meem sakinah into meem, open tanween before fa (ikhfa) and before waw (idgham)
        assertEquals(List.of("idgham_shafawi:م", "ghunnah:\u0645\u0651\u064E", "ikhfa:ضٞ", "idgham_ghunnah:ضٗ", "iqlab:مُۢ"),
                found("فِي قُلُوبِهِم مَّرَضٞ فَزَادَهُمُ ٱللَّهُ مَرَضٗاۖ وَلَهُمۡ عَذَابٌ أَلِيمُۢ بِمَا كَانُواْ يَكۡذِبُونَ"));
        // 2:8: noon before ya across words, a madd, meem sakinah before ba
        assertEquals(List.of("ghunnah:\u0646\u0651\u064E", "idgham_ghunnah:ن", "ghunnah:\u0646\u0651\u064E", "madd:أٓ", "ikhfa_shafawi:م"),
                found("وَمِنَ ٱلنَّاسِ مَن يَقُولُ ءَامَنَّا بِٱللَّهِ وَبِٱلۡيَوۡمِ ٱلۡأٓخِرِ وَمَا هُم بِمُؤۡمِنِينَ"));
        // 1:7: noon and meem with sukun are read clearly: only the madd of ad-dallin
        assertEquals(List.of("madd:\u0627\u0653"), found("صِرَٰطَ ٱلَّذِينَ أَنۡعَمۡتَ عَلَيۡهِمۡ غَيۡرِ ٱلۡمَغۡضُوبِ عَلَيۡهِمۡ وَلَا ٱلضَّآلِّينَ"));
    }

    @Test
    public void overlapsAreCutAndTheHtmlKeepsTheVerse() {
        TajweedRule first = TajweedRule.MADANI_RULES.get(0), second = TajweedRule.MADANI_RULES.get(1);
        List<Result> results = new ArrayList<>(List.of(new Result(second, 2, 5), new Result(first, 3, 4),
                new Result(first, 0, 3), new Result(second, 6, 7)));
        ResultUtil.INSTANCE.sort(results);
        List<String> spans = new ArrayList<>();
        for (Result result : results) spans.add(result.type.name + " " + result.start + "-" + result.end);
        assertEquals(List.of(first.name + " 0-3", second.name + " 3-5", second.name + " 6-7"), spans);

        String ayah = "ذَٰلِكَ ٱلۡكِتَٰبُ لَا رَيۡبَۛ فِيهِۛ هُدٗى لِّلۡمُتَّقِينَ";
        HtmlExporter exporter = new HtmlExporter();
        List<Result> found = new ArrayList<>();
        for (TajweedRule rule : TajweedRule.MADANI_RULES) found.addAll(rule.rule.checkAyah(ayah));
        ResultUtil.INSTANCE.sort(found);
        exporter.export(ayah, found);
        String html = exporter.onOutputCompleted();
        assertEquals(ayah, html.replaceAll("<[^>]+>", ""));
        assertTrue(html.contains("<font color=\"#169200\">دٗ</font>ى"));
    }
}
