/*
 * Downloads each URL in turn on a background thread, saves it under the given directory as
 * baseName_N.zip, then unpacks it with extractZip into a folder under the app's files dir chosen
 * by baseName, which also serves as the asset type. doInBackground drives the loop and calls
 * extractZip, which deletes each archive once it has been read. The result is true only when every
 * URL that was attempted was saved and extracted without a write or close error. URLs skipped
 * while the network is down leave the result unchanged.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.media.util.AppPaths;
import app.media.util.MediaUtils;
import app.media.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The task keeps a Context field, which Android lint flags on AsyncTask subclasses; this
 * suppresses that check.
 */
@SuppressLint("StaticFieldLeak")

public class ZipDownloadTask extends AsyncTask<Void, Void, Boolean>{

    private Context context;
    private File directory;
    private String baseName;
    private final List<String> urls;
    /**
     * Added to the list position when numbering files; see the name built in doInBackground.
     */
    private int startIndex;
    
    public ZipDownloadTask(Context context, File directory, String baseName, List<String> urls, int startIndex){
        this.context = context;
        this.directory = directory;
        this.baseName = baseName;
        this.urls = urls;
        this.startIndex = startIndex;
    }

    /**
     * assetType selects the folder, ignoring case: gif, frame, overlay or sticker. Any other
     * value extracts into "assets" under the files dir. Returns false only when reading the
     * archive throws an IOException.
     */
    private boolean extractZip(final File zipFile, final String assetType){
        File targetDir = new File(context.getFilesDir().getAbsolutePath(), "assets");
        if(assetType.equalsIgnoreCase("gif")){
            targetDir = new File(context.getFilesDir().getAbsolutePath(), AppPaths.gifAssetsPath);
        }else if(assetType.equalsIgnoreCase("frame")){
            targetDir = new File(context.getFilesDir().getAbsolutePath(), AppPaths.frameAssetsPath);
        }else if(assetType.equalsIgnoreCase("overlay")){
            targetDir = new File(context.getFilesDir().getAbsolutePath(), AppPaths.overlayAssetsPath);
        }else if(assetType.equalsIgnoreCase("sticker")){
            targetDir = new File(context.getFilesDir().getAbsolutePath(), AppPaths.stickerAssetsPath);
        }
        // mkdirs also creates the parent "assets" folder of a nested AppPaths path.
        if(!targetDir.exists()){
            targetDir.mkdirs();
        }
        ZipInputStream zis = null;
        try {

            zis = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                // Only the entry's last name segment is used below, so entries inside zip folders
                // are written flat into targetDir, and directory entries are skipped.
                File file = new File(targetDir, ze.getName());
                if (!ze.isDirectory()) {
                    final File outputFile = new File(targetDir, file.getName());
                    // ZipInputStream signals end of stream at the end of each entry, so reading
                    // zis through gives only this entry's bytes.
                    MediaUtils.writeStreamToFile(zis, outputFile);
                }
            }
            zis.closeEntry();
            try{
                // Reached only after the entries and closeEntry complete without an IOException;
                // on failure the archive stays on disk.
                zipFile.delete();
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;

        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        boolean result = true;
        for(int z=0; z < urls.size(); z++) {
            try {
                // With no network the URL is skipped, and because continue also skips the failure
                // mark at the end, the result stays true for it.
                if(!MediaUtils.isNetworkAvailable(context)){
                    continue;
                }
                URL url = new URL(urls.get(z));
                URLConnection connection = url.openConnection();
                connection.connect();
                /* Download the file. */
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // Numbers are 1-based from startIndex: startIndex 3, z 0 and baseName gif give
                // gif_4.zip.
                final String fileName = baseName.concat("_").concat(String.valueOf(startIndex + z + 1)).concat(".zip");
                final File saveFile = new File(directory, fileName);
                if(saveFile.exists()) {
                    try{
                        saveFile.delete();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                OutputStream output = new FileOutputStream(saveFile.getPath());
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    // A failed write marks the result false but keeps reading, so the rest of the
                    // download is still consumed.
                    try {
                        output.write(data, 0, count);
                    }catch (Exception ex){
                        result = false;
                    }
                }
                try{
                    output.flush();
                    output.close();
                    input.close();
                }catch (IOException e){
                    e.printStackTrace();
                    result = false;
                }
                // Extraction uses baseName as its asset type; success continues the loop past the
                // failure mark below.
                if(saveFile.exists()){
                    Logger.log(baseName, "extracting");
                    if(extractZip(saveFile, baseName)){
                        continue;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Reached after any exception in this pass, a missing saved file or a failed extract.
            result = false;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }
}
