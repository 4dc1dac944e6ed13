/*
 * Runs four bill transactions against one transaction endpoint: an inquiry and a payment for each
 * of two billing kinds, chosen by the processing code. Each method shows progress and fills a
 * TransactionAnipayRequest with the stored username, the ANIPAY_TRANSACTION method, a processing
 * code, the billing code, product "PLN", a timestamp and a trace number. It then seals the request
 * with ReqUtils.requestTrx and subscribes through a single BaseInteractor using the stored
 * "sessionid". Replies with status "00" or "R00" are decoded into a TransactionAnipayResponse and
 * passed to the matching View callback. Status "07" or "09" goes to onSessionExpired, and any
 * other status goes to onErrorMsg. The two payment methods also carry the encoded PIN.
 */
package com.galsatro.anipaymodule.presenter.pln;

import android.util.Base64;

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
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PlnPresenter implements Presenter<PlnPresenter.View> {
    private View view;
    /**
     * One interactor is created in the constructor and runs every request of this presenter, so
     * getSubcription returns the container of that same interactor.
     */
    private BaseInteractor interactor;

    /**
     * Each success callback matches one request method. The two Nontaglis callbacks receive
     * replies decoded straight into TransactionAnipayResponse; the other two receive replies
     * mapped through an intermediate JsonObject.
     */
    public interface View extends BaseView {
        void onInquirySuccess(TransactionAnipayResponse transactionAnipayResponse);
        void onPaymentSuccess(TransactionAnipayResponse transactionAnipayResponse);

        void onInquiryNonTaglisSuccess(TransactionAnipayResponse transactionAnipayResponse);
        void onPaymentNonTaglisSuccess(TransactionAnipayResponse transactionAnipayResponse);
    }

    public PlnPresenter(View view) {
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
     * Inquiry for TRX_PLN_POSTPAID_INQ. It sends only the billing code, with no amount and no PIN,
     * and hands the decoded reply to onInquirySuccess.
     */
    public void inquiryPlnPascaBayarTrx(String billingCode) {
        view.onShowProgress();
        // A new formatter per call renders the device's current time in the default time zone, as
        // year-month-day hour:minute:second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TransactionAnipayRequest transactionAnipayRequest = new TransactionAnipayRequest();
        transactionAnipayRequest.setRegNo(PrefManager.grabString("username"));
        transactionAnipayRequest.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        transactionAnipayRequest.setProcessingCode(ProcodeAnipay.TRX_PLN_POSTPAID_INQ);
        transactionAnipayRequest.setBillingCode(billingCode);
        transactionAnipayRequest.setProduct("PLN");
        transactionAnipayRequest.setTrxdatetime(sdf.format(new Date()));
        // A trace number is fetched per request, so an inquiry and the payment that follows it
        // each call TraceNoUtils.getTraceNo separately.
        transactionAnipayRequest.setTraceNo(TraceNoUtils.getTraceNo());

        // The method code passed here, ANIPAY_TRANSACTION, is the same one given to
        // ReqUtils.responseTrx to decode the reply. The processing code inside the body is what
        // separates an inquiry from a payment.
        RequestTrx reqBody = ReqUtils.requestTrx(transactionAnipayRequest, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(reqBody), new RequestCallBack<ResponseTrx>() {

            @Override
            public void onFailure(String msg) {
                // The progress indicator is hidden before the error message is shown; onFinish
                // hides it as well.
                view.onHideProgress();
                view.onErrorMsg(msg);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // Success is either "00" or "R00". The reply data is decrypted only in this
                // branch, so error replies are read from the outer description alone.
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")) {
                    JsonObject data = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), JsonObject.class);

                    //response
                    Gson gsonResponse = new Gson();
                    // The decrypted JsonObject is mapped to TransactionAnipayResponse with Gson;
                    // any field the JSON lacks stays at its Java default.
                    TransactionAnipayResponse trxAnipayResponse = gsonResponse.fromJson(data, TransactionAnipayResponse.class);

                    view.onInquirySuccess(trxAnipayResponse);
                } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }

    /**
     * Payment for TRX_PLN_POSTPAID_PAY. The request is the same as the inquiry plus the encoded
     * PIN, and the whole build sits inside a try, so a failure while hashing or sealing is caught.
     */
    public void paymentPlnPascaBayarTrx(String billingCode, String pin) {
        try{
            view.onShowProgress();

            // The PIN's MD5 string is Base64-encoded with DEFAULT flags, which adds a trailing
            // line break. The bytes are then turned back into text using the platform charset.
            byte[] messageDigest = Base64.encode(CryptographyAnipayUtility.generateMD5(pin).getBytes(), Base64.DEFAULT);
            String encodePin = new String(messageDigest);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TransactionAnipayRequest transactionAnipayRequest = new TransactionAnipayRequest();
            transactionAnipayRequest.setRegNo(PrefManager.grabString("username"));
            transactionAnipayRequest.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            transactionAnipayRequest.setProcessingCode(ProcodeAnipay.TRX_PLN_POSTPAID_PAY);
            transactionAnipayRequest.setBillingCode(billingCode);
            transactionAnipayRequest.setProduct("PLN");
            transactionAnipayRequest.setTrxdatetime(sdf.format(new Date()));
            transactionAnipayRequest.setTraceNo(TraceNoUtils.getTraceNo());

            transactionAnipayRequest.setPintrx(encodePin);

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
                        Timber.tag("responseeeeePln").d(new Gson().toJson(data));
                        // After the Timber log of the decrypted data, the same Gson mapping as the
                        // inquiry produces the typed response.
                        Gson gsonResponse = new Gson();
                        TransactionAnipayResponse trxAnipayResponse = gsonResponse.fromJson(data, TransactionAnipayResponse.class);

                        view.onPaymentSuccess(trxAnipayResponse);
                    } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                        view.onSessionExpired();
                    }else {
                        view.onErrorMsg(responseTrx.getDescription());
                    }
                }
            });
        }
        catch (Exception e){
            // Any exception from building the request or subscribing ends here and is printed; no
            // view callback follows it.
            e.printStackTrace();
        }
    }

    /**
     * Inquiry for TRX_PLN_NONTAGLIS_INQ. Unlike the postpaid inquiry, the reply data is decoded by
     * ReqUtils.responseTrx directly into TransactionAnipayResponse, with no JsonObject step.
     */
    public void inquiryPlnNontaglis(String billingCode) {
        view.onShowProgress();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TransactionAnipayRequest transactionAnipayRequest = new TransactionAnipayRequest();
        transactionAnipayRequest.setRegNo(PrefManager.grabString("username"));
        transactionAnipayRequest.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        transactionAnipayRequest.setProcessingCode(ProcodeAnipay.TRX_PLN_NONTAGLIS_INQ);
        transactionAnipayRequest.setBillingCode(billingCode);
        transactionAnipayRequest.setProduct("PLN");
        transactionAnipayRequest.setTrxdatetime(sdf.format(new Date()));
        transactionAnipayRequest.setTraceNo(TraceNoUtils.getTraceNo());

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

                    // Passing the target class lets ReqUtils.responseTrx decrypt and return the
                    // typed response in one call.
                    TransactionAnipayResponse trxAnipayResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);

                    view.onInquiryNonTaglisSuccess(trxAnipayResponse);
                } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }

    /**
     * Payment for TRX_PLN_NONTAGLIS_PAY with the PIN encoded inline. With no try block, an
     * exception while building the request reaches the caller after progress has been shown.
     */
    public void paymentPlnNontaglis(String billingCode, String pin) {
        view.onShowProgress();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TransactionAnipayRequest transactionAnipayRequest = new TransactionAnipayRequest();
        transactionAnipayRequest.setRegNo(PrefManager.grabString("username"));
        transactionAnipayRequest.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        transactionAnipayRequest.setProcessingCode(ProcodeAnipay.TRX_PLN_NONTAGLIS_PAY);
        transactionAnipayRequest.setBillingCode(billingCode);
        transactionAnipayRequest.setProduct("PLN");
        transactionAnipayRequest.setTrxdatetime(sdf.format(new Date()));
        transactionAnipayRequest.setTraceNo(TraceNoUtils.getTraceNo());
        // This is the same MD5-then-Base64 DEFAULT encoding as the postpaid payment, written as a
        // single expression.
        transactionAnipayRequest.setPintrx(new String(Base64.encode(CryptographyAnipayUtility.generateMD5(pin).getBytes(), Base64.DEFAULT)));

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
                    TransactionAnipayResponse trxAnipayResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);

                    // The typed reply goes to onPaymentNonTaglisSuccess. Errors and expired
                    // sessions use the same status codes as the other three methods.
                    view.onPaymentNonTaglisSuccess(trxAnipayResponse);
                } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }

}
