package com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.confirm_transaction.response;

/**
 * Reply of a ticket payment; its status alone tells success, so nothing of it is read.
 */
public class ConfirmTransaksiResponse {

}
