/*
 * Fetches the trains running between two stations over a date range and hands the parsed reply to
 * the view. cariKereta shows progress, builds a JSON body from the CariKeretaBean and subscribes
 * through BaseInteractor, whose CompositeSubscription getSubcription exposes to the caller. The
 * RequestCallBack parses the reply into DaftarKeretaResponsePojo and routes it by status. A view
 * must be set before cariKereta runs, since every callback calls it.
 */
package com.bradetro.tiketmodule.presenter.kereta;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.bradetro.tiketmodule.feature.object.kereta.CariKeretaBean;
import com.bradetro.tiketmodule.pojos.kereta.daftar_kereta.response.DaftarKeretaResponsePojo;

import rx.subscriptions.CompositeSubscription;

public class CariKeretaPresenter implements Presenter<CariKeretaPresenter.View> {

    private BaseInteractor interactor;
    private View view;

    public CariKeretaPresenter(View view) {
        this.setView(view);
        this.interactor = new BaseInteractor();
    }

    @Override
    public CompositeSubscription getSubcription() {
        return this.interactor.getCompositeSubscription();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    public void cariKereta(CariKeretaBean request) {
        this.view.onShowProgress();
        JsonObject body = new JsonObject();

        // method and processing_code are fixed for this request; the other fields come straight
        // from the bean unchecked, and Gson writes a null String as JSON null.
        body.addProperty("method", "1002");
        body.addProperty("processing_code", "667");
        body.addProperty("depart", request.getDepartCode());
        body.addProperty("arrival", request.getArrivalCode());
        body.addProperty("startdate", request.getStartDate());
        body.addProperty("enddate", request.getEndDate());
        body.addProperty("trnType", request.getTrnType());

        this.interactor.onSubscribe(
                this.interactor.getTiketService().tiketRequestApi(body),
                new RequestCallBack<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        DaftarKeretaResponsePojo daftarKereta = new Gson().fromJson(response, DaftarKeretaResponsePojo.class);
                        // Status "00" is the only success, and progress is hidden only on this
                        // branch; onEmpty and onErrorMsg leave it showing because onFinish does
                        // nothing.
                        if (daftarKereta.getStatus().equals("00")) {
                            view.onSuccess(daftarKereta);
                            view.onHideProgress();
                        } else {
                            view.onEmpty(daftarKereta.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        view.onErrorMsg(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public interface View extends BaseView {
        void onSuccess(DaftarKeretaResponsePojo response);

        void onEmpty(String msg);
    }
}
