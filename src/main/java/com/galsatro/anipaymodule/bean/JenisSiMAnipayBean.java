/*
 * Serializable pair of a SIM type label and its id. toString shows only the label, while equality
 * needs both fields to match.
 */
package com.galsatro.anipaymodule.bean;

import java.io.Serializable;

public class JenisSiMAnipayBean implements Serializable {
    private String jenisSim;
    private String idSim;

    public JenisSiMAnipayBean(String jenisSim, String idSim) {
        setJenisSim(jenisSim);
        setIdSim(idSim);
    }

    public String getJenisSim() {
        return jenisSim;
    }

    public void setJenisSim(String jenisSim) {
        this.jenisSim = jenisSim;
    }

    public String getIdSim() {
        return idSim;
    }

    public void setIdSim(String idSim) {
        this.idSim = idSim;
    }

    @Override
    public String toString() {
        return jenisSim;
    }

    /**
     * Calls getJenisSim and getIdSim on the other object, so that object's fields must be
     * non-null. Any argument that is not this bean, including null, returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof JenisSiMAnipayBean) {
            JenisSiMAnipayBean p = (JenisSiMAnipayBean) o;
            return p.getJenisSim().equals(jenisSim) && p.getIdSim().equals(idSim);
        }
        return false;
    }

    /**
     * Combines the two field hashes with the usual multiplier of 31 and counts a null field as 0.
     * For example, a null idSim gives 31 times the jenisSim hash.
     */
    @Override
    public int hashCode() {
        int result = jenisSim != null ? jenisSim.hashCode() : 0;
        result = 31 * result + (idSim != null ? idSim.hashCode() : 0);
        return result;
    }
}
