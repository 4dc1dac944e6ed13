/*
 * Handles the payment and cancellation steps of a train booking. checkoutPayment fills a
 * ConfirmPaymentRequest with the billing data, the current date and time and the passenger list.
 * It wraps the request with ReqUtils.requestTrx using method code 1141 and the given key, then
 * posts it to the Anipay service at baseUrl. On a "00" reply, ReqUtils.responseTrx unwraps the
 * data with the same code and key, and it is parsed into PaymentTikeyResponsePojo. deleteOrder
 * instead posts a plain JSON body to the ticket service, and both report errors through
 * onErrorMsg.
 */
package com.bradetro.tiketmodule.presenter.kereta;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.bradetro.tiketmodule.pojos.DefaultResponsePojo;
import com.bradetro.tiketmodule.pojos.kereta.order.ConfirmPaymentRequest;
import com.bradetro.tiketmodule.pojos.kereta.order.OrderKeretaResponsePojo;
import com.bradetro.tiketmodule.pojos.kereta.order.PaymentTikeyResponsePojo;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PaymentKeretaPresenter implements Presenter<PaymentKeretaPresenter.View> {
    private BaseInteractor interactor;
    private View view;

    public PaymentKeretaPresenter(View view) {
        this.setView(view);
        interactor = new BaseInteractor();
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
     * amount and billingCode pass through as strings; billingCode also serves as the order id
     * inside TrxData.
     */
    public void checkoutPayment(
            String regNo,
            String billingCode,
            String amount,
            String email,
            String nama,
            String secretKey,
            String baseUrl,
            OrderKeretaResponsePojo.PassengerListPax dataPenumpang) {
        // Both formats use the device's default time zone, so date and trxdatetime follow local
        // time.
        SimpleDateFormat sdfDateOnly = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        view.onShowProgress();
        ConfirmPaymentRequest request = new ConfirmPaymentRequest();
        request.setMethod("1141");
        request.setAmount(amount);
        request.setBillingCode(billingCode);
        request.setEmail(email);
        request.setNama(nama);
        request.setProcessingCode("370");
        request.setProduct("KAI");
        request.setRegNo(regNo);
        request.setTraceNo("101010");
        request.setTrxdatetime(sdf.format(new Date()));

        // Seat row, column, wagon code and wagon number are blanked on each adult in the caller's
        // own object before it is attached, so the caller sees them cleared after the call; only
        // the adult list is changed.
        for (int i = 0; i < dataPenumpang.getListTypeAdult().getAdult().size(); i++) {
            dataPenumpang.getListTypeAdult().getAdult().get(i).setSeatRow("");
            dataPenumpang.getListTypeAdult().getAdult().get(i).setWagonCode("");
            dataPenumpang.getListTypeAdult().getAdult().get(i).setWagonNo("");
            dataPenumpang.getListTypeAdult().getAdult().get(i).setSeatColumn("");
        }
        request.setPassengerListPax(dataPenumpang);

        // TrxData is an inner class, so it has to be created through the request instance.
        ConfirmPaymentRequest.TrxData trxData = request.new TrxData();

        trxData.setDate(sdfDateOnly.format(new Date()));
        trxData.setNote("Pembayaran Tiket Kereta API");
        trxData.setMethod("1010");
        trxData.setOrderId(billingCode);
        trxData.setToken("");

        request.setTrxData(trxData);

        Timber.tag("wawkakwaw").d(new Gson().toJson(request));

        // The reply data is read back in onSuccess with this same method code and key.
        RequestTrx data = ReqUtils.requestTrx(request, "1141", secretKey);

        interactor.onSubscribe(
                interactor.getServiceAnipay(baseUrl).tiketAnipayRequest(data),
                new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onSuccess(ResponseTrx response) {
                        // Only status "00" has its data unwrapped; any other status shows the
                        // outer response's description without reading the data.
                        if (response.getStatus().equals("00")) {
                            JsonObject res = ReqUtils.responseTrx(response.getData(), "1141", secretKey, JsonObject.class);
                            Timber.tag("responseeeeePayment").d(new Gson().toJson(res));
                            PaymentTikeyResponsePojo tes = new Gson().fromJson(res, PaymentTikeyResponsePojo.class);
                            view.onSuccess(tes);
                        } else {
                            view.onErrorMsg(response.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // Progress is hidden before the error is shown; on success only onFinish
                        // hides it.
                        view.onHideProgress();
                        view.onErrorMsg(errMsg);
                    }

                    @Override
                    public void onFinish() {
                        view.onHideProgress();
                    }
                });
    }

    /**
     * Asks the server to delete an order. Only status "00" is reported as onDeleteSuccess; any
     * other status shows the server's description.
     */
    public void deleteOrder(String orderId) {
        view.onShowProgress();
        JsonObject body = new JsonObject();

        body.addProperty("method", "1012");
        body.addProperty("processing_code", "667");
        body.addProperty("orderId", orderId);

        // Unlike checkoutPayment, this goes to the ticket service without wrapping, and the reply
        // is read as DefaultResponsePojo.
        interactor.onSubscribe(
                interactor.getTiketService().tiketRequestApi(body),
                new RequestCallBack<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        DefaultResponsePojo defaultResponsePojo = new Gson().fromJson(response, DefaultResponsePojo.class);
                        if (defaultResponsePojo.getStatus().equals("00")) {
                            view.onDeleteSuccess();
                        } else {
                            view.onErrorMsg(defaultResponsePojo.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        view.onErrorMsg(errMsg);
                        view.onHideProgress();
                    }

                    @Override
                    public void onFinish() {
                        view.onHideProgress();
                    }
                }
        );
    }

    public interface View extends BaseView {
        void onSuccess(PaymentTikeyResponsePojo orderKeretaResponse);

        void onDeleteSuccess();
    }
}
