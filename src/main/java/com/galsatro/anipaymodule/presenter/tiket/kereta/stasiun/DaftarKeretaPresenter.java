/*
 * Fetches the list of trains between two stations for a search described by a CariKeretaAnipayBean
 * and hands it to a View. generateDaftarKereta copies the station codes, date range, passenger
 * counts and class into a RequestTiketAnipayRequest and adds the stored train token. It wraps the
 * request with ReqUtils.requestTrx and subscribes through BaseInteractor with the stored session
 * id. Depending on the status string, the callback chooses success, session expiry, a fixed
 * no-schedule message or the server description.
 */
package com.galsatro.anipaymodule.presenter.tiket.kereta.stasiun;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.CariKeretaAnipayBean;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class DaftarKeretaPresenter implements Presenter<DaftarKeretaPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    public DaftarKeretaPresenter(View view) {
        this.setView(view);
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
     * The origin and destination stations on bean are dereferenced without checks, so both must be
     * present before this is called.
     */
    public void generateDaftarKereta(CariKeretaAnipayBean bean){
        view.onShowProgress();
        RequestTiketAnipayRequest request = new RequestTiketAnipayRequest();
        request.setMethod(ProcodeAnipay.TIKET_SEARCH);
        request.setProcessingCode("667");
        request.setDepart(bean.getStasiunAsal().getKodeStasiun());
        request.setArrival(bean.getStasiunTujuan().getKodeStasiun());
        request.setStartdate(bean.getStartDate());
        request.setEnddate(bean.getEndDate());
        request.setAdult(bean.getAdult());
        request.setInfant(bean.getInfant());
        request.setClassKereta(bean.getClassTrain());
        // The child count is always sent as "0"; only the adult and infant counts come from the
        // bean.
        request.setChild("0");
        request.setToken(PrefManager.grabString("token_kereta"));
        // Logs the unwrapped request as JSON under the tag 'requesttrx' before ReqUtils.requestTrx
        // processes it.
        Log.d("requesttrx", new Gson().toJson(request));
        RequestTrx requestTrx = ReqUtils.requestTrx(request, ProcodeAnipay.TIKET_SEARCH, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseBody) {
                // Only '00' counts as success here, whereas PencarianKeretaPresenter also accepts
                // 'R00'.
                if(responseBody.getStatus().equals("00")){
                    // The data is converted twice: first into a plain Object that is only logged,
                    // then into DaftarKeretaAnipayResponse for the view.
                    Object cekData = ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.TIKET_SEARCH, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("responseDaftarKereta", new Gson().toJson(cekData));

                    DaftarKeretaAnipayResponse decrypt = ReqUtils.responseTrx(responseBody.getData(), ProcodeAnipay.TIKET_SEARCH, PrefManager.grabString("scretkey"), DaftarKeretaAnipayResponse.class);
                    // Progress is hidden before the list is delivered, which is the reverse of the
                    // order in PencarianKeretaPresenter.
                    view.onHideProgress();
                    view.onSuccess(decrypt);
                }else if(responseBody.getStatus().equals("07") || responseBody.getStatus().equals("09")){
                    view.onHideProgress();
                    view.onSessionExpired();
                }else if(responseBody.getStatus().equals("01")){
                    view.onEmpty("Jadwal kerata tidak tersedia untuk rute ini.");
                }else{
                    // All remaining statuses show the description unchanged, without the
                    // underscore-to-newline replacement that searchCode applies.
                    view.onEmpty(responseBody.getDescription());
                }

            }

            @Override
            public void onFailure(String message) {
                view.onErrorMsg(message);
            }

            // Left empty, so progress is hidden only in the success and session-expired branches.
            @Override
            public void onFinish() {

            }
        });
    }

    public interface View extends BaseView{
        void onSuccess(DaftarKeretaAnipayResponse response);
        void onEmpty(String message);
    }
}
