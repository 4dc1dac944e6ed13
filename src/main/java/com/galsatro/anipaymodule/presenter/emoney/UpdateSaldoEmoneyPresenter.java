/*
 * Runs the steps of writing a new balance to an e-money card against the Anipay service. The steps
 * are: request update data (kirimUpdateSaldo), confirm a finished card write
 * (confirmUpdateSuccess), reverse an update, optionally as a repeat (reverseUpdateSaldo), and
 * re-read the balance (cekSaldo). Each method builds a JSON body from the card fields and seals it
 * with ReqUtils using the stored "scretkey" value. It sends the body under the stored "sessionid"
 * and maps the reply's status to one view callback. Only confirmUpdateSuccess hides progress in
 * onFinish. The other methods hide it only in particular branches, so some callbacks arrive with
 * progress still showing.
 */
package com.galsatro.anipaymodule.presenter.emoney;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.emoney.CekSaldoEmoneyResponse;
import com.galsatro.anipaymodule.pojos.anipay.emoney.ReversalSaldoResponse;
import com.galsatro.anipaymodule.pojos.anipay.emoney.UpdateSaldoEmoneyResponse;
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

/**
 * Holds one interactor and one view; every request method reuses both.
 */
public class UpdateSaldoEmoneyPresenter implements Presenter<UpdateSaldoEmoneyPresenter.View> {

    private BaseInteractor interactor;
    public UpdateSaldoEmoneyPresenter(View view){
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
     * These callbacks let the view tell apart update data, reversal results, confirmation, a fresh
     * balance, and the failure paths that follow.
     */
    public interface View extends BaseView {
        void onSuccess(UpdateSaldoEmoneyResponse res);
        /**
         * Called only when cekSaldo or confirmUpdateSuccess fail in transport; the presenter hides
         * no progress before calling it.
         */
        void onReversalTimeout();
        /**
         * Called by kirimUpdateSaldo both for unlisted statuses and for transport failures, with
         * progress left showing.
         */
        void onUpdateApiFailed();
        void onReversalSuccess(ReversalSaldoResponse res);
        void onConfirmSuccess();
        void onCheckBalanceSuccess(CekSaldoEmoneyResponse res);
    }

    /**
     * Beyond the card fields, this sends update_card_key, session and message as given. On success
     * the view receives UpdateSaldoEmoneyResponse.
     */
    public void kirimUpdateSaldo(String card_no, String card_balance,String card_attribute,String card_info,String card_uuid,
                                 String update_card_key, String session, String message){
        view.onShowProgress();
        JsonObject body = new JsonObject();
        body.addProperty("method", ProcodeAnipay.ANIPAY_UPDATE_SALDO_EMONEY);
        body.addProperty("card_no", card_no);
        body.addProperty("card_balance", card_balance);
        body.addProperty("card_attribute", card_attribute);
        body.addProperty("card_info", card_info);
        body.addProperty("card_uuid", card_uuid);
        body.addProperty("update_card_key", update_card_key);
        body.addProperty("session", session);
        body.addProperty("message", message);

        Log.d("requestUpdateSaldo", new Gson().toJson(body));

        // The body's method is ANIPAY_UPDATE_SALDO_EMONEY, but the request is sealed and the reply
        // opened with ANIPAY_CEK_SALDO_EMONEY. Both calls use that same code, so changing one
        // means changing the other.
        RequestTrx rg = ReqUtils.requestTrx(body, ProcodeAnipay.ANIPAY_CEK_SALDO_EMONEY,
                PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(rg), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseBody) {
                // On success, session expiry or any status other than STATUS_SUKSES_03, progress
                // is left for the view to hide.
                if(responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    JsonObject response = ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.ANIPAY_CEK_SALDO_EMONEY,
                            PrefManager.grabString("scretkey"), JsonObject.class);
                    UpdateSaldoEmoneyResponse res=new Gson().fromJson(response,UpdateSaldoEmoneyResponse.class);
                    Log.d("responseUpdateSaldo", new Gson().toJson(response));
                    view.onSuccess(res);
                }else if(responseBody.getStatus().equals(StatusNumber.SESSION_EXPIRED) || responseBody.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)){
                    view.onSessionExpired();
                }else if(responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES_03)) {
                    view.onErrorMsg(responseBody.getDescription());
                    view.onHideProgress();
                }else {
                    view.onUpdateApiFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure ends in the same callback as an unlisted status, so the view
                // cannot tell the two apart.
                view.onUpdateApiFailed();
            }

            // Left empty, so progress is hidden only in the STATUS_SUKSES_03 branch.
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * isRepeat selects both the method code and which key is sent. For example, isRepeat=true
     * sends ANIPAY_REVERSE_REPEAT_SALDO_EMONEY with reverse_card_key and ignores update_card_key;
     * false sends ANIPAY_REVERSE_SALDO_EMONEY with update_card_key.
     */
    public void reverseUpdateSaldo(String card_no, String card_balance,String card_attribute,String card_info,String card_uuid,
                                   String update_card_key, String reverse_card_key, String message, boolean isRepeat){
        view.onShowProgress();
        JsonObject body = new JsonObject();
        body.addProperty("method", isRepeat ? ProcodeAnipay.ANIPAY_REVERSE_REPEAT_SALDO_EMONEY : ProcodeAnipay.ANIPAY_REVERSE_SALDO_EMONEY);
        body.addProperty("card_no", card_no);
        body.addProperty("card_balance", card_balance);
        body.addProperty("card_attribute", card_attribute);
        body.addProperty("card_info", card_info);
        body.addProperty("card_uuid", card_uuid);
        // Exactly one of the two key fields is put in the body, never both.
        if (isRepeat){
            body.addProperty("reverse_card_key", reverse_card_key);
        }else {
            body.addProperty("update_card_key", update_card_key);
        }
        body.addProperty("message", message);

        Log.d("requestReverseSaldo", new Gson().toJson(body));

        // Sealing here and opening the reply below both repeat the same isRepeat choice, so the
        // codes always match.
        RequestTrx rg = ReqUtils.requestTrx(body, isRepeat ? ProcodeAnipay.ANIPAY_REVERSE_REPEAT_SALDO_EMONEY : ProcodeAnipay.ANIPAY_REVERSE_SALDO_EMONEY,
                PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(rg), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseBody) {
                if(responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    JsonObject response = ReqUtils.responseTrx(responseBody.getData(), isRepeat ? ProcodeAnipay.ANIPAY_REVERSE_REPEAT_SALDO_EMONEY : ProcodeAnipay.ANIPAY_REVERSE_SALDO_EMONEY,
                            PrefManager.grabString("scretkey"), JsonObject.class);
                    Log.d("responseReverseSaldo", new Gson().toJson(response));
                    ReversalSaldoResponse responseE=new Gson().fromJson(response,ReversalSaldoResponse.class);
                    // Progress is not hidden on success or session expiry; the view's handlers are
                    // left to do it.
                    view.onReversalSuccess(responseE);
                }else if(responseBody.getStatus().equals(StatusNumber.SESSION_EXPIRED) || responseBody.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)){
                    view.onSessionExpired();
                }else {
                    // Failed statuses and transport failures both hide progress and show a
                    // message; no reversal callback is made.
                    view.onHideProgress();
                    view.onErrorMsg(responseBody.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onHideProgress();
                view.onErrorMsg(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * This matches the balance check in CekSaldoEmoneyPresenter, except that success calls
     * onCheckBalanceSuccess and there is no "R62" case.
     */
    public void cekSaldo(String card_no, String card_balance,String card_attribute,String card_info,String card_uuid){
        view.onShowProgress();

        JsonObject body = new JsonObject();
        body.addProperty("method", ProcodeAnipay.ANIPAY_CEK_SALDO_EMONEY);
        body.addProperty("card_no", card_no);
        body.addProperty("card_balance", card_balance);
        body.addProperty("card_attribute", card_attribute);
        body.addProperty("card_info", card_info);
        body.addProperty("card_uuid", card_uuid);

        Timber.tag("requestCekSaldo").d(new Gson().toJson(body));

        RequestTrx rg = ReqUtils.requestTrx(body, ProcodeAnipay.ANIPAY_CEK_SALDO_EMONEY,
                PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(rg), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseBody) {
                if(responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    JsonObject response = ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.ANIPAY_CEK_SALDO_EMONEY,
                            PrefManager.grabString("scretkey"), JsonObject.class);
                    CekSaldoEmoneyResponse responseE = new Gson().fromJson(response, CekSaldoEmoneyResponse.class);
                    Log.d("responseCekSaldo", new Gson().toJson(response));
                    view.onCheckBalanceSuccess(responseE);
                }else if(responseBody.getStatus().equals(StatusNumber.SESSION_EXPIRED) || responseBody.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)){
                    // Unlike the other methods here, session expiry also hides progress.
                    view.onSessionExpired();
                    view.onHideProgress();
                }else {
                    view.onHideProgress();
                    view.onErrorMsg(responseBody.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure here calls onReversalTimeout instead of showing the message,
                // and progress is not hidden.
                view.onReversalTimeout();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends update_card_key and session with the card fields under ANIPAY_CONFIRM_UPDATE_SALDO. A
     * success status is the only result passed on to the view.
     */
    public void confirmUpdateSuccess(String card_no, String card_balance,String card_attribute,String card_info,String card_uuid,String update_card_key, String session ){
        view.onShowProgress();

        JsonObject body = new JsonObject();
        body.addProperty("method", ProcodeAnipay.ANIPAY_CONFIRM_UPDATE_SALDO);
        body.addProperty("card_no",card_no);
        body.addProperty("card_balance",card_balance);
        body.addProperty("card_attribute",card_attribute);
        body.addProperty("card_info",card_info);
        body.addProperty("card_uuid",card_uuid);
        body.addProperty("update_card_key",update_card_key);
        body.addProperty("session",session);

        Timber.tag("requestConfirmSaldo").d(new Gson().toJson(body));

        RequestTrx rg = ReqUtils.requestTrx(body, ProcodeAnipay.ANIPAY_CONFIRM_UPDATE_SALDO,
                PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(rg), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseBody) {
                if(responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseBody.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    // The reply is decrypted but only logged; onConfirmSuccess carries no data.
                    JsonObject response = ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.ANIPAY_CONFIRM_UPDATE_SALDO,
                            PrefManager.grabString("scretkey"), JsonObject.class);

                    Log.d("responseConfirmSaldo", new Gson().toJson(response));
                    view.onConfirmSuccess();
                }else if(responseBody.getStatus().equals(StatusNumber.SESSION_EXPIRED) || responseBody.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)){
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(responseBody.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure reuses onReversalTimeout, the same callback as a failed
                // balance check.
                view.onReversalTimeout();
            }
            @Override
            public void onFinish() {
                // The only onFinish in this class that hides progress, so every outcome of the
                // confirmation clears it.
                view.onHideProgress();
            }
        });
    }
}
