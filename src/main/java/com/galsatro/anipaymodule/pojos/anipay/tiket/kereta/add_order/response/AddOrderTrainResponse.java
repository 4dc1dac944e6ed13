package com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.add_order.response;

/**
 * Reply of a train add-order; the order itself is read afterwards with the order call, so nothing
 * of it is read.
 */
public class AddOrderTrainResponse {

}
