/*
 * Presenter for the flight-ticket order flow: it fetches a ticket token, a captcha, adds and
 * places flight orders, and drives the checkout page and checkout login. Every public request
 * method follows the same path. It builds a method-specific payload, seals it with
 * ReqUtils.requestTrx under the "scretkey" preference, and sends it through a service obtained
 * from the interactor with the "sessionid" preference. It then routes the returned status to View
 * callbacks. Except for requestTokenTiket and the no-argument requestOrderPesawat, each payload
 * reads the token from the "token_pesawat" preference, which this presenter never writes, so the
 * host must store the token delivered by onTokenSuccess there first.
 */
package com.galsatro.anipaymodule.presenter.tiket.pesawat.order;

import android.util.Log;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.PenumpangInfoAnipayBean;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.request.CheckOutLoginRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.request.CheckoutPageRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response.CheckoutPageResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.request.AddOrderPesawatRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponseOld;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.captcha.request.LionCaptchaRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.captcha.response.LionCaptchaResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.order.response.OrderPesawatResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds only the view and interactor, so every request method is independent. Their order comes
 * from how the view chains calls from one callback to the next.
 */
public class OrderPenerbanganPresenter implements Presenter<OrderPenerbanganPresenter.View>
{

    /**
     * Callbacks the presenter uses to hand decoded responses back. Progress, error and
     * session-expiry hooks come from BaseView.
     */
    public interface View extends BaseView
    {
        /**
         * Receives the decoded result of either requestOrderPesawat overload.
         */
        void onOrderPesawat(OrderPesawatResponse object);

        /**
         * Receives the decoded add-order result when the status is "00" or "R00".
         */
        void onAddOrderPesawat(AddOrderPesawatResponseOld object);

        /**
         * Receives the decoded checkout-login result; it is called only for status "00".
         */
        void onCheckOutLoginSuccess(CheckOutLoginResponse object);

        /**
         * Receives the decoded checkout-page result; it is called only for status "00".
         */
        void onPageRequestSuccess(CheckoutPageResponse object);

        /**
         * Receives the captcha result. Progress is still showing when this runs, so the view must
         * hide it or start the next request.
         */
        void onLionChaptchaSuccess(LionCaptchaResponse object);

        /**
         * Receives only the token string taken from the token response, not the whole response
         * object.
         */
        void onTokenSuccess(String token);

        /**
         * Called when add-order returns status "01". Progress is left showing, so the view must
         * continue or hide it.
         */
        void onNextOrder();
    }

    /**
     * Set in the constructor and replaceable through setView. Callbacks read this field when they
     * fire, so they reach whichever view is current at that moment.
     */
    private View view;
    /**
     * Created once per presenter. Its composite subscription collects every request started here,
     * which is what getSubcription exposes for cancelling them.
     */
    private BaseInteractor interactor;

    /**
     * The view is stored before the interactor is created, but no request starts until a public
     * method is called.
     */
    public OrderPenerbanganPresenter(View view)
    {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public void setView(View view)
    {
        this.view = view;
    }

    /**
     * Sends the captcha request. It shows progress up front and hides it only on failure, session
     * expiry or an error status, never on success.
     */
    public void lionChaptcha()
    {
        view.onShowProgress();

        LionCaptchaRequest object = new LionCaptchaRequest();
        object.setMethod(ProcodeAnipay.TIKET_LION_CAPTCHA);
        // The captcha is tied to the token saved under "token_pesawat", so requestTokenTiket's
        // result must be stored before this call.
        object.setToken(PrefManager.grabString("token_pesawat"));

        // The same method code is passed to both requestTrx and the later responseTrx, and the
        // same "scretkey" value is used for both, so the response can be decoded with the settings
        // used for the request.
        RequestTrx requestTrx = ReqUtils.requestTrx(object,
                ProcodeAnipay.TIKET_LION_CAPTCHA,
                PrefManager.grabString("scretkey"));

        // The service is built per request from the current "sessionid" preference, so a session
        // saved after construction is still picked up.
        interactor.onSubscribe
                (
                        interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                                .tiketAnipayRequest(requestTrx),
                        new RequestCallBack<ResponseTrx>()
                        {
                            // Transport failure: progress is hidden and the failure message goes
                            // to the view as an error.
                            @Override
                            public void onFailure(String message)
                            {
                                view.onHideProgress();
                                view.onErrorMsg(message);
                            }

                            // Empty here, so the branches in onSuccess and onFailure decide
                            // whether progress is hidden.
                            @Override
                            public void onFinish()
                            {

                            }

                            @Override
                            public void onSuccess(ResponseTrx object)
                            {
                                // "00" and "R00" both count as success; "07" and "09" are handled
                                // as session expiry; every other status shows the server's
                                // description as an error.
                                if (object.getStatus().equals("00") || object.getStatus().equals("R00"))
                                {
                                    LionCaptchaResponse response = ReqUtils.responseTrx(object.getData(),
                                            ProcodeAnipay.TIKET_LION_CAPTCHA,
                                            PrefManager.grabString("scretkey"),
                                            LionCaptchaResponse.class);
                                    // Logs the decoded captcha response as JSON before handing it
                                    // to the view.
                                    Log.d("lionchapcha1", new Gson().toJson(response));
                                    view.onLionChaptchaSuccess(response);
                                }
                                else if (object.getStatus().equals("07") || object.getStatus().equals("09"))
                                {
                                    view.onHideProgress();
                                    view.onSessionExpired();
                                }
                                else
                                {
                                    view.onHideProgress();
                                    view.onErrorMsg(object.getDescription());
                                }
                            }
                        }
                );

    }

    /**
     * Builds an add-order request from counts, flight ids, captcha values, contact details and a
     * passenger list, then sends it. It does not show progress itself, yet every branch except
     * success and status "01" hides it, so the caller is expected to have shown progress already.
     */
    public void addOrderPesawat(String adult, String child, String infan, String flightId,
                                String retFlightId, String lionCaptcha, String lionsessionid,
                                String conFirstName, String conLastName, String conEmail, String conPhone,
                                String conOtherPhone, String conSalutation, List<PenumpangInfoAnipayBean> penumpang)
    {
        JsonObject object = new JsonObject();
        object.addProperty("method", ProcodeAnipay.TIKET_ADD_ORDER);
        object.addProperty("processing_code", 668);
        object.addProperty("currency", "");

        // Only this typed object is sent. The processing code here is the string "668", and the
        // token again comes from "token_pesawat".
        AddOrderPesawatRequest o = new AddOrderPesawatRequest();
        o.setProcessingCode("668");
        o.setMethod(ProcodeAnipay.TIKET_ADD_ORDER);
        o.setToken(PrefManager.grabString("token_pesawat"));
        // Concatenating with "" turns a null argument into the text "null", not into a missing
        // field; other values pass through unchanged.
        o.setAdult("" + adult);
        o.setChild("" + child);
        o.setInfant("" + infan);
        o.setFlightId(flightId);
        o.setRetFlightId(retFlightId);
        o.setLioncaptcha(lionCaptcha);
        o.setLionsessionid(lionsessionid);
        o.setConFirstName(conFirstName);
        o.setConLastName(conLastName);
        o.setConEmailAddress(conEmail);
        o.setConPhone(conPhone);
        o.setConOtherPhone(conOtherPhone);
        // All three passenger lists start empty, so the request always carries all three arrays,
        // even when no passenger of a type is present.
        o.setNameAdult(new ArrayList<AddOrderPesawatRequest.NameAdult>());
        o.setNameChild(new ArrayList<AddOrderPesawatRequest.NameChild>());
        o.setNameInfant(new ArrayList<AddOrderPesawatRequest.NameInfant>());
        o.setConSalutation(conSalutation);

        // Each passenger is sorted by getTipe(): 1 is an adult, 2 is an infant and 3 is a child. A
        // passenger with any other tipe is not sent.
        for (PenumpangInfoAnipayBean bean : penumpang)
        {
            if (bean.getTipe() == 1)
            {
                // NameAdult is an inner class, so it needs an enclosing AddOrderPesawatRequest
                // instance. A throwaway outer object provides it, and the entry is still added to
                // o's list.
                AddOrderPesawatRequest ro = new AddOrderPesawatRequest();
                AddOrderPesawatRequest.NameAdult ad = ro.new NameAdult();

                ad.setBirthdate(bean.getTglLahir());
                ad.setFirstname(bean.getNamaLengkap());
                ad.setLastname(bean.getNamaBelakang());

                // Adults carry identity and passport fields. Birthdate is set twice with the same
                // value, so the second call changes nothing.
                ad.setIdcard(bean.getNoIdentitas());
                ad.setTitle(bean.getTitel());
                ad.setPassportnationality(bean.getKewarganegaraan());
                ad.setPassportExpiryDate(bean.getTglBelakuPaspor());
                ad.setPassportno(bean.getNomorPaspor());
                ad.setPassportissuing(bean.getPasporKodeNegara());
                ad.setBirthdate(bean.getTglLahir());
                o.getNameAdult().add(ad);

            }
            else if (bean.getTipe() == 2)
            {
                AddOrderPesawatRequest ro = new AddOrderPesawatRequest();
                // Infants are created the same way, with an empty idcard and parent and without
                // passport number or expiry fields.
                AddOrderPesawatRequest.NameInfant inf = ro.new NameInfant();

                inf.setBirthdate(bean.getTglLahir());
                inf.setFirstname(bean.getNamaLengkap());
                inf.setIdcard("");
                inf.setLastname(bean.getNamaBelakang());
                inf.setParent("");

                inf.setPassportnationality(bean.getKewarganegaraan());
                inf.setTitle(bean.getTitel());

                o.getNameInfant().add(inf);
            }
            else if (bean.getTipe() == 3)
            {
                AddOrderPesawatRequest ro = new AddOrderPesawatRequest();
                // Children get an empty idcard and an empty last name, whatever getNamaBelakang()
                // holds, and no passport number or expiry.
                AddOrderPesawatRequest.NameChild chi = ro.new NameChild();

                chi.setBirthdate(bean.getTglLahir());
                chi.setFirstname(bean.getNamaLengkap());
                chi.setIdcard("");
                chi.setLastname("");
                chi.setPassportnationality(bean.getKewarganegaraan());
                chi.setTitle(bean.getTitel());

                o.getNameChild().add(chi);
            }
        }

        // Logs the full add-order payload as JSON, including contact and passenger details, before
        // it is encrypted.
        Log.d("requestorder", new Gson().toJson(o));

        RequestTrx requestTrx = ReqUtils.requestTrx(o,
                ProcodeAnipay.TIKET_ADD_ORDER,
                PrefManager.grabString("scretkey"));
        interactor.onSubscribe
                (
                        interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                                .tiketAnipayRequest(requestTrx),
                        new RequestCallBack<ResponseTrx>()
                        {
                            @Override
                            public void onFailure(String message)
                            {
                                view.onHideProgress();
                                view.onErrorMsg(message);
                            }

                            @Override
                            public void onFinish()
                            {

                            }

                            @Override
                            public void onSuccess(ResponseTrx object)
                            {
                                // Logs the raw response wrapper before its status is checked.
                                Log.d("responsebody", new Gson().toJson(object));
                                // Success decodes data into the old add-order response type with
                                // the TIKET_ADD_ORDER code used for the request.
                                if (object.getStatus().equals("00") || object.getStatus().equals("R00"))
                                {
                                    AddOrderPesawatResponseOld response =
                                            ReqUtils.responseTrx(object.getData(),
                                                    ProcodeAnipay.TIKET_ADD_ORDER,
                                                    PrefManager.grabString("scretkey"),
                                                    AddOrderPesawatResponseOld.class);
                                    view.onAddOrderPesawat(response);
                                }
                                else if (object.getStatus().equals("01"))
                                {
                                    // Status "01" does not decode data. It only signals the view
                                    // through onNextOrder and leaves progress as it is.
                                    view.onNextOrder();
                                }
                                else if (object.getStatus().equals("07") || object.getStatus().equals("09"))
                                {
                                    // Unlike the captcha callback, this one reports expiry before
                                    // hiding progress; both calls always run, in this order.
                                    view.onSessionExpired();
                                    view.onHideProgress();
                                }
                                else
                                {
                                    view.onErrorMsg(object.getDescription());
                                    view.onHideProgress();
                                }
                            }
                        }
                );
    }

    /**
     * Places the order from a loose JsonObject, not a typed request. The passenger list parameter
     * holds all passengers, not just adults, and each is sorted into a separate array.
     */
    public void requestOrderPesawat(List<PenumpangInfoAnipayBean> nameAdult,
                                    boolean insuransi,
                                    String conFirstName,
                                    String conLastName,
                                    String conEmail,
                                    String conPhone,
                                    String conDob,
                                    String conSalutation,
                                    String conAreaPhone,
                                    String cartId,
                                    String adult,
                                    String child,
                                    String infan
    )
    {
        // The processing code is added here as the string "668", whereas the typed add-order
        // request sets the same text through a setter.
        JsonObject object = new JsonObject();
        object.addProperty("method", ProcodeAnipay.TIKET_ORDER);
        object.addProperty("processing_code", "668");
        object.addProperty("adult", adult);
        object.addProperty("child", child);
        object.addProperty("infant", infan);
        object.addProperty("cartId", cartId);
        object.addProperty("conAreaPhone", conAreaPhone);
        object.addProperty("conPhone", conPhone);
        // conDob is always sent as an empty string; the conDob argument is not used.
        object.addProperty("conDob", "");
        object.addProperty("conEmailAddress", conEmail);
        object.addProperty("conSalutation", conSalutation);
        object.addProperty("conFirstName", conFirstName);
        object.addProperty("conLastName", conLastName);
        // Sent as a JSON boolean, not as a string like the other fields.
        object.addProperty("insuranceAvailable", insuransi);
        object.addProperty("token", PrefManager.grabString("token_pesawat"));

        JsonArray array_adult = new JsonArray();
        JsonArray array_child = new JsonArray();
        JsonArray array_infant = new JsonArray();

        // getTipe() 1 goes to nameAdult, 3 (child) to nameChild and 2 (infant) to nameInfant, as
        // the order screen numbers them. Other values are dropped.
        for (PenumpangInfoAnipayBean bean : nameAdult)
        {
            if (bean.getTipe() == 1)
            {
                // Adults, children and infants get the same ten keys, including per-leg baggage.
                // Both passport date keys are filled from getTglBelakuPaspor().
                JsonObject adt = new JsonObject();
                adt.addProperty("birthdate", bean.getTglLahir());
                adt.addProperty("firstname", bean.getNamaLengkap());
                adt.addProperty("lastname", bean.getNamaBelakang());
                adt.addProperty("passportissuing", bean.getPasporKodeNegara());
                adt.addProperty("passportissueddate", bean.getTglBelakuPaspor());
                adt.addProperty("passportExpiryDate", bean.getTglBelakuPaspor());
                adt.addProperty("passportno", bean.getNomorPaspor());
                adt.addProperty("title", bean.getTitel());
                adt.addProperty("departureBaggage", bean.getDepartureBagasi());
                adt.addProperty("returnBaggage", bean.getReturnBagasi());
                array_adult.add(adt);
            }
            else if (bean.getTipe() == 3)
            {
                JsonObject chd = new JsonObject();
                chd.addProperty("birthdate", bean.getTglLahir());
                chd.addProperty("firstname", bean.getNamaLengkap());
                chd.addProperty("lastname", bean.getNamaBelakang());
                chd.addProperty("passportissuing", bean.getPasporKodeNegara());
                chd.addProperty("passportissueddate", bean.getTglBelakuPaspor());
                chd.addProperty("passportExpiryDate", bean.getTglBelakuPaspor());
                chd.addProperty("passportno", bean.getNomorPaspor());
                chd.addProperty("title", bean.getTitel());
                chd.addProperty("departureBaggage", bean.getDepartureBagasi());
                chd.addProperty("returnBaggage", bean.getReturnBagasi());
                array_child.add(chd);
            }
            else if (bean.getTipe() == 2)
            {

                JsonObject inf = new JsonObject();
                inf.addProperty("birthdate", bean.getTglLahir());
                inf.addProperty("firstname", bean.getNamaLengkap());
                inf.addProperty("lastname", bean.getNamaBelakang());
                inf.addProperty("title", bean.getTitel());
                inf.addProperty("departureBaggage", bean.getDepartureBagasi());
                inf.addProperty("returnBaggage", bean.getReturnBagasi());
                inf.addProperty("passportissuing", bean.getPasporKodeNegara());
                inf.addProperty("passportissueddate", bean.getTglBelakuPaspor());
                inf.addProperty("passportExpiryDate", bean.getTglBelakuPaspor());
                inf.addProperty("passportno", bean.getNomorPaspor());

                array_infant.add(inf);
            }
        }

        // The arrays are attached after the loop, so a list with no passenger of a type still
        // sends an empty array under that key.
        object.add("nameAdult", array_adult);
        object.add("nameChild", array_child);
        object.add("nameInfant", array_infant);

        // Passing the JsonObject works because requestTrx takes it in place of a typed request. It
        // is sealed under TIKET_ORDER and "scretkey".
        RequestTrx requestTrx = ReqUtils.requestTrx(object,
                ProcodeAnipay.TIKET_ORDER,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe
                (
                        interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                                .tiketAnipayRequest(requestTrx),
                        new RequestCallBack<ResponseTrx>()
                        {
                            @Override
                            public void onFailure(String message)
                            {
                                view.onHideProgress();
                                view.onErrorMsg(message);
                            }

                            @Override
                            public void onFinish()
                            {
                                // Progress is hidden in onFinish here, so the success and error
                                // branches below leave progress alone, and so does the
                                // session-expiry branch.
                                view.onHideProgress();
                            }

                            @Override
                            public void onSuccess(ResponseTrx object)
                            {
                                if (object.getStatus().equals("00") || object.getStatus().equals("R00"))
                                {
                                    // The data is decoded twice: first as a plain Object just to
                                    // log it as JSON, then as OrderPesawatResponse for the view.
                                    // Both calls use the same code and key.
                                    Object obj = ReqUtils.responseTrx(object.getData(),
                                            ProcodeAnipay.TIKET_ORDER,
                                            PrefManager.grabString("scretkey"),
                                            Object.class);
                                    Log.d("responsemyorder", new Gson().toJson(obj));

                                    OrderPesawatResponse responseTrx = ReqUtils.responseTrx(object.getData(),
                                            ProcodeAnipay.TIKET_ORDER,
                                            PrefManager.grabString("scretkey"),
                                            OrderPesawatResponse.class);
                                    view.onOrderPesawat(responseTrx);
                                }
                                else if (object.getStatus().equals("07") || object.getStatus().equals("09"))
                                {
                                    // Session expiry only notifies the view; hiding progress is
                                    // left to onFinish.
                                    view.onSessionExpired();
                                }
                                else
                                {
                                    view.onErrorMsg(object.getDescription());
                                }

                            }
                        }
                );
    }

    /**
     * This overload sends only the method and processing code, with no token, contact or passenger
     * fields. It shares the response handling and view callback with the overload above.
     */
    public void requestOrderPesawat()
    {
        JsonObject object = new JsonObject();
        object.addProperty("method", ProcodeAnipay.TIKET_ORDER);
        object.addProperty("processing_code", "668");

        // The bare payload is sealed with the same TIKET_ORDER code and "scretkey", so its
        // response decodes the same way.
        RequestTrx requestTrx = ReqUtils.requestTrx(object,
                ProcodeAnipay.TIKET_ORDER,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe
                (
                        interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                                .tiketAnipayRequest(requestTrx),
                        new RequestCallBack<ResponseTrx>()
                        {
                            @Override
                            public void onFailure(String message)
                            {
                                view.onHideProgress();
                                view.onErrorMsg(message);
                            }

                            @Override
                            public void onFinish()
                            {
                                // As in the full overload, onFinish is where progress is hidden
                                // for this request.
                                view.onHideProgress();
                            }

                            @Override
                            public void onSuccess(ResponseTrx object)
                            {
                                if (object.getStatus().equals("00") || object.getStatus().equals("R00"))
                                {
                                    // The same two-pass decode: an untyped copy for the log, then
                                    // the typed OrderPesawatResponse that reaches onOrderPesawat.
                                    Object obj = ReqUtils.responseTrx(object.getData(),
                                            ProcodeAnipay.TIKET_ORDER,
                                            PrefManager.grabString("scretkey"),
                                            Object.class);
                                    Log.d("responsemyorder", new Gson().toJson(obj));

                                    OrderPesawatResponse responseTrx = ReqUtils.responseTrx(object.getData(),
                                            ProcodeAnipay.TIKET_ORDER,
                                            PrefManager.grabString("scretkey"),
                                            OrderPesawatResponse.class);
                                    view.onOrderPesawat(responseTrx);
                                }
                                else if (object.getStatus().equals("07") || object.getStatus().equals("09"))
                                {
                                    view.onSessionExpired();
                                }
                                else
                                {
                                    view.onErrorMsg(object.getDescription());
                                }

                            }
                        }
                );
    }

    /**
     * Requests the checkout page for the given checkout value, under the token stored in
     * "token_pesawat". It does not show progress itself, and its onFinish is empty.
     */
    public void checkoutPageRequest(String checkout)
    {
        CheckoutPageRequest object = new CheckoutPageRequest();
        object.setMethod(ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ);
        object.setToken(PrefManager.grabString("token_pesawat"));
        // The argument is copied into the request unchanged, with no check for null or empty.
        object.setCheckout(checkout);

        RequestTrx requestTrx = ReqUtils.requestTrx(object,
                ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe
                (
                        interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                                .tiketAnipayRequest(requestTrx),
                        new RequestCallBack<ResponseTrx>()
                        {
                            @Override
                            public void onFailure(String message)
                            {
                                view.onHideProgress();
                                view.onErrorMsg(message);
                            }

                            @Override
                            public void onFinish()
                            {

                            }

                            @Override
                            public void onSuccess(ResponseTrx object)
                            {
                                // Only "00" counts as success here; "R00" falls through to the
                                // error branch and shows the description, unlike the captcha,
                                // token and order calls.
                                if (object.getStatus().equals("00"))
                                {
                                    CheckoutPageResponse response = ReqUtils.responseTrx(object.getData(),
                                            ProcodeAnipay.TIKET_CHECKOUT_PAGE_REQ,
                                            PrefManager.grabString("scretkey"),
                                            CheckoutPageResponse.class);
                                    view.onPageRequestSuccess(response);
                                }
                                else if (object.getStatus().equals("07") || object.getStatus().equals("09"))
                                {
                                    // Expiry and error both hide progress, but success does not.
                                    // The view must hide it after onPageRequestSuccess or move on
                                    // to the next step.
                                    view.onSessionExpired();
                                    view.onHideProgress();
                                }
                                else
                                {
                                    view.onErrorMsg(object.getDescription());
                                    view.onHideProgress();
                                }
                            }
                        }
                );
    }

    /**
     * Logs the buyer into checkout with the next checkout URI and contact details. This follows
     * the checkout page step in the flow the view drives, though nothing here enforces that order.
     */
    public void checkOutLogin(String checkoutUri,
                              String fistName,
                              String lastName,
                              String email,
                              String phone,
                              String salutation)
    {
        CheckOutLoginRequest object = new CheckOutLoginRequest();
        object.setMethod(ProcodeAnipay.TIKET_CHECKOUT_LOGIN);
        object.setToken(PrefManager.grabString("token_pesawat"));
        // The URI is passed through as given. The response of checkoutPageRequest is the natural
        // source for it, but this method does not read that response.
        object.setNextCheckoutUri(checkoutUri);
        object.setSalutation(salutation);
        object.setFirstName(fistName);
        object.setLastName(lastName);
        object.setEmailAddress(email);
        object.setPhone(phone);

        RequestTrx requestTrx = ReqUtils.requestTrx(object,
                ProcodeAnipay.TIKET_CHECKOUT_LOGIN,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe
                (
                        interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                                .tiketAnipayRequest(requestTrx),
                        new RequestCallBack<ResponseTrx>()
                        {
                            @Override
                            public void onFailure(String message)
                            {
                                view.onHideProgress();
                                view.onErrorMsg(message);
                            }

                            // Hiding is again left to onFinish, so none of the status branches
                            // below hides progress.
                            @Override
                            public void onFinish()
                            {
                                view.onHideProgress();
                            }

                            @Override
                            public void onSuccess(ResponseTrx object)
                            {
                                // As with the checkout page, only "00" is success; "R00" shows the
                                // server's description as an error.
                                if (object.getStatus().equals("00"))
                                {
                                    CheckOutLoginResponse response = ReqUtils.responseTrx(object.getData(),
                                            ProcodeAnipay.TIKET_CHECKOUT_LOGIN,
                                            PrefManager.grabString("scretkey"),
                                            CheckOutLoginResponse.class);
                                    view.onCheckOutLoginSuccess(response);
                                }
                                else if (object.getStatus().equals("07") || object.getStatus().equals("09"))
                                {
                                    view.onSessionExpired();
                                }
                                else
                                {
                                    view.onErrorMsg(object.getDescription());
                                }
                            }
                        }
                );
    }

    /**
     * Fetches a fresh ticket token. It is the only request here that neither reads nor sends
     * "token_pesawat", which is why it can come first in the flow.
     */
    public void requestTokenTiket()
    {
        // Progress is shown here and stays up on success, so the next request the view starts
        // after onTokenSuccess runs under the same indicator.
        view.onShowProgress();
        RequestTiketAnipayRequest object = new RequestTiketAnipayRequest();
        object.setMethod(ProcodeAnipay.TIKET_GET_TOKEN);
        // The processing code is set but no token is set, because this request is what produces
        // the token.
        object.setProcessingCode("668");

        RequestTrx requestTrx = ReqUtils.requestTrx(object,
                ProcodeAnipay.TIKET_GET_TOKEN,
                PrefManager.grabString("scretkey"));

        interactor.onSubscribe
                (
                        interactor.getServiceAnipay(PrefManager.grabString("sessionid"))
                                .tiketAnipayRequest(requestTrx),
                        new RequestCallBack<ResponseTrx>()
                        {
                            @Override
                            public void onFailure(String message)
                            {
                                view.onHideProgress();
                                view.onErrorMsg(message);
                            }

                            @Override
                            public void onFinish()
                            {

                            }

                            @Override
                            public void onSuccess(ResponseTrx object)
                            {
                                if (object.getStatus().equals("00") || object.getStatus().equals("R00"))
                                {
                                    // The token sits one level down in the decoded response, under
                                    // getData(), and only that string is passed on.
                                    TiketAnipayResponse response = ReqUtils.responseTrx(object.getData(),
                                            ProcodeAnipay.TIKET_GET_TOKEN,
                                            PrefManager.grabString("scretkey"),
                                            TiketAnipayResponse.class);
                                    // The presenter passes the token to the view without storing
                                    // it; the view must save it under "token_pesawat" for the
                                    // captcha, add-order, order, checkout-page and checkout-login
                                    // requests.
                                    view.onTokenSuccess(response.getData().getToken());
                                }
                                else if (object.getStatus().equals("07") || object.getStatus().equals("09"))
                                {
                                    view.onHideProgress();
                                    view.onSessionExpired();
                                }
                                else
                                {
                                    view.onErrorMsg(object.getDescription());
                                    view.onHideProgress();
                                }

                            }
                        }
                );
    }


    /**
     * Returns the interactor's composite subscription so the host can unsubscribe pending
     * requests, for example when the screen is destroyed, before callbacks touch the view.
     */
    @Override
    public CompositeSubscription getSubcription()
    {
        return interactor.getCompositeSubscription();
    }

}
