/*
 * Exercises the login, balance and logout presenters against a `StandInServer` started for each
 * test, whose address reaches the app through the `paybmt.base.url` system property. Each
 * presenter gets a view made as a dynamic proxy that records every call into `calls`. `await` then
 * pumps the main looper until a wanted callback shows up. Tests clear `calls` between steps so a
 * later await cannot match an earlier step's callback.
 */
package com.galsatro.anipaymodule.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galsatro.anipaymodule.pojos.anipay.saldo.user.response.CekSaldoAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.login.LoginAnipayPresenter;
import com.galsatro.anipaymodule.presenter.logout.LogoutAnipayPresenter;
import com.galsatro.anipaymodule.presenter.saldo.SaldoAnipayPresenter;
import com.galsatro.paybmt.AppRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * Login, balance and logout through the presenters, the envelope and the API client against the
 * stand-in backend (user 3201001234 of stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest {
    @Rule
    public AppRule appRule = new AppRule();

    private StandInServer server;
    /**
     * Each entry is the method name followed by its arguments, in call order.
     */
    private final List<Object[]> calls = new ArrayList<>();

    /**
     * The property is set before any presenter is made. Clearing it in `tearDown` keeps a stopped
     * server's address from reaching the next test.
     */
    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        System.setProperty("paybmt.base.url", server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("paybmt.base.url");
    }

    /** A view that records each call as {method name, args...}. */
    private <V> V view(Class<V> type) {
        // `args` is null for methods without parameters, hence the check. Returning null suits
        // void view methods.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) call.addAll(Arrays.asList(args));
            calls.add(call.toArray());
            return null;
        }));
    }

    /** Runs the main looper until the view has been called with one of the names; gives that call. */
    private Object[] await(String... names) throws InterruptedException {
        List<String> wanted = Arrays.asList(names);
        // Ten-second deadline in nanoseconds. Each round runs posted main-thread work, scans
        // `calls` from the start, and sleeps 10 ms so background requests can progress. It returns
        // the first matching call in list order.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : calls) if (wanted.contains(call[0])) return call;
            Thread.sleep(10);
        }
        // `fail` throws, so the `return null` only satisfies the compiler.
        fail("no " + wanted + " in " + calls.size() + " calls");
        return null;
    }

    /**
     * Space-separated method names, used to check that a callback never happened.
     */
    private String called() {
        StringBuilder names = new StringBuilder();
        for (Object[] call : calls) names.append(call[0]).append(' ');
        return names.toString();
    }

    private Object[] login(String password) throws InterruptedException {
        new LoginAnipayPresenter(view(LoginAnipayPresenter.View.class)).loginUserAnipay("3201001234", password);
        // Gives whichever of the three login outcomes arrives first.
        return await("onLoginSuccess", "onErrorMsg", "onLoginFailure");
    }

    @Test
    public void loginStoresSessionAndProfile() throws Exception {
        assertEquals("onLoginSuccess", login("bismillah1")[0]);
        // Session id and secret key must both be 32 characters; the other fields come from the
        // user's record on the server.
        assertEquals(32, PrefManager.grabString("sessionid").length());
        assertEquals(32, PrefManager.grabString("scretkey").length());
        assertEquals("3201001234", PrefManager.grabString("username"));
        assertEquals("Ahmad Fauzi", PrefManager.grabString("fullname"));
        assertEquals("Warung Berkah", PrefManager.grabString("loket_name"));
        assertEquals("0102003004", PrefManager.grabString("no_rek_bmt"));
        assertEquals("2", PrefManager.grabString("transfer_flag"));
        assertEquals("1", PrefManager.grabString("flag_pin"));
        assertEquals("BMT Sejahtera", PrefManager.grabString("nama_bmt"));
        assertEquals("1", PrefManager.grabString("imfa"));
        assertTrue(PrefManager.grabBoolean("is_sedekah"));
    }

    @Test
    public void wrongPasswordShowsTheBackendsDescription() throws Exception {
        Object[] call = login("bismillah2");
        assertEquals("onErrorMsg", call[0]);
        // The backend's description arrives as the first argument of `onErrorMsg`, and no session
        // is stored.
        assertEquals("Nomor registrasi atau kata sandi salah", call[1]);
        assertFalse(called().contains("onLoginSuccess"));
        assertNull(PrefManager.grabString("sessionid"));
    }

    @Test
    public void balanceShowsTheSeededSaldo() throws Exception {
        assertEquals("onLoginSuccess", login("bismillah1")[0]);
        calls.clear();
        new SaldoAnipayPresenter(view(SaldoAnipayPresenter.View.class)).cekSaldoAnipay();
        Object[] call = await("onSuccess", "onErrorMsg", "onSessionExpired");
        assertEquals("onSuccess", call[0]);
        CekSaldoAnipayResponse response = (CekSaldoAnipayResponse) call[1];
        assertNotNull(response);
        // The balance arrives as the raw string 1500000, without grouping.
        assertEquals("1500000", response.getData().getSaldo());
    }

    @Test
    public void afterLogoutTheSessionIsExpired() throws Exception {
        assertEquals("onLoginSuccess", login("bismillah1")[0]);
        calls.clear();
        new LogoutAnipayPresenter(view(LogoutAnipayPresenter.View.class)).logoutUserAnipay();
        assertEquals("onSuccess", await("onSuccess", "onErrorMsg", "onSessionExpired")[0]);
        calls.clear();
        new SaldoAnipayPresenter(view(SaldoAnipayPresenter.View.class)).cekSaldoAnipay();
        // After a successful logout, the same balance call must now report `onSessionExpired`
        // instead of `onSuccess`.
        assertEquals("onSessionExpired", await("onSuccess", "onErrorMsg", "onSessionExpired")[0]);
    }
}
