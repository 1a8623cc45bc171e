/*
 * Modal dialog with no owner that shows a text read-only in a scrollable monospaced area, with one
 * close button. Construction builds, centres and shows it, and returns only after the window is
 * dismissed.
 */
package gui.myWindows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DialogTextArea extends JDialog implements ActionListener{
    static final long serialVersionUID = 1L;

	private JTextArea jta;
	private JScrollPane jsp;
	/**
	 * Bottone che consente di chiudere la finestra
	 */
	private JButton buttonClose;

	/**
	 * Primo e unico costruttore della classe
	 *
	 * @param title Titolo della finestra
	 * @param text  Testo da visualizzare
	 */
	public DialogTextArea(String title, String text){
		// The cast to Frame selects the Frame-owner constructor overload; the null owner leaves
		// the dialog without a parent window.
		super((Frame)null, title, true);

		jta = new JTextArea(text,20,80);
		jta.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
		jta.setEditable(false);

		jsp = new JScrollPane(jta);
		// This preferred size on the scroll pane, not the 20x80 text size, sets the packed window
		// size.
		jsp.setPreferredSize(new Dimension(590,400));

		buttonClose = new JButton("Close this window");
		buttonClose.setMnemonic(KeyEvent.VK_C);
		buttonClose.addActionListener(this);

		JPanel jp = (JPanel)this.getContentPane();
		jp.setLayout(new BorderLayout());
		jp.add(jsp, BorderLayout.CENTER);
		jp.add(buttonClose, BorderLayout.PAGE_END);
		pack();

		//centro lo schermo
		Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((screenSize.width-this.getWidth())/2,(screenSize.height-this.getHeight())/2);

		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
			// Only the close button registers this listener, so any action disposes the dialog.
			dispose();
	}
}
