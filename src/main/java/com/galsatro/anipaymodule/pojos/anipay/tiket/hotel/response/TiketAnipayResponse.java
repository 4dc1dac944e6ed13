/*
 * Decodes the replies of several ticket calls into one shape, so one Gson type serves them all.
 * Under "data" sit a token, a result list, a checkout string, an order id, a grand total and a
 * myorder block. Each reply fills only the keys it sends and Gson leaves the rest null; a reply
 * with just a token decodes with result, checkout, orderId, grandTotal and myorder all null. Every
 * nested class is static and Serializable, so the whole tree, or one ResultDataAnipay from the
 * list, can go through Java serialization.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Decoded reply of the ticket calls that share one shape: the token, the station and hotel search
 * results, the hotel order (myorder, checkout) and the payment (order id, grand total).
 * Serializable: the hotel checkout gets it as an extra, and a hotel of the search results goes to
 * the detail screen.
 */
public class TiketAnipayResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * A caller must know which call produced the reply to know which getters hold values; nothing
     * in the class records that.
     */
    public static class Data implements Serializable {

        @SerializedName("token")
        @Expose
        private String token;
        /**
         * Shared by two kinds of item: station rows and hotel rows both decode into
         * ResultDataAnipay, each filling only the keys its reply sends.
         */
        @SerializedName("result")
        @Expose
        private List<ResultDataAnipay> result;
        @SerializedName("checkout")
        @Expose
        private String checkout;
        /**
         * order_id and grand_total repeat the keys of CheckoutPaymentResponse, so a payment reply
         * decodes to the same two values with either class.
         */
        @SerializedName("order_id")
        @Expose
        private String orderId;
        @SerializedName("grand_total")
        @Expose
        private String grandTotal;
        @SerializedName("myorder")
        @Expose
        private Myorder myorder;

        public String getToken() {
            return token;
        }

        public List<ResultDataAnipay> getResult() {
            return result;
        }

        public String getCheckout() {
            return checkout;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public Myorder getMyorder() {
            return myorder;
        }
    }

    public static class Myorder implements Serializable {

        /**
         * Boxed Doubles: a missing total or total_tax decodes to null, and unboxing that into a
         * double throws NullPointerException.
         */
        @SerializedName("total")
        @Expose
        private Double total;
        @SerializedName("total_tax")
        @Expose
        private Double totalTax;
        /**
         * The key "data" again, now inside myorder, so order lines sit at data.myorder.data[i].
         */
        @SerializedName("data")
        @Expose
        private List<MyorderData> data;

        public Double getTotal() {
            return total;
        }

        public Double getTotalTax() {
            return totalTax;
        }

        public List<MyorderData> getData() {
            return data;
        }
    }

    /**
     * One order line; its order_detail_id is the value DeleteOrderRequest sends under the same
     * key.
     */
    public static class MyorderData implements Serializable {

        @SerializedName("order_detail_id")
        @Expose
        private String orderDetailId;
        @SerializedName("order_name")
        @Expose
        private String orderName;
        @SerializedName("order_name_detail")
        @Expose
        private String orderNameDetail;
        /**
         * Each line brings its own delete_uri string; nothing in this class builds or checks it.
         */
        @SerializedName("delete_uri")
        @Expose
        private String deleteUri;
        @SerializedName("detail")
        @Expose
        private OrderDetail detail;

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getOrderNameDetail() {
            return orderNameDetail;
        }

        public String getDeleteUri() {
            return deleteUri;
        }

        public OrderDetail getDetail() {
            return detail;
        }
    }

    /**
     * Dates, rooms and nights are kept as strings, while price_per_night decodes as a Double that
     * is null when absent; any arithmetic with nights needs it parsed first.
     */
    public static class OrderDetail implements Serializable {

        @SerializedName("startdate")
        @Expose
        private String startdate;
        @SerializedName("enddate")
        @Expose
        private String enddate;
        @SerializedName("rooms")
        @Expose
        private String rooms;
        @SerializedName("nights")
        @Expose
        private String nights;
        @SerializedName("price_per_night")
        @Expose
        private Double pricePerNight;

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getRooms() {
            return rooms;
        }

        public String getNights() {
            return nights;
        }

        public Double getPricePerNight() {
            return pricePerNight;
        }
    }

    /**
     * A train station (city, station, code, position) or a hotel of the search results.
     */
    public static class ResultDataAnipay implements Serializable {

        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("station_name")
        @Expose
        private String stationName;
        @SerializedName("station_code")
        @Expose
        private String stationCode;
        /**
         * Coordinates arrive as strings, so any map use must parse them; an unparsable or null
         * value fails at that point, not during decoding.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        /**
         * Hotel fields start here; star_rating, price, total_price and rating are all strings, so
         * numeric comparison needs parsing, since as text "900" sorts after "1000".
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("star_rating")
        @Expose
        private String starRating;
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("total_price")
        @Expose
        private String totalPrice;
        @SerializedName("business_uri")
        @Expose
        private String businessUri;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("regional")
        @Expose
        private String regional;
        @SerializedName("photo_primary")
        @Expose
        private String photoPrimary;
        @SerializedName("rating")
        @Expose
        private String rating;
        /**
         * An object, not a string: review_count and image_url come nested under
         * tripadvisor_avg_rating, and the whole object is null when the key is absent.
         */
        @SerializedName("tripadvisor_avg_rating")
        @Expose
        private TripadvisorAvgRating tripadvisorAvgRating;

        public String getCityName() {
            return cityName;
        }

        public String getStationName() {
            return stationName;
        }

        public String getStationCode() {
            return stationCode;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getStarRating() {
            return starRating;
        }

        public String getPrice() {
            return price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getBusinessUri() {
            return businessUri;
        }

        public String getAddress() {
            return address;
        }

        public String getRegional() {
            return regional;
        }

        public String getPhotoPrimary() {
            return photoPrimary;
        }

        public String getRating() {
            return rating;
        }

        public TripadvisorAvgRating getTripadvisorAvgRating() {
            return tripadvisorAvgRating;
        }
    }

    /**
     * Serializable like its parent row, so a hotel row keeps its rating when put through Java
     * serialization; review_count stays a string.
     */
    public static class TripadvisorAvgRating implements Serializable {

        @SerializedName("review_count")
        @Expose
        private String reviewCount;
        @SerializedName("image_url")
        @Expose
        private String imageUrl;

        public String getReviewCount() {
            return reviewCount;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
