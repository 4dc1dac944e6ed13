/*
 * Handles prepaid phone credit: loading a public price list for a provider, and paying for a
 * chosen nominal with a PIN. The payment builds a TransactionAnipayRequest, while the price
 * request is a bare JsonObject. Both are packed by ReqUtils.requestTrx with their own procode and
 * the stored secret key, then sent through the interactor's Anipay service with the stored session
 * id. The price call uses its own callbacks and loading methods, so its indicator is separate from
 * the payment's progress. On success, each reply is decoded with the same procode that packed its
 * request.
 */
package com.galsatro.anipaymodule.presenter.pulsa.prabayar;

import android.util.Base64;
import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.request.TransactionAnipayRequest;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptographyAnipayUtility;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.galsatro.anipaymodule.utility.response.StatusNumber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

/**
 * Besides the View and interactor, it keeps one date formatter that all payment calls share.
 */
public class PulsaPrabayarPresenter implements Presenter<PulsaPrabayarPresenter.View> {
    //Presenter
    private View view;
    //Interactor
    private BaseInteractor interactor;

    /**
     * Shared across calls, and SimpleDateFormat is not thread-safe, so it stays correct only while
     * payments are started from one thread at a time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The Harga callbacks and onShowLoading/onHideLoading serve only the price request; onSuccess
     * serves the payment.
     */
    public interface View extends BaseView{
        void onSuccess(TransactionAnipayResponse responseTrx);
        void onHargaSuccess(HargaPublicResponsePojo responseTrx);
        void onHargaFailed(String msg);
        void onHargaMsgOnly(String msg);
        void onShowLoading();
        void onHideLoading();
    }

    public PulsaPrabayarPresenter(View view) {
        this.setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View v) {
        view = v;
    }

    /**
     * The msisdn goes into the billing code, accountNumber into the product, and nominalId into
     * the amount.
     */
    public void paymentTransaksi(String msisdn, String accountNumber, String nominalId, String pin){
        view.onShowProgress();
        // Same PIN encoding as the postpaid payment: an MD5 hash from generateMD5, default-charset
        // bytes, then Base64 with flag 0, so the text ends with a newline.
        String md5 =  CryptographyAnipayUtility.generateMD5(pin);
        byte[] pinByte = md5.getBytes();
        String base64Pin = Base64.encodeToString(pinByte, 0);
        TransactionAnipayRequest requestData = new TransactionAnipayRequest();
        requestData.setRegNo(PrefManager.grabString("username"));
        requestData.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        requestData.setProcessingCode(ProcodeAnipay.TRX_PULSA_PREPAID);
        requestData.setBillingCode(msisdn);
        requestData.setProduct(accountNumber);
        // Uses the shared formatter, giving the current time as a 19-character yyyy-MM-dd HH:mm:ss
        // string in the default time zone.
        requestData.setTrxdatetime(sdf.format(new Date()));
        requestData.setTraceNo(TraceNoUtils.getTraceNo());
        requestData.setAmount(nominalId);
        requestData.setPintrx(base64Pin);

        RequestTrx requestTrx = ReqUtils.requestTrx(requestData, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));

        interactor.onSubscribe(
                interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx),
                new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onFailure(String msg) {
                        view.onHideProgress();
                        view.onErrorMsg(msg);
                    }

                    @Override
                    public void onFinish() {
                        view.onHideProgress();
                    }

                    @Override
                    public void onSuccess(ResponseTrx responseBody) {
                        // Every branch hides progress before calling back, and onFailure and
                        // onFinish hide it too.
                        if(responseBody.getStatus().equals("00") || responseBody.getStatus().equals("R00")){
                            TransactionAnipayResponse data =
                                            ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.ANIPAY_TRANSACTION,
                                                    PrefManager.grabString("scretkey"), TransactionAnipayResponse.class);
                            view.onHideProgress();
                            view.onSuccess(data);
                        }else if(responseBody.getStatus().equals("07") || responseBody.getStatus().equals("09")){
                            view.onHideProgress();
                            view.onSessionExpired();
                        }else {
                            view.onHideProgress();
                            view.onErrorMsg(responseBody.getDescription());
                        }


                    }
                });

    }



    /**
     * Builds the request directly as JSON with method, reg_no and provider keys, and logs it
     * before packing.
     */
    public void getHargaPulsaPublic(String provider) {
        view.onShowLoading();
        JsonObject json = new JsonObject();
        json.addProperty("method", ProcodeAnipay.GET_HARGA_PUBLIC);
        json.addProperty("reg_no", PrefManager.grabString("username"));
        json.addProperty("provider",provider);

        Log.d("requestHargaPublic",new Gson().toJson(json));
        // The same helper that packs pojos elsewhere accepts the JsonObject here.
        RequestTrx requestTrx = ReqUtils.requestTrx(json, ProcodeAnipay.GET_HARGA_PUBLIC, PrefManager.grabString("scretkey"));

        interactor.onSubscribe(
                interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx),
                new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onFailure(String msg) {
                        view.onHargaFailed(msg);
                    }

                    // Does nothing for the price request.
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ResponseTrx responseTrx) {
                        // Success is judged here by StatusNumber constants rather than literal
                        // codes. There is no session-expiry branch, so every other status goes to
                        // onHargaMsgOnly.
                        if(responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES)||
                                responseTrx.getStatus().equals(StatusNumber.STATUS_SUKSES_00)){
                            // The reply is decoded first into a generic JsonObject, then Gson
                            // converts it to HargaPublicResponsePojo, so field matching follows
                            // that pojo's Gson mapping.
                            JsonObject trxResponse =
                                    ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.GET_HARGA_PUBLIC,
                                            PrefManager.grabString("scretkey"), JsonObject.class);

                            Log.d("Hargapublic",new Gson().toJson(trxResponse));
                            HargaPublicResponsePojo hargaPublicResponsePojo =
                                    new Gson().fromJson(trxResponse, HargaPublicResponsePojo.class);
                            view.onHargaSuccess(hargaPublicResponsePojo);
                            view.onHideLoading();
                        } else {
                            view.onHargaMsgOnly(responseTrx.getDescription());
                        }
                    }
                });
    }

}
