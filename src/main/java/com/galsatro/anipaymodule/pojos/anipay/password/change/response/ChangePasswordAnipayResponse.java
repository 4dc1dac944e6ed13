package com.galsatro.anipaymodule.pojos.anipay.password.change.response;

/** Reply of the password change (1003); callers act on the envelope status alone. */
public class ChangePasswordAnipayResponse {
}
