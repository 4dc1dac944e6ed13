/*
 * Gson model of the order reply, nested as data, then myorder, then a list of Datum, each with a
 * Detail holding price, booking code and Passengers. Every class in the tree is Serializable, and
 * the Lists Gson creates are ArrayLists, so the whole reply can be written out as one object. Gson
 * fills the values and callers read them through getters; Adult.setSeatNumber is the only setter.
 * Boxed fields and lists are null when their key is absent.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.order.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The booked train order: one Datum per leg (0 departure, 1 return) with its price, booking code
 * and passengers. Serializable: it goes to the seat and checkout screens as an extra, and the seat
 * screen writes the new seat numbers into it.
 */
public class OrderTrainResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("checkout")
        @Expose
        private String checkout;
        @SerializedName("myorder")
        @Expose
        private Myorder myorder;

        public String getCheckout() {
            return checkout;
        }

        public Myorder getMyorder() {
            return myorder;
        }
    }

    public static class Myorder implements Serializable {

        @SerializedName("order_id")
        @Expose
        private String orderId;
        /**
         * Boxed Double, null when the key is missing, so unboxing it into a double without a check
         * throws NullPointerException. The same holds for totalTax and Detail.price.
         */
        @SerializedName("total")
        @Expose
        private Double total;
        @SerializedName("total_tax")
        @Expose
        private Double totalTax;
        /**
         * One entry per booked leg. With a single leg only index 0 exists, so reading index 1
         * needs a size check.
         */
        @SerializedName("data")
        @Expose
        private List<Datum> data;

        public String getOrderId() {
            return orderId;
        }

        public Double getTotal() {
            return total;
        }

        public Double getTotalTax() {
            return totalTax;
        }

        public List<Datum> getData() {
            return data;
        }
    }

    public static class Datum implements Serializable {

        /**
         * Same key name as the order_detail_id that ChangeSeatResquest sends.
         */
        @SerializedName("order_detail_id")
        @Expose
        private String orderDetailId;
        @SerializedName("detail")
        @Expose
        private Detail detail;

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public Detail getDetail() {
            return detail;
        }
    }

    public static class Detail implements Serializable {

        @SerializedName("price")
        @Expose
        private Double price;
        @SerializedName("book_code")
        @Expose
        private String bookCode;
        /**
         * Kept as a String. Integer.parseInt turns "1" into 1 but throws NumberFormatException on
         * null or on text that is not a whole number.
         */
        @SerializedName("count_infant")
        @Expose
        private String countInfant;
        @SerializedName("passengers")
        @Expose
        private Passengers passengers;

        public Double getPrice() {
            return price;
        }

        public String getBookCode() {
            return bookCode;
        }

        public String getCountInfant() {
            return countInfant;
        }

        public Passengers getPassengers() {
            return passengers;
        }
    }

    /**
     * Only adult and infant lists are read; this model has no child key.
     */
    public static class Passengers implements Serializable {

        @SerializedName("adult")
        @Expose
        private List<Adult> adult;
        @SerializedName("infant")
        @Expose
        private List<Infant> infant;

        public List<Adult> getAdult() {
            return adult;
        }

        public List<Infant> getInfant() {
            return infant;
        }
    }

    public static class Adult implements Serializable {

        @SerializedName("salutation")
        @Expose
        private String salutation;
        @SerializedName("full_name")
        @Expose
        private String fullName;
        @SerializedName("id_card")
        @Expose
        private String idCard;
        /**
         * "WAGONCODE-WAGONNO-ROW-COLUMN", e.g. "EKS-1-12-A".
         */
        @SerializedName("seat_number")
        @Expose
        private String seatNumber;

        public String getSalutation() {
            return salutation;
        }

        public String getFullName() {
            return fullName;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getSeatNumber() {
            return seatNumber;
        }

        /**
         * Replaces the seat string in place. ChangeSeatResponse returns seats in the same
         * WAGONCODE-WAGONNO-ROW-COLUMN form, e.g. "EKS-1-12-B", so a result string can be stored
         * without reformatting.
         */
        public void setSeatNumber(String seatNumber) {
            this.seatNumber = seatNumber;
        }
    }

    /**
     * Has no seat or id card field, unlike Adult.
     */
    public static class Infant implements Serializable {

        @SerializedName("salutation")
        @Expose
        private String salutation;
        @SerializedName("full_name")
        @Expose
        private String fullName;

        public String getSalutation() {
            return salutation;
        }

        public String getFullName() {
            return fullName;
        }
    }
}
