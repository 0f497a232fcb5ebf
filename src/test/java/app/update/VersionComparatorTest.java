/*
 * Checks VersionComparator.isUpdateAvailable against a PackageInfo carrying only a version name
 * and last update time. Numeric store versions are compared part by part; a non-numeric one lets
 * the store's date string decide against the install time.
 */
package app.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import app.media.util.DateFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric lets this plain JVM test build PackageInfo, an Android framework class.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionComparatorTest {

    private static PackageInfo installed(String versionName, long lastUpdateTime) {
        PackageInfo info = new PackageInfo();
        info.versionName = versionName;
        info.lastUpdateTime = lastUpdateTime;
        return info;
    }

    @Test
    public void comparesVersionsPartByPart() {
        PackageInfo info = installed("1.0.2", 0);
        assertTrue(VersionComparator.isUpdateAvailable(null, info, "1.0.3", ""));
        // "1.1" wins over "1.0.2" despite fewer parts, because the second part 1 beats 0.
        assertTrue(VersionComparator.isUpdateAvailable(null, info, "1.1", ""));
        assertTrue(VersionComparator.isUpdateAvailable(null, info, "2.0.0", ""));
        assertFalse(VersionComparator.isUpdateAvailable(null, info, "1.0.2", ""));
        assertFalse(VersionComparator.isUpdateAvailable(null, info, "1.0.1", ""));
        // installed versions ahead in an earlier part, or in a part with more digits
        assertFalse(VersionComparator.isUpdateAvailable(null, installed("2.0", 0), "1.10", ""));
        assertFalse(VersionComparator.isUpdateAvailable(null, installed("1.20.1", 0), "1.3", ""));
    }

    @Test
    public void nonNumericStoreVersionFallsBackToTheUpdateDate() {
        long installedAt = DateFormatter.parseDate("01 January 2024");
        PackageInfo info = installed("1.0.2", installedAt);
        // 15 March 2024 is after the 01 January 2024 install, so an update is reported; 01
        // December 2023 below is earlier, so none is.
        assertTrue(VersionComparator.isUpdateAvailable(null, info, "Varies with device", "15 March 2024"));
        assertFalse(VersionComparator.isUpdateAvailable(null, info, "Varies with device", "01 December 2023"));
    }
}
