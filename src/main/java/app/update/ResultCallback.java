/*
 * Receives a check's outcome: store version, date or status text, and update flag.
 */
package app.update;

import android.content.pm.PackageInfo;

public interface ResultCallback {
    void onResult(PackageInfo packageInfo, String storeVersion, String storeUpdatedDate, boolean isUpdateAvailable);
}
