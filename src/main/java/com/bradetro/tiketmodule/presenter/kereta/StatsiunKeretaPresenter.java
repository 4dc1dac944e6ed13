/*
 * Fetches the full station list with a request that carries only the method and processing code,
 * and passes the parsed StasiunResponsePojo to the view. searchCode shows progress, logs the body
 * and subscribes through BaseInteractor, whose CompositeSubscription getSubcription exposes. The
 * callback then routes the reply by status.
 */
package com.bradetro.tiketmodule.presenter.kereta;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.bradetro.tiketmodule.pojos.kereta.stasiun.response.StasiunResponsePojo;

import rx.subscriptions.CompositeSubscription;

public class StatsiunKeretaPresenter implements Presenter<StatsiunKeretaPresenter.View> {

    private BaseInteractor interactor;
    private View view;

    public StatsiunKeretaPresenter(View view) {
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

    /**
     * Progress is hidden on a "00" reply only, so the message of onEmpty or onErrorMsg stays on
     * screen. A status other than "00" sends the server description to onEmpty.
     */
    public void searchCode() {
        this.view.onShowProgress();
        JsonObject body = new JsonObject();
        body.addProperty("method", "1014");
        body.addProperty("processing_code", "667");
        // The body holds no user input, so the log shows only the two fixed fields.
        Log.d("requestCariStasiun", new Gson().toJson(body));
        this.interactor.onSubscribe(
            this.interactor.getTiketService().tiketRequestApi(body),
            new RequestCallBack<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    StasiunResponsePojo stasiunResponsePojo = new Gson().fromJson(response, StasiunResponsePojo.class);
                    if (stasiunResponsePojo.getStatus().equals("00")) {
                        // Progress is hidden before onSuccess runs, so it is already gone when the
                        // view handles the list.
                        view.onHideProgress();
                        view.onSuccess(stasiunResponsePojo);
                    } else {
                        view.onEmpty(stasiunResponsePojo.getDescription());
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    // A failed call reaches onErrorMsg, and nothing in this callback hides
                    // progress afterwards.
                    view.onErrorMsg(errMsg);
                }

                @Override
                public void onFinish() {

                }
            });
    }

    /**
     * onEmpty carries the server's description for a status other than "00", while failures of the
     * call itself go to onErrorMsg from BaseView.
     */
    public interface View extends BaseView {
        void onSuccess(StasiunResponsePojo response);

        void onEmpty(String msg);
    }
}
