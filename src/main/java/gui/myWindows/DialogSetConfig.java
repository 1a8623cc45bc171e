package gui.myWindows;

import data.Configuration;

import gui.MainFrame;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Classe DialogSetConfig
 */
public class DialogSetConfig extends JDialog implements ActionListener
{
	static final long serialVersionUID = 1L;
	
	/** Se è stato premuto Ok = 1, chiusura = -1 */
	public int exit_code = MainFrame.EXIT_ERROR;
	private Configuration config;
	PanelConfig pc;
	JButton buttonOk;
	
	/**
	 * Costruttore del DialogSetConfig se il padre è una Frame
	 * @param parent
	 * @param cnf
	 * @param isForTree	pannello settato per l'albero se true
	 */
	public DialogSetConfig(Frame parent, Configuration cnf, boolean isForTree) {
		super(parent,"Runtime settings",true);
		config = cnf;
		setUp(isForTree);
	}
	
	/**
	 * Costruttore della DialogSetConfig se il padre è una Dialog
	 * @param parent
	 * @param cnf
	 * @param isForTree	pannello settato per l'albero se true
	 */
	public DialogSetConfig(Dialog parent, Configuration cnf, boolean isForTree) {
		super(parent,"Runtime settings",true);
		config = cnf;
		setUp(isForTree);
		
	}

	/**
	 * Serve a inizializzare la finestra
	 * @param isForTree
	 */
	private void setUp(boolean isForTree) {
		setResizable(false);
        // PanelConfig keeps the same Configuration object, so the settings are written into the
        // caller's cnf instance.
        pc = new PanelConfig(config, isForTree); // passa il pannello per impostare il config
        buttonOk = new JButton("Use this settings");
        buttonOk.addActionListener(this);
        buttonOk.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonOk.setMnemonic(KeyEvent.VK_U);
		pc.setPreferredSize(new Dimension(400,100));
		JPanel panel = (JPanel)this.getContentPane();
		panel.add(pc);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		panel.add(buttonOk);
		// The BoxLayout is tied to the content pane itself, which must be the same panel it is
		// installed on.
		panel.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        
		pack();
		//centro lo schermo
		Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width-this.getWidth())/2,(screenSize.height-getHeight())/2);
		// The dialog is modal, so the constructor returns only after it closes; then exit_code
		// shows whether the settings were applied.
		setVisible(true);
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(buttonOk))
		{
			// Only Ok copies the field values into the configuration; closing the window leaves it
			// untouched.
			config =pc.getConfig();
			exit_code = MainFrame.EXIT_OK;
			dispose();
		}
		
	}


}
