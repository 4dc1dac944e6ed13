/*
 * Registers a user with the Anipay service: registrasiUserApi encrypts the registration pojo with
 * the registration procode and the app's secret key, sends it through a BaseInteractor, and
 * decodes a successful reply with the same procode and key. The View drives the progress indicator
 * and receives either the decoded response or an error message.
 */
package com.galsatro.anipaymodule.presenter.registrasi;

import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.registration.request.UserRegistrationAnipayPojo;
import com.galsatro.anipaymodule.pojos.anipay.registration.response.UserRegisterAnipayResponse;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.response.StatusNumber;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class RegistrasiPresenter implements Presenter<RegistrasiPresenter.View> {
    private View view;
    private BaseInteractor interactor;

    public RegistrasiPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        // Exposes the interactor's subscription container so the owner can manage the request that
        // registrasiUserApi subscribes.
        return interactor.getCompositeSubscription();
    }

    public void registrasiUserApi(UserRegistrationAnipayPojo pojo){
        view.onShowProgress();
        // The key comes from AppReflection rather than from a stored preference, and onSuccess
        // passes the same key and procode again to decode the reply.
        RequestTrx req_encode = ReqUtils.requestTrx(pojo, ProcodeAnipay.ANIPAY_USER_REGISTRATION, AppReflection.getSecretKey());
        // Passes an empty session id to getServiceAnipay, while the remittance presenters read one
        // from the "sessionid" preference.
        interactor.onSubscribe(interactor.getServiceAnipay("").transactionAnipayRequest(req_encode), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String errorMsg) {
                // Both onFailure and onFinish hide the progress, so whichever of them the callback
                // reports clears the indicator.
                view.onHideProgress();
                view.onErrorMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx main_response) {
                // Only the two StatusNumber success constants lead to decoding the data field; any
                // other status shows the server description as an error.
                if (main_response.getStatus().equals(StatusNumber.STATUS_SUKSES)||main_response.getStatus().equals(StatusNumber.STATUS_SUKSES_00)){
                    UserRegisterAnipayResponse value = ReqUtils.responseTrx(main_response.getData(),ProcodeAnipay.ANIPAY_USER_REGISTRATION,AppReflection.getSecretKey(),
                            UserRegisterAnipayResponse.class);
                    view.onSuccess(value);
                }else {
                    view.onErrorMsg(main_response.getDescription());
                }
            }
        });
    }


    public interface View extends BaseView {
        public void onSuccess(UserRegisterAnipayResponse userRegister);
    }
}
