/*
 * Parcelable value object for one surah's metadata: number, names, aya count, first aya id and
 * type. Boxed Integers are parceled as a presence byte (0 for null, 1 for a value) followed by the
 * int. Strings go through writeString, which carries null itself. The field order sura, surahName,
 * surahIndonesia, surahEnglish, ayaCount, firstAyaId, type must be the same in the Parcel
 * constructor and writeToParcel.
 */
package com.galsatro.quran.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class ChaptersDao implements Parcelable {

    /**
     * Boxed Integer, so it can be null, and the presence byte keeps that null across a Parcel.
     */
    private Integer sura;
    private String surahName;
    private String surahIndonesia;
    private String surahEnglish;
    private Integer ayaCount;
    private Integer firstAyaId;
    private String type;

    /**
     * Trace: sura 2, names "A", "B", "C", ayaCount 286, firstAyaId null, type "t" are read as byte
     * 1, int 2, "A", "B", "C", byte 1, int 286, byte 0, "t".
     */
    protected ChaptersDao(Parcel in) {
        if (in.readByte() == 0) {
            sura = null;
        } else {
            sura = in.readInt();
        }
        surahName = in.readString();
        surahIndonesia = in.readString();
        surahEnglish = in.readString();
        // A null ayaCount costs one byte with no int, so the reader must check the byte before
        // reading a value.
        if (in.readByte() == 0) {
            ayaCount = null;
        } else {
            ayaCount = in.readInt();
        }
        if (in.readByte() == 0) {
            firstAyaId = null;
        } else {
            firstAyaId = in.readInt();
        }
        type = in.readString();
    }

    /**
     * Stores every argument as given, with no checks, so any field may be null.
     */
    public ChaptersDao(Integer sura, String surahName, String surahIndonesia, String surahEnglish, Integer ayaCount, Integer firstAyaId, String type) {
        this.sura = sura;
        this.surahName = surahName;
        this.surahIndonesia = surahIndonesia;
        this.surahEnglish = surahEnglish;
        this.ayaCount = ayaCount;
        this.firstAyaId = firstAyaId;
        this.type = type;
    }

    /**
     * Leaves all fields null for filling through setters.
     */
    public ChaptersDao() {

    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ChaptersDao> CREATOR = new Creator<ChaptersDao>() {
        @Override
        public ChaptersDao createFromParcel(Parcel in) {
            return new ChaptersDao(in);
        }

        @Override
        public ChaptersDao[] newArray(int size) {
            return new ChaptersDao[size];
        }
    };

    public Integer getSura() {
        return sura;
    }

    public void setSura(Integer sura) {
        this.sura = sura;
    }

    public String getSurahName() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public String getSurahIndonesia() {
        return surahIndonesia;
    }

    public void setSurahIndonesia(String surahIndonesia) {
        this.surahIndonesia = surahIndonesia;
    }

    public String getSurahEnglish() {
        return surahEnglish;
    }

    public void setSurahEnglish(String surahEnglish) {
        this.surahEnglish = surahEnglish;
    }

    public Integer getAyaCount() {
        return ayaCount;
    }

    public void setAyaCount(Integer ayaCount) {
        this.ayaCount = ayaCount;
    }

    public Integer getFirstAyaId() {
        return firstAyaId;
    }

    public void setFirstAyaId(Integer firstAyaId) {
        this.firstAyaId = firstAyaId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads. Reordering either side shifts every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sura == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sura);
        }
        // Strings need no presence byte, since writeString and readString already carry null.
        dest.writeString(surahName);
        dest.writeString(surahIndonesia);
        dest.writeString(surahEnglish);
        if (ayaCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ayaCount);
        }
        if (firstAyaId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(firstAyaId);
        }
        dest.writeString(type);
    }
}
