/*
 * Sends a balance transfer (procode KIRIM_SALDO) for either the inquiry step or the confirm step,
 * chosen by trcCode, and reports the outcome to the attached View. paymentTransferSaldo builds a
 * TransferInquiryRequest carrying the encoded PIN and a fresh trace number. ReqUtils.requestTrx
 * wraps it with the key stored under "scretkey", and the interactor sends it with the session id
 * stored under "sessionid". The reply status picks a success, session-expired or error callback,
 * and on success trcCode picks the response type. Progress is shown before sending and hidden from
 * onFinish or onFailure.
 */
package com.galsatro.anipaymodule.presenter.transfer.transaksi;

import android.util.Base64;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.request.TransferInquiryRequest;
import com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.response.TransferInquiryResponse;
import com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.response.TransferPaymentResponse;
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

public class InquiryTransferPresenter implements Presenter<InquiryTransferPresenter.View> {

    private View view;
    private BaseInteractor interactor;
    /**
     * Per-instance formatter giving 24-hour, zero-padded timestamps to the second;
     * SimpleDateFormat is not thread-safe, so it should stay confined to the thread calling
     * paymentTransferSaldo.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public InquiryTransferPresenter(View view) {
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
     * trcCode "INQ" ends in onSuccessInquiry with a TransferInquiryResponse, and "CONFIRM" ends in
     * onSuccessPayment with a TransferPaymentResponse. Any other code gets a successful reply but
     * fires no success callback.
     */
    public void paymentTransferSaldo(String regNo, String regNoDest, String amount, String berita, String trcCode, String pin){
        view.onShowProgress();
        // The PIN is never sent raw: it passes through generateMD5, and the resulting string's
        // platform-default bytes are then Base64-encoded.
        String mPIN = CryptographyAnipayUtility.generateMD5(pin);
        // Base64.DEFAULT wraps long output and ends it with a newline, so the server receives the
        // PIN field with that trailing line break.
        mPIN = Base64.encodeToString(mPIN.getBytes(), Base64.DEFAULT);

        TransferInquiryRequest req = new TransferInquiryRequest();
        req.setAmount(amount);
        req.setBerita(berita);
        req.setMethod(ProcodeAnipay.KIRIM_SALDO);
        req.setRegNo(regNo);
        req.setRegNoDest(regNoDest);
        // A new trace number is taken on every call, so the inquiry and the confirm for one
        // transfer carry different trace numbers.
        req.setTraceNo(TraceNoUtils.getTraceNo());
        req.setTrxCode(trcCode);
        req.setTrxdatetime(sdf.format(new Date()));
        req.setPin_trx(mPIN);

        // The same "scretkey" value must decode the reply in onSuccess, so changing the key
        // between sending and receiving breaks decoding.
        RequestTrx requestTrx = ReqUtils.requestTrx(req, ProcodeAnipay.KIRIM_SALDO,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager
                        .grabString("sessionid"))
                        .transactionAnipayRequest(requestTrx),
                new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onSuccess(ResponseTrx trx) {
                        // "00" and "R00" are both success; "07" and "09" mean the session is no
                        // longer valid; every other status shows the server's description.
                        if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                            // The reply is decoded to a generic JsonObject first because the
                            // concrete type is only known after checking trcCode.
                            JsonObject jsonObject = ReqUtils.responseTrx(trx.getData(),
                                    ProcodeAnipay.KIRIM_SALDO, PrefManager.grabString("scretkey"),
                                    JsonObject.class);

                            if (trcCode.equals("INQ")) {
                                TransferInquiryResponse response = new Gson().fromJson(jsonObject,
                                        TransferInquiryResponse.class);

                                view.onSuccessInquiry(response);
                            } else if (trcCode.equals("CONFIRM")) {
                                TransferPaymentResponse response = new Gson().fromJson(jsonObject,
                                        TransferPaymentResponse.class);

                                view.onSuccessPayment(response);
                            }
                        } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                            view.onSessionExpired();
                        } else {
                            view.onErrorMsg(trx.getDescription());
                        }
                    }

                    // onFailure hides the progress indicator itself as well as reporting the
                    // message.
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
     * Only the two success callbacks are declared here; the progress, error and session callbacks
     * used above come from BaseView.
     */
    public interface View extends BaseView {
        void onSuccessInquiry(TransferInquiryResponse response);
        void onSuccessPayment(TransferPaymentResponse response);
    }
}
