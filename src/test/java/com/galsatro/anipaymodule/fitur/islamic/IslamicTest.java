/*
 * Drives the prayer-schedule and qibla screens under Robolectric with a fixed default time zone.
 * setUp saves the JVM default zone and switches it to Asia/Jakarta, so schedule times are
 * formatted in that zone. tearDown restores the saved zone, so later tests in the same JVM see the
 * original. The schedule test seeds coordinates in PrefManager, picks a day on the calendar and
 * checks the five times, then checks that an adzan toggle survives into a fresh activity. The
 * qibla test fakes a last-known GPS fix and two sensors, then checks the shown location, the
 * stored latitude, the computed bearing and that the compass view appears once both sensors have
 * reported.
 */
package com.galsatro.anipaymodule.fitur.islamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.paybmt.AppRule;
import com.mikesu.horizontalexpcalendar.HorizontalExpCalendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class IslamicTest {
    @Rule
    public AppRule appRule = new AppRule();

    /**
     * The default zone as it was before setUp, held so tearDown can put it back.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // Without this the times would be rendered in the host machine's zone, and the asserted
        // clock strings would change from host to host.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Reads a view's text by id; a ClassCastException follows if the id is not a TextView.
     */
    private static String text(JadwalSholatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void prayerScheduleForStoredLocationAndPickedDateKeepsAdzanToggles() {
        // Coordinates are stored as strings before the activity is built, because the activity
        // reads them while it is being set up.
        PrefManager.save("latitude", "-6.2088");
        PrefManager.save("longitude", "106.8456");
        JadwalSholatActivity activity = Robolectric.buildActivity(JadwalSholatActivity.class).setup().get();
        // The label shows longitude first and latitude second, the reverse of the order they were
        // saved in.
        assertEquals("106.8456, -6.2088", text(activity, R.id.lokasiTxt));

        HorizontalExpCalendar calendar = activity.findViewById(R.id.horizontalExpCalendar);
        // Anchors the calendar to a known week, so that the child index clicked below always lands
        // on the same day.
        calendar.setSeletectedDate(new DateTime(2024, 3, 18, 12, 0, DateTimeZone.forID("Asia/Jakarta")));
        calendar.getChildAt(3).performClick(); // Wednesday 20 March 2024
        assertEquals("04:40", text(activity, R.id.waktuSubuhTxt));
        assertEquals("12:00", text(activity, R.id.waktuDzuhurTxt));
        assertEquals("15:10", text(activity, R.id.waktuAsharTxt));
        assertEquals("18:03", text(activity, R.id.waktuMaghribTxt));
        assertEquals("19:12", text(activity, R.id.waktuIsyaTxt));

        // Tapping the volume icon flips the subuh adzan flag in PrefManager from its default of
        // off to on.
        activity.findViewById(R.id.subuhVolum).performClick();
        assertTrue(PrefManager.grabBoolean("is_notif_subuh"));
        // A second activity instance has to read the flags back from PrefManager: subuh shows the
        // on icon, and isya, never tapped, still shows the off icon.
        JadwalSholatActivity again = Robolectric.buildActivity(JadwalSholatActivity.class).setup().get();
        assertEquals(R.drawable.ic_volume_up_black_24dp, shadowOf(((ImageView) again.findViewById(R.id.subuhVolum)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_volume_off_black_24dp, shadowOf(((ImageView) again.findViewById(R.id.isyaVolum)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void qiblaBearingForTheDevicesLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front, so the activity can read the last-known
        // location without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // South of the equator and west of Greenwich: both coordinates negative.
        Location rio = new Location(LocationManager.GPS_PROVIDER);
        rio.setLatitude(-22.9068);
        rio.setLongitude(-43.1729);
        rio.setTime(System.currentTimeMillis());
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The activity takes this fix as the device location during its setup, before the
        // assertions below run.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, rio);
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Registering both sensors lets the listeners the activity adds receive the events sent at
        // the end of the test.
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);

        ArahKiblatActivity activity = Robolectric.buildActivity(ArahKiblatActivity.class).setup().get();
        assertEquals("Lat: -22.9068, Lng: -43.1729", ((TextView) activity.findViewById(R.id.currentLocTxt)).getText().toString());
        // The activity also saves the fix's latitude into PrefManager as a string, in the same
        // form the schedule test seeds.
        assertEquals("-22.9068", PrefManager.grabString("latitude"));
        // The private field is read by reflection, and the expected bearing in degrees is matched
        // to within 0.01.
        assertEquals(67.61f, (float) ReflectionHelpers.getField(activity, "kiblatDerajat"), 0.01f);
        // The refresh button stays hidden because a location was found.
        assertEquals(View.GONE, activity.findViewById(R.id.refreshBtn).getVisibility());

        // lying flat, top edge to magnetic north
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        // Sent after the accelerometer event, this completes the pair of readings; after it the
        // compass view is visible.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0, 30, -40}).build());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kiblatNav).getVisibility());
    }
}
