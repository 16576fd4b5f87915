// Stand-in for the video-compression helper (VideoCompress), written from the project's callers.
package com.teltavia.basecomponet.utils.videozip;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Video "compression" without a codec: the source file is copied unchanged to the destination.
 *
 * <p>{@link CompressListener#onStart()} is called on the calling thread before anything else; the
 * copy runs on a background thread; then {@link CompressListener#onProgress(float)} with 100 and
 * {@link CompressListener#onSuccess()} — or {@link CompressListener#onFail()} if the copy fails —
 * are called on the main thread.
 */
public final class VideoCompress {

    /** Progress and outcome of one compression. */
    public interface CompressListener {

        void onStart();

        void onSuccess();

        void onFail();

        /** Percent done, 0 to 100. */
        void onProgress(float percent);
    }

    private VideoCompress() {
    }

    public static void compressVideoLow(final String srcPath, final String destPath,
                                        final CompressListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean copied = copy(srcPath, destPath);
                if (listener == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (copied) {
                            listener.onProgress(100f);
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "VideoCompress");
        worker.start();
    }

    private static boolean copy(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        }
    }
}
