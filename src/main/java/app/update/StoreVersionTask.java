/*
 * Fetches the store's details page for the package with Jsoup off the main thread, finds the divs
 * labelled "updated" and "current version", and reads the first span under each label's parent as
 * the date and the version. doInBackground stores these in fields and returns an outcome code,
 * which onPostExecute maps to one StoreCallback method on the main thread. The codes are 0 when a
 * version and a date are found, 4 for a version without a date, 3 for no version or an HTTP error
 * status, and 2 for the other caught failures such as I/O errors.
 */
package app.update;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import app.media.util.DateFormatter;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

class StoreVersionTask extends AsyncTask<String, Integer, Integer> {

    private StoreCallback listener;
    private PackageInfo packageInfo;
    private ResultCallback callback;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes such writes visible to
     * the main thread.
     */
    private String storeVersion;
    private String updatedDate;

    public StoreVersionTask(StoreCallback listener, PackageInfo packageInfo, ResultCallback callback) {
        this.listener = listener;
        this.packageInfo = packageInfo;
        this.callback = callback;
    }

    private boolean isVersionFormat(String version) {
        return version.matches("..[0-9]..");
    }

    /**
     * The text of the first span in a label's parent, or null when the page lacks the label or
     * its span, so that a missing version reports the app as unpublished.
     */
    private static String firstSpanText(Element parent) {
        Element span = parent == null ? null : parent.getElementsByTag("span").first();
        return span == null ? null : span.text();
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // The base URL can be replaced through the store.details.url system property; the
            // package name is appended as the id.
            Document doc = Jsoup.connect(System.getProperty("store.details.url", "https://play.google.com/store/apps/details?id=") + packageInfo.packageName).get();
            ArrayList<Element> divs = doc.getElementsByTag("div");
            // One-element arrays let the lambda below assign results, since it may capture only
            // effectively final locals.
            Element[] updated = new Element[1];
            Element[] version = new Element[1];
            int[] count = {0};
            // Streams exist from API 24 (N), so older devices use the plain loop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for (Element div : divs) {
                    // text() is the div's whole normalized text with descendants included, so a
                    // div matches only when its text is exactly the label; its parent holds the
                    // value span.
                    if (div.text().equalsIgnoreCase("updated")) {
                        updated[0] = div.parent();
                        count[0]++;
                    }

                    if (div.text().equalsIgnoreCase("current version")) {
                        version[0] = div.parent();
                        count[0]++;
                    }
                    // count counts matches, so two matches of either label also stop the scan.
                    if (count[0] == 2)
                        break;
                }
            } else {
                divs.parallelStream().forEach(div -> {
                    if (div.text().equalsIgnoreCase("updated")) {
                        updated[0] = div.parent();
                        count[0]++;
                    }
                    if (div.text().equalsIgnoreCase("current version")) {
                        version[0] = div.parent();
                        count[0]++;
                    }
                    // a parallel stream cannot stop early here
                    if (count[0] == 2) {
                    }
                });
            }
            String updatedString = firstSpanText(updated[0]);
            String versionString = firstSpanText(version[0]);
            this.storeVersion = versionString;
            if (updatedString != null) {
                this.updatedDate = DateFormatter.formatDateString(updatedString);
            }
            // A version with no date gives 4; a date with no version still gives 3.
            if(storeVersion != null){
                if(updatedDate == null){
                    return 4;
                }else if(updatedDate != null){
                    return 0;
                }else{
                    if(storeVersion != null && isVersionFormat(storeVersion)){
                        return 0;
                    }else{
                        return 4;
                    }
                }
            }else{
                return 3;
            }
        } catch(HttpStatusException ex){
            return 3;
        } catch (IllegalStateException | IOException | ExceptionInInitializerError e) {
            return 2;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 0) {
            if (!TextUtils.isEmpty(storeVersion)) {
                try {
                    // The check only tests that the digits without dots fit an int. "1.2.3"
                    // becomes 123 and is reported as is, while "1.2b" sends "0", which
                    // VersionComparator turns into a date comparison.
                    Integer.parseInt(storeVersion.replace(".", ""));
                    listener.reportVersion(packageInfo, storeVersion, updatedDate, callback);
                } catch (NumberFormatException e) {
                    listener.reportVersion(packageInfo, "0", updatedDate, callback);
                }
            } else {
                listener.reportVersion(packageInfo, "0", updatedDate, callback);
            }
        } else if (result == 2) {
            listener.reportNetworkError(packageInfo, callback);
        } else if (result == 1) {
            listener.reportVersionUnknown(packageInfo, callback);
        }else if(result == 3){
            listener.reportUnpublished(packageInfo, callback);
        }else if(result == 4){
            listener.reportStoreError(packageInfo, callback);
        }
    }
}
