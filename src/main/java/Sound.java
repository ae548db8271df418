import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * The <code>Sound</code> class plays the game's WAV files.
 *
 */
public class Sound {

	/* start playing the WAV file at path and return at once; a sound that can't be played is skipped */
	public static void play(String path) {
		try (AudioInputStream stream = AudioSystem.getAudioInputStream(new File(path))) {
			Clip clip = AudioSystem.getClip();
			// Closing on STOP frees each clip's line after it ends.
			clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) clip.close(); });
			clip.open(stream);
			// Returns without waiting; open has already read the stream.
			clip.start();
		} catch (Exception ex) { }
	}
}
