/*
 * Talks to the Anipay service about bank deposits. It checks whether an automatic top-up exists
 * for the stored user and fetches two kinds of bank list. Each public method builds a request
 * object, wraps it with ReqUtils.requestTrx using a ProcodeAnipay code and the "scretkey"
 * preference, and subscribes through one shared BaseInteractor whose service carries the stored
 * "sessionid". Replies are decoded with ReqUtils.responseTrx under the same procode and key, then
 * sent to View callbacks according to the status code. CheckMesinOtomatis reports through the
 * progress callbacks. The two list methods use the loading callbacks and pass onFailure and
 * onFinish straight to the view.
 */
package com.galsatro.anipaymodule.presenter.mesiotomatis;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.BankGenerateOtoResponse;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.BankRequest;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.BankResponse;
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

public class GetListBankDepositPresenter implements Presenter<GetListBankDepositPresenter.View> {

    private GetListBankDepositPresenter.View view;
    /**
     * Formats the request timestamp as year-month-day then 24-hour time with zero-padded fields,
     * so a four-digit year gives a 19-character string.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The one interactor behind all three requests; getSubcription hands out its
     * CompositeSubscription.
     */
    private com.galsatro.anipaymodule.base.interactor.BaseInteractor interactor;

    public GetListBankDepositPresenter(GetListBankDepositPresenter.View view) {
        this.setView(view);
        interactor = new com.galsatro.anipaymodule.base.interactor.BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(GetListBankDepositPresenter.View view) {
        this.view = view;
    }

    /**
     * Extends BaseView, which supplies the onShowProgress and onHideProgress used by
     * CheckMesinOtomatis. The loading, failure and finish callbacks declared here serve the two
     * list requests.
     */
    public interface View extends BaseView {
        void onSuccesOtomatis(BankResponse data);
        void onSucces(BankResponse data);
        void onSuccessCheckBO(BankGenerateOtoResponse data);
        void onShowLoading();
        void onHideLoading();
        void onErrorMsg(String msg);
        void onSessionExpired();
        void onNoToopupSession(BankGenerateOtoResponse data);
        void onAlreadyCreated(BankGenerateOtoResponse data);
        void onFailure(String message);
        void onFinish();

    }

    /**
     * Asks the service about the automatic top-up for the stored user. The request is stamped with
     * the current local time, formatted by sdf.
     */
    public void CheckMesinOtomatis() {
        view.onShowProgress();
        GenerateOtomatisRequest post = new GenerateOtomatisRequest();
        post.setNoreg(PrefManager.grabString("username"));
        post.setMethod(ProcodeAnipay.CHECK_BANK_OTOMATIS);
        post.setApp("ANIPAY");
        post.setTrxdatetime(sdf.format(new Date()));
        RequestTrx postPulsa = ReqUtils.requestTrx(post, ProcodeAnipay.CHECK_BANK_OTOMATIS, PrefManager.grabString("scretkey"));
        ReqUtils.requestTrx(post, ProcodeAnipay.CHECK_BANK_OTOMATIS, PrefManager.grabString("scretkey"));
        // Logs the request object as JSON, as it was before wrapping.
        Log.d("requestpulsa", new Gson().toJson(post));
        interactor.onSubscribe(interactor
                .getServiceAnipay(PrefManager.grabString("sessionid"))
                .transactionAnipayRequest(postPulsa), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx trx) {
                Log.d("ResponseTrx", new Gson().toJson(trx));
                // On "00" or "R00" the payload is decoded twice from the same data: first as a
                // generic Object only for the debug log, then into BankGenerateOtoResponse for the
                // view.
                if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                    Object obj = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.CHECK_BANK_OTOMATIS, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responsebody", new Gson().toJson(obj));
                    BankGenerateOtoResponse data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.CHECK_BANK_OTOMATIS, PrefManager.grabString("scretkey"), BankGenerateOtoResponse.class);
                    Log.d("responinquer", new Gson().toJson(data));
                    view.onHideProgress();
                    view.onSuccessCheckBO(data);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                } else if (trx.getStatus().equals("24")) { //already bank created
                    Log.d("masukk already", "24");
                    Object obj = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responsebody", new Gson().toJson(obj));
                    BankGenerateOtoResponse data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), BankGenerateOtoResponse.class);
                    Log.d("responinquer", new Gson().toJson(data));
                    view.onHideProgress();
                    view.onAlreadyCreated(data);
                } else if (trx.getStatus().equals("01")) {
                    Log.d("masukk already", "24");
                    Object obj = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responsebody", new Gson().toJson(obj));
                    BankGenerateOtoResponse data = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.REPLACE_GENERATE_TOPUP_OTOMATIS, PrefManager.grabString("scretkey"), BankGenerateOtoResponse.class);
                    Log.d("responinquer", new Gson().toJson(data));
                    view.onHideProgress();
                    view.onNoToopupSession(data);
                } else {
                    view.onHideProgress();
                    // Any other status shows the description with each underscore turned into an
                    // HTML line break, e.g. "A_B" becomes "A<br/>B".
                    view.onErrorMsg(trx.getDescription().replace("_", "<br/>"));
                }

            }

            @Override
            public void onFailure(String message) {
                // Failure hides progress itself and onFinish hides it again, so the view can get
                // onHideProgress twice for one request.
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
     * Fetches the banks for automatic deposit. Unlike getListBank, it fills noreg and the "ANIPAY"
     * app name rather than regNo.
     */
    public void getListBankOtomatis() {
        view.onShowLoading();
        BankRequest post = new BankRequest();
        post.setMethod(ProcodeAnipay.KODE_BANK_OTOMATIS);
        post.setNoreg(PrefManager.grabString("username"));
        post.setApp("ANIPAY");
        Log.d("requestBank", new Gson().toJson(post));

        RequestTrx reqTrx = ReqUtils.requestTrx(post, ProcodeAnipay.KODE_BANK_OTOMATIS, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor
                .getServiceAnipay(PrefManager.grabString("sessionid"))
                .transactionAnipayRequest(reqTrx), new RequestCallBack<ResponseTrx>() {
            // Failure and finish go straight to the view, which must dismiss the loading indicator
            // itself on these paths.
            @Override
            public void onFailure(String message) {
                view.onFailure(message);
            }

            @Override
            public void onFinish() {
                view.onFinish();
            }

            @Override
            public void onSuccess(ResponseTrx data) {
                BankResponse post;
                Log.d("restBank", new Gson().toJson(data));
                // On "00" or "R00" the list is decoded with KODE_BANK_OTOMATIS and shown, then
                // loading is hidden. Every other status, "07" and "09" included, only shows the
                // description and leaves loading to the view's onFinish.
                if (data.getStatus().equals("00") || data.getStatus().equals("R00")) {
                    post = ReqUtils.responseTrx(data.getData(), ProcodeAnipay.KODE_BANK_OTOMATIS, PrefManager.grabString("scretkey"), BankResponse.class);
                    Log.d("restBank2", new Gson().toJson(post));

                    view.onSuccesOtomatis(post);
                    view.onHideLoading();


                } else {
                    view.onErrorMsg(data.getDescription());
                }
            }
        });
    }

    /**
     * Fetches the regular bank list using KODE_BANK and the regNo field. Its reply handling
     * matches getListBankOtomatis but reports through onSucces.
     */
    public void getListBank() {
        view.onShowLoading();
        BankRequest post = new BankRequest();
        post.setMethod(ProcodeAnipay.KODE_BANK);
        post.setRegNo(PrefManager.grabString("username"));
        Log.d("requestBank", new Gson().toJson(post));

        RequestTrx reqTrx = ReqUtils.requestTrx(post, ProcodeAnipay.KODE_BANK, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor
                .getServiceAnipay(PrefManager.grabString("sessionid"))
                .transactionAnipayRequest(reqTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onFailure(message);
            }

            @Override
            public void onFinish() {
                view.onFinish();
            }

            @Override
            public void onSuccess(ResponseTrx data) {
                BankResponse post;
                Log.d("restBank", new Gson().toJson(data));
                // The decode procode must match the KODE_BANK used to wrap the request above.
                if (data.getStatus().equals("00") || data.getStatus().equals("R00")) {
                    post = ReqUtils.responseTrx(data.getData(), ProcodeAnipay.KODE_BANK, PrefManager.grabString("scretkey"), BankResponse.class);
                    Log.d("restBank2", new Gson().toJson(post));

                    view.onSucces(post);
                    view.onHideLoading();


                } else {
                    view.onErrorMsg(data.getDescription());
                }
            }
        });
    }
}
