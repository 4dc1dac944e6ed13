/*
 * Sends reset requests for a password or PIN to a given email and registration number. The two
 * methods differ only in the method code. Each builds a ValidasiEmailRequest, wraps it with
 * ReqUtils.requestTrx using the key from AppReflection, and sends it through the BaseInteractor
 * without a stored session id. A "00" or "R00" status unwraps the data into a
 * ValidasiEmailResponse for onSuccess, and any other status shows the server description.
 */
package com.galsatro.anipaymodule.presenter.email;

import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.password.validasi.request.ValidasiEmailRequest;
import com.galsatro.anipaymodule.pojos.anipay.password.validasi.response.ValidasiEmailResponse;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class EmailValidasiPresenter implements Presenter<EmailValidasiPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    /**
     * Both reset flows report success through this one callback, so the view cannot tell them
     * apart from the callback alone.
     */
    public interface View extends BaseView {
        void onSuccess(ValidasiEmailResponse validasiEmailResponse);
    }

    public EmailValidasiPresenter(View email_View) {
        setView(email_View);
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
     * Unlike the payment presenters, this takes email and reg_no from the caller and reads nothing
     * from preferences.
     */
    public void sendValidasiEmail(String email, String reg_no){

        view.onShowProgress();

        ValidasiEmailRequest request = new ValidasiEmailRequest();
        request.setMethod(ProcodeAnipay.RESET_PASSWORD);
        request.setEmail(email);
        request.setRegNo(reg_no);

        // The secret key comes from AppReflection.getSecretKey() instead of the preference store.
        // That same key is used again to unwrap the reply.
        RequestTrx transaksi = ReqUtils.requestTrx(request, ProcodeAnipay.RESET_PASSWORD,
                AppReflection.getSecretKey());

        // An empty string is passed as the session id instead of a stored one.
        interactor.onSubscribe(interactor.getServiceAnipay("")
                .transactionAnipayRequest(transaksi), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx response) {
                // Only "00" and "R00" count as success. There is no session-expiry branch, so
                // every other status is shown as an error message.
                if (response.getStatus().equals("00") ||
                        response.getStatus().equals("R00")) {

                    ValidasiEmailResponse pojoResponse = ReqUtils.responseTrx(response.getData(),
                            ProcodeAnipay.RESET_PASSWORD,
                            AppReflection.getSecretKey(),
                            ValidasiEmailResponse.class);

                    view.onSuccess(pojoResponse);
                } else {
                    view.onErrorMsg(response.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Progress is hidden here and again in onFinish.
                view.onHideProgress();
                view.onErrorMsg(msg);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }

    /**
     * Same flow as sendValidasiEmail, but it uses the PIN reset method code both to wrap the
     * request and to unwrap the reply.
     */
    public void sendValidasiEmailPin(String email, String reg_no){

        view.onShowProgress();

        ValidasiEmailRequest request = new ValidasiEmailRequest();
        request.setMethod(ProcodeAnipay.RESET_PIN);
        request.setEmail(email);
        request.setRegNo(reg_no);

        RequestTrx transaksi = ReqUtils.requestTrx(request, ProcodeAnipay.RESET_PIN,
                AppReflection.getSecretKey());

        interactor.onSubscribe(interactor.getServiceAnipay("")
                .transactionAnipayRequest(transaksi), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx response) {
                // The status rule is the same as for the password reset.
                if (response.getStatus().equals("00") ||
                        response.getStatus().equals("R00")) {

                    ValidasiEmailResponse pojoResponse = ReqUtils.responseTrx(response.getData(),
                            ProcodeAnipay.RESET_PIN,
                            AppReflection.getSecretKey(),
                            ValidasiEmailResponse.class);

                    view.onSuccess(pojoResponse);
                } else {
                    view.onErrorMsg(response.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                // This failure path is handled the same way as in sendValidasiEmail.
                view.onHideProgress();
                view.onErrorMsg(msg);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }
}
