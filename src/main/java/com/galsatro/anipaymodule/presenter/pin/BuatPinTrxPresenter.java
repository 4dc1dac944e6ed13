/*
 * Sends a create-PIN request for the stored user and reports the outcome to a view.
 * buatPinTransaksi shows progress and hashes the PIN with CryptographyAnipayUtility.generateMD5,
 * then Base64-encodes the result. It puts the encoded PIN in a JSON body, which
 * ReqUtils.requestTrx seals with the stored "scretkey", and sends it through a service built from
 * the stored "sessionid". The RequestCallBack then routes the reply to onSuccess, onSessionExpired
 * or onErrorMsg according to its status. A view must be set before any request, because every step
 * calls it.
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

public class BuatPinTrxPresenter implements Presenter<BuatPinTrxPresenter.View> {
    private View view;
    private BaseInteractor interactor;

    public BuatPinTrxPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }



    /**
     * Only onSuccess is declared here; the progress, error and session-expiry callbacks used below
     * come from BaseView.
     */
    public interface View extends BaseView {
        void onSuccess();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    public void buatPinTransaksi(String pintrx) {
        view.onShowProgress();
        try{
            // The bytes of the MD5 string are Base64-encoded with DEFAULT flags, so the text ends
            // with a line break; the server receives exactly this string as pin_new.
            byte[] encodedPinBytes = Base64.encode(CryptographyAnipayUtility.generateMD5(pintrx).getBytes(), Base64.DEFAULT);
            String encodedPin = new String(encodedPinBytes);

            JsonObject json = new JsonObject();
            json.addProperty("method", ProcodeAnipay.CREATE_PIN);
            json.addProperty("reg_no", PrefManager.grabString("username"));
            json.addProperty("pin_new", encodedPin);

            // The same CREATE_PIN code and "scretkey" are passed again to ReqUtils.responseTrx
            // below to read the reply data, so the two calls must agree.
            RequestTrx reqBody = ReqUtils.requestTrx(json, ProcodeAnipay.CREATE_PIN, PrefManager.grabString("scretkey"));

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
                    // Either success constant counts as success. Any status other than these two
                    // and SESSION_EXPIRED shows the server's description as an error message.
                    if (responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                        JsonObject data = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.CREATE_PIN, PrefManager.grabString("scretkey"), JsonObject.class);

                        //response
                        Gson gsonResponse = new Gson();
                        String jsonResponse = gsonResponse.toJson(data);
                        Log.d("responseBuatPIN", jsonResponse);
                        view.onSuccess();
                    }else if (responseTrx.getStatus().equals(StatusNumber.SESSION_EXPIRED)) {
                        view.onSessionExpired();
                    }else {
                        view.onErrorMsg(responseTrx.getDescription());
                    }
                }
            });
        }
        catch (Exception e){
            // Any exception thrown while hashing, sealing or subscribing ends here and is printed;
            // no view callback follows it.
            e.printStackTrace();
        }
    }
}
