package com.galsatro.anipaymodule.pojos.anipay.password.reset.response;

/** Reply of the password and PIN reset confirmations; callers act on the envelope status alone. */
public class ResetPasswordResponse {
}
