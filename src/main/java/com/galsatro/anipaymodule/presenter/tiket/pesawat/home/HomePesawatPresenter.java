/*
 * Obtains a ticket token for the flight section and reports it to a View. requestTokenTiket sends
 * a RequestTiketAnipayRequest that carries only the method and processing code. The request is
 * wrapped by ReqUtils.requestTrx under the stored key and sent through BaseInteractor with the
 * stored session id. A success status delivers a TiketAnipayResponse to onTokenSuccess, while
 * session expiry, other statuses and transport failures each go to their own View method.
 */
package com.galsatro.anipaymodule.presenter.tiket.pesawat.home;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class HomePesawatPresenter implements Presenter<HomePesawatPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    public HomePesawatPresenter(View view) {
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
     * No token is set on this request, unlike the search and detail requests that read one from
     * PrefManager.
     */
    public void requestTokenTiket(){
        view.onLoadingShow();
        RequestTiketAnipayRequest request = new RequestTiketAnipayRequest();
        request.setMethod(ProcodeAnipay.TIKET_GET_TOKEN);
        request.setProcessingCode("668");

        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.TIKET_GET_TOKEN, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseBody) {
                if(responseBody.getStatus().equals("00") || responseBody.getStatus().equals("R00")){
                    // Nothing here saves the token to PrefManager; handling the converted response
                    // is left to the view.
                    TiketAnipayResponse decrypt = ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.TIKET_GET_TOKEN, PrefManager.grabString("scretkey"), TiketAnipayResponse.class);

                    // onTokenSuccess is called before loading is hidden.
                    view.onTokenSuccess(decrypt);
                    view.onLoadingHide();
                }else if(responseBody.getStatus().equals("07") || responseBody.getStatus().equals("09")){
                    view.onLoadingHide();
                    view.onSessionExpired();
                }else{
                    // Other statuses go to onStatusError with the raw description, and loading is
                    // not hidden in this branch.
                    view.onStatusError(responseBody.getDescription());
                }

            }

            @Override
            public void onFailure(String message) {
                // Failures go to onTokenFailed rather than onErrorMsg, and loading is not hidden
                // here either.
                view.onTokenFailed(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Besides BaseView, declares callbacks for token success, transport failure and a non-success
     * status, plus its own loading pair.
     */
    public interface View extends BaseView{
        void onTokenSuccess(TiketAnipayResponse response);
        void onTokenFailed(String message);
        void onStatusError(String message);
        void onLoadingShow();
        void onLoadingHide();
    }
}
