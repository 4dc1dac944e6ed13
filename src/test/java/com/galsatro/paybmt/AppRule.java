package com.galsatro.paybmt;

import com.galsatro.anipaymodule.app.AppReflection;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * AppReflection keeps the Application it found when its class loaded; Robolectric makes a new one
 * for each test, so each test points it at its own, as a real process has only one.
 */
public class AppRule extends ExternalResource {
    @Override
    protected void before() throws Exception {
        Field app = AppReflection.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
    }
}
