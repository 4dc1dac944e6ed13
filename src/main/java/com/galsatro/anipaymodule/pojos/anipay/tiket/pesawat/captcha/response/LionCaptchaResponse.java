package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.captcha.response;

/**
 * Reply of the Lion Air captcha call; nothing of it is read.
 */
public class LionCaptchaResponse {

}
