/*
 * Loads a train's seat map and moves booked passengers to chosen seats. getSeatMap posts stations,
 * date, train id and class, parses the reply into SeatmapResponsePojo and drives its own indicator
 * through onShowLoading and onHideLoading. changeSeatMap posts the booking and wagon with one
 * object per seat and reports through the BaseView progress and error calls. Both share one
 * BaseInteractor, whose CompositeSubscription getSubcription exposes, and both treat only status
 * "00" as success.
 */
package com.bradetro.tiketmodule.presenter.kereta;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.bradetro.tiketmodule.pojos.DefaultResponsePojo;
import com.bradetro.tiketmodule.pojos.kereta.seatmap.SeatmapResponsePojo;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SeatMapPresenter implements Presenter<SeatMapPresenter.View> {

    private BaseInteractor interactor;
    private View view;

    public SeatMapPresenter(View view) {
        this.setView(view);
        this.interactor = new BaseInteractor();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    public void getSeatMap(String departCode, String arrivalCode, String date, String trainId, String trainClass) {
        // This uses the loading pair rather than onShowProgress and hides it only on a "00" reply;
        // onShowMsgOnly, onFailure and the empty onFinish leave it showing.
        view.onShowLoading();

        JsonObject body = new JsonObject();

        body.addProperty("method", "1018");
        body.addProperty("processing_code", "667");
        body.addProperty("depart", departCode);
        body.addProperty("arrival", arrivalCode);
        body.addProperty("date", date);
        body.addProperty("train_id", trainId);
        body.addProperty("train_class", trainClass);

        interactor.onSubscribe(
                interactor.getTiketService().tiketRequestApi(body),
                new RequestCallBack<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // The reply is turned into a JsonObject again only so it can be logged
                        // before mapping.
                        JsonObject json = new Gson().fromJson(response, JsonObject.class);
                        Timber.tag("seatresponse").d(new Gson().toJson(json));
                        SeatmapResponsePojo seatmapResponsePojo = new Gson().fromJson(json, SeatmapResponsePojo.class);
                        if (seatmapResponsePojo.getStatus().equals("00")) {
                            view.onSuccess(seatmapResponsePojo);
                            view.onHideLoading();
                        } else {
                            view.onShowMsgOnly(seatmapResponsePojo.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        view.onFailure(errMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                }
        );
    }

    /**
     * listSeats supplies both the count and the seats, in list order: for ["1A","1B"], kursi is
     * "2" and nomor_kursi becomes [{"nomor_kursi":"1A"},{"nomor_kursi":"1B"}]; an empty list sends
     * "0" and an empty array.
     */
    public void changeSeatMap(String orderDetailId, String bookingCode, String wagonCode, String wagonNo, List<String> listSeats) {
        view.onShowProgress();

        JsonObject body = new JsonObject();

        body.addProperty("method", "1011");
        body.addProperty("processing_code", "667");
        body.addProperty("order_detail_id", orderDetailId);
        body.addProperty("booking_code", bookingCode);
        body.addProperty("kode_wagon", wagonCode);
        body.addProperty("nomor_wagon", wagonNo);
        body.addProperty("kursi", listSeats.size() + "");

        // The body is logged before the seat array is added, so the log shows the count but not
        // the seats.
        Log.d("wkwaww", new Gson().toJson(body));
        JsonArray bodyNomorKursi = new JsonArray();


        for (String x : listSeats) {
            JsonObject ymkj = new JsonObject();
            ymkj.addProperty("nomor_kursi", x);
            bodyNomorKursi.add(ymkj);
        }

        body.add("nomor_kursi", bodyNomorKursi);

        interactor.onSubscribe(
                interactor.getTiketService().tiketRequestApi(body),
                new RequestCallBack<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        DefaultResponsePojo defaultResponsePojo = new Gson().fromJson(response, DefaultResponsePojo.class);
                        if (defaultResponsePojo.getStatus().equals("00")) {
                            view.onChangeSeatSuccess(defaultResponsePojo);
                        } else {
                            view.onErrorMsg(defaultResponsePojo.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // Errors here go to onErrorMsg, not the View's onFailure; progress is
                        // hidden here as well as in onFinish.
                        view.onErrorMsg(errMsg);
                        view.onHideProgress();
                    }

                    @Override
                    public void onFinish() {
                        view.onHideProgress();
                    }
                }
        );
    }

    /**
     * Adds a separate loading indicator and message call for the seat-map load, next to the
     * BaseView progress and error calls that changeSeatMap uses.
     */
    public interface View extends BaseView {
        void onShowLoading();

        void onHideLoading();

        void onSuccess(SeatmapResponsePojo seatmapResponsePojo);

        void onFailure(String errMsg);

        void onShowMsgOnly(String msg);

        void onChangeSeatSuccess(DefaultResponsePojo defaultResponsePojo);
    }
}
