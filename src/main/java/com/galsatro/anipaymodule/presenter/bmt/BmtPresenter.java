/*
 * Fetches a paged, searchable list of admin BMT data for a View, using a request method code
 * chosen by the caller. generateDataList fills a BmtListRequest and wraps it with
 * ReqUtils.requestTrx, using that method code and the secret key from AppReflection. It then sends
 * the request through the interactor. The reply is decoded into an AdminBmtResponse with the same
 * method code and key.
 */
package com.galsatro.anipaymodule.presenter.bmt;

import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.bmtadmin.request.BmtListRequest;
import com.galsatro.anipaymodule.pojos.anipay.bmtadmin.response.AdminBmtResponse;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class BmtPresenter implements Presenter<BmtPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    public interface View extends BaseView {
        void onFinish();
        void onMsgOnly(String msg);
        void onSuccess(AdminBmtResponse responsePojo);
    }

    public BmtPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        return interactor.getCompositeSubscription();
    }

    /**
     * methode must be non-null, because it is compared with equals before anything else. It is
     * final because the callback reuses it to decode the response.
     */
    public void generateDataList(final String methode, String noregAdminBmt, String limit, String offset, String search){
        view.onShowProgress();
        BmtListRequest requestObject = new BmtListRequest();
        // For GET_DAFTAR_BMT the admin registration number is left unset; every other method code
        // sends noregAdminBmt.
        if (!methode.equals(ProcodeAnipay.GET_DAFTAR_BMT)){
            requestObject.setNoregAdminBmt(noregAdminBmt);
        }
        requestObject.setMethod(methode);
        // String concatenation turns a null limit or offset into the text null rather than
        // throwing.
        requestObject.setLimit(""+limit);
        requestObject.setOffset(""+offset);
        requestObject.setSearch(search);

        RequestTrx trx = ReqUtils.requestTrx(requestObject, methode, AppReflection.getSecretKey());
        // The service is obtained with an empty argument instead of the session id that the other
        // presenters read from preferences.
        interactor.onSubscribe(interactor.getServiceAnipay("").transactionAnipayRequest(trx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onSuccess(ResponseTrx responseTrx) {
                // On status 00 or R00 the payload is decoded, passed to onSuccess, and progress is
                // hidden. Other statuses go to onMsgOnly, and transport failures go to onErrorMsg.
                if (responseTrx.getStatus().equals("00") || responseTrx.getStatus().equals("R00")) {
                    AdminBmtResponse data = ReqUtils.responseTrx(responseTrx.getData(), methode, AppReflection.getSecretKey(), AdminBmtResponse.class);
                    view.onSuccess(data);
                    view.onHideProgress();
                }else {
                    view.onMsgOnly(responseTrx.getDescription());
                }
            }

            @Override
            public void onFailure(String cause) {
                view.onErrorMsg(cause);
            }

            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }
}
