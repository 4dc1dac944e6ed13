/*
 * Drives a train-ticket booking against the Anipay ticket service: getting a token, adding an
 * order with its passengers, reading the order back, requesting the checkout page and the checkout
 * login. Each method fills a request bean with a method code and, apart from the token request,
 * the token kept in PrefManager under "token_kereta". It wraps the bean through
 * ReqUtils.requestTrx with the key stored under "scretkey" and subscribes through one shared
 * BaseInteractor. Replies are unwrapped to a JsonObject with the same method code and key, parsed
 * by Gson and passed to View callbacks, with status "07" or "09" reported as an expired session.
 * The presenter itself never stores the token it receives, so "token_kereta" must be filled before
 * the later calls are made.
 */
package com.galsatro.anipaymodule.presenter.tiket.kereta.order;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean.CustomerInfoAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.CariKeretaAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.PenumpangInfoAnipayBean;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.request.CheckOutLoginRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.request.CheckoutPageRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response.CheckoutPageResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.add_order.request.AddOrderTrainRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.add_order.response.AddOrderTrainResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.order.request.OrderTrainRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.order.response.OrderTrainResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Presenter bound to its nested View contract; one instance keeps a single view and a single
 * interactor for its whole life.
 */
public class OrderKeretaPresenter implements Presenter<OrderKeretaPresenter.View> {
    /**
     * Read by every callback at the moment the reply arrives, so a view swapped in through setView
     * receives replies to requests started before the swap.
     */
    private View view;
    /**
     * Created once in the constructor and used by every request, so all subscriptions gather in
     * one CompositeSubscription.
     */
    private BaseInteractor interactor;

    public OrderKeretaPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    /**
     * Hands out the interactor's composite so the host can unsubscribe every in-flight request at
     * once.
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
     * Shows progress, then builds the add-order request from the outbound train, the search data,
     * contact details and the passenger list. The return train is read only when the boolean
     * preference "is_kereta_pulang_pergi" is true; otherwise both return fields are empty strings
     * and pulang is never dereferenced, so it may be null for a one-way trip.
     */
    public void addOrderTrain(DaftarKeretaAnipayResponse.DataTrain pergi, CariKeretaAnipayBean dataPencarian, DaftarKeretaAnipayResponse.DataTrain pulang, String dewasa, String bayi, String email, String namaDepan, String namaBelakang, String nomerHp, String salutation, String startDate, List<PenumpangInfoAnipayBean> listPenumpang) {
        view.onShowProgress();
        AddOrderTrainRequest addOrderTrainRequest = new AddOrderTrainRequest();
        addOrderTrainRequest.setSubclassRet((PrefManager.grabBoolean("is_kereta_pulang_pergi")) ? pulang.getSubclassName() : "");
        addOrderTrainRequest.setTrainIdRet((PrefManager.grabBoolean("is_kereta_pulang_pergi")) ? pulang.getTrainId() : "");
        addOrderTrainRequest.setSubclass(pergi.getSubclassName());
        addOrderTrainRequest.setTrainId(pergi.getTrainId());
        addOrderTrainRequest.setEnddate(dataPencarian.getEndDate());
        addOrderTrainRequest.setMethod(ProcodeAnipay.TIKET_ADD_ORDER);
        // The processing code is a fixed literal set alongside the method code; both travel in the
        // same bean.
        addOrderTrainRequest.setProcessingCode("667");
        addOrderTrainRequest.setToken(PrefManager.grabString("token_kereta"));
        addOrderTrainRequest.setAdult(dewasa);
        addOrderTrainRequest.setInfant(bayi);
        // The child count is always sent as "0", and the child name list below stays empty.
        addOrderTrainRequest.setChild("0");
        addOrderTrainRequest.setArrival(pergi.getArrivalStation());
        addOrderTrainRequest.setDepart(pergi.getDepartureStation());
        addOrderTrainRequest.setConEmailAddress(email);
        addOrderTrainRequest.setConFirstName(namaDepan);
        addOrderTrainRequest.setConLastName(namaBelakang);
        addOrderTrainRequest.setConPhone(nomerHp);
        addOrderTrainRequest.setConSalutation(salutation);
        addOrderTrainRequest.setStartdate(startDate);
        // The three name lists start empty so the loop can add through the getters; an empty
        // listPenumpang sends three empty lists.
        addOrderTrainRequest.setNameAdult(new ArrayList<>());
        addOrderTrainRequest.setNameChild(new ArrayList<>());
        addOrderTrainRequest.setNameInfant(new ArrayList<>());
        // Passengers are sorted by tipe: 1 goes to the adult list, 2 to the infant list, and any
        // other value is dropped. For tipes 1, 1, 2 the request carries two adults and one infant,
        // while the adult and infant counts still come from dewasa and bayi as given.
        for (PenumpangInfoAnipayBean data : listPenumpang) {
            if (data.getTipe() == 1) {
                // NameAdult is an inner class, so a throwaway AddOrderTrainRequest serves as its
                // enclosing instance; adults get an empty fourth field and the fixed date string
                // "0000-00-00", whereas infants carry their real birth date.
                addOrderTrainRequest.getNameAdult().add(Objects.requireNonNull(new AddOrderTrainRequest()).new NameAdult(data.getTitel(), data.getNamaLengkap(), data.getNoIdentitas(), "", "0000-00-00"));
            } else if (data.getTipe() == 2) {
                addOrderTrainRequest.getNameInfant().add(new AddOrderTrainRequest().new NameInfant(data.getTitel(), data.getNamaLengkap(), data.getTglLahir()));
            }
        }
        // The method code used here must match the one used at 108 to unwrap the reply.
        RequestTrx requestTrx = ReqUtils.requestTrx(addOrderTrainRequest, ProcodeAnipay.TIKET_ADD_ORDER, PrefManager.grabString("scretkey"));
        // The service is looked up with the session id stored in preferences; the same pattern
        // repeats in every request below.
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onHideProgress();
                view.onErrorMsg(message);
            }

            @Override
            public void onSuccess(ResponseTrx trx) {
                // Unlike the other handlers, this one checks for a payload before the status. A
                // null or empty payload ends the flow, as an expired session for "07"/"09" or as
                // the reply's description otherwise.
                if (trx.getData() == null || trx.getData().length() <= 0) {
                    if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                        view.onHideProgress();
                        view.onSessionExpired();
                    } else {
                        view.onHideProgress();
                        view.onErrorMsg(trx.getDescription());
                    }
                } else {
                    JsonObject jsonObject = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_ADD_ORDER, PrefManager.grabString("scretkey"), JsonObject.class);
                    // A payload that does not unwrap to JSON is shown as an error using the
                    // reply's description.
                    if (jsonObject == null) {
                        view.onHideProgress();
                        view.onErrorMsg(trx.getDescription());
                    } else {
                        Timber.tag("responseAddOrderTrain").d(new Gson().toJson(jsonObject));
                        AddOrderTrainResponse addOrderTrainResponse = new Gson().fromJson(jsonObject, AddOrderTrainResponse.class);
                        // Success hides progress through onHidepilihKursiProgreess rather than
                        // onHideProgress, after the order has been handed over.
                        view.onAddOrderSuccess(addOrderTrainResponse);
                        view.onHidepilihKursiProgreess();
                    }
                }
            }

            // Left empty; every branch above already ends the progress itself.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows no progress of its own and accepts only status "00". The success path leaves progress
     * visible, so the view decides when to hide it after onOrderTrainSuccess.
     */
    public void requestOrderTrain() {
        OrderTrainRequest orderTrainRequest = new OrderTrainRequest();
        orderTrainRequest.setMethod(ProcodeAnipay.TIKET_ORDER);
        orderTrainRequest.setToken(PrefManager.grabString("token_kereta"));
        RequestTrx requestTrx = ReqUtils.requestTrx(orderTrainRequest, ProcodeAnipay.TIKET_ORDER, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onHideProgress();
                view.onErrorMsg(message);
            }

            @Override
            public void onSuccess(ResponseTrx trx) {
                if (trx.getStatus().equals("00")) {
                    // The payload is unwrapped without a null or empty check, unlike in
                    // addOrderTrain.
                    JsonObject jsonObject = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_ORDER, PrefManager.grabString("scretkey"), JsonObject.class);
                    OrderTrainResponse reponseOrder = new Gson().fromJson(jsonObject, OrderTrainResponse.class);
                    Timber.tag("responseOrder").d(new Gson().toJson(jsonObject));
                    view.onOrderTrainSuccess(reponseOrder);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(trx.getDescription());
                    view.onHideProgress();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts the given checkout value with the stored token. On success progress stays visible for
     * the view to handle; on any other status except "07"/"09" the description is shown and
     * progress hidden.
     */
    public void checkoutPageRequest(String checkout) {
        CheckoutPageRequest checkoutPageRequest = new CheckoutPageRequest();
        checkoutPageRequest.setMethod(ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ);
        checkoutPageRequest.setToken(PrefManager.grabString("token_kereta"));
        checkoutPageRequest.setCheckout(checkout);
        RequestTrx requestTrx = ReqUtils.requestTrx(checkoutPageRequest, ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onHideProgress();
                view.onErrorMsg(message);
            }

            @Override
            public void onSuccess(ResponseTrx trx) {
                if (trx.getStatus().equals("00")) {
                    JsonObject jsonObject = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ, PrefManager.grabString("scretkey"), JsonObject.class);
                    Timber.tag("responsePageRequest").d(new Gson().toJson(jsonObject));
                    CheckoutPageResponse pageResponse = new Gson().fromJson(jsonObject, CheckoutPageResponse.class);
                    view.onPageRequestSuccess(pageResponse);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(trx.getDescription());
                    view.onHideProgress();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the buyer's name, salutation, email and phone to the next checkout address. The phone
     * is the country code joined directly to the number, so "62" and "8123" become "628123".
     */
    public void checkOutLogin(String nextCheckoutUri, OrderTrainResponse responseOrder, CustomerInfoAnipayBean dataPembeli) {
        CheckOutLoginRequest checkoutLoginRequest = new CheckOutLoginRequest();
        checkoutLoginRequest.setMethod(ProcodeAnipay.TIKET_CHECKOUT_LOGIN);
        checkoutLoginRequest.setToken(PrefManager.grabString("token_kereta"));
        checkoutLoginRequest.setNextCheckoutUri(nextCheckoutUri);
        checkoutLoginRequest.setSalutation(dataPembeli.getSalutation());
        checkoutLoginRequest.setFirstName(dataPembeli.getFirstName());
        checkoutLoginRequest.setLastName(dataPembeli.getLastName());
        checkoutLoginRequest.setEmailAddress(dataPembeli.getEmail());
        checkoutLoginRequest.setPhone(dataPembeli.getKodeNegara() + dataPembeli.getPhone());
        RequestTrx requestTrx = ReqUtils.requestTrx(checkoutLoginRequest, ProcodeAnipay.TIKET_CHECKOUT_LOGIN, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onHideProgress();
                view.onErrorMsg(message);
            }

            @Override
            public void onSuccess(ResponseTrx trx) {
                if (trx.getStatus().equals("00")) {
                    JsonObject jsonObject = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_CHECKOUT_LOGIN, PrefManager.grabString("scretkey"), JsonObject.class);
                    Timber.tag("responseCheckoutLogin").d(new Gson().toJson(jsonObject));
                    CheckOutLoginResponse checkOutLoginResponse = new Gson().fromJson(jsonObject, CheckOutLoginResponse.class);
                    // Progress is hidden before the view receives the login result, so the view
                    // may start the next step at once.
                    view.onHideProgress();
                    view.onCheckOutLoginSuccess(checkOutLoginResponse);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(trx.getDescription());
                    view.onHideProgress();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Starts the flow: shows progress and asks for a token with no token in the request. Both "00"
     * and "R00" count as success.
     */
    public void requestTokenTiket() {
        view.onShowProgress();
        RequestTiketAnipayRequest requestTiketAnipayRequest = new RequestTiketAnipayRequest();
        requestTiketAnipayRequest.setMethod(ProcodeAnipay.TIKET_GET_TOKEN);
        RequestTrx requestTrx = ReqUtils.requestTrx(requestTiketAnipayRequest, ProcodeAnipay.TIKET_GET_TOKEN, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onHideProgress();
                view.onErrorMsg(message);
            }

            @Override
            public void onSuccess(ResponseTrx trx) {
                if (trx.getStatus().equals("00") || trx.getStatus().equals("R00")) {
                    JsonObject jsonObject = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_GET_TOKEN, PrefManager.grabString("scretkey"), JsonObject.class);
                    TiketAnipayResponse tiketAnipayResponse = new Gson().fromJson(jsonObject, TiketAnipayResponse.class);
                    // Only the token string reaches the view, and progress stays shown so the
                    // following request can run under the same indicator.
                    view.onTokenSuccess(tiketAnipayResponse.getData().getToken());
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(trx.getDescription());
                    view.onHideProgress();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Callbacks the presenter reports to. Progress, error and session-expiry calls used above come
     * from BaseView, since they are not declared here.
     */
    public interface View extends BaseView {
        void onAddOrderSuccess(AddOrderTrainResponse addOrderTrainResponse);

        void onTokenSuccess(String token);

        void onOrderTrainSuccess(OrderTrainResponse reponseOrder);

        void onPageRequestSuccess(CheckoutPageResponse pageResponse);

        void onCheckOutLoginSuccess(CheckOutLoginResponse checkOutLoginResponse);

        /**
         * Called only at the end of a successful add-order reply.
         */
        void onHidepilihKursiProgreess();
    }
}
