package com.dalrerio.kinsfolk.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files (photos, crops, recordings, downloads): a folder on the external
 * storage.
 */
public class FileUtil {
	private static final String FOLDER = "kinsfolk";

	public static String getFileSavePath() {
		File dir = new File(Environment.getExternalStorageDirectory(), FOLDER);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** Deletes the file if it is there. */
	public static void deleteFile(String path) {
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}
}
