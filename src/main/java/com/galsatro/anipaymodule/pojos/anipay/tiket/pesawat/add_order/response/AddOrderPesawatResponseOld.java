package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response;

/**
 * Reply of a flight add-order; only its status is read, nothing of it.
 */
public class AddOrderPesawatResponseOld {

}
