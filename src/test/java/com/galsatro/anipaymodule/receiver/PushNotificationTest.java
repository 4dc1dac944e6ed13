/*
 * Tests how a pushed notification reaches a logged-in user. Each test starts NotifServer on a free
 * port beside the Backend rule's server and publishes its URL as a system property. The test then
 * logs in, opens the home, and runs the service the home started. It sends one push while the home
 * is in front and one after it stops, then checks where each push lands. The service's socket is
 * closed before the push server stops.
 */
package com.galsatro.anipaymodule.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.LoginAnipayActivity;
import com.galsatro.anipaymodule.fitur.notifikasi.NotifikasiAnipayActivity;
import com.galsatro.paybmt.Screens;
import com.galsatro.paybmt.AppRule;
import com.galsatro.paybmt.Backend;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

import io.socket.client.Socket;
import standin.NotifServer;

/**
 * Notifications the backend pushes over Socket.IO to a logged-in user: the home, once open, starts
 * NotifService; a push shows on the home while it is in front, else it is kept in the notification
 * list and posted as a system notification that opens the home.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @Rule
    public AppRule appRule = new AppRule();
    @Rule
    public Backend backend = new Backend();

    /**
     * Created anew for each test in startPush and stopped in stopPush.
     */
    private NotifServer push;
    /**
     * Stays null until the test builds the service, so stopPush skips closing a socket when the
     * test failed before that point.
     */
    private ServiceController<NotifService> service;

    @Before
    public void startPush() throws Exception {
        // Port 0 makes the OS choose a free port. The socket is closed at once so that NotifServer
        // can bind the same number.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // NotifServer is handed the Backend rule's server, which is the object the test later
        // calls notifyUser on.
        push = new NotifServer(backend.server, port);
        // Set before any screen is built, so the service reads this URL when it connects.
        System.setProperty("paybmt.notif.url", push.start());
    }

    @After
    public void stopPush() {
        // The service's Socket.IO client is read from its private field and closed first, so it
        // does not stay connected, or keep retrying, against the server stopped on the next line.
        if (service != null) ((Socket) ReflectionHelpers.getField(service.get(), "mSocket")).close();
        push.stop();
        System.clearProperty("paybmt.notif.url");
    }

    @Test
    public void pushReachesOpenHomeElseIsListedAndPosted() {
        Application app = RuntimeEnvironment.getApplication();
        // Logging in with these credentials is what makes the user "3201001234" the one that
        // notifyUser addresses below.
        LoginAnipayActivity login = Robolectric.buildActivity(LoginAnipayActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.penggunaEdit)).setText("3201001234");
        ((EditText) login.findViewById(R.id.sandiEdit)).setText("bismillah1");
        login.findViewById(R.id.masukBtn).performClick();
        // setup() runs the home through create, start and resume, so it is in front for the first
        // push.
        ActivityController<HomeAnipayActivity> home = Robolectric.buildActivity(HomeAnipayActivity.class, Screens.started(login)).setup();

        // Robolectric records started services but does not run them, so the test takes the
        // recorded intent and checks that the home asked for NotifService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotifService.class.getName(), started.getComponent().getClassName());
        // Runs onCreate and then onStartCommand with flags 0 and startId 1, which is the point
        // where the service connects to the push URL.
        service = Robolectric.buildService(NotifService.class, started).create().startCommand(0, 1);

        backend.server.notifyUser("3201001234", "Transfer masuk", "Rp 50.000 dari 3201005678");
        // The push arrives on another thread, so the test runs the main looper until a DialogPesan
        // with the pushed title is the latest dialog.
        Backend.await("the message on the home", () -> ShadowDialog.getLatestDialog() instanceof DialogPesan
                && "Transfer masuk".equals(text(ShadowDialog.getLatestDialog(), R.id.titleTxt)));
        assertEquals("Rp 50.000 dari 3201005678", text(ShadowDialog.getLatestDialog(), R.id.pesanTxt));

        // Pausing and stopping the home takes it out of the front, so the next push must go to the
        // list and the status bar rather than to a dialog.
        home.pause().stop();
        backend.server.notifyUser("3201001234", "Aktivasi transfer", "Aktivasi transfer Anda disetujui");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification is expected. The first push, shown as a dialog, must not have
        // been posted as well.
        Backend.await("the system notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Aktivasi transfer", shadowOf(posted).getContentTitle().toString());
        assertEquals(R.drawable.ic_stat_logo_paybmt, posted.getSmallIcon().getResId()); // the status bar's silhouette
        // The PendingIntent's saved intent shows that tapping the notification opens the home.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeAnipayActivity.class.getName(), opens.getComponent().getClassName());

        NotifikasiAnipayActivity list = Robolectric.buildActivity(NotifikasiAnipayActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) below would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Aktivasi transfer", ((TextView) rows.getChildAt(0).findViewById(R.id.subjectTxt)).getText().toString());
        // Opening the list removes the posted notification from the manager.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /**
     * Assumes the view with this id exists in the dialog and is a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
