/*
 * Handles three credential requests for a View: resetting the password, resetting the transaction
 * PIN, and changing the password. Each method shows progress and fills a request object. It wraps
 * the object with ReqUtils.requestTrx under a procode and key, and sends it through the
 * BaseInteractor's transactionAnipayRequest. An anonymous RequestCallBack hides progress in
 * onFailure and onFinish and accepts status "00" or "R00" as success. On success it decodes the
 * data with the same procode and key and hands the typed response to the View; any other status
 * passes its description to onErrorMsg.
 */
package com.galsatro.anipaymodule.presenter.password;

import android.util.Base64;

import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.password.change.request.ChangePasswordAnipayPojo;
import com.galsatro.anipaymodule.pojos.anipay.password.change.response.ChangePasswordAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.password.reset.request.ResetPasswordRequest;
import com.galsatro.anipaymodule.pojos.anipay.password.reset.response.ResetPasswordResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptographyAnipayUtility;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class PasswordPresenter implements Presenter<PasswordPresenter.View> {
    /**
     * Callbacks read this field when they run, not when the request starts, so calling setView
     * while a request is pending sends its result to the new View.
     */
    private View view;
    /**
     * Created once per presenter and shared by all three requests; getSubcription exposes its
     * CompositeSubscription.
     */
    private BaseInteractor interactor;

    public PasswordPresenter(View view){
        this.setView(view);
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

    //reset kata sandi
    public void resetKataSandi(final String regNo, final String email, final String otp, final String pinNew){
        // The new password goes into the request as given, not hashed as in resetPin. Both reset
        // calls use AppReflection.getSecretKey() and an empty session id rather than the stored
        // login values that changePassword reads.
        view.onShowProgress();
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setRegNo(regNo);
        request.setEmail(email);
        request.setMethod(ProcodeAnipay.CONFIRM_RESET);
        request.setOtp(otp);
        request.setPinNew(pinNew);
        // CONFIRM_RESET and the same key are passed again to ReqUtils.responseTrx in onSuccess, so
        // the request and its reply are handled as a pair.
        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.CONFIRM_RESET, AppReflection.getSecretKey());
        interactor.onSubscribe(interactor.getServiceAnipay("").transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onHideProgress();
                view.onErrorMsg(message);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // getStatus() is dereferenced directly, so a reply with no status throws here
                // instead of reaching onErrorMsg.
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")){
                    ResetPasswordResponse response = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.CONFIRM_RESET, AppReflection.getSecretKey(),ResetPasswordResponse.class);
                    view.onResetPassSuccess(response);
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }

    //reset pin transaksi, pin dikirim sebagai MD5 yang di-encode Base64
    public void resetPin(final String regNo, final String email, final String otp, final String pinNew){
        view.onShowProgress();

        // Hashes the new PIN with generateMD5, then Base64-encodes the bytes of that result. With
        // Base64.DEFAULT the output keeps Android's line wrapping and trailing newline, and that
        // exact string is what gets sent.
        String pin =  Base64.encodeToString(CryptographyAnipayUtility.generateMD5(pinNew).getBytes(),Base64.DEFAULT);

        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setRegNo(regNo);
        request.setEmail(email);
        request.setMethod(ProcodeAnipay.CONFIRM_PIN);
        request.setOtp(otp);
        // Only pin_trx_new is set here and pinNew stays unset; besides the CONFIRM_PIN method,
        // this is what separates the request from resetKataSandi's.
        request.setPin_trx_new(pin);


        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.CONFIRM_PIN, AppReflection.getSecretKey());
        interactor.onSubscribe(interactor.getServiceAnipay("").transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onHideProgress();
                view.onErrorMsg(message);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")){
                    ResetPasswordResponse response = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.CONFIRM_PIN, AppReflection.getSecretKey(),ResetPasswordResponse.class);
                    // Shares onResetPassSuccess and ResetPasswordResponse with resetKataSandi, so
                    // the View cannot tell from the callback which reset finished.
                    view.onResetPassSuccess(response);
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }

    //ubah kata sandi
    public void changePassword(final String pin, final String pinNew){
        // Unlike the reset calls, this reads the registration number, wrapping key and session id
        // from PrefManager under "username", "scretkey" and "sessionid", so those values must
        // already be stored.
        view.onShowProgress();
        ChangePasswordAnipayPojo pojo = new ChangePasswordAnipayPojo();
        pojo.setMethod(ProcodeAnipay.ANIPAY_CHANGE_PASSWORD);
        pojo.setRegNo(PrefManager.grabString("username"));
        pojo.setPin(pin);
        pojo.setPinNew(pinNew);
        pojo.setMacAddress("");
        RequestTrx requestTrx = ReqUtils.requestTrx(pojo, ProcodeAnipay.ANIPAY_CHANGE_PASSWORD, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onHideProgress();
                view.onErrorMsg(message);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")){
                    // The key is read from preferences again when the reply arrives, not reused
                    // from the request.
                    ChangePasswordAnipayResponse response = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.ANIPAY_CHANGE_PASSWORD, PrefManager.grabString("scretkey"),ChangePasswordAnipayResponse.class);
                    view.onUbahPassSuccess(response);
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }


    /**
     * onShowProgress, onHideProgress and onErrorMsg, which are used above, come from BaseView.
     * onUbahPassSuccess is reached only from changePassword.
     */
    public interface View extends BaseView{
        void onResetPassSuccess(ResetPasswordResponse response);
        void onUbahPassSuccess(ChangePasswordAnipayResponse response);
    }
}
