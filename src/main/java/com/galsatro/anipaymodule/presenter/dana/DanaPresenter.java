/*
 * Fetches a provider's public price list and submits a top-up payment, and both go through the
 * same encrypted request/response path. Each method builds a JsonObject payload and wraps it with
 * ReqUtils.requestTrx under a method code and the stored secret key. It then subscribes the call
 * through the BaseInteractor with the stored session id. On a success status the reply data is
 * unwrapped with ReqUtils.responseTrx under the same code and key, parsed with Gson, and passed to
 * the view; any other outcome goes to the view's message callbacks. The constructor sets the view,
 * and it must be set before either request runs.
 */
package com.galsatro.anipaymodule.presenter.dana;

import android.util.Base64;
import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.gopay.GopayResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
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

public class DanaPresenter implements Presenter<DanaPresenter.View> {

    private View view;
    private BaseInteractor interactor;
    /**
     * One formatter is shared by every top-up request on this presenter. It has no explicit time
     * zone, so timestamps use the device's default zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The price lookup reports through its own loading callbacks and three outcome callbacks: a
     * parsed list, a transport failure, or a server description only. The top-up uses the
     * progress, session and error callbacks inherited from BaseView.
     */
    public interface View extends BaseView {
        void onShowLoading();
        void onHideLoading();
        void onHargaSuccess(HargaPublicResponsePojo responsePojo);
        void onHargaFailed(String msg);
        void onHargaMsgOnly(String msg);
        void onToupSuccess(GopayResponsePojo responsePojo);
    }

    /**
     * The view is set before the interactor is created. getSubcription returns that interactor's
     * subscription container, so callers can manage pending calls.
     */
    public DanaPresenter(View Dana_TopUp_Dana_Activity) {
        setView(Dana_TopUp_Dana_Activity);
        interactor = new BaseInteractor();
    }


    @Override
    public void setView(View Dana_TopUp_Dana_Activity) {
        this.view = Dana_TopUp_Dana_Activity;
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    /**
     * The trolley argument is sent as the "provider" field, and the registration number comes from
     * the stored username.
     */
    public void getHargaPublic(String trolley){
        view.onShowLoading();

        JsonObject requestTrx = new JsonObject();

        requestTrx.addProperty("method", ProcodeAnipay.GET_HARGA_PUBLIC);
        requestTrx.addProperty("reg_no", PrefManager.grabString("username"));
        requestTrx.addProperty("provider", trolley);

        Log.d("requestHarga", new Gson().toJson(requestTrx));

        // The same method code and secret key are passed to responseTrx when the reply is
        // unwrapped below.
        RequestTrx transaksi = ReqUtils.requestTrx(requestTrx, ProcodeAnipay.GET_HARGA_PUBLIC,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(transaksi), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx response) {
                // Either success status is accepted. Every other status, session statuses
                // included, only passes the server description to onHargaMsgOnly.
                if(response.getStatus().equals(StatusNumber.STATUS_SUKSES) ||
                        response.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {

                    JsonObject responseJson = ReqUtils.responseTrx(response.getData(),
                            ProcodeAnipay.GET_HARGA_PUBLIC,
                            PrefManager.grabString("scretkey"),
                            JsonObject.class);

                    HargaPublicResponsePojo responsePojo = new Gson().fromJson(responseJson, HargaPublicResponsePojo.class);

                    view.onHargaSuccess(responsePojo);

                    // In this method, loading is hidden only here after a successful parse,
                    // because onFinish below does nothing.
                    view.onHideLoading();
                } else {
                    view.onHargaMsgOnly(response.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport-level failure, as opposed to a non-success status returned by the
                // server.
                view.onHargaFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the top-up as a transaction request with trace number, timestamp and encoded PIN. The
     * parsed reply is delivered through onToupSuccess.
     */
    public void requestDana(String billing, String product, String amount, String pin){

        try {
            view.onShowProgress();

            JsonObject requestTxr = new JsonObject();

            // PIN is sent as Base64 of its MD5 hash
            String encodepin = Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pin).getBytes(), Base64.DEFAULT);

            requestTxr.addProperty("method", ProcodeAnipay.ANIPAY_TRANSACTION);
            requestTxr.addProperty("reg_no", PrefManager.grabString("username"));
            // A trace number is taken from TraceNoUtils for each call, so repeated submissions
            // carry separate trace numbers.
            requestTxr.addProperty("traceNo", TraceNoUtils.getTraceNo());
            requestTxr.addProperty("processing_code", ProcodeAnipay.TRX_PULSA_PREPAID);
            requestTxr.addProperty("product", product);
            requestTxr.addProperty("billing_code", billing);
            requestTxr.addProperty("amount", amount);
            requestTxr.addProperty("trxdatetime", sdf.format(new Date()));
            requestTxr.addProperty("pin", encodepin);
            // Both PIN fields carry the identical encoded value.
            requestTxr.addProperty("pin_trx", encodepin);

            RequestTrx transaksi = ReqUtils.requestTrx(requestTxr, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));

            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(transaksi), new RequestCallBack<ResponseTrx>() {
                @Override
                public void onSuccess(ResponseTrx response) {
                    // The status is checked three ways: success parses the reply, the two session
                    // statuses route to onSessionExpired, and anything else shows the server
                    // description.
                    if (response.getStatus().equals(StatusNumber.STATUS_SUKSES) ||
                            response.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {

                        JsonObject responseJson = ReqUtils.responseTrx(response.getData(),
                                ProcodeAnipay.ANIPAY_TRANSACTION,
                                PrefManager.grabString("scretkey"),
                                JsonObject.class);

                        // Logs the decrypted reply JSON before it is parsed.
                        Log.d("wakwkaw", new Gson().toJson(responseJson));

                        GopayResponsePojo gopayResponse = new Gson().fromJson(responseJson, GopayResponsePojo.class);

                        view.onToupSuccess(gopayResponse);
                    } else if(response.getStatus().equals(StatusNumber.SESSION_EXPIRED) ||
                            response.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)) {
                        view.onSessionExpired();
                    } else {
                        view.onErrorMsg(response.getDescription());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Progress is hidden here and again in onFinish, so the view must tolerate a
                    // repeated hide.
                    view.onHideProgress();
                    view.onErrorMsg(msg);
                }

                @Override
                public void onFinish() {
                    view.onHideProgress();
                }
            });

        } catch (Exception e){
            // Any exception from encoding the PIN, building the request or subscribing is only
            // printed, and no view callback follows.
            e.printStackTrace();
        }

    }

}
