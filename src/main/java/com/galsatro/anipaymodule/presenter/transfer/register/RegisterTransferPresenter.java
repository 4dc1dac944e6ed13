/*
 * Submits an identity photo and a selfie to register the user for transfers and reports the
 * outcome to the view. submitDokumen shows progress, then builds a RegistrasiTransferRequest on a
 * delayed Handler task. That request carries the NIK type, the method code, the stored username as
 * registration number, and a trace number. It is sent as a multipart call made of a text/plain
 * JSON part plus "nik" and "selfie" image parts. Status "00"/"R00" passes the response to
 * onSuccess, "07"/"09" ends the session, and other codes show the description.
 */
package com.galsatro.anipaymodule.presenter.transfer.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.bean.saldo.transfer.AktifasiTransfer;
import com.galsatro.anipaymodule.pojos.anipay.transfer.registrasi.request.RegistrasiTransferRequest;
import com.galsatro.anipaymodule.pojos.anipay.transfer.registrasi.response.RegistrasuTransferResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.subscriptions.CompositeSubscription;

public class RegisterTransferPresenter implements Presenter<RegisterTransferPresenter.View> {

    /**
     * Created in the constructor; it sends the upload and owns the subscription returned by
     * getSubcription.
     */
    private BaseInteractor interactor;
    private View view;

    public RegisterTransferPresenter(View view){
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

    public void submitDokumen(final AktifasiTransfer data) {
        view.onShowProgress();
        // A Handler created this way binds to the calling thread's Looper, so submitDokumen must
        // be called on a looper thread such as the main thread. The body runs 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception while building the request or file parts is caught below. The
                // catch hides progress and shows the exception message.
                try {
                    RegistrasiTransferRequest trxreq = new RegistrasiTransferRequest();
                    trxreq.setJenisNik(data.getJenisNik());
                    trxreq.setMethod(ProcodeAnipay.AKTIVASI_TRANSFER);
                    trxreq.setRegNo(PrefManager.grabString("username"));
                    // Each submission gets its own trace number from TraceNoUtils.
                    trxreq.setTraceNo(TraceNoUtils.getTraceNo());

                    // Paths come from the AktifasiTransfer data; the files are read from disk as
                    // they are, with no resizing.
                    File idf = new File(data.getIdFilePath());
                    File selff = new File(data.getSelfieFilePath());

                    MultipartBody.Part idFile = MultipartBody.Part.createFormData("nik", idf.getName(), RequestBody.create(MediaType.parse("image/*"), idf));
                    MultipartBody.Part selfFile = MultipartBody.Part.createFormData("selfie", selff.getName(), RequestBody.create(MediaType.parse("image/*"), selff));


                    // The request metadata goes as a JSON string in a text/plain part, alongside
                    // the two file parts.
                    interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).registerTransfer(RequestBody.create(MediaType.parse("text/plain"),
                            new Gson().toJson(trxreq)), idFile, selfFile), new RequestCallBack<RegistrasuTransferResponse>() {
                        @Override
                        public void onSuccess(RegistrasuTransferResponse register) {
                            // Status mapping: "00"/"R00" calls onSuccess, "07"/"09" calls
                            // onSessionExpired, and anything else calls onErrorMsg with the
                            // description.
                            if (!register.getStatus().equals("00") && !register.getStatus().equals("R00"))
                                if (!register.getStatus().equals("07") && !register.getStatus().equals("09"))
                                    view.onErrorMsg(register.getDescription());
                                else
                                    view.onSessionExpired();
                            else
                                view.onSuccess(register);
                        }

                        @Override
                        public void onFailure(String error) {
                            // Progress is hidden here before the error is shown, as well as in
                            // onFinish.
                            view.onHideProgress();
                            view.onErrorMsg(error);
                        }

                        @Override
                        public void onFinish() {
                            view.onHideProgress();
                        }
                    });
                } catch (Exception e){
                    view.onHideProgress();
                    view.onErrorMsg(e.getMessage());
                }
            }
        }, 200);
    }

    private byte[] compressFile(File file){
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
        return bos.toByteArray();
    }


    /**
     * The screen implements this to receive the registration result; error and session callbacks
     * come from BaseView.
     */
    public interface View extends BaseView{
        void onSuccess(RegistrasuTransferResponse registrasuTransferResponse);
    }
}
