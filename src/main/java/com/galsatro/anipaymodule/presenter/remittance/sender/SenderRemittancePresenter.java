/*
 * Manages remittance senders for the logged-in user: simpanDataSender registers a new sender and
 * tampilDataSender fetches the sender list. Each method builds a request pojo, encrypts it with
 * ReqUtils using its own procode and the "scretkey" preference, and sends it through the shared
 * BaseInteractor under the stored "sessionid". A reply with status "00" or "R00" is decoded with
 * the same procode and key, "07" or "09" calls onSessionExpired, and any other status goes to an
 * error callback on the View.
 */
package com.galsatro.anipaymodule.presenter.remittance.sender;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.request.RegisterRemittanceRequestPojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.request.SenderListRequestPojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response.RegisterRemittanceResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response.SenderListResponsePojo;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class SenderRemittancePresenter implements Presenter<SenderRemittancePresenter.View> {
    private View view;
    private BaseInteractor interactor;

    public SenderRemittancePresenter(View view) {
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
     * Copies the form fields into a RegisterRemittanceRequestPojo; the registration number does
     * not come from the arguments but from the "username" preference.
     */
    public void simpanDataSender(String nama_sender, String tgl_lahir, String tempat_lahir, String KTP,
                                 String tipe_ID, String address, String kota, String provinsi, String negara,
                                 String email, String hp){

        view.onShowProgress();
        RegisterRemittanceRequestPojo pojo = new RegisterRemittanceRequestPojo();
        // The same ANIPAY_SENDER procode is set as the pojo method, used to encrypt the request
        // and used again to decode the response.
        pojo.setMethod(ProcodeAnipay.ANIPAY_SENDER);
        pojo.setAddress(address);
        pojo.setCity(kota);
        pojo.setCountry(negara);
        pojo.setDob(tgl_lahir);
        pojo.setIdNumber(KTP);
        pojo.setIdType(tipe_ID);
        pojo.setName(nama_sender);
        pojo.setPob(tempat_lahir);
        pojo.setProvince(provinsi);
        pojo.setRegNo(PrefManager.grabString("username"));
        pojo.setHp(hp);
        pojo.setEmail(email);

        RequestTrx reqSender = ReqUtils.requestTrx(pojo, ProcodeAnipay.ANIPAY_SENDER, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(reqSender), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String errorMsg) {
                // On failure the message is shown before the progress is hidden, and onFinish also
                // hides the progress.
                view.onErrorMsg(errorMsg);
                view.onHideProgress();
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx main_response) {
                // Only these two status strings cause the data field to be decoded into a
                // RegisterRemittanceResponsePojo for onRegisterSuccess.
                if (main_response.getStatus().equals("00")||main_response.getStatus().equals("R00")){
                    RegisterRemittanceResponsePojo value = ReqUtils.responseTrx(main_response.getData(),
                            ProcodeAnipay.ANIPAY_SENDER,PrefManager.grabString("scretkey"),RegisterRemittanceResponsePojo.class);
                    view.onRegisterSuccess(value);
                }else if (main_response.getStatus().equals("07")||
                        main_response.getStatus().equals("09")){
                    // These statuses skip decoding and report an expired session instead of an
                    // error message.
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(main_response.getDescription());
                }
            }
        });
    }


    /**
     * Requests the sender list with empty limit and offset strings and the stored username as
     * registration number; it signals loading through onLoadingShow and onLoadingHide rather than
     * the BaseView progress methods.
     */
    public void tampilDataSender(){

        view.onLoadingShow();
        SenderListRequestPojo pojo = new SenderListRequestPojo();
        pojo.setLimit("");
        pojo.setMethod(ProcodeAnipay.ANIPAY_SENDER_LIST);
        pojo.setOffset("");
        pojo.setRegNo(PrefManager.grabString("username"));

        RequestTrx reqTampil = ReqUtils.requestTrx(pojo, ProcodeAnipay.ANIPAY_SENDER_LIST, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(reqTampil), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String errorMsg) {
                // Transport failures use the list-specific error callback instead of onErrorMsg.
                view.onLsitSenderError(errorMsg);
            }

            // onFinish does nothing, so the loading indicator is hidden only by the onLoadingHide
            // calls in the success and session-expired branches below.
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResponseTrx main_response) {
                if (main_response.getStatus().equals("00")||main_response.getStatus().equals("R00")){
                    SenderListResponsePojo value = ReqUtils.responseTrx(main_response.getData(),
                            ProcodeAnipay.ANIPAY_SENDER_LIST,PrefManager.grabString("scretkey"),SenderListResponsePojo.class);
                    view.onListSenderSuccess(value);
                    view.onLoadingHide();
                }else if (main_response.getStatus().equals("07")||
                        main_response.getStatus().equals("09")){
                    view.onSessionExpired();
                    view.onLoadingHide();
                }else {
                    // Other statuses go to onStatusFailed with the server description, which keeps
                    // list errors apart from register errors.
                    view.onStatusFailed(main_response.getDescription());
                }
            }
        });

    }

    /**
     * Adds to BaseView separate callbacks for the register and list results, and a loading
     * show/hide pair used only by the list request.
     */
    public interface View extends BaseView {
        public void onRegisterSuccess(RegisterRemittanceResponsePojo response);
        public void onListSenderSuccess(SenderListResponsePojo response);
        public void onLsitSenderError(String message);
        public void onStatusFailed(String message);
        void onLoadingShow();
        void onLoadingHide();
    }

}
