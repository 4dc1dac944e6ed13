/*
 * Declares the Retrofit endpoints of the payment backend. Each returns an RxJava Observable that a
 * RequestCallBack can subscribe to. Several methods share a path and differ only in request and
 * response body types.
 */
package com.galsatro.anipaymodule.services;

import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.request.CheckOutLoginRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.request.CheckoutPageRequest;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response.CheckoutPageResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.seat.response.TrainSeatResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.request.RequestTiketAnipayRequest;
import com.galsatro.anipaymodule.pojos.anipay.transfer.registrasi.response.RegistrasuTransferResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiAnipayService {
    @POST("/ea/mobiles/")
    Observable<ResponseTrx> transactionAnipayRequest(@Body RequestTrx body);

    @POST("/ea/tiket/mobiles/")
    Observable<ResponseTrx> tiketAnipayRequest(@Body RequestTrx body);

    /**
     * Wrapping in Response lets the caller read the HTTP status and headers: non-2xx replies
     * arrive through onNext instead of as an HttpException.
     */
    @POST("/ea/mobiles/")
    Observable<Response<ResponseTrx>> loginAnipayRequest(@Body RequestTrx body);

    @POST("/api/adapters/tiketH2H")
    Observable<TrainSeatResponse> getSeatTrainAnipay(@Body RequestTiketAnipayRequest body);

    @POST("/api/adapters/tiketH2H")
    Observable<CheckOutLoginResponse> requestCheckoutLogin(@Body CheckOutLoginRequest body);

    @POST("/api/adapters/tiketH2H")
    Observable<CheckoutPageResponse> requestCheckoutPage(@Body CheckoutPageRequest body);

    /**
     * Sends the data part and two file parts in one multipart request; each MultipartBody.Part
     * carries its own form name and filename.
     */
    @Multipart
    @POST("/ea/multiparts")
    Observable<RegistrasuTransferResponse> registerTransfer(@Part("data") RequestBody body, @Part MultipartBody.Part ktp, @Part MultipartBody.Part slipgaji);
}
