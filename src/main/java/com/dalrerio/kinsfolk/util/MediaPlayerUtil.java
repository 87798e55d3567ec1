/*
 * Keeps a single static MediaPlayer. Each play call first stops and releases the previous player,
 * then creates a new one, sets its source and goes through start, which prepares synchronously,
 * starts playback and sets the shared isPlaying flag. stop clears both the player and the flag.
 */
package com.dalrerio.kinsfolk.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.dalrerio.kinsfolk.listener.MediaPlayerOnCompletionListener;

import java.io.IOException;

/**
 * Plays one sound at a time: a recorded file or an asset. {@link #isPlaying} tells whether it
 * plays.
 */
public class MediaPlayerUtil {
	private static final String TAG = "MediaPlayerUtil";
	public static boolean isPlaying = false;
	private static MediaPlayer mediaPlayer;

	public static void play(String path, final MediaPlayerOnCompletionListener listener) {
		stop();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path);
			// The wrapper clears isPlaying before passing the finished player on, so the flag is
			// already false inside the caller's listener.
			start(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					isPlaying = false;
					listener.onCompletion(mp);
				}
			});
		} catch (IOException e) {
			Log.e(TAG, "play " + path, e);
		}
	}

	public static void playAssets(Context context, String name, MediaPlayer.OnCompletionListener listener) {
		stop();
		mediaPlayer = new MediaPlayer();
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(name);
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			start(listener);
		} catch (IOException e) {
			Log.e(TAG, "play asset " + name, e);
		}
	}

	private static void start(MediaPlayer.OnCompletionListener listener) throws IOException {
		mediaPlayer.setOnCompletionListener(listener);
		mediaPlayer.prepare();
		mediaPlayer.start();
		// isPlaying is set only once prepare and start have returned without an IOException.
		isPlaying = true;
	}

	/** Stops and releases the player; nothing happens when none plays. */
	public static void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
	}

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
}
