// Stand-in for EasyPhotos (SelectCallback), written from the project's callers.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Receives the photos picked with EasyPhotos.createAlbum(...).start(callback). Not called when the
 * user cancels.
 */
public interface SelectCallback {

    /**
     * @param photos     the picked photos
     * @param paths      their local file paths, in the same order
     * @param isOriginal always false (there is no "original image" option)
     */
    void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
