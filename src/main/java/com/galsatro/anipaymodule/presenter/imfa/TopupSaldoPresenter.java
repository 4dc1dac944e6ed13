/*
 * Makes three calls to the Anipay transaction endpoint for a BMT balance top-up: an inquiry and a
 * payment, both under TOPUP_EVA_ADMIN_BMT, and a balance request under INFO_SALDO_ADMIN_BMT. Each
 * method fills a typed request object with the user's reg_no and a trace number. It packs the
 * object with ReqUtils.requestTrx and the stored "scretkey" value, then subscribes through
 * BaseInteractor with the stored "sessionid". Replies with status "00" or "R00" are unpacked with
 * the same code and key into a typed response for the View. A status of "07" or "09" triggers
 * onSessionExpired, and any other status shows the server's description.
 */
package com.galsatro.anipaymodule.presenter.imfa;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.topup.inquiry.request.InqRekBMTRequest;
import com.galsatro.anipaymodule.pojos.anipay.topup.inquiry.response.InqRekBMTResponse;
import com.galsatro.anipaymodule.pojos.anipay.topup.trx.request.TrxRekBMTRequest;
import com.galsatro.anipaymodule.pojos.anipay.topup.trx.response.TrxRekBMTResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class TopupSaldoPresenter implements Presenter<TopupSaldoPresenter.View> {
    private View view;
    private BaseInteractor interactor;

    /**
     * The view is assigned before the interactor exists. Callbacks read the view field when they
     * fire, so a view set later receives replies that are still pending.
     */
    public TopupSaldoPresenter(View view) {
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


    public interface View extends BaseView {
        void onShowLoading();
        void onHideLoading();
        void onSuccessPayment(TrxRekBMTResponse trxRekBMTResponse);
        void onSuccessInquiry(InqRekBMTResponse inqRekBMTResponse);
        void onInfoBMTSuccess(InqRekBMTResponse inqRekBMTResponse);
        void onShowMgsOnly(String errorVal);
        void onFailed(String errorVal);
    }

    /**
     * Sends the payment step, taking amount, trxdatetime, corename, product and method from the
     * caller unchanged. The method argument only fills the request body; packing and unpacking
     * always use TOPUP_EVA_ADMIN_BMT.
     */
    public void paymentTopupTrx(String amount, String trxdatetime, String corename, String product, String method) {
        view.onShowProgress();
        TrxRekBMTRequest trxRekBMTRequest = new TrxRekBMTRequest();
        trxRekBMTRequest.setAmount(amount);
        trxRekBMTRequest.setProduct(product);
        trxRekBMTRequest.setRegNo(PrefManager.grabString("username"));
        // The trace number is fetched when each request is built; the presenter does not keep it.
        trxRekBMTRequest.setTraceNo(TraceNoUtils.getTraceNo());
        trxRekBMTRequest.setTrxdatetime(trxdatetime);
        trxRekBMTRequest.setCoreName(corename);
        trxRekBMTRequest.setMethod(method);
        RequestTrx requestTrx = ReqUtils.requestTrx(trxRekBMTRequest, ProcodeAnipay.TOPUP_EVA_ADMIN_BMT, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String errorVal) {
                // onFailure hides progress itself, and the other paths leave that to onFinish, so
                // either way the progress shown at the start is cleared.
                view.onHideProgress();
                view.onErrorMsg(errorVal);
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")){
                    TrxRekBMTResponse trxRekBMTResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TOPUP_EVA_ADMIN_BMT, PrefManager.grabString("scretkey"), TrxRekBMTResponse.class);
                    view.onSuccessPayment(trxRekBMTResponse);
                }else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")){
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }

    /**
     * Uses the same request fields and reply handling as paymentTopupTrx, but builds an
     * InqRekBMTRequest and decodes an InqRekBMTResponse for onSuccessInquiry under the same
     * TOPUP_EVA_ADMIN_BMT code.
     */
    public void inquiryTopupTrx(String amount, String trxdatetime, String corename, String product, String method) {
        view.onShowProgress();
        InqRekBMTRequest inqRekBMTRequest = new InqRekBMTRequest();
        inqRekBMTRequest.setAmount(amount);
        inqRekBMTRequest.setRegNo(PrefManager.grabString("username"));
        inqRekBMTRequest.setProduct(product);
        inqRekBMTRequest.setCoreName(corename);
        inqRekBMTRequest.setTraceNo(TraceNoUtils.getTraceNo());
        inqRekBMTRequest.setTrxdatetime(trxdatetime);
        inqRekBMTRequest.setMethod(method);
        RequestTrx requestTrx = ReqUtils.requestTrx(inqRekBMTRequest, ProcodeAnipay.TOPUP_EVA_ADMIN_BMT, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String errorVal) {
                view.onHideProgress();
                view.onErrorMsg(errorVal);
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")){
                    // Inquiry and payment replies share the packing code, so only the target class
                    // passed to responseTrx decides which response type is built.
                    InqRekBMTResponse inqRekBMTResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TOPUP_EVA_ADMIN_BMT, PrefManager.grabString("scretkey"), InqRekBMTResponse.class);
                    view.onSuccessInquiry(inqRekBMTResponse);
                }else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")){
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }

    /**
     * Asks for the admin BMT balance using the loading callbacks instead of the progress ones.
     * Amount is sent as an empty string and product is fixed, so only the time and core name come
     * from the caller.
     */
    public void infoSaldoBMT(String trxDateTime, String corename) {

        view.onShowLoading();
        InqRekBMTRequest inqRekBMTRequest = new InqRekBMTRequest();
        inqRekBMTRequest.setAmount("");
        inqRekBMTRequest.setRegNo(PrefManager.grabString("username"));
        inqRekBMTRequest.setProduct("BTRX-30");
        inqRekBMTRequest.setCoreName(corename);
        inqRekBMTRequest.setTraceNo(TraceNoUtils.getTraceNo());
        inqRekBMTRequest.setTrxdatetime(trxDateTime);
        // Here the method field and the packing code are the same constant; in the two top-up
        // calls, method is whatever the caller passes.
        inqRekBMTRequest.setMethod(ProcodeAnipay.INFO_SALDO_ADMIN_BMT);
        RequestTrx requestTrx = ReqUtils.requestTrx(inqRekBMTRequest, ProcodeAnipay.INFO_SALDO_ADMIN_BMT, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String errorVal) {
                // Transport failures go to onFailed, and onFinish is empty. onHideLoading is
                // called only after onInfoBMTSuccess on the success branch.
                view.onFailed(errorVal);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")){
                    InqRekBMTResponse inqRekBMTResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.INFO_SALDO_ADMIN_BMT, PrefManager.grabString("scretkey"), InqRekBMTResponse.class);
                    view.onInfoBMTSuccess(inqRekBMTResponse);
                    view.onHideLoading();
                }else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")){
                    view.onSessionExpired();
                }else {
                    // Any status that is neither success nor session goes to onShowMgsOnly with
                    // the description, where the top-up calls use onErrorMsg.
                    view.onShowMgsOnly(responseTrx.getDescription());
                }
            }
        });
    }
}
