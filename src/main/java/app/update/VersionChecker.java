/*
 * Runs a store version check and routes its outcome to a ResultCallback. startVersionCheck starts
 * a StoreVersionTask, which reports back through the StoreCallback methods here. Each report
 * method forwards to the matching VersionListener method, and reportVersion first asks
 * VersionComparator whether an update exists. The task's result arrives on the main thread, so the
 * callbacks run there.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionChecker implements StoreCallback, VersionListener {

    private Context context;
    /**
     * Both fields point at this object; the task is given storeListener, and the report methods
     * forward through internalListener.
     */
    private StoreCallback storeListener;
    private VersionListener internalListener;

    public VersionChecker(Context context) {
        this.context = context;
        this.storeListener = this;
        this.internalListener = this;
    }

    @Override
    public void onStoreError(PackageInfo packageInfo, ResultCallback callback) {
        // Failure outcomes send an empty version and a status word in the date argument, with the
        // update flag false.
        callback.onResult(packageInfo, "", "StoreError", false);
    }

    @Override
    public void onNetworkError(PackageInfo packageInfo, ResultCallback callback) {
        callback.onResult(packageInfo, "", "NetworkError", false);
    }

    @Override
    public void onVersionUnknown(PackageInfo packageInfo, ResultCallback callback) {
    }

    @Override
    public void onUpdateAvailable(PackageInfo packageInfo, String storeVersion, String updatedDate, ResultCallback callback) {
        callback.onResult(packageInfo, storeVersion, updatedDate, true);
    }

    @Override
    public void reportUnpublished(PackageInfo packageInfo, ResultCallback callback){
        internalListener.onUnpublished(packageInfo, callback);
    }

    @Override
    public void reportNetworkError(PackageInfo packageInfo, ResultCallback callback){
        internalListener.onNetworkError(packageInfo, callback);
    }

    @Override
    public void onUnpublished(PackageInfo packageInfo, ResultCallback callback){
        callback.onResult(packageInfo, "", "Unpublished", false);
    }

    @Override
    public void reportVersionUnknown(PackageInfo packageInfo, ResultCallback callback) {
        internalListener.onVersionUnknown(packageInfo, callback);
    }

    @Override
    public void reportStoreError(PackageInfo packageInfo, ResultCallback callback){
        internalListener.onStoreError(packageInfo, callback);
    }

    @Override
    public void onUpToDate(PackageInfo packageInfo, String storeVersion, String updatedDate, ResultCallback callback) {
        callback.onResult(packageInfo, storeVersion, updatedDate, false);
    }

    @Override
    public void reportVersion(PackageInfo packageInfo, final String version, final String updatedDate, ResultCallback callback) {
        // Equal versions, and any comparison that cannot show a newer store release, go to
        // onUpToDate.
        if (VersionComparator.isUpdateAvailable(context, packageInfo, version, updatedDate)) {
            internalListener.onUpdateAvailable(packageInfo, version, updatedDate, callback);
        } else {
            internalListener.onUpToDate(packageInfo, version, updatedDate, callback);
        }
    }

    /**
     * Each call builds a new task because an AsyncTask can run only once; AsyncTask requires
     * execute to be called on the main thread.
     */
    public void startVersionCheck(PackageInfo packageInfo, ResultCallback callback) {
        new StoreVersionTask(storeListener, packageInfo, callback).execute();
    }
}
