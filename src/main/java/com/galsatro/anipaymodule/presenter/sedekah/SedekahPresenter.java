/*
 * Sends a SEDEKAH transaction for the stored user and reports the parsed result to a View.
 * sedekahRequest builds a JSON body with the amount and a new trace number. It wraps the body with
 * ReqUtils.requestTrx under the SEDEKAH procode and the stored "scretkey", then posts it through
 * the interactor's Anipay service opened with the stored "sessionid". A "00" or "R00" reply is
 * unwrapped to JSON, mapped to SedekahResponse and passed to View.onSuccess; other statuses go to
 * session-expired or error callbacks.
 */
package com.galsatro.anipaymodule.presenter.sedekah;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.sedekah.SedekahResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class SedekahPresenter implements Presenter<SedekahPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    public SedekahPresenter(View view) {
        setView(view);
        this.interactor = new BaseInteractor();
    }
    @Override
    public void setView(View view) {
    this.view = view;
    }

    /**
     * Exposes the interactor's CompositeSubscription so the owning screen can manage the
     * subscriptions held there.
     */
    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    /**
     * The amount is sent as the caller's string with no parsing or checking here; for example,
     * "50000" goes out as "50000" in the "amount" field.
     */
    public void sedekahRequest(String amount,String key){
      view.onShowProgress();

      JsonObject body = new JsonObject();

      body.addProperty("method", ProcodeAnipay.SEDEKAH);
      body.addProperty("reg_no", PrefManager.grabString("username"));
      body.addProperty("amount", amount);
      body.addProperty("traceNo", TraceNoUtils.getTraceNo());

      Log.d("requestSedekah",new Gson().toJson(body));

      RequestTrx reqTrx = ReqUtils.requestTrx(body, ProcodeAnipay.SEDEKAH, PrefManager.grabString("scretkey"));

      interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                        .transactionAnipayRequest(reqTrx),
              new RequestCallBack<ResponseTrx>() {

                  @Override
                  public void onFailure(String errorMsg) {
                      view.onHideProgress();
                      view.onErrorMsg(errorMsg);
                  }

                  @Override
                  public void onSuccess(ResponseTrx reqTrx) {
                      if (reqTrx.getStatus().equals("00") || reqTrx.getStatus().equals("R00")) {

                          // The reply is unwrapped with the same SEDEKAH procode and key that
                          // wrapped the request, read as a JsonObject, then mapped by Gson into
                          // SedekahResponse.
                          JsonObject data = ReqUtils.responseTrx(reqTrx.getData(), ProcodeAnipay.SEDEKAH, PrefManager.grabString("scretkey"), JsonObject.class);
                          Log.d("responseee",new Gson().toJson(data));
                          SedekahResponse listResponse = new Gson().fromJson(data, SedekahResponse.class);

                          view.onSuccess(listResponse);
                      }else {
                          // Status "07" or "09" ends the session; any other non-success status
                          // shows the server's description.
                          if (reqTrx.getStatus().equals("07") || reqTrx.getStatus().equals("09")) {
                              view.onSessionExpired();
                          } else {
                              view.onErrorMsg(reqTrx.getDescription());
                          }
                      }

                  }

                  // Hides progress for every outcome that reaches onFinish; onFailure also hides
                  // it directly.
                  @Override
                  public void onFinish() {
                      view.onHideProgress();
                  }
              });

    }


    /**
     * Declares only the success callback; progress, error and session callbacks come from
     * BaseView.
     */
    public interface View extends BaseView{
        void onSuccess(SedekahResponse sedekahResponse);
    }


}
