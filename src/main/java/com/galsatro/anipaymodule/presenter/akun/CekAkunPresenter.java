/*
 * Asks the Anipay service whether a registration number is known and reports the answer to a View.
 * cekUserAkun builds the request, encodes it with ReqUtils under the stored "scretkey", and sends
 * it through a BaseInteractor service opened with the stored "sessionid". The reply is decoded
 * with the same procode and key. The interactor's CompositeSubscription is returned by
 * getSubcription.
 */
package com.galsatro.anipaymodule.presenter.akun;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.registration_number.request.RegisterNumberAnipayPojo;
import com.galsatro.anipaymodule.pojos.anipay.registration_number.response.RegisterNumberAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class CekAkunPresenter implements Presenter<CekAkunPresenter.View> {

    private BaseInteractor interactor;
    private View view;

    public CekAkunPresenter(View view) {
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

    /**
     * Shows progress before sending. The callback hides it in onFailure and onFinish, but not in
     * onSuccess.
     */
    public void cekUserAkun(String RegNo) {
        view.onShowProgress();

        RegisterNumberAnipayPojo registerNumberAnipayPojo = new RegisterNumberAnipayPojo();
        registerNumberAnipayPojo.setMethod(ProcodeAnipay.ANIPAY_CEK_REG_NUMBER);
        registerNumberAnipayPojo.setRegNo(RegNo);

        // Both values are read from PrefManager when the call is made, so each is null if its key
        // was never saved.
        RequestTrx requestTrx = ReqUtils.requestTrx(registerNumberAnipayPojo, ProcodeAnipay.ANIPAY_CEK_REG_NUMBER, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                .transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {

            @Override
            public void onFailure(String errMessage) {
                view.onErrorMsg(errMessage);
                view.onHideProgress();
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // Status "00" or "R00" decodes the data field into RegisterNumberAnipayResponse.
                // "07" or "09" goes to onSessionExpired. Any other status shows the server's
                // description.
                if(responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")){
                    RegisterNumberAnipayResponse registerNumberAnipayResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_CEK_REG_NUMBER, PrefManager.grabString("scretkey"), RegisterNumberAnipayResponse.class);
                    view.onSuccess(registerNumberAnipayResponse);
                }
                else if(responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")){
                    view.onSessionExpired();
                }
                else{
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }

    /**
     * Callback for the decoded result, alongside the progress, error and session methods this
     * presenter calls through BaseView.
     */
    public interface View extends BaseView{
        void onSuccess(RegisterNumberAnipayResponse registerNumberAnipayResponse);
    }
}
