package app.update;

import android.content.pm.PackageInfo;

/**
 * Second stage behind VersionChecker's report methods. onNoUpdate is used for an unknown store
 * version.
 */
interface VersionListener {
    void onStoreError(PackageInfo packageInfo, ResultCallback callback);

    void onNetworkError(PackageInfo packageInfo, ResultCallback callback);

    void onUpdateAvailable(PackageInfo packageInfo, String storeVersion, String storeUpdatedDate, ResultCallback callback);

    void onNoUpdate(PackageInfo packageInfo, ResultCallback callback);

    void onUnpublished(PackageInfo packageInfo, ResultCallback callback);

    void onUpToDate(PackageInfo packageInfo, String storeVersion, String storeUpdatedDate, ResultCallback callback);
}
