/*
 * Serializable pair of a flightId string and a nested SupplierRequest that holds one supplierId.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartDetailBean implements Serializable {

    private String flightId;

    private SupplierRequest supplierRequest;

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public SupplierRequest getSupplierRequest() {
        return supplierRequest;
    }

    public void setSupplierRequest(SupplierRequest supplierRequest) {
        this.supplierRequest = supplierRequest;
    }

    /**
     * SupplierRequest is an inner, non-static class, so each instance is tied to an enclosing
     * CartDetailBean.
     */
    public class SupplierRequest implements Serializable {
        /**
         * Gson reads and writes supplierId under the JSON key "adult", not under its field name.
         */
        @Expose
        @SerializedName("adult")
        private String supplierId;

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }
    }

}
