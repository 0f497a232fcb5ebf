/*
 * Turns sprite-sheet files stored under an "assets" folder in the app's private files directory
 * into looping frame animations, and maps filter names and asset names to filters and files.
 * getGifAnimations takes the listing from getGifFiles, decodes each sheet, cuts it into a grid of
 * frames and wraps the frames in an AnimationDrawable. The companion helpers all build paths of
 * the form filesDir/assets/<kind>/<name> for the kinds frame, gif, overlay and sticker. The list
 * helpers create the "assets" folder if it is missing, but not the kind folder, so they return
 * null until something has filled that folder.
 */
package app.media.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable

import com.common.module.utils.FileUtils
import com.jalsavan.videomakerapp.R
import com.zomato.photofilters.FilterPack
import com.zomato.photofilters.imageprocessors.Filter

import java.io.File

open class AssetLoader {
    /**
     * Builds one looping animation per decodable sheet file, in the order listFiles returns them;
     * a sheet whose decode returns null is skipped, and a missing gif folder gives an empty list.
     */
    fun getGifAnimations(context: Context): List<AnimationDrawable> {
        val animations: MutableList<AnimationDrawable> = ArrayList()
        val files: Array<File>? = getGifFiles(context)
        if (files == null) return animations
        // The same size is passed as both the width and height for decoding each sheet; none of
        // the three values changes inside the loop.
        var decodeSize = 300
        var decodeWidth = decodeSize
        var decodeHeight = decodeSize
        for (sheetFile in files) {
            // Sprite sheet names end with _<frameCount>_<rows>_<columns>
            val gifName: String = FileUtils.removeExtension(sheetFile.getName())
            // Splitting "hearts_10_3_4" gives [hearts, 10, 3, 4], so the last three parts are read
            // from the end. This lets the base name contain underscores, but each name must end in
            // three integer parts, or the index or toInt throws.
            val strings: Array<String> = gifName.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val col: Int = strings[strings.size - 1].toInt()
            val row: Int = strings[strings.size - 2].toInt()
            val frameCount: Int = strings[strings.size - 3].toInt()
            val bitmap: Bitmap? = MediaUtils.decodeScaledBitmap(context, sheetFile.getAbsolutePath(), decodeWidth, decodeHeight)
            if (bitmap != null) {
                // Each frame's size comes from the decoded bitmap, not the file, so it follows
                // whatever scaling the decode applied. For example, a 400x300 bitmap with 4
                // columns and 3 rows gives 100x100 frames.
                val width: Int = bitmap.getWidth() / col
                val height: Int = bitmap.getHeight() / row
                var i: Int = 0
                val bitmaps: Array<Bitmap?> = arrayOfNulls(frameCount)
                var j: Int = 0
                // Frames are cut row by row, left to right. The frame counter stops the cutting
                // early, so a last row that is not full works: 10 frames on a 3x4 grid takes 4, 4,
                // then 2 cells.
                while (j < row && i < frameCount) {
                    for (l in 0 until col) {
                        if (i < frameCount) {
                            bitmaps[i++] = Bitmap.createBitmap(bitmap, width * l, height * j, width, height)
                        }
                    }
                    j++
                }
                val animationDrawable: AnimationDrawable = AnimationDrawable()
                animationDrawable.setOneShot(false)
                for (x in bitmaps.indices) {
                    val frame: BitmapDrawable = BitmapDrawable(context.resources, bitmaps[x])
                    // Each frame lasts 1000 / 8 = 125 ms, so the animation plays at 8 frames per
                    // second.
                    animationDrawable.addFrame(frame, 1000 / 8)
                }
                animations.add(animationDrawable)
            }
        }
        return animations
    }

    companion object {
        /**
         * Compares the name with localized string resources, so it only matches names in the
         * current locale. Each match returns a filter newly built by FilterPack, and null or an
         * unknown name returns null.
         */
        fun getFilterByName(context: Context, name: String?): Filter? {
            when (name) {
                context.getString(R.string.struck) -> return FilterPack.getAweStruckVibeFilter(context)
                context.getString(R.string.clarendon) -> return FilterPack.getClarendon(context)
                context.getString(R.string.oldman) -> return FilterPack.getOldManFilter(context)
                context.getString(R.string.mars) -> return FilterPack.getMarsFilter(context)
                context.getString(R.string.rise) -> return FilterPack.getRiseFilter(context)
                context.getString(R.string.april) -> return FilterPack.getAprilFilter(context)
                context.getString(R.string.amazon) -> return FilterPack.getAmazonFilter(context)
                context.getString(R.string.starlit) -> return FilterPack.getStarLitFilter(context)
                context.getString(R.string.whisper) -> return FilterPack.getNightWhisperFilter(context)
                context.getString(R.string.lime) -> return FilterPack.getLimeStutterFilter(context)
                context.getString(R.string.haan) -> return FilterPack.getHaanFilter(context)
                context.getString(R.string.bluemess) -> return FilterPack.getBlueMessFilter(context)
                context.getString(R.string.adele) -> return FilterPack.getAdeleFilter(context)
                context.getString(R.string.cruz) -> return FilterPack.getCruzFilter(context)
                context.getString(R.string.metropolis) -> return FilterPack.getMetropolis(context)
                context.getString(R.string.audrey) -> return FilterPack.getAudreyFilter(context)
                else -> {
                }
            }
            return null
        }

        /**
         * Only builds the path. The file may not exist, and no folder is created.
         */
        fun getFrameFile(context: Context, frameName: String): File {
            val filesDir: File = File(context.getFilesDir(), "assets")
            val folder: File = File(filesDir, "frame")
            val frame: File = File(folder, frameName)
            return frame
        }

        /**
         * Returns the contents of assets/frame, or null when that folder does not exist yet.
         */
        fun getFrameFiles(context: Context): Array<File>? {
            val filesDir: File = File(context.getFilesDir(), "assets")
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }
            val folder: File = File(filesDir, "frame")
            return folder.listFiles()
        }

        fun getGifFiles(context: Context): Array<File>? {
            val filesDir: File = File(context.getFilesDir(), "assets")
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }
            val folder: File = File(filesDir, "gif")
            return folder.listFiles()
        }

        fun getGifFile(context: Context, gifName: String): File {
            val filesDir: File = File(context.getFilesDir(), "assets")
            val folder: File = File(filesDir, "gif")
            val gif: File = File(folder, gifName)
            return gif
        }

        fun getOverlayFiles(context: Context): Array<File>? {
            val filesDir: File = File(context.getFilesDir(), "assets")
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }
            val folder: File = File(filesDir, "overlay")
            return folder.listFiles()
        }

        fun getOverlayFile(context: Context, overlayName: String): File {
            val filesDir: File = File(context.getFilesDir(), "assets")
            val folder: File = File(filesDir, "overlay")
            val overlay: File = File(folder, overlayName)
            return overlay
        }

        fun getStickerFile(context: Context, stickerName: String): File {
            val filesDir: File = File(context.getFilesDir(), "assets")
            val folder: File = File(filesDir, "sticker")
            val sticker: File = File(folder, stickerName)
            return sticker
        }

        fun getStickerFiles(context: Context): Array<File>? {
            val filesDir: File = File(context.getFilesDir(), "assets")
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }
            val folder: File = File(filesDir, "sticker")
            return folder.listFiles()
        }
    }
}
