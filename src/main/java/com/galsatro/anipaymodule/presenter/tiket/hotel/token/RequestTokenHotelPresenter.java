/*
 * Fetches a ticket token for the hotel flow and hands it to the View. requestTokenTiket shows
 * progress and builds a request that carries only the TIKET_GET_TOKEN method. It sends that
 * request through the interactor's Anipay service and lets the reply status pick the outcome.
 * Status "00" decodes the data into a TiketAnipayResponse for onSuccess, "07" or "09" lead to
 * onSessionExpired, and any other status shows the server description. Every callback calls the
 * view, so setView must have been given a view before the request is sent.
 */
package com.galsatro.anipaymodule.presenter.tiket.hotel.token;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class RequestTokenHotelPresenter implements Presenter<RequestTokenHotelPresenter.View> {

    public interface View extends BaseView{
        void onSuccess(TiketAnipayResponse hoteTokenResponse);
    }

    private RequestTokenHotelPresenter.View view;
    private BaseInteractor interactor;

    public RequestTokenHotelPresenter(View view) {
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

    public void requestTokenTiket(){
        view.onShowProgress();

        RequestTiketAnipayRequest requestToken = new RequestTiketAnipayRequest();
        requestToken.setMethod(ProcodeAnipay.TIKET_GET_TOKEN);

        // The request, the procode and the key stored under "scretkey" go into
        // ReqUtils.requestTrx. The same procode and key are passed again to ReqUtils.responseTrx
        // to read the reply. The stored "sessionid" selects the service.
        RequestTrx requestTrx = ReqUtils.requestTrx(requestToken, ProcodeAnipay.TIKET_GET_TOKEN, PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx o) {
                if (o.getStatus().equals("00")){
                    TiketAnipayResponse anipayResponse = ReqUtils.responseTrx(o.getData(), ProcodeAnipay.TIKET_GET_TOKEN,PrefManager.grabString("scretkey"), TiketAnipayResponse.class);
                    Log.d("responsebody", new Gson().toJson(anipayResponse));
                    // Progress is hidden before onSuccess, so the view is not still busy when it
                    // handles the token.
                    view.onHideProgress();
                    view.onSuccess(anipayResponse);
                }else{
                    // "07" and "09" mean the session is no longer valid
                    if (o.getStatus().equals("07") || o.getStatus().equals("09")){
                        view.onHideProgress();
                        view.onSessionExpired();
                    }else{
                        view.onHideProgress();
                        view.onErrorMsg(o.getDescription());
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
            // Transport failures skip the status check entirely and show the callback's own
            // message.
            view.onErrorMsg(errorMessage);
            view.onHideProgress();
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
