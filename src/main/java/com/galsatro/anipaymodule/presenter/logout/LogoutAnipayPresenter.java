/*
 * Sends a logout request for the stored user to the Anipay service and passes the result to a
 * view. The constructor binds the view and creates a BaseInteractor. logoutUserAnipay builds a
 * LogoutAnipayPojo, wraps it with ReqUtils.requestTrx under the ANIPAY_LOGOUT procode and the key
 * from AppReflection, and subscribes to the call through the interactor. The callback decodes the
 * reply with that same procode and key, then picks a view callback by the response status.
 */
package com.galsatro.anipaymodule.presenter.logout;

import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.logout.request.LogoutAnipayPojo;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class LogoutAnipayPresenter implements Presenter<LogoutAnipayPresenter.View> {

    /**
     * Receives the progress, result and error callbacks; the constructor sets it through setView,
     * and setView can replace it later.
     */
    private LogoutAnipayPresenter.View view;
    private BaseInteractor interactor;

    public LogoutAnipayPresenter(LogoutAnipayPresenter.View view) {
        this.setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(LogoutAnipayPresenter.View view) {
        this.view = view;
    }

    public interface View extends BaseView {
        void onSuccess(TransactionAnipayResponse data);
    }

    /**
     * The register number comes from the stored "username" preference and the service is built
     * with the stored "sessionid", so both must be saved before this is called.
     */
    public void logoutUserAnipay
            () {
        view.onShowProgress();
        LogoutAnipayPojo post = new LogoutAnipayPojo();
        post.setMethod(ProcodeAnipay.ANIPAY_LOGOUT);
        post.setRegNo(PrefManager.grabString("username"));
        RequestTrx trx = ReqUtils.requestTrx(post, ProcodeAnipay.ANIPAY_LOGOUT, AppReflection.getSecretKey());
        interactor.onSubscribe(interactor
                .getServiceAnipay(PrefManager.grabString("sessionid"))
                .transactionAnipayRequest(trx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx data) {
                // Statuses "00" and "R00" both count as success, and only then is the data field
                // decoded. Progress is not hidden here; onFinish hides it.
                if (data.getStatus().equals("00") || data.getStatus().equals("R00")) {
                    TransactionAnipayResponse resp = ReqUtils.responseTrx(data.getData(),
                            ProcodeAnipay.ANIPAY_LOGOUT, AppReflection.getSecretKey(), TransactionAnipayResponse.class);
                    view.onSuccess(resp);
                } else if (data.getStatus().equals("07") || data.getStatus().equals("09")) {
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(data.getDescription());
                }
            }

            @Override
            public void onFailure(String message) {
                // Progress is hidden here and again in onFinish, so one request can call
                // onHideProgress twice.
                view.onErrorMsg(message);
                view.onHideProgress();
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }
}
