package com.bradetro.tiketmodule.network;

import com.google.gson.JsonObject;
import com.bradetro.tiketmodule.pojos.RequestTrx;
import com.bradetro.tiketmodule.pojos.ResponseTrx;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiTiketService {
    @POST("/ea/tiket/mobiles/")
    Observable<ResponseTrx> tiketAnipayRequest(@Body RequestTrx paramRequestBill);

    @POST("/api/adapters/tiketH2H")
    Observable<JsonObject> tiketRequestApi(@Body JsonObject paramRequestBill);
}
