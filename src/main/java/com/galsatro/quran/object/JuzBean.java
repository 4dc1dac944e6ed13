package com.galsatro.quran.object;

import com.galsatro.quran.dao.ChaptersDao;

/**
 * One tile of the juz grid: the juz number, its first verse and the surah it starts in.
 */
public class JuzBean {

    private Long id;
    private String ayat;
    private String surahName;
    private ChaptersDao chaptersDao;

    public JuzBean(Long id, String ayat, String surahName, ChaptersDao chaptersDao) {
        this.id = id;
        this.ayat = ayat;
        this.surahName = surahName;
        this.chaptersDao = chaptersDao;
    }

    public Long getId() {
        return id;
    }

    public String getAyat() {
        return ayat;
    }

    public ChaptersDao getChaptersDao() {
        return chaptersDao;
    }
}
