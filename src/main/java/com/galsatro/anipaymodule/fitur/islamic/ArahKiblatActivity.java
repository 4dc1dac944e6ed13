/*
 * Shows a compass whose dial and qibla arrow rotate with the device heading, and computes the
 * qibla bearing from the device location. ambilLocation reads a GPS fix, stores it in PrefManager
 * under "latitude" and "longitude", and derives kiblatDerajat. When no fix is possible it connects
 * a GoogleApiClient: onConnected checks the location settings, onResult may open the system
 * resolution dialog, and onActivityResult repeats the fix and bearing steps when that dialog
 * returns RESULT_OK. Compass callbacks pass each new azimuth to adjustGambarDial and
 * adjustArrowQiblat, which share currentAzimuth as the start angle of the next rotation.
 */
package com.galsatro.anipaymodule.fitur.islamic;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.utility.Compass;
import com.galsatro.anipaymodule.utility.GPSTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

/**
 * Acts as its own listener for client connection, connection failure and settings check results,
 * so all three flows land in methods of this activity.
 */
public class ArahKiblatActivity extends BaseActivity<Presenter> implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

    ImageView kiblatNav,kompasImg;
    TextView currentLocTxt,msgTxt;
    Button refreshBtn;

    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest locationRequest;
    /**
     * Request code passed to startResolutionForResult; onActivityResult acts only on results
     * carrying this value.
     */
    private int REQUEST_CHECK_SETTINGS = 100;
    private Compass compass;
    /**
     * Last azimuth in degrees given to the rotation methods; both use it as the start angle and
     * then overwrite it with the new reading.
     */
    private float currentAzimuth;
    /**
     * Qibla bearing in degrees clockwise from north, kept in [0, 360); it stays 0 until a fix is
     * processed, which keeps the arrow hidden.
     */
    private float kiblatDerajat;
    private MenuItem menuItem;
    /**
     * Coordinates in degrees; both stay at their 0.0 defaults when no fix has been read, which the
     * near-zero checks treat as no location.
     */
    private double latitude,longitude;
    private GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arah_kiblat);

        kiblatNav = $(R.id.kiblatNav);
        kompasImg = $(R.id.kompasImg);
        currentLocTxt = $(R.id.currentLocTxt);
        refreshBtn = $(R.id.refreshBtn);
        msgTxt = $(R.id.msgTxt);

        msgTxt.setText(getString(R.string.lokasi_anda));

        // Keeps the screen awake while the compass is shown and lets the window extend past the
        // usual screen decor limits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Retries the whole fix step, including the settings flow if the tracker still cannot get
        // a location.
        refreshBtn.setOnClickListener(view -> {
            ambilLocation();
        });

        setupCompass();

    }

    private void setupCompass() {
        // Runs before the visibility check below so that latitude and longitude hold the fresh
        // fix, or their zero defaults when the tracker cannot get a location.
        ambilLocation();
        // Each reading turns the dial first and then the arrow; because adjustGambarDial has
        // already stored this reading in currentAzimuth, the arrow's start angle is computed from
        // the same reading.
        compass = new Compass(this).setOnCompassListener(new Compass.CompassListener() {
            @Override
            public void onNewAzimuth(float azimuth) {
                adjustGambarDial(azimuth);
                adjustArrowQiblat(azimuth);
            }

            @Override
            public void onSensorNotSupport() {
                msgTxt.setText(getString(R.string.perangakat_not_support_sensor));
            }
        });
        // A reading with both values within 0.001 of zero is treated as no fix yet.
        if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001)
            refreshBtn.setVisibility(View.VISIBLE);
        else
            refreshBtn.setVisibility(View.GONE);
    }

    private void ambilLocation() {
        // A new tracker is created on every call, replacing the one that onConnectionSuspended,
        // onConnectionFailed and onResult call showSettingsAlert on.
        gpsTracker = new GPSTracker(this);
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001) {
                currentLocTxt.setText("Lokasi belum siap, silahkan tekan tombol ambil lokasi.");
                refreshBtn.setVisibility(View.VISIBLE);
                return;
            }
            // Saved as strings so that JadwalSholatActivity can parse them back into doubles for
            // prayer times.
            PrefManager.save("latitude", latitude + "");
            PrefManager.save("longitude", longitude + "");
            refreshBtn.setVisibility(View.GONE);
            // Initial great-circle bearing from the current location to the Kaaba
            double kiblatLong = 39.826206d;
            double kiblatLat = 21.422487d;
            double currentLocLong = longitude;
            double currentLocLat = latitude;
            // East-west difference in degrees from the current longitude to the target longitude.
            double latitudeDiff = kiblatLong - currentLocLong;
            // Example: from a point on the equator at the target longitude, the difference is 0,
            // so yAxis is 0 and xAxis is positive, giving a bearing of 0 (due north).
            double yAxis = Math.sin(Math.toRadians(latitudeDiff)) * Math.cos(Math.toRadians(kiblatLat));
            double xAxis = (Math.cos(Math.toRadians(currentLocLat)) * Math.sin(Math.toRadians(kiblatLat))) -
                    (Math.sin(Math.toRadians(currentLocLat)) * Math.cos(Math.toRadians(kiblatLat)) * Math.cos(Math.toRadians(latitudeDiff)));
            // atan2 returns the bearing in radians in [-π, π], positive toward east.
            double qiblaLoc = Math.atan2(yAxis, xAxis);
            // Maps the angle into [0, 360): -90 becomes (-90 + 360) % 360 = 270, while 45 stays
            // (45 + 360) % 360 = 45.
            double kiblatDerajatX = (Math.toDegrees(qiblaLoc) + 360) % 360;
            kiblatDerajat = (float) kiblatDerajatX;
            currentLocTxt.setText("Lat: "+currentLocLat+", Lng: "+currentLocLong);
            invalidateOptionsMenu();
        } else {
            // Any earlier client is disconnected before a new one replaces it on repeated refresh
            // taps.
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            // The connection outcome arrives in onConnected or onConnectionFailed; onConnected
            // reads locationRequest, which is built just below.
            mGoogleApiClient.connect();
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Intervals are in milliseconds: 30 seconds normal and 5 seconds fastest; here the
            // request is only used to build the settings check.
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
        }
    }


    public void adjustArrowQiblat(float azimuth) {
        // The start angle uses the previously stored heading and the end angle uses the new one;
        // for example, with kiblatDerajat 295 and a heading of 10, the arrow ends at -10 + 295 =
        // 285 degrees.
        float diffCurrentAzimuth = -currentAzimuth;
        float currentKaabaLoc = (diffCurrentAzimuth + kiblatDerajat);
        Animation anim = new RotateAnimation(
                currentKaabaLoc,
                -azimuth + kiblatDerajat,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        currentAzimuth = azimuth;
        anim.setDuration(500);
        anim.setRepeatCount(0);
        // Keeps the view at the end angle after the 500 ms animation instead of snapping back.
        anim.setFillAfter(true);
        kiblatNav.startAnimation(anim);
        // The arrow is shown only when the bearing is above 0, which is false before any fix and
        // also for a bearing of exactly 0.
        if (kiblatDerajat > 0) {
            kiblatNav.setVisibility(View.VISIBLE);
        } else {
            kiblatNav.setVisibility(View.GONE);
        }
    }

    public void adjustGambarDial(float azimuth) {
        // Rotates the dial opposite to the heading so its north marker keeps pointing north; a
        // heading of 90 ends the dial at -90 degrees.
        Animation anim = new RotateAnimation(
                -currentAzimuth,
                -azimuth,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        currentAzimuth = azimuth;
        anim.setDuration(500);
        anim.setRepeatCount(0);
        anim.setFillAfter(true);
        kompasImg.startAnimation(anim);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // compass is created in onCreate; start runs in both onStart and onResume, and stop runs
        // in both onPause and onStop.
        if (compass != null) {
            compass.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (compass != null) {
            compass.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (compass != null) {
            compass.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (compass != null) {
            compass.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK, so a cancelled settings dialog does nothing here.
        if (resultCode == -1) {
            if (requestCode == REQUEST_CHECK_SETTINGS) {
                // Repeats the fix and bearing steps of ambilLocation, except that on this path the
                // coordinates are not written to PrefManager.
                gpsTracker = new GPSTracker(this);
                if (gpsTracker.canGetLocation()) {
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                    if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001) {
                        currentLocTxt.setText("Lokasi belum siap, silahkan tekan tombol ambil lokasi.");
                        refreshBtn.setVisibility(View.VISIBLE);
                        return;
                    }
                    refreshBtn.setVisibility(View.GONE);
                    // Initial great-circle bearing from the current location to the Kaaba
                    double kiblatLong = 39.826206d;
                    double kiblatLat = 21.422487d;
                    double currentLocLong = longitude;
                    double currentLocLat = latitude;
                    double latitudeDiff = kiblatLong - currentLocLong;
                    double yAxis = Math.sin(Math.toRadians(latitudeDiff)) * Math.cos(Math.toRadians(kiblatLat));
                    double xAxis = (Math.cos(Math.toRadians(currentLocLat)) * Math.sin(Math.toRadians(kiblatLat))) -
                            (Math.sin(Math.toRadians(currentLocLat)) * Math.cos(Math.toRadians(kiblatLat)) * Math.cos(Math.toRadians(latitudeDiff)));
                    double qiblaLoc = Math.atan2(yAxis, xAxis);
                    double kiblatDerajatX = (Math.toDegrees(qiblaLoc) + 360) % 360;
                    kiblatDerajat = (float) kiblatDerajatX;
                    currentLocTxt.setText("Lat: "+currentLocLat+", Lng: "+currentLocLong);
                    invalidateOptionsMenu();
                }
            }
        }
    }

    @Override
    protected Presenter initPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Marks location as required for this screen, which changes how the resolution dialog is
        // presented.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        // The outcome is delivered to onResult.
        result.setResultCallback(this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Both a suspended and a failed connection fall back to the tracker's own settings alert.
        gpsTracker.showSettingsAlert();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        gpsTracker.showSettingsAlert();
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            // The user can fix the settings from a system dialog, whose outcome returns through
            // onActivityResult with REQUEST_CHECK_SETTINGS.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(
                            this,
                            REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    gpsTracker.showSettingsAlert();
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                gpsTracker.showSettingsAlert();
                break;
            // No location is read here; the user gets a fix by tapping refreshBtn, which calls
            // ambilLocation again.
            case LocationSettingsStatusCodes.SUCCESS:
                break;
        }
    }
}
