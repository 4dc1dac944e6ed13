/*
 * Gson model of the flight add-order reply, nested as data with the cart id, then an inner data
 * object with the booked details, option data, passenger form and an insurance flag. Each Detail
 * pairs a departure date with its flights. Each flight (ItemDetail) goes down to per-leg Schedules
 * with airline, airports, transit wait, baggage and facilities. OptionData offers the departure
 * and return baggage choices and the phone area codes, and PassengerForm gives the adult, child
 * and infant counts. Every class is Serializable and exposes only getters, so once Gson fills the
 * tree it is read, not changed.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The flight cart: its id, the booked flights with their fares, the options (extra baggage, phone
 * area codes) and the passenger form. Serializable, like the flight (ItemDetail) and the cart
 * data: they go between the flight screens as extras.
 */
public class AddOrderPesawatResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Outer layer: the cart id plus a second object of type Data_, both under keys named data, so
     * the contents are read as reply.getData().getData().
     */
    public static class Data implements Serializable {

        @SerializedName("cart_id")
        @Expose
        private String cartId;
        @SerializedName("data")
        @Expose
        private Data_ data;

        public String getCartId() {
            return cartId;
        }

        public Data_ getData() {
            return data;
        }
    }

    /**
     * Each of its four parts is null when its key is absent, so check before reading details or
     * options.
     */
    public static class Data_ implements Serializable {

        @SerializedName("details")
        @Expose
        private List<Detail> details;
        @SerializedName("option_data")
        @Expose
        private OptionData optionData;
        @SerializedName("passenger_form")
        @Expose
        private PassengerForm passengerForm;
        /**
         * Boxed Boolean, null when absent. Test it with Boolean.TRUE.equals(...) rather than
         * unboxing, which throws NullPointerException on null.
         */
        @SerializedName("insurance_available")
        @Expose
        private Boolean insuranceAvailable;

        public List<Detail> getDetails() {
            return details;
        }

        public OptionData getOptionData() {
            return optionData;
        }

        public PassengerForm getPassengerForm() {
            return passengerForm;
        }

        public Boolean getInsuranceAvailable() {
            return insuranceAvailable;
        }
    }

    public static class Detail implements Serializable {

        /**
         * yyyy-MM-dd
         */
        @SerializedName("departure_date")
        @Expose
        private String departureDate;
        /**
         * One ItemDetail per flight on this date, each with its own schedules and fareDetail.
         */
        @SerializedName("item_details")
        @Expose
        private List<ItemDetail> itemDetails;
        /**
         * Fares listed at date level, apart from the fareDetail each ItemDetail carries.
         */
        @SerializedName("fare_details")
        @Expose
        private List<FareDetail> fareDetails;

        public String getDepartureDate() {
            return departureDate;
        }

        public List<ItemDetail> getItemDetails() {
            return itemDetails;
        }

        public List<FareDetail> getFareDetails() {
            return fareDetails;
        }
    }

    public static class OptionData implements Serializable {

        /**
         * The departure list uses the ReturnBaggage type too, so both sides share one option
         * class.
         */
        @SerializedName("departure_baggage")
        @Expose
        private List<ReturnBaggage> departureBaggage;
        @SerializedName("return_baggage")
        @Expose
        private List<ReturnBaggage> returnBaggage;
        /**
         * Declared ArrayList, while the other lists here are List; Gson fills both kinds with an
         * ArrayList.
         */
        @SerializedName("area_code")
        @Expose
        private ArrayList<AreaCode> areaCode;

        public List<ReturnBaggage> getDepartureBaggage() {
            return departureBaggage;
        }

        public List<ReturnBaggage> getReturnBaggage() {
            return returnBaggage;
        }

        public ArrayList<AreaCode> getAreaCode() {
            return areaCode;
        }
    }

    public static class PassengerForm implements Serializable {

        /**
         * Boxed Integer counts, null when the key is missing. Using one unchecked as a loop bound,
         * as in i < getCountAdult(), throws NullPointerException on unboxing.
         */
        @SerializedName("count_adult")
        @Expose
        private Integer countAdult;
        @SerializedName("count_child")
        @Expose
        private Integer countChild;
        @SerializedName("count_infant")
        @Expose
        private Integer countInfant;

        public Integer getCountAdult() {
            return countAdult;
        }

        public Integer getCountChild() {
            return countChild;
        }

        public Integer getCountInfant() {
            return countInfant;
        }
    }

    /**
     * One flight, direct or with transits (one Schedule per leg).
     */
    public static class ItemDetail implements Serializable {

        /**
         * Same key name as the flight_id that AddOrderPesawatRequest sends.
         */
        @SerializedName("flight_id")
        @Expose
        private String flightId;
        @SerializedName("cabin_class")
        @Expose
        private String cabinClass;
        /**
         * Primitive int, so 0 when the key is missing or null; nothing here ties it to the size of
         * schedules.
         */
        @SerializedName("total_transit")
        @Expose
        private int totalTransit;
        /**
         * Airline for the whole flight; each Schedule also names the airline of its own leg.
         */
        @SerializedName("marketing_airline")
        @Expose
        private Airline marketingAirline;
        @SerializedName("departure")
        @Expose
        private Departure departure;
        @SerializedName("arrival")
        @Expose
        private Arrival arrival;
        @SerializedName("fare_detail")
        @Expose
        private FareDetail fareDetail;
        /**
         * With one Schedule per leg, a direct flight has one entry and a two-leg flight has two;
         * null when the key is absent.
         */
        @SerializedName("schedules")
        @Expose
        private List<Schedule> schedules;

        public String getFlightId() {
            return flightId;
        }

        public String getCabinClass() {
            return cabinClass;
        }

        public int getTotalTransit() {
            return totalTransit;
        }

        public Airline getMarketingAirline() {
            return marketingAirline;
        }

        public Departure getDeparture() {
            return departure;
        }

        public Arrival getArrival() {
            return arrival;
        }

        public FareDetail getFareDetail() {
            return fareDetail;
        }

        public List<Schedule> getSchedules() {
            return schedules;
        }
    }

    public static class Airline implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("code")
        @Expose
        private String code;
        /**
         * A String; this class neither loads nor checks it.
         */
        @SerializedName("url_icon")
        @Expose
        private String urlIcon;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getUrlIcon() {
            return urlIcon;
        }
    }

    /**
     * Departure and Arrival have the same six fields but are separate classes, so one can't be
     * assigned where the other is expected.
     */
    public static class Departure implements Serializable {

        @SerializedName("airport_name")
        @Expose
        private String airportName;
        @SerializedName("airport_code")
        @Expose
        private String airportCode;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("city_code")
        @Expose
        private String cityCode;
        /**
         * yyyy-MM-dd
         */
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * HH:mm
         */
        @SerializedName("time")
        @Expose
        private String time;

        public String getAirportName() {
            return airportName;
        }

        public String getAirportCode() {
            return airportCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }

    public static class Arrival implements Serializable {

        @SerializedName("airport_name")
        @Expose
        private String airportName;
        @SerializedName("airport_code")
        @Expose
        private String airportCode;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("city_code")
        @Expose
        private String cityCode;
        /**
         * yyyy-MM-dd
         */
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * HH:mm
         */
        @SerializedName("time")
        @Expose
        private String time;

        public String getAirportName() {
            return airportName;
        }

        public String getAirportCode() {
            return airportCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * A fare total is reached as getFares().get(i).getTotalFare().getTotal(), and any step on that
     * path can be null.
     */
    public static class FareDetail implements Serializable {

        @SerializedName("fares")
        @Expose
        private List<Fare> fares;

        public List<Fare> getFares() {
            return fares;
        }
    }

    public static class Fare implements Serializable {

        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("supplier_id")
        @Expose
        private String supplierId;
        @SerializedName("total_fare")
        @Expose
        private TotalFare totalFare;

        public String getCurrency() {
            return currency;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public TotalFare getTotalFare() {
            return totalFare;
        }
    }

    public static class TotalFare implements Serializable {

        /**
         * Boxed Integer with no fractional part, null when absent. Summing totals in an int wraps
         * past 2,147,483,647, so use a long for large sums: three fares of 900,000,000 add up to
         * 2,700,000,000.
         */
        @SerializedName("total")
        @Expose
        private Integer total;

        public Integer getTotal() {
            return total;
        }
    }

    /**
     * One leg of a flight. Only transitTime is documented as null, on the last leg, but any boxed
     * field or object can be null when its key is missing.
     */
    public static class Schedule implements Serializable {

        @SerializedName("flight_number")
        @Expose
        private String flightNumber;
        @SerializedName("cabin_class")
        @Expose
        private String cabinClass;
        @SerializedName("airline")
        @Expose
        private Airline airline;
        /**
         * Reuses Departure and Arrival, so each leg has the same airport, city, date and time
         * fields as the flight as a whole.
         */
        @SerializedName("departure_detail")
        @Expose
        private Departure departureDetail;
        @SerializedName("arrival_detail")
        @Expose
        private Arrival arrivalDetail;
        /**
         * The wait before the next leg; null on the last one.
         */
        @SerializedName("transit_time")
        @Expose
        private TransitTime transitTime;
        @SerializedName("baggage")
        @Expose
        private Baggage baggage;
        @SerializedName("facilities_value")
        @Expose
        private FacilitiesValue facilitiesValue;

        public String getFlightNumber() {
            return flightNumber;
        }

        public String getCabinClass() {
            return cabinClass;
        }

        public Airline getAirline() {
            return airline;
        }

        public Departure getDepartureDetail() {
            return departureDetail;
        }

        public Arrival getArrivalDetail() {
            return arrivalDetail;
        }

        public TransitTime getTransitTime() {
            return transitTime;
        }

        public Baggage getBaggage() {
            return baggage;
        }

        public FacilitiesValue getFacilitiesValue() {
            return facilitiesValue;
        }
    }

    /**
     * Day, hour and minute are separate primitive ints, each 0 when missing. Total minutes are
     * day*1440 + hour*60 + minute, e.g. 0 days, 2 hours, 35 minutes is 155.
     */
    public static class TransitTime implements Serializable {

        @SerializedName("day")
        @Expose
        private int day;
        @SerializedName("hour")
        @Expose
        private int hour;
        @SerializedName("minute")
        @Expose
        private int minute;

        public int getDay() {
            return day;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }
    }

    public static class Baggage implements Serializable {

        /**
         * Boxed Boolean, null when absent; Boolean.TRUE.equals avoids the NullPointerException
         * that unboxing null throws.
         */
        @SerializedName("additional_baggage")
        @Expose
        private Boolean additionalBaggage;
        @SerializedName("check_in")
        @Expose
        private CheckIn checkIn;

        public Boolean getAdditionalBaggage() {
            return additionalBaggage;
        }

        public CheckIn getCheckIn() {
            return checkIn;
        }
    }

    /**
     * An amount split from its unit: qty is a boxed Integer, null when absent, and measurement is
     * the unit text.
     */
    public static class CheckIn implements Serializable {

        @SerializedName("qty")
        @Expose
        private Integer qty;
        @SerializedName("measurement")
        @Expose
        private String measurement;

        public Integer getQty() {
            return qty;
        }

        public String getMeasurement() {
            return measurement;
        }
    }

    /**
     * Four boxed Booleans. A missing key leaves null, which is neither true nor false, so test
     * with Boolean.TRUE.equals.
     */
    public static class FacilitiesValue implements Serializable {

        @SerializedName("entertainment")
        @Expose
        private Boolean entertainment;
        @SerializedName("meal")
        @Expose
        private Boolean meal;
        @SerializedName("usb")
        @Expose
        private Boolean usb;
        @SerializedName("wifi")
        @Expose
        private Boolean wifi;

        public Boolean getEntertainment() {
            return entertainment;
        }

        public Boolean getMeal() {
            return meal;
        }

        public Boolean getUsb() {
            return usb;
        }

        public Boolean getWifi() {
            return wifi;
        }
    }

    /**
     * An extra baggage option, e.g. label "20 kg", value "20".
     */
    public static class ReturnBaggage implements Serializable {

        @SerializedName("label")
        @Expose
        private String label;
        /**
         * The amount as text, beside the display label. Integer.parseInt("20") gives 20 but throws
         * NumberFormatException on null or on non-digits.
         */
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("measurement")
        @Expose
        private String measurement;
        /**
         * Boxed Integer, null when the key is missing.
         */
        @SerializedName("price")
        @Expose
        private Integer price;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getMeasurement() {
            return measurement;
        }

        public Integer getPrice() {
            return price;
        }
    }

    /**
     * One phone area-code choice with four text fields; nothing here checks or loads image.
     */
    public static class AreaCode implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("image")
        @Expose
        private String image;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getImage() {
            return image;
        }
    }
}
