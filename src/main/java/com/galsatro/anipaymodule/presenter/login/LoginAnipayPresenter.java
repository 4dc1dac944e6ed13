/*
 * Logs a user in and out. Login hashes the password, encrypts it with the RSA public key from
 * AppReflection, wraps the request with AppReflection's secret key and sends it with an empty
 * session id. On success it reads the SessionID response header and the decoded account fields and
 * saves them in PrefManager. The other presenters later read "username", "sessionid" and
 * "scretkey" from there. Logout wraps its request with AppReflection's secret key too, but sends
 * it with the stored session id. In both, "00" or "R00" means success and "26" asks for an app
 * update; login also maps "33" to onLupaPassword.
 */
package com.galsatro.anipaymodule.presenter.login;

import android.util.Base64;
import android.util.Log;

import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.login.request.LoginAnipayRequest;
import com.galsatro.anipaymodule.pojos.anipay.login.response.LoginAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.logout.request.LogoutAnipayPojo;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptographyAnipayUtility;
import com.galsatro.anipaymodule.utility.encrypt.RSACoder;
import com.galsatro.anipaymodule.utility.encrypt.ReqUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds one View and one BaseInteractor, shared by login and logout.
 */
public class LoginAnipayPresenter implements Presenter<LoginAnipayPresenter.View> {

    private BaseInteractor interactor;
    private View view;


    public LoginAnipayPresenter(View view) {
        setView(view);
        interactor = new BaseInteractor();
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        // Returns the RxJava CompositeSubscription holding the login and logout requests, so the
        // owner can unsubscribe from them.
        return interactor.getCompositeSubscription();
    }

    /**
     * reg_no is sent unchanged; only password is transformed. Progress is hidden by onFinish or
     * onFailure. An exception while building the request is reported through onLoginFailure
     * instead.
     */
    public void loginUserAnipay(String reg_no, String password) {
        view.onShowProgress();
        try {
            LoginAnipayRequest postPojo = new LoginAnipayRequest();
            // The password's MD5 string is encrypted as bytes by RSACoder under
            // AppReflection.getRSAKey(), and the cipher bytes are Base64-encoded into the pin
            // field. Base64.DEFAULT splits long output into lines: for example, a 256-byte cipher
            // text gives 344 characters spread over several lines.
            byte[] genRSA = RSACoder.encryptByPublicKey(CryptographyAnipayUtility.generateMD5(password).getBytes(), AppReflection.getRSAKey());
            String pin = Base64.encodeToString(genRSA, Base64.DEFAULT);

            postPojo.setMethod(ProcodeAnipay.ANIPAY_LOGIN);
            postPojo.setRegNo(reg_no);
            postPojo.setPin(pin);
            // The MAC address is sent empty, and the device is identified by the stored
            // "serial_no".
            postPojo.setMacAddress("");
            postPojo.setSerialNo(PrefManager.grabString("serial_no"));

            // The stored "scretkey" is only saved after a successful login, so
            // AppReflection.getSecretKey() both wraps this request and decodes its reply.
            RequestTrx requestPojo = ReqUtils.requestTrx(postPojo, ProcodeAnipay.ANIPAY_LOGIN, AppReflection.getSecretKey());

            // No session exists yet, so an empty id is passed. The callback receives the whole
            // Retrofit Response rather than just the body, so that the SessionID header can be
            // read.
            interactor.onSubscribe(interactor.getServiceAnipay("").loginAnipayRequest(requestPojo), new RequestCallBack<Response<ResponseTrx>>() {
                @Override
                public void onFinish() {
                    view.onHideProgress();
                }

                @Override
                public void onFailure(String message) {
                    view.onErrorMsg(message);
                    view.onHideProgress();
                }

                @Override
                public void onSuccess(Response<ResponseTrx> responses) {
                    ResponseTrx response = responses.body();
                    // Only status "00" or "R00" leads to saving values. "26" calls updateApp, and
                    // "33" calls onLupaPassword. Any other status passes the server's description
                    // to onErrorMsg.
                    if (response.getStatus().equals("00") || response.getStatus().equals("R00")) {
                        JsonObject microPojo = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_LOGIN,
                                AppReflection.getSecretKey(), JsonObject.class);
                        // The data goes through a JsonObject and then Gson into
                        // LoginAnipayResponse. The session id that follows comes from the
                        // SessionID header, not from this body. Saved fields keep their values as
                        // given except where a default is coded. is_sedekah is true only if
                        // AccMaal equals "yes" ignoring case. active_flag defaults to "0", and
                        // logo_bmt and nama_bmt default to an empty string.
                        LoginAnipayResponse micro = new Gson().fromJson(microPojo, LoginAnipayResponse.class);

                        //Simpan Session ID
                        PrefManager.save("sessionid", responses.headers().get("SessionID"));

                        //simpan scr key
                        PrefManager.save("scretkey", micro.getTrxseckey());

                        //simpan username
                        PrefManager.save("username", micro.getData().getUsername());

                        //simpan Nama pemilik akun
                        PrefManager.save("fullname", micro.getData().getUserfullname());

                        //simpan merchant id
                        PrefManager.save("merchant_id", micro.getData().getMerchantId());

                        //simpan Nama loket
                        PrefManager.save("loket_name", micro.getData().getLoketname());

                        //simpan no rek BMT
                        PrefManager.save("no_rek_bmt", micro.getData().getNoRekBMT());

                        //simpan No BNI Virtual Account
                        PrefManager.save("bniva", micro.getData().getBniva());

                        //simpan Flag_PIN
                        PrefManager.save("flag_pin", micro.getData().getFlagPin());

                        //simpan status sedekah
                        PrefManager.save("is_sedekah", micro.getData().getAccMaal() != null ? micro.getData().getAccMaal().equalsIgnoreCase("yes") : false);

                        //Save aktivasi_flag
                        PrefManager.save("active_flag", micro.getData().getAktivasiFlag() == null ? "0" : micro.getData().getAktivasiFlag());

                        //Save transfer_flag
                        PrefManager.save("transfer_flag", micro.getData().getTransferFlag());

                        //Save URL Logo
                        PrefManager.save("logo_bmt", micro.getData().getFileLogo() == null ? "" : micro.getData().getFileLogo());

                        //Simpan kategori core
                        String kategori = micro.getData().getKategoriCore();
                        // Each of the first three characters of the core category is saved as its
                        // own one-character flag. Positions that are missing, or a null category,
                        // give empty strings. For example, "10" saves imfa "1", tamzis "0" and
                        // microdata "".
                        if (kategori != null) {
                            PrefManager.save("imfa", kategori.length() > 0 ? String.valueOf(kategori.charAt(0)) : "");
                            PrefManager.save("tamzis", kategori.length() > 1 ? String.valueOf(kategori.charAt(1)) : "");
                            PrefManager.save("microdata", kategori.length() > 2 ? String.valueOf(kategori.charAt(2)) : "");
                        } else {
                            PrefManager.save("imfa", "");
                            PrefManager.save("tamzis", "");
                            PrefManager.save("microdata", "");
                        }
                        //Save nama BMT
                        PrefManager.save("nama_bmt", micro.getData().getNamaBmt() != null ? micro.getData().getNamaBmt() : "");

                        // The View is told only after every value is saved, so it can already read
                        // them from PrefManager.
                        view.onLoginSuccess(micro);

                    } else if (response.getStatus().equals("26")) {
                        view.updateApp();
                    }  else if (response.getStatus().equals("33")) {
                        // Sends the fixed text "Lupa Pass", not the server's description.
                        view.onLupaPassword("Lupa Pass");
                    } else {
                        view.onErrorMsg(response.getDescription());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Local errors while building the request, such as in RSA encryption, reach the View
            // with the exception's message after a "Fatal Error" line.
            view.onLoginFailure("Fatal Error\n" + e.getMessage());
        }
    }

    /**
     * Uses the stored username and "sessionid", but wraps and decodes with
     * AppReflection.getSecretKey() rather than the "scretkey" saved at login. On success only the
     * View is told; the values saved at login stay in PrefManager.
     */
    public void logoutUserAnipay() {
        view.onLoadingShow();

        LogoutAnipayPojo postPojo = new LogoutAnipayPojo();
        postPojo.setMethod(ProcodeAnipay.ANIPAY_LOGOUT);
        postPojo.setRegNo(PrefManager.grabString("username"));

        RequestTrx requestPojo = ReqUtils.requestTrx(postPojo, ProcodeAnipay.ANIPAY_LOGOUT, AppReflection.getSecretKey());
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestPojo), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFailure(String message) {
                view.onErrorMsg(message);
                view.onLoadingHide();
            }

            @Override
            public void onFinish() {
                view.onLoadingHide();
            }

            @Override
            public void onSuccess(ResponseTrx response) {
                // Logs the whole wrapped reply under the tag responsebody.
                Log.d("responsebody", new Gson().toJson(response));
                if (response.getStatus().equals("00") || response.getStatus().equals("R00")) {
                    // Decodes into TransactionAnipayResponse, the same type InternetPresenter uses
                    // for payment results.
                    TransactionAnipayResponse microPojo = ReqUtils.responseTrx(response.getData(), ProcodeAnipay.ANIPAY_LOGOUT,
                            AppReflection.getSecretKey(), TransactionAnipayResponse.class);
                    view.onLogoutSuccess(microPojo);

                } else if (response.getStatus().equals("26")) {
                    view.updateApp();
                } else {
                    view.onErrorMsg(response.getDescription());
                }
            }
        });
    }

    /**
     * Login uses BaseView's onShowProgress and onHideProgress, while logout uses onLoadingShow and
     * onLoadingHide, so the View can show a separate indicator for each.
     */
    public interface View extends BaseView {
        void onLoadingShow();

        void onLoadingHide();

        void onLoginSuccess(LoginAnipayResponse response);

        void onLoginFailure(String message);

        void updateApp();

        void onLogoutSuccess(TransactionAnipayResponse responses);

        void onLupaPassword(String message);

    }
}
