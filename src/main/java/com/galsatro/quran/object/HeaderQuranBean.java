/*
 * Holds four display strings fixed at construction; there are no setters.
 */
package com.galsatro.quran.object;

/**
 * The title row at the top of a surah in the reader.
 */
public class HeaderQuranBean {

    /**
     * Held as a String, so the count is shown as given and never computed.
     */
    private String ayatCount;
    private String surahName;
    private String type;
    private String translateSurah;

    /**
     * The order is count, name, type, translation; since all four are Strings, swapping two still
     * compiles.
     */
    public HeaderQuranBean(String ayatCount, String surahName, String type, String translateSurah) {
        this.ayatCount = ayatCount;
        this.surahName = surahName;
        this.type = type;
        this.translateSurah = translateSurah;
    }

    public String getAyatCount() {
        return ayatCount;
    }

    public String getSurahName() {
        return surahName;
    }

    public String getType() {
        return type;
    }

    public String getTranslateSurah() {
        return translateSurah;
    }
}
