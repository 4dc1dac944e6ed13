/*
 * Runs the two steps of a postpaid phone bill: an inquiry for a number and provider, then a
 * payment that adds a hashed PIN. Each step fills a TransactionAnipayRequest with the stored
 * username, the ANIPAY_TRANSACTION method, a step-specific processing code, the current timestamp
 * and a fresh trace number. The request is packed with ReqUtils and the stored secret key, then
 * posted through the interactor's Anipay service under the stored session id. Replies are decoded
 * with the same procode and key: 00 and R00 go to the step's View callback, 07 and 09 go to
 * session expiry, and other codes are shown as errors. The inquiry result is only passed to the
 * View, so the caller supplies the billing code and nominal id for payment.
 */
package com.galsatro.anipaymodule.presenter.pulsa.pascabayar;

import android.util.Base64;
import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.request.TransactionAnipayRequest;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptographyAnipayUtility;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

/**
 * Keeps no state beyond the View and interactor; each call builds its own formatter and request
 * object.
 */
public class PulsaPascabayarPresenter implements Presenter<PulsaPascabayarPresenter.View> {
    //Presenter
    private View view;
    //Interactor
    private BaseInteractor interactor;



    /**
     * Each callback receives the decoded TransactionAnipayResponse of its own step.
     */
    public interface View extends BaseView{
        void onInquirySuccess(TransactionAnipayResponse trxResponse);

        void onPaymentSuccess(TransactionAnipayResponse trxResponse);
    }

    public PulsaPascabayarPresenter(View view) {
        this.setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View v) {
        view = v;
    }


    /**
     * The msisdn becomes the billing code and the provider becomes the product; no PIN is sent at
     * this step.
     */
    public void inquiryPascaBayarTrx(String msisdn, String provider) {
        view.onShowProgress();
        // A new formatter per call, using the default locale and time zone. It yields a
        // 19-character timestamp in the yyyy-MM-dd HH:mm:ss pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TransactionAnipayRequest requestData = new TransactionAnipayRequest();
        requestData.setRegNo(PrefManager.grabString("username"));
        requestData.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        requestData.setProcessingCode(ProcodeAnipay.TRX_HP_PASCABAYAR_INQ);
        requestData.setBillingCode(msisdn);
        requestData.setProduct(provider);
        requestData.setTrxdatetime(sdf.format(new Date()));
        // Every request gets its own trace number from TraceNoUtils.
        requestData.setTraceNo(TraceNoUtils.getTraceNo());
        RequestTrx requestTrx = ReqUtils.requestTrx(requestData, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(
                interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx),
                new RequestCallBack<ResponseTrx>() {
                    // Progress is hidden here as well as in onFinish, so the indicator is cleared
                    // whichever of the two runs.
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
                        if(responseTrx.getStatus().equals("R00") ||
                                responseTrx.getStatus().equals("00")){
                            // The data is decoded only on a success code, with the same procode
                            // and key used to pack the request.
                            TransactionAnipayResponse trxResponse =
                                    ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION,
                                            PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);

                            view.onInquirySuccess(trxResponse);
                        } else if (responseTrx.getStatus().equals("07") ||
                                responseTrx.getStatus().equals("09")) {
                            // Codes 07 and 09 go to the session-expired handler rather than to an
                            // error message.
                            view.onSessionExpired();
                        } else {
                            view.onErrorMsg(responseTrx.getDescription());
                        }
                    }
                });
    }

    /**
     * The nominalId is sent in the product field. The pin itself is never sent, only its encoded
     * hash in pintrx.
     */
    public void paymentPascaBayarTrx(String billingCode, String nominalId, String pin) {
        try{
            view.onShowProgress();
            // The PIN is hashed with generateMD5 and turned into bytes with the platform default
            // charset. It is then Base64-encoded with flag 0 (Base64.DEFAULT), which wraps long
            // output and ends the text with a newline.
            String md5 =  CryptographyAnipayUtility.generateMD5(pin);
            byte[] pinByte = md5.getBytes();
            String base64Pin = Base64.encodeToString(pinByte, 0);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TransactionAnipayRequest requestData = new TransactionAnipayRequest();
            requestData.setRegNo(PrefManager.grabString("username"));
            requestData.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            // TRX_HP_PASCABAYAR_PAY marks the payment step. Apart from the PIN, the request is
            // built exactly as in the inquiry.
            requestData.setProcessingCode(ProcodeAnipay.TRX_HP_PASCABAYAR_PAY);
            requestData.setBillingCode(billingCode);
            requestData.setProduct(nominalId);
            requestData.setTrxdatetime(sdf.format(new Date()));
            requestData.setTraceNo(TraceNoUtils.getTraceNo());
            requestData.setPintrx(base64Pin);
            RequestTrx requestTrx = ReqUtils.requestTrx(requestData, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
            interactor.onSubscribe(
                    interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx),
                    new RequestCallBack<ResponseTrx>() {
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
                            // Writes the whole raw reply, and below it the decoded reply, to the
                            // debug log as JSON.
                            Log.d("responsebody",new Gson().toJson(responseTrx));
                            if(responseTrx.getStatus().equals("R00") ||
                                    responseTrx.getStatus().equals("00")){
                                TransactionAnipayResponse trxResponse =
                                        ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION,
                                                PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);

                                Log.d("responsebody",new Gson().toJson(trxResponse));
                                view.onPaymentSuccess(trxResponse);
                            } else if (responseTrx.getStatus().equals("07") ||
                                    responseTrx.getStatus().equals("09")) {
                                view.onSessionExpired();
                            } else {
                                view.onErrorMsg(responseTrx.getDescription());
                            }
                        }
                    });
        }catch (Exception e){
            // An exception thrown while hashing, building or subscribing is printed here and does
            // not reach any View callback.
            e.printStackTrace();
        }

    }

}
