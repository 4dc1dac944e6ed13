/*
 * Loads the PDAM list for a View. getDaftarPdam builds a small JSON request with method GET_PDAM
 * and product "PDAM", wraps it with the stored key, and sends it with the stored session id. On a
 * status matching either StatusNumber success constant, the reply is decoded to a JsonObject,
 * which Gson maps to PdamListResponse before the View receives it.
 */
package com.galsatro.anipaymodule.presenter.pdam;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.pdam.PdamListResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.response.StatusNumber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class DaftarPdamPresenter implements Presenter<DaftarPdamPresenter.View> {
    /**
     * Read when each callback runs, so setView during a pending request redirects its result.
     */
    private View view;
    private BaseInteractor interactor;

    public DaftarPdamPresenter(View view) {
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

    public void getDaftarPdam(){
        view.onShowLoading();

        JsonObject json = new JsonObject();
        json.addProperty("method", ProcodeAnipay.GET_PDAM);
        json.addProperty("produk", "PDAM");
        // The same GET_PDAM procode and stored key are used again in onSuccess to unwrap the
        // reply.
        final RequestTrx requestTrx = ReqUtils.requestTrx(json,ProcodeAnipay.GET_PDAM,PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onFailed(message);
            }

            // onFinish is empty, so onHideLoading runs only in the success branch; on the failure
            // and non-success paths, onFailed and onMsgOnly are the only calls the View gets.
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                if (responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES_00)){
                    // Decodes to a generic JsonObject first, then Gson maps it onto
                    // PdamListResponse by field names.
                    JsonObject object = ReqUtils.responseTrx(responseTrx.getData(),ProcodeAnipay.GET_PDAM,PrefManager.grabString("scretkey"), JsonObject.class);
                    Gson gson = new Gson();
                    PdamListResponse daftarPdamListResponse = gson.fromJson(object,PdamListResponse.class);
                    view.onSuccess(daftarPdamListResponse);
                    // The list is delivered before loading is hidden.
                    view.onHideLoading();
                }else{
                    view.onMsgOnly(responseTrx.getDescription());
                }
            }
        });
    }

  /**
   * Declares its own loading and failure callbacks in addition to what BaseView provides.
   */
  public interface View extends BaseView{
        void onShowLoading();
        void onHideLoading();
        void onSuccess(PdamListResponse response);
        void onFailed(String msg);
        void onMsgOnly(String msg);
    }
}
