/*
 * Adapts an RxJava Subscriber into success, failure and finish callbacks. onNext forwards each
 * item to onSuccess, and onError turns the exception into a user-facing message for onFailure.
 * Both onCompleted and onError end with onFinish, so onFinish runs once when the stream
 * terminates.
 */
package com.galsatro.anipaymodule.services;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class RequestCallBack<T> extends Subscriber<T> {
    public abstract void onFinish();

    public abstract void onSuccess(T t);

    public abstract void onFailure(String str);

    public RequestCallBack() {

    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable th) {
        th.printStackTrace();
        // Specific IOException subclasses are tested before the general IOException branch.
        // Messages carry an HTML line break.
        if (th instanceof ConnectException) {
            onFailure("Terjadi kesalahan<br/>Gagal terhubung dengan server.");
        } else if (th instanceof HttpException) {
            onFailure("Terjadi kesalahan<br/>Code: " + ((HttpException) th).code());
        } else if (th instanceof SocketTimeoutException) {
            onFailure("Terjadi kesalahan<br/>Connection timed out.");
        } else if (th instanceof IOException) {
            onFailure("Terjadi kesalahan");
        } else if (th instanceof NoRouteToHostException) {
            onFailure("No route to host");
        } else {
            onFailure("Terjadi kesalahan");
        }
        onFinish();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
