/*
 * Submits a train booking. addOrderKereta puts the contact details, passenger counts, outbound and
 * return train ids and trip type into one JSON body, then splits the passenger list into an adult
 * array and an infant array by type code. Adults get their title mapped by getTitel, while infants
 * get a fixed salutation and a birth date reformatted by tglLahirFormat. The body goes through
 * BaseInteractor, and the callback parses the reply into OrderKeretaResponsePojo, passing status
 * "00" to onSuccess and any other status's description to onErrorMsg.
 */
package com.bradetro.tiketmodule.presenter.kereta;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.bradetro.tiketmodule.object.PenumpangInfoBean;
import com.bradetro.tiketmodule.pojos.kereta.order.OrderKeretaResponsePojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class OrderKeretaPresenter implements Presenter<OrderKeretaPresenter.View> {

    private BaseInteractor interactor;
    private View view;

    public OrderKeretaPresenter(View view) {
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
     * adultCount and infantCount are sent as given and are not checked against the passenger list;
     * arrivalId is sent as train_id_ret for both trip types.
     */
    public void addOrderKereta(String adultCount, String infantCount, String departID, String arrivalId,
                               List<PenumpangInfoBean> dataPenumpang, String nama, String phone, String email, boolean isPergiPulang) {
        view.onShowProgress();
        JsonObject body = new JsonObject();
        body.addProperty("method", "1004");
        body.addProperty("processing_code", "667");
        body.addProperty("adult", adultCount);
        body.addProperty("infant", infantCount);
        body.addProperty("train_id", departID);
        body.addProperty("train_id_ret", arrivalId);
        body.addProperty("conFirstName", nama);
        // The whole contact name goes into conFirstName, and conLastName is sent empty.
        body.addProperty("conLastName", "");
        body.addProperty("conEmailAddress", email);
        body.addProperty("conPhone", phone);
        body.addProperty("trnType", isPergiPulang ? "round-trip" : "one-way");

        JsonArray adultBodyList = new JsonArray();
        JsonArray bayiBodyList = new JsonArray();

        for (int i = 0; i < dataPenumpang.size(); i++) {
            PenumpangInfoBean data = dataPenumpang.get(i);
            // 1 = adult, 2 = infant
            if (data.getTipe() == 1) {
                JsonObject adultBody = new JsonObject();
                adultBody.addProperty("salutation", getTitel(data.getTitel()));
                adultBody.addProperty("nameFirst", data.getNamaLengkap());
                adultBody.addProperty("nameLast", data.getNamaBelakang());
                adultBody.addProperty("idcard", data.getNoIdentitas());
                // Only the passenger at list index 0 gets the contact phone; the index counts
                // infants too, so if an infant comes first no adult carries it. Others get a fixed
                // prefix with their index appended.
                adultBody.addProperty("nohp", i == 0 ? phone : "085777777" + i);
                // Adult birth dates are sent in whatever form the bean holds, while infant dates
                // go through tglLahirFormat.
                adultBody.addProperty("birthdate", data.getTglLahir());

                adultBodyList.add(adultBody);
            } else if (data.getTipe() == 2) {
                JsonObject bayiBody = new JsonObject();
                bayiBody.addProperty("salutation", "INF");
                bayiBody.addProperty("nameFirst", data.getNamaLengkap());
                bayiBody.addProperty("nameLast", data.getNamaBelakang());
                bayiBody.addProperty("birthdate", tglLahirFormat(data.getTglLahir()));

                bayiBodyList.add(bayiBody);
            }
        }

        body.add("nameAdult", adultBodyList);
        body.add("nameInfant", bayiBodyList);

        interactor.onSubscribe(
                interactor.getTiketService().tiketRequestApi(body),
                new RequestCallBack<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // The reply is turned into a JsonObject again only so it can be logged as
                        // text before it is mapped.
                        JsonObject json = new Gson().fromJson(response, JsonObject.class);
                        Timber.tag("adddorderresponse").d(new Gson().toJson(json));
                        OrderKeretaResponsePojo orderKeretaResponse = new Gson().fromJson(json, OrderKeretaResponsePojo.class);
                        if (orderKeretaResponse.getStatus().equals("00")) {
                            view.onSuccess(orderKeretaResponse);
                        } else {
                            view.onErrorMsg(orderKeretaResponse.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // Progress is hidden here as well as in onFinish; on success only onFinish
                        // hides it.
                        view.onErrorMsg(errMsg);
                        view.onHideProgress();
                    }

                    @Override
                    public void onFinish() {
                        view.onHideProgress();
                    }
                }
        );
    }

    /**
     * Turns a day, short month name and year date such as "05 Mar 2020" into "20200305"; the month
     * name is read in the default locale, and input that fails to parse yields an empty string.
     */
    private String tglLahirFormat(String tglLahir) {
        String output = "";
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat("yyyyMMdd");
            Date inputDate = new SimpleDateFormat("dd MMM yyyy").parse(tglLahir);
            output = sdf.format(inputDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return output;
    }

    /**
     * Maps tuan, nyonya and nona, in any letter case, to MR, MRS and MS; any other title gives an
     * empty string, and a null title throws NullPointerException.
     */
    private String getTitel(String title) {
        if (title.equalsIgnoreCase("tuan")) {
            return "MR";
        } else if (title.equalsIgnoreCase("nyonya")) {
            return "MRS";
        } else if (title.equalsIgnoreCase("nona")) {
            return "MS";
        } else {
            return "";
        }
    }

    public interface View extends BaseView {
        void onSuccess(OrderKeretaResponsePojo orderKeretaResponse);
    }
}
