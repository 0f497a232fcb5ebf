/*
 * Holds app-wide storage paths plus a few mutable shared values. The path constants are built in
 * static initializers from external storage, the app's files and cache directories, and the first
 * external media directory. Because several of them call BaseApplication.getInstance(), the
 * application instance must exist before this class is first loaded. The fields are plain strings,
 * and this class creates no directories.
 */
package app.media.util;

import android.os.Environment;

import com.common.module.model.Consent;
import com.jalsavan.videomakerapp.application.BaseApplication;

import java.io.File;

public class AppPaths {
    static String adDataFileName = "adDataFile";

    public static Consent consent ;

    public static String launchedFromNotifKey = "launchedFromNotif";
    public static final String externalRootDir = Environment.getExternalStorageDirectory() + File.separator+"SlidesVideoMaker";
    /**
     * themesDir and audiosDir sit under internal storage, while imagesDir nests inside the hidden
     * temp cache folder.
     */
    public static final String filesDir = BaseApplication.getInstance().getFilesDir().getAbsolutePath();
    public static final String themesDir = filesDir + File.separator + "themes";
    public static final String tempCacheDir = BaseApplication.getInstance().getCacheDir() + File.separator+".temp";
    public static final String imagesDir = tempCacheDir + File.separator+".images";
    public static final String externalVideosDir = externalRootDir + File.separator +"SlidesVideoMakerVideos";

    /**
     * Index 0 is the primary external media directory. The trailing slash lets a file name be
     * appended directly.
     */
    public static final String externalMediaVideosDir = BaseApplication.getInstance().getExternalMediaDirs()[0].getAbsolutePath()+"/"+"SlidesVideoMakerVideos/";
    public static final String audiosDir = filesDir + File.separator + "SlidesAudios";

    public static final String tempAudioFile = tempCacheDir + File.separator +"/tempAudio.mp3";
    public static final String audioRepeatFile = tempCacheDir + File.separator+"audioRepeat.txt";

    //gif /frame / overlay/ sticker
    public static final String gifAssetsPath = "assets" + File.separator+"gif";
    public static final String frameAssetsPath = "assets" + File.separator+"frame";
    public static final String overlayAssetsPath = "assets" + File.separator+"overlay";
    public static final String stickerAssetsPath = "assets" + File.separator+"sticker";


    /**
     * Stays 0 until assigned. DialogHelper subtracts a tenth of screenWidth from it to size most
     * dialogs.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static int previewWidth = 600;
    public static int previewHeight = 600;


}
