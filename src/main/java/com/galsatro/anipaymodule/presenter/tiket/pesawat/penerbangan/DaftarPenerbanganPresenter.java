/*
 * Searches flights for the route and passengers chosen by the user and passes the result list to
 * the view. generateDaftarPenerbangan copies origin, destination, dates, passenger counts and
 * version from a CariPenerbanganAnipayBean into a RequestTiketAnipayRequest. It adds fixed search
 * options and takes trip type, cabin class and token from preferences. The request is wrapped with
 * TIKET_SEARCH and the stored "scretkey", then sent under the saved session id. A "00" or "R00"
 * reply is unwrapped into a PenerbanganAnipayResponse. "07"/"09" ends the session, and any other
 * status shows the server description.
 */
package com.galsatro.anipaymodule.presenter.tiket.pesawat.penerbangan;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.CariPenerbanganAnipayBean;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response.PenerbanganAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DaftarPenerbanganPresenter implements Presenter<DaftarPenerbanganPresenter.View> {
    /**
     * Built in the constructor; it performs the call and holds the subscription exposed by
     * getSubcription.
     */
    private BaseInteractor interactor;
    private View view;

    public DaftarPenerbanganPresenter(View view){
        this.setView(view);
        this.interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription(){
        return this.interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View view){
        this.view = view;
    }


    /**
     * Both airports in the bean must be set, because getKodeAirport is called on each. Dates and
     * passenger counts are passed through unchanged.
     */
    public void generateDaftarPenerbangan(CariPenerbanganAnipayBean cariPenerbanganAnipayBean){
        view.onShowLoading();
        RequestTiketAnipayRequest req = new RequestTiketAnipayRequest();
        req.setMethod(ProcodeAnipay.TIKET_SEARCH);
        req.setProcessingCode("668");
        req.setDepart(cariPenerbanganAnipayBean.getBandaraAsal().getKodeAirport());
        req.setArrival(cariPenerbanganAnipayBean.getBandaraTujuan().getKodeAirport());
        req.setStartdate(cariPenerbanganAnipayBean.getStartDate());
        req.setEnddate(cariPenerbanganAnipayBean.getEndDate());
        req.setAdult(cariPenerbanganAnipayBean.getAdult());
        req.setChild(cariPenerbanganAnipayBean.getChild());
        req.setInfant(cariPenerbanganAnipayBean.getInfant());
        req.setVersi(cariPenerbanganAnipayBean.getVersion());
        // Both ends of the route are sent as airport codes, and all results are requested.
        req.setArrivalType("AIRPORT");
        req.setResultType("ALL");
        req.setDepartType("AIRPORT");
        // The stored boolean picks the trip type: true gives "ROUND_TRIP", false gives "ONE_WAY".
        String typePerjalanan= PrefManager.grabBoolean("is_pesawat_pulang_pergi") ? "ROUND_TRIP" : "ONE_WAY";
        req.setSearchType(typePerjalanan);

        // Lower-casing lets the stored label match regardless of case, using the default locale.
        String cabinClass = PrefManager.grabString("kelas_kabin").toLowerCase();

        // Maps the label to the service's cabin value. For example, "Bisnis" becomes "bisnis",
        // which maps to "BUSINESS". A label outside the three known ones, such as "premium", sends
        // an empty string.
        String kelasKabin = cabinClass.equals("ekonomi") ? "ECONOMY" : cabinClass.equals("bisnis") ? "BUSINESS" : cabinClass.equals("kelas satu") ? "FIRST" : "";
        req.setCabinClass(kelasKabin);
        req.setToken(PrefManager.grabString("token_pesawat"));

        Log.d("requestPenerbangan", new Gson().toJson(req));

        // The reply is unwrapped further down with the same TIKET_SEARCH code and key, so request
        // and response stay paired.
        RequestTrx requestTrx = ReqUtils.requestTrx(req, ProcodeAnipay.TIKET_SEARCH, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onSuccess(ResponseTrx responseTrx) {
                        if (!responseTrx.getStatus().equals("00") && !responseTrx.getStatus().equals("R00")) {
                            if (!responseTrx.getStatus().equals("07") && !responseTrx.getStatus().equals("09"))
                                view.onMsgOnly(responseTrx.getDescription());
                            else {
                                view.onHideLoading();
                                view.onSessionExpired();
                            }
                        }else {
                            try {
                                // The data is decoded twice: first into a plain Object only for
                                // the log line, then into PenerbanganAnipayResponse for the view.
                                Object res = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TIKET_SEARCH, PrefManager.grabString("scretkey"), Object.class);
                                Timber.tag("generateDaftarPn").d(new Gson().toJson(res));

                                PenerbanganAnipayResponse cariPenerbanganAnipayResponse = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TIKET_SEARCH, PrefManager.grabString("scretkey"), PenerbanganAnipayResponse.class);
                                view.onSuccess(cariPenerbanganAnipayResponse);
                                view.onHideLoading();
                            }catch (JsonSyntaxException e){
                                view.onMsgOnly("Jadwal penerbangan tidak tersedia.");
                            }


                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        view.onErrorMsg(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                }
        );
    }

    /**
     * Callbacks the flight list screen implements; onSessionExpired and onErrorMsg come from
     * BaseView.
     */
    public interface View extends BaseView {
        void onSuccess(PenerbanganAnipayResponse cariPenerbanganAnipayResponse);
        void onMsgOnly(String msg);
        void onShowLoading();
        void onHideLoading();
    }
}
