/*
 * Receives StoreVersionTask's outcome on the main thread, one method per case; each passes the
 * PackageInfo and ResultCallback along so the receiver can finish the check.
 */
package app.update;

import android.content.pm.PackageInfo;

public interface StoreCallback {
    void reportUnpublished(PackageInfo packageInfo, ResultCallback callback);
    void reportNetworkError(PackageInfo packageInfo, ResultCallback callback);
    void reportVersionUnknown(PackageInfo packageInfo, ResultCallback callback);
    void reportStoreError(PackageInfo packageInfo, ResultCallback callback);
    void reportVersion(PackageInfo packageInfo, final String version, final String updatedDate, ResultCallback callback);
}
