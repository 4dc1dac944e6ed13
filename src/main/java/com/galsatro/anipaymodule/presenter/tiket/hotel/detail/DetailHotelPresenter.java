/*
 * Fetches the detail of one hotel, identified by a business URI, and passes the decoded result to
 * a View. tampilDetailHotel builds a ticket request with the stored hotel token, the detail method
 * code and the URI. It wraps the request with ReqUtils.requestTrx using the stored secret key and
 * sends it through the Anipay service that the BaseInteractor returns for the stored session id.
 * The reply status then selects the View's success, session-expired or error callback. The
 * constructor sets the view before it creates the interactor, so the request method can be called
 * right after construction.
 */
package com.galsatro.anipaymodule.presenter.tiket.hotel.detail;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.detail.response.DetailHotelResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class DetailHotelPresenter implements Presenter<DetailHotelPresenter.View> {
    private View view;
    private BaseInteractor interactor;

    @Override
    public void setView(View view) {
        this.view = view;

    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    public DetailHotelPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    /**
     * Shows progress first; onFinish, onFailure and the session branch hide it. The parameter is
     * sent as the request's business URI.
     */
    public void tampilDetailHotel(String enventUri) {
        view.onShowProgress();
        RequestTiketAnipayRequest request = new RequestTiketAnipayRequest();
        request.setToken(PrefManager.grabString("token_hotel"));
        request.setMethod(ProcodeAnipay.TIKET_VIEW_DETAIL);
        request.setProcessingCode("666");
        request.setBusinessUri(enventUri);
        // Logs the request as JSON before ReqUtils.requestTrx wraps it.
        Log.d("requestbody", new Gson().toJson(request));
        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.TIKET_VIEW_DETAIL, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx trx) {
                // Only 00 counts as success. The data is decoded twice with the same method code
                // and key: into DetailHotelResponse for the View, and as a plain Object that is
                // only logged.
                if (trx.getStatus().equals("00")) {
                    DetailHotelResponse response = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_VIEW_DETAIL, PrefManager.grabString("scretkey"), DetailHotelResponse.class);
                    Object response2 = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_VIEW_DETAIL, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responsebody", new Gson().toJson(response2));
                    view.onSuccess(response);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    // 07 / 09: session no longer valid
                    view.onHideProgress();
                    view.onSessionExpired();
                } else {
                    // Any other status shows the server's description text; this branch leaves
                    // hiding progress to onFinish.
                    view.onErrorMsg(trx.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failure: the message reaches the View first, then progress is hidden.
                view.onErrorMsg(msg);
                view.onHideProgress();
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }


    public interface View extends BaseView {
        void onSuccess(DetailHotelResponse response);

    }
}
