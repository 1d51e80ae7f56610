package options;

import android.content.Context;
import android.media.MediaPlayer;

public class Sound {

	// Reproduce un efecto corto de res/raw y libera el reproductor al terminar.
	public static void reproduce(Context context, int idSonido) {
		MediaPlayer mp = MediaPlayer.create(context, idSonido);
		// MediaPlayer.create returns null when the resource can't be prepared; the sound is then
		// silently skipped.
		if (mp == null) {
			return;
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}
}
