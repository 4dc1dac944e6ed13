/*
 * Entity for one row of the bookmark table mapped by BookmarkDaoDao, also Parcelable so it can
 * travel in Bundles and Intents. Each boxed number is parceled as a presence byte (0 for null, 1
 * for a value) followed by the value. notes goes through writeString. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, or every later field shifts.
 */
package com.galsatro.quran.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class BookmarkDao implements Parcelable {

    /**
     * Null until stored. BookmarkDaoDao uses null to let the database assign the id and copies the
     * new row id back after insert.
     */
    private Long id;
    /**
     * Integer flags kept as they are in INTEGER columns. No range is enforced here.
     */
    private Integer isNote;
    private Integer isChecked;
    private Integer isFavorite;
    private String notes;

    public BookmarkDao(Long id, Integer isNote, Integer isChecked, Integer isFavorite, String notes) {
        this.id = id;
        this.isNote = isNote;
        this.isChecked = isChecked;
        this.isFavorite = isFavorite;
        this.notes = notes;
    }

    /**
     * Leaves every field null, the same state readEntity fills through setters.
     */
    public BookmarkDao() {
    }

    /**
     * Trace: id 7, isNote null, isChecked 1, isFavorite 0, notes "a" are read as byte 1, long 7,
     * byte 0, byte 1, int 1, byte 1, int 0, string "a".
     */
    protected BookmarkDao(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            isNote = null;
        } else {
            isNote = in.readInt();
        }
        if (in.readByte() == 0) {
            isChecked = null;
        } else {
            isChecked = in.readInt();
        }
        if (in.readByte() == 0) {
            isFavorite = null;
        } else {
            isFavorite = in.readInt();
        }
        notes = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BookmarkDao> CREATOR = new Creator<BookmarkDao>() {
        @Override
        public BookmarkDao createFromParcel(Parcel in) {
            return new BookmarkDao(in);
        }

        @Override
        public BookmarkDao[] newArray(int size) {
            return new BookmarkDao[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIsNote() {
        return isNote;
    }

    public void setIsNote(Integer isNote) {
        this.isNote = isNote;
    }

    public Integer getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    public Integer getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Integer isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is id, isNote, isChecked, isFavorite, notes, and the Parcel constructor mirrors it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (isNote == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isNote);
        }
        if (isChecked == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isChecked);
        }
        if (isFavorite == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isFavorite);
        }
        // No presence byte here, because writeString and readString already carry null.
        dest.writeString(notes);
    }
}
