/*
 * Drives the train seat map screen and the checkout steps that follow it; each method builds a
 * request, sends it through the interactor's Anipay service and routes the reply to the View.
 * getTrainSeat loads the seat layout, changeSeatMap submits the seats marked as selected,
 * checkoutPageRequest posts a form number, and checkOutLogin sends contact details for the next
 * checkout step. Every request carries the train token stored under "token_kereta" and is packed
 * with the key stored under "scretkey". Every reply is sorted by status: "00" is decoded, "07" or
 * "09" end in onSessionExpired, and anything else becomes an error message.
 */
package com.galsatro.anipaymodule.presenter.tiket.kereta.denah;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.bean.SeatMapBean;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.request.CheckOutLoginRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.request.CheckoutPageRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response.CheckoutPageResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.seat.change_seat.request.ChangeSeatResquest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.seat.change_seat.response.ChangeSeatResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.seat.response.TrainSeatResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DenahKursiPresenter implements Presenter<DenahKursiPresenter.View> {

    /**
     * getTrainSeat reports through the loading-layout callbacks and onTrainSeatFailure. The other
     * three requests use the progress and error callbacks inherited from BaseView.
     */
    public interface View extends BaseView{
        void onShowLoadingLayout();
        void onHideLoadingLayout();
        void onTrainSeatSuccess(TrainSeatResponse trainSeatResponse);
        void onTrainSeatFailure(String errorMessage);
        void onChangeSeatmapSuccess(ChangeSeatResponse changeSeatResponse);
        void onCheckoutLoginSuccess(CheckOutLoginResponse checkOutLoginResponse);
        void onCheckoutPageSuccess(CheckoutPageResponse checkoutPageResponse);
    }

    private View view;
    private BaseInteractor interactor;

    public DenahKursiPresenter(View view) {
        setView(view);

        // Each presenter builds its own BaseInteractor, and getSubcription hands out that
        // interactor's CompositeSubscription.
        interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Date, stations, train id and subclass are set on the request as given. Nothing is checked
     * here, so null or empty values pass straight into the request.
     */
    public void getTrainSeat(String date, String depart, String arrival, String trainId, String subclass){
        view.onShowLoadingLayout();

        RequestTiketAnipayRequest trainSeat = new RequestTiketAnipayRequest();
        trainSeat.setMethod(ProcodeAnipay.TIKET_TRAIN_SEAT);
        trainSeat.setDate(date);
        trainSeat.setDepart(depart);
        trainSeat.setArrival(arrival);
        trainSeat.setToken(PrefManager.grabString("token_kereta"));
        trainSeat.setTrainId(trainId);
        trainSeat.setSubclass(subclass);
        Log.d("requestkursi", new Gson().toJson(trainSeat));

        RequestTrx requestTrx = ReqUtils.requestTrx(trainSeat, ProcodeAnipay.TIKET_TRAIN_SEAT, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx o) {
                if (o.getStatus().equals("00")){
                    // The reply is first decoded to a generic JsonObject so it can be logged, then
                    // a second Gson pass maps it to TrainSeatResponse. The other requests in this
                    // class follow the same two-step pattern.
                    JsonObject responseKursi = ReqUtils.responseTrx(o.getData(), ProcodeAnipay.TIKET_TRAIN_SEAT, PrefManager.grabString("scretkey"), JsonObject.class);
                    Timber.tag("responsekursi").d(new Gson().toJson(responseKursi));
                    TrainSeatResponse seatResponse = new Gson().fromJson(responseKursi, TrainSeatResponse.class);
                    view.onHideLoadingLayout();
                    view.onTrainSeatSuccess(seatResponse);
                }else{
                    if (o.getStatus().equals("07") || o.getStatus().equals("09")){
                        view.onHideLoadingLayout();
                        view.onSessionExpired();
                    }else{
                        // Statuses other than "00", "07" and "09" go to onTrainSeatFailure with
                        // the server description, so seat-load errors reach a callback of their
                        // own rather than onErrorMsg.
                        view.onTrainSeatFailure(o.getDescription());
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Transport failures also go to onTrainSeatFailure, so both error paths share one
                // view callback.
                view.onTrainSeatFailure(errorMessage);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only entries of strukturKursi that are non-null and marked selected end up in the request.
     * Booking code, order detail id and the wagon code and number are passed through unchanged.
     */
    public void changeSeatMap(String bookingCode, String orderDetailId, String kodeWagon, String nomorWagon, List<SeatMapBean.StrukturKursi> strukturKursi){
        view.onShowProgress();

        ChangeSeatResquest seatResquest = new ChangeSeatResquest();
        seatResquest.setMethod(ProcodeAnipay.TIKET_CHANGE_SEAT_TRAIN);
        seatResquest.setBookingCode(bookingCode);
        seatResquest.setOrderDetailId(orderDetailId);
        seatResquest.setKodeWagon(kodeWagon);
        seatResquest.setNomorWagon(nomorWagon);
        seatResquest.setToken(PrefManager.grabString("token_kereta"));

        // comma-separated list of selected seats, e.g. "1A,1B"
        String nomorKursi = "";
        for (SeatMapBean.StrukturKursi kursi: strukturKursi){
            if (kursi != null){
                if (kursi.isSelected()){
                    // The empty string forces text concatenation, so a row and a column that are
                    // both numbers are joined instead of added. For selected seats 12C and 3D the
                    // loop builds "12C,3D,".
                    nomorKursi += kursi.getSeatRow()+""+kursi.getSeatCol()+",";
                }
            }
        }
        // Drops the trailing comma, turning "12C,3D," into "12C,3D". When nothing is selected or
        // the list is empty, the loop leaves "" and nomorKursi is set empty.
        nomorKursi = nomorKursi.length() > 0 ? nomorKursi.substring(0, nomorKursi.length()-1): "";
        seatResquest.setNomorKursi(nomorKursi);

        Log.d("requestChangeSeat", new Gson().toJson(seatResquest));

        RequestTrx requestTrx = ReqUtils.requestTrx(seatResquest, ProcodeAnipay.TIKET_CHANGE_SEAT_TRAIN, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx o) {
                if (o.getStatus().equals("00")){
                    JsonObject responseChange = ReqUtils.responseTrx(o.getData(), ProcodeAnipay.TIKET_CHANGE_SEAT_TRAIN,PrefManager.grabString("scretkey"), JsonObject.class);
                    Log.d("responseChangeSeat", new Gson().toJson(responseChange));
                    ChangeSeatResponse seatResponse = new Gson().fromJson(responseChange, ChangeSeatResponse.class);
                    view.onHideProgress();
                    view.onChangeSeatmapSuccess(seatResponse);
                }else{
                    if (o.getStatus().equals("07") || o.getStatus().equals("09")){
                        view.onHideProgress();
                        view.onSessionExpired();
                    }else{
                        view.onErrorMsg(o.getDescription());
                        view.onHideProgress();
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // A transport failure bypasses the status codes and shows the callback's message
                // after hiding progress.
                view.onHideProgress();
                view.onErrorMsg(errorMessage);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * This method never calls onShowProgress. Its failure branches still call onHideProgress,
     * while the "00" branch calls only onCheckoutPageSuccess.
     */
    public void checkoutPageRequest(String nomorForm){

        CheckoutPageRequest pageRequest = new CheckoutPageRequest();
        pageRequest.setCheckout(nomorForm);
        pageRequest.setMethod(ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ);
        pageRequest.setToken(PrefManager.grabString("token_kereta"));

        RequestTrx requestTrx = ReqUtils.requestTrx(pageRequest, ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx o) {
                if (o.getStatus().equals("00")){
                    JsonObject responseCheckout = ReqUtils.responseTrx(o.getData(), ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ, PrefManager.grabString("scretkey"), JsonObject.class);
                    Timber.tag("responsePageRequest").d(new Gson().toJson(responseCheckout));
                    CheckoutPageResponse checkoutPageResponse = new Gson().fromJson(responseCheckout, CheckoutPageResponse.class);
                    view.onCheckoutPageSuccess(checkoutPageResponse);
                }else{
                    if (o.getStatus().equals("07") || o.getStatus().equals("09")){
                        view.onHideProgress();
                        view.onSessionExpired();
                    }else{
                        // Each underscore in the server description becomes an HTML line-break
                        // tag, so the parts show on separate lines when the message is rendered as
                        // HTML. For example, "A_B" reaches the view as "A<br/>B".
                        view.onErrorMsg(o.getDescription().replace("_", "<br/>"));
                        view.onHideProgress();
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                view.onHideProgress();
                view.onErrorMsg(errorMessage);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The whole name goes into firstName, and lastName is always set to an empty string.
     * nextCheckoutUri, salutation, email and phone are set as given, with no checks here.
     */
    public void checkOutLogin(String nextCheckoutUri, String salutation, String firstName, String  emailAddress, String phone){
        view.onShowProgress();

        CheckOutLoginRequest loginRequest = new CheckOutLoginRequest();
        loginRequest.setMethod(ProcodeAnipay.TIKET_CHECKOUT_LOGIN);
        loginRequest.setToken(PrefManager.grabString("token_kereta"));
        loginRequest.setNextCheckoutUri(nextCheckoutUri);
        loginRequest.setSalutation(salutation);
        loginRequest.setFirstName(firstName);
        loginRequest.setLastName("");
        loginRequest.setEmailAddress(emailAddress);
        loginRequest.setPhone(phone);

        RequestTrx requestTrx = ReqUtils.requestTrx(loginRequest, ProcodeAnipay.TIKET_CHECKOUT_LOGIN, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx o) {
                if (o.getStatus().equals("00")){
                    JsonObject responseLogin = ReqUtils.responseTrx(o.getData(), ProcodeAnipay.TIKET_CHECKOUT_LOGIN, PrefManager.grabString("scretkey"), JsonObject.class);
                    Timber.tag("responseCheckoutLogin").d(new Gson().toJson(responseLogin));
                    CheckOutLoginResponse loginResponse = new Gson().fromJson(responseLogin, CheckOutLoginResponse.class);
                    // On status "00" only onCheckoutLoginSuccess is called, and progress is hidden
                    // only in the session-expired, error and transport-failure branches.
                    view.onCheckoutLoginSuccess(loginResponse);
                }else{
                    if (o.getStatus().equals("07") || o.getStatus().equals("09")){
                        view.onHideProgress();
                        view.onSessionExpired();
                    }else{
                        view.onErrorMsg(o.getDescription());
                        view.onHideProgress();
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                view.onHideProgress();
                view.onErrorMsg(errorMessage);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
