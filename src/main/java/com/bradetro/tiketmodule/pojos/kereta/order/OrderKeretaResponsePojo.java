/*
 * Holds the parsed JSON reply of an order request whose payload carries train, station, fare and
 * passenger seat fields, as a tree of Gson-mapped holders. The top level has status, description
 * and a Data object. Data has transaction fields, total amounts and two DataKereta legs,
 * departures and returns. Each leg holds its schedule, class, fares and passenger counts plus a
 * PassengerListPax, which wraps a ListTypeAdult and a ListTypeInfant, each holding a list of Adult
 * or Infant records. No class computes or checks anything: getters return the stored field and
 * setters replace it, so values stay as parsed or as last set.
 */
package com.bradetro.tiketmodule.pojos.kereta.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderKeretaResponsePojo implements Serializable {

    /**
     * Status of the whole reply, kept separately from Data.status; the two are distinct JSON keys
     * and may hold different values. Nothing here interprets either one.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Free text sent with the status, stored unchanged.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Stays null when the reply has no "data" key, for example {"status":"x"}, so callers must
     * null-check getData() before walking into legs or passengers.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One journey leg; Data uses this same type for both its departures and its returns field, so
     * both legs share one shape. It is a non-static inner class, so each instance is tied to an
     * enclosing OrderKeretaResponsePojo.
     */
    public class DataKereta implements Serializable {

        /**
         * The codes are kept as raw strings; no format or length is enforced here.
         */
        @SerializedName("bookCode")
        @Expose
        private String bookCode;
        @SerializedName("numCode")
        @Expose
        private String numCode;
        @SerializedName("orgStationCode")
        @Expose
        private String orgStationCode;
        @SerializedName("destStationCode")
        @Expose
        private String destStationCode;
        @SerializedName("trainNo")
        @Expose
        private String trainNo;
        @SerializedName("trainNm")
        @Expose
        private String trainNm;
        /**
         * Dates and times are plain strings split into separate date and time fields, with no
         * parsing, so any ordering or comparison needs the caller to parse them in the server's
         * format.
         */
        @SerializedName("depDate")
        @Expose
        private String depDate;
        @SerializedName("arrvDate")
        @Expose
        private String arrvDate;
        @SerializedName("depTime")
        @Expose
        private String depTime;
        @SerializedName("arrvTime")
        @Expose
        private String arrvTime;
        /**
         * The class id, class and sub-class arrive as three separate strings and are not
         * cross-checked against each other.
         */
        @SerializedName("trainClassId")
        @Expose
        private String trainClassId;
        @SerializedName("trainClass")
        @Expose
        private String trainClass;
        @SerializedName("trainSubClass")
        @Expose
        private String trainSubClass;
        /**
         * Stored as a String, not a number, so any numeric use needs the caller's own parsing.
         */
        @SerializedName("avb")
        @Expose
        private String avb;
        /**
         * Amounts are boxed Double, so a missing key gives null and unboxing it into a double
         * throws NullPointerException. Double is binary floating point, so sums of these values
         * may carry rounding error.
         */
        @SerializedName("adultFare")
        @Expose
        private Double adultFare;
        @SerializedName("infantFare")
        @Expose
        private Double infantFare;
        /**
         * Passenger counts are boxed Integer and can be null when the key is absent. Nothing ties
         * them to the length of the adult or infant lists under passengerListPax.
         */
        @SerializedName("paxAdult")
        @Expose
        private Integer paxAdult;
        @SerializedName("paxInfant")
        @Expose
        private Integer paxInfant;
        /**
         * Stored as received, not derived: no code here multiplies adultFare by paxAdult, so a
         * total and its per-person fare and count can disagree if the server sends them so.
         */
        @SerializedName("totAdultFare")
        @Expose
        private Double totAdultFare;
        @SerializedName("totInfantFare")
        @Expose
        private Double totInfantFare;
        /**
         * The four amounts with this suffix are kept as separate stored values; no code here
         * combines them or checks them against publicPrice.
         */
        @SerializedName("normalSalesKai")
        @Expose
        private Double normalSalesKai;
        @SerializedName("discountKai")
        @Expose
        private Double discountKai;
        @SerializedName("extraFeeKai")
        @Expose
        private Double extraFeeKai;
        @SerializedName("bookBalanceKai")
        @Expose
        private Double bookBalanceKai;
        /**
         * Per-leg fee, separate from Data.totAdminFee; the total is not recomputed from the legs
         * here.
         */
        @SerializedName("adminFee")
        @Expose
        private Double adminFee;
        /**
         * The three price fields are independent values; no code here derives one from the others.
         */
        @SerializedName("publicPrice")
        @Expose
        private Double publicPrice;
        @SerializedName("ntaPrice")
        @Expose
        private Double ntaPrice;
        @SerializedName("commisionPrice")
        @Expose
        private Double commisionPrice;
        /**
         * Null when the leg has no passenger block; reaching an Adult takes getPassengerListPax(),
         * then getListTypeAdult(), then getAdult(), and each step can return null.
         */
        @SerializedName("passengerListPax")
        @Expose
        private PassengerListPax passengerListPax;

        public String getBookCode() {
            return bookCode;
        }

        public void setBookCode(String bookCode) {
            this.bookCode = bookCode;
        }

        public String getNumCode() {
            return numCode;
        }

        public void setNumCode(String numCode) {
            this.numCode = numCode;
        }

        public String getOrgStationCode() {
            return orgStationCode;
        }

        public void setOrgStationCode(String orgStationCode) {
            this.orgStationCode = orgStationCode;
        }

        public String getDestStationCode() {
            return destStationCode;
        }

        public void setDestStationCode(String destStationCode) {
            this.destStationCode = destStationCode;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public String getTrainNm() {
            return trainNm;
        }

        public void setTrainNm(String trainNm) {
            this.trainNm = trainNm;
        }

        public String getDepDate() {
            return depDate;
        }

        public void setDepDate(String depDate) {
            this.depDate = depDate;
        }

        public String getArrvDate() {
            return arrvDate;
        }

        public void setArrvDate(String arrvDate) {
            this.arrvDate = arrvDate;
        }

        public String getDepTime() {
            return depTime;
        }

        public void setDepTime(String depTime) {
            this.depTime = depTime;
        }

        public String getArrvTime() {
            return arrvTime;
        }

        public void setArrvTime(String arrvTime) {
            this.arrvTime = arrvTime;
        }

        public String getTrainClassId() {
            return trainClassId;
        }

        public void setTrainClassId(String trainClassId) {
            this.trainClassId = trainClassId;
        }

        public String getTrainClass() {
            return trainClass;
        }

        public void setTrainClass(String trainClass) {
            this.trainClass = trainClass;
        }

        public String getTrainSubClass() {
            return trainSubClass;
        }

        public void setTrainSubClass(String trainSubClass) {
            this.trainSubClass = trainSubClass;
        }

        public String getAvb() {
            return avb;
        }

        public void setAvb(String avb) {
            this.avb = avb;
        }

        public Double getAdultFare() {
            return adultFare;
        }

        public void setAdultFare(Double adultFare) {
            this.adultFare = adultFare;
        }

        public Double getInfantFare() {
            return infantFare;
        }

        public void setInfantFare(Double infantFare) {
            this.infantFare = infantFare;
        }

        public Integer getPaxAdult() {
            return paxAdult;
        }

        public void setPaxAdult(Integer paxAdult) {
            this.paxAdult = paxAdult;
        }

        public Integer getPaxInfant() {
            return paxInfant;
        }

        public void setPaxInfant(Integer paxInfant) {
            this.paxInfant = paxInfant;
        }

        public Double getTotAdultFare() {
            return totAdultFare;
        }

        public void setTotAdultFare(Double totAdultFare) {
            this.totAdultFare = totAdultFare;
        }

        public Double getTotInfantFare() {
            return totInfantFare;
        }

        public void setTotInfantFare(Double totInfantFare) {
            this.totInfantFare = totInfantFare;
        }

        public Double getNormalSalesKai() {
            return normalSalesKai;
        }

        public void setNormalSalesKai(Double normalSalesKai) {
            this.normalSalesKai = normalSalesKai;
        }

        public Double getDiscountKai() {
            return discountKai;
        }

        public void setDiscountKai(Double discountKai) {
            this.discountKai = discountKai;
        }

        public Double getExtraFeeKai() {
            return extraFeeKai;
        }

        public void setExtraFeeKai(Double extraFeeKai) {
            this.extraFeeKai = extraFeeKai;
        }

        public Double getBookBalanceKai() {
            return bookBalanceKai;
        }

        public void setBookBalanceKai(Double bookBalanceKai) {
            this.bookBalanceKai = bookBalanceKai;
        }

        public Double getAdminFee() {
            return adminFee;
        }

        public void setAdminFee(Double adminFee) {
            this.adminFee = adminFee;
        }

        public Double getPublicPrice() {
            return publicPrice;
        }

        public void setPublicPrice(Double publicPrice) {
            this.publicPrice = publicPrice;
        }

        public Double getNtaPrice() {
            return ntaPrice;
        }

        public void setNtaPrice(Double ntaPrice) {
            this.ntaPrice = ntaPrice;
        }

        public Double getCommisionPrice() {
            return commisionPrice;
        }

        public void setCommisionPrice(Double commisionPrice) {
            this.commisionPrice = commisionPrice;
        }

        /**
         * Returns the stored reference itself, so changes made to it through its setters show up
         * in this leg.
         */
        public PassengerListPax getPassengerListPax() {
            return passengerListPax;
        }

        public void setPassengerListPax(PassengerListPax passengerListPax) {
            this.passengerListPax = passengerListPax;
        }

    }

    /**
     * Splits a leg's passengers by type into two wrappers, one for adults and one for infants.
     */
    public class PassengerListPax implements Serializable {

        @SerializedName("ListTypeAdult")
        @Expose
        private ListTypeAdult listTypeAdult;
        @SerializedName("ListTypeInfant")
        @Expose
        private ListTypeInfant listTypeInfant;

        /**
         * Null when the "ListTypeAdult" key is absent.
         */
        public ListTypeAdult getListTypeAdult() {
            return listTypeAdult;
        }

        public void setListTypeAdult(ListTypeAdult listTypeAdult) {
            this.listTypeAdult = listTypeAdult;
        }

        public ListTypeInfant getListTypeInfant() {
            return listTypeInfant;
        }

        public void setListTypeInfant(ListTypeInfant listTypeInfant) {
            this.listTypeInfant = listTypeInfant;
        }

    }

    /**
     * Extra level of nesting that mirrors the JSON, where the infant array sits inside an object
     * under the "infant" key.
     */
    public class ListTypeInfant implements Serializable {

        /**
         * Starts as null and stays null when the "infant" key is missing, rather than becoming an
         * empty list, so loops over it need a null check.
         */
        @SerializedName("infant")
        @Expose
        private List<Infant> infant = null;

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this object.
         */
        public List<Infant> getInfant() {
            return infant;
        }

        public void setInfant(List<Infant> infant) {
            this.infant = infant;
        }

    }

    /**
     * Same wrapper pattern as ListTypeInfant, holding the adult array under the "adult" key.
     */
    public class ListTypeAdult implements Serializable {

        /**
         * Null, not empty, when the key is absent; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("adult")
        @Expose
        private List<Adult> adult = null;

        /**
         * Returns the live list; adding or removing items changes this object.
         */
        public List<Adult> getAdult() {
            return adult;
        }

        public void setAdult(List<Adult> adult) {
            this.adult = adult;
        }

    }

    /**
     * One adult passenger on a leg, with identity, contact and seat fields, all as strings.
     */
    public class Adult implements Serializable {

        /**
         * Identity and contact fields exist only here; Infant has no idCard or phone.
         */
        @SerializedName("idCard")
        @Expose
        private String idCard;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        /**
         * Date of birth is a plain string with no parsing or validation here.
         */
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Wagon and seat are four separate strings; nothing here joins them into one seat label or
         * checks that the seat exists.
         */
        @SerializedName("wagonCode")
        @Expose
        private String wagonCode;
        @SerializedName("wagonNo")
        @Expose
        private String wagonNo;
        @SerializedName("seatRow")
        @Expose
        private String seatRow;
        @SerializedName("seatColumn")
        @Expose
        private String seatColumn;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getWagonCode() {
            return wagonCode;
        }

        public void setWagonCode(String wagonCode) {
            this.wagonCode = wagonCode;
        }

        public String getWagonNo() {
            return wagonNo;
        }

        public void setWagonNo(String wagonNo) {
            this.wagonNo = wagonNo;
        }

        public String getSeatRow() {
            return seatRow;
        }

        public void setSeatRow(String seatRow) {
            this.seatRow = seatRow;
        }

        public String getSeatColumn() {
            return seatColumn;
        }

        public void setSeatColumn(String seatColumn) {
            this.seatColumn = seatColumn;
        }

    }

    /**
     * Infant passenger record: the same name, birth date and seat fields as Adult, minus idCard
     * and phone.
     */
    public class Infant implements Serializable {

        /**
         * Keys match Adult's where the fields overlap, so the same JSON field names serve both
         * types.
         */
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("wagonCode")
        @Expose
        private String wagonCode;
        @SerializedName("wagonNo")
        @Expose
        private String wagonNo;
        /**
         * Infants get their own seat fields; nothing here links an infant to an adult's seat.
         */
        @SerializedName("seatRow")
        @Expose
        private String seatRow;
        @SerializedName("seatColumn")
        @Expose
        private String seatColumn;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getWagonCode() {
            return wagonCode;
        }

        public void setWagonCode(String wagonCode) {
            this.wagonCode = wagonCode;
        }

        public String getWagonNo() {
            return wagonNo;
        }

        public void setWagonNo(String wagonNo) {
            this.wagonNo = wagonNo;
        }

        public String getSeatRow() {
            return seatRow;
        }

        public void setSeatRow(String seatRow) {
            this.seatRow = seatRow;
        }

        public String getSeatColumn() {
            return seatColumn;
        }

        public void setSeatColumn(String seatColumn) {
            this.seatColumn = seatColumn;
        }

    }

    /**
     * Transaction-level part of the reply, holding identifiers, totals and the two journey legs.
     */
    public class Data implements Serializable {

        /**
         * Token and transaction id are opaque strings, stored and returned unchanged.
         */
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("trxId")
        @Expose
        private String trxId;
        /**
         * Separate from the outer status field; both come from different JSON keys.
         */
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Transaction date and time limit are strings with no parsing, so any check against the
         * current time needs the caller to parse them first.
         */
        @SerializedName("trxDate")
        @Expose
        private String trxDate;
        @SerializedName("timeLimit")
        @Expose
        private String timeLimit;
        /**
         * Totals are stored as sent and are not summed from the legs' values here, so they can
         * differ from departures plus returns. As boxed Double they may be null.
         */
        @SerializedName("totNormalSales")
        @Expose
        private Double totNormalSales;
        @SerializedName("totDiscountKai")
        @Expose
        private Double totDiscountKai;
        @SerializedName("totExtraFeeKai")
        @Expose
        private Double totExtraFeeKai;
        @SerializedName("totBookBalanceKai")
        @Expose
        private Double totBookBalanceKai;
        @SerializedName("totAdminFee")
        @Expose
        private Double totAdminFee;
        @SerializedName("totPublicPrice")
        @Expose
        private Double totPublicPrice;
        @SerializedName("totNtaPrice")
        @Expose
        private Double totNtaPrice;
        @SerializedName("totCommisionPrice")
        @Expose
        private Double totCommisionPrice;
        /**
         * Outbound leg; null if the reply has no "departures" key.
         */
        @SerializedName("departures")
        @Expose
        private DataKereta departures;
        /**
         * Return leg using the same DataKereta shape; it is null when the key is absent, so
         * callers must null-check it before reading fares or passengers.
         */
        @SerializedName("returns")
        @Expose
        private DataKereta returns;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTrxId() {
            return trxId;
        }

        public void setTrxId(String trxId) {
            this.trxId = trxId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTrxDate() {
            return trxDate;
        }

        public void setTrxDate(String trxDate) {
            this.trxDate = trxDate;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public Double getTotNormalSales() {
            return totNormalSales;
        }

        public void setTotNormalSales(Double totNormalSales) {
            this.totNormalSales = totNormalSales;
        }

        public Double getTotDiscountKai() {
            return totDiscountKai;
        }

        public void setTotDiscountKai(Double totDiscountKai) {
            this.totDiscountKai = totDiscountKai;
        }

        public Double getTotExtraFeeKai() {
            return totExtraFeeKai;
        }

        public void setTotExtraFeeKai(Double totExtraFeeKai) {
            this.totExtraFeeKai = totExtraFeeKai;
        }

        public Double getTotBookBalanceKai() {
            return totBookBalanceKai;
        }

        public void setTotBookBalanceKai(Double totBookBalanceKai) {
            this.totBookBalanceKai = totBookBalanceKai;
        }

        public Double getTotAdminFee() {
            return totAdminFee;
        }

        public void setTotAdminFee(Double totAdminFee) {
            this.totAdminFee = totAdminFee;
        }

        public Double getTotPublicPrice() {
            return totPublicPrice;
        }

        public void setTotPublicPrice(Double totPublicPrice) {
            this.totPublicPrice = totPublicPrice;
        }

        public Double getTotNtaPrice() {
            return totNtaPrice;
        }

        public void setTotNtaPrice(Double totNtaPrice) {
            this.totNtaPrice = totNtaPrice;
        }

        public Double getTotCommisionPrice() {
            return totCommisionPrice;
        }

        public void setTotCommisionPrice(Double totCommisionPrice) {
            this.totCommisionPrice = totCommisionPrice;
        }

        /**
         * Returns the stored leg object itself, so setters called on it change this Data.
         */
        public DataKereta getDepartures() {
            return departures;
        }

        public void setDepartures(DataKereta departures) {
            this.departures = departures;
        }

        /**
         * May return null, as noted for the field; check before reading return-leg fields.
         */
        public DataKereta getReturns() {
            return returns;
        }

        /**
         * Replaces the whole leg reference; the previous leg object is not changed.
         */
        public void setReturns(DataKereta returns) {
            this.returns = returns;
        }

    }
}
