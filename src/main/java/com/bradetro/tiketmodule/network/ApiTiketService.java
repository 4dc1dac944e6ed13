/*
 * Retrofit interface with two POST endpoints, each returning an RxJava Observable. One sends a
 * typed RequestTrx and parses a ResponseTrx; the other sends and receives raw Gson JsonObject.
 * Both paths start with "/", so Retrofit resolves them from the host root of the base URL.
 */
package com.bradetro.tiketmodule.network;

import com.google.gson.JsonObject;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiTiketService {
    @POST("/ea/tiket/mobiles/")
    Observable<ResponseTrx> tiketAnipayRequest(@Body RequestTrx paramRequestBill);

    @POST("/api/adapters/tiketH2H")
    Observable<JsonObject> tiketRequestApi(@Body JsonObject paramRequestBill);
}
