import java.io.File;

/**
 * The <code>DataPaths</code> class finds the files where the game keeps its data.
 *
 */
public class DataPaths {

	/* the file at path, relative to the working directory, with its missing parent folders made */
	public static File getDataFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		// A bare file name has no parent, so nothing is made then.
		if (parent != null) parent.mkdirs();
		return file;
	}
}
