/*
 * Started Android service that keeps a Socket.IO connection to a notification server while a
 * "username" preference exists. A "paybmt" event carries the socket ID, which is sent back paired
 * with the username under "noreg". Each "notification" event is parsed into a NotifSocketResponse
 * and handled in one of two ways. If HomeAnipayActivity.ISACTIVE is false, it is saved to SQLite
 * and posted as a system notification. Otherwise a sound plays and the message is forwarded to the
 * ResultReceiver from the start intent. Either way, the server is then sent a
 * "response_notification" acknowledgement.
 */
package com.galsatro.anipaymodule.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.pojos.notifikasi.NotifSocketResponse;
import com.galsatro.anipaymodule.pojos.notifikasi.NotifikasiBean;
import com.galsatro.anipaymodule.preference.PrefManager;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.client.StompClient;

public class NotifService extends Service {
    private static StompClient mStompClient;

    /**
     * Result codes for the ResultReceiver; only RECEIVE_MSG is sent in this service.
     */
    public static final int CODE_OPEN=1;
    public static final int CODE_ERROR=2;
    public static final int CODE_CLOSE=3;
    public static final int RECEIVE_MSG=4;
    /**
     * Taken from the "receiver" extra of the start intent and used for messages that arrive while
     * the home screen is active.
     */
    private ResultReceiver resultReceiver;
    private SqliteHelperAnipay helper;
    private Socket mSocket;


    private Handler hendler;

    /**
     * One channel and one fixed id serve every message, so each new notification replaces the
     * previous one. removeNotification cancels that same id.
     */
    private static final String CHANNEL_ID = "notif_channel";
    private static final int NOTIFICATION_ID = 1;


    @Override
    public void onCreate() {
        super.onCreate();
        helper = new SqliteHelperAnipay(this);
        hendler = new Handler();
    }

    @Override
    public void onDestroy() {
        // disconnect closes the connection and off() removes every registered listener, so nothing
        // fires after the service is gone.
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            resultReceiver = (ResultReceiver) intent.getParcelableExtra("receiver");
        }

        if (PrefManager.checkExist("username"))
            connectSocketIO();

        return START_STICKY;
    }

    private void connectSocketIO() {
        try {
            // Repeated start commands return here while the socket is connected, so listeners are
            // not registered twice.
            if (mSocket != null && mSocket.connected()) {
                return;
            }
            // The notification server: the system property paybmt.notif.url, else port 17169 here.
            mSocket = IO.socket(System.getProperty("paybmt.notif.url", "http://127.0.0.1:17169"));
            mSocket.on("paybmt", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // The handshake payload must be a JSONObject carrying "socketID"; a missing
                    // key ends in the empty catch and no "noreg" is sent.
                    JSONObject data = (JSONObject) args[0];
                    JSONObject jsonObject = new JSONObject();
                    try {
                        String id = data.getString("socketID");
                        String noreg = PrefManager.grabString("username");
                        jsonObject.put("socketID", id);
                        jsonObject.put("noreg", noreg);
                        mSocket.emit("noreg", jsonObject);
                        Log.d("responsemsg", args[0].toString());
                    } catch (JSONException e) {

                    }
                }
            }).on("noreg", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.d("responsemsgnoreg", args[0].toString());
                }
            }).on("notification", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    JSONObject data = (JSONObject) args[0];
                    Log.d("responsemsgnotif", args[0].toString());

                    NotifSocketResponse notifResponse = new NotifSocketResponse();
                    JSONObject jsonObject = new JSONObject();

                    try {
                        // All four fields are required: a missing one throws JSONException, which
                        // skips both the display and the acknowledgement.
                        notifResponse.setDatetime(data.getString("datetime"));
                        notifResponse.setDescription(data.getString("description"));
                        notifResponse.setMsgID(data.getString("msgID"));
                        notifResponse.setSubject(data.getString("subject"));

                        // Messages received while the home screen is active are only forwarded and
                        // are not written to the database here.
                        if (!HomeAnipayActivity.ISACTIVE) {
                            presesNotifikasi(notifResponse);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("msg", notifResponse);

                            playSound();
                            resultReceiver.send(RECEIVE_MSG, bundle);
                        }

                        // The acknowledgement echoes the message's msgID with status "00", so the
                        // server can match it to the notification it sent.
                        mSocket.emit("response_notification", jsonObject
                                .put("status", "00")
                                .put("description", "SUCCESS")
                                .put("msgID", notifResponse.getMsgID()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            mSocket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The message is stored before the notification is built, so it is kept even if posting fails
     * later.
     */
    private void presesNotifikasi(NotifSocketResponse notifResponse) {
        saveDataNotif(notifResponse);
        int notificationIcon = R.drawable.ic_stat_logo_paybmt;
        // Before Lollipop the launcher icon is used in place of the status-bar drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationIcon = R.mipmap.ic_launcher;
        }

        Intent intent = new Intent(this, HomeAnipayActivity.class);
        intent.putExtra("from_notif", true);
        // Tapping opens the home screen in a new task that clears the existing one, with
        // "from_notif" set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_UPDATE_CURRENT with the fixed request code keeps one PendingIntent whose extras are
        // refreshed each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(notifResponse.getSubject())
                        .setAutoCancel(true)
                        .setColor(getResources().getColor(R.color.blue_anipay))
                        .setContentText(notifResponse.getDescription())
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setSmallIcon(notificationIcon)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setChannelId(CHANNEL_ID)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification needs a channel; creating a channel that already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "payBMT", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());

        playSound();
    }

    /**
     * Static, so callers can clear the posted notification without a service instance.
     */
    public static void removeNotification(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Failures to get or play the default notification ringtone are logged and ignored.
     */
    private void playSound() {
        try {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each save gets a new random UUID, so receiving the same msgID twice stores two rows. The
     * record starts with status 0, own 0, an empty sender and the current username as receiver.
     */
    private NotifikasiBean saveDataNotif(NotifSocketResponse response) {
        NotifikasiBean bean = new NotifikasiBean();
        bean.setSubject(response.getSubject());
        bean.setId(UUID.randomUUID().toString());
        bean.setStatus(0);
        bean.setOwn(0);
        bean.setDateTime(response.getDatetime());
        bean.setSender("");
        bean.setReceiver(PrefManager.grabString("username"));
        bean.setContent(response.getDescription());

        helper.saveNotifikasi(bean);

        return bean;
    }
}
