/*
 * Decides whether the store's version is newer than the installed package's. isUpdateAvailable
 * returns false for versions equal ignoring case. Otherwise, isNewerVersion compares dotted parts
 * with isNewerVersionList when the published string without dots parses to a positive int, and
 * else compares the package's last update time with the store date through isNewerBuildDate.
 * isNewerVersionList pads both part lists in place, then compares joined part prefixes as
 * integers. Parse failures are printed or ignored and leave default values in place rather than
 * being thrown.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.media.util.DateFormatter;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

class VersionComparator {

    /**
     * lastUpdate is the package's lastUpdateTime in epoch milliseconds as text; it is formatted
     * and parsed back so both dates pass through parseDate. The result is true only when the store
     * date is strictly later.
     */
    private static boolean isNewerBuildDate(final String lastUpdate, final String updatedDate) {
        boolean isLastUpdated = false;
        String timestamp = "";
        try {
            timestamp = DateFormatter.formatDate(Long.valueOf(lastUpdate));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(timestamp)) {
            long buildDate = 0;
            long publishedDate = 0;
            // publishedDate is parsed second in this try, so any parse failure leaves it at 0, and
            // the result is false for a non-negative build date.
            try {
                buildDate = DateFormatter.parseDate(timestamp);
                publishedDate = DateFormatter.parseDate(updatedDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            isLastUpdated = publishedDate > buildDate;
        }

        return isLastUpdated;
    }

    private static boolean isNewerVersionList(List<String> currentVersionList, List<String> publishedVersionList) {
        /** Compare the major version first */
        try {
            // Only a higher published major returns here; a lower or unparsable one falls through
            // to the joined comparison.
            if (Integer.parseInt(publishedVersionList.get(0)) > Integer.parseInt(currentVersionList.get(0))) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        /** Pad the parts of the shorter version with zeros */
        if (currentVersionList.size() > publishedVersionList.size()) {
            // Both lists are modified in place. The loop stops before current's last index, so a
            // shorter published list gains no trailing part here. Example: current [1,20,1],
            // published [1,3] pads "3" to "03", giving [1,03].
            try {
                for (int i = 0; i < currentVersionList.size() - 1; i++) {
                    int partLength = 0;
                    if (i <= publishedVersionList.size() - 1) {
                        partLength = publishedVersionList.get(i).length();
                    }
                    int otherPartLength = currentVersionList.get(i).length();
                    if (otherPartLength > partLength) {
                        for (int j = 0; j < otherPartLength; j++) {
                            if (j == partLength) {
                                int diff = partLength - j;
                                if (diff < 0) {
                                    diff = 0;
                                }
                                StringBuilder sb = null;
                                if (i <= publishedVersionList.size() - 1) {
                                    sb = new StringBuilder(publishedVersionList.get(i));
                                } else {
                                    sb = new StringBuilder();
                                }
                                // diff is always 0 where j equals partLength, so exactly one "0" is
                                // put in front, which keeps the part's value.
                                for (int k = 0; k <= diff; k++) {
                                    sb.insert(0, "0");
                                }
                                if (partLength == 0) {
                                    // Parts missing from published are appended as "0": current
                                    // [1,2,3,4] against published [1] gives published [1,0,0].
                                    publishedVersionList.add(sb.toString());
                                } else {
                                    publishedVersionList.set(i, sb.toString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (currentVersionList.size() < publishedVersionList.size()) {
            try {
                // This branch covers every published index, so current gains a "0" for each
                // missing part. Current [1,5] against published [1,12,3] becomes [1,05,0], which
                // then compares 1/1 and 105/112.
                for (int i = 0; i < publishedVersionList.size(); i++) {
                    int partLength = 0;
                    if (i <= currentVersionList.size() - 1) {
                        partLength = currentVersionList.get(i).length();
                    }
                    int otherPartLength = publishedVersionList.get(i).length();
                    if (partLength < otherPartLength) {
                        for (int j = 0; j < otherPartLength; j++) {
                            if (j == partLength) {
                                int diff = partLength - j;
                                if (diff < 0) {
                                    diff = 0;
                                }
                                StringBuilder sb = null;
                                if (i <= currentVersionList.size() - 1) {
                                    sb = new StringBuilder(currentVersionList.get(i));
                                } else {
                                    sb = new StringBuilder();
                                }
                                // One zero is added however large the length gap, so "5" against
                                // "123" becomes "05".
                                for (int k = 0; k <= diff; k++) {
                                    sb.insert(0, "0");
                                }
                                if (partLength == 0) {
                                    currentVersionList.add(sb.toString());
                                } else {
                                    currentVersionList.set(i, sb.toString());

                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /** Compare the versions part by part, joining the parts seen so far */
        try {
            // Parts are joined into growing integers and compared at each step; the first step
            // that differs decides. [1,2,0] against [1,2,5] compares 1/1, 12/12, then 120/125 and
            // returns true. Equal lengths [1,9] against [1,10] compare 19/110, also true, and
            // [2,0] against [1,10] stops at 2/1 with false.
            int a = 0;
            int b = 0;
            // The loop follows current's length. Where published has no part at i, get throws and
            // is swallowed, so b keeps its prefix: current [1,2,1] against published [1,2]
            // compares 121/12 and returns false.
            for (int i = 0; i < currentVersionList.size(); i++) {
                if (i == 0) {
                    try {
                        // An unparsable first part leaves that side at 0.
                        a = Integer.parseInt(currentVersionList.get(i));
                    } catch (Exception ex) {
                    }
                    try {
                        b = Integer.parseInt(publishedVersionList.get(i));
                    } catch (Exception ex) {

                    }
                } else {
                    try {
                        // A joined prefix beyond Integer.MAX_VALUE throws NumberFormatException,
                        // which is swallowed, so that side keeps its previous prefix.
                        a = Integer.valueOf(String.valueOf(a).concat(currentVersionList.get(i)));
                    } catch (Exception ex) {
                    }
                    try {
                        b = Integer.valueOf(String.valueOf(b).concat(publishedVersionList.get(i)));
                    } catch (Exception ex) {
                    }
                }
                if (a < b) {
                    return true;
                }
                if (a > b) {
                    return false;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached when no prefix differs.
        return false;
    }


    static boolean isUpdateAvailable(Context context, PackageInfo packageInfo, final String publishedVersion, final String updatedDate) {
        boolean isUpdated = false;
        final String installedVersion = packageInfo.versionName;
        final String lastUpdate = String.valueOf(packageInfo.lastUpdateTime);
        // Versions equal ignoring case never count as an update, whatever the dates.
        if (installedVersion.equalsIgnoreCase(publishedVersion)) {
            return isUpdated;
        }

        isUpdated = isNewerVersion(installedVersion, publishedVersion, lastUpdate, updatedDate);

        return isUpdated;
    }

    private static boolean isNewerVersion(final String installedVersion, final String publishedVersion, final String lastUpdate, final String updatedDate) {
        boolean isVersionUpdated = false;
        long versionNumber = 0;
        try {
            // Only the digits decide the path. "2.10.1" gives 2101 and a part comparison, while
            // "0", text such as "1.2b", or a value past int range gives 0 and a date comparison.
            versionNumber = Integer.parseInt(publishedVersion.replace(".", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (versionNumber > 0) {
            // The dot is escaped because split takes a regular expression.
            final String[] installedVersionStructure = installedVersion.split("\\.");
            final String[] publishedVersionStructure = publishedVersion.split("\\.");
            // The parts are copied into a LinkedList because Arrays.asList is fixed-size and the
            // padding adds parts.
            final List<String> installedVersionList = new LinkedList<String>(Arrays.asList(installedVersionStructure));
            final List<String> publishedVersionList = new LinkedList<String>(Arrays.asList(publishedVersionStructure));
            isVersionUpdated = isNewerVersionList(installedVersionList, publishedVersionList);
        } else {
            isVersionUpdated = isNewerBuildDate(lastUpdate, updatedDate);
        }

        return isVersionUpdated;
    }
}
