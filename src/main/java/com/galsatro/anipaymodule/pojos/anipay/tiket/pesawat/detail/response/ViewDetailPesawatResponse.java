package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.detail.response;

/**
 * Reply of the flight detail call; nothing of it is read.
 */
public class ViewDetailPesawatResponse {

}
