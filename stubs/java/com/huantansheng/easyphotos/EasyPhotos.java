// Stand-in for EasyPhotos, written from the project's callers.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo picking through the device's own picker: {@code createAlbum(...)...start(callback)} opens
 * the system picker (ACTION_GET_CONTENT, "image/*") and hands the picked photos to the callback.
 * Content Uris are copied into the app's cache directory so that the callback gets file paths.
 * <p>
 * The result comes back through a small invisible fragment that the builder adds to the
 * activity, so callers need not forward onActivityResult.
 */
public class EasyPhotos {

    private EasyPhotos() {
    }

    /**
     * Album for an activity. There is no camera entry in the system picker, so
     * {@code isShowCamera} is not used.
     */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }

    /**
     * Album for a fragment; the result goes through the fragment's activity.
     */
    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment.getActivity());
    }

    public static class AlbumBuilder {

        private final FragmentActivity activity;
        private int count = 1;

        AlbumBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        /** Not used: the system picker has no camera entry that would need it. */
        public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
            return this;
        }

        /** Most photos to pick (default 1); above 1 the picker allows several. */
        public AlbumBuilder setCount(int selectorMaxCount) {
            this.count = Math.max(1, selectorMaxCount);
            return this;
        }

        /** Not used: the system picker has no puzzle menu. */
        public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
            return this;
        }

        /** Not used: the system picker has no clean menu. */
        public AlbumBuilder setCleanMenu(boolean shouldShow) {
            return this;
        }

        /**
         * Opens the system picker; the callback gets the result if the user picks something.
         * Does nothing when the activity is gone.
         */
        public void start(SelectCallback callback) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            PickFragment fragment = new PickFragment();
            fragment.count = count;
            fragment.callback = callback;
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, PickFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Invisible fragment that starts the picker once and receives its result. It is retained
     * across configuration changes so that the callback survives them.
     */
    public static class PickFragment extends Fragment {

        static final String TAG = "EasyPhotosPickFragment";
        private static final int REQUEST_CODE = 0x5E1;

        int count = 1;
        SelectCallback callback;
        private boolean launched;

        public PickFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (callback == null) {
                // Re-created by the system without its callback: nobody waits for a result.
                removeSelf();
                return;
            }
            if (!launched) {
                launched = true;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (count > 1) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                try {
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No photo picker on this device", e);
                    removeSelf();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            SelectCallback resultCallback = callback;
            Context context = getContext();
            removeSelf();
            if (resultCode != Activity.RESULT_OK || data == null || resultCallback == null || context == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<Photo> photos = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            // The system picker cannot cap how many photos are picked, so picks past count are
            // dropped here. The EasyPhotos album instead stops selection at the count.
            for (int i = 0; i < uris.size() && photos.size() < count; i++) {
                Photo photo = toPhoto(context, uris.get(i), i);
                if (photo != null) {
                    photos.add(photo);
                    paths.add(photo.path);
                }
            }
            if (!photos.isEmpty()) {
                resultCallback.onResult(photos, paths, false);
            }
        }

        private void removeSelf() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        /** The photo with a local path: file Uris as they are, other Uris copied to the cache. */
        private static Photo toPhoto(Context context, Uri uri, int index) {
            ContentResolver resolver = context.getContentResolver();
            String type = resolver.getType(uri);
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
                File file = new File(uri.getPath());
                return new Photo(file.getName(), uri, file.getAbsolutePath(), type);
            }
            String name = displayName(resolver, uri);
            if (name == null) {
                name = "photo.jpg";
            }
            File dir = new File(context.getCacheDir(), "easyphotos");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name.replace('/', '_'));
            InputStream in = null;
            OutputStream out = null;
            try {
                in = resolver.openInputStream(uri);
                if (in == null) {
                    return null;
                }
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "Cannot read " + uri, e);
                file.delete();
                return null;
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
            return new Photo(name, uri, file.getAbsolutePath(), type);
        }

        private static String displayName(ContentResolver resolver, Uri uri) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "Cannot query the name of " + uri, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return uri.getLastPathSegment();
        }

        private static void closeQuietly(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
