/*
 * Drives a live NewFrame through its public fields the way a child would play: it clicks digit
 * buttons and labels, then polls the history file and widgets until the game's background work
 * finishes. Each test starts from no history file for user 9041, with sound off, and disposes the
 * frame afterwards. The history file holds one "tries,successes" line for each even number from 22
 * to 98, so 39 lines, and n is found on line n / 2 - 11. Helpers type answers digit by digit,
 * build wrong values of the same length, and wait with a 30-second limit.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The game's jobs, played through a real NewFrame as Fdiero4 starts it (needs a display).
 *
 */
public class NewFrameTest {

	static final String USR = "9041";
	static final File HISTORY = new File("Files/FData4/history" + USR + ".txt");

	NewFrame frame;

	@Before
	public void start() {
		// The properties are set before the frame is built, so they must be in place for the
		// constructor to read them.
		System.setProperty("fromwhereLoader", "4");
		System.setProperty("usr", USR);
		// Deleting the file makes every test start with no history; the directory is then made so
		// the game can write the file again.
		HISTORY.delete();
		HISTORY.getParentFile().mkdirs();
		frame = new NewFrame();
		// Clicking the second circle turns sound off, as soundOnAndOff shows, so the tests play no
		// audio.
		click(frame.circle2Label);
	}

	@After
	public void end() {
		frame.dispose();
		HISTORY.delete();
	}

	@Test
	public void playADivision() throws Exception {
		int n = play();
		assertEquals(n + "", frame.divisiontextLabel[4].getText());
		assertEquals("2", frame.divisiontextLabel[3].getText());
		assertTrue(n >= 22 && n <= 98 && n % 2 == 0 && n % 10 != 0);

		frame.button[10].doClick();    // Enter on an empty answer counts no try
		// A wrong answer records one try and no success; for example, n = 36 gives 18, and off
		// turns it into 19.
		answer(off(n / 2));
		waitUntil(() -> isSaved(n, 1, 0));
		assertSame(frame.numberRIcon, frame.answerOfOpLabel.getIcon());

		// Each click on the answer box removes one digit, and answers here have two digits, so two
		// clicks empty it.
		click(frame.answerOfOpLabel);
		click(frame.answerOfOpLabel);
		answer(n / 2);
		waitUntil(() -> isSaved(n, 2, 1));
		// After a right answer the dividend is moved off screen to the left and the answer box is
		// cleared.
		assertTrue(frame.divisiontextLabel[4].getX() < 0);
		assertEquals("", frame.textanswerOfOpLabel.getText());
	}

	@Test
	public void correctADigit() throws Exception {
		play();
		type(34);
		click(frame.answerOfOpLabel);
		assertEquals("3", frame.textanswerOfOpLabel.getText());
		type(5);
		assertEquals("35", frame.textanswerOfOpLabel.getText());
	}

	@Test
	public void teacher1() throws Exception {
		int n = play();
		// For n = 36 the teacher shows 30 and 6, halves them to 15 and 3, and these add up to 18.
		checkTeacher(frame.teacher1b, n, n - n % 10, n % 10);
	}

	@Test
	public void teacher2() throws Exception {
		int n = playOddTens();
		// Method 2 borrows ten from the tens: for n = 36 it shows 20 and 16, halved to 10 and 8.
		checkTeacher(frame.teacher2b, n, 10 * (n / 10 - 1), 10 + n % 10);
	}

	@Test
	public void writeItYourselfMethod1() throws Exception {
		int n = play();
		frame.towrite1b.doClick();
		waitUntil(() -> !frame.wait);
		checkBox(frame.answerOflast1OpLabel, 5 * (n / 10));
		checkBox(frame.answerOflast2OpLabel, n % 10 / 2);
	}

	@Test
	public void writeItYourselfMethod2() throws Exception {
		int n = playOddTens();
		frame.towrite2b.doClick();
		waitUntil(() -> !frame.wait);
		checkBox(frame.decadeslastLabel, 10 * (n / 10 - 1));
		checkBox(frame.monadeslastLabel, 10 + n % 10);
		checkBox(frame.answerOflast1OpLabel, 5 * (n / 10 - 1));
		// For n = 36 the expected halves are 5 * 2 = 10 and 5 + 3 = 8.
		checkBox(frame.answerOflast2OpLabel, 5 + n % 10 / 2);
	}

	@Test
	public void instructions() throws Exception {
		play();
		frame.instructions2b.doClick();
		// While the instructions run, the teacher, digit and instruction buttons are disabled;
		// they are enabled again once wait clears.
		waitUntil(() -> !frame.teacher1b.isEnabled());
		assertFalse(frame.button[0].isEnabled());
		assertFalse(frame.instructions1b.isEnabled());
		waitUntil(() -> !frame.wait);
		assertTrue(frame.button[0].isEnabled());
		assertTrue(frame.instructions1b.isEnabled());
		assertTrue(frame.teacher1b.isEnabled());
	}

	@Test
	public void soundOnAndOff() {
		assertFalse(frame.withsound);
		click(frame.circle1Label);
		assertTrue(frame.withsound);
		assertSame(frame.circledotIcon, frame.circle1Label.getIcon());
		assertSame(frame.circleWIcon, frame.circle2Label.getIcon());
		click(frame.circle2Label);
		assertFalse(frame.withsound);
		assertSame(frame.circledotIcon, frame.circle2Label.getIcon());
	}

	@Test
	public void home() throws Exception {
		answerRight(play());
		frame.homeb.doClick();
		// Home brings back the title screen, with history and the title line back on screen, and
		// shrinks the home button to zero width.
		assertTrue(frame.historyb.getX() > 0);
		assertTrue(frame.lineofTittleLabel[1].getX() > 0);
		assertEquals(0, frame.homeb.getWidth());
		assertTrue(frame.playb.isEnabled());
	}

	@Test
	public void history() throws Exception {
		List<String> lines = zeros();
		// Row 1 covers 22 to 28, so it totals 3 tries and 2 successes, shown as successes over
		// tries.
		lines.set(0, "2,2"); lines.set(1, "1,0");    // 22:2 and 24:2
		lines.set(23, "4,4");                        // 68:2
		save(lines);
		frame.historyb.doClick();
		assertEquals("22:2-28:2", frame.textnumberLabel[1].getText());
		assertEquals("92:2-98:2", frame.textnumberLabel[8].getText());
		assertEquals("2 / 3", frame.numsuccessLabel[1].getText().trim());
		assertEquals(java.awt.Color.red, frame.triesPanel[1].getBackground());
		assertEquals("4 / 4", frame.numsuccessLabel[5].getText().trim());
		assertEquals(java.awt.Color.yellow, frame.triesPanel[5].getBackground());
		assertEquals("0 / 0", frame.numsuccessLabel[8].getText().trim());
	}

	@Test
	public void clearHistory() throws Exception {
		save(Collections.nCopies(39, "3,1"));
		frame.newhistoryb.doClick();
		frame.historyb.doClick();
		for (int row = 1; row < 9; row++) assertEquals("0 / 0", frame.numsuccessLabel[row].getText().trim());
	}

	@Test
	public void backToTheLoader() throws Exception {
		String java = System.getProperty("java.home") + "/bin/java";
		String classes = new File(Fdiero4.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// The game runs in its own JVM with loader values; stderr is merged into stdout so the
		// loader's line is read from one stream.
		Process game = new ProcessBuilder(java, "-cp", classes, "-Dlvl=1", "-Dcase=2", "-Dpage=3", "-Dchoice=4",
				"-DfromwhereLoader=5", "-Dusr=" + USR, "Fdiero4").redirectErrorStream(true).start();
		assertTrue(game.waitFor(60, TimeUnit.SECONDS));
		String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The loader's line reaches this stream only if the process the game starts shares the
		// game's output, as AppLauncher's inheritIO does.
		assertTrue(out, out.contains("EnLoader lvl=1 case=2 page=3 choice=4 fromwhereLoader=5 usr=" + USR));
	}

	@Test
	public void poolWeighsNumbersByTheirHistory() throws Exception {
		List<String> lines = zeros();
		lines.set(0, "10,10");   // 22: answered well
		lines.set(1, "10,0");    // 24: answered badly
		save(lines);
		frame.thenumberToHalf();
		int[] times = new int[40];
		// Entries 1 to 999 of the pool are counted by value; the badly answered line must appear
		// more often than the well answered one.
		for (int q = 1; q < 1000; q++) times[frame.siratochoice[q]]++;
		assertEquals(15, times[3]);
		assertTrue(times[2] > times[1]);
		int previous = frame.numbertoHalf;
		// Over 200 draws, no drawn number is a multiple of ten, and no number is drawn twice in a
		// row.
		for (int k = 0; k < 200; k++) {
			frame.thenumberToHalf();
			assertTrue(frame.numbertoHalf % 10 != 0);
			assertNotEquals(previous, frame.numbertoHalf);
			previous = frame.numbertoHalf;
		}
	}

	@Test
	public void missingOrEmptyHistoryStartsAtZero() throws Exception {
		// The counts are set to 7 first so the test can tell they were reset, not merely left at
		// zero.
		frame.tries[1] = 7; frame.successes[1] = 7;
		frame.readHistoryFile();
		assertEquals(0, frame.tries[1] + frame.successes[1]);
		// A missing file is created again, filled with 39 "0,0" lines.
		assertEquals(zeros(), Files.readAllLines(HISTORY.toPath()));

		save(Collections.emptyList());
		frame.tries[1] = 7; frame.successes[1] = 7;
		frame.readHistoryFile();
		assertEquals(0, frame.tries[1] + frame.successes[1]);
	}

	private static List<String> zeros() {
		return new ArrayList<>(Collections.nCopies(39, "0,0"));
	}

	private static void save(List<String> lines) throws IOException {
		Files.write(HISTORY.toPath(), lines);
	}

	/* play a new division and wait until the child may answer */
	private int play() throws Exception {
		frame.playb.doClick();
		// Enter being enabled, with wait cleared, marks the point where the child may answer.
		waitUntil(() -> !frame.wait && frame.button[10].isEnabled());
		return frame.numbertoHalf;
	}

	/* play divisions, answering each right, until one whose tens digit is odd */
	private int playOddTens() throws Exception {
		int n = play();
		// Method 2 is offered only for an odd tens digit, so each even one is answered right to
		// move on to the next number.
		while (n / 10 % 2 == 0) {
			assertFalse(frame.teacher2b.isEnabled());
			assertFalse(frame.towrite2b.isEnabled());
			answerRight(n);
			n = play();
		}
		assertTrue(frame.teacher2b.isEnabled());
		return n;
	}

	private void answerRight(int n) throws Exception {
		int[] before = saved(n);
		answer(n / 2);
		// The wait compares against the counts saved before answering, so it works whatever
		// history earlier answers left.
		waitUntil(() -> isSaved(n, before[0] + 1, before[1] + 1));
	}

	/* the teacher splits n into the two parts and halves each; the halves add up to n / 2 */
	private void checkTeacher(JButton teacher, int n, int first, int second) throws Exception {
		teacher.doClick();
		waitUntil(() -> !frame.wait && teacher.isEnabled());
		assertEquals(first, number(frame.textdecadeslastLabel));
		assertEquals(second, number(frame.textmonadeslastLabel));
		assertEquals(first / 2, number(frame.textanswerOflast1OpLabel));
		assertEquals(second / 2, number(frame.textanswerOflast2OpLabel));
		assertEquals(n / 2, number(frame.textanswerOflast1OpLabel) + number(frame.textanswerOflast2OpLabel));
	}

	/* write a wrong value into the box, then the right one: only the wrong one turns it red */
	private void checkBox(JLabel box, int right) {
		// Three clicks, one digit each, clear any one- or two-digit value these boxes hold before
		// typing.
		for (int k = 0; k < 3; k++) click(box);
		type(off(right));
		assertSame(frame.numberRIcon, box.getIcon());
		for (int k = 0; k < 3; k++) click(box);
		type(right);
		assertSame(frame.numberGIcon, box.getIcon());
	}

	/* a wrong value with as many digits as the right one */
	private static int off(int right) {
		// Adding 1 keeps the digit count unless the last digit is 9: 19 becomes 18, not 20, and 9
		// becomes 8, not 10.
		return right % 10 == 9 ? right - 1 : right + 1;
	}

	private void type(int value) {
		// Digit buttons are indexed by their digit; button 10 is Enter.
		for (char c : Integer.toString(value).toCharArray()) frame.button[c - '0'].doClick();
	}

	private void answer(int value) {
		type(value);
		frame.button[10].doClick();
	}

	private static void click(JLabel label) {
		// dispatchEvent delivers the click at once on this thread straight to the label's mouse
		// listeners, with no real mouse.
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
	}

	private static int number(JLabel label) {
		return Integer.parseInt(label.getText());
	}

	/* the tries and successes saved for n, or null while the file is missing or being written */
	private static int[] saved(int n) {
		try {
			List<String> lines = Files.readAllLines(HISTORY.toPath());
			// A short or half-written file, or a line that doesn't parse, throws here and yields
			// null, so callers just poll again.
			String[] line = lines.get(n / 2 - 11).split(",");
			return new int[] {Integer.parseInt(line[0]), Integer.parseInt(line[1])};
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean isSaved(int n, int tries, int successes) {
		int[] now = saved(n);
		return now != null && now[0] == tries && now[1] == successes;
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			// Polls every 50 ms and fails the test after 30 seconds.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
