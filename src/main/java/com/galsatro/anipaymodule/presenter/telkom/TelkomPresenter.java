/*
 * Runs Telkom bill transactions: an inquiry for a billing code and product, and a payment that
 * also carries the user's PIN. Both build a TransactionAnipayRequest with the ANIPAY_TRANSACTION
 * method, their own processing code, the current local time and a new trace number. They wrap it
 * with ReqUtils.requestTrx using the stored "scretkey" and post it through the interactor's Anipay
 * service opened with the stored "sessionid". A "00" or "R00" reply becomes a
 * TransactionAnipayResponse for onInquirySuccess or onPaymentSuccess; "07" or "09" trigger
 * onSessionExpired, and other statuses show the server's description.
 */
package com.galsatro.anipaymodule.presenter.telkom;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class TelkomPresenter implements Presenter<TelkomPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    public TelkomPresenter(View view) {
        setView(view);
        this.interactor = new BaseInteractor();
    }

    @Override
    public void setView(TelkomPresenter.View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    /**
     * Inquiry request: the amount is set to an empty string, not left unset, and TRX_TELKOM_INQ is
     * the processing code that sets it apart from the payment.
     */
    public void inquiryTelkomTrx(String billing, String produk) {

        view.onShowProgress();
        // A new SimpleDateFormat per call uses the device's default time zone and locale and is
        // never shared between threads; the pattern gives 19 characters with zero-padded 24-hour
        // time.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TransactionAnipayRequest transactionAnipayRequest = new TransactionAnipayRequest();
        transactionAnipayRequest.setRegNo(PrefManager.grabString("username"));
        transactionAnipayRequest.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        transactionAnipayRequest.setProcessingCode(ProcodeAnipay.TRX_TELKOM_INQ);
        transactionAnipayRequest.setBillingCode(billing);
        transactionAnipayRequest.setProduct(produk);
        transactionAnipayRequest.setAmount("");
        transactionAnipayRequest.setTrxdatetime(dateFormat.format(new Date()));
        transactionAnipayRequest.setTraceNo(TraceNoUtils.getTraceNo());

        // Both steps wrap with the ANIPAY_TRANSACTION procode, so the processing code inside the
        // payload tells the two requests apart.
        RequestTrx reqTrx = ReqUtils.requestTrx(transactionAnipayRequest, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));

                interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                                .transactionAnipayRequest(reqTrx),
                        new RequestCallBack<ResponseTrx>() {

                    @Override
                    public void onFailure(String errorMsg) {
                        view.onHideProgress();
                        view.onErrorMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseTrx reqTrx) {

                        // A success reply is unwrapped with the same procode and key; "07" or "09"
                        // end the session, and any other status shows the description.
                        if(reqTrx.getStatus().equals("00") || reqTrx.getStatus().equals("R00")){
                            TransactionAnipayResponse response = ReqUtils.responseTrx(reqTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                            view.onInquirySuccess(response);
                        }else {
                            if (reqTrx.getStatus().equals("07") || reqTrx.getStatus().equals("09")) {
                                view.onSessionExpired();
                            } else {
                                view.onErrorMsg(reqTrx.getDescription());
                            }
                        }
                    }

                    // Hides progress for every outcome that reaches onFinish; onFailure also hides
                    // it directly.
                    @Override
                    public void onFinish() {
                        view.onHideProgress();

                    }
                });

    }

    /**
     * The PIN is hashed by generateMD5, then the resulting string's bytes in the platform default
     * charset are Base64-encoded with DEFAULT flags, which add a trailing newline. For example, a
     * 32-character digest string becomes 44 Base64 characters plus that newline. Unlike the
     * inquiry, this request never sets an amount.
     */
    public void paymentTelkomBayarTrx(String billing, String produk, String pin) {
        try {
            String PinBase64Byte = CryptographyAnipayUtility.generateMD5(pin);
            byte[] byteArraysPIN = PinBase64Byte.getBytes();
            PinBase64Byte = Base64.encodeToString(byteArraysPIN, Base64.DEFAULT);

            // Progress is shown only after the PIN is encoded, so an exception while hashing
            // reaches the catch before any indicator appears.
            view.onShowProgress();

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            TransactionAnipayRequest mPayreq = new TransactionAnipayRequest();
            mPayreq.setRegNo(PrefManager.grabString("username"));
            mPayreq.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            mPayreq.setProcessingCode(ProcodeAnipay.TRX_TELKOM_PAY);
            mPayreq.setBillingCode(billing);
            mPayreq.setProduct(produk);
            mPayreq.setTrxdatetime(dateFormat.format(new Date()));
            mPayreq.setTraceNo(TraceNoUtils.getTraceNo());
            // The field carries the encoded hash; the raw PIN is never placed in the request.
            mPayreq.setPintrx(PinBase64Byte);

            RequestTrx reqTrx = ReqUtils.requestTrx(mPayreq, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));

            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                            .transactionAnipayRequest(reqTrx),
                    new RequestCallBack<ResponseTrx>() {
                        @Override
                        public void onFailure(String errorMsg) {
                            view.onHideProgress();
                            view.onErrorMsg(errorMsg);
                        }

                        @Override
                        public void onSuccess(ResponseTrx reqTrx) {

                            if(reqTrx.getStatus().equals("00") || reqTrx.getStatus().equals("R00")){
                                TransactionAnipayResponse response = ReqUtils.responseTrx(reqTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);

                                view.onPaymentSuccess(response);
                            }else {
                                if (reqTrx.getStatus().equals("07") || reqTrx.getStatus().equals("09")) {
                                    view.onSessionExpired();
                                } else {
                                    view.onErrorMsg(reqTrx.getDescription());
                                }
                            }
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

    /**
     * Adds the inquiry and payment success callbacks; progress, error and session callbacks come
     * from BaseView.
     */
    public interface View extends BaseView {

        void onInquirySuccess(TransactionAnipayResponse transactionAnipayResponse);
        void onPaymentSuccess(TransactionAnipayResponse transactionAnipayResponse);
    }
}
