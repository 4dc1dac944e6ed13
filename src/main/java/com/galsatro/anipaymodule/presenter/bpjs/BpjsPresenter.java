/*
 * Runs the two steps of a BPJSKS bill payment for a View: an inquiry on a billing code, then a
 * payment on that code authorised by the user's PIN. Both steps send a TransactionAnipayRequest
 * under the ANIPAY_TRANSACTION method and differ only in processing code and the PIN field. Each
 * reply is decoded into a TransactionAnipayResponse with the same method code and the stored
 * secret key. Status 00 or R00 counts as success, 07 or 09 triggers the View's session-expired
 * handling, and any other status shows the server description.
 */
package com.galsatro.anipaymodule.presenter.bpjs;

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
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class BpjsPresenter implements Presenter<BpjsPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    public interface View extends BaseView {
        void onInquirySuccess(TransactionAnipayResponse responsePojo);
        void onPaymentSuccess(TransactionAnipayResponse responsePojo);
    }

    public BpjsPresenter(View view) {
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
     * No PIN is sent for the inquiry; only the processing code TRX_BPJS_KES_INQ marks the request
     * as an inquiry.
     */
    public void inquiryTrx(String billingCode){
        view.onShowProgress();
        String trxDate = "yyyy-MM-dd HH:mm:ss";
        // SimpleDateFormat is built without a time zone or locale, so the timestamp uses the
        // device defaults. A new formatter is created on each call rather than shared.
        SimpleDateFormat sdf = new SimpleDateFormat(trxDate);

        TransactionAnipayRequest request = new TransactionAnipayRequest();
        request.setRegNo(PrefManager.grabString("username"));
        request.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        request.setProcessingCode(ProcodeAnipay.TRX_BPJS_KES_INQ);
        request.setBillingCode(billingCode);
        request.setProduct("BPJSKS");
        // trxdatetime and traceNo are taken when the request is built, so each request carries the
        // moment it was created.
        request.setTrxdatetime(sdf.format(new Date()));
        request.setTraceNo(TraceNoUtils.getTraceNo());


        RequestTrx trx = ReqUtils.requestTrx(request, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(trx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx trx) {
                if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                    TransactionAnipayResponse data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                    view.onInquirySuccess(data);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    // Status 07 or 09 goes to onSessionExpired instead of an error message.
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(trx.getDescription());
                }
            }

            @Override
            public void onFailure(String cause) {
                // Progress is hidden both here and in onFinish.
                view.onHideProgress();
                view.onErrorMsg(cause);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }

    public void paymentTrx(String billingCode, String pin){
        view.onShowProgress();
        // An exception thrown while hashing the PIN, or while building or sending the request, is
        // only printed; no View callback follows it.
        try {
            // The PIN is MD5-hashed by CryptographyAnipayUtility and the bytes of the resulting
            // string are Base64-encoded with DEFAULT flags, which wrap long output and end it with
            // a newline. That text is sent as pintrx.
            String passwordEncoded = Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pin).getBytes(), Base64.DEFAULT);
            String trxDate = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(trxDate);

            TransactionAnipayRequest request = new TransactionAnipayRequest();
            request.setRegNo(PrefManager.grabString("username"));
            request.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            // Apart from this payment processing code and pintrx, the request matches the one
            // built by inquiryTrx.
            request.setProcessingCode(ProcodeAnipay.TRX_BPJS_KES_PAY);
            request.setBillingCode(billingCode);
            request.setProduct("BPJSKS");
            request.setTrxdatetime(sdf.format(new Date()));
            request.setTraceNo(TraceNoUtils.getTraceNo());
            request.setPintrx(passwordEncoded);


            RequestTrx trx = ReqUtils.requestTrx(request, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(trx), new RequestCallBack<ResponseTrx>() {
                @Override
                public void onSuccess(ResponseTrx trx) {
                    if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                        TransactionAnipayResponse data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                        // Success delivers the decoded reply through onPaymentSuccess; the status
                        // rules are otherwise the same as in inquiryTrx.
                        view.onPaymentSuccess(data);
                    } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                        view.onSessionExpired();
                    } else {
                        view.onErrorMsg(trx.getDescription());
                    }
                }

                @Override
                public void onFailure(String cause) {
                    view.onHideProgress();
                    view.onErrorMsg(cause);
                }

                @Override
                public void onFinish() {
                    view.onHideProgress();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
