package gui.matrixLibrary;

import data.Matrix;

import gui.MainFrame;
import gui.myWindows.PanelMatrixInfo;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Dialog for matrix import support
 */
public class DialogMatrixImport extends JDialog implements ActionListener
{
	static final long serialVersionUID = 1L;

	private final Matrix ref_mat;
	public int 			exit_code = MainFrame.EXIT_ERROR;

	private PanelMatrixInfo	pmi;

	/**
	 * Modal dialog: setVisible(true) at the end blocks until the user closes it, so callers can
	 * read exit_code and the fields as soon as the constructor returns.
	 */
	public DialogMatrixImport(Matrix m)
	{
		super((Frame)null, "Matrix importation", true);
		setResizable(false);
		// Each import makes a new dialog, so its window is released when it closes.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		ref_mat = m;

		/* setting components */
		pmi = new PanelMatrixInfo(ref_mat, true);
		setContentPane(pmi);
		pmi.buttonCancel.addActionListener(this);
		pmi.buttonConfirm.addActionListener(this);
		/* end of setting */
		
		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Blank or whitespace-only names are rejected and the dialog stays open with exit_code
		// unchanged.
		if (e.getSource().equals(pmi.buttonConfirm)) {
			if (pmi.textName.getText().trim().equalsIgnoreCase("")) {
				JOptionPane.showMessageDialog(null, "You have to specify a name for the imported matrix", "Warning",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			exit_code = MainFrame.EXIT_OK;
			dispose();
		} else if (e.getSource().equals(pmi.buttonCancel)) {
			// Cancel resets exit_code to EXIT_ERROR so a caller cannot take a cancelled dialog as
			// confirmed.
			exit_code = MainFrame.EXIT_ERROR;
			dispose();
		}
	}

	public String getMatrixName()
	{
		return pmi.textName.getText();
	}

	public String getMatrixInfo()
	{
		return pmi.textareaDesc.getText();
	}

	public boolean isOverwriteRisk()
	{
		return pmi.overwriteRisk;
	}

}
