package com.galsatro.quran.dao;

/**
 * Where a juz starts (row of table "juz"): the surah and verse numbers as text, and the surah's
 * name.
 */
public class JuzDao {

    private Long id;
    private String surah;
    private String ayat;
    private String surahName;

    public JuzDao(Long id, String surah, String ayat, String surahName) {
        this.id = id;
        this.surah = surah;
        this.ayat = ayat;
        this.surahName = surahName;
    }

    public JuzDao() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSurah() {
        return surah;
    }

    public void setSurah(String surah) {
        this.surah = surah;
    }

    public String getAyat() {
        return ayat;
    }

    public void setAyat(String ayat) {
        this.ayat = ayat;
    }

    public String getSurahName() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }
}
