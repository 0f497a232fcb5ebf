package com.jalsavan.videomakerapp.activities.gallery.callback;

/**
 * Clicks in the gallery's lists: the selected strip's rows and delete buttons, folders and photos.
 */
public interface GalleryClickListener {
    void onSelectedImageDelete(int position);

    void onSelectedImageClick(int position);

    void onFolderClick(int folderId, int position);

    void onImageClick(int position, int key);
}
