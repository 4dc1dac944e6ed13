/*
 * Maps a train-search JSON reply onto Java objects through Gson's field annotations: the top
 * object carries a status, a description and a Data block; Data holds a token and two DataTrain
 * legs; each leg points to a TrainSchedule whose item list describes individual trains, and each
 * train wraps its classes in a TrainClassLst. Every nested type is a non-static inner class, so
 * each instance carries an implicit reference to an enclosing DaftarKeretaResponsePojo. All values
 * arrive as strings, including dates, times, availability and fares, so callers do any parsing
 * themselves.
 */
package com.bradetro.tiketmodule.pojos.kereta.daftar_kereta.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable matters here because the inner classes also implement it; Java serialization of any
 * inner instance writes its hidden outer reference, so the whole enclosing response is serialized
 * along with it.
 */
public class DaftarKeretaResponsePojo implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Stays null when the JSON has no "data" key, so callers must check it before reaching token,
     * departures or returns.
     */
    @SerializedName("data")
    @Expose
    private Data data;


    /**
     * No args constructor for use in serialization
     *
     */
    public DaftarKeretaResponsePojo() {
    }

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
     * Non-static, so creating one outside deserialization needs an enclosing instance, as in
     * response.new Data().
     */
    public class Data implements Serializable{
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("departures")
        @Expose
        private DataTrain departures;
        /**
         * departures and returns share the DataTrain shape; returns is left null whenever the
         * reply omits the "returns" key.
         */
        @SerializedName("returns")
        @Expose
        private DataTrain returns;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public DataTrain getDepartures() {
            return departures;
        }

        public void setDepartures(DataTrain departures) {
            this.departures = departures;
        }

        public DataTrain getReturns() {
            return returns;
        }

        public void setReturns(DataTrain returns) {
            this.returns = returns;
        }
    }

    /**
     * One leg of the search: origin and destination station codes, a date, and the schedule of
     * trains for that leg.
     */
    public class DataTrain implements Serializable{
        @SerializedName("orgStationCode")
        @Expose
        private String orgStationCode;
        @SerializedName("destStationCode")
        @Expose
        private String destStationCode;
        @SerializedName("depDate")
        @Expose
        private String depDate;
        @SerializedName("trainSchedule")
        @Expose
        private TrainSchedule trainSchedule;

        public String getDepDate() {
            return depDate;
        }

        public void setDepDate(String depDate) {
            this.depDate = depDate;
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

        public TrainSchedule getTrainSchedule() {
            return trainSchedule;
        }

        public void setTrainSchedule(TrainSchedule trainSchedule) {
            this.trainSchedule = trainSchedule;
        }
    }
    public class TrainSchedule implements Serializable{

        /**
         * Initialised to null rather than an empty list, so an absent or null "itemLst" key leaves
         * null here and callers must check before iterating.
         */
        @SerializedName("itemLst")
        @Expose
        private List<ItemLst> itemLst = null;

        public List<ItemLst> getItemLst() {
            return itemLst;
        }

        public void setItemLst(List<ItemLst> itemLst) {
            this.itemLst = itemLst;
        }

    }

    public class ItemLst implements Serializable{
        @SerializedName("trainNo")
        @Expose
        private String trainNo;
        @SerializedName("trainNm")
        @Expose
        private String trainNm;
        /**
         * ItemLst keeps its own depDate and arrvDate alongside the leg-level depDate in DataTrain;
         * they are separate fields filled from separate JSON keys.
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
         * Classes for this train sit one level deeper: trainClassLst is an object whose
         * "trainClass" key holds the list, so JSON shaped as
         * {"trainClassLst":{"trainClass":[...]}} maps here.
         */
        @SerializedName("trainClassLst")
        @Expose
        private TrainClassLst trainClassLst;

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

        public TrainClassLst getTrainClassLst() {
            return trainClassLst;
        }

        public void setTrainClassLst(TrainClassLst trainClassLst) {
            this.trainClassLst = trainClassLst;
        }

    }

    public class TrainClassLst implements Serializable{
        /**
         * Same null default as itemLst: a missing "trainClass" array leaves this list null rather
         * than empty.
         */
        @SerializedName("trainClass")
        @Expose
        private List<TrainClass> trainClass = null;

        public List<TrainClass> getTrainClass() {
            return trainClass;
        }

        public void setTrainClass(List<TrainClass> trainClass) {
            this.trainClass = trainClass;
        }

    }

    public class TrainClass implements Serializable{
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
         * avb, adultFare and infantFare are kept as raw strings; no numeric conversion happens in
         * this class.
         */
        @SerializedName("avb")
        @Expose
        private String avb;
        @SerializedName("adultFare")
        @Expose
        private String adultFare;
        @SerializedName("infantFare")
        @Expose
        private String infantFare;
        private boolean isDisable = false;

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

        public String getAdultFare() {
            return adultFare;
        }

        public void setAdultFare(String adultFare) {
            this.adultFare = adultFare;
        }

        public String getInfantFare() {
            return infantFare;
        }

        public void setInfantFare(String infantFare) {
            this.infantFare = infantFare;
        }

        public boolean isDisable() {
            return isDisable;
        }

        public void setDisable(boolean disable) {
            isDisable = disable;
        }
    }
}
