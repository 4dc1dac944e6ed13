package com.galsatro.quran.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatro.quran.Quran;

/**
 * One verse (row of table "surah"): its surah, verse and juz numbers as text, the Arabic text, the
 * Latin transliteration and the Indonesian translation. It can be passed in a Parcel.
 */
public class SurahDao implements Parcelable {

    private Long id;
    private String surah;
    private String ayat;
    private String juz;
    private String quranText;
    private String tranlasiLatin;
    private String translateIn;

    public SurahDao(Long id, String surah, String ayat, String juz, String quranText, String tranlasiLatin, String translateIn) {
        this.id = id;
        this.surah = surah;
        this.ayat = ayat;
        this.juz = juz;
        this.quranText = quranText;
        this.tranlasiLatin = tranlasiLatin;
        this.translateIn = translateIn;
    }

    public SurahDao() {
    }

    /**
     * Reads in writeToParcel's order; id is preceded by a flag byte, 0 meaning null.
     */
    protected SurahDao(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        surah = in.readString();
        ayat = in.readString();
        juz = in.readString();
        quranText = in.readString();
        tranlasiLatin = in.readString();
        translateIn = in.readString();
    }

    public static final Creator<SurahDao> CREATOR = new Creator<SurahDao>() {
        @Override
        public SurahDao createFromParcel(Parcel in) {
            return new SurahDao(in);
        }

        @Override
        public SurahDao[] newArray(int size) {
            return new SurahDao[size];
        }
    };

    /**
     * The verse's row in table "bookmark" (same id), or null when it has none. It is read through
     * the session each time, so a bookmark saved elsewhere shows at once.
     */
    public BookmarkDao getBookmarkDao() {
        return id == null ? null : Quran.getDaoSession().getBookmarkDaoDao().load(id);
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

    public String getJuz() {
        return juz;
    }

    public void setJuz(String juz) {
        this.juz = juz;
    }

    public String getQuranText() {
        return quranText;
    }

    public void setQuranText(String quranText) {
        this.quranText = quranText;
    }

    public String getTranlasiLatin() {
        return tranlasiLatin;
    }

    public void setTranlasiLatin(String tranlasiLatin) {
        this.tranlasiLatin = tranlasiLatin;
    }

    public String getTranslateIn() {
        return translateIn;
    }

    public void setTranslateIn(String translateIn) {
        this.translateIn = translateIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(surah);
        dest.writeString(ayat);
        dest.writeString(juz);
        dest.writeString(quranText);
        dest.writeString(tranlasiLatin);
        dest.writeString(translateIn);
    }
}
