/*
 * Loads articles for a given kodeBmt through the encrypted transaction endpoint and reports the
 * result to a View. getArtikel builds a JSON request and ReqUtils.requestTrx wraps it with the
 * GET_ARTIKEL code and the stored secret key. The interactor sends it with the stored session id.
 * The callback decodes the reply with the same code and key before calling the View, so both sides
 * depend on matching values.
 */
package com.galsatro.anipaymodule.presenter.artikel;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class ArtikelPresenter implements Presenter<ArtikelPresenter.View> {

    /**
     * Set by the constructor or by setView; every request and callback calls it directly, so it
     * must be non-null before getArtikel runs.
     */
    private View view;
    private BaseInteractor interactor;

    public interface View extends BaseView {
        void onArtikelSucces(ArtikelReponsePojo reponsePojo);
        void onFailure(String cause);
        void onFinish();
        void onHideLoading();
        void onShowLoading();
        void onShowMsgOnly(String msg);
    }

    public ArtikelPresenter(View view) {
        setView(view);
        // Each presenter owns its own interactor, and through it the CompositeSubscription that
        // getSubcription returns.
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
     * limit and offset are passed as strings and copied into the JSON unchanged. The loading
     * indicator is shown before the request is built.
     */
    public void getArtikel(String kodeBmt, String key, String limit, String offset){
        view.onShowLoading();
        JsonObject object = new JsonObject();

        object.addProperty("method",ProcodeAnipay.GET_ARTIKEL);
        object.addProperty("key",key);
        object.addProperty("kodeBMT",kodeBmt);
        object.addProperty("limit",limit);
        object.addProperty("offset",offset);

        RequestTrx trx = ReqUtils.requestTrx(object, ProcodeAnipay.GET_ARTIKEL, PrefManager.grabString("scretkey"));
         interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(trx), new RequestCallBack<ResponseTrx>() {
             @Override
             public void onSuccess(ResponseTrx trx) {
                 // Only status 00 or R00 counts as success. Any other status shows the server
                 // description. onHideLoading is called only on this success branch, after the
                 // View has received the data.
                 if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                     ArtikelReponsePojo data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.GET_ARTIKEL, PrefManager.grabString("scretkey"), ArtikelReponsePojo.class);
                     view.onArtikelSucces(data);
                     view.onHideLoading();
                 }else{
                     view.onShowMsgOnly(trx.getDescription());
                 }
             }

             @Override
             public void onFailure(String cause) {
                 view.onFailure(cause);
             }

             @Override
             public void onFinish() {
                 view.onFinish();
             }
         });
    }
}
