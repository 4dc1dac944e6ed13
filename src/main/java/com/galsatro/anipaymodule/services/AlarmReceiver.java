/*
 * Schedules and handles prayer-time alarms. setReminderAlarm computes the next prayer from the
 * stored latitude and longitude, packs it into an AlarmBean and sets an RTC_WAKEUP alarm that
 * broadcasts back to this receiver. onReceive unpacks that bean, picks a notification channel and
 * sound from the prayer name and its enabled flag, posts the notification, then calls
 * setReminderAlarm again, so each firing schedules the prayer after it. generatePrayerTime fills
 * the static prayerTimes, and setReminderAlarm reads it right after. cancelReminderAlarm removes
 * the pending alarm by matching request code 1.
 */
package com.galsatro.anipaymodule.services;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.AlarmBean;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.google.gson.Gson;
import com.robydarmansyah.waktusholatlib.CalculationMethod;
import com.robydarmansyah.waktusholatlib.CalculationParameters;
import com.robydarmansyah.waktusholatlib.Coordinates;
import com.robydarmansyah.waktusholatlib.DateComponents;
import com.robydarmansyah.waktusholatlib.Prayer;
import com.robydarmansyah.waktusholatlib.PrayerTimes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AlarmReceiver extends BroadcastReceiver {
    /**
     * The AlarmBean travels as a Serializable inside a nested Bundle; setReminderAlarm writes it
     * and onReceive reads it back with these same two keys.
     */
    private static final String BUNDLE_EXTRA = "bundle_extra";
    private static final String ALARM_KEY = "alarm_key";

    /**
     * Three channel ids: normal adzan sound, silent for prayers whose notification is disabled,
     * and Subuh with its own sound. onReceive and createNotificationChannel must pick the same id
     * for a given alarm, or the notification targets a channel that was never created.
     */
    private static String CHANNEL_ID = "alarm_channel_paybmt";
    private static String CHANNE_NOSOUND_ID = "alarm_no_sound_channel_paybmt";
    private static String CHANNEL_SUBUH_ID = "alarm_subuh_sound_channel_paybmt";

    private static final String TAG = "AlarmReceiver";
    /**
     * Written by generatePrayerTime and read right after it in setReminderAlarm; holds today's
     * times for the stored coordinates.
     */
    private static PrayerTimes prayerTimes;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra(BUNDLE_EXTRA);
        // A missing bean ends handling with no notification and no rescheduling.
        AlarmBean alarm = (AlarmBean) bundle.getSerializable(ALARM_KEY);
        if (alarm == null) {
            return;
        }
        boolean setIcons = false;
        // Lollipop and later get the status-bar drawable; older versions fall back to the launcher
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setIcons = true;
        }
        int id = alarm.getId();


        Uri adzan = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://"
                + context.getPackageName()
                + "/raw/adzan");

        // Subuh uses its own raw sound resource; every other prayer keeps the default adzan sound.
        if (alarm.getNama().equals(Prayer.Subuh.name())) {
            adzan = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + context.getPackageName()
                    + "/raw/adzan_subuh");
        }
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent(context, HomeAnipayActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code and notification id both come from the alarm id. Alarms built by
        // setReminderAlarm use id 1, so each new adzan notification replaces the previous one, and
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = null;
        String label = alarm.getLabel();
        String channelId = CHANNEL_ID;

        // Enabled Subuh goes to the Subuh channel and any other enabled prayer to the default
        // channel. A disabled prayer goes to the silent channel whatever its name.
        if (alarm.isEnabled()) {
            if (alarm.getNama().equals(Prayer.Subuh.name())) {
                channelId = CHANNEL_SUBUH_ID;
            }
        } else {
            channelId = CHANNE_NOSOUND_ID;
        }

        notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(setIcons ? R.drawable.ic_stat_logo_paybmt : R.mipmap.ic_launcher);

        notificationBuilder.setContentTitle(context.getString(R.string.text_adzan) + " " + label);
        notificationBuilder.setContentText(alarm.getLokasi());
        notificationBuilder.setTicker(label);
        // The pattern waits 1000 ms, vibrates 500 ms, pauses 1000 ms, and so on, giving three 500
        // ms pulses.
        notificationBuilder.setVibrate(new long[]{1000, 500, 1000, 500, 1000, 500});
        // The builder's sound and priority only apply below Android 8. From 8 on, the channel's
        // sound and importance govern, so the channel is created with the same null-or-adzan
        // choice.
        notificationBuilder.setSound(alarm.isEnabled() ? adzan : null);
        createNotificationChannel(context, alarm.isEnabled() ? adzan : null, alarm.getNama());
        notificationBuilder.setContentIntent(pi);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setPriority(alarm.isEnabled() ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_LOW);
        nManager.notify(id, notificationBuilder.build());
        // Scheduling the next prayer here chains the alarms: each firing sets up the one after it.
        setReminderAlarm(context);
    }

    /**
     * A null adzan marks the prayer as disabled, and that alone selects the silent channel with
     * default importance. The channel's display name is the prayer name.
     */
    private void createNotificationChannel(Context context, Uri adzan, String prayer) {
        String name = prayer;
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }

        final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build();

        int importance = NotificationManager.IMPORTANCE_HIGH;
        String id = CHANNEL_ID;
        // Mirrors onReceive: a null sound gives the silent channel; otherwise Subuh gets its own
        // channel and the rest share the default one. Android keeps a channel's first sound once
        // it exists, so this call mainly matters the first time each id is used.
        if (adzan == null) {
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            id = CHANNE_NOSOUND_ID;
        } else if (prayer.equals(Prayer.Subuh.name())) {
            id = CHANNEL_SUBUH_ID;
        }

        NotificationChannel channel = new NotificationChannel(id, name, importance);
        // Attributes are attached only when there is a sound; USAGE_ALARM plays the adzan as an
        // alarm sound.
        channel.setSound(adzan, adzan == null ? null : audioAttributes);

        notificationManager.createNotificationChannel(channel);
    }


    /**
     * Parses the stored coordinate strings and builds today's times with the library's KEMENAG
     * parameters.
     */
    private static void generatePrayerTime() {
        double longitude = new Double(PrefManager.grabString("longitude"));
        double latitude = new Double(PrefManager.grabString("latitude"));
        Coordinates coordinates = new Coordinates(latitude, longitude);
        DateComponents dateComponents = DateComponents.from(new Date());
        CalculationParameters parameters = CalculationMethod.KEMENAG.getParameters();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        prayerTimes = new PrayerTimes(coordinates, dateComponents, parameters);
    }

    public static void setReminderAlarm(Context context) {
        // Returns early only when neither coordinate key exists.
        if (!PrefManager.checkExist("latitude") && !PrefManager.checkExist("longitude")) {
            return;
        }
        generatePrayerTime();
        AlarmBean alarm = new AlarmBean();
        // A fixed id of 1 makes every call target the same PendingIntent, so a new alarm replaces
        // the previously scheduled one. cancelReminderAlarm relies on this value.
        alarm.setId(1);

        alarm.setLokasi("Wilayahmu dan sekitarnya");
        // Example: at 16:00 with Ashar at 15:10 and Maghrib at 17:55, nextPrayer is Maghrib, and
        // is_notif_maghrib sets its enabled flag.
        if (!prayerTimes.nextPrayer().name().equals(Prayer.NONE.name())) {
            alarm.setTime(prayerTimes.timeForPrayer(prayerTimes.nextPrayer()).getTime());
            alarm.setNama(prayerTimes.nextPrayer().name());
            alarm.setLabel(prayerTimes.nextPrayer().name());
            if (prayerTimes.nextPrayer().name().equals(Prayer.Isya.name())) {
                alarm.setEnabled(PrefManager.grabBoolean("is_notif_isya"));
                Log.d("timeee", "Isya");
            } else if (prayerTimes.nextPrayer().name().equals(Prayer.Maghrib.name())) {
                alarm.setEnabled(PrefManager.grabBoolean("is_notif_maghrib"));
                Log.d("timeee", "Maghrib");
            } else if (prayerTimes.nextPrayer().name().equals(Prayer.Ashar.name())) {
                alarm.setEnabled(PrefManager.grabBoolean("is_notif_ashar"));
                Log.d("timeee", "ashar");
            } else if (prayerTimes.nextPrayer().name().equals(Prayer.Dzuhur.name())) {
                alarm.setEnabled(PrefManager.grabBoolean("is_notif_dzuhur"));
                Log.d("timeee", "Dzuhur");
            } else if (prayerTimes.nextPrayer().name().equals(Prayer.Subuh.name())) {
                alarm.setEnabled(PrefManager.grabBoolean("is_notif_subuh"));
                Log.d("timeee", "subuh");
            }
        } else {
            // With no next prayer left today, it computes tomorrow's times from the current
            // prayer's time plus one day and schedules tomorrow's fajr as Subuh.
            double longitude = new Double(PrefManager.grabString("longitude"));
            double latitude = new Double(PrefManager.grabString("latitude"));
            Coordinates coordinates = new Coordinates(latitude, longitude);
            DateComponents dateComponents = DateComponents.from(addDay(prayerTimes.timeForPrayer(prayerTimes.currentPrayer())));
            CalculationParameters parameters = CalculationMethod.KEMENAG.getParameters();
            PrayerTimes prayerTimes2 = new PrayerTimes(coordinates, dateComponents, parameters);

            alarm.setTime(prayerTimes2.fajr.getTime());
            alarm.setNama(Prayer.Subuh.name());
            alarm.setLabel(Prayer.Subuh.name());
            alarm.setEnabled(PrefManager.grabBoolean("is_notif_subuh"));
            Log.d("timeee", "Subuh");
        }
        Log.d("setreminder", new Gson().toJson(alarm));


        Intent i = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AlarmReceiver.ALARM_KEY, alarm);
        i.putExtra(AlarmReceiver.BUNDLE_EXTRA, bundle);
        // Building the PendingIntent for the alarm
        PendingIntent pi = PendingIntent.getBroadcast(context, alarm.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set may be deferred or batched, so setExact keeps the adzan at the
        // computed time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getTime(), pi);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm.getTime(), pi);
        }
    }

    /**
     * Calendar.add rolls over month and year, e.g. 31 December becomes 1 January of the next year.
     */
    private static Date addDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 1);   // number of days to add
        date = c.getTime();
        return date;
    }

    /**
     * Like addDay but shifts by one minute, e.g. 04:59 becomes 05:00.
     */
    private static Date addMenit(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, 1);   // number of minutes to add
        date = c.getTime();
        return date;
    }

    /**
     * Moves the bean's time forward a day at a time until it is not before now, re-reading the
     * clock on each pass. Example: a stored 04:30 from two days ago, checked at 10:00, moves to
     * yesterday, then today (both still past), and stops at tomorrow 04:30.
     */
    private static Calendar getTimeForNextAlarm(AlarmBean addBean) {
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(addBean.getTime());
        boolean alarmParsed = false;
        while (!alarmParsed) {
            long nowInMillis = System.currentTimeMillis();
            alarmParsed = alarmTime.getTimeInMillis() >= nowInMillis;
            Log.d("timeeee", alarmTime.getTimeInMillis() + " ---- " + nowInMillis);
            if (!alarmParsed) {
                alarmTime.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return alarmTime;
    }

    public static void cancelReminderAlarm(Context context) {
        // Intent matching ignores extras, so a bare Intent for this class with request code 1
        // finds the alarm set by setReminderAlarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi);
    }
}
