package com.galsatro.anipaymodule.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootloaderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d("wakakwkakwaw11111","awawawaw");
        // AlarmManager alarms are cleared on reboot, so the prayer alarm chain has to be restarted
        // here.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Launch the service that reschedules the prayer alarm (Job Intent Service)
            LoadAlarmsService.launchLoadAlarmsService(context);
        }
    }
}
