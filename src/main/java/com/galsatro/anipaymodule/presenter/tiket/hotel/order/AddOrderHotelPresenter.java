/*
 * Adds a hotel booking to the order and removes an order line, reporting each outcome to a View.
 * Both operations take the same path. Each builds a request with the stored hotel token and a
 * method code, wraps it with ReqUtils.requestTrx under the stored secret key, and sends it through
 * the Anipay service that the shared BaseInteractor returns for the stored session id. It then
 * branches on the reply status. addOrderHotel decodes a TiketAnipayResponse on status 00, while
 * deleteOrder never decodes the reply data and signals onDeleteOrder. Both methods use the one
 * interactor whose CompositeSubscription getSubcription returns.
 */
package com.galsatro.anipaymodule.presenter.tiket.hotel.order;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.deleteorder.request.DeleteOrderRequest;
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

public class AddOrderHotelPresenter implements Presenter<AddOrderHotelPresenter.View> {
    private View view;
    private BaseInteractor interactor;

    @Override
    public void setView(View view) {
        this.view = view;

    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    public AddOrderHotelPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    /**
     * bookUri becomes the request's book URI. Progress shown here is hidden by onFinish, onFailure
     * or the session branch.
     */
    public void addOrderHotel(String bookUri) {
        view.onShowProgress();
        RequestTiketAnipayRequest tiketAnipayRequest = new RequestTiketAnipayRequest();
        tiketAnipayRequest.setMethod(ProcodeAnipay.TIKET_ADD_ORDER);
        tiketAnipayRequest.setProcessingCode("666");
        tiketAnipayRequest.setToken(PrefManager.grabString("token_hotel"));
        tiketAnipayRequest.setBookUri(bookUri);
        Log.d("requestaddorder", new Gson().toJson(tiketAnipayRequest));
        RequestTrx requestTrx = ReqUtils.requestTrx(tiketAnipayRequest, ProcodeAnipay.TIKET_ADD_ORDER, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx trx) {
                // On 00 the data is decoded twice with the same code and key: a
                // TiketAnipayResponse for the View, and a plain Object used only for the log line.
                if (trx.getStatus().equals("00")) {
                    TiketAnipayResponse response = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_ADD_ORDER, PrefManager.grabString("scretkey"), TiketAnipayResponse.class);
                    Object response1 = ReqUtils.responseTrx(trx.getData(), ProcodeAnipay.TIKET_ADD_ORDER, PrefManager.grabString("scretkey"), Object.class);
                    Log.d("addorederhotel", new Gson().toJson(response1));
                    view.onSuccess(response);
                } else if (trx.getStatus().equals("07") || trx.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                } else {
                    // Other statuses pass the server description to the View; hiding progress is
                    // left to onFinish.
                    view.onErrorMsg(trx.getDescription());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onErrorMsg(msg);
                view.onHideProgress();
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }
        });
    }

    /**
     * Sends a DeleteOrderRequest carrying the order detail id and the stored hotel token. Unlike
     * addOrderHotel, it sets no processing code.
     */
    public void deleteOrder(String orderDetailId) {
        view.onShowProgress();
        DeleteOrderRequest deleteOrderRequest = new DeleteOrderRequest();
        deleteOrderRequest.setMethod(ProcodeAnipay.DELETE_ORDER);
        deleteOrderRequest.setOrderDetailId(orderDetailId);
        deleteOrderRequest.setToken(PrefManager.grabString("token_hotel"));
        Log.d("requestdelete", new Gson().toJson(deleteOrderRequest));
        RequestTrx requestTrx = ReqUtils.requestTrx(deleteOrderRequest, ProcodeAnipay.DELETE_ORDER, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // Logs the whole wrapped reply before any status check.
                Log.d("deleteorder", new Gson().toJson(responseTrx));
                // only status 00 counts as deleted
                if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                    view.onHideProgress();
                    view.onSessionExpired();
                } else if (responseTrx.getStatus().equals("00")) {
                    Log.d("deleteorder", responseTrx.getStatus());
                    // Neither this branch nor the empty onFinish hides progress.
                    view.onDeleteOrder();
                } else {
                    // This branch hides progress itself, because onFinish below does nothing.
                    view.onHideProgress();
                    view.onErrorMsg(responseTrx.getDescription());
                }

            }

            @Override
            public void onFailure(String msg) {
                view.onErrorMsg(msg);
                view.onHideProgress();
            }

            // Empty, so each branch of onSuccess and onFailure decides on its own whether to hide
            // progress.
            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Adds one callback per operation to the progress, error and session callbacks that BaseView
     * supplies.
     */
    public interface View extends BaseView {
        void onSuccess(TiketAnipayResponse response);
        void onDeleteOrder();

    }
}
