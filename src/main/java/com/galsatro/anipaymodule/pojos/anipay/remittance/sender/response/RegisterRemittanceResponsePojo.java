package com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response;

/** Reply of saving a remittance sender (1114); callers act on the envelope status alone. */
public class RegisterRemittanceResponsePojo {
}
