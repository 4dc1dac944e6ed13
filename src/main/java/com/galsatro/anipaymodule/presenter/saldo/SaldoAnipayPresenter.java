/*
 * Drives three backend calls for a balance screen: reading the user's balance, loading a page of
 * articles and listing accounts. Each method first shows an indicator on the View and builds a
 * payload. It then wraps the payload with ReqUtils.requestTrx, using a procode and the stored
 * "scretkey" preference, and sends it through the interactor's Anipay service opened with the
 * stored "sessionid". On a "00" or "R00" status the data is unwrapped with the same procode and
 * key and handed to the View as a typed result. Other statuses go to session-expired, update or
 * error callbacks, so the View must be set before any request starts.
 */
package com.galsatro.anipaymodule.presenter.saldo;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.listsaldo.ListRekeningResponse;
import com.galsatro.anipaymodule.pojos.anipay.saldo.user.request.CekSaldoAnipayPojo;
import com.galsatro.anipaymodule.pojos.anipay.saldo.user.response.CekSaldoAnipayResponse;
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

/**
 * Holds one View and one BaseInteractor for its whole life; the interactor is built in the
 * constructor, so requests can run as soon as the presenter exists.
 */
public class SaldoAnipayPresenter implements Presenter<SaldoAnipayPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    public SaldoAnipayPresenter(View view) {
        setView(view);
        this.interactor = new BaseInteractor();
    }

    /**
     * Exposes the interactor's CompositeSubscription so the owning screen can manage the
     * subscriptions held there.
     */
    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Requests the balance for the registration number stored under "username"; ANIPAY_CEK_SALDO
     * is used as the payload method, to wrap the request and again to unwrap the reply.
     */
    public void cekSaldoAnipay(){

        view.onShowProgress();

        CekSaldoAnipayPojo cekSaldoAnipay = new CekSaldoAnipayPojo();
        cekSaldoAnipay.setMethod(ProcodeAnipay.ANIPAY_CEK_SALDO);
        cekSaldoAnipay.setRegNo(PrefManager.grabString("username"));

        RequestTrx reqTrx = ReqUtils.requestTrx(cekSaldoAnipay, ProcodeAnipay.ANIPAY_CEK_SALDO, PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                        .transactionAnipayRequest(reqTrx),
                new RequestCallBack<ResponseTrx>() {
                    // onFinish is empty in this callback, so the failure path and every status
                    // branch below hide the progress indicator themselves; dropping one of those
                    // calls would leave the indicator showing.
                    @Override
                    public void onFailure(String errorMsg) {
                        view.onHideProgress();
                        view.onErrorMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseTrx reqTrx) {

                        if(reqTrx.getStatus().equals("00") || reqTrx.getStatus().equals("R00")){

                            // Only a success status is decrypted and mapped, straight into
                            // CekSaldoAnipayResponse, with the same procode and key used to build
                            // the request.
                            CekSaldoAnipayResponse cekSaldoAnipayRespon = ReqUtils.responseTrx(reqTrx.getData(), ProcodeAnipay.ANIPAY_CEK_SALDO, PrefManager.grabString("scretkey"), CekSaldoAnipayResponse.class);

                            view.onHideProgress();
                            view.onSuccess(cekSaldoAnipayRespon);
                        }else {

                            // Non-success statuses: "07" or "09" go to onSessionExpired, "26" asks
                            // the View to update the app, and any other status shows the server's
                            // description text.
                            if(reqTrx.getStatus().equals("07") || reqTrx.getStatus().equals("09")){
                                view.onHideProgress();
                                view.onSessionExpired();
                            }
                            else if (reqTrx.getStatus().equals("26")){
                                view.onHideProgress();
                                view.updateApp();
                            }else {
                                view.onHideProgress();
                                view.onErrorMsg(reqTrx.getDescription());
                            }

                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Loads articles for a BMT code and category, paged by limit and offset passed as strings; for
     * example, limit "10" and offset "20" go out unchanged in the "limit" and "offset" fields. It
     * uses the onShowLoading/onHideLoading pair instead of the progress pair.
     */
    public void getArtikel(String kode_bmt,String kategori,String limit,String offSet){
        view.onShowLoading();

        JsonObject body = new JsonObject();

        body.addProperty("method", ProcodeAnipay.GET_ARTIKEL);
        body.addProperty("key", kategori);
        body.addProperty("kodeBMT", kode_bmt);
        body.addProperty("limit", limit);
        body.addProperty("offset", offSet);

        RequestTrx reqTrx = ReqUtils.requestTrx(body, ProcodeAnipay.GET_ARTIKEL, PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                        .transactionAnipayRequest(reqTrx),
                new RequestCallBack<ResponseTrx>() {

                    // Transport failures go to onFailure rather than onErrorMsg, and loading is
                    // hidden only in onFinish.
                    @Override
                    public void onFailure(String errorMsg) {
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseTrx reqTrx) {
                        // Only a success status produces a View callback here; for any other
                        // status the View hears nothing beyond onFinish hiding the loading
                        // indicator.
                        if(reqTrx.getStatus().equals("00") || reqTrx.getStatus().equals("R00")){

                            ArtikelReponsePojo artikelReponse = ReqUtils.responseTrx(reqTrx.getData(), ProcodeAnipay.GET_ARTIKEL, PrefManager.grabString("scretkey"), ArtikelReponsePojo.class);

                            view.onArtikelSucces(artikelReponse);
                        }

                    }

                    @Override
                    public void onFinish() {
                       view.onHideLoading();
                    }
                });
    }

    /**
     * Lists accounts for the stored user; the body also carries a fresh trace number from
     * TraceNoUtils and fixed "product" and "coreName" values.
     */
    public void GET_LIST_REKENING() {
        view.onShowProgress();

        JsonObject body = new JsonObject();
        body.addProperty("method", ProcodeAnipay.ANIPAY_LIST_REKENING);
        body.addProperty("reg_no", PrefManager.grabString("username"));
        body.addProperty("traceNo", TraceNoUtils.getTraceNo());
        body.addProperty("product", "BTRX-50");
        body.addProperty("coreName", "IMFA");

        Log.d("GET_LIST_REKENING",new Gson().toJson(body));

        RequestTrx reqTrx = ReqUtils.requestTrx(body, ProcodeAnipay.ANIPAY_LIST_REKENING, PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                        .transactionAnipayRequest(reqTrx),
                new RequestCallBack<ResponseTrx>() {

                    @Override
                    public void onFailure(String errorMsg) {
                        view.onHideProgress();
                        view.onErrorMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseTrx reqTrx) {
                        if(reqTrx.getStatus().equals("00") || reqTrx.getStatus().equals("R00")){

                            // The decrypted data is read first as a generic JsonObject and then
                            // mapped by Gson into ListRekeningResponse; Gson skips reply fields
                            // that the class does not declare.
                            JsonObject data = ReqUtils.responseTrx(reqTrx.getData(), ProcodeAnipay.ANIPAY_LIST_REKENING, PrefManager.grabString("scretkey"), JsonObject.class);
                            Log.d("responseee",new Gson().toJson(data));
                            ListRekeningResponse listResponse = new Gson().fromJson(data, ListRekeningResponse.class);

                            view.onSuccessTabung(listResponse);
                        }else {


                            // "07" or "09" end the session; "R17" passes the whole ResponseTrx to
                            // onNotRegistered so the View can read its fields; other statuses show
                            // the description.
                            if (reqTrx.getStatus().equals("07") || reqTrx.getStatus().equals("09")) {
                                view.onSessionExpired();
                            }
                            else if (reqTrx.getStatus().equals("R17") || reqTrx.getStatus().equals("09")) {

                                view.onNotRegistered(reqTrx);
                            }
                            else {

                                view.onErrorMsg(reqTrx.getDescription());
                            }
                        }

                    }

                    // Hides progress for every outcome that reaches onFinish; onFailure also hides
                    // it directly.
                    @Override
                    public void onFinish() {
                        view.onHideProgress();
                    }
                });
    }

    /**
     * Adds the screen-specific callbacks; onShowProgress, onHideProgress, onErrorMsg and
     * onSessionExpired are called above but not declared here, so they come from BaseView.
     */
    public interface View extends BaseView {

        void onSuccess(CekSaldoAnipayResponse ceksaldoAnipayResponse);
        void updateApp();
        void onNotRegistered(ResponseTrx trx);
        void onShowLoading();
        void onHideLoading();
        void onFailure(String errorMsg);
        void onArtikelSucces(ArtikelReponsePojo artikelReponsePojo);
        void onSuccessTabung(ListRekeningResponse listRekeningResponse);
    }
}
