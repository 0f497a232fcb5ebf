package app.media.util;

import android.content.Context;

import java.io.File;

/**
 * Keeps the last answer of the ad server as JSON in the app's files, for the screens that show it
 * later (the demo screen).
 */
public class AdCacheStorage {

    private static File adCacheFile(Context context) {
        return new File(context.getFilesDir(), AppPaths.adDataFileName);
    }

    public static void clearAdCache(Context context) {
        adCacheFile(context).delete();
    }

    public static void saveAdCache(Context context, String json) {
        MediaUtils.appendLineToFile(json, adCacheFile(context));
    }

    public static String getAdDataJson(Context context) {
        return MediaUtils.readFileAsString(adCacheFile(context).getAbsolutePath());
    }
}
