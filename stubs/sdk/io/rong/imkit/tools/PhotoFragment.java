/*
 * Stand-in for the RongCloud IM kit's picture viewer (io.rong.imkit.tools), which is not served.
 * It shows the thumbnail at once when there is one, then the picture at a file, content or http
 * Uri (an http picture is downloaded off the main thread), and tells the listener.
 */
package io.rong.imkit.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Shows one picture, full size. */
public class PhotoFragment extends Fragment {
    private static final int LIMIT = 2048;
    private ImageView imageView;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public void initPhoto(final Uri uri, Uri thumbUri, final PhotoDownloadListener listener) {
        if (thumbUri != null) {
            try {
                imageView.setImageBitmap(BitmapUtil.getResizedBitmap(getActivity(), thumbUri, LIMIT, LIMIT));
            } catch (IOException e) {
                // the full picture follows
            }
        }
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        InputStream in = new URL(uri.toString()).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (IOException e) {
                        bitmap = null;
                    }
                    final Bitmap shown = bitmap;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show(shown, uri, listener);
                        }
                    });
                }
            }, "photo-download").start();
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapUtil.getResizedBitmap(getActivity(), uri, LIMIT, LIMIT);
        } catch (IOException e) {
            bitmap = null;
        }
        show(bitmap, uri, listener);
    }

    private void show(Bitmap bitmap, Uri uri, PhotoDownloadListener listener) {
        if (bitmap == null) {
            listener.onDownloadError();
            return;
        }
        imageView.setImageBitmap(bitmap);
        listener.onDownloaded(uri);
    }
}
