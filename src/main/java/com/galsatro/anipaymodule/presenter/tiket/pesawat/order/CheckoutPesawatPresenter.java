/*
 * Runs the flight checkout calls for a view: viewDetailPenerbangan fetches flight details,
 * checkoutPayment requests payment data, and confirmTransaksi submits the payment transaction.
 * Each method shows an indicator, builds a request object, wraps it with ReqUtils.requestTrx, and
 * subscribes through the shared BaseInteractor. The callback decodes the payload with the same
 * method code into a typed response and sends it to the view. All three read the "token_pesawat"
 * and "sessionid" preferences. The detail call drives the loading indicator, while checkout and
 * confirm drive the progress indicator, and they differ in which statuses count as success.
 */
package com.galsatro.anipaymodule.presenter.tiket.pesawat.order;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.bradetro.tiketmodule.pojos.kereta.order.ConfirmPaymentRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.confirm_transaction.response.ConfirmTransaksiResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.payment.request.CheckoutPaymentRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.payment.response.CheckoutPaymentResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.detail.request.ViewDetailPesawatRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.detail.response.ViewDetailPesawatResponse;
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

public class CheckoutPesawatPresenter implements Presenter<CheckoutPesawatPresenter.View> {

    /**
     * Created once in the constructor; its CompositeSubscription, returned by getSubcription,
     * holds every subscription this presenter starts.
     */
    private BaseInteractor interactor;
    private View view;

    public CheckoutPesawatPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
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
     * view detail penerbangan anipay
     * @param flightId
     * @param ret_flightid
     * @param startDropDate
     * @param endDropDate
     */
    public void viewDetailPenerbangan(String flightId, String ret_flightid, String startDropDate, String endDropDate) {
        // This call uses the loading pair rather than the progress pair; onFinish is empty, so
        // onFailure and every onSuccess branch hide loading themselves.
        view.onShowLoading();
        ViewDetailPesawatRequest request = new ViewDetailPesawatRequest();
        request.setMethod(ProcodeAnipay.TIKET_VIEW_DETAIL);
        request.setEnddate(endDropDate);
        request.setFlightId(flightId);
        // The processing code "668" matches the one sent by the add-order presenter.
        request.setProcessingCode("668");
        request.setRetFlightId(ret_flightid);
        request.setStartdate(startDropDate);
        request.setToken(PrefManager.grabString("token_pesawat"));
        RequestTrx val = ReqUtils.requestTrx(request, ProcodeAnipay.TIKET_VIEW_DETAIL, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(val), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String error) {
                view.onHideLoading();
                view.onFailure(error);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // Accepts "00" and "R00" as success, unlike checkoutPayment and confirmTransaksi,
                // which accept only "00".
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")) {
                    Object val1 = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TIKET_VIEW_DETAIL, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responseDetail", new Gson().toJson(val1));
                    ViewDetailPesawatResponse viewDetailPesawatResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TIKET_VIEW_DETAIL, PrefManager.grabString("scretkey"), ViewDetailPesawatResponse.class);
                    // The view gets the response before loading is hidden.
                    view.onViewDetailSuccess(viewDetailPesawatResponse);
                    view.onHideLoading();
                } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                    view.onHideLoading();
                    view.onSessionExpired();
                } else {
                    view.onHideLoading();
                    // Other statuses are reported through onMsgOnly, not onErrorMsg as in the
                    // other two calls.
                    view.onMsgOnly(responseTrx.getDescription());
                }
            }
        });
    }

    /**
     * checkout payment anipay
     */
    public void checkoutPayment() {
        // onFinish is empty here, so progress is hidden only in onFailure and the non-success
        // branches; the "00" branch does not call onHideProgress.
        view.onShowProgress();
        CheckoutPaymentRequest request = new CheckoutPaymentRequest();
        // The request carries only the method and the stored token.
        request.setMethod(ProcodeAnipay.TIKET_CHECKOUT_PAYMENT);
        request.setToken(PrefManager.grabString("token_pesawat"));
        RequestTrx val = ReqUtils.requestTrx(request, ProcodeAnipay.TIKET_CHECKOUT_PAYMENT, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(val), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String error) {
                view.onHideProgress();
                view.onErrorMsg(error);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // Only "00" is success here; "R00" falls through to the error branch and its
                // description is shown.
                if (responseTrx.getStatus().equals("00")) {
                    CheckoutPaymentResponse checkoutPaymentResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TIKET_CHECKOUT_PAYMENT, PrefManager.grabString("scretkey"), CheckoutPaymentResponse.class);
                    Log.d("checkoutPayment", new Gson().toJson(checkoutPaymentResponse));
                    view.onCheckoutSuccess(checkoutPaymentResponse);
                } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(responseTrx.getDescription());
                    view.onHideProgress();
                }
            }
        });
    }

    /**
     * confirm transaksi pesawat anipay
     * @param billingCode
     * @param amount
     * @param email
     * @param nama
     */
    public void confirmTransaksi(String billingCode,String amount, String email, String nama) {
        view.onShowProgress();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateTimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ConfirmPaymentRequest requestConfirmAnipay = new ConfirmPaymentRequest();
        requestConfirmAnipay.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        requestConfirmAnipay.setAmount(amount);
        requestConfirmAnipay.setBillingCode(billingCode);
        requestConfirmAnipay.setEmail(email);
        requestConfirmAnipay.setNama(nama);
        requestConfirmAnipay.setProcessingCode("370");
        requestConfirmAnipay.setProduct("PESAWAT");
        // The registration number is the stored "username" preference.
        requestConfirmAnipay.setRegNo(PrefManager.grabString("username"));
        // A trace number is taken from TraceNoUtils on every call.
        requestConfirmAnipay.setTraceNo(TraceNoUtils.getTraceNo());
        requestConfirmAnipay.setTrxdatetime(dateTimeformat.format(new Date()));
        // TrxData is an inner class, so it must be created through the enclosing request instance.
        ConfirmPaymentRequest.TrxData trxData = requestConfirmAnipay.new TrxData();
        trxData.setDate(dateFormat.format(new Date()));
        trxData.setNote("Pembayaran Tiket Pesawat");
        trxData.setMethod(ProcodeAnipay.TIKET_CONFIRM_TRANSACTION);
        // The same billingCode is sent both as the outer billing code and as the inner orderId.
        trxData.setOrderId(billingCode);
        trxData.setToken(PrefManager.grabString("token_pesawat"));
        requestConfirmAnipay.setTrxData(trxData);
        RequestTrx val = ReqUtils.requestTrx(requestConfirmAnipay, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(val), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String error) {
                view.onHideProgress();
                view.onErrorMsg(error);
            }

            @Override
            public void onFinish() {
                // Progress is hidden in onFinish for this call, so none of the onSuccess branches
                // hide it.
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                if (responseTrx.getStatus().equals("00")) {
                    ConfirmTransaksiResponse confirmTransaksiResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), ConfirmTransaksiResponse.class);
                    Log.d("confirmTransaksi", new Gson().toJson(confirmTransaksiResponse));
                    view.onConfirmSuccess(confirmTransaksiResponse);
                } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                    // Unlike the other two calls, this branch does not hide progress itself; that
                    // is left to onFinish.
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }


    /**
     * Adds the loading pair and the onFailure and onMsgOnly message callbacks to BaseView's
     * onShowProgress, onHideProgress, onErrorMsg and onSessionExpired, which this presenter also
     * calls.
     */
    public interface View extends BaseView {
        void onViewDetailSuccess(ViewDetailPesawatResponse viewDetailPesawatResponse);

        void onCheckoutSuccess(CheckoutPaymentResponse checkoutPaymentResponse);
        void onConfirmSuccess(ConfirmTransaksiResponse confirmTransaksiResponse);
        void onFailure(String msgFailure);
        void onMsgOnly(String error);
        void onShowLoading();
        void onHideLoading();
    }
}
