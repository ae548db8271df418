/**
 * A plain stand-in for the suite's loader program, EnLoader, which is not part of this project.
 * The game hands it back the values it was started with; it prints them in one line and ends.
 *
 */
public class EnLoader {

	public static void main(String[] args) {
		System.out.println("EnLoader lvl=" + System.getProperty("lvl") + " case=" + System.getProperty("case")
				+ " page=" + System.getProperty("page") + " choice=" + System.getProperty("choice")
				+ " fromwhereLoader=" + System.getProperty("fromwhereLoader") + " usr=" + System.getProperty("usr"));
	}
}
