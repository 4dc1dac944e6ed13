/*
 * Fetches the airport code list for the flight search screen and passes it to the view. searchCode
 * builds a JSON body and has ReqUtils wrap it with the method code and the stored "scretkey"
 * preference. It sends the result through the BaseInteractor's service under the saved session id.
 * A reply with status "00" or "R00" is unwrapped with the same code and key into a
 * CariCodeResponse. Status "07" or "09" ends the session, and any other status shows the server's
 * description.
 */
package com.galsatro.anipaymodule.presenter.tiket.pesawat.pencarian;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response.CariCodeResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PencarianPesawatPresenter implements Presenter<PencarianPesawatPresenter.View> {

    /**
     * Created once in the constructor; it runs the network call and owns the subscription returned
     * by getSubcription.
     */
    private BaseInteractor interactor;
    private View view;

    public PencarianPesawatPresenter(View view){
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
     * The "token_pesawat", "scretkey" and "sessionid" preferences are all read here, so they
     * should be stored before this is called.
     */
    public void searchCode() {
        view.onShowLoading();
        JsonObject object = new JsonObject();
        object.addProperty("method", ProcodeAnipay.TIKET_SEARCH_CODE);
        object.addProperty("processing_code", "668");
        object.addProperty("file", "airport");
        object.addProperty("token", PrefManager.grabString("token_pesawat"));

        Log.d("serachBandara", new Gson().toJson(object));

        RequestTrx requestBody = ReqUtils.requestTrx(object, ProcodeAnipay.TIKET_SEARCH_CODE, PrefManager.grabString("scretkey"));

        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).tiketAnipayRequest(requestBody), new RequestCallBack<ResponseTrx>() {
                    @Override
                    public void onSuccess(ResponseTrx responseTrx) {
                        // "00"/"R00" count as success and "07"/"09" as an expired session. For
                        // example, "09" hides the loader and calls onSessionExpired, while any
                        // other code goes to onMsgOnly.
                        if (!responseTrx.getStatus().equals("00") && !responseTrx.getStatus().equals("R00")) {
                            if (!responseTrx.getStatus().equals("07") && !responseTrx.getStatus().equals("09"))
                                view.onMsgOnly(responseTrx.getDescription());
                            else {
                                view.onHideLoading();
                                view.onSessionExpired();
                            }
                        }else {
                            // Unwrapping uses the same TIKET_SEARCH_CODE and key as the request,
                            // so the two must match.
                            JsonObject res = ReqUtils.responseTrx(responseTrx.getData(), ProcodeAnipay.TIKET_SEARCH_CODE, PrefManager.grabString("scretkey"), JsonObject.class);
                            Timber.tag("responsepesawat").d(new Gson().toJson(res));

                            // Gson maps the decoded JsonObject onto CariCodeResponse; fields
                            // missing from the reply keep their default values.
                            CariCodeResponse cariPenerbanganAnipayResponse = new Gson().fromJson(res, CariCodeResponse.class);
                            view.onSuccess(cariPenerbanganAnipayResponse);
                            view.onHideLoading();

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

    public interface View extends BaseView{
        void onSuccess(CariCodeResponse cariCodeResponse);
        void onShowLoading();
        void onHideLoading();
        void onMsgOnly(String msg);
    }
}
