/*
 * Decodes a checkout payment reply: Gson reads the order_id and grand_total keys under "data" into
 * two strings.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The order to pay: its id and grand total.
 */
public class CheckoutPaymentResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("order_id")
        @Expose
        private String orderId;
        /**
         * A string, not a number, so the total keeps whatever formatting the server sent and must
         * be parsed before any arithmetic.
         */
        @SerializedName("grand_total")
        @Expose
        private String grandTotal;

        public String getOrderId() {
            return orderId;
        }

        public String getGrandTotal() {
            return grandTotal;
        }
    }
}
