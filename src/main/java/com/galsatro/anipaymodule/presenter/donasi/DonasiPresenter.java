/*
 * Submits a donation payment and chooses its processing code from the product. A typed request
 * object is filled with the amount, description, trace number, timestamp, username and encoded
 * PIN. It is wrapped with ReqUtils.requestTrx under the donation method code and the stored secret
 * key, then sent through the BaseInteractor with the stored session id. The reply status is
 * matched against literal codes. On success the data is unwrapped straight into a
 * DonasiAnipayResponse and passed to the view.
 */
package com.galsatro.anipaymodule.presenter.donasi;

import android.util.Base64;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.donasi.request.DonasiAnipayRequest;
import com.galsatro.anipaymodule.pojos.anipay.donasi.response.DonasiAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptographyAnipayUtility;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class DonasiPresenter implements Presenter<DonasiPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    /**
     * Only the success result is declared here; progress, session and error reporting come from
     * BaseView.
     */
    public interface View extends BaseView {
        void onSuccess(DonasiAnipayResponse donasiAnipayResponse);
    }

    public DonasiPresenter(View donasi_View) {
        setView(donasi_View);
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
     * nominal becomes the amount, keterangan the description, and inputpin is encoded before it is
     * sent.
     */
    public void donasiRequest(String nominal,
                              String productDonasi,
                              String keterangan,
                              String inputpin){

        try {

            view.onShowProgress();

            // The PIN is the Base64 of the bytes of its MD5 string, the same encoding the other
            // payment requests use.
            String encodepin = Base64.encodeToString(CryptographyAnipayUtility.generateMD5(inputpin).getBytes(), Base64.DEFAULT);

            // The formatter is created per call, so concurrent calls do not share one instance.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DonasiAnipayRequest donasiAnipayRequest = new DonasiAnipayRequest();

            donasiAnipayRequest.setAmount(nominal);
            donasiAnipayRequest.setMethod(ProcodeAnipay.ANIPAY_INFAQ_WAKAF);
            donasiAnipayRequest.setKeterangan(keterangan);
            donasiAnipayRequest.setProduct(productDonasi);
            donasiAnipayRequest.setTraceNo(TraceNoUtils.getTraceNo());
            donasiAnipayRequest.setTrxdatetime(sdf.format(new Date()));
            donasiAnipayRequest.setRegNo(PrefManager.grabString("username"));
            donasiAnipayRequest.setPintrx(encodepin);
            // Only the exact, case-sensitive string "INFAQ" selects the infaq code. Any other
            // product, such as "infaq" or "WAKAF", gets the wakaf code, and a null product throws
            // here and is caught below.
            if (productDonasi.equals("INFAQ")) {
                donasiAnipayRequest.setProcessingCode(ProcodeAnipay.TRX_INFAQ);
            } else {
                donasiAnipayRequest.setProcessingCode(ProcodeAnipay.TRX_WAKAF);
            }

            // The same method code and key are used again in responseTrx to unwrap the reply.
            RequestTrx transaksi = ReqUtils.requestTrx(donasiAnipayRequest, ProcodeAnipay.ANIPAY_INFAQ_WAKAF,
                    PrefManager.grabString("scretkey"));

            interactor.onSubscribe(interactor.getServiceAnipay(PrefManager
                    .grabString("sessionid")).transactionAnipayRequest(transaksi), new RequestCallBack<ResponseTrx>() {
                @Override
                public void onSuccess(ResponseTrx response) {
                    // "00" and "R00" count as success, "07" and "09" send the user to
                    // onSessionExpired, and every other status shows the server description.
                    if (response.getStatus().equals("00") ||
                            response.getStatus().equals("R00")) {

                        // Passing the target class lets responseTrx return the typed response
                        // directly, with no separate Gson step.
                        DonasiAnipayResponse donasiAnipayResponse = ReqUtils.responseTrx(response.getData(),
                                ProcodeAnipay.ANIPAY_INFAQ_WAKAF,
                                PrefManager.grabString("scretkey"),
                                DonasiAnipayResponse.class);

                        view.onSuccess(donasiAnipayResponse);

                    } else if (response.getStatus().equals("07") ||
                            response.getStatus().equals("09")) {
                        view.onSessionExpired();
                    } else {
                        view.onErrorMsg(response.getDescription());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Progress is hidden both here and in onFinish.
                    view.onHideProgress();
                    view.onErrorMsg(msg);
                }

                @Override
                public void onFinish() {
                    view.onHideProgress();
                }
            });

        } catch (Exception e){
            // Exceptions while building or subscribing are only printed, and the view gets no
            // callback.
            e.printStackTrace();
        }

    }
}
