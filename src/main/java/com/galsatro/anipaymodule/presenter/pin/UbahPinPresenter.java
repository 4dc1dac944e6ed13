/*
 * Sends a change-PIN request carrying both the new and the old PIN for the stored user, and
 * reports the result to a view. ubahPinTransaksi shows progress and hashes and Base64-encodes each
 * PIN. It seals the JSON with ReqUtils.requestTrx under CHANGE_PIN and the stored "scretkey", then
 * subscribes through the interactor using the stored "sessionid". The callback hides progress in
 * onFinish and picks onSuccess, onSessionExpired or onErrorMsg from the reply status.
 */
package com.galsatro.anipaymodule.presenter.pin;

import android.util.Base64;
import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptographyAnipayUtility;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.response.StatusNumber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class UbahPinPresenter implements Presenter<UbahPinPresenter.View> {
    private View view;
    private BaseInteractor interactor;

    public UbahPinPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }



    /**
     * Only onSuccess is added; the progress, error and session-expiry callbacks come from
     * BaseView.
     */
    public interface View extends BaseView {
        void onSuccess();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    /**
     * No try block surrounds this method, so an exception from hashing or from ReqUtils.requestTrx
     * reaches the caller after onShowProgress has already run.
     */
    public void ubahPinTransaksi(String pinBaru, String pinLama) {
        view.onShowProgress();

        JsonObject json = new JsonObject();
        json.addProperty("method", ProcodeAnipay.CHANGE_PIN);
        json.addProperty("reg_no", PrefManager.grabString("username"));
        // Both PINs take the same MD5-then-Base64 path with DEFAULT flags, which appends a line
        // break; the two fields differ only in their input.
        json.addProperty("pin_new", Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pinBaru).getBytes(), Base64.DEFAULT));
        json.addProperty("pin_old", Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pinLama).getBytes(), Base64.DEFAULT));

        RequestTrx reqBody = ReqUtils.requestTrx(json, ProcodeAnipay.CHANGE_PIN, PrefManager.grabString("scretkey"));


        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(reqBody), new RequestCallBack<ResponseTrx>() {

            @Override
            public void onFailure(String msg) {
                view.onErrorMsg(msg);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // Either StatusNumber success constant is accepted, SESSION_EXPIRED hands control
                // to the view, and any other status shows the server's description.
                if (responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    // The reply is decoded with the same CHANGE_PIN code and key used to seal the
                    // request, and the decoded data is only logged before onSuccess.
                    JsonObject data = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.CHANGE_PIN, PrefManager.grabString("scretkey"), JsonObject.class);

                    //response
                    Gson gsonResponse = new Gson();
                    String jsonResponse = gsonResponse.toJson(data);
                    Log.d("responseChangePIN", jsonResponse);
                    view.onSuccess();
                }else if (responseTrx.getStatus().equals(StatusNumber.SESSION_EXPIRED)) {
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }
}
