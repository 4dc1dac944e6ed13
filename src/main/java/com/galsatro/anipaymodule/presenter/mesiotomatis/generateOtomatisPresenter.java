/*
 * Creates or replaces an automatic top-up for the stored user with a given bank and amount.
 * ReplaceGenerateOtomatis and GenerateOtomatis differ only in the procode that wraps the request
 * and decodes the reply. Both stamp the request with the current time, send it through a
 * BaseInteractor whose service carries the stored "sessionid", and map the reply status to View
 * callbacks. Success and status "24" both deliver a decoded BankGenerateOtoResponse, "07" and "09"
 * report an expired session, and other statuses show the server's description. The constructor
 * sets the view and creates the interactor, so it must run before either call.
 */
package com.galsatro.anipaymodule.presenter.mesiotomatis;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.BankGenerateOtoResponse;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.GenerateOtomatisRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class generateOtomatisPresenter implements Presenter<generateOtomatisPresenter.View> {

    /**
     * Target of every callback; setView replaces it.
     */
    private com.galsatro.anipaymodule.presenter.mesiotomatis.generateOtomatisPresenter.View view;
    /**
     * Formats the trxdatetime stamp as year-month-day and 24-hour time with zero-padded fields.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private com.galsatro.anipaymodule.base.interactor.BaseInteractor interactor;


    /**
     * Only the progress pair, onSuccess, onAlreadyCreated, onErrorMsg and onSessionExpired are
     * called in this class; the loading pair is declared but never called here.
     */
    public interface View extends BaseView {

        void onShowLoading();

        void onHideLoading();

        void onShowProgress();

        void onHideProgress();

        void onSuccess(BankGenerateOtoResponse data);

        void onAlreadyCreated(BankGenerateOtoResponse data);

        void onErrorMsg(String msg);

        void onSessionExpired();
    }

    public generateOtomatisPresenter(View view) {
        this.setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public void setView(com.galsatro.anipaymodule.presenter.mesiotomatis.generateOtomatisPresenter.View view) {
        this.view = view;
    }

    /**
     * Hands out the interactor's CompositeSubscription, the RxJava container that holds the
     * subscriptions made through this interactor.
     */
    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    /**
     * Bank and Amount go to the request setters unchanged, with no validation here. The register
     * number comes from the stored "username" preference.
     */
    public void ReplaceGenerateOtomatis(String Bank, String Amount) {
        view.onShowProgress();
        GenerateOtomatisRequest post = new GenerateOtomatisRequest();
        post.setNoreg(PrefManager.grabString("username"));
        post.setMethod(ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS);
        post.setApp("ANIPAY");
        post.setBank(Bank);
        post.setAmount(Amount);
        post.setTrxdatetime(sdf.format(new Date()));
        // Wraps the request with the REPLACE_GENERATE_TOPUP_OTOMATIS procode and the "scretkey"
        // preference; every reply branch below decodes with the same pair.
        RequestTrx postPulsa = ReqUtils.requestTrx(post, ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"));
        ReqUtils.requestTrx(post, ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"));
        Log.d("requestpulsa", new Gson().toJson(post));
        interactor.onSubscribe(interactor
                .getServiceAnipay(PrefManager.grabString("sessionid"))
                .transactionAnipayRequest(postPulsa), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx trx) {
                Log.d("ResponseTrx", new Gson().toJson(trx));
                // The payload is decoded twice, first as a generic Object only for logging, then
                // as BankGenerateOtoResponse for the view.
                if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                    Object obj = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responsebody", new Gson().toJson(obj));
                    BankGenerateOtoResponse data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), BankGenerateOtoResponse.class);
                    Log.d("responinquer", new Gson().toJson(data));
                    view.onHideProgress();
                    view.onSuccess(data);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                } else if (trx.getStatus().equals("24")) {
                    Log.d("masukk already", "24");
                    Object obj = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responsebody", new Gson().toJson(obj));
                    BankGenerateOtoResponse data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), BankGenerateOtoResponse.class);
                    Log.d("responinquer", new Gson().toJson(data));
                    view.onHideProgress();
                    view.onAlreadyCreated(data);
                } else {
                    view.onHideProgress();
                    // Underscores in the description become HTML line breaks, e.g. "Limit_Reached"
                    // shows as "Limit<br/>Reached".
                    view.onErrorMsg(trx.getDescription().replace("_", "<br/>"));
                }

            }

            @Override
            public void onFailure(String message) {
                // Progress is hidden here and again in onFinish, so the view can receive
                // onHideProgress twice.
                view.onHideProgress();
                view.onErrorMsg(message);
                Log.d("onFailure Pulsa", message);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }

    /**
     * Creates a new automatic top-up. The flow and status handling match ReplaceGenerateOtomatis,
     * but the request and its replies use GENERATE_TOPUP_OTOMATIS.
     */
    public void GenerateOtomatis(String Bank, String Amount) {
        view.onShowProgress();
        GenerateOtomatisRequest post = new GenerateOtomatisRequest();
        post.setNoreg(PrefManager.grabString("username"));
        post.setMethod(ProcodeAnipay.GENERATE_TOPUP_OTOMATIS);
        post.setApp("ANIPAY");
        post.setBank(Bank);
        post.setAmount(Amount);
        post.setTrxdatetime(sdf.format(new Date()));
        // Wrapping here and every decode below use GENERATE_TOPUP_OTOMATIS with the "scretkey"
        // preference, the same pairing as in ReplaceGenerateOtomatis.
        RequestTrx postPulsa = ReqUtils.requestTrx(post, ProcodeAnipay.GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"));
        ReqUtils.requestTrx(post, ProcodeAnipay.GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"));
        Log.d("requestpulsa", new Gson().toJson(post));
        interactor.onSubscribe(interactor
                .getServiceAnipay(PrefManager.grabString("sessionid"))
                .transactionAnipayRequest(postPulsa), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx trx) {
                Log.d("ResponseTrx", new Gson().toJson(trx));
                if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                    Object obj = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responsebody", new Gson().toJson(obj));
                    BankGenerateOtoResponse data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), BankGenerateOtoResponse.class);
                    Log.d("responinquer", new Gson().toJson(data));
                    view.onHideProgress();
                    view.onSuccess(data);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                } else if (trx.getStatus().equals("24")) {
                    Log.d("masukk already", "24");
                    Object obj = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responsebody", new Gson().toJson(obj));
                    BankGenerateOtoResponse data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), BankGenerateOtoResponse.class);
                    Log.d("responinquer", new Gson().toJson(data));
                    view.onHideProgress();
                    view.onAlreadyCreated(data);
                } else {
                    view.onHideProgress();
                    // Same underscore-to-line-break conversion as in ReplaceGenerateOtomatis
                    // before the message reaches the view.
                    view.onErrorMsg(trx.getDescription().replace("_", "<br/>"));
                }

            }

            @Override
            public void onFailure(String message) {
                view.onHideProgress();
                view.onErrorMsg(message);
                Log.d("onFailure Pulsa", message);
            }

            @Override
            public void onFinish() {
                // Runs after the request ends and hides progress, even though every onSuccess
                // branch has already hidden it.
                view.onHideProgress();
            }
        });
    }
}
