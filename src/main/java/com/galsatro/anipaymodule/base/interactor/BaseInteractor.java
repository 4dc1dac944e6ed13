/*
 * Gives interactors typed service objects by getting a client from ApiAnipayClient.getClientAnipay
 * and calling create with the wanted service interface.
 */
package com.galsatro.anipaymodule.base.interactor;

import com.galsatro.anipaymodule.services.ApiAnipayClient;
import com.galsatro.anipaymodule.services.ApiAnipayService;
import com.bradetro.appmodule.base.interactor.Interactor;
import com.bradetro.tiketmodule.network.ApiTiketService;

public class BaseInteractor extends Interactor{

    /**
     * The secret goes straight to the client factory, and each call builds a new service object
     * instead of reusing one.
     */
    public ApiAnipayService getServiceAnipay(String secret){
        return ApiAnipayClient.getClientAnipay(secret).create(ApiAnipayService.class);
    }

    public ApiTiketService getTiketService(){
        return ApiAnipayClient.getClientAnipay("").create(ApiTiketService.class);
    }

}
