import java.io.File;

/**
 * The <code>AppLauncher</code> class hands the game back to the suite's loader (EnLoader).
 *
 */
public class AppLauncher {

	/* start the loader as a new Java process with the values the game was started with, and end this program */
	public static void returnToEnLoaderAndExit(Class<?> app, int level, int case1, int page, int choice, int fromwhereLoader, int userId) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// EnLoader must be on the class path that holds app, since only that path is passed on.
		String classPath = new File(app.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		new ProcessBuilder(java, "-cp", classPath,
				"-Dlvl=" + level, "-Dcase=" + case1, "-Dpage=" + page, "-Dchoice=" + choice,
				"-DfromwhereLoader=" + fromwhereLoader, "-Dusr=" + userId, "EnLoader").inheritIO().start();
		// Ends without waiting; inheritIO keeps the loader on this console.
		System.exit(0);
	}
}
