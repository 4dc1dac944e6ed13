/*
 * Loads the native library "config-lib" when the class is initialized. It then finds the running
 * Application by reflectively calling the platform's ActivityThread.currentApplication and keeps
 * it in a static field. getContext returns that application's context. The key and URL getters
 * forward to native methods, so the library must be loaded before any of them run.
 */
package com.galsatro.anipaymodule.app;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class AppReflection {
    static
    {
        System.loadLibrary("config-lib");
    }

    private static Application app;
    /**
     * This block runs after the library-loading block because static initializers execute in
     * source order. Any exception is printed and swallowed, which leaves app null.
     */
    static
    {
        try
        {
            final Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");

            final Method method = activityThreadClass.getDeclaredMethod("currentApplication");
            app = (Application) method.invoke(null);
        }
        catch (final Exception ignore)
        {
            ignore.printStackTrace();
        }
    }

    public static Context getContext()
    {
        // If the reflective lookup failed, app is still null and this call throws
        // NullPointerException.
        return app.getApplicationContext();
    }

    public static String getSecretKey(){
            return getSecretKeyProd();
    }

    public static String getRSAKey(){
            return getRSAKeyProd();
    }

    public static String getBaseUrl(){
            return getBaseUrlProd();
    }
    public static native byte[] getCardUID();
    public static native byte[] getCardNumber();
    public static native byte[] getCardAttribute();
    public static native byte[] getCardBalance();
    public static native byte[] getCardInfo();
    public static native byte[] getCardPrepaid();
    public static native byte[] getWakwaw();
    private static native String getRSAKeyProd();
    private static native String getSecretKeyProd();
    private static native String getBaseUrlProd();

    private static native String getRSAKeyDev();
    private static native String getSecretKeyDev();
    private static native String getBaseUrlDev();
}
