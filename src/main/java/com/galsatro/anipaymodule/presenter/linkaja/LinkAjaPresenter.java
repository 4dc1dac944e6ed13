/*
 * Runs two exchanges over the same transaction endpoint: a public price lookup for a provider and
 * a top-up payment. Each method builds a Gson JsonObject by hand that includes the stored
 * username. It wraps the object with ReqUtils.requestTrx under the stored "scretkey" and sends it
 * through BaseInteractor with the stored "sessionid". On a success status, the reply data is
 * decoded to a JsonObject and then mapped by Gson to a response type. The price lookup reports
 * through its own loading and onHarga callbacks. The payment uses BaseView's progress, error and
 * session-expiry callbacks, plus onToupSuccess.
 */
package com.galsatro.anipaymodule.presenter.linkaja;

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

/**
 * Holds one View and one BaseInteractor. Both request methods share them, as well as the date
 * formatter below.
 */
public class LinkAjaPresenter implements Presenter<LinkAjaPresenter.View> {

    private BaseInteractor interactor;
    private View view;

    /**
     * This single formatter supplies trxdatetime for every requestDana call. SimpleDateFormat
     * keeps mutable state and is not thread-safe, so calls should come from one thread at a time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public LinkAjaPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        // Gives the owner the RxJava CompositeSubscription that holds both kinds of request, so it
        // can unsubscribe from them.
        return interactor.getCompositeSubscription();
    }

    /**
     * Loading shown here is hidden by this presenter only on a success status, and onFinish does
     * nothing. On failure or another status, the View gets onHargaFailed or onHargaMsgOnly and
     * must handle the indicator itself.
     */
    public void getHargaPublic(String provider){
        view.onShowLoading();
        JsonObject jsonObject = new JsonObject();
        // The method code is written into the body and also passed to requestTrx. The JSON keys
        // are spelled inline, such as reg_no and provider.
        jsonObject.addProperty("method", ProcodeAnipay.GET_HARGA_PUBLIC);
        jsonObject.addProperty("reg_no",  PrefManager.grabString("username"));
        jsonObject.addProperty("provider", provider);
        // Logs the request body before it is wrapped, under the tag requestHarga.
        Log.d("requestHarga",new Gson().toJson(jsonObject));
        RequestTrx requestPojo = ReqUtils.requestTrx(jsonObject,ProcodeAnipay.GET_HARGA_PUBLIC,PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestPojo), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String message) {
                view.onHargaFailed(message);
            }



            @Override
            public void onSuccess(ResponseTrx response) {
                // Success is either StatusNumber.STATUS_SUKSES or STATUS_SUKSES_00. There is no
                // session-expiry branch here, so every other status, including the session ones,
                // goes to onHargaMsgOnly with the server's description.
                if (response.getStatus().equals(StatusNumber.STATUS_SUKSES) || response.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    // The data is decoded with the same method code and key used for the request,
                    // giving a generic JsonObject. Gson then maps it to HargaPublicResponsePojo,
                    // which ignores unknown fields and leaves missing ones at their defaults.
                    JsonObject microPojo = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.GET_HARGA_PUBLIC,
                            PrefManager.grabString("scretkey"), JsonObject.class);
                    HargaPublicResponsePojo pojo = new Gson().fromJson(microPojo,HargaPublicResponsePojo.class);

                    view.onHargaSuccess(pojo);
                    view.onHideLoading();
                }else {
                    view.onHargaMsgOnly(response.getDescription());
                }
            }
        });
    }

    /**
     * Posts a payment with the same processing code, TRX_PULSA_PREPAID, that InternetPresenter
     * uses. Here it is a hand-built JsonObject rather than a request class. Its keys are written
     * inline; traceNo is the one camelCase key among snake_case ones like billing_code and
     * pin_trx.
     */
    public void requestDana(String billingCode,
                            String product,
                            String amount,
                            String pin){

        try{
            view.onShowProgress();
            JsonObject postPojo = new JsonObject();

            // Same PIN treatment as the other presenters: the MD5 string, its default-charset
            // bytes, then Base64.DEFAULT, which ends the text with a line break.
            String pinTrx = Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pin).getBytes(), Base64.DEFAULT);

            postPojo.addProperty("method", ProcodeAnipay.ANIPAY_TRANSACTION);
            postPojo.addProperty("reg_no", PrefManager.grabString("username"));
            postPojo.addProperty("traceNo", TraceNoUtils.getTraceNo());
            postPojo.addProperty("processing_code", ProcodeAnipay.TRX_PULSA_PREPAID);
            postPojo.addProperty("product", product);
            postPojo.addProperty("billing_code", billingCode);
            postPojo.addProperty("amount", amount);
            // Uses the shared sdf, so the timestamp is device-local time at second precision.
            postPojo.addProperty("trxdatetime", sdf.format(new Date()));
            postPojo.addProperty("pin_trx", pinTrx);

            RequestTrx requestPojo = ReqUtils.requestTrx(postPojo, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
            // The stored "sessionid" goes to getServiceAnipay. Progress is hidden in onFinish or
            // onFailure.
            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestPojo), new RequestCallBack<ResponseTrx>() {
                @Override
                public void onFailure(String message) {
                    view.onHideProgress();
                    view.onErrorMsg(message);
                }

                @Override
                public void onFinish() {
                    view.onHideProgress();
                }

                @Override
                public void onSuccess(ResponseTrx response) {
                    // The success constants lead to decoding the data.
                    // StatusNumber.SESSION_EXPIRED or SESSION_NOT_FOUND lead to onSessionExpired.
                    // Anything else passes the server's description to onErrorMsg.
                    if (response.getStatus().equals(StatusNumber.STATUS_SUKSES) || response.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                        JsonObject microPojo = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_TRANSACTION,
                                PrefManager.grabString("scretkey"), JsonObject.class);

                        // Logs the decoded reply before it is mapped.
                        Log.d("wakwkaw", new Gson().toJson(microPojo));
                        // The decoded JsonObject is mapped to the response type that onToupSuccess
                        // takes.
                        GopayResponsePojo pojo = new Gson().fromJson(microPojo,GopayResponsePojo.class);

                        view.onToupSuccess(pojo);

                    } else if (response.getStatus().equals(StatusNumber.SESSION_EXPIRED)||response.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)) {
                        view.onSessionExpired();
                    } else {
                        view.onErrorMsg(response.getDescription());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The price lookup has its own loading pair, kept apart from the progress pair BaseView gives
     * the payment.
     */
    public interface View extends BaseView {
        void onHargaSuccess(HargaPublicResponsePojo pojo);
        void onHargaMsgOnly(String msg);
        void onHargaFailed(String msg);
        void onShowLoading();
        void onHideLoading();
        void onToupSuccess(GopayResponsePojo pojo);
    }
}
