/*
 * Loads the details of a chosen flight together with a return flight id and passes them to a View.
 * viewDetailPenerbangan shows loading and fills a ViewDetailPesawatRequest with the flight ids,
 * dates and stored flight token. It wraps the request with ReqUtils.requestTrx under the stored
 * key and subscribes through BaseInteractor with the session id. Unlike the train presenters, it
 * drives the View's own onShowLoading and onHideLoading, and any status other than success or
 * session expiry goes to onMsgOnly.
 */
package com.galsatro.anipaymodule.presenter.tiket.pesawat.detail;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.detail.request.ViewDetailPesawatRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.detail.response.ViewDetailPesawatResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class ViewDetailPresenter implements Presenter<ViewDetailPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    public ViewDetailPresenter(View view) {
        this.setView(view);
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
     * All four strings are copied into the request as given, with no check here for null or empty
     * values.
     */
    public void viewDetailPenerbangan(String flightid, String startDate, String retFlightid, String endDate){
        view.onShowLoading();
        ViewDetailPesawatRequest pesawatRequest = new ViewDetailPesawatRequest();
        pesawatRequest.setMethod(ProcodeAnipay.TIKET_VIEW_DETAIL);
        pesawatRequest.setEnddate(endDate);
        pesawatRequest.setFlightId(flightid);
        // Sends processing code "668", the same as HomePesawatPresenter, while both train
        // presenters send "667".
        pesawatRequest.setProcessingCode("668");
        pesawatRequest.setRetFlightId(retFlightid);
        pesawatRequest.setStartdate(startDate);
        // Reads the token from 'token_pesawat', which is separate from the 'token_kereta' token
        // used by the train requests.
        pesawatRequest.setToken(PrefManager.grabString("token_pesawat"));

        RequestTrx requestTrx = ReqUtils.requestTrx(pesawatRequest, ProcodeAnipay.TIKET_VIEW_DETAIL, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseBody) {
                // Accepts both '00' and 'R00' as success and converts the data with the
                // TIKET_VIEW_DETAIL constant that was used to build the request.
                if(responseBody.getStatus().equals("00") || responseBody.getStatus().equals("R00")){
                    ViewDetailPesawatResponse decrypt = ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.TIKET_VIEW_DETAIL, PrefManager.grabString("scretkey"), ViewDetailPesawatResponse.class);

                    // Logs the converted response, not the raw ResponseTrx.
                    Log.d("responseDetail", new Gson().toJson(decrypt));
                    view.onSuccess(decrypt);
                    view.onHideLoading();
                }else if(responseBody.getStatus().equals("07") || responseBody.getStatus().equals("09")){
                    view.onHideLoading();
                    view.onSessionExpired();
                }else{
                    // Loading is hidden only in the success branch, the session-expired branch and
                    // onFailure, not in this branch.
                    view.onMsgOnly(responseBody.getDescription());
                }

            }

            @Override
            public void onFailure(String message) {
                // Loading is hidden here, before the message is shown, because onFinish below does
                // nothing.
                view.onHideLoading();
                view.onErrorMsg(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Declares its own loading pair next to the BaseView methods, and viewDetailPenerbangan uses
     * only this pair for the indicator.
     */
    public interface View extends BaseView{
        void onSuccess(ViewDetailPesawatResponse response);
        void onMsgOnly(String message);
        void onShowLoading();
        void onHideLoading();
    }
}
