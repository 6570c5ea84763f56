package sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a short sound from the app's raw resources, releasing its player when the sound ends.
 */
public final class SoundPlayer {
    private static final SoundPlayer instance = new SoundPlayer();

    private int sound;

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        return instance;
    }

    public SoundPlayer load(int rawSound) {
        sound = rawSound;
        return this;
    }

    public void play(Context context) {
        MediaPlayer player = MediaPlayer.create(context, sound);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
