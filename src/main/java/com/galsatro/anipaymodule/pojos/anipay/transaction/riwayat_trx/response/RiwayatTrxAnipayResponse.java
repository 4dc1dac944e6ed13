/*
 * Holds one reply of transaction history as Gson parses it: status is the reply's status string,
 * and data2 is the list of transactions, each a DataRiwayatTrxAnipay. Entries are an inner,
 * non-static class, so each keeps a hidden reference to the RiwayatTrxAnipayResponse it belongs
 * to. Java serialization of one entry therefore also writes that enclosing response, with its
 * status and whole data2 list. Some entry fields have setters so an entry can be filled in by
 * hand, while others are set only by parsing.
 */
package com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RiwayatTrxAnipayResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The list comes from the JSON key "data2"; when the reply lacks it this stays null, so check
     * for null before looping over getData2().
     */
    @SerializedName("data2")
    @Expose
    private List<DataRiwayatTrxAnipay> data2;

    public String getStatus() {
        return status;
    }

    public List<DataRiwayatTrxAnipay> getData2() {
        return data2;
    }

    /** Inner class: DetailRiwayatActivity builds one with {@code new RiwayatTrxAnipayResponse().new DataRiwayatTrxAnipay()}. */
    public class DataRiwayatTrxAnipay implements Serializable {

        @SerializedName("produk")
        @Expose
        private String produk;
        @SerializedName("kodeProduk")
        @Expose
        private String kodeProduk;
        @SerializedName("jenisProduk")
        @Expose
        private String jenisProduk;
        @SerializedName("dateTransaction")
        @Expose
        private String dateTransaction;
        @SerializedName("traceNo")
        @Expose
        private String traceNo;
        @SerializedName("billingCode")
        @Expose
        private String billingCode;
        @SerializedName("tidTransaction")
        @Expose
        private String tidTransaction;
        /**
         * Amounts and balances are kept as the text received, so any formatting or arithmetic is
         * left to the caller after it parses the string.
         */
        @SerializedName("billAmount")
        @Expose
        private String billAmount;
        @SerializedName("saldoAwal")
        @Expose
        private String saldoAwal;
        @SerializedName("saldoAkhir")
        @Expose
        private String saldoAkhir;
        @SerializedName("debit")
        @Expose
        private String debit;
        @SerializedName("trxCode")
        @Expose
        private String trxCode;
        @SerializedName("trx_desc")
        @Expose
        private String trxDesc;
        @SerializedName("namaLoket")
        @Expose
        private String namaLoket;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("reff_id")
        @Expose
        private String reffId;
        @SerializedName("respon_flag")
        @Expose
        private String responFlag;
        @SerializedName("col1")
        @Expose
        private String col1;
        @SerializedName("col3")
        @Expose
        private String col3;
        @SerializedName("col7")
        @Expose
        private String col7;
        @SerializedName("url_tiket_pdf")
        @Expose
        private String urlTiketPdf;

        /**
         * Setters exist for fifteen fields; kodeProduk, debit, name, reffId, col7 and urlTiketPdf
         * have only getters, so an entry filled through setters rather than by Gson returns null
         * for those six.
         */
        public String getProduk() {
            return produk;
        }

        public void setProduk(String produk) {
            this.produk = produk;
        }

        public String getKodeProduk() {
            return kodeProduk;
        }

        public String getJenisProduk() {
            return jenisProduk;
        }

        public void setJenisProduk(String jenisProduk) {
            this.jenisProduk = jenisProduk;
        }

        public String getDateTransaction() {
            return dateTransaction;
        }

        public void setDateTransaction(String dateTransaction) {
            this.dateTransaction = dateTransaction;
        }

        public String getTraceNo() {
            return traceNo;
        }

        public void setTraceNo(String traceNo) {
            this.traceNo = traceNo;
        }

        public String getBillingCode() {
            return billingCode;
        }

        public void setBillingCode(String billingCode) {
            this.billingCode = billingCode;
        }

        public String getTidTransaction() {
            return tidTransaction;
        }

        public void setTidTransaction(String tidTransaction) {
            this.tidTransaction = tidTransaction;
        }

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
        }

        public String getSaldoAwal() {
            return saldoAwal;
        }

        public void setSaldoAwal(String saldoAwal) {
            this.saldoAwal = saldoAwal;
        }

        public String getSaldoAkhir() {
            return saldoAkhir;
        }

        public void setSaldoAkhir(String saldoAkhir) {
            this.saldoAkhir = saldoAkhir;
        }

        public String getDebit() {
            return debit;
        }

        public String getTrxCode() {
            return trxCode;
        }

        public void setTrxCode(String trxCode) {
            this.trxCode = trxCode;
        }

        public String getTrxDesc() {
            return trxDesc;
        }

        public void setTrxDesc(String trxDesc) {
            this.trxDesc = trxDesc;
        }

        public String getNamaLoket() {
            return namaLoket;
        }

        public void setNamaLoket(String namaLoket) {
            this.namaLoket = namaLoket;
        }

        public String getName() {
            return name;
        }

        public String getReffId() {
            return reffId;
        }

        public String getResponFlag() {
            return responFlag;
        }

        public void setResponFlag(String responFlag) {
            this.responFlag = responFlag;
        }

        public String getCol1() {
            return col1;
        }

        public void setCol1(String col1) {
            this.col1 = col1;
        }

        public String getCol3() {
            return col3;
        }

        public void setCol3(String col3) {
            this.col3 = col3;
        }

        public String getCol7() {
            return col7;
        }

        /**
         * Returns the "url_tiket_pdf" string as received; nothing here checks that it is present
         * or well formed.
         */
        public String getUrlTiketPdf() {
            return urlTiketPdf;
        }
    }
}
