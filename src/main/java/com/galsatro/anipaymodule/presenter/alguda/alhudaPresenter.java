/*
 * Sends remittance inquiry and payment transactions to the Anipay service and passes the results
 * to a View. Each call fills a request POJO with the caller's amount, bank, billing and sender
 * details. It adds the stored "username" as RegNo, a trace number from TraceNoUtils and the
 * current time. The request is encoded with ReqUtils under the stored "scretkey" and sent through
 * a BaseInteractor service opened with the stored "sessionid". Replies are sorted by status: a
 * success decodes the data field into a response POJO, the two session statuses go to
 * onSessionExpired, and any other status shows the server's description.
 */
package com.galsatro.anipaymodule.presenter.alguda;

import android.util.Base64;
import android.util.Log;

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
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class alhudaPresenter implements Presenter<alhudaPresenter.View> {

    private BaseInteractor interactor;
    private View view;

    /**
     * Formats trxdatetime as date and time to the second in the device's default time zone. The
     * same instance is used by both request methods.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public alhudaPresenter(View view) {
        setView(view);
        this.interactor = new BaseInteractor();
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
     * Inquiry step of a remittance: it sends no PIN and an empty product string, unlike
     * paymentRemmitance. Progress is shown first, and the callback hides it in onFailure and
     * onFinish.
     */
    public void inquiryRemmitance(String amount, String bankCode, String billingCode
            , String senderId, String senderName, String senderCurrency, String senderAmount
            , String news, String sof) {

        view.onShowProgress();

        RemittanceInqRequestPojo remittanceInqRequestPojo = new RemittanceInqRequestPojo();
        remittanceInqRequestPojo.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        remittanceInqRequestPojo.setAmount(amount);
        remittanceInqRequestPojo.setBankCode(bankCode);
        remittanceInqRequestPojo.setBillingCode(billingCode);
        remittanceInqRequestPojo.setProcessingCode(ProcodeAnipay.ALHUDA_INQUERY);
        remittanceInqRequestPojo.setProduct("");
        // RegNo comes from the stored "username", so it is null if that key is absent.
        remittanceInqRequestPojo.setRegNo(PrefManager.grabString("username"));
        remittanceInqRequestPojo.setTraceNo(TraceNoUtils.getTraceNo());
        remittanceInqRequestPojo.setTrxdatetime(sdf.format(new Date()));

        remittanceInqRequestPojo.setSenderID(senderId);
        remittanceInqRequestPojo.setSenderName(senderName);
        remittanceInqRequestPojo.setSenderCurrency(senderCurrency);
        remittanceInqRequestPojo.setSenderAmount(senderAmount);
        remittanceInqRequestPojo.setNews(news);
        remittanceInqRequestPojo.setSof(sof);

        // The same ANIPAY_TRANSACTION code and stored key are passed to ReqUtils again when the
        // reply is decoded in onSuccess.
        RequestTrx requestTrx = ReqUtils.requestTrx(remittanceInqRequestPojo, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                .transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // Either of the two success constants leads to decoding. Only the status, not the
                // decoded data, is written to the debug log.
                if(responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES_00)) {
                    Log.d("onSuccess", new Gson().toJson(responseTrx.getStatus()));
                    RemittanceInqResponsePojo remittanceInqResponsePojo = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), RemittanceInqResponsePojo.class);

                    view.onInquirySuccess(remittanceInqResponsePojo);
                }
                else if(responseTrx.getStatus().equals(StatusNumber.SESSION_EXPIRED) || responseTrx.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)){
                    view.onSessionExpired();
                }
                else{
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }

            @Override
            public void onFailure(String errMessage) {
                // Progress is hidden before the error is shown, the reverse of CekAkunPresenter's
                // order.
                view.onHideProgress();
                view.onErrorMsg(errMessage);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

        });

    }

    /**
     * Payment step: the same fields as the inquiry, plus the product "REMITTANCE" and the encoded
     * transaction PIN in pintrx.
     */
    public void paymentRemmitance(String amount, String bankCode, String billingCode
            , String senderId, String senderName, String senderCurrency, String senderAmount
            , String news, String sof, String pinTransaction){

        // Any exception raised while hashing the PIN, building the request or subscribing is
        // printed to the stack trace and is not passed to the view.
        try{
            view.onShowProgress();

            // the PIN is sent as Base64 of its MD5 hash
            String cryptographyPin = Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pinTransaction).getBytes(), Base64.DEFAULT);

            RemittancePayRequestPojo remittancePayRequestPojo = new RemittancePayRequestPojo();
            remittancePayRequestPojo.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
            remittancePayRequestPojo.setAmount(amount);
            remittancePayRequestPojo.setBankCode(bankCode);
            remittancePayRequestPojo.setBillingCode(billingCode);
            remittancePayRequestPojo.setProcessingCode(ProcodeAnipay.ALHUDA_INQUERY);
            remittancePayRequestPojo.setProduct("REMITTANCE");
            remittancePayRequestPojo.setRegNo(PrefManager.grabString("username"));
            remittancePayRequestPojo.setTraceNo(TraceNoUtils.getTraceNo());
            remittancePayRequestPojo.setTrxdatetime(sdf.format(new Date()));

            remittancePayRequestPojo.setSenderAmount(senderAmount);
            remittancePayRequestPojo.setSenderCurrency(senderCurrency);
            remittancePayRequestPojo.setSenderID(senderId);
            remittancePayRequestPojo.setSenderName(senderName);
            remittancePayRequestPojo.setNews(news);
            remittancePayRequestPojo.setPintrx(cryptographyPin);
            remittancePayRequestPojo.setSof(sof);

            RequestTrx requestTrx = ReqUtils.requestTrx(remittancePayRequestPojo, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));

            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                    .transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {

                @Override
                public void onSuccess(ResponseTrx responseTrx) {
                    if(responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES_00)){
                        // The reply data is decoded with the same procode and stored key that
                        // encoded the request.
                        RemittancePayResponsePojo remittancePayResponsePojo = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION
                                , PrefManager.grabString("scretkey"), RemittancePayResponsePojo.class);

                        view.onPaymentSuccess(remittancePayResponsePojo);
                    }
                    else if(responseTrx.getStatus().equals(StatusNumber.SESSION_NOT_FOUND) || responseTrx.getStatus().equals(StatusNumber.SESSION_EXPIRED)){
                        view.onSessionExpired();
                    }
                    else{
                        view.onErrorMsg(responseTrx.getDescription());
                    }
                }

                @Override
                public void onFailure(String errMessage) {
                    view.onHideProgress();
                    view.onErrorMsg(errMessage);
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
     * Result callbacks for the two steps, alongside the progress, error and session methods called
     * through BaseView.
     */
    public interface View extends BaseView{
        void onInquirySuccess(RemittanceInqResponsePojo remittanceInqResponsePojo);
        void onPaymentSuccess(RemittancePayResponsePojo remittancePayResponsePojo);
    }
}
