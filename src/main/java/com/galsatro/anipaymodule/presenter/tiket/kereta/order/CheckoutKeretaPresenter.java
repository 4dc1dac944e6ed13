/*
 * Drives the checkout of a stored ticket token. checkoutPayment submits the token for payment,
 * confirmTransaksi sends a transaction that wraps a confirm step with billing code, amount and
 * buyer details, and deleteOrder removes one order detail. Each method builds a request, seals it
 * with ReqUtils under the secret key from PrefManager, and subscribes through one shared
 * interactor to the service call built with the stored session id. Replies are decoded with the
 * same method code and key they were sealed with. Results, errors and progress changes go to the
 * bound view.
 */
package com.galsatro.anipaymodule.presenter.tiket.kereta.order;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.bradetro.tiketmodule.pojos.kereta.order.ConfirmPaymentRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.confirm_transaction.response.ConfirmTransaksiResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.payment.request.CheckoutPaymentRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.payment.response.CheckoutPaymentResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.deleteorder.request.DeleteOrderRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class CheckoutKeretaPresenter implements Presenter<CheckoutKeretaPresenter.View> {

    private BaseInteractor interactor;

    private View view;

    @Override
    public CompositeSubscription getSubcription() {
        // Every method below starts its request on this same interactor, so this one subscription
        // covers all of them.
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    public interface View extends BaseView {
        void onCheckoutSuccess(CheckoutPaymentResponse response);
        void onConfirmSuccess(ConfirmTransaksiResponse response);
    }


    public CheckoutKeretaPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }


    /**
     * The only request input is the token stored under "token_kereta", so that token must already
     * be saved before this runs.
     */
    public void checkoutPayment(){
        view.onShowProgress();
        CheckoutPaymentRequest request = new CheckoutPaymentRequest();
        request.setMethod(ProcodeAnipay.TIKET_CHECKOUT_PAYMENT);
        request.setToken(PrefManager.grabString("token_kereta"));

        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.TIKET_CHECKOUT_PAYMENT, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String desc) {
                view.onHideProgress();
                view.onErrorMsg(desc);
            }

            @Override
            public void onSuccess(ResponseTrx data) {
                if (data.getStatus().equals("00")) {
                    // The reply is decoded to a generic JsonObject first, so it can be logged as
                    // JSON before Gson maps it onto CheckoutPaymentResponse.
                    JsonObject response = ReqUtils.responseTrx(data.getData(), ProcodeAnipay.TIKET_CHECKOUT_PAYMENT,
                            PrefManager.grabString("scretkey"),
                            JsonObject.class);
                    Timber.tag("responseChoutout").d(new Gson().toJson(response));
                    CheckoutPaymentResponse orderResponse = new Gson().fromJson(response, CheckoutPaymentResponse.class);
                    view.onCheckoutSuccess(orderResponse);
                } else {
                    // On a non-"00" status the view gets the server description and progress is
                    // hidden; on success progress is left for the view to hide.
                    view.onErrorMsg(data.getDescription());
                    view.onHideProgress();
                }
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Sends a transaction-level request whose nested TrxData carries the confirm step, so two
     * method codes are involved: ANIPAY_TRANSACTION outside and TIKET_CONFIRM_TRANSACTION inside.
     */
    public void confirmTransaksi(String billingcode, String amount, String email, String nama){
        // dateFormat yields only year-month-day for TrxData, while dateFormat2 adds hours, minutes
        // and seconds for the outer transaction time; both use the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ConfirmPaymentRequest request = new ConfirmPaymentRequest();
        request.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        request.setAmount(amount);
        request.setBillingCode(billingcode);
        request.setEmail(email);
        request.setNama(nama);
        request.setProcessingCode("370");
        request.setProduct("KAI");
        // The registration number is taken from the stored username, and the trace number comes
        // from TraceNoUtils for each call.
        request.setRegNo(PrefManager.grabString("username"));
        request.setTraceNo(TraceNoUtils.getTraceNo());
        request.setTrxdatetime(dateFormat2.format(new Date()));

        // TrxData is an inner class, so it is created through the request instance it belongs to.
        ConfirmPaymentRequest.TrxData trxdata = request.new TrxData();
        trxdata.setDate(dateFormat.format(new Date()));
        trxdata.setNote("Pembayaran Tiket Kereta API");
        trxdata.setMethod(ProcodeAnipay.TIKET_CONFIRM_TRANSACTION);
        trxdata.setOrderId(billingcode);
        // The nested data reuses the billing code as the order id and carries the stored ticket
        // token.
        trxdata.setToken(PrefManager.grabString("token_kereta"));

        request.setTrxData(trxdata);

        // The request carries the ticket token, so only the billing code is logged
        Log.d("requestconfirm", billingcode);

        // Sealing uses the outer method code, and the reply below is decoded with that same code,
        // not the inner confirm code.
        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String desc) {
                view.onHideProgress();
                view.onErrorMsg(desc);
            }

            @Override
            public void onFinish() {
                // Progress is hidden here because onFinish is not empty for this call, unlike the
                // other two requests.
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx data) {
                if (data.getStatus().equals("00")) {
                    JsonObject response = ReqUtils.responseTrx(data.getData(), ProcodeAnipay.ANIPAY_TRANSACTION,
                            PrefManager.grabString("scretkey"),
                            JsonObject.class);
                    Timber.tag("responseConfirm").d(new Gson().toJson(response));
                    ConfirmTransaksiResponse orderResponse = new Gson().fromJson(response, ConfirmTransaksiResponse.class);
                    view.onConfirmSuccess(orderResponse);
                } else if (data.getStatus().equals("07") || data.getStatus().equals("09")) {
                    // Statuses "07" and "09" are both treated as an expired session, as in the
                    // token request.
                    view.onSessionExpired();
                }else {
                    // Underscores in the server description become line breaks, so "A_B" is shown
                    // as "A" and "B" on two lines.
                    view.onErrorMsg(data.getDescription().replace("_","\n"));
                }
            }
        });


    }

    /**
     * Removes the order detail with the given id, sending the stored ticket token with it.
     */
    public void deleteOrder(String orderDetailId){
        view.onShowProgress();

        DeleteOrderRequest request = new DeleteOrderRequest();
        request.setMethod(ProcodeAnipay.DELETE_ORDER);
        request.setOrderDetailId(orderDetailId);
        request.setToken(PrefManager.grabString("token_kereta"));

        // The request carries the ticket token, so only the order detail id is logged
        Log.d("requestdeleteTrain", orderDetailId);

        RequestTrx trx = ReqUtils.requestTrx(request, ProcodeAnipay.DELETE_ORDER, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(trx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String desc) {
                view.onErrorMsg(desc);
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx data) {
                // The reply is decoded as a plain Object and only logged; the view is told nothing
                // beyond onHideProgress, and the status is not checked.
                Object response = ReqUtils.responseTrx(data.getData(), ProcodeAnipay.DELETE_ORDER,
                        PrefManager.grabString("scretkey"),
                        Object.class);
                Log.d("deleteorder", new Gson().toJson(response));
                view.onHideProgress();
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
