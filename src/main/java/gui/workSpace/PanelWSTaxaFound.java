package gui.workSpace;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import utils.FileUtils;

/**
 * Panel to show when expected taxa is found
 */
public class PanelWSTaxaFound extends JPanel
{
	static final long serialVersionUID = 1L; //For Serializable interface (not used)

	/**reference to parent container*/
	Container parent;
	/**image with identification icon*/
	JLabel labelImg;
	/**label for taxaName introduction*/
	JLabel labelIntroName;
	/**name of taxa found*/
	JLabel labelName;
	/**label for taxaProb introduction*/
	JLabel labelIntroProb;
	/**score of taxa found*/
	JLabel labelProb;
	/**button to export the summary*/
	public JButton buttonExport;
	/**button to view the summary*/
	public JButton buttonLog;
	/**button to return back to menu*/
	public JButton buttonBack;
	/**button to continue (back to the test informations panel)*/
	public JButton buttonContinue;

	/**
	 * Constructor of panel for workspace
	 * @param pare parent container (used for interactions)
	 * @param taxaName name of taxa found
	 * @param taxaProb probability of taxa found
	 */
	public PanelWSTaxaFound(Container pare, String taxaName, float taxaProb)
	{
        // pare must be a PanelWSMain; each button below casts it to register that panel as its
        // action listener.
        super();
        parent = pare;
        this.setPreferredSize(new Dimension(392,525));
        //! Set opaque (instead show background)
        this.setOpaque(false);
        //text items
        labelImg = new JLabel("Taxon identified!");
        labelImg.setIcon(FileUtils.getImage("buttonIdentified.png"));
        labelImg.setVerticalTextPosition(JLabel.BOTTOM);
        labelImg.setHorizontalTextPosition(JLabel.CENTER);
        labelImg.setFont(new Font("SansSerif", Font.BOLD, 20));
        labelIntroName = new JLabel("The found specie seems to be");
    	labelIntroName.setFont(new Font("SansSerif", Font.PLAIN, 15));
    	labelName = new JLabel(taxaName);
    	labelName.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 30));
    	labelName.setForeground(Color.RED);
    	DecimalFormat df = new DecimalFormat("0.00%");
		labelIntroProb = new JLabel("The final identification score is");
		labelIntroProb.setFont(new Font("SansSerif", Font.PLAIN, 15));
		// taxaProb is a fraction formatted as a percentage. Example: 0.9734f shows as "97.34%".
		labelProb = new JLabel(df.format(taxaProb));
		labelProb.setFont(new Font("SansSerif", Font.PLAIN, 25));
		//View summary button
		buttonLog = new JButton("View summary");
		buttonLog.setIcon(FileUtils.getImage("icons/summary.png"));
		buttonLog.addActionListener((PanelWSMain)parent);
		buttonLog.setMnemonic('V');
		//Export summary button
		buttonExport = new JButton("Export summary");
		buttonExport.setIcon(FileUtils.getImage("icons/export.png"));
		buttonExport.addActionListener((PanelWSMain)parent);
		buttonExport.setMnemonic('E');
    	//Back button
    	buttonBack = new JButton("Back to menu");
    	buttonBack.setIcon(FileUtils.getImage("icons/back.png"));
    	buttonBack.addActionListener((PanelWSMain)parent);
    	buttonBack.setMnemonic('B');
    	//Continue button
    	buttonContinue = new JButton("Continue Id.");
    	buttonContinue.setIcon(FileUtils.getImage("icons/continue.png"));
    	buttonContinue.addActionListener((PanelWSMain)parent);
    	buttonContinue.setMnemonic('C');
        //add to main panel
        this.add(labelImg);
        this.add(labelIntroName);
        this.add(labelName);
        this.add(labelIntroProb);
        this.add(labelProb);
        this.add(buttonLog);
        this.add(buttonExport);
        this.add(buttonContinue);
        this.add(buttonBack);
        //layouts
		SpringLayout l = new SpringLayout();
		// The layout is set after the components are added; SpringLayout only places children
		// through the constraints below.
		this.setLayout(l);
		//main layout constraints
		l.putConstraint(SpringLayout.HORIZONTAL_CENTER, labelImg, 0, SpringLayout.HORIZONTAL_CENTER, this); //image at top
		l.putConstraint(SpringLayout.NORTH, labelImg, 30, SpringLayout.NORTH, this);
		l.putConstraint(SpringLayout.HORIZONTAL_CENTER, labelIntroName, 0, SpringLayout.HORIZONTAL_CENTER, this); //introduction name
		l.putConstraint(SpringLayout.NORTH, labelIntroName, 25, SpringLayout.SOUTH, labelImg);
		l.putConstraint(SpringLayout.HORIZONTAL_CENTER, labelName, 0, SpringLayout.HORIZONTAL_CENTER, this); //taxa name
		l.putConstraint(SpringLayout.NORTH, labelName, 5, SpringLayout.SOUTH, labelIntroName);
		l.putConstraint(SpringLayout.HORIZONTAL_CENTER, labelIntroProb, 0, SpringLayout.HORIZONTAL_CENTER, this); //introduction prob
		l.putConstraint(SpringLayout.NORTH, labelIntroProb, 25, SpringLayout.SOUTH, labelName);
		l.putConstraint(SpringLayout.HORIZONTAL_CENTER, labelProb, 0, SpringLayout.HORIZONTAL_CENTER, this); //label with probability
		l.putConstraint(SpringLayout.NORTH, labelProb, 5, SpringLayout.SOUTH, labelIntroProb);
		// Export ends 5 pixels left of the center and Summary starts 5 pixels right of it, so
		// together they form a pair centered with a 10 pixel gap.
		l.putConstraint(SpringLayout.EAST, buttonExport, -5, SpringLayout.HORIZONTAL_CENTER, this); //panel export/back horizontally centered
		l.putConstraint(SpringLayout.NORTH, buttonExport, 45, SpringLayout.SOUTH, labelProb);
		l.putConstraint(SpringLayout.WEST, buttonLog, 5, SpringLayout.HORIZONTAL_CENTER, this); //panel export/back horizontally centered
		l.putConstraint(SpringLayout.NORTH, buttonLog, 0, SpringLayout.NORTH, buttonExport);
		l.putConstraint(SpringLayout.EAST, buttonBack, -5, SpringLayout.HORIZONTAL_CENTER, this); //panel export/back horizontally centered
		// Back sits 10 pixels below the Summary button, and Continue is aligned to Back's top,
		// which makes a second centered pair.
		l.putConstraint(SpringLayout.NORTH, buttonBack, 10, SpringLayout.SOUTH, buttonLog);
		l.putConstraint(SpringLayout.WEST, buttonContinue, 5, SpringLayout.HORIZONTAL_CENTER, this); //panel continue
		l.putConstraint(SpringLayout.NORTH, buttonContinue, 0, SpringLayout.NORTH, buttonBack);
	}
}
