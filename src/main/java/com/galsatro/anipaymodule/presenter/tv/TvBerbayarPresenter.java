/*
 * Builds a transaction request for a pay-TV bill, wraps it with the stored key and sends it
 * through the Anipay service, then decodes the reply and routes it to the View. inquiryTvTrx and
 * paymentTvTrx both go through tvTrx. They differ only in the processing code and in whether a PIN
 * is attached. The username, sessionid and scretkey values are read from PrefManager on every
 * call. The pending request is held in the interactor's CompositeSubscription, which
 * getSubcription exposes.
 */
package com.galsatro.anipaymodule.presenter.tv;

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

/**
 * Pay-TV bill: inquiry (350) and payment (351) of product "TV", sent like the Telkom bill.
 */
public class TvBerbayarPresenter implements Presenter<TvBerbayarPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    /**
     * Each presenter creates its own interactor, so each has its own subscription set.
     */
    public TvBerbayarPresenter(View view) {
        setView(view);
        this.interactor = new BaseInteractor();
    }

    @Override
    public void setView(TvBerbayarPresenter.View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    public void inquiryTvTrx(String billing) {
        // An inquiry passes no PIN, so pintrx is never set on the request.
        tvTrx(ProcodeAnipay.TRX_TV_BERBAYAR_INQ, billing, null);
    }

    public void paymentTvTrx(String billing, String pin) {
        tvTrx(ProcodeAnipay.TRX_TV_BERBAYAR_PAY, billing, pin);
    }

    /**
     * procCode is final because the callback compares it again to choose between onInquirySuccess
     * and onPaymentSuccess.
     */
    private void tvTrx(final String procCode, String billing, String pin) {
        view.onShowProgress();

        TransactionAnipayRequest request = new TransactionAnipayRequest();
        request.setRegNo(PrefManager.grabString("username"));
        request.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        request.setProcessingCode(procCode);
        request.setBillingCode(billing);
        request.setProduct("TV");
        request.setAmount("");
        // Uses the device's local time when the request is built.
        request.setTrxdatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        request.setTraceNo(TraceNoUtils.getTraceNo());
        if (pin != null) {
            // The PIN is hashed with generateMD5, and the bytes of the hash string are
            // Base64-encoded. With Base64.DEFAULT the encoded text ends in a newline.
            request.setPintrx(Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pin).getBytes(), Base64.DEFAULT));
        }

        // The request is wrapped for the ANIPAY_TRANSACTION method with the stored scretkey.
        // onSuccess reads the reply with the same method and key.
        RequestTrx reqTrx = ReqUtils.requestTrx(request, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(reqTrx),
                new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        view.onHideProgress();
                        view.onErrorMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseTrx responseTrx) {
                        // Both 00 and R00 count as success. The encrypted data is decoded only in
                        // this branch.
                        if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")) {
                            TransactionAnipayResponse response = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                            if (procCode.equals(ProcodeAnipay.TRX_TV_BERBAYAR_INQ)) {
                                view.onInquirySuccess(response);
                            } else {
                                view.onPaymentSuccess(response);
                            }
                        } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                            view.onSessionExpired();
                        } else {
                            // Any other status shows the server's own description text.
                            view.onErrorMsg(responseTrx.getDescription());
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.onHideProgress();
                    }
                });
    }

    /**
     * Adds the two result callbacks to BaseView, whose progress, error and session methods tvTrx
     * also calls.
     */
    public interface View extends BaseView {
        void onInquirySuccess(TransactionAnipayResponse transactionAnipayResponse);
        void onPaymentSuccess(TransactionAnipayResponse transactionAnipayResponse);
    }
}
