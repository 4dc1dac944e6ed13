/*
 * Sends two kinds of request to the Anipay transaction endpoint and passes each reply to a View: a
 * top-up for a phone number and product, and a public price list lookup for a provider. Each
 * method fills a JsonObject with the user's reg_no from PrefManager. It packs that object with
 * ReqUtils.requestTrx, using a method code and the stored "scretkey" value, and subscribes through
 * BaseInteractor with the stored "sessionid". A reply with a success status has its data unpacked
 * with the same method code and key and mapped by Gson to a response type; other statuses become
 * view messages.
 */
package com.galsatro.anipaymodule.presenter.gopay;

import android.util.Base64;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.gopay.GopayResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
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

import timber.log.Timber;

public class GopayPresenter implements Presenter<GopayPresenter.View> {
    private View view;
    /**
     * Formats the trxdatetime field as year-month-day followed by 24-hour time to the second;
     * every requestGopay call reuses this one instance.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private BaseInteractor interactor;

    /**
     * The view is set before the interactor exists. The callbacks read the view field when they
     * run, so a later setView call sends replies still in flight to the new view.
     */
    public GopayPresenter(View view) {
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

    public interface View extends BaseView {
        void onShowLoading();
        void onHideLoading();
        void onToupSuccess(GopayResponsePojo gopayResponsePojo);
        void onHargaSuccess(HargaPublicResponsePojo gopayHargaResponsePojo);
        void onHargaMsgOnly(String message);
        void onHargaFailed(String errorVal);
    }
    /**
     * Sends a top-up for the given billing number and product under the prepaid pulsa processing
     * code, with amount passed through as given. Progress is shown before the request is built,
     * and onFailure or onFinish hides it again.
     */
    public void requestGopay(String no_hp, String product, String amount, String pin) {
        try {
            view.onShowProgress();

            // PIN is sent as Base64 of its MD5 hash
            String encodedPIN = CryptographyAnipayUtility.generateMD5(pin);
            // Base64.DEFAULT ends its output with a newline, so that newline is part of the
            // pin_trx value that is sent.
            encodedPIN = Base64.encodeToString(encodedPIN.getBytes(), Base64.DEFAULT);

            JsonObject requestTrx = new JsonObject();
            requestTrx.addProperty("method", ProcodeAnipay.ANIPAY_TRANSACTION);
            requestTrx.addProperty("reg_no", PrefManager.grabString("username"));
            requestTrx.addProperty("traceNo", TraceNoUtils.getTraceNo());
            requestTrx.addProperty("processing_code", ProcodeAnipay.TRX_PULSA_PREPAID);
            requestTrx.addProperty("product", product);
            requestTrx.addProperty("billing_code", no_hp);
            requestTrx.addProperty("amount", amount);
            requestTrx.addProperty("trxdatetime", sdf.format(new Date()));
            requestTrx.addProperty("pin_trx", encodedPIN);
            Timber.tag("requestEtoll").d(new Gson().toJson(requestTrx));
            // The packing step gets the same method code as the method property, and the reply
            // must be unpacked with that code and the same key.
            RequestTrx requestTrxBuatPIN = ReqUtils.requestTrx(requestTrx, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));

            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrxBuatPIN), new RequestCallBack<ResponseTrx>() {
                @Override
                public void onFailure(String errorVal) {
                    view.onHideProgress();
                    view.onErrorMsg(errorVal);
                }
                @Override
                public void onFinish() {
                    view.onHideProgress();
                }
                @Override
                public void onSuccess(ResponseTrx responseTrxBuatPIN) {
                    // A success status is unpacked and mapped to GopayResponsePojo. The two
                    // session statuses go to onSessionExpired, and any other status shows the
                    // server's description through onErrorMsg.
                    if (responseTrxBuatPIN.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseTrxBuatPIN.getStatus().equals(StatusNumber.STATUS_SUKSES_00)){
                        JsonObject jsonObjectBuatPIN = ReqUtils.responseTrx(responseTrxBuatPIN.getData(), ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"), JsonObject.class);
                        GopayResponsePojo anipayRegisterResponsePojo = new Gson().fromJson(jsonObjectBuatPIN, GopayResponsePojo.class);
                        view.onToupSuccess(anipayRegisterResponsePojo);
                    }else if (responseTrxBuatPIN.getStatus().equals(StatusNumber.SESSION_EXPIRED) || responseTrxBuatPIN.getStatus().equals(StatusNumber.SESSION_NOT_FOUND)){
                        view.onSessionExpired();
                    } else {
                        view.onErrorMsg(responseTrxBuatPIN.getDescription());
                    }
                }
            });

        }catch (Exception e){
            // Exceptions thrown while the request is built or subscribed stop here; they are only
            // printed, and no view callback runs for them.
            e.printStackTrace();
        }


    }

    /**
     * Requests the public price list for one provider under GET_HARGA_PUBLIC. It sends no trace
     * number, time or PIN, and it uses the View's loading callbacks rather than the progress ones.
     */
    public void getHargaPulsaPublic(String provider) {

        view.onShowLoading();

        JsonObject requestTrx = new JsonObject();
        requestTrx.addProperty("method", ProcodeAnipay.GET_HARGA_PUBLIC);
        requestTrx.addProperty("reg_no", PrefManager.grabString("username"));
        requestTrx.addProperty("provider", provider);
        Timber.tag("requestHargaPublic").d(new Gson().toJson(requestTrx));
        RequestTrx requestTrxBuatPIN = ReqUtils.requestTrx(requestTrx, ProcodeAnipay.GET_HARGA_PUBLIC, PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrxBuatPIN), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String errorVal) {
                view.onHargaFailed(errorVal);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResponseTrx responseTrxBuatPIN) {
                // Only this branch calls onHideLoading, after onHargaSuccess. Every other status,
                // session statuses included, goes to onHargaMsgOnly with the description.
                if (responseTrxBuatPIN.getStatus().equals(StatusNumber.STATUS_SUKSES) || responseTrxBuatPIN.getStatus().equals(StatusNumber.STATUS_SUKSES_00)){
                    JsonObject jsonObjectBuatPIN = ReqUtils.responseTrx(responseTrxBuatPIN.getData(), ProcodeAnipay.GET_HARGA_PUBLIC, PrefManager.grabString("scretkey"), JsonObject.class);
                    HargaPublicResponsePojo jsonObjectHarga = new Gson().fromJson(jsonObjectBuatPIN, HargaPublicResponsePojo.class);
                    view.onHargaSuccess(jsonObjectHarga);
                    view.onHideLoading();
                }else {
                    view.onHargaMsgOnly(responseTrxBuatPIN.getDescription());
                }
            }
        });
    }
}
