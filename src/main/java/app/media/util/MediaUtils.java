/*
 * Static helpers for a video-making app: a network check, building drawable, GIF and text stickers
 * from saved theme models, store links, sharing, notifications, keyboard control, bitmap decoding,
 * media durations and setup of app files and asset folders. Most file paths come from static
 * fields on AppPaths, and loadScreenSize writes the screen size back into AppPaths, so other code
 * reads that size from there. One-time work such as the video copy is guarded by flags in AppPref.
 * initAppDirectories must create the folders before it unpacks the asset zips, and unpacking
 * depends on writeStreamToFile leaving the zip stream open between entries.
 */
package app.media.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.base.AdsBaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.common.module.storage.AppPref;
import com.common.module.utils.FileUtils;
import com.jalsavan.videomakerapp.R;
import com.jalsavan.videomakerapp.activities.splash.SplashActivity;
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeModel;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.GifSticker;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.models.ThemeStickerModel;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jetbrains.annotations.Nullable;

public class MediaUtils {

    /**
     * Returns true only when a network is connected or connecting. Any failure to reach the
     * service, or any exception while querying it, returns false rather than throwing.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = null;
        try {
            // The application context is tried first. If that throws, the passed context is used,
            // so a context with no application context still gets a check.
            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        try {
            if (connectivityManager == null) {
                return false;
            }

            // From Lollipop on, only the active network is checked, and a network that is still
            // connecting counts as available. Older releases scan every network and accept only
            // the CONNECTED state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
            } else {
                // getAllNetworkInfo may return null, which is treated as no network.
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (NetworkInfo networkInfo : allNetworkInfo) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a drawable sticker with the model's type, image name and size. It then applies the
     * saved rotation, a uniform scale, the opacity and both lock flags. The context argument is
     * not used.
     */
    public static DrawableSticker createDrawableSticker(Context context, Drawable drawable, ThemeStickerModel stickerModel) {
        DrawableSticker sticker = new DrawableSticker(drawable, stickerModel.getType(), stickerModel.getImageName(), stickerModel.getImageType(), stickerModel.getWidth(), stickerModel.getHeight());
        // Rotation and scale are both posted about the origin. Because the scale is uniform, the
        // result is the same whichever is applied first.
        sticker.getMatrix().postRotate(stickerModel.getAngle());
        sticker.getMatrix().postScale(stickerModel.getScale(), stickerModel.getScale());
        sticker.setOpacity(stickerModel.getOpacity());
        sticker.setPositionLocked(stickerModel.isPositionLocked());
        sticker.setLocked(stickerModel.isLocked());
        return sticker;
    }

    /**
     * Builds an animated sticker from a single sprite-sheet bitmap. The grid layout comes from the
     * image name, and the start and end times are copied from the model.
     */
    public static GifSticker createGifSticker(Context context, Bitmap gifBitmap, ThemeStickerModel stickerModel) {
        // The last three underscore-separated parts of the extension-less name are read as row
        // count, column count and frame count. For example, "fire_3_4_12.png" gives 3 rows, 4
        // columns and 12 frames. A name whose tail is not numeric throws NumberFormatException to
        // the caller.
        String[] split = FileUtils.removeExtension(stickerModel.getImageName()).split("_");
        int gifFrameCount = Integer.parseInt(split[split.length - 1]);
        int gifColumnCount = Integer.parseInt(split[split.length - 2]);
        int gifRowCount = Integer.parseInt(split[split.length - 3]);
        // The constructor takes the column count before the frame count and the row count last,
        // which is not the order the values are parsed in above.
        GifSticker sticker = new GifSticker(context, gifBitmap, stickerModel.getImageType(), stickerModel.getImageName(), stickerModel.getWidth(), stickerModel.getHeight(), gifColumnCount, gifFrameCount, gifRowCount, 125);
        sticker.getMatrix().postRotate(stickerModel.getAngle());
        sticker.getMatrix().postScale(stickerModel.getScale(), stickerModel.getScale());
        sticker.setOpacity(stickerModel.getOpacity());
        sticker.startDuration = stickerModel.startDuration;
        sticker.endDuration = stickerModel.endDuration;
        sticker.setPositionLocked(stickerModel.isPositionLocked());
        sticker.setLocked(stickerModel.isLocked());
        return sticker;
    }

    /**
     * Builds a text sticker from the model's text, size, spacing, shadow, colour, opacity,
     * rotation, alignment, font and scale. Scale is posted only after the text has been resized.
     */
    public static TextSticker createTextSticker(Context context, ThemeStickerModel stickerModel) {
        // Bold text is uppercased and written back into the model itself, so the caller's model is
        // changed too.
        if (stickerModel.getTextIsBold()) {
            stickerModel.setText(stickerModel.getText().toUpperCase());
        }
        TextSticker sticker = new TextSticker(context);
        sticker.setIsBold(stickerModel.getTextIsBold());
        sticker.setText(stickerModel.getText());
        sticker.setTextSize(context, stickerModel.getTextSize());
        sticker.setLetterSpacing(stickerModel.getTextLetterSpacing());
        sticker.setShadow(stickerModel.getTextShadowDistance(), Color.BLACK);
        sticker.setTextColor(stickerModel.getTextColor());
        sticker.setOpacity(stickerModel.getOpacity());
        sticker.getMatrix().postRotate(stickerModel.getAngle());
        String textAlign = stickerModel.getTextAlign();
        // 65535 is a marker that matches none of the codes 0, 1 or 2, so an alignment name that
        // does not match leaves the sticker's default alignment in place.
        char c = 65535;
        int hashCode = textAlign.hashCode();
        // Each hash check is followed by an exact, case-sensitive equals, so only "Left", "Right"
        // and "Center" are recognised. "center" or "CENTER" would fall through unchanged.
        if (hashCode != 2364455) {
            if (hashCode != 78959100) {
                if (hashCode == 2014820469 && textAlign.equals("Center")) {
                    c = 1;
                }
            } else if (textAlign.equals("Right")) {
                c = 2;
            }
        } else if (textAlign.equals("Left")) {
            c = 0;
        }
        // sticker alignment codes: 1 = left, 2 = center, 3 = right
        if (c == 0) {
            sticker.setTextAlign(1);
        } else if (c == 1) {
            sticker.setTextAlign(2);
        } else if (c == 2) {
            sticker.setTextAlign(3);
        }
        // The font is loaded from the assets/fonts folder under the model's font file name.
        // Typeface.createFromAsset throws if that asset is missing.
        sticker.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts".concat(File.separator).concat(stickerModel.getTextFont())), stickerModel.getTextFont());
        // Custom stickers and normal stickers use different resize routines. The resize runs after
        // the text, size, spacing and font are all set, so it measures the final text.
        if (sticker.isCustomSticker()) {
            sticker.resizeCustomText();
        } else {
            sticker.resizeText(true);
        }
        // Scale is applied after the resize, so the resize works on the unscaled text and the
        // saved scale is then layered on top.
        sticker.getMatrix().postScale(stickerModel.getScale(), stickerModel.getScale());
        sticker.setPositionLocked(stickerModel.isPositionLocked());
        sticker.setLocked(stickerModel.isLocked());
        return sticker;
    }

    /**
     * Opens the store listing for the given package id through the market scheme, and falls back
     * to the web listing when nothing handles that scheme.
     */
    public static void openPlayStorePage(Context context, String id) {
        Uri uri = Uri.parse("market://details?id=" + id);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from Lollipop, so older releases get the same
        // flags without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // This fallback intent is started with none of the flags set above.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /**
     * requestCode is used only when positive; 0 or less starts settings without
     * expecting a result.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri fromParts = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(fromParts);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Reads the whole file into a String using the platform default charset. A missing or
     * unreadable file returns an empty string instead of throwing.
     */
    public static String readFileAsString(String path) {
        String content;
        File file = null;
        try {
            file = new File(path);
            FileInputStream fileInputStream = new FileInputStream(file);
            int available = fileInputStream.available();
            byte[] buffer = new byte[available];
            fileInputStream.read(buffer);
            fileInputStream.close();
            content = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            content = "";
        }
        return content;
    }

    /**
     * Writes the bitmap as a full-quality JPEG into the temp cache folder and returns its path.
     * Each name carries the current time in milliseconds, so successive saves do not overwrite
     * each other.
     */
    public static String saveTempBitmap(Context context, Bitmap bitmap) {
        File file = new File(AppPaths.filesDir);
        if (!file.exists()) {
            file.mkdir();
        }
        // mkdir creates only the last path part, which is why the files folder is made first.
        File file2 = new File(AppPaths.tempCacheDir);
        if (!file2.exists()) {
            file2.mkdir();
        }
        File file3 = new File(file2, "temp" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file3);
            // Any write error is swallowed, so the returned path may point to a missing or partial
            // file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception ignored) {
        }
        // The media scanner broadcast is sent whether or not the write succeeded.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file3)));
        return file3.getPath();
    }

    /**
     * Saves the bitmap as a JPEG at quality 85 in the images folder under a time-stamped name and
     * returns its path. On an I/O error the path is still returned.
     */
    public static String saveCropBitmap(Context context, Bitmap bitmap) {
        File file = new File(AppPaths.imagesDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, "cropImg" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // Quality 85 trades some detail for a smaller file than the full-quality temp save
            // above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file2.getPath();
    }

    /**
     * Asks the media scanner to index one file. The call returns at once, and the completion
     * callback does nothing, so callers cannot wait on the result.
     */
    public static void scanMediaFile(Context context, String filePath) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, (path, uri) -> {

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a theme cover into the image view with Glide. The no-connection drawable is shown both
     * while loading and when loading fails.
     */
    public static void loadThemeCover(Context context, ThemeModel themeModel, AppCompatImageView appCompatImageView) {
        // The URL is the stored "baseURL" preference, a slash, then the theme's cover path. With
        // no stored base, it starts with "/" alone.
        String coverUrl = AppPref.getInstance(context).getValue("baseURL", "") + "/" + themeModel.getCover();
        if (context != null) {
            try {
                RequestBuilder<Drawable> asDrawable = Glide.with(context).load(coverUrl);
                asDrawable.apply(new RequestOptions().placeholder(R.drawable.ic_no_internet_connection).error(R.drawable.ic_no_internet_connection));
                asDrawable.into(appCompatImageView);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Any existing file is deleted first, so afterwards the file holds only text and one line
     * break.
     */
    public static void appendLineToFile(String text, File file) {
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // The writer opens in append mode, but the file was just recreated, so only this one
            // line ends up in it.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            bufferedWriter.append(text);
            bufferedWriter.newLine();
            bufferedWriter.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Scales the shadow with a 0–100 progress value: the radius goes from 0 to 10 and the x and y
     * offsets from 0 to 5. A null view is ignored.
     */
    public static void setTextShadow(@Nullable AppCompatEditText text, int progress, int color) {
        // For example, progress 50 gives radius 10 × 0.5 = 5.0 and offsets 5 × 0.5 = 2.5 on both
        // axes.
        float radius = (10.0f * (progress * 0.01f));
        float dx = (5.0f * (progress * 0.01f));
        try {
            if (text != null) {
                text.setShadowLayer(radius, dx, dx, color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the default display's size in pixels into AppPaths.screenWidth and screenHeight.
     * These stay unchanged if there is no window service.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void loadScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        AppPaths.screenWidth = point.x;
        AppPaths.screenHeight = point.y;
    }

    /**
     * Shares plain text followed by a blank line and this app's store link, through a system
     * chooser.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The store link uses the running app's own package name, so it always points to this app.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Shares one MP4 through a chooser with the app message and store link. When packageName is
     * not empty, the share is limited to that app.
     */
    public static void shareVideo(AdsBaseActivity adsBaseActivity, String filepath, String packageName, int requestCode) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(adsBaseActivity, adsBaseActivity.getPackageName() + ".provider", new File(filepath));
        } else {
            uri = Uri.fromFile(new File(filepath));
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        // An empty or null packageName leaves the target open, so every app that accepts video/mp4
        // is offered.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.putExtra(Intent.EXTRA_TEXT, adsBaseActivity.getString(R.string.share_app_message) + "\n\n" + "https://play.google.com/store/apps/details?id=" + adsBaseActivity.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser result comes back to the activity's onActivityResult under requestCode. If
        // no app can take the share, a toast is shown instead.
        try {
            adsBaseActivity.startActivityForResult(Intent.createChooser(intent, "Share"), requestCode);
        } catch (ActivityNotFoundException e) {
            adsBaseActivity.showCenteredShortToast(adsBaseActivity.getString(R.string.app_not_installed_text), true);
        }
    }

    /**
     * Same share as shareVideo, but first aimed at the Facebook app. If that launch throws, it is
     * retried once before showing the not-installed toast.
     */
    public static void shareToFacebook(AdsBaseActivity adsBaseActivity, String filepath, int requestCode) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(adsBaseActivity, adsBaseActivity.getPackageName() + ".provider", new File(filepath));
        } else {
            uri = Uri.fromFile(new File(filepath));
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        // This package name pins the share to the Facebook app.
        intent.setPackage("com.facebook.katana");
        intent.putExtra(Intent.EXTRA_TEXT, adsBaseActivity.getString(R.string.share_app_message) + "\n\n" + "https://play.google.com/store/apps/details?id=" + adsBaseActivity.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            adsBaseActivity.startActivityForResult(Intent.createChooser(intent, "Share"), requestCode);
        } catch (Exception e) {
            // The retry resets the package on the same intent and launches the chooser again. Any
            // failure on this second try ends in the toast.
            try {
                intent.setPackage("");
                adsBaseActivity.startActivityForResult(Intent.createChooser(intent, "Share"), requestCode);
            } catch (Exception e2) {
                adsBaseActivity.showCenteredShortToast(adsBaseActivity.getString(R.string.app_not_installed_text), true);

            }
        }
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED using the view's window token. Because it is a
     * toggle, a keyboard already shown is hidden.
     */
    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Posts a notification with the given title, expanded message text and tap intent. The id is
     * used both as the notification id and as the PendingIntent request code.
     */
    public static void showNotification(Context context, String channelId, int id, String title, String message, Intent intent) {
        PendingIntent contentIntent;
        NotificationManager notificationManager;
        Uri defaultUri;
        int color;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Using the id as request code keeps each notification's intent separate. FLAG_ONE_SHOT
        // lets the intent fire only once, and FLAG_IMMUTABLE is needed on newer Android releases.
        contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        color = ContextCompat.getColor(context, com.module.R.color.colorPrimary);

        // On Android O and later, a notification without a channel is not shown, so the channel is
        // created on every call. Creating a channel whose id already exists does not reset
        // settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = context.getString(R.string.scheduled_notification);
            String channelDescription = context.getString(R.string.scheduled_notification);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // On releases before O, the channel id passed to the builder is simply ignored.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title);
        builder.setContentText(message);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        builder.setStyle(bigTextStyle);
        builder.setAutoCancel(true);
        builder.setSound(defaultUri);
        // DEFAULT_ALL also turns on the default sound, lights and vibration alongside the sound
        // URI set above.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setColor(color);
        builder.setContentIntent(contentIntent);
        // Posting again with the same id replaces the earlier notification rather than adding a
        // new one.
        notificationManager.notify(id, builder.build());
    }

    /**
     * Unpacks the APK asset "assets/<folderName>.zip" into the "assets" folder under the app's
     * files directory. Existing files with the same names are overwritten.
     */
    private static void extractAssetZip(Context context, String folderName) {
        AssetManager assetManager = context.getAssets();
        File assetsDir = new File(context.getFilesDir().getAbsolutePath(), "assets");
        if (!assetsDir.exists()) {
            assetsDir.mkdir();
        }
        ZipInputStream zipInputStream = null;
        try {
            // An IOException here or while reading an entry stops the extraction, and whatever was
            // already written stays on disk.
            zipInputStream = new ZipInputStream(assetManager.open("assets" + "/" + folderName + ".zip"));
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                // Entry names are used as relative paths under assetsDir, so folder structure
                // inside the zip is kept.
                File entryFile = new File(assetsDir, nextEntry.getName());
                if (nextEntry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    // Parent folders are made first, because a zip may list a file before, or
                    // without, a separate directory entry for its folder.
                    entryFile.getParentFile().mkdirs();
                    // writeStreamToFile reads until the current entry ends and leaves the zip
                    // stream open, so the loop can move on to the next entry.
                    writeStreamToFile(zipInputStream, entryFile);
                }
            }
            zipInputStream.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns true when the installer package name contains any of the listed ids. A null
     * installer, as with a sideloaded install, returns false.
     */
    public static boolean isInstalledFromStore(Context context) {
        List<String> storeIds = new ArrayList<>(Arrays.asList(
                "com.android.vending",
                "com.google.android.feedback",
                "com.sec.android.app.samsungapps",
                "com.realmestore.app",
                "com.amazon.venezia",
                "vivo",
                "xiaomi",
                "com.heytap.market"));

        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            for (String installer : storeIds) {
                // Matching uses contains, not equals, so short ids such as "vivo" or "xiaomi"
                // match any installer name that includes them.
                if (installerPackageName.contains(installer)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks a power-free sample size from the bounds stored in options. It starts from the smaller
     * of the rounded height and width ratios, then raises it until the decoded pixels are at most
     * twice the requested area.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        // For example, a 4000×3000 source with a 1080×810 request gives round(3000/810) = 4 and
        // round(4000/1080) = 4, so the size starts at 4.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        } else {
            inSampleSize = 1;
        }
        // Continuing the example, 12,000,000 / (4 × 4) = 750,000, which is below the 1080 × 810 ×
        // 2 = 1,749,600 limit, so 4 is kept.
        float totalPixels = width * height;
        float maxPixels = (reqWidth * reqHeight) * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > maxPixels) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Drops the alpha byte and prints the colour as six uppercase hex digits. For example,
     * 0xFF1A2B3C gives "#1A2B3C" and 0x80FF0000 gives "#FF0000".
     */
    public static String formatHexColor(int color) {
        return String.format("#%06X", 16777215 & color);
    }

    /**
     * createDirectories runs first so the target assets folder and app folders exist. Then the
     * four bundled zips are unpacked in a fixed order.
     */
    public static void initAppDirectories(Context context) {
        createDirectories(context);
        String[] assets = {"frame", "gif", "overlay", "sticker"};
        // The loop bound 4 must match the length of the assets array.
        for (int i = 0; i < 4; i++) {
            extractAssetZip(context, assets[i]);
        }
    }

    /**
     * Copies one file by name from one folder to another, creating the target folder if needed. An
     * existing target file is overwritten, and errors are only logged.
     */
    private static void copyFile(String fromPath, String fileName, String toPath) {
        try {
            File file = new File(toPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            InputStream fileInputStream = new FileInputStream(new File(fromPath, fileName));
            // The target keeps the same file name as the source.
            OutputStream fileOutputStream = new FileOutputStream(new File(toPath, fileName));
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileInputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the input stream into the file in 1 KB chunks until read reports the end. Only the
     * output stream is closed here, so callers can keep using a shared stream such as a
     * ZipInputStream.
     */
    public static void writeStreamToFile(InputStream inputStream, File file) {
        byte[] buffer = new byte[1024];
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file))) {
            while (true) {
                int read = inputStream.read(buffer);
                // A zero-length read is written as nothing and reading goes on. Only a negative
                // result ends the copy.
                if (read >= 0) {
                    dataOutputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the placeholder image and the sample audio from APK assets into the files directory.
     * Each copy happens only if the file is missing, so later launches skip it.
     */
    public static void copyPlaceholderAssets(Context context) {
        String absolutePath = context.getFilesDir().getAbsolutePath();
        try {
            File file = new File(absolutePath, "img_placeholder.jpg");
            // The existence check means a file left incomplete by an earlier failure is not copied
            // again.
            if (!file.exists()) {
                AssetManager assets = context.getAssets();
                try (InputStream open = assets.open("img_placeholder.jpg");
                     OutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    for (int read = open.read(buffer); read != -1; read = open.read(buffer)) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The audio copy runs even when the image copy failed, because each has its own error
        // handling.
        File file2 = new File(absolutePath, "sample_audio.mp3");
        if (!file2.exists()) {
            AssetManager assets2 = context.getAssets();
            try (InputStream open2 = assets2.open("sample_audio.mp3");
                 OutputStream fileOutputStream2 = new FileOutputStream(file2)) {
                byte[] audioBuffer = new byte[1024];
                for (int read2 = open2.read(audioBuffer); read2 != -1; read2 = open2.read(audioBuffer)) {
                    fileOutputStream2.write(audioBuffer, 0, read2);
                }
            } catch (Exception e3) {
                e3.getMessage();
            }
        }
    }

    /**
     * A one-time move of videos from the old external videos folder into the media videos folder.
     * It runs only above Android P and only when read permission is granted.
     */
    public static void copyVideoFiles(AdsBaseActivity adsBaseActivity) {
        // The SDK check matches getCopyDirectory, which returns the media folder only above P.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && PermissionUtils.hasPermissions(adsBaseActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            AppPref appPref = AppPref.getInstance(adsBaseActivity);
            // The "IS_COPY_AUDIO" preference marks the copy as done.
            if (!appPref.getValue("IS_COPY_AUDIO", false)) {
                File videosDir = new File(AppPaths.externalVideosDir);
                if (videosDir.exists() && videosDir.listFiles() != null && videosDir.listFiles().length > 0) {
                    for (File video : videosDir.listFiles()) {
                        copyFile(video.getParent(), video.getName(), AppPaths.externalMediaVideosDir);
                    }
                }
                // The flag is set even when the folder was empty or some copies failed, so the
                // copy is never tried again.
                AppPref.getInstance(adsBaseActivity).setValue("IS_COPY_AUDIO", true);
            }
        }
    }

    /**
     * Creates the app files, temp cache, internal assets and audio folders. The external copy
     * folder is created only when both read and write storage permissions are granted.
     */
    public static void createDirectories(Context context) {
        File file = new File(AppPaths.filesDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(AppPaths.tempCacheDir);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        File file3 = new File(context.getFilesDir(), "assets");
        if (!file3.exists()) {
            file3.mkdirs();
        }
        File file4 = new File(AppPaths.audiosDir);
        if (!file4.exists()) {
            file4.mkdirs();
        }
        // getCopyDirectory chooses the external folder by API level, so this creates the folder
        // that copyVideoFiles and other copies write into.
        if (PermissionUtils.hasPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            File file5 = new File(getCopyDirectory(context));
            if (!file5.exists()) {
                file5.mkdirs();
            }
        }
    }

    /**
     * Builds an intent that starts the splash screen as a fresh task and marks it as launched from
     * a notification.
     */
    public static Intent createSplashIntent(Context context) {
        Intent splashIntent = new Intent(context, SplashActivity.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK together with NEW_TASK removes any existing activities of the task before the
        // splash starts.
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        splashIntent.putExtra(AppPaths.launchedFromNotifKey, true);
        return splashIntent;
    }

    /**
     * Loads a font from the assets fonts folder by file name. Typeface.createFromAsset throws when
     * the asset is missing rather than returning null.
     */
    @Nullable
    public static Typeface loadFont(@Nullable AssetManager asset, @Nullable String filename) {
        return Typeface.createFromAsset(asset, "fonts" + File.separator + filename);
    }

    /**
     * Empties the rewardData folder that getInviteThemeFilePath creates. Top-level files are
     * deleted, and so are subfolders one level deep along with the files directly inside them.
     */
    public static void clearRewardData(Context context) {
        File file = new File(context.getFilesDir(), "rewardData");
        if (file.exists() && file.listFiles() != null) {
            for (File file2 : file.listFiles()) {
                // A subfolder that has its own subfolders is left in place, because File.delete
                // fails on a folder that is not empty.
                if (file2.isDirectory()) {
                    for (File file3 : file2.listFiles()) {
                        if (file3.exists()) {
                            file3.delete();
                        }
                    }
                }
                if (file2.exists()) {
                    file2.delete();
                }
            }
        }
    }

    /**
     * Returns the duration in milliseconds as the raw metadata string. It is "" when the source
     * cannot be read, and null when the file has no duration entry.
     */
    public static String getDurationMetadata(File file) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(file.getPath());
            return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Formats milliseconds as [h:]mm:ss with no zero padding on hours. For example, 3,725,000 ms
     * gives "1:02:05" and 65,000 ms gives "01:05".
     */
    public static String formatDuration(long duration) {
        // Leftover milliseconds under a second are dropped, so 59,999 ms shows as "00:59".
        int hour = (int) (duration / 3600000);
        long remainder = duration % 3600000;
        int minute = (int) (remainder / 60000);
        int second = (int) ((remainder % 60000) / 1000);
        return (((hour > 0 ? hour + ":" : "") + (minute < 10 ? "0" + minute : minute + "") + ":") + (second < 10 ? "0" + second : second + ""));
    }

    /**
     * Returns the location of AudioList.txt in the files directory without creating the file.
     */
    public static File getAudioListFile(Context context) {
        return new File(context.getFilesDir(), "AudioList.txt");
    }

    /**
     * Decodes the full image at its original size. When both sizes are positive, it stretches the
     * image to exactly reqWidth×reqHeight, ignoring the aspect ratio. The context argument is not
     * used.
     */
    public static Bitmap decodeScaledBitmap(Context context, String path, int reqWidth, int reqHeight) {
        File f = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
        if (reqWidth > 0 && reqHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        return bitmap;
    }

    /**
     * Decodes a downsampled image whose longer side is at most 1080 pixels. It draws the image
     * into a bitmap of that target size, applies the EXIF rotation, then re-encodes it as JPEG at
     * quality 80 and returns the decoded result. It returns null if the target bitmap cannot be
     * allocated.
     */
    public static Bitmap decodeResizedBitmap(String path) {
        int width, height;
        Bitmap bm;
        BitmapFactory.Options bo = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // pixels.
        bo.inJustDecodeBounds = true;
        bm = BitmapFactory.decodeFile(path, bo);

        height = bo.outHeight;
        width = bo.outWidth;

        float widthVsHeight = (float) width / (float) height;
        // The longer side is fitted to 1080 and the aspect ratio is kept. For example, 4000×3000
        // becomes 1080×810, and 3000×4000 becomes 810×1080. A square larger than 1080 becomes
        // 1080×1080.
        if (height > 1080 || width > 1080) {
            if (widthVsHeight < 1.0f) {
                width = (int) (((1080.0f / (float) height)) * (float) width);
                height = (int) 1080.0f;
            } else if (widthVsHeight > 1.0f) {
                height = (int) ((1080.0f / (float) width) * (float) height);
                width = (int) 1080.0f;
            } else {
                height = (int) 1080.0f;
                width = (int) 1080.0f;
            }
        }
        if (height == 0)
            height = bm.getHeight();

        if (width == 0)
            width = bm.getWidth();

        // This uses the original bounds still held in bo against the target size. For a 4000×3000
        // source it gives 4, so the pixel decode yields about 1000×750.
        bo.inSampleSize = calculateInSampleSize(bo, width, height);

        bo.inJustDecodeBounds = false;
        bo.inDither = false;
        bo.inPurgeable = true;
        bo.inInputShareable = true;
        bo.inTempStorage = new byte[32 * 512];


        try {
            // After this full decode, bo.outWidth and bo.outHeight hold the sampled size, not the
            // original.
            bm = BitmapFactory.decodeFile(path, bo);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        Bitmap scaledBitmap = null;

        try {
            // The target bitmap has exactly the fitted width and height. The sampled image is
            // drawn into it, scaled to fill.
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // The ratios scale the sampled image onto the target. For example, 1080/1000 = 1.08 and
        // 810/750 = 1.08.
        float ratioX = width / (float) bo.outWidth;
        float ratioY = height / (float) bo.outHeight;
        float middleX = width / 2.0f;
        float middleY = height / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        if (scaledBitmap != null) {
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // The image is drawn centred on the target's middle point, and the canvas matrix
            // scales it about that same point so it fills the bitmap.
            canvas.drawBitmap(bm, middleX - bm.getWidth() / 2, middleY - bm.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


            try {
                // The EXIF tag is read from the original file, because drawing into a new bitmap
                // carries no orientation. Only 90, 180 and 270 degree rotations are applied, so
                // mirrored orientations stay unrotated.
                ExifInterface ei = new ExifInterface(path);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Matrix mtx = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    mtx.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    mtx.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    mtx.postRotate(270);
                }
                // A rotation of 90 or 270 swaps the width and height of the result.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), mtx, true);
            } catch (IOException e) {
                e.printStackTrace();

            }

            // The JPEG round trip at quality 80 means the returned bitmap carries compression
            // artefacts.
            ByteArrayOutputStream streamByte = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, streamByte);
            byte[] byteimage = streamByte.toByteArray();
            Bitmap photoSaved = BitmapFactory.decodeByteArray(byteimage, 0, byteimage.length);
            return photoSaved;
        }
        return null;
    }

    /**
     * Returns minutes until 09:00 today, or until 21:00 today once 09:00 has passed. At 08:30 this
     * gives 30, at 10:00 it gives 660, and after 21:00 it counts to 09:00 the next day.
     * Milliseconds are not cleared and toMinutes truncates.
     */
    public static long getMinutesUntilNextWindow() {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        Calendar calendar3 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, 9);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.HOUR_OF_DAY, 21);
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        Date time1 = calendar1.getTime();
        Date time2 = calendar2.getTime();
        Date time3 = calendar3.getTime();
        long timeInMillis = time2.getTime() - time1.getTime();
        if (timeInMillis <= 0)
            timeInMillis = time3.getTime() - time1.getTime();
        // After 21:00 both differences are negative, so 12 hours are added to the 21:00
        // difference. For example, at 22:30 that is −90 + 720 = 630 minutes.
        if (timeInMillis <= 0)
            timeInMillis += TimeUnit.HOURS.toMillis(12);

        return TimeUnit.MILLISECONDS.toMinutes(timeInMillis);
    }

    /**
     * Looks up a drawable resource by name in this app's package. It returns null for an empty
     * name or when no drawable with that name exists.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static Drawable getDrawableByName(Context context, String name) {
        if (TextUtils.isEmpty(name))
            return null;

        Resources resources = context.getResources();
        // getIdentifier returns 0 for an unknown name. getDrawable then throws, and the empty
        // catch turns that into a null result.
        final int resourceId = resources.getIdentifier(name, "drawable", context.getPackageName());
        Drawable drawable = null;
        try {
            drawable = resources.getDrawable(resourceId);
        } catch (Exception e) {
        }
        return drawable;
    }

    /**
     * Decodes a drawable straight from a file path. It returns null when the file cannot be
     * decoded or decoding throws.
     */
    public static Drawable loadDrawableFromPath(String filePath) {
        Drawable d = null;

        try {
            d = Drawable.createFromPath(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Returns the duration formatted by formatDuration. It is null when the file has no duration
     * entry, cannot be read, or holds a value that is not a number.
     */
    public static String getDurationText(File file) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return null;
            }
            return formatDuration(Long.parseLong(duration));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Like getDurationMetadata, but the retriever is released on every path through finally.
     */
    public static String getMediaDurationSafe(File file) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file.getPath());
            return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            return "";
        } finally {
            try {
                mmr.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Makes sure the rewardData folder exists and returns the path of InviteTheme.txt inside it.
     * The file itself is not created, and clearRewardData empties this same folder.
     */
    public static String getInviteThemeFilePath(Context context) {
        File file = new File(context.getFilesDir(), "rewardData");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "InviteTheme.txt").getPath();
    }

    /**
     * Inflates the layout into a new full-size FrameLayout when the activity is alive. If that
     * fails, or the activity is finishing, it inflates with no parent.
     */
    public static View inflateLayoutSafe(Activity activity, int layoutId) {
        if (activity != null && !activity.isFinishing()) {
            try {
                FrameLayout viewGroup = new FrameLayout(activity);
                viewGroup.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // With attachToRoot true, inflate returns the root passed in, so the caller gets
                // the FrameLayout wrapper, not the layout's own top view.
                return LayoutInflater.from(activity).inflate(layoutId, viewGroup, true);
            } catch (Exception e) {
                // Inflating without a parent returns the layout's own root, but its layout_width
                // and layout_height attributes are not applied.
                return LayoutInflater.from(activity).inflate(layoutId, null);
            }
        }
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * Above Android P the media videos folder is used, otherwise the plain external videos folder.
     * The context argument is not used.
     */
    public static String getCopyDirectory(Context context) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? AppPaths.externalMediaVideosDir : AppPaths.externalVideosDir;
    }

    /**
     * Hides the soft keyboard using the currently focused view's window token. Nothing happens
     * when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            if (imm == null)
                return;

            // Without a focused view there is no window token to pass, so the call returns early.
            if (view == null) {
                return;
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard using the given view's window token. Null arguments are ignored.
     */
    public static void hideKeyboardFromView(Activity activity, View view) {

        if (activity == null || view == null) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm == null)
                return;

            // Flag 0 hides the keyboard even when it was opened with SHOW_FORCED, unlike
            // HIDE_NOT_ALWAYS in hideKeyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }
}
