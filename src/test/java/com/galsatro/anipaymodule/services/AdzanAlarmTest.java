package com.galsatro.anipaymodule.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.LoginAnipayActivity;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.paybmt.AppRule;
import com.galsatro.paybmt.Backend;
import com.galsatro.paybmt.Screens;
import com.robydarmansyah.waktusholatlib.CalculationMethod;
import com.robydarmansyah.waktusholatlib.Coordinates;
import com.robydarmansyah.waktusholatlib.DateComponents;
import com.robydarmansyah.waktusholatlib.PrayerTimes;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * The adzan alarm: armed from the home's prayer card for the next prayer of the stored location,
 * re-armed after a reboot; when it fires, the notification is posted (with the adzan sound while
 * that prayer's toggle is on) and the next alarm is armed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdzanAlarmTest {
    @Rule
    public AppRule appRule = new AppRule();
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
    private TimeZone zone;
    private PrayerTimes today;

    /** A place and its zone where it is now about 9 in the morning, so Dzuhur comes next. */
    @Before
    public void storeLocation() {
        // A fresh process: LocalBroadcastManager and JobIntentService's enqueuers are kept in statics,
        // bound to the Application of the test that made them.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        zone = TimeZone.getDefault();
        today = placeAt(9, new Date());
    }

    /** Stores a place and sets its zone where it is now about this hour; its prayer times on that day. */
    private PrayerTimes placeAt(int hour, Date day) {
        long utcHour = System.currentTimeMillis() / 3_600_000 % 24;
        int offset = (int) ((hour - utcHour + 36) % 24 - 12);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        PrefManager.save("latitude", "-6.2");
        PrefManager.save("longitude", String.valueOf(offset * 15.0));
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        return new PrayerTimes(new Coordinates(-6.2, offset * 15.0), DateComponents.from(day),
                CalculationMethod.KEMENAG.getParameters());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void homeArmsNextPrayerAndFiringNotifiesAndArmsTheNext() {
        PrefManager.save("is_notif_dzuhur", true);
        LoginAnipayActivity login = Robolectric.buildActivity(LoginAnipayActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.penggunaEdit)).setText("3201001234");
        ((EditText) login.findViewById(R.id.sandiEdit)).setText("bismillah1");
        login.findViewById(R.id.masukBtn).performClick();
        Intent[] next = new Intent[1];
        Backend.await("the home", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        Robolectric.buildActivity(HomeAnipayActivity.class, next[0]).setup();

        ScheduledAlarm armed = runLoadAlarms();
        assertEquals(today.dhuhr.getTime() / 1000, armed.getTriggerAtMs() / 1000);

        // Turned off in the prayer schedule: the alarm armed before still sounds, the next is silent.
        PrefManager.save("is_notif_dzuhur", false);
        Notification posted = fire(armed);
        assertEquals("Waktunya adzan Dzuhur", shadowOf(posted).getContentTitle().toString());
        assertEquals(R.drawable.ic_stat_logo_paybmt, posted.getSmallIcon().getResId()); // the status bar's silhouette
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/raw/adzan"), channelSound(posted));
        ScheduledAlarm rearmed = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(today.dhuhr.getTime() / 1000, rearmed.getTriggerAtMs() / 1000); // the clock has not reached Dzuhur

        Notification silent = fire(rearmed);
        assertEquals("Waktunya adzan Dzuhur", shadowOf(silent).getContentTitle().toString());
        assertNull(channelSound(silent));
    }

    @Test
    public void afterIsyaThePrayerCardCountsDownFromNowToTomorrowsSubuh() {
        Date now = new Date();
        PrayerTimes tomorrow = placeAt(22, new Date(now.getTime() + 86_400_000L));
        HomeAnipayActivity home = Screens.home("3201001234", "bismillah1");
        TextView time = home.findViewById(R.id.timeTxt);
        Backend.await("the countdown", () -> time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Subuh", ((TextView) home.findViewById(R.id.waktuSholatTxt)).getText().toString());
        String[] shown = time.getText().toString().split(":");
        long left = (tomorrow.fajr.getTime() - now.getTime()) / 1000;
        assertEquals(left, Long.parseLong(shown[0]) * 3600 + Long.parseLong(shown[1]) * 60 + Long.parseLong(shown[2]), 120);
    }

    @Test
    public void rebootRearmsTheAlarm() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today.dhuhr.getTime() / 1000, runLoadAlarms().getTriggerAtMs() / 1000);
    }

    /** Runs the job LoadAlarmsService has enqueued, as the system would; gives the alarm armed. */
    private ScheduledAlarm runLoadAlarms() {
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertEquals(LoadAlarmsService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        Robolectric.buildService(LoadAlarmsService.class).create().get().onHandleWork(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(alarms).getNextScheduledAlarm();
    }

    private Notification fire(ScheduledAlarm alarm) {
        new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private Uri channelSound(Notification notification) {
        return app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()).getSound();
    }
}
