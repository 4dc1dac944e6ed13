/*
 * Fetches the transaction history (mutasi) for one account number and reports it to a View.
 * GET_LIST_MUTASI builds a JSON request from stored preferences and the argument.
 * ReqUtils.requestTrx wraps it with the stored secret key, and the interactor sends it using the
 * stored session id. The callback decrypts a successful reply back into JSON, maps it onto
 * MutasiResponse, and chooses between an empty state and a result.
 */
package com.galsatro.anipaymodule.presenter.mutasi;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.mutasi.MutasiResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class MutasiAnipayPresenter implements Presenter<MutasiAnipayPresenter.View>{

    /**
     * Set by the constructor and read inside the asynchronous callbacks, so calling setView again
     * redirects any reply still in flight.
     */
    private View view;
    private BaseInteractor interactor;

    public MutasiAnipayPresenter(View view) {
        setView(view);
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
     * ANIPAY_GET_MUTASI serves as both the JSON "method" value and the procode given to requestTrx
     * and responseTrx, which keeps encoding and decoding paired.
     */
    public void GET_LIST_MUTASI(String mNorek){
        view.onShowProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("method", ProcodeAnipay.ANIPAY_GET_MUTASI);
        jsonObject.addProperty("reg_no", PrefManager.grabString("username"));
        jsonObject.addProperty("traceNo", TraceNoUtils.getTraceNo());
        jsonObject.addProperty("product","BTRX-50");
        jsonObject.addProperty("coreName","IMFA");
        jsonObject.addProperty("norek",mNorek);

        Log.d("GET_LIST_MUTASI", new Gson().toJson(jsonObject));

        RequestTrx req = ReqUtils.requestTrx(jsonObject, ProcodeAnipay.ANIPAY_GET_MUTASI, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(req), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String error) {
                Log.d("onFailure", new Gson().toJson(error));
                view.onHideProgress();
                view.onErrorMsg(error);
            }

            @Override
            public void onSuccess(ResponseTrx response) {
                Log.d("responseee0", new Gson().toJson(response));
                // Only "00" and "R00" carry data to decrypt. "07" and "09" go to onSessionExpired,
                // and any other status shows the server description as an error.
                if (response.getStatus().equals("00") || response.getStatus().equals("R00")){
                    JsonObject readEncrypt = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_GET_MUTASI, PrefManager.grabString("scretkey"), JsonObject.class);
                    Log.d("responseee", new Gson().toJson(readEncrypt));
                    MutasiResponse result = new Gson().fromJson(readEncrypt, MutasiResponse.class);
                    // A decrypted reply with an empty list triggers onEmpty instead of onSuccess,
                    // so onSuccess never receives a result with zero entries.
                    if (result.getData().getListMutasi().isEmpty()) {
                        view.onEmpty();
                    } else {
                        view.onSuccess(result);
                    }
                } else if (response.getStatus().equals("07") || response.getStatus().equals("09")){
                    Log.d("07", new Gson().toJson(response.getStatus()));
                    view.onSessionExpired();
                } else {
                    Log.d("07", new Gson().toJson(response.getDescription()));
                    view.onErrorMsg(response.getDescription());
                }
            }

            @Override
            public void onFinish() {
                // onHideProgress may reach the view both from onFailure and from here.
                view.onHideProgress();
                view.onFinish();
            }
        });
    }

    public interface View extends BaseView {
        void onSuccess(MutasiResponse result);
        void onFinish();
        void onEmpty();
    }
}
