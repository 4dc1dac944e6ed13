/*
 * Walks the app as a user would. It checks that the launcher intent resolves to the login screen,
 * then logs in a seeded member through the form. It builds the home screen from the intent that
 * login started and waits for the balance to load. Finally it logs out through the drawer and its
 * confirmation dialog. Robolectric never starts a next activity by itself, so each screen is built
 * by hand from the intent the previous one fired.
 */
package com.galsatro.anipaymodule.fitur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.LoginAnipayActivity;
import com.galsatro.paybmt.Screens;
import com.galsatro.paybmt.AppRule;
import com.galsatro.paybmt.Backend;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The program as a person starts it: the launcher, a seeded user's login to the home screen, and
 * logout from the drawer back to login, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public AppRule appRule = new AppRule();
    @Rule
    public Backend backend = new Backend();

    @Test
    public void loginReachesHomeAndLogoutReturnsToLogin() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // queryIntentActivities reads the app's merged manifest. The first MAIN/LAUNCHER activity
        // of this package must be the login screen.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LoginAnipayActivity.class.getName(), launchers.get(0).activityInfo.name);

        // Building login with the launcher intent mimics a start from the device's home screen.
        LoginAnipayActivity login = Robolectric.buildActivity(LoginAnipayActivity.class, main).setup().get();
        ((EditText) login.findViewById(R.id.penggunaEdit)).setText("3201001234");
        ((EditText) login.findViewById(R.id.sandiEdit)).setText("bismillah1");
        // The credentials belong to a member the backend is seeded with, so the login must succeed
        // and start the home screen.
        login.findViewById(R.id.masukBtn).performClick();
        Intent next = Screens.started(login);
        assertEquals(HomeAnipayActivity.class.getName(), next.getComponent().getClassName());

        // Home is built from the exact intent that login fired, so any extras login passed on
        // reach it.
        HomeAnipayActivity home = Robolectric.buildActivity(HomeAnipayActivity.class, next).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertEquals("Ahmad Fauzi", ((TextView) drawer.getHeaderView(0).findViewById(R.id.namaUserTxt)).getText().toString());
        TextView saldo = home.findViewById(R.id.saldoTxtnew);
        // The balance arrives in the background, so the test polls until it appears instead of
        // asserting at once. Dots separate thousands, as in 1.500.000.
        Backend.await("the balance", () -> saldo.getText().toString().contains("1.500.000"));

        MenuItem keluar = drawer.getMenu().findItem(R.id.nav_keluar);
        // Calling the listener directly skips opening the drawer. The logout item must first ask
        // for confirmation.
        home.onNavigationItemSelected(keluar);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming must start login and finish home, so going back cannot return to a logged-out
        // home screen.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginAnipayActivity.class.getName(), Screens.started(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
