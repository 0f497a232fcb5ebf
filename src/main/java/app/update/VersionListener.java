/*
 * Declares the outcome methods that VersionChecker implements on itself and calls through its
 * internalListener field; each receives the check's ResultCallback so it can pass on the final
 * outcome.
 */
package app.update;

import android.content.pm.PackageInfo;

/**
 * Second stage behind VersionChecker's report methods, one per store outcome.
 */
interface VersionListener {
    void onStoreError(PackageInfo packageInfo, ResultCallback callback);

    void onNetworkError(PackageInfo packageInfo, ResultCallback callback);

    void onUpdateAvailable(PackageInfo packageInfo, String storeVersion, String storeUpdatedDate, ResultCallback callback);

    void onVersionUnknown(PackageInfo packageInfo, ResultCallback callback);

    void onUnpublished(PackageInfo packageInfo, ResultCallback callback);

    void onUpToDate(PackageInfo packageInfo, String storeVersion, String storeUpdatedDate, ResultCallback callback);
}
