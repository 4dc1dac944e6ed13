package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.order.response;

/**
 * Reply of the flight order call; nothing of it is read.
 */
public class OrderPesawatResponse {

}
