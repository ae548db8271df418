/**
 * The <code>Fdiero4</code> class starts the game: it creates the game's frame.
 *
 */
public class Fdiero4 {

	public static void main(String[] args) {
		// All setup is in NewFrame; main holds no reference to it.
		new NewFrame();
	}
}
