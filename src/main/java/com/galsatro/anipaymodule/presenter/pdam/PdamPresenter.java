/*
 * Sends the two PDAM bill requests for a View: inquiryTrx looks up a bill, and paymentTrx pays it
 * with the user's transaction PIN. Both build a TransactionAnipayRequest from the stored username,
 * a timestamp and a trace number from TraceNoUtils. Each request is wrapped under
 * ANIPAY_TRANSACTION with the stored key and sent with the stored session id; only the processing
 * code, the PIN field and the View callback differ. Replies with "00" or "R00" are decoded to
 * TransactionAnipayResponse, "07" or "09" call onSessionExpired, and any other status shows its
 * description.
 */
package com.galsatro.anipaymodule.presenter.pdam;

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

public class PdamPresenter implements Presenter<PdamPresenter.View> {
    /**
     * Read when each callback runs, so setView during a pending request redirects its result.
     */
    private View view;
    private BaseInteractor interactor;

    public PdamPresenter(View view){
        this.setView(view);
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

    public void inquiryTrx(final String billingCode, final String product){
        view.onShowProgress();

        // A new formatter is built per call; the pattern gives a 24-hour timestamp with seconds,
        // using the device's default time zone and locale.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TransactionAnipayRequest request = new TransactionAnipayRequest();
        request.setRegNo(PrefManager.grabString("username"));
        request.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        // The method is ANIPAY_TRANSACTION for both calls; only TRX_PDAM_INQ here versus
        // TRX_PDAM_PAY in paymentTrx tells the two apart.
        request.setProcessingCode(ProcodeAnipay.TRX_PDAM_INQ);
        request.setBillingCode(billingCode);
        request.setProduct(product);
        request.setTrxdatetime(spf.format(new Date()));
        // Each call asks TraceNoUtils for its own trace number; nothing here ties a payment's
        // number to the inquiry's.
        request.setTraceNo(TraceNoUtils.getTraceNo());

        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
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
            public void onSuccess(ResponseTrx responseTrx) {
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")){
                    TransactionAnipayResponse response = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                    view.onInquirySuccess(response);
                }else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")){
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });

    }

    public void paymentTrx(final String billingCode, final String product, String pin){
        // The try wraps building and subscribing, so an exception thrown there is printed and not
        // reported to the View.
        try {
            view.onShowProgress();

            // Same PIN encoding as PasswordPresenter.resetPin: MD5 via generateMD5, then Base64 of
            // that result's bytes with Base64.DEFAULT.
            String pinTrx = Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pin).getBytes(), Base64.DEFAULT);

            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TransactionAnipayRequest request = new TransactionAnipayRequest();
            request.setRegNo(PrefManager.grabString("username"));
            request.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            request.setProcessingCode(ProcodeAnipay.TRX_PDAM_PAY);
            request.setBillingCode(billingCode);
            request.setProduct(product);
            request.setTrxdatetime(spf.format(new Date()));
            request.setTraceNo(TraceNoUtils.getTraceNo());
            // Only the payment request carries the encoded PIN; inquiryTrx leaves pintrx unset.
            request.setPintrx(pinTrx);

            RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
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
                public void onSuccess(ResponseTrx responseTrx) {
                    if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")){
                        TransactionAnipayResponse response = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                        view.onPaymentSuccess(response);
                    }else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")){
                        view.onSessionExpired();
                    }else{
                        view.onErrorMsg(responseTrx.getDescription());
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both callbacks receive TransactionAnipayResponse, so only which callback fires tells the
     * View whether an inquiry or a payment answered.
     */
    public interface View extends BaseView{
        void onInquirySuccess(TransactionAnipayResponse response);
        void onPaymentSuccess(TransactionAnipayResponse response);
    }
}
