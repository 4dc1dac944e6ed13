/*
 * Loads one page of transaction history and passes it to the view. getTransactionList builds a
 * history request and wraps it with ReqUtils. It then creates the service client itself rather
 * than going through the interactor, subscribes on a new thread, observes on the Android main
 * thread, and adds the subscription to the interactor's CompositeSubscription. The reply is
 * checked twice: first the envelope status, then the status inside the unwrapped payload. Failure
 * messages have "<br/>" turned into newlines.
 */
package com.galsatro.anipaymodule.presenter.riwayat;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.request.RiwayatTrxAnipayPojo;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.ApiAnipayClient;
import com.galsatro.anipaymodule.services.ApiAnipayService;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.response.StatusNumber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RiwayatAnipayPresenter implements Presenter<RiwayatAnipayPresenter.View> {

    private View view;
    private BaseInteractor interactor;
    public RiwayatAnipayPresenter(View view) {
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

    public void getTransactionList(String thisDate, String limit, String offset, String filter,
                                   String name){
        // Progress is shown first. It is hidden on every branch of onSuccess, but the failure path
        // does not hide it.
        view.onShowProgress();

        RiwayatTrxAnipayPojo reqTrxJson = new RiwayatTrxAnipayPojo();
        reqTrxJson.setRegNo(PrefManager.grabString("username"));
        // The start date is fixed, so the range always runs from that date through thisDate.
        reqTrxJson.setDateFrom("2010-01-01");
        reqTrxJson.setDateTo(thisDate);
        reqTrxJson.setField(filter);
        // name must be non-null because it is upper-cased. For example, "budi" is sent as the
        // keyword "BUDI".
        reqTrxJson.setKeyword(name.toUpperCase());
        reqTrxJson.setMethod(ProcodeAnipay.ANIPAY_GET_TRANSACTION);
        // limit and offset are passed as strings for paging. For example, limit "10" with offset
        // "20" asks for the third page of ten.
        reqTrxJson.setLimit(limit);
        reqTrxJson.setOffset(offset);

        RequestTrx requestTrx = ReqUtils.requestTrx(reqTrxJson, ProcodeAnipay.ANIPAY_GET_TRANSACTION,PrefManager.grabString("scretkey"));

        ApiAnipayService apiAnipayService = ApiAnipayClient.getClientAnipay(PrefManager.grabString("sessionid")).create(ApiAnipayService.class);
        // The network call runs on a new thread and the callbacks run on the main thread, so the
        // view methods are called on the UI thread.
        getSubcription().add(apiAnipayService.transactionAnipayRequest(requestTrx).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onFailure(String throwableMsg) {
                        // "Timeout<br/>Retry" is shown as "Timeout", a newline, and then "Retry".
                        view.onErrorMsg(throwableMsg.replace("<br/>","\n"));
                    }

                    @Override
                    public void onFinish() {
                        // onFinish is forwarded to the view unchanged.
                        view.onFinish();
                    }

                    @Override
                    public void onSuccess(ResponseTrx response) {
                        Gson gson = new Gson();
                        // The whole envelope is logged as JSON under the tag "responsebody" before
                        // its status is checked.
                        Log.d("responsebody",gson.toJson(response));
                        // The envelope counts as a success on STATUS_SUKSES or the literal "00".
                        if (response.getStatus().equals(StatusNumber.STATUS_SUKSES) || response.getStatus().equals("00")){
                            JsonObject respons = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_GET_TRANSACTION, PrefManager.grabString("scretkey"), JsonObject.class);
                            Gson gson2 = new Gson();
                            RiwayatTrxAnipayResponse trxAnipayResponse = gson2.fromJson(respons, RiwayatTrxAnipayResponse.class);
                            // The inner payload status must be "R00" or "00". Any other value is
                            // shown as an empty list, not as an error.
                            if (trxAnipayResponse.getStatus().equals("R00") || trxAnipayResponse.getStatus().equals("00")){
                                view.onHideProgress();
                                view.onSuccess(trxAnipayResponse);
                            }
                            else {
                                view.onEmpty();
                                view.onHideProgress();
                            }

                        }
                        else if (response.getStatus().equals("07") || response.getStatus().equals("09")){
                            view.onHideProgress();
                            view.onSessionExpired();
                        }
                        else {
                            // Any other envelope status is also shown as empty, and the server
                            // description is not passed on.
                            view.onEmpty();
                            view.onHideProgress();
                        }

                    }
                }));
    }

    /**
     * Progress, error and session callbacks come from BaseView. onEmpty covers both a non-success
     * payload and an unhandled envelope status.
     */
    public interface View extends BaseView{
        void onSuccess(RiwayatTrxAnipayResponse response);
        void onFinish();
        void onEmpty();
    }
}
