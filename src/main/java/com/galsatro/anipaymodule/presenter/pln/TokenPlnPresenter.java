/*
 * Sends a token purchase for a processing code chosen by the caller, and fetches public prices for
 * a provider, reporting each result to the view. tokenPlnTransaksi builds a
 * TransactionAnipayRequest like the other bill transactions, adds the amount and the encoded PIN,
 * and uses the progress callbacks. getHargaPublic sends a small JSON body under GET_HARGA_PUBLIC
 * and uses the separate loading callbacks. Both methods seal their requests with
 * ReqUtils.requestTrx and the stored "scretkey", and subscribe through one BaseInteractor with the
 * stored "sessionid".
 */
package com.galsatro.anipaymodule.presenter.pln;

import android.util.Base64;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.request.TransactionAnipayRequest;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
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

public class TokenPlnPresenter implements Presenter<TokenPlnPresenter.View> {
    private View view;
    /**
     * The formatter is created once and reused by every tokenPlnTransaksi call to stamp the
     * request time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private BaseInteractor interactor;


    /**
     * Two sets of indicators are in use: onShowProgress and onHideProgress from BaseView for the
     * purchase, and onShowLoading and onHideLoading for the price lookup.
     */
    public interface View extends BaseView {
        void onPaymentSuccess(String procCode, TransactionAnipayResponse trxAnipayResponse);
        void onShowLoading();
        void onHideLoading();
        void onHargaSuccess(HargaPublicResponsePojo hargaPublicResponsePojo);
        void onHargaMsgOnly(String description);
        void onHargaFailed(String msg);
    }

    public TokenPlnPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    /**
     * procCode serves both as the request's processing code and as the first argument to
     * onPaymentSuccess, so the view learns which code the reply belongs to.
     */
    public void tokenPlnTransaksi(String procCode, String billingCode, String amount, String pin) {
        try{
            view.onShowProgress();

            byte[] messageDigest = Base64.encode(CryptographyAnipayUtility.generateMD5(pin).getBytes(), Base64.DEFAULT);
            String encodePin = new String(messageDigest);

            TransactionAnipayRequest transactionAnipayRequest = new TransactionAnipayRequest();
            transactionAnipayRequest.setRegNo(PrefManager.grabString("username"));
            transactionAnipayRequest.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            transactionAnipayRequest.setProcessingCode(procCode);
            transactionAnipayRequest.setBillingCode(billingCode);
            transactionAnipayRequest.setProduct("PLN");
            transactionAnipayRequest.setTrxdatetime(sdf.format(new Date()));
            transactionAnipayRequest.setTraceNo(TraceNoUtils.getTraceNo());
            // amount is passed through as given; no parsing or range check happens here.
            transactionAnipayRequest.setAmount(amount);

            transactionAnipayRequest.setPintrx(encodePin);

            // The outer method code stays ANIPAY_TRANSACTION whatever procCode is, and the same
            // code decodes the reply.
            RequestTrx reqBody = ReqUtils.requestTrx(transactionAnipayRequest, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(reqBody), new RequestCallBack<ResponseTrx>() {

                @Override
                public void onFailure(String msg) {
                    view.onHideProgress();
                    view.onErrorMsg(msg);
                }

                @Override
                public void onFinish() {
                    view.onHideProgress();
                }

                @Override
                public void onSuccess(ResponseTrx responseTrx) {
                    if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")) {
                        JsonObject data = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), JsonObject.class);

                        //response
                        Timber.tag("responseeeeeToken").d(new Gson().toJson(data));
                        Gson gsonResponse = new Gson();
                        // The decrypted data, already logged above, is mapped with Gson into
                        // TransactionAnipayResponse.
                        TransactionAnipayResponse trxAnipayResponse = gsonResponse.fromJson(data, TransactionAnipayResponse.class);

                        view.onPaymentSuccess(procCode, trxAnipayResponse);
                    } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                        view.onSessionExpired();
                    }else {
                        view.onErrorMsg(responseTrx.getDescription());
                    }
                }
            });
        }
        catch (Exception e){
            // Unlike the other payment methods, a failure while building the request is also
            // reported: progress is hidden and the exception's message is shown. That message can
            // be null for some exceptions.
            e.printStackTrace();
            view.onHideProgress();
            view.onErrorMsg(e.getMessage());
        }
    }

    /**
     * Looks up prices for the given provider. It has no try block and no session-expiry branch, so
     * every non-success status goes to onHargaMsgOnly with the server's description.
     */
    public void getHargaPublic(String provider) {
        view.onShowLoading();

        JsonObject json = new JsonObject();
        json.addProperty("method", ProcodeAnipay.GET_HARGA_PUBLIC);
        json.addProperty("reg_no", PrefManager.grabString("username"));
        json.addProperty("provider", provider);

        RequestTrx reqBody = ReqUtils.requestTrx(json, ProcodeAnipay.GET_HARGA_PUBLIC, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(reqBody), new RequestCallBack<ResponseTrx>() {

            @Override
            public void onFailure(String msg) {
                view.onHargaFailed(msg);
            }

            // onFinish does nothing here; loading is hidden only in the success branch, after
            // onHargaSuccess.
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // Success accepts either StatusNumber success constant, the same test the PIN
                // presenters apply.
                if (responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    JsonObject data = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.GET_HARGA_PUBLIC, PrefManager.grabString("scretkey"), JsonObject.class);

                    //response
                    Gson gsonResponse = new Gson();
                    // The JsonObject, decoded with GET_HARGA_PUBLIC and the stored key, is mapped
                    // into HargaPublicResponsePojo with Gson.
                    HargaPublicResponsePojo hargaPublicResponsePojo = gsonResponse.fromJson(data, HargaPublicResponsePojo.class);

                    view.onHargaSuccess(hargaPublicResponsePojo);
                    view.onHideLoading();
                } else {
                    view.onHargaMsgOnly(responseTrx.getDescription());
                }
            }
        });
    }

}
