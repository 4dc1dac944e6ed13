/*
 * Builds the body of a BMT admin list query: the method code, the admin's noregAdminBmt, a page
 * window and a search term. It has setters only, and Gson reads the fields directly when
 * serializing.
 */
package com.galsatro.anipaymodule.pojos.anipay.bmtadmin.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BmtListRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("noregAdminBmt")
    @Expose
    private String noregAdminBmt;
    /**
     * Paging goes out as JSON strings. setLimit("20") with setOffset("40") sends
     * "limit":"20","offset":"40". A setter never called leaves null, which Gson omits by default.
     */
    @SerializedName("limit")
    @Expose
    private String limit;
    @SerializedName("offset")
    @Expose
    private String offset;
    @SerializedName("search")
    @Expose
    private String search;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNoregAdminBmt(String noregAdminBmt) {
        this.noregAdminBmt = noregAdminBmt;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
