/*
 * Asks the Anipay service for an e-money card's balance and passes the result to a view. cekSaldo
 * builds a JSON body from the card fields and seals it with ReqUtils using the stored "scretkey"
 * value. It sends the body through a fresh BaseInteractor under the stored "sessionid". The
 * reply's status then picks exactly one view callback: success, session expiry, the "R62" case, or
 * a plain error message.
 */
package com.galsatro.anipaymodule.presenter.emoney;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.emoney.CekSaldoEmoneyResponse;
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

import timber.log.Timber;

public class CekSaldoEmoneyPresenter implements Presenter<CekSaldoEmoneyPresenter.View> {

    /**
     * One interactor per presenter; its CompositeSubscription is what getSubcription hands out.
     */
    private BaseInteractor interactor;
    /**
     * The view is set before the interactor exists, so the view is ready before any request can
     * run.
     */
    public CekSaldoEmoneyPresenter(View view){
        setView(view);

        interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    private View view;

    @Override
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Adds to BaseView the two outcomes only this presenter reports: a decoded balance, and the
     * "R62" status.
     */
    public interface View extends BaseView {
        void onSuccess(CekSaldoEmoneyResponse res);
        void onNoPandingBalance();
    }

    /**
     * All five card values go into the body unchanged as strings; nothing is checked or converted
     * here.
     */
    public void cekSaldo(String card_no, String card_balance,String card_attribute,String card_info,String card_uuid){
        view.onShowProgress();
        JsonObject body = new JsonObject();
        // The same ANIPAY_CEK_SALDO_EMONEY code names the method, seals the request and opens the
        // reply, so all three must stay in step.
        body.addProperty("method", ProcodeAnipay.ANIPAY_CEK_SALDO_EMONEY);
        body.addProperty("card_no", card_no);
        body.addProperty("card_balance", card_balance);
        body.addProperty("card_attribute", card_attribute);
        body.addProperty("card_info", card_info);
        body.addProperty("card_uuid", card_uuid);

        Timber.tag("requestCekSaldo").d(new Gson().toJson(body));

        // The key is read from preferences on every call, so a key saved later is used by the next
        // request.
        RequestTrx rg = ReqUtils.requestTrx(body, ProcodeAnipay.ANIPAY_CEK_SALDO_EMONEY,
                PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(rg), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseBody) {
                // Either of the two success codes counts as success; only then is the data field
                // decrypted.
                if(responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    // The reply is opened with the same code and key used for the request, then
                    // mapped by Gson from a JsonObject into CekSaldoEmoneyResponse.
                    JsonObject response = ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.ANIPAY_CEK_SALDO_EMONEY,
                            PrefManager.grabString("scretkey"), JsonObject.class);
                    CekSaldoEmoneyResponse responseE = new Gson().fromJson(response, CekSaldoEmoneyResponse.class);
                    Log.d("responseCekSaldo", new Gson().toJson(response));
                    view.onSuccess(responseE);
                }else if(responseBody.getStatus().equals(StatusNumber.SESSION_EXPIRED) || responseBody.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)){
                    view.onSessionExpired();
                }else if(responseBody.getStatus().equals("R62")){
                    view.onNoPandingBalance();
                }else {
                    view.onErrorMsg(responseBody.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures hide progress here themselves before showing the message.
                view.onHideProgress();
                view.onErrorMsg(msg);
            }

            @Override
            public void onFinish() {
                // Hides progress when the request finishes; none of the onSuccess branches hides
                // it themselves.
                view.onHideProgress();
            }
        });
    }


}
