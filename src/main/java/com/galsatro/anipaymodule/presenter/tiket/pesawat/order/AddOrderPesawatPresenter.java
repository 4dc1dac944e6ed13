/*
 * Builds and sends a flight add-order request: addOrderPesawat turns a list of cart entries into a
 * JSON body, wraps it with ReqUtils.requestTrx using values from PrefManager, and subscribes
 * through the BaseInteractor. getSubcription exposes that interactor's CompositeSubscription so
 * the caller can manage the request's subscription. The callback decodes the payload into
 * AddOrderPesawatResponse on a success status, sends session statuses to onSessionExpired and
 * shows the description for anything else.
 */
package com.galsatro.anipaymodule.presenter.tiket.pesawat.order;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.CartDetailBean;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AddOrderPesawatPresenter implements Presenter<AddOrderPesawatPresenter.View> {

    /**
     * Read again when the asynchronous callback fires, so whichever view setView stored last
     * receives the result.
     */
    private View view;

    /**
     * Created once per presenter, so every request from this instance is added to the same
     * CompositeSubscription.
     */
    private BaseInteractor interactor;

    public AddOrderPesawatPresenter(View view) {
        this.setView(view);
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
     * add order pesawat anipay
     */
    public void addOrderPesawat(List<CartDetailBean> cartDetailBeans, String currency, int departurePrice) {
        // The progress shown here is hidden by onFailure or onFinish, so onSuccess does not hide
        // it itself.
        view.onShowProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("method", ProcodeAnipay.TIKET_ADD_ORDER);
        jsonObject.addProperty("processing_code", "668");
        JsonArray jsonArray = new JsonArray();
        // Each cart entry becomes one object with flightId and a nested supplierId, in list order;
        // an empty list sends an empty cartDetails array, and each entry needs a non-null
        // getSupplierRequest.
        for (CartDetailBean cartDetailBean : cartDetailBeans) {
            JsonObject jo = new JsonObject();
            jo.addProperty("flightId", cartDetailBean.getFlightId());
            JsonObject jo_supplier = new JsonObject();
            jo_supplier.addProperty("supplierId", cartDetailBean.getSupplierRequest().getSupplierId());
            jo.add("supplierRequest", jo_supplier);
            jsonArray.add(jo);
        }
        jsonObject.add("cartDetails", jsonArray);
        jsonObject.addProperty("currency", currency);
        jsonObject.addProperty("departurePrice", departurePrice);
        // The same "token_pesawat" preference is read by CheckoutPesawatPresenter, tying these
        // calls to one stored flight token.
        jsonObject.addProperty("token", PrefManager.grabString("token_pesawat"));
        RequestTrx val = ReqUtils.requestTrx(jsonObject, ProcodeAnipay.TIKET_ADD_ORDER, PrefManager.grabString("scretkey"));
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(val), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String error) {
                view.onHideProgress();
                view.onErrorMsg(error);
            }

            @Override
            public void onFinish() {
                view.onHideProgress();
            }

            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                Log.d("responsebody", new Gson().toJson(responseTrx));
                // Both "00" and "R00" take the success branch; for example "R00" is decoded and
                // passed to onSuccess just as "00" is.
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")) {
                    // The payload is decoded to a generic JsonObject first so it can be logged,
                    // then Gson maps it to the typed response.
                    JsonObject val = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TIKET_ADD_ORDER, PrefManager.grabString("scretkey"), JsonObject.class);
                    Timber.tag("responseAddorder").d( new Gson().toJson(val));
                    AddOrderPesawatResponse addOrderPesawatResponse = new Gson().fromJson(val, AddOrderPesawatResponse.class);
                    view.onSuccess(addOrderPesawatResponse);
                } else if (responseTrx.getStatus().equals("07") || responseTrx.getStatus().equals("09")) {
                    view.onSessionExpired();
                } else {
                    view.onErrorMsg(responseTrx.getDescription());
                }
            }
        });
    }

    public interface View extends BaseView {
        void onSuccess(AddOrderPesawatResponse addOrderPesawatResponse);
    }
}
