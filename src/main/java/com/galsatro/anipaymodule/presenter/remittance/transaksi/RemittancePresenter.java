/*
 * Runs the two remittance steps, inquiry and then payment, against the payment service. Each step
 * fills a request pojo with the same header fields and the caller's transfer details, then wraps
 * it with ReqUtils under the stored secret key and subscribes through BaseInteractor. The header
 * fields are the transaction method, a step-specific processing code, product "REMITTANCE", the
 * stored username as registration number, a new trace number and the current timestamp. The
 * replies are handled the same way in both steps: a success code unwraps the data into the step's
 * typed response, either session status calls onSessionExpired, and anything else shows the server
 * description. Payment also carries a hashed PIN and wraps its work in a try block.
 */
package com.galsatro.anipaymodule.presenter.remittance.transaksi;

import android.util.Base64;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.inquiry.request.RemittanceInqRequestPojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.inquiry.response.RemittanceInqResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.payment.request.RemittancePayRequestPojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.payment.response.RemittancePayResponsePojo;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptographyAnipayUtility;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.galsatro.anipaymodule.utility.response.StatusNumber;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class RemittancePresenter implements Presenter<RemittancePresenter.View> {

    private BaseInteractor interactor;
    /**
     * The formatter is shared by both steps and gives year-month-day, then 24-hour time with
     * seconds. It uses the device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public RemittancePresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    /**
     * The view is set by the constructor and can be replaced through setView. Every callback reads
     * this field at the moment it runs.
     */
    private View view;
    @Override
    public void setView(View view) {
        this.view =view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    /**
     * All transfer details arrive as strings and are copied into the request unchanged, with no
     * checks. The result reaches the view through onInquirySuccess.
     */
    public void inquiryRemmitance(String amount, String bankCode, String billingCode, String senderId,
                                  String senderName, String senderCurrency, String senderAmount,
                                  String news, String sof){
        view.onShowProgress();
        RemittanceInqRequestPojo reqInq = new RemittanceInqRequestPojo();
        reqInq.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        reqInq.setProcessingCode(ProcodeAnipay.TRX_REMITTANCE_INQ);
        reqInq.setProduct("REMITTANCE");
        reqInq.setRegNo(PrefManager.grabString("username"));
        // Every call takes its own trace number, so an inquiry and the payment that follows it
        // carry different trace numbers.
        reqInq.setTraceNo(TraceNoUtils.getTraceNo());
        // The timestamp is taken when the request is built, not when it is sent.
        reqInq.setTrxdatetime(sdf.format(new Date()));

        reqInq.setAmount(amount);
        reqInq.setBankCode(bankCode);
        reqInq.setBillingCode(billingCode);
        reqInq.setSenderID(senderId);
        reqInq.setSenderName(senderName);
        reqInq.setSenderCurrency(senderCurrency);
        reqInq.setSenderAmount(senderAmount);
        reqInq.setNews(news);
        reqInq.setSof(sof);

        // The wrapper is given the general transaction method code. The inquiry and payment steps
        // are told apart only by the processing code set inside the pojo.
        RequestTrx rTrx = ReqUtils.requestTrx(reqInq, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(rTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String throwableMsg) {
                // Progress is hidden on failure as well as in onFinish, so the failure path does
                // not depend on onFinish to hide it.
                view.onHideProgress();
                view.onErrorMsg(throwableMsg);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx response) {
                // Both success codes lead to the inquiry pojo being unwrapped directly with
                // ReqUtils, with no separate Gson step.
                if (response.getStatus().equals(StatusNumber.STATUS_SUKSES) || response.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    RemittanceInqResponsePojo inqResponsePojo = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), RemittanceInqResponsePojo.class);
                    view.onInquirySuccess(inqResponsePojo);
                }
                else  if (response.getStatus().equals(StatusNumber.SESSION_EXPIRED) || response.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)){
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(response.getDescription());
                }
            }
        });

    }

    /**
     * Takes the same transfer details as the inquiry plus the transaction PIN. Any exception
     * thrown while hashing, building or subscribing is caught and printed, and nothing more is
     * reported to the view.
     */
    public void paymentRemmitance(String amount, String bankCode, String billingCode, String senderId,
                                  String senderName, String senderCurrency, String senderAmount,
                                  String news, String sof, String pinTrx){
        try{
            view.onShowProgress();
            // PIN is sent as Base64 of its MD5 digest
            String enStr = Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pinTrx).getBytes(), Base64.DEFAULT);

            RemittancePayRequestPojo reqPayment = new RemittancePayRequestPojo();
            reqPayment.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            reqPayment.setProcessingCode(ProcodeAnipay.TRX_REMITTANCE_PAY);
            reqPayment.setProduct("REMITTANCE");
            reqPayment.setRegNo(PrefManager.grabString("username"));
            reqPayment.setTraceNo(TraceNoUtils.getTraceNo());
            reqPayment.setTrxdatetime(sdf.format(new Date()));

            reqPayment.setAmount(amount);
            reqPayment.setBankCode(bankCode);
            reqPayment.setBillingCode(billingCode);
            reqPayment.setSenderAmount(senderAmount);
            reqPayment.setSenderCurrency(senderCurrency);
            reqPayment.setSenderID(senderId);
            reqPayment.setSenderName(senderName);
            reqPayment.setNews(news);
            reqPayment.setSof(sof);
            // Only the hashed and encoded PIN is put in the request. The raw pinTrx is not stored
            // in it.
            reqPayment.setPintrx(enStr);


            RequestTrx rTrx = ReqUtils.requestTrx(reqPayment, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));

            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(rTrx), new RequestCallBack<ResponseTrx>() {
                @Override
                public void onFailure(String throwableMsg) {
                    view.onHideProgress();
                    view.onErrorMsg(throwableMsg);
                }

                @Override
                public void onFinish() {
                    view.onHideProgress();
                }

                @Override
                public void onSuccess(ResponseTrx response) {
                    if (response.getStatus().equals(StatusNumber.STATUS_SUKSES) || response.getStatus().equals(StatusNumber.STATUS_SUKSES_00)){
                        // A success reply is unwrapped straight into RemittancePayResponsePojo and
                        // passed to onPaymentSuccess.
                        RemittancePayResponsePojo payResponsePojo = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), RemittancePayResponsePojo.class);
                        view.onPaymentSuccess(payResponsePojo);
                    }
                    else if (response.getStatus().equals(StatusNumber.SESSION_NOT_FOUND) ||response.getStatus().equals(StatusNumber.SESSION_EXPIRED)){
                        view.onSessionExpired();
                    } else {
                        view.onErrorMsg(response.getDescription());
                    }
                }
            });
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * The progress, error and session-expiry callbacks used above come from BaseView. This
     * interface adds only the two success results.
     */
    public interface View extends BaseView{
        void onInquirySuccess(RemittanceInqResponsePojo inqResponsePojo);
        void onPaymentSuccess(RemittancePayResponsePojo payResponsePojo);
    }
}
