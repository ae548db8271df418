import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;

/**
 * The <code>NewFrame</code> class provides the implementation of the Frame.
 *
 */
class NewFrame extends JFrame implements ActionListener {

	public static final String APP_ID = "Fdiero4";

	/**
	 * Shared HistoryData used for reads; its methods load and save the outer tries and successes
	 * arrays rather than keeping counts of their own.
	 */
	public final HistoryData history = new HistoryData();

	/**
	 * The six launch values are read once from system properties in the constructor and passed
	 * unchanged to AppLauncher.returnToEnLoaderAndExit on every way out of the frame.
	 */
	private final int level;
	private final int case1;
	private final int page;
	private final int choice;
	private final int fromwhereLoader;
	private final int userId;

	/**
	 * Per-user history path built from userId: usr=3 gives FData4/history3.txt, which HistoryData
	 * prefixes with Files/ before resolving it through DataPaths.
	 */
	String filenameSt ;
	private Formatter output;

	/**
	 * Scale factors from the 1366×768 design grid to the frame actually opened, set by
	 * adjustscreen; every position, size and font in the class is multiplied by them.
	 */
	float xpixel, ypixel;
	int fontSize;
	/**
	 * Scratch outputs of findtheposition. Each call overwrites them, so a setBounds must use them
	 * before the next findtheposition call.
	 */
	int xpos, ypos, xwidth, yheight;
	/**
	 * Scratch outputs of findIconsizes, read by the getScaledInstance calls that follow it.
	 */
	int xIconWidth, yIconHeight;
	int screenW, screenH;
	float ratio;

	public void readHistoryFile() {   
		history.readhistoryfile();
	}

	public void writeHistoryFile(int n) {  
		history.writehistoryfile(n);
	}

	/**
	 * History counters indexed 1 to 39 by pool value h, where h stands for the dividend 2*(h+10):
	 * index 1 is 22 and index 39 is 98. Slot 0 is never touched.
	 */
	int[] tries = new int[40];
	int[] successes = new int[40];

	/**
	 * Success rate per index, or the marker 2 for an index with no tries; rebuilt on every draw.
	 */
	float[] probabilitycorrect = new float[40];
	/**
	 * Weighted draw pool filled from index 1 upward; each entry is an index h, repeated more often
	 * the worse or rarer its history.
	 */
	int[] siratochoice = new int[1000];
	/**
	 * numbertoHalf is the current dividend, theHalf its correct half, and previousnum the last
	 * dividend, kept so the next draw differs from it.
	 */
	int numbertoHalf, theHalf, previousnum;
	/**
	 * Ones digit and tens digit of the dividend: 56 gives monadestoHalf 6 and decadestoHalf 5.
	 */
	int monadestoHalf, decadestoHalf;
	int theAnswer, theMonRezult, theDecRezult;
	/**
	 * fromwhere is 1 on the choices screen and 2 while playing. postowrite is the position keypad
	 * input goes to: 9 the final answer, 1 and 2 the halves of the tens part and of the ones part,
	 * 3 and 4 the tens part and ones part themselves, 0 none.
	 */
	int Level, fromwhere, postowrite;

	/**
	 * Typed digits per position: the row is the position number, columns 1 and 2 hold the first
	 * and second digit, and -1 marks an empty slot once a round has reset them.
	 */
	int[][] thedigit = new int[10][3];
	int[] alldigits = new int[10]; 
	/**
	 * How many digits each position accepts; positions left at 0, position 0 included, take no
	 * digits at all.
	 */
	int[] digitsofcase = new int[10]; 

	/**
	 * thepro records the mode: 0 after a new division, 1 and 2 after the teacher demonstrations, 3
	 * and 4 in the two write modes. writemethod (1 or 2) selects which splitting findifiswrong
	 * checks against.
	 */
	int theinstruction, caseofoperation, thepro, writemethod;

	JButton playb, exitb, homeb, teacher1b, teacher2b, towrite1b, towrite2b;
	JButton instructions1b, instructions2b, instructions5b, instructions3b, instructions4b;
	JButton historyb, newhistoryb;
	/**
	 * Keypad: entries 0 to 9 are the digit buttons and entry 10 is enter.
	 */
	JButton[] button;

	/**
	 * Digit images per colour; the arrays have 11 slots but only 0 to 9 are filled, and only IconY
	 * goes on buttons.
	 */
	Icon[] IconY, IconR, IconG;
	ImageIcon  blueIcon, lightblueIcon, byeIcon, playIcon, homeIcon, instructionsIcon, pinakasIcon, tableIcon, flowers1Icon, flowers2Icon, teacherIcon, towriteIcon;
	ImageIcon equalIcon, divideIcon, minusIcon, addIcon, numberGIcon, numberGlineIcon, numberRIcon, numberWIcon, numberYIcon;
	ImageIcon enterIcon, speakingIcon, notspeakingIcon, pinkIcon, TextLabelIcon, infoLabelIcon;
	ImageIcon circleWIcon, circledotIcon;	
	ImageIcon arcA1Icon, arcA2Icon, arcB1Icon, arcB2Icon, arcC1Icon, arcC2Icon, answersPanelIcon, acceptIcon, notacceptIcon, halfIcon;

	JLabel  divLabel, divisionLabel3, divisionLabel4, divisiontextLabel[];
	JLabel explainLabel;
	JPanel explainPanel;
	JLabel info1Label, info2Label;
	JLabel pinakasLabel, table1Label, table2Label, flowers1Label, flowers2Label;
	JLabel TittleLabel, lineofTittleLabel[];
	JLabel textnumberLabel[];
	JLabel numsuccessLabel[], numOfHalfLabel, textnumOfHalfLabel, timesLabel, numOfDoubleLabel, textnumOfDoubleLabel;
	JLabel equalOfOpLabel, equalOflast1OpLabel, equalOflast2OpLabel, answerOfOpLabel, textanswerOfOpLabel, answerOflast1OpLabel, textanswerOflast1OpLabel, answerOflast2OpLabel, textanswerOflast2OpLabel;
	JLabel texttwo2Label, texttwo1Label, two2Label, two1Label, givenanswerLabel, textgivenanswerLabel;
	JLabel monadeslastLabel, textmonadeslastLabel, mon2lastLabel, textmon2lastLabel, declastLabel, decadeslastLabel, textdecadeslastLabel;
	JLabel divide1lastLabel,  divide2lastLabel, plus3lastLabel, addlastLabel;
	JLabel chooseOpLabel, textchooseOpLabel[];
	JLabel circle1Label, circle2Label;
	JLabel arc1Label, arc2Label, arc3Label;
	JLabel speakingLabel, notspeakingLabel;

	JPanel historyPanel, infoPanel, additionPanel, numberPanel[],  successPanel[];
	JPanel triesPanel[], numsuccessPanel[], backgroundPanel; 
	JLabel wallPanelLabel, floorPanelLabel, answersPanelLabel;

	/**
	 * Text shown at each position, or an empty string; changeallLabelscolor uses it to tell an
	 * empty box from a filled one.
	 */
	String stofposition[] =  new String [10];

	/**
	 * wait blocks keypad, teacher, write and instruction clicks while a worker runnable animates
	 * or plays sound; hastakenhelp stops a helped answer from counting as a success; towrite is
	 * true in the two write modes and enables clicks on the working boxes.
	 */
	boolean hastakenhelp, wait, towrite, answerisgiven, teacheracted, iswrong[] = new boolean[10];
	/**
	 * withsound follows the two round selectors at the top; firsttime lets the opening prompt play
	 * only once per frame.
	 */
	boolean withsound, firsttime;
	Scanner input;


	/**
	 * Builds the whole window once: scales the frame, loads images, creates and adds every
	 * component, then chooses between the choices screen and leaving.
	 */
	public NewFrame() {
		// Each value defaults to 0 when its property is missing; a property that is not an integer
		// makes Integer.parseInt throw, and the frame is never built.
		level = Integer.parseInt(System.getProperty("lvl", "0"));
		case1 = Integer.parseInt(System.getProperty("case", "0"));
		page = Integer.parseInt(System.getProperty("page", "0"));
		choice = Integer.parseInt(System.getProperty("choice", "0"));
		fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader", "0"));
		userId = Integer.parseInt(System.getProperty("usr", "0"));
		filenameSt = "FData4/history"+Integer.toString(userId)+".txt";
		
		// Start on the choices screen; play switches this to 2 and home back to 1.
		fromwhere = 1;

		// Closing the window does nothing by itself; the listener instead calls AppLauncher with
		// the launch values, the same way for both fromwhere states, and ignores anything it
		// throws.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter () {
			public void windowClosing(WindowEvent e) {
				switch(fromwhere){
				case 1: {try {
					AppLauncher.returnToEnLoaderAndExit(Fdiero4.class, level, case1, page, choice, fromwhereLoader, userId); } catch (Exception ex) { }
					break;}
				case 2:
					try {
						AppLauncher.returnToEnLoaderAndExit(Fdiero4.class, level, case1, page, choice, fromwhereLoader, userId);}  catch (Exception ex) {   }
					break;}}}); 

		ratio = (float)768/1366;
		// Must run before any findtheposition or findIconsizes call: xpixel and ypixel start at 0,
		// which would make every size zero.
		adjustscreen();			


		// Digit capacity per position: the final answer (9) and positions 1, 3 and 4 take two
		// digits, position 2 one. For 56 that fits the answer 28, the halves 25 and 3, and the
		// parts 50 and 6 or 40 and 16.
		digitsofcase[9] = 2;
		digitsofcase[1] = 2;
		digitsofcase[2] = 1;
		digitsofcase[3] = 2;
		digitsofcase[4] = 2;

		setVisible(true);
		setSize(screenW, screenH);
		// Null layout: components are placed only through setBounds, so the code hides them by
		// moving them to a negative x or giving them zero size.
		setLayout(null);


		// Each findIconsizes call sets the size for the image loads after it, so an image moved
		// above its findIconsizes line would take the previous size. In a 1920-wide frame, 1400
		// design units become int(1400*1.4056) = 1967 pixels.
		findIconsizes(1400,800);
		blueIcon = new ImageIcon(new ImageIcon("Files/Pic/blue.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		lightblueIcon = new ImageIcon(new ImageIcon("Files/Pic/lightblue.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		findIconsizes(50,45);
		halfIcon = new ImageIcon(new ImageIcon("Files/Pic2/half.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(1250,350);
		pinakasIcon = new ImageIcon(new ImageIcon("Files/Pic/pinakas.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(50,50);
		teacherIcon = new ImageIcon(new ImageIcon("Files/Pic/teacherb.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		towriteIcon = new ImageIcon(new ImageIcon("Files/Pic/towrite.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(250,250);
		tableIcon = new ImageIcon(new ImageIcon("Files/Pic/table.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(150,177);
		flowers1Icon = new ImageIcon(new ImageIcon("Files/Pic/flowers1.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(193,177);
		flowers2Icon = new ImageIcon(new ImageIcon("Files/Pic/flowers2.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(55,45);
		byeIcon = new ImageIcon(new ImageIcon("Files/Pic/bye.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		playIcon = new ImageIcon(new ImageIcon("Files/Pic/play.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		homeIcon = new ImageIcon(new ImageIcon("Files/Pic/home.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(50,40);
		instructionsIcon = new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(590,80);
		pinkIcon = new ImageIcon(new ImageIcon("Files/Pic/pink.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(600,70);
		TextLabelIcon = new ImageIcon(new ImageIcon("Files/Pic/textlabel.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		findIconsizes(30,30);
		circleWIcon = new ImageIcon(new ImageIcon("Files/Pic/circleW.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		circledotIcon = new ImageIcon(new ImageIcon("Files/Pic/circledot.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(50,50);
		speakingIcon = new ImageIcon(new ImageIcon("Files/Pic/speaking.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		notspeakingIcon = new ImageIcon(new ImageIcon("Files/Pic/notspeaking.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		findIconsizes(310,50);
		arcA1Icon = new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		arcA2Icon = new ImageIcon(new ImageIcon("Files/Pic/thearcb.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		findIconsizes(30,90);
		arcB1Icon = new ImageIcon(new ImageIcon("Files/Pic/thearcV.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		arcB2Icon = new ImageIcon(new ImageIcon("Files/Pic/thearcVb.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		findIconsizes(40,130);
		arcC1Icon = new ImageIcon(new ImageIcon("Files/Pic/thearcV.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		arcC2Icon = new ImageIcon(new ImageIcon("Files/Pic/thearcVb.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		findIconsizes(670,60);
		answersPanelIcon = new ImageIcon(new ImageIcon("Files/Pic/answerpaneld.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		findIconsizes(30,30);
		acceptIcon = new ImageIcon(new ImageIcon("Files/Pic/tick.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		notacceptIcon = new ImageIcon(new ImageIcon("Files/Pic/nottick.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		// Digit images for each colour; the loop fills indices 0 to 9 and leaves index 10 null.
		IconY = new Icon[11]; IconG = new Icon[11]; IconR = new Icon[11];
		for (int i = 0; i < 10; i++) {
			String digit = Integer.toString(i);
			String s = "Files/Pic/numberY"+digit+".gif";
			// Each pass loads three images at the same 54×40 design size.
			findIconsizes(54,40);
			IconY[i] = new ImageIcon(new ImageIcon(s).getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
			s  = "Files/Pic/numberG"+digit+".gif";
			IconG[i] = new ImageIcon(new ImageIcon(s).getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
			s  = "Files/Pic/numberR"+digit+".gif";
			IconR[i] = new ImageIcon(new ImageIcon(s).getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));	}
		findIconsizes(54,40);
		enterIcon = new ImageIcon(new ImageIcon("Files/Pic/enter.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		findIconsizes(45,37);
		divideIcon = new ImageIcon(new ImageIcon("Files/Pic/div.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		addIcon = new ImageIcon(new ImageIcon("Files/Pic/add.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		minusIcon = new ImageIcon(new ImageIcon("Files/Pic/minus.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		equalIcon = new ImageIcon(new ImageIcon("Files/Pic/equal.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		findIconsizes(70,50);
		numberGIcon = new ImageIcon(new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		numberRIcon = new ImageIcon(new ImageIcon("Files/Pic/num1R.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		numberWIcon = new ImageIcon(new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
		numberYIcon = new ImageIcon(new ImageIcon("Files/Pic/num1Y.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

		// All five instruction buttons share one image; they differ only in the theinstruction
		// value their click sets.
		playb = new JButton(playIcon);
		exitb = new JButton(byeIcon);
		homeb = new JButton(homeIcon);
		instructions1b = new JButton(instructionsIcon);
		instructions2b = new JButton(instructionsIcon);
		instructions5b = new JButton(instructionsIcon);
		instructions3b = new JButton(instructionsIcon);
		instructions4b = new JButton(instructionsIcon);

		// Eleven keypad buttons: yellow digits 0 to 9 at indexes 0 to 9, and enter at index 10.
		button = new JButton[11];
		for (int i = 0; i < 10; i++) {
			button[i] = new JButton(IconY[i]);      }
		button[10] = new JButton(enterIcon);

		// Font size scales with frame width: at xpixel 1.4, an 18-point design size becomes 25.
		fontSize = (int)(18*xpixel);
		historyb  = new JButton("HISTORY");
		historyb.setFont(new Font("Serif",Font.PLAIN,fontSize));
		historyb.setForeground(Color.blue);
		historyb.addActionListener(this);
		newhistoryb = new JButton("CLEAR HISTORY");
		newhistoryb.setFont(new Font("Serif",Font.PLAIN,fontSize));
		newhistoryb.addActionListener(this);
		newhistoryb.setForeground(Color.blue);
		newhistoryb.addActionListener(this);


		// History display arrays are indexed 1 to 9; slot 0 stays null and is never added.
		numberPanel = new JPanel[10]; textnumberLabel = new JLabel[10]; 	
		numsuccessPanel = new JPanel[10]; numsuccessLabel = new JLabel[10];   
		successPanel = new JPanel[10];	triesPanel = new JPanel[10]; 

		fontSize = (int)(26*xpixel);
		for (int k = 1; k < 10; k++) {
			textnumberLabel[k] = new JLabel();
			textnumberLabel[k].setForeground(Color.blue);
			textnumberLabel[k].setHorizontalAlignment(SwingConstants.CENTER);
			textnumberLabel[k].setVerticalAlignment(SwingConstants.CENTER);
			textnumberLabel[k].setFont(new Font("Serif", Font.BOLD, fontSize)); }

		fontSize = (int)(28*xpixel);
		for (int k = 1; k < 10; k++) {
			numsuccessLabel[k] = new JLabel();
			numsuccessLabel[k].setForeground(Color.blue);
			numsuccessLabel[k].setHorizontalAlignment(SwingConstants.CENTER);
			numsuccessLabel[k].setVerticalAlignment(SwingConstants.CENTER);
			numsuccessLabel[k].setFont(new Font("Serif", Font.BOLD, fontSize)); }

		for (int k = 1; k < 10; k++) {
			numberPanel[k] = new JPanel(); numberPanel[k].setSize( (int)(70*xpixel), (int)(40*ypixel));
			numberPanel[k].setBackground(Color.yellow);
			numsuccessPanel[k] = new JPanel();  numsuccessPanel[k].setSize(  (int)(150*xpixel), (int)(50*ypixel));
			numsuccessPanel[k].setBackground(Color.yellow);
			successPanel[k] = new JPanel(); triesPanel[k] = new JPanel();
			triesPanel[k].setSize( (int)(350*xpixel), (int)(50*ypixel));
			successPanel[k].setSize( (int)(350*xpixel), (int)(50*ypixel));
			successPanel[k].setBackground(Color.green);
			triesPanel[k].setBackground(Color.yellow);	}

		pinakasLabel = new JLabel(pinakasIcon);
		teacher1b = new JButton(teacherIcon); teacher2b = new JButton(teacherIcon);
		towrite1b = new JButton(towriteIcon); towrite2b = new JButton(towriteIcon);        

		table1Label = new JLabel(tableIcon); table2Label = new JLabel(tableIcon);
		flowers1Label = new JLabel(flowers1Icon); flowers2Label = new JLabel(flowers2Icon);

		backgroundPanel = new JPanel();
		historyPanel = new JPanel();
		wallPanelLabel = new JLabel(lightblueIcon); floorPanelLabel = new JLabel(blueIcon);		
		infoPanel = new JPanel(); infoPanel.setSize( (int)(250*xpixel), (int)(30*ypixel));
		info1Label = new JLabel(infoLabelIcon); info2Label = new JLabel(infoLabelIcon);
		explainPanel = new JPanel();  explainPanel.setSize( (int)(150*xpixel), (int)(30*ypixel));
		fontSize = (int)(14*xpixel);
		explainLabel =  new JLabel("SUCC. / TRIES");  		
		explainLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		explainLabel.setForeground(Color.blue);
		explainLabel.setHorizontalAlignment(SwingConstants.CENTER);
		explainLabel.setVerticalAlignment(SwingConstants.CENTER);
		TittleLabel = new JLabel(pinkIcon);
		lineofTittleLabel = new JLabel[5];
		for (int k = 1; k < 5; k++) {
			fontSize = (int)(21*xpixel);  lineofTittleLabel[k] = new JLabel();
			lineofTittleLabel[k].setForeground(Color.blue);
			lineofTittleLabel[k].setHorizontalAlignment(SwingConstants.CENTER);
			lineofTittleLabel[k].setVerticalAlignment(SwingConstants.CENTER);
			lineofTittleLabel[k].setFont(new Font("Serif", Font.BOLD, fontSize));  }
		lineofTittleLabel[1].setText("DIVISION BY 2 OF THE EVEN NUMBERS 22-98");
		lineofTittleLabel[2].setText("EXCEPT THE MULTIPLES OF 10");
		// Sound starts on, matching circle1Label, which shows the dotted image.
		circle2Label = new JLabel(circleWIcon); withsound = true;
		circle1Label = new JLabel(circledotIcon);

		infoPanel.setBackground(Color.pink);

		// Magenta band behind the division row that writeoperation shows.
		additionPanel = new JPanel();
		additionPanel.setSize( (int)(500*xpixel), (int)(180*ypixel));
		additionPanel.setBackground(Color.magenta);
		// Each number on screen is a pair: an icon label giving the coloured box, and a text label
		// with the same bounds holding the digits. Colour changes swap the icon; new digits change
		// the text.
		numOfHalfLabel = new JLabel(numberGIcon);  
		textnumOfHalfLabel =  new JLabel();
		fontSize = (int)(40*xpixel);
		textnumOfHalfLabel.setForeground(Color.blue);
		textnumOfHalfLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textnumOfHalfLabel.setVerticalAlignment(SwingConstants.CENTER);
		textnumOfHalfLabel.setFont(new Font("Serif", Font.BOLD, fontSize));

		numOfDoubleLabel =  new JLabel(numberGIcon);  
		textnumOfDoubleLabel =  new JLabel();
		textnumOfDoubleLabel.setForeground(Color.blue);
		textnumOfDoubleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textnumOfDoubleLabel.setVerticalAlignment(SwingConstants.CENTER);
		textnumOfDoubleLabel.setFont(new Font("Serif", Font.BOLD, fontSize));	

		timesLabel = new JLabel(divideIcon);
		equalOfOpLabel =  new JLabel(equalIcon);
		equalOflast1OpLabel =  new JLabel(equalIcon);
		equalOflast2OpLabel =  new JLabel(equalIcon);
		answerOfOpLabel =  new JLabel(numberGIcon); 
		textanswerOfOpLabel =  new JLabel();
		textanswerOfOpLabel.setForeground(Color.blue);
		textanswerOfOpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textanswerOfOpLabel.setVerticalAlignment(SwingConstants.CENTER);
		textanswerOfOpLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		answerOflast1OpLabel =  new JLabel(numberGIcon); 
		textanswerOflast1OpLabel =  new JLabel();
		textanswerOflast1OpLabel.setForeground(Color.blue);
		textanswerOflast1OpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textanswerOflast1OpLabel.setVerticalAlignment(SwingConstants.CENTER);
		textanswerOflast1OpLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		answerOflast2OpLabel =  new JLabel(numberGIcon);
		textanswerOflast2OpLabel =  new JLabel();
		textanswerOflast2OpLabel.setForeground(Color.blue);
		textanswerOflast2OpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textanswerOflast2OpLabel.setVerticalAlignment(SwingConstants.CENTER);
		textanswerOflast2OpLabel.setFont(new Font("Serif", Font.BOLD, fontSize));	


		two1Label = new JLabel(numberGIcon);
		two2Label =  new JLabel(numberGIcon);
		texttwo1Label =  new JLabel();
		texttwo1Label.setForeground(Color.blue);
		texttwo1Label.setHorizontalAlignment(SwingConstants.CENTER);
		texttwo1Label.setVerticalAlignment(SwingConstants.CENTER);
		texttwo1Label.setFont(new Font("Serif", Font.BOLD, fontSize));
		texttwo2Label =  new JLabel();
		texttwo2Label.setForeground(Color.blue);
		texttwo2Label.setHorizontalAlignment(SwingConstants.CENTER);
		texttwo2Label.setVerticalAlignment(SwingConstants.CENTER);
		texttwo2Label.setFont(new Font("Serif", Font.BOLD, fontSize));

		givenanswerLabel = new JLabel();        
		textgivenanswerLabel =  new JLabel();
		textgivenanswerLabel.setForeground(Color.blue);
		textgivenanswerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textgivenanswerLabel.setVerticalAlignment(SwingConstants.CENTER);
		textgivenanswerLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		timesLabel.setIcon(divideIcon);

		addlastLabel = new JLabel( addIcon);
		divLabel = new JLabel( divideIcon);
		divisionLabel3 = new JLabel(numberGIcon);
		divisionLabel4 = new JLabel(numberGIcon);    

		answerOfOpLabel.setIcon(numberGIcon);
		monadeslastLabel = new JLabel(numberGIcon);
		declastLabel = new JLabel(numberWIcon);
		fontSize = (int)(40*xpixel);

		textmonadeslastLabel =  new JLabel();
		textmonadeslastLabel.setForeground(Color.blue);
		textmonadeslastLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textmonadeslastLabel.setVerticalAlignment(SwingConstants.CENTER);
		textmonadeslastLabel.setFont(new Font("Serif", Font.BOLD, fontSize));

		mon2lastLabel = new JLabel( numberGIcon);
		decadeslastLabel =  new JLabel(numberGIcon);         
		textmon2lastLabel =  new JLabel();
		textmon2lastLabel.setForeground(Color.blue);
		textmon2lastLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textmon2lastLabel.setVerticalAlignment(SwingConstants.CENTER);
		textmon2lastLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		textdecadeslastLabel =  new JLabel();
		textdecadeslastLabel.setForeground(Color.blue);
		textdecadeslastLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textdecadeslastLabel.setVerticalAlignment(SwingConstants.CENTER);
		textdecadeslastLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		divide1lastLabel =  new JLabel(divideIcon);
		divide2lastLabel =  new JLabel(divideIcon);
		plus3lastLabel =  new JLabel(divideIcon);
		arc1Label = new JLabel(arcA1Icon);  arc2Label = new JLabel(arcA2Icon);  
		arc3Label = new JLabel(arcB1Icon);
		speakingLabel = new JLabel(speakingIcon); notspeakingLabel = new JLabel(notspeakingIcon);
		answersPanelLabel =  new JLabel(answersPanelIcon);


		// Division text labels use slots 1 to 5; writeoperation puts the dividend in slot 4 and 2
		// in slot 3.
		divisiontextLabel = new JLabel[6];
		for (int k = 1; k < 6; k++) {
			divisiontextLabel[k] = new JLabel();   	           	
		}


		// Add order sets painting order: Swing paints components added earlier on top of later
		// ones, so buttons and text labels come first and the wall and floor images last.
		add(playb);  playb.addActionListener(this);
		add(exitb); exitb.addActionListener(this);
		add(homeb); homeb.addActionListener(this);
		add(instructions1b); instructions1b.addActionListener(this);
		add(instructions2b); instructions2b.addActionListener(this);
		add(instructions5b); instructions5b.addActionListener(this);
		add(instructions3b); instructions3b.addActionListener(this);
		add(instructions4b); instructions4b.addActionListener(this);
		teacher1b.addActionListener(this); teacher2b.addActionListener(this);
		towrite1b.addActionListener(this); towrite2b.addActionListener(this);

		// Each text label is added before its icon label, so the digits are painted over the
		// coloured box.
		add(textnumOfHalfLabel);
		add(numOfHalfLabel);
		add(textnumOfDoubleLabel);
		add(numOfDoubleLabel);
		add(timesLabel);
		add(addlastLabel);
		add(equalOfOpLabel);
		for(int k=1; k<6; k++){
			add(divisiontextLabel[k]);
		}
		add(divisionLabel3);
		add(divisionLabel4);
		add(divLabel);
		add(equalOflast1OpLabel);
		add(equalOflast2OpLabel);
		add(textgivenanswerLabel);
		add(givenanswerLabel);
		add(texttwo1Label);
		add(texttwo2Label);		
		add(two1Label);
		add(two2Label);
		add(textanswerOfOpLabel);
		add(answerOfOpLabel);

		// Clicking a number box goes to theMouseListener, which selects that position for keypad
		// input and removes its last digit.
		answerOfOpLabel.addMouseListener(new theMouseListener());
		add(textanswerOflast1OpLabel);
		add(answerOflast1OpLabel);
		answerOflast1OpLabel.addMouseListener(new theMouseListener());
		add(textanswerOflast2OpLabel);
		add(answerOflast2OpLabel);
		answerOflast2OpLabel.addMouseListener(new theMouseListener());
		add(divide1lastLabel);
		add(divide2lastLabel);
		add(plus3lastLabel);
		add(arc1Label);
		add(arc2Label);
		add(arc3Label);
		add(speakingLabel);
		add(notspeakingLabel);

		add(textmonadeslastLabel);
		add(monadeslastLabel);
		monadeslastLabel.addMouseListener( new theMouseListener() );
		add(declastLabel);
		declastLabel.addMouseListener( new theMouseListener() );

		add(textmon2lastLabel);
		add(mon2lastLabel);
		mon2lastLabel.addMouseListener( new theMouseListener() );
		add(textdecadeslastLabel);
		add(decadeslastLabel);
		decadeslastLabel.addMouseListener( new theMouseListener() );
		// All keypad buttons share this frame as listener; actionPerformed tells them apart by
		// comparing the event source with each array entry.
		for(int k=0; k<11; k++){
			add(button[k]);
			button[k].addActionListener(this);
		}
		add(additionPanel);
		add(answersPanelLabel);
		for (int k = 1; k < 10; k++) {
			add(textnumberLabel[k]);
			add(numberPanel[k]);	
			add(numsuccessLabel[k]);
			add(numsuccessPanel[k]);
			add(successPanel[k]);
			add(triesPanel[k]);     }
		add(historyb);
		add(newhistoryb);
		add(info1Label);
		add(info2Label);
		add(infoPanel);
		add(explainLabel);
		add(explainPanel); 
		for (int k = 1; k < 5; k++) add(lineofTittleLabel[k]);
		add( TittleLabel );
		add(circle1Label);
		circle1Label.addMouseListener( new theMouseListener() );
		add(circle2Label);
		circle2Label.addMouseListener( new theMouseListener() );
		// The background and history panels come after the title and history controls, so those
		// are painted on the panels; the teacher buttons and scenery added after them lie beneath.
		add( backgroundPanel );
		add( historyPanel );
		add(teacher1b); add(teacher2b);
		add(towrite1b); add(towrite2b);
		add(flowers1Label); add(flowers2Label);
		add(table1Label); add(table2Label);
		add(pinakasLabel);
		// Added last, the wall and floor images sit behind every other component.
		add( wallPanelLabel );  add( floorPanelLabel);

		// Sound selector: two images, each with a round selector beside it; theMouseListener sets
		// withsound from clicks on the circles.
		findtheposition(480,0,50,50);
		speakingLabel.setBounds(xpos,ypos, xwidth, yheight);
		findtheposition(540,10,30,30);
		circle1Label.setBounds(xpos,ypos, xwidth, yheight);
		findtheposition(580,0,50,50);
		notspeakingLabel.setBounds(xpos,ypos, xwidth, yheight);
		findtheposition(640,10,30,30);
		circle2Label.setBounds(xpos,ypos, xwidth, yheight);



		// Only launcher values 7 and 4 open the exercise; any other value returns to the loader at
		// once. The single & evaluates both comparisons and gives the same result as &&.
		if ((fromwhereLoader != 7) & (fromwhereLoader != 4)) {
	            try {
	            	AppLauncher.returnToEnLoaderAndExit(Fdiero4.class, level, case1, page, choice, fromwhereLoader, userId); } catch (Exception ex) { }
		} else {

		screenForChoices();  
		// Play and exit keep these bounds on both screens.
		findtheposition(20,0,60,50); playb.setBounds( xpos, ypos, xwidth, yheight ); 
		findtheposition(85,0,60,50); exitb.setBounds( xpos, ypos, xwidth, yheight );  
		// Set once here; writeoperation clears it after the first prompt it plays with sound on.
		firsttime = true;        } }

	/*compute the width and hight of the frame on the screen*/
	public void adjustscreen() {
		// Fits the largest 1366×768-shaped frame onto the screen, then trims its height to 96
		// percent; xpixel and ypixel come from the trimmed size.
		ratio  = (float)768/1366;
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int w = dim.width; int h = dim.height;
		float scWratio  = (float)h/w;
		float frWratio = ratio;        
		float frHratio = 1/frWratio;
		// A screen wider than the design shape is limited by height. For 2560×1080: screenH 1080,
		// screenW int(1.7786*1080) = 1920, then screenH int(0.96*1080) = 1036.
		if (scWratio < ratio) {
			screenH = h;
			screenW  = (int)	(frHratio*screenH);
			// The trim comes after the width is derived, so the frame is slightly flatter than the
			// design shape and ypixel ends a little below xpixel.
			screenH  =  (int)(0.96*screenH);
			xpixel = (float)screenW / 1366;
			ypixel = (float)screenH / 768; }
		else {
			// Otherwise width is the limit. For 1920×1080 (h/w 0.5625, just above 0.5622): screenW
			// 1920, screenH int(0.5622*1920) = 1079, trimmed to 1035, giving xpixel about 1.406
			// and ypixel about 1.348.
			screenW = w;
			screenH  = (int)(frWratio*screenW);
			screenH  =  (int)(0.96*screenH);
			xpixel = (float)screenW / 1366;
			ypixel = (float)screenH / 768; }    }

	/**
	 * Removes the last typed digit at the current position and redraws it. With 2 and 8 typed, the
	 * row holds 2, 8 and the count is 2; afterwards it holds 2, -1, the count is 1 and the box
	 * shows 2. With nothing typed, only the redraw happens.
	 */
	public void deletedigit() {  
		if (alldigits[postowrite] > 0 ) {
			thedigit[postowrite][alldigits[postowrite]] = -1;
			alldigits[postowrite]--;  }

		// Rebuilt from the non-empty slots in order, so the label and stofposition always match
		// the digit array.
		String s = "";
		for (int i = 1; i < 3; i++) {
			if  (thedigit[postowrite][i] > -1) s += Integer.toString(thedigit[postowrite][i]); }
		writenumber(s);stofposition[postowrite] = s;  
		// Boxes 1 to 4 go back to green because they are no longer complete; the answer box is
		// recoloured by the click handler.
		switch (postowrite) {
		case 1: answerOflast1OpLabel.setIcon(numberGIcon);  break;
		case 2: answerOflast2OpLabel.setIcon(numberGIcon);  break;
		case 3: decadeslastLabel.setIcon(numberGIcon);  break;
		case 4: monadeslastLabel.setIcon(numberGIcon);  break;   }  }    

	/**
	 * Checks the current position against the value expected for the current writemethod, then
	 * flags every partly filled position as wrong.
	 */
	public void findifiswrong() {

		int[] answers = new int[6];
		// The final answer counts as two digits only when the second slot holds more than 0;
		// otherwise the first digit alone is used.
		theAnswer = thedigit[9][1];
		if (thedigit[9][2] > 0) theAnswer = 10*thedigit[9][1]+thedigit[9][2];
		// Other positions treat any second digit, 0 included, as making a two-digit number; an
		// empty second slot leaves the first digit alone.
		for (int i = 1; i < 6; i++) {
			if (thedigit[i][2] > -1) answers[i] = 10*thedigit[i][1]+thedigit[i][2];   	
			else  answers[i] = thedigit[i][1];
		}    

		// The current position starts unflagged; only its own check below can flag it again.
		iswrong[postowrite] = false;
		switch (postowrite) {
		// Final answer: for 56 the expected half is 28.
		case 9: {if (numbertoHalf/2 != theAnswer) iswrong[9] = true; break;  }
		// Half of the tens part. For 56, method 1 splits into 50 + 6 and expects 5*5 = 25; method
		// 2 splits into 40 + 16 and expects 5*4 = 20.
		case 1: { if ((writemethod == 1)&&(5*decadestoHalf != answers[1])) iswrong[1] = true;
		if ((writemethod == 2)&&(5*(decadestoHalf-1) != answers[1])) iswrong[1] = true;
		break;}
		// Half of the ones part, by integer division: for 56, method 1 expects 6/2 = 3 and method
		// 2 expects (6+10)/2 = 8.
		case 2: {if ((writemethod == 1)&&(monadestoHalf/2 != answers[2])) iswrong[2] = true;
		if ((writemethod == 2)&&((monadestoHalf+10)/2 != answers[2])) iswrong[2] = true;
		break; }
		// Only method 2 checks the typed parts, since method 1 shows them already filled. For 56
		// the tens part must be 10*4 = 40 and the ones part 6+10 = 16.
		case 3: if ((writemethod == 2)&&(10*(decadestoHalf-1) != answers[3])) iswrong[3] = true;
		break;
		case 4:   if ((writemethod == 2)&&(monadestoHalf+10 != answers[4])) iswrong[4] = true;
		break;
		}

		// A position holding some but not all of its digits counts as wrong, for example one digit
		// in the two-digit answer box.
		for (int i = 1; i < 10; i++) {
			if ((alldigits[i] > 0)  && (digitsofcase[i] > alldigits[i])) iswrong[i] = true;  }
	}

	/**
	 * Shows the text at the current position and clears its wrong flag; a position other than 1 to
	 * 4 or 9 changes no label.
	 */
	public void writenumber(String word) {  
		iswrong[postowrite] = false;
		switch (postowrite) {
		case 1: textanswerOflast1OpLabel.setText(word); break;
		case 2: textanswerOflast2OpLabel.setText(word);  break;	    
		case 3: textdecadeslastLabel.setText(word); break;
		case 4: textmonadeslastLabel.setText(word); break;
		case 9: textanswerOfOpLabel.setText(word);  break;   }   }   	

	/**
	 * Turns the current box red when it is flagged wrong; it never sets green or white, which the
	 * caller or changeallLabelscolor does.
	 */
	public void changecolor() {
		switch (postowrite) {
		case 1:  if (iswrong[1]) answerOflast1OpLabel.setIcon(numberRIcon);
		break;
		case 2:  if (iswrong[2]) answerOflast2OpLabel.setIcon(numberRIcon);
		break;
		case 3: if (iswrong[3]) decadeslastLabel.setIcon(numberRIcon);
		break;
		case 4: if (iswrong[4]) monadeslastLabel.setIcon(numberRIcon);
		break;
		case 9: if (iswrong[9]) answerOfOpLabel.setIcon(numberRIcon);
		break;}}  	


	/**
	 * Handles every button click. The checks are separate ifs, not else-ifs, and most also need
	 * wait to be false, so nothing new starts while a worker runnable runs.
	 */
	public void actionPerformed(ActionEvent e) {	
		// Exit hands the launch values back through AppLauncher; the later checks still run for
		// this event, but none of them matches exitb.
		if (e.getSource() == exitb) {
            try {
            	AppLauncher.returnToEnLoaderAndExit(Fdiero4.class, level, case1, page, choice, fromwhereLoader, userId); } catch (Exception ex) { } }
		// History draws the per-group bars; clear history first hides them, then writes a zero
		// history.
		if (e.getSource() == historyb) {  
			clearHistoryDisplay(1);
			displayHistory(); }              
		if (e.getSource() == newhistoryb) {
			clearHistoryDisplay(1);
			initialiseHistory(2); }
		      
		// the child clicked the play button
		// clear the picture and prepare a new division
		if (e.getSource() == playb) {
			// Order matters: prepareScreenForplay enables play and home, clearscreenForPlay starts
			// the round, and only then are both disabled, so they stay off until
			// clearScreenOfplay1 enables them after a correct answer.
			fromwhere = 2;
			prepareScreenForplay();
			clearscreenForPlay();	  
			playb.setEnabled(false); 
			homeb.setEnabled(false);   } 

		// the child clicked the home button
		// clear all the labels and show the choices
		if (e.getSource() == homeb) {
			fromwhere = 1;	   
			screenForChoices();          }

		// the user clicked on the instructions1b
		if (!wait & (e.getSource() == instructions1b)){
			// wait is set before the thread starts, so a second click in the meantime cannot start
			// another runnable.
			wait = true; theinstruction = 1;
			giveinstructions giveinstructions1 = new giveinstructions();
			new Thread(giveinstructions1).start();   }
		// the user clicked on the instructions2
		if (!wait & (e.getSource() == instructions2b)){
			wait = true; theinstruction = 2;
			giveinstructions giveinstructions1 = new giveinstructions();
			new Thread(giveinstructions1).start();     }

		if (!wait & (e.getSource() == instructions3b)){
			wait = true; theinstruction = 3;
			giveinstructions giveinstructions1 = new giveinstructions();
			new Thread(giveinstructions1).start();    }

		if (!wait & (e.getSource() == instructions4b)){
			wait = true; theinstruction = 4;
			giveinstructions giveinstructions1 = new giveinstructions();
			new Thread(giveinstructions1).start();     }

		if (!wait & (e.getSource() == instructions5b)){
			wait = true; theinstruction = 5;
			giveinstructions giveinstructions1 = new giveinstructions();
			new Thread(giveinstructions1).start();    }

		// the user clicked on one of the ten numeric buttons
		// and on the enter button
		for (int i = 0; i < 11; i++) {
			// Index 10 is enter. A digit is stored only while the position has room; a third digit
			// in a two-digit box is ignored but still redraws the box.
			if (!wait & e.getSource() == button[i]) {   
				if ( (i < 10)  && (alldigits[postowrite] < digitsofcase[postowrite]) ) {	
					alldigits[postowrite]++;
					thedigit[postowrite][alldigits[postowrite]] =     i;  }

				// Typing 2 then 8 at the answer position leaves 2 and 8 in thedigit[9] slots 1 and
				// 2, and the text 28.
				String s = "";
				for (int k = 1; k < 3; k++) { 
					if (thedigit[postowrite][k] > -1) s += Integer.toString(thedigit[postowrite][k]);     }
				writenumber(s);
				// Nothing is judged while the position is empty.
				if (s != "") findifiswrong();
				stofposition[postowrite] = s;
				answerisgiven = true;
				// Outside the answer box, a box turns red as soon as its last digit makes it
				// complete and wrong.
				if ((postowrite != 9)  & (i < 10) ) {
					if (alldigits[postowrite] == digitsofcase[postowrite]) changecolor();  }
				// Enter with a non-empty answer box parses the typed number into theAnswer and
				// hands scoring to the ending runnable.
				if ((postowrite == 9) & (i == 10) & !s.isEmpty()) {
					theAnswer = Integer.parseInt(s);
					ending ending1 = new ending();
					new Thread(ending1).start();			   }   }  }

		// teacher 1 helps
		if (!wait & (e.getSource() == teacher1b)) {
			// A teacher demonstration leaves write mode, points input at the answer box and marks
			// the round as helped, so a later correct answer is not recorded as a success.
			thepro = 1; towrite = false; postowrite = 9;
			button[10].setEnabled(true);
			wait =  true;          
			teacher1method teacher1method1 = new teacher1method();
			new Thread(teacher1method1).start();	
			hastakenhelp = true;	}

		// teacher 2 helps
		if (!wait & (e.getSource() == teacher2b)) {
			thepro = 2; towrite = false; postowrite = 9;
			button[10].setEnabled(true);
			wait =  true;
			teacher2method teacher2method1 = new teacher2method();
			new Thread(teacher2method1).start();	
			hastakenhelp = true;			   }   			

		// write the answers acording to the first method 
		if (!wait & (e.getSource() == towrite1b)) {
			// Write mode 1: position 0 has no digit capacity, so keypad digits do nothing until a
			// box is clicked, and enter stays off until the answer box is the one chosen.
			thepro = 3;	towrite = true; writemethod = 1;
			postowrite = 0;
			button[10].setEnabled(false);
			wait =  true;
			write1method write1method1 = new write1method();
			new Thread(write1method1).start();	   }  	

		// write the answers acording to the second method 
		if (!wait & (e.getSource() == towrite2b)) {
			// Write mode 2 sets writemethod 2, which makes findifiswrong also check the tens and
			// ones parts typed in boxes 3 and 4.
			thepro = 4; towrite = true; writemethod = 2;
			postowrite = 0;
			button[10].setEnabled(false);
			wait =  true;
			write2method write2method1 = new write2method();
			new Thread(write2method1).start();			   }

	}

	/**
	 * Converts a design-grid rectangle into frame pixels, truncating each value. At xpixel 1.4056
	 * and ypixel 1.3477, (480, 0, 50, 50) becomes x 674, y 0, 70 wide and 67 high.
	 */
	public void findtheposition(int x, int y, int width, int heigth) {
		xpos = (int)(x*xpixel); ypos = (int)(y*ypixel);
		xwidth = (int)(width*xpixel); yheight = (int)(heigth*ypixel); }

	/**
	 * Same scaling for image sizes, stored in xIconWidth and yIconHeight.
	 */
	public void findIconsizes(int width, int heigth) {
		xIconWidth = (int)(width*xpixel); yIconHeight = (int)(heigth*ypixel); }

	/**
	 * Draws the next dividend, favouring numbers with a poor or thin history: reloads the file,
	 * builds a weighted pool of indexes 1 to 39, and redraws until the dividend differs from the
	 * previous one and is not a multiple of 10.
	 */
	public void thenumberToHalf() {

		// A missing or empty file resets both arrays to zero and writes zero records.
		history.readhistoryfile();

		// The largest try count is the yardstick for how rarely each number has been tried.
		int maxTries = 0;
		for (int n = 1; n < 40; n++) {
			if (maxTries < tries[n]) maxTries = tries[n];   }

		float[] triesShare = new float[40];
		// Share of the largest count, from 0 to 1; with no tries anywhere every share is 1.
		for (int n = 1; n < 40; n++) {
			if (maxTries  > 0) triesShare[n] = (float)tries[n] / maxTries;
			else {  triesShare[n] = 1; }  }

		// 2 is above any real rate, so it marks indexes with no tries.
		for (int n = 1; n < 40; n++) {    
			probabilitycorrect[n] = 2;
			if (tries[n] > 0) probabilitycorrect[n] = (float)successes[n] / tries[n];    }

		// The pool is filled from index 1, and slot 0 is never drawn.
		for (int n = 1; n < 1000; n++) {  siratochoice[n] = 0; }
		// weighted pool: numbers answered badly or tried less often appear more times
		int counts, countf;
		int boundsf = 0;
		// Each tried index gets int(10*(1-rate))+2 entries plus int(10*(1-share)) more; an untried
		// one gets 15. A tried index gets 2 to 21 entries, so the 39 indexes use at most 819 of
		// the 1000 slots.
		for (int h = 1; h < 40; h++) {	    

			if (probabilitycorrect[h] != 2) {
				// Example: 2 successes in 4 tries gives rate 0.5 and int(5.0)+2 = 7 entries.
				counts = (int)(10*(1-probabilitycorrect[h]))+2;
				for (int j = 1; j < counts+1; j++) {
					siratochoice[boundsf+j] = h;     }
				boundsf += counts;
				// Example: 3 tries against a maximum of 6 gives share 0.5 and 5 more entries; the
				// most-tried index gets none here.
				countf= (int)(10*(1-triesShare[h]));
				for (int m = 1; m < countf+1; m++) {
					siratochoice[boundsf+m] = h; }
				boundsf += countf;      }
			// Untried numbers get a fixed 15 entries: more than a perfect record (2 plus at most
			// 9) and fewer than the worst case of 21.
			if (probabilitycorrect[h] == 2) {
				counts = 15;
				for (int j = 1; j < counts+1; j++) {
					siratochoice[boundsf+j] = h; }
				boundsf += counts; }	}
		int q = 0;
		Random r = new Random();
		int k = 0;

		// k becomes 1 only when the dividend differs from the previous one, and a multiple of 10
		// resets it to 0; index 15, for example, gives 2*(15+10) = 50 and is always redrawn.
		// boundsf is positive here because every index adds entries, so nextInt never gets 0.
		while (k == 0) {     
			q =	r.nextInt(boundsf)+1;
			numbertoHalf = 2*(siratochoice[q] + 10);
			if (numbertoHalf != previousnum) k = 1;
			if (numbertoHalf % 10 == 0) k = 0;	    }
		// For 56: theHalf 28, monadestoHalf 6, decadestoHalf 5; previousnum keeps 56 for the next
		// draw.
		theHalf =  numbertoHalf/2;
		previousnum = numbertoHalf;
		monadestoHalf  = numbertoHalf%10;   
		decadestoHalf = numbertoHalf/10; }

	/**
	 * Enables all eleven keypad buttons, enter included; callers that want enter off disable it
	 * afterwards.
	 */
	public void buttonsenabled() {
		for (int i = 0; i < 11; i++) {
			button[i].setEnabled(true); }    }

	public void buttonsnotenabled() {
		for (int i = 0; i < 11; i++) {
			button[i].setEnabled(false); }     }


	/**
	 * Starts a new division: draws the number, resets all per-round state and controls, then hands
	 * the layout and the opening prompt to the writeoperation runnable.
	 */
	public void imagesrun() {
		thenumberToHalf(); caseofoperation = 1;
		// An odd tens digit needs the second splitting, which borrows ten from the tens: 56
		// becomes 40 + 16. Only in this case are teacher2b and towrite2b enabled later.
		if (decadestoHalf % 2 == 1) {
			caseofoperation = 2;	}     
		hastakenhelp = false; answerisgiven = false;
		instructions1b.setEnabled(false);
		instructions2b.setEnabled(false);
		instructions5b.setEnabled(false);
		instructions3b.setEnabled(false);
		instructions4b.setEnabled(false);
		teacher1b.setEnabled(false); teacher2b.setEnabled(false);
		towrite1b.setEnabled(false); towrite2b.setEnabled(false);
		button[10].setEnabled(false);
		// wait stays true until writeoperation has finished its layout.
		wait = true; teacheracted = false;
		postowrite = 9;
		// Clears all entry positions: no digits, empty slots marked -1, no wrong flags, no text.
		for (int i = 1; i < 10; i++) { alldigits[i] = 0;  }
		for (int i = 1; i < 10; i++) { 
			thedigit[i][1] =  -1; thedigit[i][2] =  -1;   
			iswrong[i] = false;  stofposition[i] = "";   }	
		thepro = 0;
		findtheposition(60,60,1250,350);	
		pinakasLabel.setBounds(xpos,ypos, xwidth, yheight);    	    

		writeoperation writeoperation1 = new writeoperation();
		new Thread(writeoperation1).start();      }

	/**
	 * Moves every history row, bar and legend off-screen; any n other than 1 does nothing.
	 */
	public void clearHistoryDisplay(int n) {
		if (n == 1) {
			for (int k = 1; k < 10; k++) {		
				numberPanel[k].setBounds(-400,0,50,50);
				textnumberLabel[k].setBounds(-400,0,50,50);

				numsuccessPanel[k].setBounds(-400,0,50,50);
				numsuccessLabel[k].setBounds(-400,0,50,50);
				successPanel[k].setBounds(-400,0,50,50);
				triesPanel[k].setBounds(-400,0,50,50);   }
			explainPanel.setBounds(-1000,0,0,0);
			explainLabel.setBounds(-1000,0,0,0); 
			infoPanel.setBounds(-1000,0,0,0);
			info1Label.setBounds(-1000,0,0,0);
			info2Label.setBounds(-1000,0,0,0);   }   }

	/**
	 * Choices screen: left half gray with the title, right half light gray with the history
	 * buttons; play stays enabled and the play-mode controls are moved away.
	 */
	public void screenForChoices() {
		clearHistoryDisplay(1);
		playb.setEnabled(true);
		homeb.setBounds(0,0,0,0);
		instructions1b.setBounds(0,0,0,0);
		instructions2b.setBounds(0,0,0,0);
		instructions3b.setBounds(0,0,0,0);
		instructions5b.setBounds(0,0,0,0);
		instructions4b.setBounds(0,0,0,0);
		additionPanel.setBounds(-1000,0,0,0);
		numOfHalfLabel.setBounds(-1000,0,0,0);
		numOfDoubleLabel.setBounds(-1000,0,0,0);
		textnumOfHalfLabel.setBounds(-1000,0,0,0);
		textnumOfDoubleLabel.setBounds(-1000,0,0,0);
		answersPanelLabel.setBounds(-1000,0,0,0);
		for (int k = 0; k < 11; k++) {
			button[k].setBounds(-1000,0,0,0);	  }
		backgroundPanel.setBounds(  0, 0, screenW/2,screenH );
		backgroundPanel.setBackground(Color.gray);
		historyPanel.setBackground(Color.lightGray);
		historyPanel.setBounds(  screenW/2, 0, screenW/2,screenH );	
		findtheposition(800,20,150,30);
		historyb.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition(970,20,250,30);
		newhistoryb.setBounds( xpos, ypos, xwidth, yheight );
		findtheposition(50,100,590,80);
		TittleLabel.setBounds(xpos, ypos, xwidth, yheight); 
		findtheposition(50,100,590,40);
		lineofTittleLabel[1].setBounds(xpos, ypos, xwidth, yheight); 
		findtheposition(50,140,590,40);
		lineofTittleLabel[2].setBounds(xpos, ypos, xwidth, yheight); 

	}

	/**
	 * Play scenery: the board, the teacher and write buttons down the left edge, decoration and
	 * the home button; the wall fills the top 70 percent of the frame and the floor the rest.
	 */
	public void prepareScreenForplay() {

		findtheposition(60,60,1250,350);	
		pinakasLabel.setBounds(xpos,ypos, xwidth, yheight);
		findtheposition(10,90,50,50);
		teacher1b.setBounds(xpos, ypos, xwidth, yheight);  
		findtheposition(10,150,50,50);
		towrite1b.setBounds(xpos, ypos, xwidth, yheight);  	  
		findtheposition(10,210,50,50);
		teacher2b.setBounds(xpos, ypos, xwidth, yheight);  
		findtheposition(10,270,50,50);
		towrite2b.setBounds(xpos, ypos, xwidth, yheight);   
		findtheposition(10,330,50,50);
		instructions5b.setBounds(xpos, ypos, xwidth, yheight);    	 
		findtheposition(165,330,150,177);
		flowers1Label.setBounds(xpos,ypos, xwidth, yheight);  
		findtheposition(1020,330,193,177);
		flowers2Label.setBounds(xpos,ypos, xwidth, yheight);  	    	    
		findtheposition(120,450,250,250);
		table1Label.setBounds(xpos,ypos, xwidth, yheight);  
		findtheposition(1000,450,250,250);
		table2Label.setBounds(xpos,ypos, xwidth, yheight);  
		findtheposition(150,0,60,50);
		homeb.setBounds(xpos, ypos, xwidth, yheight);   
		findtheposition(150,0,60,50);
		homeb.setBounds(xpos, ypos, xwidth, yheight);
		playb.setEnabled(true);
		homeb.setEnabled(true);

		wallPanelLabel.setBounds(0, 0, screenW, (int)(0.7*screenH));
		floorPanelLabel.setBounds(0, (int)(0.7*screenH), screenW, (int)(0.3*screenH));     }

	/**
	 * Removes the choices and history screen first, so it is gone before imagesrun lays out the
	 * division.
	 */
	public void clearscreenForPlay()
	{
		clearHistoryDisplay(1);
		backgroundPanel.setBounds(-3000,0,0,0);
		historyPanel.setBounds(-3000,0,0,0);
		TittleLabel.setBounds(-1000,0,0,0);
		for (int k = 1; k < 5; k++)  lineofTittleLabel[k].setBounds(-1000,0,0,0);
		historyb.setBounds(-400,0,0,0);
		newhistoryb.setBounds(-400,0,0,0);

		imagesrun();         }


	/**
	 * Resets the history to zero: hides the bars and legend, zeroes tries and successes for
	 * indexes 1 to 39, and writes 39 records of 0,0 to the user's file, closing the writer here
	 * only when m is 1.
	 */
	public void initialiseHistory(int m) {
		for (int k = 1; k < 10; k++) {
			numsuccessPanel[k].setBounds(-400,0,50,50);
			numsuccessLabel[k].setBounds(-400,0,50,50);
			successPanel[k].setBounds(-400,0,50,50);
			triesPanel[k].setBounds(-400,0,50,50); }
		explainLabel.setBounds(-1000,0,0,0);
		explainPanel.setBounds(-1000,0,0,0);
		for (int k = 1; k <40; k++) {
			successes[k] = 0;
			tries[k] = 0;   }
		// Opening the file for writing empties it before the zero records go in.
		HistoryData f = new HistoryData();
		f.openfile();
		for (int k = 1; k < 40; k++) {		 
			f.addRecord(0,0);  }
		if (m == 1) { f.closefile(); }
	}
	/**
	 * Rewrites the whole history file from the arrays, one tries,successes line per index from 1
	 * to 39.
	 */
	public void Dealwritehistoryfile() {
		HistoryData f = new HistoryData();
		f.openfile();
		for (int i = 1; i < 40; i++) {	 
			f.addRecord(tries[i], successes[i]); }
		f.closefile(); }

	public void clearsumresults() {
		for (int i = 1; i < 10; i++) {  		
			numberPanel[i].setBounds(-400,0,0,0);
			textnumberLabel[i].setBounds(-400,0,0,0);
			numsuccessPanel[i].setBounds(-400,0,0,0);   
			numsuccessLabel[i].setBounds(-400,0,0,0);  
			successPanel[i].setBounds(-400,0,0,0);	     
			triesPanel[i].setBounds(-400,0,0,0); 	  }      }

	/**
	 * Reloads the file and draws one row per tens group of dividends: a range label, successes /
	 * tries text, and a bar whose green part is the success share.
	 */
	public void displayHistory() {

		// Zeroing first keeps old counts out when the file holds fewer records than the arrays.
		for (int k = 1; k < 40; k++) {
			tries[k] = 0;
			successes[k] = 0; }

		int[] triesByGroup = new int[10];
		int[] successesByGroup = new int[10];

		for (int k = 1; k < 9; k++) {
			triesByGroup[k] = 0;
			successesByGroup[k] = 0; }

		history.readhistoryfile();

		for (int k = 1; k < 40; k++) {
			// Index k stands for dividend 2k+20, and group is its tens digit minus 1: k 1 (22)
			// goes to row 1, k 18 (56) to row 4, k 39 (98) to row 8.
			int group = (2*(k-1)+22)/10-1;
			triesByGroup[group] = triesByGroup[group]+tries[k];
			successesByGroup[group] = successesByGroup[group]+successes[k];	}

		findtheposition(820,60,130,30);
		explainPanel.setBounds(xpos, ypos, xwidth, yheight);  
		explainLabel.setBounds(xpos, ypos, xwidth, yheight);
		// Rows are 60 design units apart, scaled vertically.
		int s = (int)(60*ypixel);
		fontSize = (int)(26*xpixel);
		for (int row = 1; row < 9; row++) {
			findtheposition(690,105,120,40);
			numberPanel[row].setBounds(xpos, ypos+(row-1)*s, xwidth, yheight);  
			textnumberLabel[row].setBounds(xpos, ypos+(row-1)*s, xwidth, yheight);
			// Row 1 reads 22:2-28:2 and row 8 reads 92:2-98:2.
			textnumberLabel[row].setText(Integer.toString(row*10+12)+":2-"+Integer.toString(row*10+18)+":2");

			findtheposition(820,105,130,40);
			numsuccessPanel[row].setBounds(xpos, ypos+(row-1)*s, xwidth, yheight);     
			String pro1 = Integer.toString(successesByGroup[row]);  
			String pro2 = Integer.toString(triesByGroup[row]);  
			numsuccessLabel[row].setFont(new Font("Serif", Font.BOLD, (int)(26*xpixel) ));

			numsuccessLabel[row].setText( pro1 + " / " + pro2 + " ");

			numsuccessLabel[row].setBounds(xpos, ypos+(row-1)*s, xwidth, yheight);	     	 
			// The tries bar spans the full width; successPanel was added before it, so the green
			// bar is painted on top.
			findtheposition(960,105,350,40);
			triesPanel[row].setBounds(xpos,ypos+(row-1)*s, xwidth,yheight); 
			successPanel[row].setBounds(-1000,0,0,0);
			triesPanel[row].setBackground(Color.yellow);
			// Rows with no tries keep only the yellow bar. Otherwise any failure turns the back
			// bar red, and the green bar is scaled: 3 successes in 4 tries with xwidth 350 gives
			// int(0.75*350) = 262.
			if (triesByGroup[row] > 0 ) {
				float z1 = successesByGroup[row];
				float z2 = triesByGroup[row];
				if (z2 > z1) triesPanel[row].setBackground(Color.red);
				xwidth = (int)(z1/z2*xwidth);
				successPanel[row].setBounds(xpos,ypos+(row-1)*s, xwidth,yheight); 	 }	}
	}
	public void readhistory() {
		history.readhistoryfile();  }



	/**
	 * Clears the working area: digits, texts and icons of boxes 1 to 4, the splitting and halving
	 * labels and the arcs. The answer's digits and text are cleared too, while its box stays in
	 * place.
	 */
	public void initialisevariables() {

		for (int k = 1; k < 10; k++) { alldigits[k] = 0;  }
		for (int k = 1; k < 10; k++) { 
			thedigit[k][1] =  -1; thedigit[k][2] =  -1;   
			iswrong[k] = false;  stofposition[k] = "";   }	
		textanswerOflast1OpLabel.setText("");
		textanswerOflast2OpLabel.setText("");
		answerOflast1OpLabel.setIcon(numberWIcon);
		answerOflast2OpLabel.setIcon(numberWIcon);
		decadeslastLabel.setIcon(numberWIcon);
		monadeslastLabel.setIcon(numberWIcon);
		textmonadeslastLabel.setText("");
		textmon2lastLabel.setText("");
		textdecadeslastLabel.setText("");
		textanswerOfOpLabel.setText("");        
		texttwo2Label.setText("");
		// The divisor 2 in the first halving row; the teacher and write runnables set it again
		// when they show that row.
		texttwo1Label.setText("2");

		answerOflast1OpLabel.setBounds(-1000,0,0,0);
		answerOflast2OpLabel.setBounds(-1000,0,0,0);
		equalOflast1OpLabel.setBounds(-1000,0,0,0);
		equalOflast2OpLabel.setBounds(-1000,0,0,0);
		addlastLabel.setBounds(-1000,0,0,0);
		two2Label.setBounds(-1000,0,0,0);
		two1Label.setBounds(-1000,0,0,0);
		texttwo2Label.setBounds(-1000,0,0,0);
		texttwo1Label.setBounds(-1000,0,0,0);

		texttwo1Label.setBounds(-1000,0,0,0);
		texttwo2Label.setBounds(-1000,0,0,0);
		monadeslastLabel.setBounds(-1000,0,0,0);
		declastLabel.setBounds(-1000,0,0,0);
		mon2lastLabel.setBounds(-1000,0,0,0);
		decadeslastLabel.setBounds(-1000,0,0,0);
		textmonadeslastLabel.setBounds(-1000,0,0,0);
		textmon2lastLabel.setBounds(-1000,0,0,0);
		textdecadeslastLabel.setBounds(-1000,0,0,0);
		divide1lastLabel.setBounds(-1000,0,0,0);
		divide2lastLabel.setBounds(-1000,0,0,0);
		plus3lastLabel.setBounds(-1000,0,0,0);

		arc1Label.setBounds(-1000,0,0,0);
		arc2Label.setBounds(-1000,0,0,0);
		arc3Label.setBounds(-1000,0,0,0);

		texttwo1Label.setBounds(-1000,0,0,0);
		texttwo2Label.setBounds(-1000,0,0,0);

	}

	/**
	 * Ends a solved round: hides the division and the answer, clears the working area through
	 * initialisevariables, and enables play and home so the child starts the next round.
	 */
	public void clearScreenOfplay1() {

		additionPanel.setBounds(-1000,0,0,0);
		numOfHalfLabel.setBounds(-1000,0,0,0);
		numOfDoubleLabel.setBounds(-1000,0,0,0);
		textnumOfHalfLabel.setBounds(-1000,0,0,0);
		textnumOfDoubleLabel.setBounds(-1000,0,0,0);
		timesLabel.setBounds(-1000,0,0,0);
		equalOfOpLabel.setBounds(-1000,0,0,0);
		equalOflast1OpLabel.setBounds(-1000,0,0,0);
		equalOflast2OpLabel.setBounds(-1000,0,0,0);
		answerOfOpLabel.setBounds(-1000,0,0,0); 
		textanswerOfOpLabel.setBounds(-1000,0,0,0);
		answerOflast1OpLabel.setBounds(-1000,0,0,0);
		textanswerOflast1OpLabel.setBounds(-1000,0,0,0);
		answerOflast2OpLabel.setBounds(-1000,0,0,0);
		textanswerOflast2OpLabel.setBounds(-1000,0,0,0);
		divisiontextLabel[1].setBounds(-1000,0,0,0);
		divisiontextLabel[2].setBounds(-1000,0,0,0);
		divisiontextLabel[3].setBounds(-1000,0,0,0);
		divisiontextLabel[4].setBounds(-1000,0,0,0);
		divisiontextLabel[5].setBounds(-1000,0,0,0);
		divisionLabel3.setBounds(-1000,0,0,0);
		divisionLabel4.setBounds(-1000,0,0,0);
		divLabel.setBounds(-1000,0,0,0);
		initialisevariables();

		playb.setEnabled(true);
		homeb.setEnabled(true);
		givenanswerLabel.setBounds(-1000,0,0,0);	        
		textgivenanswerLabel.setBounds(-1000,0,0,0);

	}

	/**
	 * Recolours every box from its state: red when flagged wrong, white when empty, green when
	 * filled. The answer box is only red or white here, and boxes 3 and 4 are recoloured only when
	 * the number needs the second splitting.
	 */
	public void changeallLabelscolor() {

		if (iswrong[9]) {  answerOfOpLabel.setIcon(numberRIcon); }
		else { answerOfOpLabel.setIcon(numberWIcon); }
		if (iswrong[1]) {  answerOflast1OpLabel.setIcon(numberRIcon); }
		else {if (stofposition[1] == "") { answerOflast1OpLabel.setIcon(numberWIcon); }
		else { answerOflast1OpLabel.setIcon(numberGIcon); }	}
		if (iswrong[2]) {  answerOflast2OpLabel.setIcon(numberRIcon); }
		else {if (stofposition[2]  == "") { answerOflast2OpLabel.setIcon(numberWIcon); }
		else { answerOflast2OpLabel.setIcon(numberGIcon); }		}

		if (caseofoperation == 2) 		{
			if (iswrong[3]) {  decadeslastLabel.setIcon(numberRIcon); }
			else { if (stofposition[3]   == "") { decadeslastLabel.setIcon(numberWIcon); }
			else { decadeslastLabel.setIcon(numberGIcon); }		}

			if (iswrong[4]) { monadeslastLabel.setIcon(numberRIcon); }
			else {if (stofposition[4]   == "") { monadeslastLabel.setIcon(numberWIcon); }
			else { monadeslastLabel.setIcon(numberGIcon); }	}	 }     }    	

	/**
	 * Teacher 1 demonstration: splits the dividend into tens and ones (56 as 50 and 6), halves
	 * each part and shows the halves, with narration when sound is on. It runs on its own thread,
	 * where fixed sleeps pace the display, and ends by clearing wait and enabling the controls
	 * again.
	 */
	class teacher1method implements Runnable {
		//the method of teacher1
		public void run() {
			// Starts from a clean working area, so an earlier demonstration or written attempt
			// does not show through.
			initialisevariables();
			answerOfOpLabel.setIcon(numberGIcon);
			decadeslastLabel.setIcon(numberGIcon);
			monadeslastLabel.setIcon(numberGIcon);
			try {
				buttonsnotenabled();
				instructions1b.setEnabled(false);
				instructions2b.setEnabled(false);
				instructions4b.setEnabled(false);
				instructions3b.setEnabled(false);
				instructions5b.setEnabled(false);
				teacher1b.setEnabled(false);
				towrite1b.setEnabled(false);
				teacher2b.setEnabled(false);
				towrite2b.setEnabled(false);

				// Yellow boxes mark the halves as values given by the teacher.
				answerOflast1OpLabel.setIcon(numberYIcon);
				answerOflast2OpLabel.setIcon(numberYIcon);

				//he begins the expansion of the number
				findtheposition(370,200,70,50);
				// The narration is built from number clips: for 56 it plays N50 and N6, then N50
				// again, with a sleep after each clip.
				if(withsound) {
					Sound.play("Files/FSounds/xorizoto.wav");
					Thread.sleep(1050); 
					String stonum = Integer.toString(10*decadestoHalf);  
					Sound.play("Files/Sounds/N"+stonum+".wav");
					Thread.sleep(700); stonum = Integer.toString(monadestoHalf);  
					Sound.play("Files/Sounds/N"+stonum+".wav"); Thread.sleep(800);
					Sound.play("Files/Sounds/se.wav"); Thread.sleep(350); 
					stonum = Integer.toString(10*decadestoHalf);  
					Sound.play("Files/Sounds/N"+stonum+".wav"); Thread.sleep(700); }
				// The findtheposition call above the narration still holds, since nothing in
				// between changes xpos, so the box lands at (370, 200).
				decadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
				textdecadeslastLabel.setText(Integer.toString(10*decadestoHalf));
				textdecadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);

				if(withsound) {
					Sound.play("Files/Sounds/ke.wav");
					Thread.sleep(300);
					String stonum = Integer.toString(monadestoHalf);  
					Sound.play("Files/Sounds/N"+stonum+".wav"); Thread.sleep(700); 		}  			

				findtheposition(370,280,70,50);
				monadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
				textmonadeslastLabel.setText(Integer.toString(monadestoHalf));
				textmonadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);

				Thread.sleep(1000); 

				if(withsound) {
					Thread.sleep(1000); 
					Sound.play("Files/FSounds/dieroto.wav");
					Thread.sleep(650); 
					String stonum = Integer.toString(10*decadestoHalf); 
					Sound.play("Files/Sounds/N"+stonum+".wav"); Thread.sleep(700);  
					Sound.play("Files/FSounds/keto.wav"); Thread.sleep(350); 
					stonum = Integer.toString(monadestoHalf); 
					Sound.play("Files/Sounds/N"+stonum+".wav"); Thread.sleep(700);  
					Sound.play("Files/FSounds/metodio.wav"); Thread.sleep(1000);	}

				Thread.sleep(1000);  
				//divide the first digit by 2
				findtheposition(450,205,50,37);
				divide1lastLabel.setBounds(xpos,ypos, xwidth, yheight)  ;
				findtheposition(510,200,70,50);
				two1Label.setBounds(xpos,ypos, xwidth, yheight);  	
				texttwo1Label.setText("2");
				texttwo1Label.setBounds(xpos,ypos, xwidth, yheight);  	
				findtheposition(590,205,50,37);
				equalOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight);

				Thread.sleep(1000);
				findtheposition(650,200,70,50);
				answerOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight); 
				textanswerOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight);  
				// 5 times the tens digit is half the tens part: 5*5 = 25 for 56.
				textanswerOflast1OpLabel.setText(Integer.toString(5*decadestoHalf));   

				findtheposition(450,285,50,37);
				divide2lastLabel.setBounds(xpos,ypos, xwidth, yheight)  ;
				findtheposition(510,280,70,50);
				two2Label.setBounds(xpos,ypos, xwidth, yheight);
				texttwo2Label.setText("2");
				texttwo2Label.setBounds(xpos,ypos, xwidth, yheight);	
				findtheposition(590,285,50,37);
				equalOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight);  

				Thread.sleep(500);

				findtheposition(650,280,70,50);
				answerOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight); 
				textanswerOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight);
				// Integer half of the ones digit: 6/2 = 3 for 56. An even dividend always has an
				// even ones digit, so nothing is lost.
				textanswerOflast2OpLabel.setText(Integer.toString(monadestoHalf/2));

				teacheracted = true;

				if(withsound) {
					Sound.play("Files/FSounds/metaprostheto.wav");
					Thread.sleep(2000);}     
				findtheposition(730,220,30,90);
				// The arc and the plus sign appear to the right of the two halves.
				arc3Label.setBounds(xpos,ypos, xwidth, yheight);
				findtheposition(770,250,50,37);

				addlastLabel.setBounds(xpos,ypos, xwidth, yheight);

				// Releases input. The teacher1b handler set towrite to false, so instructions5b
				// stays disabled after a demonstration.
				wait = false;
				buttonsenabled();
				instructions1b.setEnabled(true);
				instructions2b.setEnabled(true);
				if (towrite) instructions5b.setEnabled(true);
				instructions3b.setEnabled(true);
				instructions4b.setEnabled(true);
				teacher1b.setEnabled(true);
				towrite1b.setEnabled(true);
				// The second splitting is offered only for an odd tens digit.
				if (caseofoperation == 2)  {
					teacher2b.setEnabled(true);
					towrite2b.setEnabled(true);  	}   } catch (Exception ex) { 	      }
		}	
	}

	/**
	 * Teacher 2 demonstration for an odd tens digit: borrows ten from the tens, splitting 56 as 40
	 * and 16 so that both parts halve evenly, into 20 and 8. Timing and control handling follow
	 * teacher1method.
	 */
	class teacher2method implements Runnable {
		//the method of teacher2
		public void run() {
			initialisevariables();
			answerOfOpLabel.setIcon(numberGIcon);
			decadeslastLabel.setIcon(numberGIcon);
			monadeslastLabel.setIcon(numberGIcon);

			try {
				buttonsnotenabled();
				instructions1b.setEnabled(false);
				instructions2b.setEnabled(false);
				instructions4b.setEnabled(false);
				instructions3b.setEnabled(false);
				instructions5b.setEnabled(false);
				teacher1b.setEnabled(false);
				towrite1b.setEnabled(false);
				teacher2b.setEnabled(false);
				towrite2b.setEnabled(false);

				answerOflast1OpLabel.setIcon(numberYIcon);
				answerOflast2OpLabel.setIcon(numberYIcon);

				findtheposition(370,200,70,50);

				if(withsound) {
					Sound.play("Files/FSounds/xorizoto.wav");
					Thread.sleep(1050); 
					String stonum = Integer.toString(10*decadestoHalf);  
					Sound.play("Files/Sounds/N"+stonum+".wav");
					Thread.sleep(700); stonum = Integer.toString(monadestoHalf);  
					Sound.play("Files/Sounds/N"+stonum+".wav"); Thread.sleep(800);
					Sound.play("Files/Sounds/se.wav"); Thread.sleep(350); 
					// For 56 the narration plays N50 and N6, then N40 for the reduced tens part.
					stonum = Integer.toString(10*(decadestoHalf-1));  
					Sound.play("Files/Sounds/N"+stonum+".wav"); Thread.sleep(700); }

				decadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
				textdecadeslastLabel.setText(Integer.toString(10*(decadestoHalf-1)));
				textdecadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
				if(withsound) {	
					Sound.play("Files/Sounds/ke.wav");
					Thread.sleep(300);
					// N16 for 56: the ones digit plus the borrowed ten.
					String stonum = Integer.toString(10+monadestoHalf);  
					Sound.play("Files/Sounds/N"+stonum+".wav"); 
					Thread.sleep(700); }

				findtheposition(370,280,70,50);
				monadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
				textmonadeslastLabel.setText(Integer.toString(10+monadestoHalf));
				textmonadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);

				Thread.sleep(1000);  

				if(withsound) {
					Thread.sleep(1000); 
					Sound.play("Files/FSounds/dieroto.wav");
					Thread.sleep(650); 
					String stonum = Integer.toString(10*(decadestoHalf-1));  
					Sound.play("Files/Sounds/N"+stonum+".wav"); 
					Thread.sleep(700);
					Sound.play("Files/FSounds/keto.wav"); 
					Thread.sleep(350); 
					stonum = Integer.toString(10+monadestoHalf);  
					Sound.play("Files/Sounds/N"+stonum+".wav");
					Thread.sleep(1000); 
					Sound.play("Files/FSounds/metodio.wav");

					Thread.sleep(1000); }

				Thread.sleep(1000); 
				//dividing the first digit 
				findtheposition(450,205,50,37);
				divide1lastLabel.setBounds(xpos,ypos, xwidth, yheight)  ;
				findtheposition(510,200,70,50);
				two1Label.setBounds(xpos,ypos, xwidth, yheight);  	
				texttwo1Label.setText("2");
				texttwo1Label.setBounds(xpos,ypos, xwidth, yheight);  	
				findtheposition(590,205,50,37);
				equalOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight);

				Thread.sleep(1000);
				findtheposition(650,200,70,50);
				answerOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight); 
				textanswerOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight);  
				// 5*(5-1) = 20 for 56.
				textanswerOflast1OpLabel.setText(Integer.toString(5*(decadestoHalf-1))); 
				findtheposition(450,285,50,37);
				divide2lastLabel.setBounds(xpos,ypos, xwidth, yheight)  ;
				findtheposition(510,280,70,50);
				two2Label.setBounds(xpos,ypos, xwidth, yheight);
				texttwo2Label.setText("2");
				texttwo2Label.setBounds(xpos,ypos, xwidth, yheight);	
				findtheposition(590,285,50,37);
				equalOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight);  

				Thread.sleep(500);

				findtheposition(650,280,70,50);
				answerOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight); 
				textanswerOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight);
				// 5 + 6/2 = 8 for 56, the half of 16.
				textanswerOflast2OpLabel.setText(Integer.toString(5+monadestoHalf/2));

				teacheracted = true;

				if(withsound) {
					Sound.play("Files/FSounds/metaprostheto.wav");
					Thread.sleep(2000); }        
				findtheposition(730,220,30,90);
				arc3Label.setBounds(xpos,ypos, xwidth, yheight);
				findtheposition(770,250,50,37);
				addlastLabel.setBounds(xpos,ypos, xwidth, yheight);
				wait = false;
				buttonsenabled();
				instructions1b.setEnabled(true);
				instructions2b.setEnabled(true);
				if (towrite) instructions5b.setEnabled(true);
				instructions3b.setEnabled(true);
				instructions4b.setEnabled(true);
				teacher1b.setEnabled(true);
				towrite1b.setEnabled(true);
				if (caseofoperation == 2)  {
					teacher2b.setEnabled(true);
					towrite2b.setEnabled(true);  	}   } catch (Exception ex) {}       }   	
	}

	/**
	 * Write mode 1 setup: shows the tens and ones parts already filled (50 and 6 for 56) and empty
	 * boxes for their halves. The keypad stays disabled until a box is clicked; stofposition is
	 * set for boxes 3 and 4 so changeallLabelscolor paints them as filled.
	 */
	class write1method implements Runnable {   public void run() {

		initialisevariables();
		answerOfOpLabel.setIcon(numberWIcon);
		answerOflast1OpLabel.setIcon(numberWIcon);
		answerOflast2OpLabel.setIcon(numberWIcon);
		decadeslastLabel.setIcon(numberGIcon);
		monadeslastLabel.setIcon(numberGIcon);
		try {   

			buttonsnotenabled();
			instructions1b.setEnabled(false);
			instructions2b.setEnabled(false);
			instructions4b.setEnabled(false);
			instructions3b.setEnabled(false);
			instructions5b.setEnabled(false);
			findtheposition(370,200,70,50);
			decadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
			textdecadeslastLabel.setText(Integer.toString(10*decadestoHalf));
			stofposition[3] = Integer.toString(10*decadestoHalf);
			textdecadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
			findtheposition(370,280,70,50);
			monadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
			textmonadeslastLabel.setText(Integer.toString(monadestoHalf));
			stofposition[4] = Integer.toString(monadestoHalf);
			textmonadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
			// Short pauses make the rows appear one after another.
			Thread.sleep(100);
			findtheposition(450,205,50,37);
			divide1lastLabel.setBounds(xpos,ypos, xwidth, yheight)  ;   	
			findtheposition(510,200,70,50);
			two1Label.setBounds(xpos,ypos, xwidth, yheight);  	    
			texttwo1Label.setText("2");
			texttwo1Label.setBounds(xpos,ypos, xwidth, yheight);  
			findtheposition(590,205,50,37);
			equalOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight);		

			Thread.sleep(100);
			findtheposition(650,200,70,50);
			answerOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight); 
			textanswerOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight);  

			findtheposition(450,285,50,37);
			divide2lastLabel.setBounds(xpos,ypos, xwidth, yheight)  ;
			findtheposition(510,280,70,50);
			two2Label.setBounds(xpos,ypos, xwidth, yheight);
			texttwo2Label.setText("2");
			texttwo2Label.setBounds(xpos,ypos, xwidth, yheight);	
			findtheposition(590,285,50,37);
			equalOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight);  

			Thread.sleep(100);

			findtheposition(650,280,70,50);
			answerOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight); 
			textanswerOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight);  
			// Only wait and the instruction buttons are restored here; the keypad opens when a box
			// is clicked.
			wait = false;
			instructions1b.setEnabled(true);
			instructions2b.setEnabled(true);
			if (towrite) instructions5b.setEnabled(true);
			instructions3b.setEnabled(true);
			instructions4b.setEnabled(true);

		} catch (Exception ex) { 	}	


	}	
	}

	/**
	 * Write mode 2 setup: shows all four working boxes empty, so the child types the reduced tens
	 * part, the ones part plus ten and both halves, each checked by findifiswrong with writemethod
	 * 2.
	 */
	class write2method implements Runnable {
		public void run() {

			initialisevariables();
			answerOfOpLabel.setIcon(numberWIcon);
			try {     
				buttonsnotenabled();
				instructions1b.setEnabled(false);
				instructions2b.setEnabled(false);
				instructions4b.setEnabled(false);
				instructions3b.setEnabled(false);
				instructions5b.setEnabled(false);

				findtheposition(370,200,70,50);
				decadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
				textdecadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
				findtheposition(370,280,70,50);
				monadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
				textmonadeslastLabel.setBounds(xpos,ypos, xwidth, yheight);
				Thread.sleep(100);

				findtheposition(450,205,50,37);
				divide1lastLabel.setBounds(xpos,ypos, xwidth, yheight)  ; 	
				divide1lastLabel.setIcon(divideIcon);

				findtheposition(510,200,70,50);
				two1Label.setBounds(xpos,ypos, xwidth, yheight);  	    
				texttwo1Label.setText("2");
				texttwo1Label.setBounds(xpos,ypos, xwidth, yheight);  
				findtheposition(590,205,50,37);
				equalOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight);		

				Thread.sleep(100);
				findtheposition(650,200,70,50);
				answerOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight); 
				textanswerOflast1OpLabel.setBounds(xpos,ypos, xwidth, yheight);  

				findtheposition(450,285,50,37);
				divide2lastLabel.setBounds(xpos,ypos, xwidth, yheight)  ; 
				divide2lastLabel.setIcon(divideIcon);

				findtheposition(510,280,70,50);
				two2Label.setBounds(xpos,ypos, xwidth, yheight);
				texttwo2Label.setText("2");
				texttwo2Label.setBounds(xpos,ypos, xwidth, yheight);	
				findtheposition(590,285,50,37);
				equalOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight);  

				Thread.sleep(100);

				findtheposition(650,280,70,50);
				answerOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight); 
				textanswerOflast2OpLabel.setBounds(xpos,ypos, xwidth, yheight);
				wait = false;
				instructions1b.setEnabled(true);
				instructions2b.setEnabled(true);
				if (towrite) instructions5b.setEnabled(true);
				instructions3b.setEnabled(true);
				instructions4b.setEnabled(true);

			} catch (Exception ex) { 	}			}	
	}


	/**
	 * Plays the spoken help chosen by theinstruction (1 to 5) with every control disabled, waits a
	 * fixed time, then enables the controls again. wait is cleared once more after the try block,
	 * so a run that throws does not leave input blocked.
	 */
	class giveinstructions implements Runnable {
		public void run() {	  
			try {    
				// The click handler has already set wait; it is set again so the run holds it from
				// start to end.
				wait = true;
				buttonsnotenabled();
				instructions1b.setEnabled(false);
				instructions2b.setEnabled(false);
				instructions3b.setEnabled(false);
				instructions4b.setEnabled(false);
				instructions5b.setEnabled(false);
				teacher1b.setEnabled(false); teacher2b.setEnabled(false);
				towrite1b.setEnabled(false); towrite2b.setEnabled(false);

				Thread.sleep(100);
				if  (theinstruction == 1) {
					Sound.play("Files/Sounds/towritenumberwithenter.wav");   Thread.sleep(8000); }
				if  (theinstruction == 2) {
					Sound.play("Files/Sounds/todelete.wav");    Thread.sleep(3300); }
				if  (theinstruction == 3) {
					Sound.play("Files/Sounds/forhelponeteacher.wav");    Thread.sleep(3000);
					Sound.play("Files/Sounds/ifenabledF.wav");
					Thread.sleep(1200);}
				if (theinstruction == 4)  {
					Sound.play("Files/Sounds/toworkliketeachers.wav");   Thread.sleep(4500); 
					Sound.play("Files/Sounds/ifenabled.wav");
					Thread.sleep(1200);}
				if (theinstruction == 5)  {
					Sound.play("Files/Sounds/towriteat.wav");   Thread.sleep(7000); 	}

				// Same rules as the other runnables: instructions5b only in write mode, and the
				// second teacher and write buttons only for an odd tens digit.
				buttonsenabled();
				instructions1b.setEnabled(true);
				instructions2b.setEnabled(true);
				instructions3b.setEnabled(true);
				instructions4b.setEnabled(true);
				if (towrite) instructions5b.setEnabled(true);
				teacher1b.setEnabled(true);
				towrite1b.setEnabled(true);
				if (caseofoperation == 2) {
					teacher2b.setEnabled(true);
					towrite2b.setEnabled(true);}
				wait = false;
			}	catch (Exception ex) {
			}wait = false;

		}
	}

	//the mouse listener for the labels
	class theMouseListener extends MouseInputAdapter{

		/**
		 * A click on a number box selects it for keypad input, removes its last digit and
		 * recolours the boxes. The answer box can always be selected; the working boxes only in
		 * write mode, and boxes 3 and 4 not in write mode 1, where they come pre-filled.
		 */
		public void mouseClicked(MouseEvent e) {

			// Selecting the answer box is the only selection that turns enter on.
			if (e.getSource() == answerOfOpLabel) {
				buttonsenabled();
				button[10].setEnabled(true);
				postowrite = 9;          
				// The recolour runs before the selected box is set to green, so the selected box
				// always ends green, whatever its state.
				deletedigit();
				if (towrite)  changeallLabelscolor();
				answerOfOpLabel.setIcon(numberGIcon);
			}


			if ((e.getSource() == answerOflast1OpLabel)  & (towrite) )   {
				buttonsenabled();
				button[10].setEnabled(false);
				postowrite = 1; deletedigit();
				changeallLabelscolor();
				answerOflast1OpLabel.setIcon(numberGIcon);    }


			if ((e.getSource() == answerOflast2OpLabel)  & (towrite) )   {
				buttonsenabled();
				button[10].setEnabled(false);
				postowrite = 2; deletedigit();
				changeallLabelscolor();
				answerOflast2OpLabel.setIcon(numberGIcon);    }

			if ((e.getSource() == decadeslastLabel)  & (towrite)   & (thepro != 3)) {
				buttonsenabled();
				button[10].setEnabled(false);
				postowrite = 3; deletedigit();
				changeallLabelscolor();
				decadeslastLabel.setIcon(numberGIcon);    }

			if ((e.getSource()  == monadeslastLabel)  & (towrite)  & (thepro != 3))  {
				buttonsenabled();
				button[10].setEnabled(false);
				postowrite = 4; deletedigit();
				changeallLabelscolor();
				monadeslastLabel.setIcon(numberGIcon);   }

			// The two circles act as a pair of radio buttons: one shows the dot, and withsound
			// follows it.
			if (e.getSource() == circle1Label) {
				circle1Label.setIcon(circledotIcon);
				circle2Label.setIcon(circleWIcon);
				withsound = true;  }

			if (e.getSource() == circle2Label) {
				circle1Label.setIcon(circleWIcon);
				circle2Label.setIcon(circledotIcon);
				withsound = false;   }
		}

		/**
		 * The other mouse events are ignored.
		 */
		public void mousePressed(MouseEvent e) {   }
		public void mouseReleased(MouseEvent e) {  }
		public void mouseEntered(MouseEvent e)  {  }
		public void mouseExited(MouseEvent e)   {   }
	}




	/**
	 * Reads and writes the current user's history file. Records are lines of the form
	 * tries,successes, one per index from 1, read into and written from the outer tries and
	 * successes arrays.
	 */
	class HistoryData {

		private Formatter output;  

		/**
		 * Opens the history file for writing and returns 0, or returns 1 with output left null. A
		 * Formatter on an existing File truncates it, so opening alone empties the history.
		 */
		public int openfile() {
			try {
				File dataFile = DataPaths.getDataFile("Files/"+filenameSt);
				output = new Formatter(dataFile);
				return 0; }
			catch (Exception f) {
				output = null;
				return 1; }		
		}

		/**
		 * Does nothing when no file is open; otherwise closes the writer and forgets it.
		 */
		public void closefile() {
			if (output == null) return ;
			output.close();
			output = null;
		}                 

		/**
		 * Opens the history file for reading into the outer input Scanner, decoding UTF-8; returns
		 * 1 with input null when the file is not found.
		 */
		public int openfileRead() {
			try {
				File dataFile = DataPaths.getDataFile("Files/"+filenameSt);
				input = new Scanner(dataFile , "UTF-8");
				return 0; }
			catch (FileNotFoundException f) {
				input = null;
				return 1; }		}

		public void closefileRead() {
			if (input == null) return ;
			input.close();
			input = null; }



		/**
		 * Loads the history into the arrays. A file that cannot be opened leads to
		 * initialiseHistory(1), which zeroes the arrays and writes a fresh file of 39 zero
		 * records.
		 */
		public void readhistoryfile() {

			if (openfileRead() == 0) {
				readRecords();  
				closefileRead(); }
			else {
				initialiseHistory(1); }
		}

		/**
		 * Writes records for indexes 1 to n-1; writeHistoryFile(40) writes all 39.
		 */
		public void writehistoryfile(int n) {	    	 
			openfile();
			for (int k = 1; k < n; k++) {
				addRecord(tries[k],successes[k]); }     		        
			closefile();   
		}    

		/**
		 * Reads non-empty lines in order into index 1, 2 and so on. A line without a comma still
		 * takes an index but leaves its counters unchanged, and a file with no non-empty lines is
		 * treated like a missing one.
		 */
		public void readRecords() {

			int n =  0;
			String ss = "";
			if (input == null) {
				initialiseHistory(1);
				return; }

			while (input.hasNextLine() ) {
				ss = input.nextLine(); 
				if (ss.length() == 0 )continue;	  		        
				n++;  	        
				int g = ss.indexOf(',');
				if (g < 0) {continue;  }
				tries[n] = Integer.parseInt(ss.substring(0,g).trim());
				successes[n] = Integer.parseInt(ss.substring(g+1).trim()); }	        
			if (n == 0) {
				initialiseHistory(1); }
		}

		public void addRecord(int t, int s) {
			try {
				if (output == null) return ;
				// One line per record: 4 tries and 3 successes give 4,3 followed by the platform
				// line separator.
				output.format("%d,%d%n",  t, s ); }
			catch ( Exception e ) {
				// A failure while formatting is shown in a dialog rather than thrown.
				JOptionPane.showMessageDialog ( null, "ERROR in addRecord:\n" + e.toString() );   }
		}	
	} 

	/**
	 * A tries and successes pair with getters and setters; the no-argument form starts both at 0.
	 */
	class HistoryRecord {

		private  int tries;
		private int successes;

		public HistoryRecord() {
			this(0, 0);	 }

		public HistoryRecord(int t, int s) { 
			setTries(t);
			setSuccesses(s);
		}

		public void setTries(int t) { 
			tries = t; }	

		public int getTries() {
			return tries; }	
		public void setSuccesses(int s) { 
			successes = s;	}	

		public int getSuccesses() {
			return successes; }	
	}






	/**
	 * Lays out the new division on its own thread: the keypad row, the answer strip, the line
	 * dividend ÷ 2 = box and the instruction buttons. It then plays the first-time prompt and
	 * enables the controls for the round.
	 */
	class writeoperation implements Runnable {
		public void run() {

			// Keypad geometry in pixels: 54×40 design-unit buttons with a 59-unit pitch starting
			// at x 350.
			int xposition = (int)(350*xpixel);
			int yposition = (int)(605*ypixel);
			int sizex = (int)(54*xpixel);
			int sizey = (int)(40*ypixel);
			int dif = (int)(59*xpixel);

			try {

				// Button k sits 350 + 59k design units across and 15 units above 605; at xpixel 1,
				// enter (k 10) starts at 940.
				for (int k = 0; k < 11; k++) {
					button[k].setBounds(xposition+k*dif, yposition-(int)(15*ypixel), sizex, sizey);	  		
				}
				// The keypad stays disabled until the layout and the prompt are done.
				buttonsnotenabled();
				findtheposition(338,580,670,60);	
				answersPanelLabel.setBounds(xpos,ypos, xwidth, yheight);

				findtheposition(400,115,460,70);
				additionPanel.setBounds(xpos,ypos,xwidth, yheight);
				Thread.sleep(500);
				//show the division to be solved

				for (int k=1; k<6; k++) {
					int size = (int)(40*xpixel);
					divisiontextLabel[k].setFont(new Font("Serif", Font.BOLD, size));
					divisiontextLabel[k].setForeground(Color.blue);
					divisiontextLabel[k].setHorizontalAlignment(SwingConstants.CENTER);
					divisiontextLabel[k].setVerticalAlignment(SwingConstants.CENTER);
				}

				// The dividend goes in slot 4 and the divisor 2 in slot 3, each over a green box
				// with the same bounds; the box at x 745 is where the child types the answer.
				String snum = Integer.toString(numbertoHalf);
				divisiontextLabel[4].setText(snum);
				findtheposition(450,125,60,50);
				divisiontextLabel[4].setBounds(xpos,ypos,xwidth, yheight);
				divisionLabel4.setBounds(xpos,ypos,xwidth, yheight);
				divisionLabel4.setIcon(numberGIcon); 
				findtheposition(535,130,40,40);
				divLabel.setBounds(xpos,ypos,xwidth, yheight);

				findtheposition(600,125,60,50);
				divisionLabel3.setIcon(numberGIcon);
				divisiontextLabel[3].setText("2");
				divisiontextLabel[3].setBounds(xpos,ypos,xwidth, yheight);
				divisionLabel3.setBounds(xpos,ypos,xwidth, yheight);

				findtheposition(685,130,40,40);
				equalOfOpLabel.setBounds(xpos,ypos,xwidth, yheight);
				findtheposition(745,125,60,50);
				answerOfOpLabel.setIcon(numberGIcon); 
				answerOfOpLabel.setBounds(xpos,ypos,xwidth, yheight);
				textanswerOfOpLabel.setBounds(xpos,ypos,xwidth, yheight);   


				findtheposition(140,480,50,40);
				instructions1b.setBounds(xpos,ypos,xwidth, yheight);
				findtheposition(290,480,50,40);
				instructions2b.setBounds(xpos,ypos,xwidth, yheight);   
				findtheposition(1020,480,50,40);
				instructions3b.setBounds(xpos,ypos,xwidth, yheight);
				findtheposition(1170,480,50,40);
				instructions4b.setBounds(xpos,ypos,xwidth, yheight);

				// Single & evaluates both flags; firsttime is cleared only when the prompt really
				// plays, so with sound off it waits for a later round.
				if ((withsound) & (firsttime)) {
					Sound.play("Files/Sounds/writeanswerorbuttons.wav"); Thread.sleep(4000);
					firsttime = false; 	 }                

				teacher1b.setEnabled(true);
				towrite1b.setEnabled(true);
				if (caseofoperation == 2) {
					teacher2b.setEnabled(true);
					towrite2b.setEnabled(true); }

				buttonsenabled();
				instructions1b.setEnabled(true);
				instructions2b.setEnabled(true);
				instructions5b.setEnabled(false);
				instructions3b.setEnabled(true);
				instructions4b.setEnabled(true);        
				// Clearing wait and enabling enter last opens the round for input.
				wait = false;
				button[10].setEnabled(true);
			} catch (Exception ex) { 	}    			}
	} 

	/**
	 * Scores the typed answer against theHalf, updates the history arrays, plays feedback and
	 * rewrites the history file, with all controls disabled while it runs.
	 */
	class ending implements Runnable {
		public void run() {	   
			try {
				teacher1b.setEnabled(false);
				towrite1b.setEnabled(false);
				teacher2b.setEnabled(false);
				towrite2b.setEnabled(false);
				instructions1b.setEnabled(false);
				instructions2b.setEnabled(false);
				instructions3b.setEnabled(false);
				instructions4b.setEnabled(false);
				instructions5b.setEnabled(false);
				buttonsnotenabled();
				button[10].setEnabled(false);

				// A correct answer counts as a try and a success only without teacher help; with
				// help it gets the other sound and is not recorded. The screen clears after a
				// 1.5-second pause.
				if (theAnswer == theHalf)  {
					if (hastakenhelp == false)  {
						// theHalf - 10 is the pool index: theHalf 28 (dividend 56) updates index
						// 18.
						tries[theHalf-10]++;
						successes[theHalf-10]++;	  
						Sound.play("Files/Sounds/bravo.wav");    }
					else {Sound.play("Files/Sounds/correct.wav");	 	}
					Thread.sleep(1500);
					clearScreenOfplay1();	        }

				// A wrong answer always counts as a try, helped or not; it turns the answer box
				// red and reopens input, and the typed digits stay until the child clicks the box
				// to delete them.
				if (theAnswer != theHalf)  {
					answerOfOpLabel.setIcon(numberRIcon);  
					tries[theHalf-10]++;
					Sound.play("Files/Sounds/tryagain.wav"); Thread.sleep(1000);
					buttonsenabled();
					instructions1b.setEnabled(true);
					instructions2b.setEnabled(true);
					instructions5b.setEnabled(false);
					instructions3b.setEnabled(true);
					instructions4b.setEnabled(true);	        	
					wait = false;
					button[10].setEnabled(true);	        	
				}
				// Reached from both branches, so the file is rewritten after every entered answer.
				Dealwritehistoryfile(); 
			}catch (Exception ex) {		}
		} 
	}

}
