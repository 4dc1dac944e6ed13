package com.galsatro.anipaymodule.pojos.anipay.transaction.remittance.cek_status.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a remittance status check. Both fields are Strings keyed exactly "customer_data" and
 * "trxid"; a key missing from the JSON leaves its field null, not empty.
 */
public class DataStatusRemittanceAnipay {
    @SerializedName("customer_data")
    @Expose
    private String customerData;
    @SerializedName("trxid")
    @Expose
    private String trxid;

    /**
     * No args constructor for use in serialization
     */
    public DataStatusRemittanceAnipay() {
    }

    /**
     * @return
     * The customerData
     */
    public String getCustomerData() {
        return customerData;
    }

    /**
     * @param customerData The customer_data
     */
    public void setCustomerData(String customerData) {
        this.customerData = customerData;
    }

    /**
     * @return
     * The trxid
     */
    public String getTrxid() {
        return trxid;
    }

    /**
     * @param trxid The trxid
     */
    public void setTrxid(String trxid) {
        this.trxid = trxid;
    }

}
