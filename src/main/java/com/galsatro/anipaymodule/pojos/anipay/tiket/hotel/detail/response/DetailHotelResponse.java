/*
 * Decodes the hotel detail reply. Under "data", Gson fills photos through all_photo.photo, room
 * offers through results.result, and facilities through avail_facilities.avail_facilitiy. It also
 * fills a policy list, one large primary photo URL and the general block, and each level is null
 * when its key is missing. Wrappers such as AllPhoto, Results and AvailFacilities are not
 * Serializable; only their element types are, so a list of elements, not a wrapper, can go through
 * Java serialization. Reading a room name means
 * getData().getResults().getResult().get(i).getRoomName(), with a null check at each level.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.detail.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One hotel in detail: photos, rooms, facilities, policies and its general description and
 * address. The rooms, photos, policies and facilities are Serializable: they go to the room, photo
 * and facility screens as extras.
 */
public class DetailHotelResponse {

    @SerializedName("data")
    @Expose
    private DataDetailHotel data;

    public DataDetailHotel getData() {
        return data;
    }

    /**
     * Static nested, so Gson can build it without an enclosing DetailHotelResponse; each field
     * maps one key of the "data" object.
     */
    public static class DataDetailHotel {

        @SerializedName("all_photo")
        @Expose
        private AllPhoto allPhoto;
        @SerializedName("results")
        @Expose
        private Results results;
        @SerializedName("avail_facilities")
        @Expose
        private AvailFacilities availFacilities;
        @SerializedName("policy")
        @Expose
        private List<Policy> policy;
        /**
         * A single URL string, separate from the all_photo list; a hotel without one decodes it as
         * null.
         */
        @SerializedName("primaryPhotos_large")
        @Expose
        private String primaryPhotosLarge;
        @SerializedName("general")
        @Expose
        private General general;

        public AllPhoto getAllPhoto() {
            return allPhoto;
        }

        public Results getResults() {
            return results;
        }

        public AvailFacilities getAvailFacilities() {
            return availFacilities;
        }

        public List<Policy> getPolicy() {
            return policy;
        }

        public String getPrimaryPhotosLarge() {
            return primaryPhotosLarge;
        }

        public General getGeneral() {
            return general;
        }

        /**
         * Wrapper for the "photo" array nested inside all_photo, giving the path
         * data.all_photo.photo[i].file_primary.
         */
        public static class AllPhoto {

            @SerializedName("photo")
            @Expose
            private List<Photo> photo;

            public List<Photo> getPhoto() {
                return photo;
            }
        }

        /**
         * Serializable, so a list of photos can be put through Java serialization; Gson fills a
         * List field with an ArrayList, which is Serializable too.
         */
        public static class Photo implements Serializable {

            @SerializedName("file_primary")
            @Expose
            private String filePrimary;

            public String getFilePrimary() {
                return filePrimary;
            }
        }

        /**
         * Wrapper only: the room offers sit one level down, at results.result.
         */
        public static class Results {

            @SerializedName("result")
            @Expose
            private List<Result> result;

            public List<Result> getResult() {
                return result;
            }
        }

        /**
         * One room offer of the hotel.
         */
        public static class Result implements Serializable {

            /**
             * Held per room offer, so each Result in the list has its own book_uri.
             */
            @SerializedName("book_uri")
            @Expose
            private String bookUri;
            @SerializedName("room_name")
            @Expose
            private String roomName;
            @SerializedName("photo_url")
            @Expose
            private String photoUrl;
            /**
             * Plain string lists, like room_facility below; a missing key yields null rather than
             * an empty list, so check before iterating.
             */
            @SerializedName("all_photo_room")
            @Expose
            private List<String> allPhotoRoom;
            @SerializedName("room_description")
            @Expose
            private String roomDescription;
            @SerializedName("currency")
            @Expose
            private String currency;
            /**
             * Price and currency are separate strings; nothing here parses the price or joins it
             * with the currency.
             */
            @SerializedName("price")
            @Expose
            private String price;
            @SerializedName("room_facility")
            @Expose
            private List<String> roomFacility;
            @SerializedName("value_added")
            @Expose
            private String valueAdded;
            /**
             * Also a string, not a boolean; whatever value the server sends is kept as text.
             */
            @SerializedName("with_breakfasts")
            @Expose
            private String withBreakfasts;

            public String getBookUri() {
                return bookUri;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public List<String> getAllPhotoRoom() {
                return allPhotoRoom;
            }

            public String getRoomDescription() {
                return roomDescription;
            }

            public String getCurrency() {
                return currency;
            }

            public String getPrice() {
                return price;
            }

            public List<String> getRoomFacility() {
                return roomFacility;
            }

            public String getValueAdded() {
                return valueAdded;
            }

            public String getWithBreakfasts() {
                return withBreakfasts;
            }
        }

        public static class Policy implements Serializable {

            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("tier_one")
            @Expose
            private String tierOne;
            @SerializedName("tier_two")
            @Expose
            private String tierTwo;

            public String getName() {
                return name;
            }

            public String getTierOne() {
                return tierOne;
            }

            public String getTierTwo() {
                return tierTwo;
            }
        }

        /**
         * Not Serializable, unlike Policy and Photo, so Java serialization of a General on its own
         * throws NotSerializableException.
         */
        public static class General {

            /**
             * URL-encoded HTML.
             */
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("address")
            @Expose
            private String address;

            public String getDescription() {
                return description;
            }

            public String getAddress() {
                return address;
            }
        }
    }

    /**
     * Declared at the outer level, not inside DataDetailHotel, though DataDetailHotel is what
     * refers to it; its full name is DetailHotelResponse.AvailFacilities.
     */
    public static class AvailFacilities {

        /**
         * The JSON key is avail_facilitiy, spelled as the server sends it; Gson matches keys
         * exactly, so editing the string would leave the list null.
         */
        @SerializedName("avail_facilitiy")
        @Expose
        private List<AvailFacilitiy> availFacilitiy;

        public List<AvailFacilitiy> getAvailFacilitiy() {
            return availFacilitiy;
        }
    }

    /**
     * One facility name; Serializable so the facility list can be put through Java serialization.
     */
    public static class AvailFacilitiy implements Serializable {

        @SerializedName("facility_name")
        @Expose
        private String facilityName;

        public String getFacilityName() {
            return facilityName;
        }
    }
}
