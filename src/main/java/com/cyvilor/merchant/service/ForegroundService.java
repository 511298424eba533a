/*
 * Keeps the app in the foreground with a low-importance notification; tapping it opens the system
 * details settings page for this app. Each start command rebuilds the notification and calls
 * startForeground. START_STICKY asks the system to restart the service after it is killed.
 */
package com.cyvilor.merchant.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.cyvilor.merchant.R;

public class ForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    "com.example.dialogsample.ANDROID", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The channel id must match the one created above; versions before O ignore it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "com.example.dialogsample.ANDROID");

        //设置通知图标
        builder.setSmallIcon(R.drawable.ic_status_notification);

        //设置通知标题
        builder.setContentTitle(getString(R.string.app_name));

        //设置通知内容
        builder.setContentText(getString(R.string.text_background_service_tips));

        Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appIntent.setData(Uri.parse("package:" + getPackageName()));
        // NEW_TASK is required to start an activity from a service context; CLEAR_TASK clears any
        // existing task that the settings screen opens into.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, appIntent, 0);
        //点击通知后打开应用详情设置页
        builder.setContentIntent(pendingIntent);
        // Id 1 is reused on every call, so repeated starts update one notification instead of
        // adding more.
        startForeground(1, builder.build());
        return START_STICKY;
    }
}
