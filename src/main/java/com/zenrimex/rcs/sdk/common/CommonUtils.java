/*
 * Static helpers that report failure as an empty string or false instead of throwing. Callers must
 * check for those values before building paths or comparing versions.
 */
package com.zenrimex.rcs.sdk.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers of the call SDK: where its folders go, the app's version code as text, and copying an
 * asset out to a file.
 */
public class CommonUtils {

    /** The external storage root, under which the SDK keeps its folders. */
    public static String getSdcardPath(Context context) {
        File root = Environment.getExternalStorageDirectory();
        // An empty string when no external storage root is returned.
        return root == null ? "" : root.getAbsolutePath();
    }

    public static String getVersionCode(Context context) {
        try {
            // Any failure, such as the package not being found, gives an empty string.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    /** Copies an asset to a file; false when the asset is missing or can't be written. */
    public static boolean saveAssetFile(Context context, String assetName, String destPath) {
        try {
            InputStream in = context.getAssets().open(assetName);
            try {
                File dest = new File(destPath);
                // getParentFile is null for a bare file name. mkdirs' result isn't checked: a
                // folder that still doesn't exist makes opening the stream throw, and the method
                // returns false.
                if (dest.getParentFile() != null) {
                    dest.getParentFile().mkdirs();
                }
                OutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1; only n bytes are written, since
                    // the last chunk is usually partial.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // The nested finally blocks close the output before the input, and close both
                    // even when the copy throws.
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            // Every I/O failure, from opening the asset through closing the streams, ends here.
            Debug.log("CommonUtils", "saveAssetFile " + assetName + ": " + e.getMessage());
            return false;
        }
    }
}
