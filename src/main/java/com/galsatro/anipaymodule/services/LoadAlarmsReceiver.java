/*
 * Reschedules the next prayer alarm on any broadcast it gets, including LoadAlarmsService's
 * completion broadcast.
 */
package com.galsatro.anipaymodule.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class LoadAlarmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmReceiver.setReminderAlarm(context);
    }
}
