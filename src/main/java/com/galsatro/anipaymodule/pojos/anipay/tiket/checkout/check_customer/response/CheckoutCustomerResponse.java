/*
 * Gson reads a nested JSON reply into a tree of plain holders. The root keeps status and
 * description strings plus one Data object. Data points to three profile blocks, a token and a
 * SideArr, and SideArr in turn holds a single CurrBookingArr. Every nested type is a non-static
 * inner class of the root, and no state is shared outside the tree itself. Any level is null when
 * its key is absent, so a reader walking getData().getSideArr().getCurrBookingArr() must
 * null-check each step.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.check_customer.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only status, description and data are read at this level. By default Gson skips any other keys
 * in the JSON instead of failing.
 */
public class CheckoutCustomerResponse {


    //region : Checkout Customer -------------------------------------------------------------------
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * This is null when the reply has no "data" key or sends an explicit null, so it is the first
     * thing to check before any nested getter.
     */
    @Expose
    @SerializedName("data")
    private Data data;


    /**
     * The status is returned as raw text, and no code here decides which values mean success.
     */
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
     * Groups the three profile blocks, the side block and the token. Because it is an inner class,
     * manual construction needs response.new Data().
     */
    public class Data {

        /**
         * Although the keys end in "Arr", the fields are declared as single objects. The JSON
         * under each key must therefore be an object: Gson throws a JsonSyntaxException if it
         * finds an array there.
         */
        @Expose
        @SerializedName("currProfileArr")
        private CurrProfileArr currProfileArr;
        @Expose
        @SerializedName("travellerProfileArr")
        private TravellerProfileArr travellerProfileArr;
        @Expose
        @SerializedName("contactProfileArr")
        private ContactProfileArr contactProfileArr;
        @Expose
        @SerializedName("SideArr")
        private SideArr sideArr;
        /**
         * The token is a plain string returned next to the profiles, and nothing in this class
         * interprets or validates it.
         */
        @Expose
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public CurrProfileArr getCurrProfileArr() {
            return currProfileArr;
        }

        public void setCurrProfileArr(CurrProfileArr currProfileArr) {
            this.currProfileArr = currProfileArr;
        }

        public TravellerProfileArr getTravellerProfileArr() {
            return travellerProfileArr;
        }

        public void setTravellerProfileArr(TravellerProfileArr travellerProfileArr) {
            this.travellerProfileArr = travellerProfileArr;
        }

        public ContactProfileArr getContactProfileArr() {
            return contactProfileArr;
        }

        public void setContactProfileArr(ContactProfileArr contactProfileArr) {
            this.contactProfileArr = contactProfileArr;
        }

        public SideArr getSideArr() {
            return sideArr;
        }

        public void setSideArr(SideArr sideArr) {
            this.sideArr = sideArr;
        }

    }


    /**
     * This is the fullest profile shape, holding ids, names, two phone numbers, salutation, gender
     * and id-card type. The traveller and contact blocks carry only four of these keys: first
     * name, last name, phone and salutation.
     */
    public class CurrProfileArr {

        @Expose
        @SerializedName("profile_id")
        private String profileId;
        /**
         * The key is "Name" with a capital N, while every other key in this class is snake_case.
         * It fills name only when the sender uses that exact case.
         */
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("account_id")
        private String accountId;
        @Expose
        @SerializedName("account_first_name")
        private String accountFirstName;
        @Expose
        @SerializedName("account_last_name")
        private String accountLastName;
        /**
         * account_mobile and account_phone are separate keys in separate fields. Nothing here
         * merges them or falls back from one to the other, so either can be null while the other
         * is set.
         */
        @Expose
        @SerializedName("account_mobile")
        private String accountMobile;
        @Expose
        @SerializedName("account_phone")
        private String accountPhone;
        @Expose
        @SerializedName("account_salutation_name")
        private String accountSalutationName;
        @Expose
        @SerializedName("account_gender")
        private String accountGender;
        /**
         * The id-card type stays as raw text with no mapping to fixed values.
         */
        @Expose
        @SerializedName("account_id_card_type")
        private String accountIdCardType;


        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountFirstName() {
            return accountFirstName;
        }

        public void setAccountFirstName(String accountFirstName) {
            this.accountFirstName = accountFirstName;
        }

        public String getAccountLastName() {
            return accountLastName;
        }

        public void setAccountLastName(String accountLastName) {
            this.accountLastName = accountLastName;
        }

        public String getAccountMobile() {
            return accountMobile;
        }

        public void setAccountMobile(String accountMobile) {
            this.accountMobile = accountMobile;
        }

        public String getAccountSalutationName() {
            return accountSalutationName;
        }

        public void setAccountSalutationName(String accountSalutationName) {
            this.accountSalutationName = accountSalutationName;
        }

        public String getAccountPhone() {
            return accountPhone;
        }

        public void setAccountPhone(String accountPhone) {
            this.accountPhone = accountPhone;
        }

        public String getProfileId() {
            return profileId;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccountGender() {
            return accountGender;
        }

        public void setAccountGender(String accountGender) {
            this.accountGender = accountGender;
        }

        public String getAccountIdCardType() {
            return accountIdCardType;
        }

        public void setAccountIdCardType(String accountIdCardType) {
            this.accountIdCardType = accountIdCardType;
        }
    }


    /**
     * This has the same four keys and types as ContactProfileArr but is a separate class. Gson
     * fills each one only from its own JSON key, so a change to one shape is not carried over to
     * the other.
     */
    public class TravellerProfileArr {

        /**
         * All four fields are Strings and stay null when their keys are missing.
         */
        @Expose
        @SerializedName("account_first_name")
        private String accountFirstName;
        @Expose
        @SerializedName("account_last_name")
        private String accountLastName;
        @Expose
        @SerializedName("account_phone")
        private String accountPhone;
        @Expose
        @SerializedName("account_salutation_name")
        private String accountSalutationName;

        public String getAccountFirstName() {
            return accountFirstName;
        }

        public void setAccountFirstName(String accountFirstName) {
            this.accountFirstName = accountFirstName;
        }

        public String getAccountLastName() {
            return accountLastName;
        }

        public void setAccountLastName(String accountLastName) {
            this.accountLastName = accountLastName;
        }

        public String getAccountPhone() {
            return accountPhone;
        }

        public void setAccountPhone(String accountPhone) {
            this.accountPhone = accountPhone;
        }

        public String getAccountSalutationName() {
            return accountSalutationName;
        }

        public void setAccountSalutationName(String accountSalutationName) {
            this.accountSalutationName = accountSalutationName;
        }
    }



    /**
     * Gson fills this block from the "contactProfileArr" key, independently of the traveller
     * block, even when both hold the same person.
     */
    public class ContactProfileArr {

        @Expose
        @SerializedName("account_first_name")
        private String accountFirstName;
        @Expose
        @SerializedName("account_last_name")
        private String accountLastName;
        @Expose
        @SerializedName("account_phone")
        private String accountPhone;
        @Expose
        @SerializedName("account_salutation_name")
        private String accountSalutationName;

        public String getAccountFirstName() {
            return accountFirstName;
        }

        public void setAccountFirstName(String accountFirstName) {
            this.accountFirstName = accountFirstName;
        }

        public String getAccountLastName() {
            return accountLastName;
        }

        public void setAccountLastName(String accountLastName) {
            this.accountLastName = accountLastName;
        }

        public String getAccountPhone() {
            return accountPhone;
        }

        public void setAccountPhone(String accountPhone) {
            this.accountPhone = accountPhone;
        }

        public String getAccountSalutationName() {
            return accountSalutationName;
        }

        public void setAccountSalutationName(String accountSalutationName) {
            this.accountSalutationName = accountSalutationName;
        }
    }



    /**
     * This wrapper has a single field, so the booking sits two levels below Data, under "SideArr"
     * and then "currBookingArr".
     */
    public class SideArr {

        @Expose
        @SerializedName("currBookingArr")
        private CurrBookingArr currBookingArr;

        public CurrBookingArr getCurrBookingArr() {
            return currBookingArr;
        }

        public void setCurrBookingArr(CurrBookingArr currBookingArr) {
            this.currBookingArr = currBookingArr;
        }
    }



    /**
     * Every value in this flat booking record is text except need_process. Counts such as nights,
     * adult, child and rooms are not parsed here: a JSON 2 and a JSON "2" both arrive as the
     * String "2".
     */
    public class CurrBookingArr {

        @Expose
        @SerializedName("detail_id")
        private String detailId;

        @Expose
        @SerializedName("type")
        private String type;

        @Expose
        @SerializedName("master_name")
        private String masterName;

        @Expose
        @SerializedName("detail_name")
        private String detailName;

        @Expose
        @SerializedName("contact_person")
        private String contactPerson;

        /**
         * last_update_contact_person and last_update_cp are read from different keys into
         * different fields. Nothing keeps them in step, so either may be null on its own.
         */
        @Expose
        @SerializedName("last_update_contact_person")
        private String lastUpdateContactPerson;

        @Expose
        @SerializedName("order_type")
        private String orderType;

        /**
         * The hotel-specific keys sit beside the generic booking keys. When the reply omits the
         * hotel keys, these fields simply stay null.
         */
        @Expose
        @SerializedName("hotel_name")
        private String hotelName;
        @Expose
        @SerializedName("nights")
        private String nights;
        /**
         * The first and last check-in values are kept as raw text. No date parsing is done, and
         * nothing checks that the first comes before the last.
         */
        @Expose
        @SerializedName("check_in_first")
        private String checkInFirst;
        @Expose
        @SerializedName("check_in_last")
        private String checkInLast;
        @Expose
        @SerializedName("adult")
        private String adult;
        @Expose
        @SerializedName("child")
        private String child;
        @Expose
        @SerializedName("rooms")
        private String rooms;
        @Expose
        @SerializedName("last_update_cp")
        private String lastUpdateCp;
        @Expose
        @SerializedName("master_id")
        private String masterId;
        @Expose
        @SerializedName("room_id")
        private String roomId;
        /**
         * This is the only numeric field. Gson needs a JSON number or a numeric string here, so 1
         * arrives as 1.0, while a non-numeric string throws a JsonSyntaxException. A missing key
         * leaves it null.
         */
        @Expose
        @SerializedName("need_process")
        private Double needProcess;

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getDetailName() {
            return detailName;
        }

        public void setDetailName(String detailName) {
            this.detailName = detailName;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getLastUpdateContactPerson() {
            return lastUpdateContactPerson;
        }

        public void setLastUpdateContactPerson(String lastUpdateContactPerson) {
            this.lastUpdateContactPerson = lastUpdateContactPerson;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getNights() {
            return nights;
        }

        public void setNights(String nights) {
            this.nights = nights;
        }

        public String getCheckInFirst() {
            return checkInFirst;
        }

        public void setCheckInFirst(String checkInFirst) {
            this.checkInFirst = checkInFirst;
        }

        public String getCheckInLast() {
            return checkInLast;
        }

        public void setCheckInLast(String checkInLast) {
            this.checkInLast = checkInLast;
        }

        public String getAdult() {
            return adult;
        }

        public void setAdult(String adult) {
            this.adult = adult;
        }

        public String getChild() {
            return child;
        }

        public void setChild(String child) {
            this.child = child;
        }

        public String getRooms() {
            return rooms;
        }

        public void setRooms(String rooms) {
            this.rooms = rooms;
        }

        public String getLastUpdateCp() {
            return lastUpdateCp;
        }

        public void setLastUpdateCp(String lastUpdateCp) {
            this.lastUpdateCp = lastUpdateCp;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        /**
         * This returns the boxed Double, which may be null, so unboxing it straight into a double
         * throws a NullPointerException when need_process was absent.
         */
        public Double getNeedProcess() {
            return needProcess;
        }

        public void setNeedProcess(Double needProcess) {
            this.needProcess = needProcess;
        }
    }


    //endregion : Checkout Customer ----------------------------------------------------------------
}
