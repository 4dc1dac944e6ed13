/*
 * Sends one payment transaction and reports the outcome to the attached View. The PIN is hashed
 * and encoded, then put into a TransactionAnipayRequest together with the stored username, a trace
 * number and the current time. ReqUtils.requestTrx wraps that request with the stored "scretkey",
 * and BaseInteractor sends it with the stored "sessionid". The reply status decides the result:
 * the data is decoded into a TransactionAnipayResponse, the session is reported as expired, or the
 * server's description is shown. LoginAnipayPresenter.loginUserAnipay writes the "username",
 * "scretkey" and "sessionid" values that this code reads from PrefManager.
 */
package com.galsatro.anipaymodule.presenter.internet;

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
 * Keeps one View and one BaseInteractor for its whole life. The interactor collects the request
 * subscriptions.
 */
public class InternetPresenter implements Presenter<InternetPresenter.View> {

    private BaseInteractor interactor;
    private View view;

    public InternetPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        // Exposes the interactor's RxJava CompositeSubscription so the owner can unsubscribe from
        // requests still in flight.
        return interactor.getCompositeSubscription();
    }

    /**
     * Only pin is transformed; billingCode, product and amount go into the request unchanged as
     * strings. The processing code is always ProcodeAnipay.TRX_PULSA_PREPAID, whatever product is
     * passed. Progress shown here is hidden again in onFinish or onFailure.
     */
    public void paymentTransaksi(String billingCode,
                                 String product,
                                 String amount,
                                 String pin) {
        try {
            view.onShowProgress();

            // The PIN is not sent as typed. Its MD5 string from CryptographyAnipayUtility is
            // turned into bytes with the default charset and then Base64-encoded. With
            // Base64.DEFAULT the encoded text ends in a line break.
            String pinTrx = Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pin).getBytes(), Base64.DEFAULT);
            // Produces a second-precision timestamp in the device's default time zone: four-digit
            // year, month, day, then 24-hour time.
            SimpleDateFormat tgl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();

            TransactionAnipayRequest transactionPojo = new TransactionAnipayRequest();
            transactionPojo.setRegNo(PrefManager.grabString("username"));
            transactionPojo.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            transactionPojo.setProcessingCode(ProcodeAnipay.TRX_PULSA_PREPAID);
            transactionPojo.setBillingCode(billingCode);
            transactionPojo.setProduct(product);
            transactionPojo.setTrxdatetime(tgl.format(date));
            transactionPojo.setTraceNo(TraceNoUtils.getTraceNo());
            transactionPojo.setAmount(amount);
            transactionPojo.setPintrx(pinTrx);

            // The same method code and "scretkey" used here are needed to decode the reply's data
            // in onSuccess.
            RequestTrx requestPojo = ReqUtils.requestTrx(transactionPojo, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestPojo), new RequestCallBack<ResponseTrx>() {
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
                public void onSuccess(ResponseTrx response) {
                    // Status "00" or "R00" means success. "07" or "09" calls onSessionExpired. Any
                    // other status passes the server's description to onErrorMsg.
                    if (response.getStatus().equals("00") || response.getStatus().equals("R00")) {
                        TransactionAnipayResponse microPojo = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_TRANSACTION,
                                PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                        view.onSuccess(microPojo);

                    } else if (response.getStatus().equals("07") || response.getStatus().equals("09")) {
                        view.onSessionExpired();
                    } else {
                        view.onErrorMsg(response.getDescription());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides onSuccess, the presenter calls onShowProgress, onHideProgress, onErrorMsg and
     * onSessionExpired, which come from BaseView.
     */
    public interface View extends BaseView {
        void onSuccess(TransactionAnipayResponse response);
    }
}
