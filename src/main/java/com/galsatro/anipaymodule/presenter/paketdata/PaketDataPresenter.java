/*
 * Buys a prepaid data package and loads the public price list for a provider. paymentTransaksi
 * hashes the PIN and fills a TransactionAnipayRequest with the TRX_PULSA_PREPAID code, the phone
 * number, product code and amount. It decrypts a successful reply into PaketDataAnipayResponse.
 * getHargaPublic sends a small JSON request and maps the decrypted reply onto
 * HargaPublicResponsePojo. The payment drives onShowProgress/onHideProgress, while the price
 * lookup drives onShowLoading/onHideLoading. Both encrypt with the stored secret key and send
 * using the stored session id.
 */
package com.galsatro.anipaymodule.presenter.paketdata;

import android.util.Base64;
import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.paketdata.response.PaketDataAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.request.TransactionAnipayRequest;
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

public class PaketDataPresenter implements Presenter<PaketDataPresenter.View>{

    private View view;
    private BaseInteractor interactor;

    public PaketDataPresenter(View view) {
        setView(view);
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
     * Progress is shown before the PIN is hashed, and there is no try block, so an exception from
     * hashing reaches the caller after progress is already shown.
     */
    public void paymentTransaksi(String noPhone, String produkCode, String amount, String pinTrx) {
        view.onShowProgress();
        String pin = CryptographyAnipayUtility.generateMD5(pinTrx);
        // The MD5 string from generateMD5 is turned into bytes and Base64-encoded, and that
        // encoded text is what the request carries as pintrx.
        String result = Base64.encodeToString(pin.getBytes(), Base64.DEFAULT);

        SimpleDateFormat formatTrx = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TransactionAnipayRequest request = new TransactionAnipayRequest();
        request.setRegNo(PrefManager.grabString("username"));
        request.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        request.setProcessingCode(ProcodeAnipay.TRX_PULSA_PREPAID);
        // The phone number travels in the billingCode field, and the amount is passed on as the
        // string the caller gave.
        request.setBillingCode(noPhone);
        request.setProduct(produkCode);
        request.setTrxdatetime(formatTrx.format(new Date()));
        request.setTraceNo(TraceNoUtils.getTraceNo());
        request.setAmount(amount);
        request.setPintrx(result);

        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String error) {
                view.onHideProgress();
                view.onErrorMsg(error);
            }

            @Override
            public void onSuccess(ResponseTrx response) {
                // Success is tested with the literals "00" and "R00" here, whereas getHargaPublic
                // compares against StatusNumber constants.
                if (response.getStatus().equals("00") || response.getStatus().equals("R00")) {
                    PaketDataAnipayResponse transactionAnipayResponse = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), PaketDataAnipayResponse.class);
                    view.onSuccess(transactionAnipayResponse);
                } else if (response.getStatus().equals("07") || response.getStatus().equals("09")) {
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(response.getDescription());
                }
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }

    /**
     * The request carries only method, reg_no and provider, with no trace number. GET_HARGA_PUBLIC
     * serves as both the method value and the procode for encryption and decryption.
     */
    public void getHargaPublic(String providerCode){
        view.onShowLoading();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("method", ProcodeAnipay.GET_HARGA_PUBLIC);
        jsonObject.addProperty("reg_no", PrefManager.grabString("username"));
        jsonObject.addProperty("provider", providerCode);
        Log.d("requestHargaPublic", new Gson().toJson(jsonObject));

        RequestTrx req = ReqUtils.requestTrx(jsonObject, ProcodeAnipay.GET_HARGA_PUBLIC, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(req), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String error) {
                view.onHargaFailed(error);
            }

            @Override
            public void onSuccess(ResponseTrx response) {
                // There is no session-expiry branch here. Any status other than the two success
                // constants goes to onHargaMsgOnly with the server description, including the
                // statuses the payment flow treats as expired.
                if (response.getStatus().equals(StatusNumber.STATUS_SUKSES) || response.getStatus().equals(StatusNumber.STATUS_SUKSES_00)){
                    JsonObject readEncrypt = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.GET_HARGA_PUBLIC, PrefManager.grabString("scretkey"), JsonObject.class);
                    Log.d("responseHargaPublic", new Gson().toJson(readEncrypt));
                    HargaPublicResponsePojo result = new Gson().fromJson(readEncrypt, HargaPublicResponsePojo.class);
                    // onHideLoading is called only on this success path, after the prices are
                    // delivered. The failure and message branches call only their own callbacks,
                    // and onFinish does nothing.
                    view.onHargaSuccess(result);
                    view.onHideLoading();
                } else {
                    view.onHargaMsgOnly(response.getDescription());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * onSuccess carries the purchase result, while the onHarga* methods report the price lookup as
     * a success, a transport failure or a server message.
     */
    public interface View extends BaseView {
        void onSuccess(PaketDataAnipayResponse anipayResponse);
        void onHargaSuccess(HargaPublicResponsePojo result);
        void onShowLoading();
        void onHideLoading();
        void onHargaFailed(String error);
        void onHargaMsgOnly(String message);
    }
}
