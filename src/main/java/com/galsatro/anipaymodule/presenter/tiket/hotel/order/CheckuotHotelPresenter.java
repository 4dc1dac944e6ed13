/*
 * Runs the hotel checkout steps: sending guest and contact details, requesting the payment step,
 * and confirming the order through an Anipay transaction. Each method builds its own request,
 * wraps it with ReqUtils.requestTrx under the stored secret key, and sends it through the Anipay
 * service from the shared BaseInteractor, keyed by the stored session id. Each reply is decoded
 * with the same method code used to wrap its request. checkCustomer takes its token as a
 * parameter, while requestPayment and confirmTransaksi read the stored hotel token. Each step
 * reports to its own success callback on the View, so the caller chains the steps from those
 * callbacks.
 */
package com.galsatro.anipaymodule.presenter.tiket.hotel.order;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.check_customer.request.CheckCustomerRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.check_customer.response.CheckoutCustomerResponse;
import com.bradetro.tiketmodule.pojos.kereta.order.ConfirmPaymentRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.confirm_transaction.response.ConfirmTransaksiResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class CheckuotHotelPresenter implements Presenter<CheckuotHotelPresenter.View> {
    private View view;
    private BaseInteractor interactor;

    @Override
    public void setView(View view) {
        this.view = view;

    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    public CheckuotHotelPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    /**
     * Copies all thirteen parameters onto a CheckCustomerRequest: the guest fields, the
     * Con-prefixed fields, the detail id, the next checkout URI and the caller's token. No
     * processing code is set.
     */
    public void checkCustomer(String nexCheckoutUri,
                              String detailId,
                              String salutation,
                              String firstName,
                              String lastName,
                              String emailAdress,
                              String phone,
                              String conSalutation,
                              String ConFirstname,
                              String ConLastname,
                              String ConEmail,
                              String ConPhone,
                              String token) {
        view.onShowProgress();
        CheckCustomerRequest checkCustomerRequest = new CheckCustomerRequest();
        checkCustomerRequest.setConEmailAddress(ConEmail);
        checkCustomerRequest.setConFirstName(ConFirstname);
        checkCustomerRequest.setConLastName(ConLastname);
        checkCustomerRequest.setConPhone(ConPhone);
        checkCustomerRequest.setConSalutation(conSalutation);
        checkCustomerRequest.setDetailId(detailId);
        checkCustomerRequest.setEmailAddress(emailAdress);
        checkCustomerRequest.setFirstName(firstName);
        checkCustomerRequest.setLastName(lastName);
        checkCustomerRequest.setMethod(ProcodeAnipay.TIKET_CHECKOUT_CUSTOMER);
        checkCustomerRequest.setNextCheckoutUri(nexCheckoutUri);
        checkCustomerRequest.setPhone(phone);
        checkCustomerRequest.setSalutation(salutation);
        checkCustomerRequest.setToken(token);
        // Logs only the method code, not the request body.
        Log.d("requestcustomer", String.valueOf(ProcodeAnipay.TIKET_CHECKOUT_CUSTOMER));
        RequestTrx requestTrx = ReqUtils.requestTrx(checkCustomerRequest, ProcodeAnipay.TIKET_CHECKOUT_CUSTOMER, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx trx) {
                Log.d("responsecutomer", new Gson().toJson(trx));
                // Both 00 and R00 are decoded into CheckoutCustomerResponse. Because onFinish is
                // empty, progress is still shown when onCheckCustomerSuccess runs.
                if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                    CheckoutCustomerResponse response = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_CHECKOUT_CUSTOMER, PrefManager.grabString("scretkey"), CheckoutCustomerResponse.class);
                    view.onCheckCustomerSuccess(response);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    // The session and error branches hide progress themselves, since onFinish does
                    // nothing.
                    view.onSessionExpired();
                    view.onHideProgress();
                } else {
                    view.onErrorMsg(trx.getDescription());
                    view.onHideProgress();
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onErrorMsg(msg);
                view.onHideProgress();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Takes no arguments: the request carries only the payment method code and the stored hotel
     * token.
     */
    public void requestPayment() {
        view.onShowProgress();
        RequestTiketAnipayRequest requestTiketAnipayRequest = new RequestTiketAnipayRequest();
        requestTiketAnipayRequest.setMethod(ProcodeAnipay.TIKET_CHECKOUT_PAYMENT);
        requestTiketAnipayRequest.setToken(PrefManager.grabString("token_hotel"));
        Log.d("requestpayment", new Gson().toJson(requestTiketAnipayRequest));
        RequestTrx requestTrx = ReqUtils.requestTrx(requestTiketAnipayRequest, ProcodeAnipay.TIKET_CHECKOUT_PAYMENT, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                Log.d("responsepayment", new Gson().toJson(responseTrx));
                // On 00 the decoded TiketAnipayResponse goes to onSuccess without hiding progress;
                // every other status hides it first.
                if (responseTrx.getStatus().equals("00")) {
                    TiketAnipayResponse tiketAnipayResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TIKET_CHECKOUT_PAYMENT, PrefManager.grabString("scretkey"), TiketAnipayResponse.class);
                    Log.d("responsebody", new Gson().toJson(tiketAnipayResponse));
                    view.onSuccess(tiketAnipayResponse);

                }else if(responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")){
                    view.onHideProgress();
                    view.onSessionExpired();
                } else {
                    view.onHideProgress();
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onHideProgress();
                view.onErrorMsg(msg);
            }

            // Empty, so each branch above handles progress itself.
            @Override
            public void onFinish() {

            }
        });

    }
    /**
     * Invoice is used twice, as the outer billing code and as the nested order id. harga is the
     * amount, and Email and Nama are the payer details. There is no onShowProgress call here, but
     * onFinish and onFailure still call onHideProgress.
     */
    public void confirmTransaksi(String Invoice,String harga,String Email,String Nama) {

        // The date-only pattern is for the nested data date, and the date-time pattern is for the
        // outer transaction time. Each pattern is applied to its own new Date().
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ConfirmPaymentRequest confirmPaymentRequest = new ConfirmPaymentRequest();
        confirmPaymentRequest.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        confirmPaymentRequest.setAmount(harga);
        confirmPaymentRequest.setBillingCode(Invoice);
        confirmPaymentRequest.setEmail(Email);
        confirmPaymentRequest.setNama(Nama);
        confirmPaymentRequest.setProcessingCode("370");
        confirmPaymentRequest.setProduct("HOTEL");
        // The registration number comes from the stored username, and TraceNoUtils supplies the
        // trace number for each call.
        confirmPaymentRequest.setRegNo(PrefManager.grabString("username"));
        confirmPaymentRequest.setTraceNo(TraceNoUtils.getTraceNo());
        confirmPaymentRequest.setTrxdatetime(dateTimeFormat.format(new Date()));
        // the ticket confirmation is carried inside the payment transaction
        ConfirmPaymentRequest.TrxData trxData = confirmPaymentRequest.new TrxData();
        trxData.setDate(dateFormat.format(new Date()));
        trxData.setNote("Pembayaran Tiket Hotel");
        // The nested data carries the ticket confirm method code and the stored hotel token, while
        // the outer request carries the transaction method code.
        trxData.setMethod(ProcodeAnipay.TIKET_CONFIRM_TRANSACTION);
        trxData.setOrderId(Invoice);
        trxData.setToken(PrefManager.grabString("token_hotel"));
        confirmPaymentRequest.setTrxData(trxData);
        // The request is wrapped, and the reply later decoded, with the outer ANIPAY_TRANSACTION
        // code, not the ticket confirm code.
        RequestTrx requestTrx = ReqUtils.requestTrx(confirmPaymentRequest, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx trx) {
                // Only 00 decodes a ConfirmTransaksiResponse. The session and error branches do
                // not hide progress; onFinish does.
                if (trx.getStatus().equals("00")) {

                    ConfirmTransaksiResponse response = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), ConfirmTransaksiResponse.class);
                    view.onConfirmSuccess(response);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(trx.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onHideProgress();
                view.onErrorMsg(msg);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }

    /**
     * Each checkout step has its own success callback, so the caller can tell which step finished.
     */
    public interface View extends BaseView {
        void onCheckCustomerSuccess(CheckoutCustomerResponse response);

        void onSuccess(TiketAnipayResponse response);

        void onConfirmSuccess(ConfirmTransaksiResponse response);
    }
}
