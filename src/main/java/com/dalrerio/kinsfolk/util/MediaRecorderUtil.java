/*
 * Keeps a single static MediaRecorder. record stops any earlier recorder, names a new file after
 * the current milliseconds under FileUtil's save path, sets up the microphone with AMR narrowband,
 * and starts it.
 */
package com.dalrerio.kinsfolk.util;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * Records the microphone into an AMR file, one recording at a time.
 * {@link #isRecording} tells whether it records.
 */
public class MediaRecorderUtil {
	private static final String TAG = "MediaRecorderUtil";
	public static boolean isRecording = false;
	public static MediaRecorder mediaRecorder;

	/** Starts recording and returns the file it records into. */
	public static String record() {
		stop();
		String path = FileUtil.getFileSavePath() + "/" + System.currentTimeMillis() + ".amr";
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(path);
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
			isRecording = true;
		} catch (IOException e) {
			Log.e(TAG, "record", e);
		}
		// The path is returned even when prepare or start failed; isRecording then stays false.
		return path;
	}

	/** Stops and releases the recorder; nothing happens when none records. */
	public static void stop() {
		if (mediaRecorder != null) {
			// stop() is called only while recording, so a recorder that never started goes
			// straight to release.
			if (isRecording) {
				mediaRecorder.stop();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
		isRecording = false;
	}
}
