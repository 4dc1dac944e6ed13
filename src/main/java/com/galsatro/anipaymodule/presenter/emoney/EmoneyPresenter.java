/*
 * Sends an Anipay e-money top-up transaction and hands the decrypted reply back to the view.
 * requestEmoney builds a JSON body from the caller's values, the stored "username", a trace
 * number, the current time and a PIN hashed with MD5 and then Base64-encoded. The body is sealed
 * with the stored "scretkey" value and sent under the stored "sessionid". On success the view
 * receives the raw decrypted JsonObject together with the processing code it sent; other statuses
 * go to the session-expiry or error callbacks.
 */
package com.galsatro.anipaymodule.presenter.emoney;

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
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.galsatro.anipaymodule.utility.response.StatusNumber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class EmoneyPresenter implements Presenter<EmoneyPresenter.View> {

    private BaseInteractor interactor;

    public EmoneyPresenter(View view){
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
     * The pattern has no zone, so trxdatetime is written in the device's default time zone, e.g.
     * "2024-01-31 14:05:09".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public interface View extends BaseView {
        /**
         * Receives the decrypted reply as a raw JsonObject with no POJO mapping, plus the
         * processing code the caller passed in.
         */
        void onToupSuccess(JsonObject body, String processing);

    }

    /**
     * The amount and the other values are sent as strings exactly as given; only the PIN is
     * transformed before sending.
     */
    public void requestEmoney(String processing, String billing_code, String product, String amount, String pin){
        try {
            view.onShowProgress();
            JsonObject body = new JsonObject();

            // The plain PIN is never put in the body. Only the Base64 form of the MD5 string's
            // bytes is sent as pin_trx.
            String get_Md5 = CryptographyAnipayUtility.generateMD5(pin);
            String np_md5_trx = Base64.encodeToString(get_Md5.getBytes(), Base64.DEFAULT);
            body.addProperty("method", ProcodeAnipay.ANIPAY_TRANSACTION);
            body.addProperty("reg_no", PrefManager.grabString("username"));
            // A new trace number is taken from TraceNoUtils on every request.
            body.addProperty("traceNo", TraceNoUtils.getTraceNo());
            body.addProperty("processing_code", processing);
            body.addProperty("product",product);
            body.addProperty("billing_code", billing_code);
            body.addProperty("amount", amount);
            body.addProperty("trxdatetime", sdf.format(new Date()));
            body.addProperty("pin_trx", np_md5_trx);
            // the PIN hash is kept out of the log
            JsonObject logBody = body.deepCopy();
            logBody.remove("pin_trx");
            Timber.tag("requestEtoll").d(new Gson().toJson(logBody));
            RequestTrx rg = ReqUtils.requestTrx(body, ProcodeAnipay.ANIPAY_TRANSACTION,
                    PrefManager.grabString("scretkey"));
            // The sealed body is sent under the session id read from preferences at call time.
            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(rg), new RequestCallBack<ResponseTrx>() {
                @Override
                public void onSuccess(ResponseTrx responses) {
                    if(responses.getStatus().equals(StatusNumber.STATUS_SUKSES) || responses.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                        JsonObject response = ReqUtils.responseTrx(responses.getData(), ProcodeAnipay.ANIPAY_TRANSACTION,
                                PrefManager.grabString("scretkey"), JsonObject.class);
                        Log.d("responseEmoney", new Gson().toJson(response));
                        // The processing code is passed back so one view can tell which top-up
                        // this reply belongs to.
                        view.onToupSuccess(response, processing);
                    }else if(responses.getStatus().equals(StatusNumber.SESSION_EXPIRED) || responses.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)){
                        view.onSessionExpired();
                    }else {
                        view.onErrorMsg(responses.getDescription());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    view.onHideProgress();
                    // Progress is hidden here and again in onFinish; these are the only two places
                    // it is hidden.
                    view.onErrorMsg(msg);
                }

                @Override
                public void onFinish() {
                    view.onHideProgress();
                }
            });
        }catch (Exception e){
            // Any exception thrown while building or sending the request is only printed. The view
            // gets no error callback, and the progress shown above is not hidden.
            e.printStackTrace();
        }
    }
}
