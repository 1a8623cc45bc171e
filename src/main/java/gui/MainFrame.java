/*
 * Provides the application's single top-level window, created lazily by getInstance and shown by
 * main once the stored properties have been checked. The window holds the menu bar and a fixed
 * 800x600 content area, centred on the screen, whose panel is replaced through changePanel on
 * GuiManager's request. Closing the window is routed to GuiManager.doExit. The class also provides
 * the version number, the exit codes that dialog results are compared with, and a helper that
 * prints an exception and then shows an error dialog.
 */
package gui;

import data.PropsManager;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MainFrame extends JFrame {
	/********************
	 *  Attributes  *
	 ********************/
	static final double IDENTAX_VERSION = 1.2;
	
	static final long serialVersionUID = 1L;
	
	public static final int EXIT_ERROR    = -1;
	public static final int EXIT_OK       = 1;
	
	private static MainFrame ref;

	public static final int window_width = 800;
	public static final int window_height = 600;
	
	/**
	 * Field initialisers run before the constructor body, so the bar already exists when
	 * setJMenuBar is called.
	 */
	MainBar mainBar = new MainBar();
	PanelWelcome panelWelcome;
	
	/*****************************
	 *  Constructor & Singleton  *
	 *****************************/
	private MainFrame(){
		super("Identax");
		
		setJMenuBar(mainBar);

		//Show Welcome
		setContentPane(new PanelWelcome());
		
		// Attributes

		setDefaultLookAndFeelDecorated(true);

		// Closing is left to doExit, which keeps the window open when the user answers No.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		        GuiManager.doExit();
		    }
		});
		
		/* Display the window. */
		setSize(window_width, window_height);
		setResizable(false); // don't resize
		// center window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The window's top-left corner is placed so that it is centred; on a 1920x1080 screen this
		// gives x = (1920-800)/2 = 560 and y = (1080-600)/2 = 240.
		setLocation((screenSize.width-this.getWidth())/2, (screenSize.height-this.getHeight())/2);
	}
	public static MainFrame getInstance(){
		if(ref==null){
			ref = new MainFrame();
		}
		return ref;
	}
	
	/***************
	 *  Functions  *
	 ***************/
	protected static void changePanel(Container pa){
		MainFrame mf = getInstance();
		mf.getContentPane().setVisible(false);
		mf.setContentPane(pa);
		mf.getContentPane().setVisible(true);
	}
	
	public static MainBar getMainBar(){
		return getInstance().mainBar;
	}
	
	public static Container getMainPanel(){
		return getInstance().getContentPane();
	}
	
	/**************
	 *  General  *
	 **************/
	
	public Object clone()throws CloneNotSupportedException  
    {  
        throw new CloneNotSupportedException();   
    } 
	
	public static void printException(Exception ex, String dialogTitle, String dialogMessage) {
		ex.printStackTrace();
		// With a null parent, the dialog is centred on the screen and not on the window.
		JOptionPane.showMessageDialog(null, dialogMessage, dialogTitle, JOptionPane.ERROR_MESSAGE);
	}
	
	public static double getVersion(){
		return IDENTAX_VERSION;
	}
	
	public static void main(String[] args){
		// The stored paths must exist before SerialManager and ExporterTXT load them.
		PropsManager.checkProps();
		getInstance().setVisible(true);
	}
}
