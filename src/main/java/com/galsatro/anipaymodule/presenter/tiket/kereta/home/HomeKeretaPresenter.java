/*
 * Requests a ticket token from the payment service and reports the outcome to a bound view. The
 * constructor binds the view and creates the interactor whose composite subscription is exposed to
 * callers. requestTokenTiket builds a token request, seals it with ReqUtils under the secret key
 * stored in PrefManager, and subscribes to the service call built with the stored session id. The
 * reply status then picks one of three paths: decode and deliver the data, report an expired
 * session, or show the server's message.
 */
package com.galsatro.anipaymodule.presenter.tiket.kereta.home;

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

public class HomeKeretaPresenter implements Presenter<HomeKeretaPresenter.View> {

    private BaseInteractor interactor;

    private View view;

    public interface View extends BaseView {
        void onSuccess(com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse response);
        void onShowMsgOnly(String msg);
    }

    public HomeKeretaPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        // Returns the subscription of the same interactor that runs requestTokenTiket, so callers
        // manage that request through it.
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }



    public void requestTokenTiket(){
        // Progress shown here is hidden again only in the success and session-expired branches
        // below.
        view.onShowProgress();

        com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest request = new RequestTiketAnipayRequest();
        request.setMethod(com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay.TIKET_GET_TOKEN);

        // The same method code and secret key are passed again to ReqUtils.responseTrx, so the
        // reply is opened under the parameters the request was sealed with.
        RequestTrx trx = ReqUtils.requestTrx(request,
                com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay.TIKET_GET_TOKEN,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(trx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String desc) {
                view.onErrorMsg(desc);
            }

            @Override
            public void onSuccess(ResponseTrx data) {
                // Only "00" decodes data; "07" or "09" ends in onSessionExpired; any other status,
                // for example "05", shows the server description.
                if (data.getStatus().equals("00")) {
                    TiketAnipayResponse response = ReqUtils.responseTrx(data.getData(), ProcodeAnipay.TIKET_GET_TOKEN,
                            PrefManager.grabString("scretkey"),
                            TiketAnipayResponse.class);
                    view.onHideProgress();
                    view.onSuccess(response);
                } else if (data.getStatus().equals("07") || data.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                }else {
                    view.onShowMsgOnly(data.getDescription());
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
