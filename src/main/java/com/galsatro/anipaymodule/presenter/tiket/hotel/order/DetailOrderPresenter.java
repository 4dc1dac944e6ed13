/*
 * Drives three hotel-ticket calls to the Anipay service and hands each outcome to the View:
 * placing the order, requesting a checkout page, and submitting the booker's details for checkout
 * login. Each method fills a request pojo with its ProcodeAnipay method and the stored
 * "token_hotel", wraps it with ReqUtils.requestTrx using the stored "scretkey", and subscribes
 * through the interactor with a service built from the stored "sessionid". On status "00" the
 * reply data is decoded with the same procode and key; "07" and "09" go to onSessionExpired; any
 * other status or a transport failure goes to an error callback. The view and interactor are the
 * only shared state.
 */
package com.galsatro.anipaymodule.presenter.tiket.hotel.order;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean.CustomerInfoAnipayBean;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.request.CheckOutLoginRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.request.CheckoutPageRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response.CheckoutPageResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class DetailOrderPresenter implements Presenter<DetailOrderPresenter.View> {

    private View view;
    /**
     * Created once per presenter; getSubcription returns its CompositeSubscription, so the owner
     * can unsubscribe every call started here in one step.
     */
    private BaseInteractor interactor;


    /**
     * The view is stored before the interactor is built, and every method calls the view without a
     * null check, so a non-null view is required.
     */
    public DetailOrderPresenter(View view) {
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
     * Sends only the method code and hotel token. Unlike the other two methods it drives
     * onLoadingShow/onLoadingHide instead of onShowProgress/onHideProgress.
     */
    public void orderHotel() {

        view.onLoadingShow();
        RequestTiketAnipayRequest requestTiketAnipayRequest = new RequestTiketAnipayRequest();
        requestTiketAnipayRequest.setMethod(ProcodeAnipay.TIKET_ORDER);
        requestTiketAnipayRequest.setToken(PrefManager.grabString("token_hotel"));


        // The procode and secret key used to wrap the request are passed again to responseTrx to
        // read the reply, so the two calls must use the same values.
        RequestTrx requestTrx = ReqUtils.requestTrx(requestTiketAnipayRequest,
                ProcodeAnipay.TIKET_ORDER,
                PrefManager.grabString("scretkey"));

        // A service is fetched for each call with the session id read at that moment, so a session
        // id stored later is used by later calls.
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                .tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx mapResponse) {

                // Only "00" counts as success. "07" and "09" both mean the session has to be
                // restarted. Every other status shows the server's description.
                if (mapResponse.getStatus().equals("00")) {

                    TiketAnipayResponse tiketAnipayResponse = ReqUtils.responseTrx(mapResponse.getData(), ProcodeAnipay.TIKET_ORDER, PrefManager.grabString("scretkey"), TiketAnipayResponse.class);
                    // Decodes the same data a second time as a plain Object, used only for the
                    // debug log on the next line.
                    Object object = ReqUtils.responseTrx(mapResponse.getData(), ProcodeAnipay.TIKET_ORDER, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("detailorder", new Gson().toJson(object));
                    view.onOrderHotelSuccess(tiketAnipayResponse);

                } else if (mapResponse.getStatus().equals("07") || mapResponse.getStatus().equals("09")) {

                    view.onSessionExpired();
                } else {
                    view.onOrderFailed(mapResponse.getDescription());
                }
            }

            @Override
            public void onFailure(String error) {
                view.onLoadingHide();
                view.onOrderFailed(error);
            }

            @Override
            public void onFinish() {
                // Hides the loading indicator in the callback's finish step as well. onFailure
                // above also hides it, so on failure it may be hidden twice.
                view.onLoadingHide();
            }
        });
    }

    /**
     * The checkout argument is copied into the request without any check, and progress is shown
     * before the request is built.
     */
    public void checkoutPageRequest(String checkout) {

        view.onShowProgress();

        CheckoutPageRequest checkoutPageRequest = new CheckoutPageRequest();
        checkoutPageRequest.setMethod(ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ);
        checkoutPageRequest.setToken(PrefManager.grabString("token_hotel"));
        checkoutPageRequest.setCheckout(checkout);

        RequestTrx requestTrx = ReqUtils.requestTrx(checkoutPageRequest,
                ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                .tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx mapResponse) {

                if (mapResponse.getStatus().equals("00")) {

                    CheckoutPageResponse response = ReqUtils.responseTrx(mapResponse.getData(), ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ, PrefManager.grabString("scretkey"), CheckoutPageResponse.class);
                    // The other branches hide progress but this one does not, and onFinish below
                    // is empty, so onCheckoutPageSuccess runs with progress still showing.
                    view.onCheckoutPageSuccess(response);

                } else if (mapResponse.getStatus().equals("07") || mapResponse.getStatus().equals("09")) {

                    view.onHideProgress();
                    view.onSessionExpired();
                } else {

                    view.onHideProgress();
                    // Turns each underscore in the server description into a line break, so "A_B"
                    // is shown as "A" and "B" on two lines.
                    view.onErrorMsg(mapResponse.getDescription().replace("_","\n"));
                }
            }

            @Override
            public void onFailure(String error) {

                view.onHideProgress();
                view.onErrorMsg(error);
            }

            @Override
            public void onFinish() {

            }
        });


    }


    /**
     * Copies the booker's salutation, names, email and phone from the bean into the request. It
     * does not show progress itself, but every outcome hides it.
     */
    public void checkOutLogin(String nextCheckoutUri, CustomerInfoAnipayBean pemesan) {

        CheckOutLoginRequest requestPageRequest = new CheckOutLoginRequest();
        requestPageRequest.setMethod(ProcodeAnipay.TIKET_CHECKOUT_LOGIN);
        requestPageRequest.setToken(PrefManager.grabString("token_hotel"));
        requestPageRequest.setNextCheckoutUri(nextCheckoutUri);
        requestPageRequest.setSalutation(pemesan.getSalutation());
        requestPageRequest.setFirstName(pemesan.getFirstName());
        requestPageRequest.setLastName(pemesan.getLastName());
        requestPageRequest.setEmailAddress(pemesan.getEmail());
        // The country code and number are joined with no separator, so "62" and "8123" become
        // "628123".
        requestPageRequest.setPhone(pemesan.getKodeNegara() +pemesan.getPhone());


        RequestTrx requestTrx = ReqUtils.requestTrx(requestPageRequest,
                ProcodeAnipay.TIKET_CHECKOUT_LOGIN,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                .tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx mapResponse) {

                if (mapResponse.getStatus().equals("00")) {

                    CheckOutLoginResponse response = ReqUtils.responseTrx(mapResponse.getData(), ProcodeAnipay.TIKET_CHECKOUT_LOGIN, PrefManager.grabString("scretkey"), CheckOutLoginResponse.class);

                    view.onHideProgress();
                    view.onCheckOutLoginSuccess(response);

                } else if (mapResponse.getStatus().equals("07") || mapResponse.getStatus().equals("09")) {

                    view.onHideProgress();
                    view.onSessionExpired();
                } else {

                    view.onHideProgress();
                    view.onErrorMsg(mapResponse.getDescription());
                }
            }

            @Override
            public void onFailure(String error) {
                view.onHideProgress();
                view.onErrorMsg(error);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * onShowProgress, onHideProgress, onErrorMsg and onSessionExpired are not declared here. They
     * come from BaseView.
     */
    public interface View extends BaseView {

        void onLoadingShow();

        void onLoadingHide();

        void onOrderHotelSuccess(TiketAnipayResponse response);

        void onOrderFailed(String error);

        void onCheckoutPageSuccess(CheckoutPageResponse response);

        void onCheckOutLoginSuccess(CheckOutLoginResponse response);
    }


}
