/*
 * Drives the profile screen. It reads the stored username, secret key and session id from
 * PrefManager and builds one of two requests: a registration-number check or a BNI virtual-account
 * creation. The request is packed by ReqUtils.requestTrx and sent through the BaseInteractor's
 * Anipay service. The reply status picks the View callback: a success code decodes the data with
 * the same procode and key, codes 07 and 09 go to session expiry, and any other code shows the
 * server description. A View must be set before either request starts, because both call it
 * immediately.
 */
package com.galsatro.anipaymodule.presenter.profil;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.generate_va.request.GenerateVARequest;
import com.galsatro.anipaymodule.pojos.anipay.generate_va.response.GenerateVAResponse;
import com.galsatro.anipaymodule.pojos.anipay.registration_number.request.RegisterNumberAnipayPojo;
import com.galsatro.anipaymodule.pojos.anipay.registration_number.response.RegisterNumberAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.util.Collections;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds one View and one BaseInteractor. The anonymous callbacks read the view field when they
 * run, so a View swapped in through setView receives replies to requests made earlier.
 */
public class ProfilPresenter implements Presenter<ProfilPresenter.View> {
    //Presenter
    private View view;
    //Interactor
    private BaseInteractor interactor;


    /**
     * Adds three callbacks to the progress, error and session methods used from BaseView.
     * onMsgOnly carries a server description, and the other two carry decoded reply data.
     */
    public interface View extends BaseView {
        void onMsgOnly(String msg);

        void onSuccess(RegisterNumberAnipayResponse responseTrx);

        void onSuccessCreateVaBni(GenerateVAResponse responseTrx);
    }

    /**
     * The View is set first, then this presenter creates its own interactor instance.
     */
    public ProfilPresenter(View view) {
        this.setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public void setView(View v) {
        view = v;
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }


    /**
     * Sends the stored username as the registration number. The ANIPAY_CEK_REG_NUMBER procode is
     * used both to pack the request and to unpack the reply, so the two must stay the same.
     */
    public void getUserProfile(){
        view.onShowProgress();

        RegisterNumberAnipayPojo requestData = new RegisterNumberAnipayPojo();
        requestData.setMethod(ProcodeAnipay.ANIPAY_CEK_REG_NUMBER);
        requestData.setRegNo(PrefManager.grabString("username"));
        RequestTrx requestTrx = ReqUtils.requestTrx(requestData, ProcodeAnipay.ANIPAY_CEK_REG_NUMBER, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(
                interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx),
                new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onFailure(String msg) {
                        view.onErrorMsg(msg);
                    }

                    @Override
                    public void onSuccess(ResponseTrx responseBody) {
                        // Both 00 and R00 count as success. The data is decoded and delivered
                        // before the progress indicator is hidden.
                        if(responseBody.getStatus().equals("00") || responseBody.getStatus().equals("R00")){
                            RegisterNumberAnipayResponse data =
                                    ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.ANIPAY_CEK_REG_NUMBER,
                                            PrefManager.grabString("scretkey"), RegisterNumberAnipayResponse.class);
                            view.onSuccess(data);
                            view.onHideProgress();
                        }else if(responseBody.getStatus().equals("07") || responseBody.getStatus().equals("09")){
                            // Codes 07 and 09 hide progress and hand control to the View's
                            // session-expired handling instead of showing a message.
                            view.onHideProgress();
                            view.onSessionExpired();
                        }else {
                            // Any other status, including an unrecognised one, only shows the
                            // server's description text.
                            view.onMsgOnly(responseBody.getDescription());
                        }
                    }

                    // Left empty; progress is hidden inside the onSuccess branches instead.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Requests a virtual account for the stored username, with apps fixed to ANIPAY and a bank
     * list holding only BNI. Collections.singletonList is immutable, so this list cannot be added
     * to after it is set.
     */
    public void CreateVaBni(){
        view.onShowProgress();
        GenerateVARequest requestData = new GenerateVARequest();
        requestData.setMethod(ProcodeAnipay.CREATE_VA);
        requestData.setNoreg(PrefManager.grabString("username"));
        requestData.setApps("ANIPAY");
        requestData.setBank(Collections.singletonList("BNI"));
        RequestTrx requestTrx = ReqUtils.requestTrx(requestData, ProcodeAnipay.CREATE_VA, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(
                interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx),
                new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onFailure(String msg) {
                        view.onErrorMsg(msg);
                    }

                    @Override
                    public void onSuccess(ResponseTrx responseBody) {
                        // Unlike getUserProfile, C00 is also accepted here, so a C00 reply reaches
                        // onSuccessCreateVaBni rather than onMsgOnly.
                        if(responseBody.getStatus().equals("00") || responseBody.getStatus().equals("R00") || responseBody.getStatus().equals("C00")){
                            GenerateVAResponse data =
                                    ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.CREATE_VA,
                                            PrefManager.grabString("scretkey"), GenerateVAResponse.class);
                            view.onSuccessCreateVaBni(data);
                            view.onHideProgress();
                        }else if(responseBody.getStatus().equals("07") || responseBody.getStatus().equals("09")){
                            view.onHideProgress();
                            view.onSessionExpired();
                        }else {
                            view.onMsgOnly(responseBody.getDescription());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


}
