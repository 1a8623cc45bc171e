/*
 * Modal first-run dialog that asks where the application's data folder will be created. The
 * constructor builds, centres and shows the window, and it does not return until the dialog is
 * disposed. After that, callers read exit_code and choosenDir. The path starts as the user home
 * plus "Identax data" and changes only through the directory chooser, which always appends
 * "Identax data" to the folder picked. Ok stores the path and sets EXIT_OK, while Exit ends the
 * whole JVM.
 */
package gui.myWindows;

import com.l2fprod.common.swing.JDirectoryChooser;

import gui.MainFrame;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import utils.FileUtils;

public class DialogFirstRun extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null unless Ok was pressed; read it only when exit_code is EXIT_OK.
	 */
	public String choosenDir;

	//info su uscita
	/** Se è stato premuto Ok = 1, altrimenti -1 */
	public int exit_code = MainFrame.EXIT_ERROR;
	/**
	 * Read-only display of the target path; its text is what Ok copies into choosenDir.
	 */
	JTextField textPath;
	JButton buttonChoose, buttonOk, buttonExit;
	
	public DialogFirstRun() 
	{
		super();
		this.setTitle("First run configuration");
		// Because the dialog is modal, the setVisible call at the end of the constructor blocks
		// until the dialog is hidden or disposed.
		this.setModal(true);
		this.setResizable(false);
		// Closing from the title bar disposes without touching the fields, so exit_code stays
		// EXIT_ERROR and choosenDir stays null.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel cp = new JPanel();
		cp.setPreferredSize(new Dimension(500,300));
		
		JLabel labelImg = new JLabel();
		labelImg.setIcon(FileUtils.getImage("firstrun.png"));
		cp.add(labelImg);
		
		JLabel labelText = new JLabel("<html><p>It seems that is the first time you run " +
				"<b>IDENTAX bacterial identification <br>system</b> on this computer</p>" +
				"<p></p><p><b>IDENTAX</b> requires a folder on your system where save its data</p>" +
				"<p></p><p>Please, specify the path where <i>Identax data</i> folder will be created:</p></html>");
		cp.add(labelText);
		
		textPath = new JTextField(25);
		textPath.setText(System.getProperty("user.home") + "/Identax data");
		// Not editable, so the chooser button is the only way to change the path.
		textPath.setEditable(false);
		cp.add(textPath);
		
		buttonChoose = new JButton("...");
		buttonChoose.addActionListener(this);
		cp.add(buttonChoose);
		
		buttonOk = new JButton("Ok");
		buttonOk.addActionListener(this);
		cp.add(buttonOk);
		
		buttonExit = new JButton("Exit");
		buttonExit.addActionListener(this);
		cp.add(buttonExit);
		
		//set layout manager
		SpringLayout layout = new SpringLayout();
		cp.setLayout(layout);
		this.setContentPane(cp);
		
		//set layout
		layout.putConstraint(SpringLayout.WEST, labelImg, 0, SpringLayout.WEST, cp);
		layout.putConstraint(SpringLayout.NORTH, labelImg, 0, SpringLayout.NORTH, cp);
		
		layout.putConstraint(SpringLayout.WEST, labelText, 10, SpringLayout.WEST, cp);
		layout.putConstraint(SpringLayout.NORTH, labelText, 15, SpringLayout.SOUTH, labelImg);
		
		layout.putConstraint(SpringLayout.WEST, textPath, 0, SpringLayout.WEST, labelText);
		// The field stretches until its right edge meets the chooser button's left edge, which is
		// itself pinned 10 pixels from the panel's right edge.
		layout.putConstraint(SpringLayout.EAST, textPath, 0, SpringLayout.WEST, buttonChoose);
		layout.putConstraint(SpringLayout.NORTH, textPath, 10, SpringLayout.SOUTH, labelText);
		layout.putConstraint(SpringLayout.EAST, buttonChoose, -10, SpringLayout.EAST, cp);
		layout.putConstraint(SpringLayout.BASELINE, buttonChoose, 0, SpringLayout.BASELINE, textPath);
		
		layout.putConstraint(SpringLayout.EAST, buttonOk, -10, SpringLayout.EAST, cp);
		layout.putConstraint(SpringLayout.SOUTH, buttonOk, -10, SpringLayout.SOUTH, cp);
		layout.putConstraint(SpringLayout.EAST, buttonExit, -10, SpringLayout.WEST, buttonOk);
		layout.putConstraint(SpringLayout.SOUTH, buttonExit, 0, SpringLayout.SOUTH, buttonOk);
		
		// pack must run before centring, because the centring maths uses the packed width and
		// height.
		this.pack();
		//centro lo schermo
		Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Example: a 1920x1080 screen and a 520x320 dialog give a location of (700, 380).
		this.setLocation((screenSize.width-this.getWidth())/2,(screenSize.height-this.getHeight())/2);
		this.setVisible(true);	
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if(e.getSource().equals(buttonChoose))
		{
			// The chooser opens at the user home, not at the folder currently shown in the field.
			JDirectoryChooser jdc = new JDirectoryChooser(new File(System
					.getProperty("user.home")));
			jdc.setDialogType(JFileChooser.OPEN_DIALOG);
			jdc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			jdc.setMultiSelectionEnabled(false);
			jdc.setShowingCreateDirectory(false);
			// When the chooser is cancelled, or nothing is selected, the old path is kept.
			if (jdc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
			if (jdc.getSelectedFile() == null) return;
			String folder = jdc.getSelectedFile().toString();
			if (folder == null) return;
			// Example: choosing /data sets the field to "/data/Identax data".
			this.textPath.setText(folder + "/Identax data");
		}
		else if(e.getSource().equals(buttonOk))
		{
			if(textPath == null) return;
			choosenDir = textPath.getText();
			// Set after choosenDir, so EXIT_OK always comes with a non-null path.
			exit_code = MainFrame.EXIT_OK;
			dispose();
		}
		else if(e.getSource().equals(buttonExit))
		{
			// Terminates the whole program with status 0, so the constructor never returns to its
			// caller.
			System.exit(0);
		}
		
	}
}
