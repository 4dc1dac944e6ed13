/*
 * Requests the list of the user's accounts at other banks and hands the parsed result to the view.
 * getRekening puts only the method code in a JSON body, wraps it with ReqUtils using the stored
 * secret key, and subscribes through BaseInteractor with a client built from the stored session
 * id. On a success status the response data is unwrapped with the same secret key and mapped with
 * Gson. The subscription is kept in the interactor's CompositeSubscription, which getSubcription
 * exposes so the owner can clear it.
 */
package com.galsatro.anipaymodule.presenter.remittance.transaksi;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.DaftarRekBankLainResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.response.StatusNumber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class DaftarRekeningBankLainPresenter implements Presenter<DaftarRekeningBankLainPresenter.View>{

    private View view;

    private BaseInteractor interactor;

    /**
     * The view is stored before the interactor is created, and getRekening needs both, so it can
     * only run on a constructed presenter.
     */
    public DaftarRekeningBankLainPresenter(View view) {
        setView(view);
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
     * Loading is shown before anything is built, and is hidden only on the two handled status
     * branches.
     */
    public void getRekening(){
        view.onShowLoading();
        JsonObject objectBody = new JsonObject();
        objectBody.addProperty("method",ProcodeAnipay.DAFTAR_REK_BANK_LAIN);
        // The method code goes both into the body and into the wrapper. The secret key stored
        // under "scretkey" is the one used again in onSuccess to unwrap the reply.
        RequestTrx requestTrx = ReqUtils.requestTrx(objectBody, ProcodeAnipay.DAFTAR_REK_BANK_LAIN, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String throwableMsg) {
                view.onFailed(throwableMsg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResponseTrx response) {
                // Either of two success codes is accepted. SESSION_EXPIRED is the only session
                // status handled here, and any other status shows the server's description.
                if (response.getStatus().equals(StatusNumber.STATUS_SUKSES) || response.getStatus().equals(StatusNumber.STATUS_SUKSES_00)){
                    // The data is first unwrapped into a generic JsonObject and only then mapped
                    // onto DaftarRekBankLainResponse with Gson.
                    JsonObject respons = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.DAFTAR_REK_BANK_LAIN, PrefManager.grabString("scretkey"), JsonObject.class);
                    Gson gson = new Gson();
                    DaftarRekBankLainResponse rekBankLainResponse = gson.fromJson(respons,DaftarRekBankLainResponse.class);
                    view.onSuccess(rekBankLainResponse);
                    view.onHideLoading();
                }else if (response.getStatus().equals(StatusNumber.SESSION_EXPIRED)){
                    view.onSessionExpired();
                    view.onHideLoading();
                }
                else {
                    view.onShowMsgOnly(response.getDescription());
                }
            }
        });
    }

    /**
     * onSessionExpired, which onSuccess calls, is not declared here and comes from BaseView.
     */
    public interface View extends BaseView{
        void onShowLoading();
        void onHideLoading();
        void onSuccess(DaftarRekBankLainResponse response);
        void onFailed(String msg);
        void onShowMsgOnly(String msg);
    }
}
