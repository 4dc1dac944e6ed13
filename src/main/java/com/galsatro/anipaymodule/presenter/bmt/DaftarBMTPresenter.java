/*
 * Drives two encrypted requests for a View: listing the BMT entries for the logged-in user, and
 * sending a balance transfer to another BMT account as either an inquiry or a payment. Both
 * methods build a Gson JsonObject and wrap it with ReqUtils.requestTrx using the stored secret
 * key. The interactor sends it with the stored session id. Each reply is first decoded to a raw
 * JsonObject and then mapped with Gson into the response type the View expects, so one transfer
 * payload can become either of two types.
 */
package com.galsatro.anipaymodule.presenter.bmt;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.bmt.DaftarBMTResponse;
import com.galsatro.anipaymodule.pojos.anipay.bmt.KirimBMTInquiryResponse;
import com.galsatro.anipaymodule.pojos.anipay.bmt.KirimBMTPaymentResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class DaftarBMTPresenter implements Presenter<DaftarBMTPresenter.View>
{
    private BaseInteractor interactor;
    /**
     * Must be set before any request, because the request builders and all callbacks call it
     * directly.
     */
    private DaftarBMTPresenter.View view;

    public interface View extends BaseView
    {
        void onDaftarBMTSuccess(DaftarBMTResponse response);
        void onFailure(String cause);
        void onHideLoading();
        void onIquirySuccess(KirimBMTInquiryResponse response);
        void onPaymentSuccess(KirimBMTPaymentResponse response);
        void onShowLoading();
        void onShowMsgOnly(String msg);
    }

    public DaftarBMTPresenter(View view)
    {
        setView(view);
        this.interactor = new BaseInteractor();
    }


    @Override
    public CompositeSubscription getSubcription()
    {
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View view)
    {
        this.view = view;
    }

    public void getDaftarBMT()
    {
        // getDaftarBMT signals loading through onShowLoading and onHideLoading, while kirimSaldo
        // uses the BaseView progress methods. A View therefore has to handle both pairs.
        view.onShowLoading();

        JsonObject object = new JsonObject();
        object.addProperty("method", ProcodeAnipay.GET_BMT_LIST);
        // The registration number sent is the username preference, read at call time.
        object.addProperty("reg_no", PrefManager.grabString("username"));

        RequestTrx trx = ReqUtils.requestTrx(object, ProcodeAnipay.GET_BMT_LIST,
                PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(
                PrefManager.grabString("sessionid")).transactionAnipayRequest(trx),
                new RequestCallBack<ResponseTrx>()
                {
                    @Override
                    public void onSuccess(ResponseTrx trx)
                    {
                        if (trx.getStatus().equals("00") || trx.getStatus()
                                .equals("R00"))
                        {
                            // The payload is decoded to a generic JsonObject with the same
                            // GET_BMT_LIST code used for the request. A second Gson pass then maps
                            // it to DaftarBMTResponse.
                            JsonObject result = ReqUtils.responseTrx(trx.getData(),
                                    ProcodeAnipay.GET_BMT_LIST,
                                    PrefManager.grabString("scretkey"),
                                    JsonObject.class);

                            DaftarBMTResponse response = new Gson().fromJson(result,
                                    DaftarBMTResponse.class);
                            Log.d("DaftarBMTResponse", new Gson().toJson(response));

                            view.onDaftarBMTSuccess(response);
                            view.onHideLoading();

                        }
                        else
                        {
                            // onHideLoading is reached only on the success branch; this branch and
                            // onFailure do not call it, and onFinish here has an empty body.
                            view.onShowMsgOnly(trx.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(String cause)
                    {
                        view.onFailure(cause);
                    }

                    @Override
                    public void onFinish()
                    {

                    }
                }
        );
    }

    /**
     * tipe selects how a successful reply is read: 1 maps it to KirimBMTInquiryResponse and 2 to
     * KirimBMTPaymentResponse. Any other value decodes the reply but passes nothing to the View.
     * For example, tipe 2 with status 00 calls only onPaymentSuccess.
     */
    public void kirimSaldo(int tipe, String product, String amount, String trxdatetime, String bmtDest, String norekDest, String berita)
    {
        view.onShowProgress();
        JsonObject object = new JsonObject();
        object.addProperty("method", ProcodeAnipay.TRANSFER_BMT);
        object.addProperty("reg_no", PrefManager.grabString("username"));
        // A trace number is fetched once per call. The pin field is sent empty and coreName is
        // fixed, so only the listed parameters vary between calls.
        object.addProperty("traceNo", TraceNoUtils.getTraceNo());
        object.addProperty("product", product);
        object.addProperty("pin", "");
        object.addProperty("coreName", "IMFA");
        object.addProperty("amount", amount);
        // trxdatetime is supplied by the caller and sent as given, whereas BpjsPresenter formats
        // the current time itself.
        object.addProperty("trxdatetime", trxdatetime);
        object.addProperty("bmt_dest", bmtDest);
        object.addProperty("norek_dest", norekDest);
        object.addProperty("berita", berita);
        Log.d("requestsss", new Gson().toJson(object));
        RequestTrx trx = ReqUtils.requestTrx(object, ProcodeAnipay.TRANSFER_BMT,
                PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(
                PrefManager.grabString("sessionid")).transactionAnipayRequest(trx),
                new RequestCallBack<ResponseTrx>()
                {
                    @Override
                    public void onSuccess(ResponseTrx trx)
                    {
                        if (trx.getStatus().equals("00") || trx.getStatus()
                                .equals("R00"))
                        {
                            // Decoding uses the TRANSFER_BMT code and the stored secret key, the
                            // same pair used to build the request.
                            JsonObject result1 = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TRANSFER_BMT,
                                    PrefManager.grabString("scretkey"),
                                    JsonObject.class);
                            Log.d("wawawkakawa", new Gson().toJson(result1));

                            if (tipe == 1)
                            {
                                KirimBMTInquiryResponse response = new Gson().fromJson(result1,
                                        KirimBMTInquiryResponse.class);
                                view.onIquirySuccess(response);
                            }
                            else if(tipe == 2)
                            {
                                KirimBMTPaymentResponse response =
                                        new Gson().fromJson(result1, KirimBMTPaymentResponse.class);
                                view.onPaymentSuccess(response);
                            }

                        }
                        else
                        {
                            // Non-success statuses go to onErrorMsg, the same method used for
                            // transport failures below.
                            view.onErrorMsg(trx.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(String cause)
                    {
                        // Progress is hidden here as well as in onFinish.
                        view.onErrorMsg(cause);
                        view.onHideProgress();
                    }

                    @Override
                    public void onFinish()
                    {
                        view.onHideProgress();
                    }
                }
        );
    }
}
