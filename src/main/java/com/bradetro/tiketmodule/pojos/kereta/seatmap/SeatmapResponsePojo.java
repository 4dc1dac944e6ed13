/*
 * Gson fills the nested classes as one tree: the reply's data holds result, a list of wagons. Each
 * wagon's seat_lst wraps its seat array, so a wagon's seats are read with getSeatLst().getSeat().
 * The classes have only getters, so a parsed map is read and never changed. The @Expose marks
 * matter only when Gson is built to exclude fields without them.
 */
package com.bradetro.tiketmodule.pojos.kereta.seatmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The seat map of a train: one Result per wagon, its seats placed by row and column (both from 1).
 */
public class SeatmapResponsePojo {

    /**
     * These top-level status and description fields report whether the seat-map request succeeded.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("result")
        @Expose
        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }
    }

    public static class Result {

        @SerializedName("wagon_code")
        @Expose
        private String wagonCode;
        @SerializedName("wagon_no")
        @Expose
        private String wagonNo;
        /**
         * This is an object wrapping the array rather than the array itself, which is why SeatLst
         * exists between Result and Seat.
         */
        @SerializedName("seat_lst")
        @Expose
        private SeatLst seatLst;

        public String getWagonCode() {
            return wagonCode;
        }

        public String getWagonNo() {
            return wagonNo;
        }

        public SeatLst getSeatLst() {
            return seatLst;
        }
    }

    public static class SeatLst {

        @SerializedName("seat")
        @Expose
        private List<Seat> seat;

        public List<Seat> getSeat() {
            return seat;
        }
    }

    public static class Seat {

        /**
         * row and column are ints, so a reply that lacks them parses as 0 instead of null. With
         * positions counted from 1, a 0 value sits outside the grid.
         */
        @SerializedName("row")
        @Expose
        private int row;
        @SerializedName("column")
        @Expose
        private int column;
        /**
         * seat_row is parsed as an int and seat_column as a String. They are kept apart from the
         * grid position held in row and column.
         */
        @SerializedName("seat_row")
        @Expose
        private int seatRow;
        @SerializedName("seat_column")
        @Expose
        private String seatColumn;
        /**
         * "0" free, other numbers taken.
         */
        @SerializedName("status")
        @Expose
        private String status;

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getSeatRow() {
            return seatRow;
        }

        public String getSeatColumn() {
            return seatColumn;
        }

        /**
         * The status is a String, so a free seat is found by comparing it with "0" as text, not as
         * a number.
         */
        public String getStatus() {
            return status;
        }
    }
}
