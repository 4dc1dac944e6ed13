/*
 * Runs the two steps of a multifinance bill payment, an inquiry and then a payment, for a billing
 * code and product. Both methods fill a TransactionAnipayRequest with the stored username, the
 * shared transaction method, a step-specific processing code, the current local time and a fresh
 * trace number. ReqUtils.requestTrx then wraps the request with the stored secret key, and the
 * interactor sends it using the stored session id. Replies with status "00" or "R00" are decrypted
 * into TransactionAnipayResponse and routed to onInquirySuccess or onPaymentSuccess. Only the
 * payment step carries the hashed transaction PIN.
 */
package com.galsatro.anipaymodule.presenter.mutifinance;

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

public class MultiFinancePresenter implements Presenter<MultiFinancePresenter.View> {

    /**
     * Created in the constructor; getSubcription hands out this interactor's composite
     * subscription.
     */
    private BaseInteractor interactor;
    private View view;
    public MultiFinancePresenter(View view) {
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
     * Differs from the payment request only in its processing code, TRX_MULTIFINANCE_INQ, and in
     * sending no PIN.
     */
    public void inquiryFinanceTrx(String billingCode, String product) {
        view.onShowProgress();
        // A new formatter is built on each call, and its pattern gives a 19-character timestamp in
        // the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TransactionAnipayRequest request = new TransactionAnipayRequest();
        request.setRegNo(PrefManager.grabString("username"));
        request.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        request.setProcessingCode(ProcodeAnipay.TRX_MULTIFINANCE_INQ);
        request.setBillingCode(billingCode);
        request.setProduct(product);
        request.setTrxdatetime(format.format(new Date()));
        request.setTraceNo(TraceNoUtils.getTraceNo());
        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String error) {
                view.onHideProgress();
                view.onErrorMsg(error);
            }

            @Override
            public void onSuccess(ResponseTrx response) {
                // "07" and "09" are treated as an ended session. Every other non-success status
                // shows the server's description.
                if (response.getStatus().equals("00") || response.getStatus().equals("R00")) {
                    TransactionAnipayResponse transactionAnipayResponse = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                    view.onInquirySuccess(transactionAnipayResponse);
                } else if (response.getStatus().equals("07") || response.getStatus().equals("09")) {
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(response.getDescription());
                }
            }

            @Override
            public void onFinish() {
                // Only hides progress and passes nothing else to the view.
                view.onHideProgress();

            }
        });
    }

    /**
     * The PIN goes through generateMD5, and the resulting string's bytes are Base64-encoded and
     * set as pintrx, so the request carries only that encoded digest. The whole body sits in a try
     * block: an exception thrown while hashing, building or subscribing is caught and printed, and
     * the view gets no error callback. Hashing runs before onShowProgress, so a failure there also
     * leaves progress unshown.
     */
    public void paymentFinanceTrx(String billingCode, String product,String pinTrx) {
        try {
            String pin = CryptographyAnipayUtility.generateMD5(pinTrx);
            String result = Base64.encodeToString(pin.getBytes(), Base64.DEFAULT);


            view.onShowProgress();
            SimpleDateFormat formatTrx = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TransactionAnipayRequest request = new TransactionAnipayRequest();
            request.setRegNo(PrefManager.grabString("username"));
            request.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            // TRX_MULTIFINANCE_PAY distinguishes this request from the inquiry, which is otherwise
            // built from the same billing code and product.
            request.setProcessingCode(ProcodeAnipay.TRX_MULTIFINANCE_PAY);
            request.setBillingCode(billingCode);
            request.setProduct(product);
            request.setTrxdatetime(formatTrx.format(new Date()));
            request.setTraceNo(TraceNoUtils.getTraceNo());
            request.setPintrx(result);
            RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
                @Override
                public void onFailure(String error) {
                    view.onHideProgress();
                    view.onErrorMsg(error);
                }

                @Override
                public void onSuccess(ResponseTrx response) {
                    // Status handling mirrors the inquiry callback, except that success goes to
                    // onPaymentSuccess.
                    if (response.getStatus().equals("00") || response.getStatus().equals("R00")) {
                        TransactionAnipayResponse transactionAnipayResponse = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                        view.onPaymentSuccess(transactionAnipayResponse);
                    } else if (response.getStatus().equals("07") || response.getStatus().equals("09")) {
                        view.onSessionExpired();
                    } else {
                        view.onErrorMsg(response.getDescription());
                    }

                }

                @Override
                public void onFinish() {
                    view.onHideProgress();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Beyond BaseView's progress, error and session callbacks, the view receives the decrypted
     * response separately for the inquiry and payment steps.
     */
    public interface View extends BaseView {
        void onInquirySuccess(TransactionAnipayResponse response);

        void onPaymentSuccess(TransactionAnipayResponse response);
    }
}
