/*
 * Sends the confirm step of a balance transfer (procode KIRIM_SALDO) and reports the result to the
 * attached View. Unlike the inquiry presenter, it sends no PIN, always uses trxCode "CONFIRM", and
 * decodes the reply straight into TransferPaymentResponse. The request is wrapped with the
 * "scretkey" value and sent with the stored session id. The status code then picks onSuccess,
 * onSessionExpired or onErrorMsg. Progress is shown before sending and hidden in onFinish or
 * onFailure.
 */
package com.galsatro.anipaymodule.presenter.transfer.transaksi;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.request.TransferPaymentRequest;
import com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.response.TransferPaymentResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class PaymentTransferPresenter implements Presenter<PaymentTransferPresenter.View> {

    private View view;
    private BaseInteractor interactor;
    /**
     * Not thread-safe; it is only used from paymentTransferSaldo on the calling thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PaymentTransferPresenter(View view) {
        setView(view);
        this.interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Each call builds a new request with its own trace number and current timestamp, so repeating
     * a call sends a separate transaction rather than a retry.
     */
    public void paymentTransferSaldo(String regNo, String regNoDest, String amount, String berita){
        view.onShowProgress();
        TransferPaymentRequest req = new TransferPaymentRequest();
        req.setAmount(amount);
        req.setBerita(berita);
        req.setMethod(ProcodeAnipay.KIRIM_SALDO);
        req.setRegNo(regNo);
        req.setRegNoDest(regNoDest);
        req.setTraceNo(TraceNoUtils.getTraceNo());
        // The step is fixed, so this presenter never performs the inquiry step.
        req.setTrxCode("CONFIRM");
        req.setTrxdatetime(sdf.format(new Date()));

        // The key read here must match the one used to decode the reply below.
        RequestTrx requestTrx = ReqUtils.requestTrx(req, ProcodeAnipay.KIRIM_SALDO,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager
                        .grabString("sessionid"))
                        .transactionAnipayRequest(requestTrx),
                new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onSuccess(ResponseTrx trx) {
                        // Same status scheme as the inquiry flow: "00"/"R00" succeed, "07"/"09"
                        // expire the session, anything else shows getDescription.
                        if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                            // Decoded directly into the payment type with the same procode and key
                            // that wrapped the request.
                            TransferPaymentResponse response = ReqUtils.responseTrx(trx.getData(),
                                    ProcodeAnipay.KIRIM_SALDO, PrefManager.grabString("scretkey"),
                                    TransferPaymentResponse.class);

                            view.onSuccess(response);
                        } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                            view.onSessionExpired();
                        } else {
                            view.onErrorMsg(trx.getDescription());
                        }
                    }

                    // Progress is hidden here as well as in onFinish.
                    @Override
                    public void onFailure(String msg) {
                        view.onErrorMsg(msg);
                        view.onHideProgress();
                    }

                    @Override
                    public void onFinish() {
                        view.onHideProgress();
                    }
                });
    }


    /**
     * Adds only the success callback; progress, error and session callbacks come from BaseView.
     */
    public interface View extends BaseView {
        void onSuccess(TransferPaymentResponse response);
    }
}
