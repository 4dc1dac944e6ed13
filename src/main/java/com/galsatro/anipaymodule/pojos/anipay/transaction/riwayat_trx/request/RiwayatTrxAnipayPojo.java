/*
 * Request body for the transaction history call: the caller sets the fields of one query through
 * the setters, then Gson writes them under the snake_case keys shown. With setters only, the
 * object is built and sent but never read back in Java.
 */
package com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RiwayatTrxAnipayPojo {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("date_from")
    @Expose
    private String dateFrom;
    @SerializedName("date_to")
    @Expose
    private String dateTo;
    @SerializedName("field")
    @Expose
    private String field;
    @SerializedName("keyword")
    @Expose
    private String keyword;
    /**
     * limit and offset are Strings, so setLimit("20") goes out as "limit":"20", quoted and not a
     * JSON number; nothing here checks that the value is numeric.
     */
    @SerializedName("limit")
    @Expose
    private String limit;
    @SerializedName("offset")
    @Expose
    private String offset;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
