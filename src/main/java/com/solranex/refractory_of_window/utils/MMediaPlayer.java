/*
 * Keeps at most one MediaPlayer alive in a process-wide instance. play releases the previous
 * player, loads the new source asynchronously and starts it once it is prepared. On completion the
 * player is released before the caller's listener runs.
 */
package com.solranex.refractory_of_window.utils;

import android.media.MediaPlayer;

/**
 * 播放语音：一次只放一段，放新的一段前停掉上一段
 */
public class MMediaPlayer {
	private static MMediaPlayer instance;
	private MediaPlayer mediaPlayer;

	private MMediaPlayer() {
	}

	public static synchronized MMediaPlayer getInstace() {
		if (instance == null) {
			instance = new MMediaPlayer();
		}
		return instance;
	}

	/**
	 * Plays a voice from a URL or a file path; the listener (may be null) runs when it ends.
	 */
	public void play(String urlOrPath, final MediaPlayer.OnCompletionListener listener) {
		// Frees any previous player so two voices never overlap.
		stop();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(urlOrPath);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Releasing first means isPlaying already returns false inside the caller's
					// listener.
					stop();
					if (listener != null) {
						listener.onCompletion(mp);
					}
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			// A source that fails to load leaves no player behind.
			stop();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void stop() {
		if (mediaPlayer != null) {
			try {
				// stop can throw IllegalStateException in some player states. The exception is
				// ignored so release still runs.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
