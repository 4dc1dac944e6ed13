/*
 * Runs as a JobIntentService whose work only announces completion. launchLoadAlarmsService
 * registers a LoadAlarmsReceiver for ACTION_COMPLETE with the LocalBroadcastManager, then enqueues
 * work. onHandleWork broadcasts ACTION_COMPLETE in-process, and the receiver reschedules the
 * prayer alarm.
 */
package com.galsatro.anipaymodule.services;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class LoadAlarmsService extends JobIntentService {
    private static final String TAG = "LoadAlarmsService";
    public static final String ACTION_COMPLETE = TAG + ".ACTION_COMPLETE_alfatihah";
    /**
     * JobIntentService needs the same job id on every enqueue for this class.
     */
    public static final int JOB_ID = 1;
    /**
     * One receiver instance kept across launches and reused for each registration.
     */
    private static LoadAlarmsReceiver mReceiver;


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d("wakakwkakwaw11111","serviceee");
        Intent completeIntent = new Intent(ACTION_COMPLETE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(completeIntent);
    }

    private static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, LoadAlarmsService.class, JOB_ID, intent);
    }

    public static void launchLoadAlarmsService(Context context) {
        if (mReceiver == null) {
            mReceiver = new LoadAlarmsReceiver();
        }
        IntentFilter mIntentFilter = new IntentFilter(ACTION_COMPLETE);
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, mIntentFilter);
        // Registration comes first so a receiver is already listening when the completion
        // broadcast is sent.
        enqueueWork(context, new Intent());
    }
}
