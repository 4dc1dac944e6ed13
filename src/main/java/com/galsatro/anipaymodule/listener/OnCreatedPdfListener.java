/*
 * Single-method callback; implementers receive a String uri through onSuccess.
 */
package com.galsatro.anipaymodule.listener;

public interface OnCreatedPdfListener {
    public void onSuccess(String uri);
}
