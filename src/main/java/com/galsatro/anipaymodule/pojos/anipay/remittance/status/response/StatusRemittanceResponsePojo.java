package com.galsatro.anipaymodule.pojos.anipay.remittance.status.response;

/** Reply of the remittance status check; nothing reads its fields yet. */
public class StatusRemittanceResponsePojo {
}
