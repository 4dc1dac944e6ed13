/*
 * Requests a search code for train tickets and reports the result to a View. searchCode shows
 * progress, builds a RequestTiketAnipayRequest that carries the stored train token, and wraps it
 * with ReqUtils.requestTrx under the stored key. It then subscribes through BaseInteractor with
 * the stored session id. The callback branches on the response status into success, session expiry
 * or an empty-result message, and getSubcription exposes the interactor's CompositeSubscription to
 * whoever owns the presenter.
 */
package com.galsatro.anipaymodule.presenter.tiket.kereta.pencarian;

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

public class PencarianKeretaPresenter implements Presenter<PencarianKeretaPresenter.View> {

    private View view;
    /**
     * Created in the constructor after setView, so the view is set before any request can run;
     * getSubcription returns this interactor's CompositeSubscription.
     */
    private BaseInteractor interactor;

    public PencarianKeretaPresenter(View view) {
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

    public void searchCode(){
        view.onShowProgress();
        RequestTiketAnipayRequest request = new RequestTiketAnipayRequest();
        request.setMethod(ProcodeAnipay.TIKET_SEARCH_CODE);
        request.setProcessingCode("667");
        // Sends whatever value is stored under 'token_kereta' when the call is made; the key and
        // session id below come from the same PrefManager store.
        request.setToken(PrefManager.grabString("token_kereta"));

        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.TIKET_SEARCH_CODE, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseBody) {
                Log.d("responsebody", new Gson().toJson(responseBody));
                // The status strings '00' and 'R00' both lead to the success path.
                if(responseBody.getStatus().equals("00") || responseBody.getStatus().equals("R00")){
                    // The data field is converted with the same method constant and 'scretkey'
                    // value used to build the request, and the view gets the result before
                    // progress is hidden.
                    TiketAnipayResponse decrypt = ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.TIKET_SEARCH_CODE, PrefManager.grabString("scretkey"), TiketAnipayResponse.class);
                    view.onSuccess(decrypt);
                    view.onHideProgress();
                }else if(responseBody.getStatus().equals("07") || responseBody.getStatus().equals("09")){
                    view.onHideProgress();
                    view.onSessionExpired();
                }else{
                    // Any other status shows the server description with each underscore replaced
                    // by a line break, so 'A_B' is shown as 'A' and 'B' on separate lines.
                    view.onEmpty(responseBody.getDescription().replace("_","\n"));
                }

            }

            @Override
            public void onFailure(String message) {
                // Reports only the message here and leaves hiding progress to onFinish.
                view.onErrorMsg(message);
            }

            @Override
            public void onFinish() {
                // Hides progress whichever branch ran, so after a success or a session expiry the
                // view may receive onHideProgress twice.
                view.onHideProgress();
            }
        });
    }

    /**
     * Adds to BaseView the two outcomes that searchCode reports besides progress, failure and
     * session expiry.
     */
    public interface View extends BaseView{
        void onSuccess(TiketAnipayResponse response);
        void onEmpty(String message);
    }
}
