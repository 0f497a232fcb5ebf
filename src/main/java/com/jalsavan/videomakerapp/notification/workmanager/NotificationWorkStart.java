package com.jalsavan.videomakerapp.notification.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.media.util.MediaUtils;

import com.jalsavan.videomakerapp.R;

/**
 * The reminder that home schedules for the next 09:00 or 21:00: a notification that opens the app.
 */
public class NotificationWorkStart extends Worker {

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String message = context.getString(R.string.scheduled_notification);
        MediaUtils.showNotification(context, context.getPackageName().concat("REMINDER"), 1,
                context.getString(R.string.app_name), message, MediaUtils.createSplashIntent(context));
        return Result.success();
    }
}
