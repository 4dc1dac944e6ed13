package com.galsatro.anipaymodule.receiver;

import android.os.Handler;
import android.os.ResultReceiver;

/**
 * The receiving end that NotifService sends a pushed message to (code RECEIVE_MSG, bundle "msg")
 * while the app is in front; a screen hands one to the service as extra "receiver".
 */
public class NotifResultService extends ResultReceiver {

    public NotifResultService(Handler handler) {
        super(handler);
    }
}
