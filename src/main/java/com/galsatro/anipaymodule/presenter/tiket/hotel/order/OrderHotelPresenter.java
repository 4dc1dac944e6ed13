/*
 * Holds a view and a BaseInteractor and exposes the interactor's CompositeSubscription, but sends
 * no requests itself. Its View declares only a callback that receives a successful hotel order
 * response.
 */
package com.galsatro.anipaymodule.presenter.tiket.hotel.order;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import rx.subscriptions.CompositeSubscription;

public class OrderHotelPresenter implements Presenter<OrderHotelPresenter.View> {

    private View view;
    private BaseInteractor interactor;

    public OrderHotelPresenter(View view) {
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

    public interface View extends BaseView {

        void onOrderHotelSuccess(TiketAnipayResponse response);
    }

}
