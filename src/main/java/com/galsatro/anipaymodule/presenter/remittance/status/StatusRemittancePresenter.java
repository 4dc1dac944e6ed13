/*
 * Checks the status of a remittance by billing code. cekStatusRemittance fills a transaction pojo
 * with fixed product and transfer-type values, the stored username, a trace number and the current
 * date. It encrypts the pojo under the ANIPAY_TRANSACTION procode and the "scretkey" preference,
 * then sends it through a BaseInteractor with the stored "sessionid". A reply is decoded only for
 * status "00" or "R00"; "07" or "09" calls onSessionExpired, and other statuses show the server
 * description.
 */
package com.galsatro.anipaymodule.presenter.remittance.status;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.transaction.remittance.cek_status.request.CekStatusRemittanceAnipayPojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.status.response.StatusRemittanceResponsePojo;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class StatusRemittancePresenter implements Presenter<StatusRemittancePresenter.View> {
    private View view;
    private BaseInteractor interactor;

    public StatusRemittancePresenter(View view) {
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

    public void cekStatusRemittance(String billingKey){
        view.onShowProgress();
        CekStatusRemittanceAnipayPojo pojo = new CekStatusRemittanceAnipayPojo();
        // The method field names the generic transaction, while the processing code selects the
        // status check. ANIPAY_TRANSACTION is therefore the procode used for both encryption and
        // decoding.
        pojo.setMethod(ProcodeAnipay.ANIPAY_TRANSACTION);
        pojo.setBillingCode(billingKey);
        pojo.setProcessingCode(ProcodeAnipay.TRX_REMITTANCE_CEK_STATUS);
        pojo.setProduct("REMITTANCE");
        pojo.setRegNo(PrefManager.grabString("username"));
        // The trace number is taken from TraceNoUtils at the time of the call.
        pojo.setTraceNo(TraceNoUtils.getTraceNo());
        pojo.setTrftype("TRF-EXE");
        // trxdate uses the compact yyyyMMdd pattern and trxdatetime the dashed, 24-hour yyyy-MM-dd
        // HH:mm:ss pattern. Both come from the device clock in the default time zone.
        pojo.setTrxdate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        pojo.setTrxdatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        RequestTrx reqStatus = ReqUtils.requestTrx(pojo, ProcodeAnipay.ANIPAY_TRANSACTION, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(reqStatus), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String errorMsg) {
                // Progress is hidden in both onFailure and onFinish, so either callback clears it.
                view.onErrorMsg(errorMsg);
                view.onHideProgress();
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx main_response) {
                if (main_response.getStatus().equals("00")||main_response.getStatus().equals("R00")){
                    // The decoded StatusRemittanceResponsePojo reaches the View only on the two
                    // success statuses.
                    StatusRemittanceResponsePojo value = ReqUtils.responseTrx(main_response.getData(),
                            ProcodeAnipay.ANIPAY_TRANSACTION,PrefManager.grabString("scretkey"),StatusRemittanceResponsePojo.class);
                    view.onSuccess(value);
                }else if (main_response.getStatus().equals("07")||main_response.getStatus().equals("09")){
                    view.onSessionExpired();
                }else {
                    view.onErrorMsg(main_response.getDescription());
                }
            }
        });
    }


    public interface View extends BaseView {
        public void onSuccess(StatusRemittanceResponsePojo statusPojo);
    }

}
