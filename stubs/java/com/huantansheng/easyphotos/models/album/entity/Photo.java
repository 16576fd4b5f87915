// Stand-in for EasyPhotos (Photo), written from the project's callers.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/**
 * A picked photo.
 */
public class Photo {

    /** Display name of the picked file. */
    public String name;

    /** Uri the system picker returned. */
    public Uri uri;

    /** Local file path of the photo (a copy in the app's cache for content Uris). */
    public String path;

    /** Mime type, e.g. "image/jpeg"; may be null. */
    public String type;

    public Photo(String name, Uri uri, String path, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.type = type;
    }
}
