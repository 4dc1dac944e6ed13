/*
 * The class holds plain state with no logic, and every field has a getter and setter. Being
 * Serializable is what lets it travel inside the broadcast's bundle.
 */
package com.galsatro.anipaymodule.bean;

import java.io.Serializable;

/**
 * A prayer-time alarm, carried to AlarmReceiver in the broadcast's bundle. time is in epoch
 * milliseconds; enabled means the adzan sounds.
 */
public class AlarmBean implements Serializable {
    private int id;
    /**
     * Epoch milliseconds: 0 means the epoch itself, not "unset".
     */
    private long time;
    private String nama;
    private String label;
    private String lokasi;
    /**
     * Defaults to false until setEnabled(true) is called, so a new alarm stays silent until it is
     * switched on.
     */
    private boolean enabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLokasi() {
        return lokasi;
    }

    public void setLokasi(String lokasi) {
        this.lokasi = lokasi;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
