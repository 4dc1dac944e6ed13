/*
 * Searches for hotels by keyword and the stay details the user entered, and reports the outcome to
 * the View. cariHotel first changes the bean's display-style start and end dates into
 * year-month-day strings. It then builds a TIKET_SEARCH request with the stored hotel token, wraps
 * it with the stored secret key, and sends it using the stored session id. Status "00" is decoded,
 * then split into not-found or success depending on whether the result list is empty. "07" and
 * "09" lead to session expiry, and anything else shows an error.
 */
package com.galsatro.anipaymodule.presenter.tiket.hotel.pencarian;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.bean.DataCariAnipayBean;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.subscriptions.CompositeSubscription;

public class PencarianHotelPresenter implements Presenter<PencarianHotelPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    /**
     * Both formatters are instance fields reused on every call and use the default locale, so the
     * day and month names in the input must match that locale for parsing to succeed.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat dateParsing = new SimpleDateFormat("EEE, dd MMM yyyy");


    public PencarianHotelPresenter(View view) {
        setView(view);
        this.interactor = new BaseInteractor();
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
     * Progress is shown first. On each path below it is hidden, either in a branch or in onFinish.
     */
    public void cariHotel(String keyword, DataCariAnipayBean bean) {

        view.onShowProgress();

        Date startDate = null;
        Date endDate = null;
        String formatedStartDate = "";
        String formatedEndDate = "";
        // Formatting runs only after both dates parse. If either parse fails, an error is shown
        // and no request is sent.
        try {
            startDate = dateParsing.parse(bean.getStartDate());
            endDate = dateParsing.parse(bean.getEndDate());

             // Reformats a value in the "EEE, dd MMM yyyy" pattern into the zero-padded
             // "yyyy-MM-dd" pattern that the request carries.
             formatedStartDate = dateFormat.format(startDate);
             formatedEndDate = dateFormat.format(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            view.onHideProgress();
            view.onErrorMsg(e.getMessage());
            return;
        }


        RequestTiketAnipayRequest requestTiketAnipayRequest = new RequestTiketAnipayRequest();
        requestTiketAnipayRequest.setMethod(ProcodeAnipay.TIKET_SEARCH);
        // A fixed processing code is sent along with the method code.
        requestTiketAnipayRequest.setProcessingCode("666");
        requestTiketAnipayRequest.setKeyword(keyword);
        requestTiketAnipayRequest.setStartdate(formatedStartDate);
        requestTiketAnipayRequest.setEnddate(formatedEndDate);
        // Night, room and adult values are copied from the bean unchanged. The child field is
        // always sent empty.
        requestTiketAnipayRequest.setNight(bean.getNight());
        requestTiketAnipayRequest.setRoom(bean.getRoom());
        requestTiketAnipayRequest.setAdult(bean.getAdult());
        requestTiketAnipayRequest.setChild("");
        requestTiketAnipayRequest.setToken(PrefManager.grabString("token_hotel"));

        RequestTrx requestTrx = ReqUtils.requestTrx(requestTiketAnipayRequest,
                ProcodeAnipay.TIKET_SEARCH,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                .tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx mapResponse) {

                // Logs the whole raw response before the status is checked.
                Log.d("responsebody", new Gson().toJson(mapResponse));


                if (mapResponse.getStatus().equals("00")) {

                    TiketAnipayResponse tiketAnipayResponse = ReqUtils.responseTrx(mapResponse.getData(), ProcodeAnipay.TIKET_SEARCH, PrefManager.grabString("scretkey"), TiketAnipayResponse.class);
                    Log.d("responsebody", new Gson().toJson(tiketAnipayResponse));

                    // Expects data and result to be present on a "00" reply. An empty list goes to
                    // onNotFound rather than onSuccess.
                    if (tiketAnipayResponse.getData().getResult().isEmpty()) {

                        view.onNotFound();
                    } else {

                        view.onSuccess(tiketAnipayResponse);
                    }


                } else if (mapResponse.getStatus().equals("07") || mapResponse.getStatus().equals("09")) {

                    view.onHideProgress();
                    view.onSessionExpired();
                } else {

                    // Progress is not hidden here. That happens in onFinish below.
                    view.onErrorMsg(mapResponse.getDescription());
                }
            }

            @Override
            public void onFailure(String error) {

                // Shows the error message before hiding progress.
                view.onErrorMsg(error);
                view.onHideProgress();
            }

            @Override
            public void onFinish() {

                // Hides progress on the paths that reach the callback's finish step, including
                // success and not-found.
                view.onHideProgress();
            }
        });
    }


    /**
     * Progress, error and session-expiry callbacks come from BaseView. Only the two search
     * outcomes are declared here.
     */
    public interface View extends BaseView {

        void onSuccess(TiketAnipayResponse response);

        void onNotFound();


    }

}
