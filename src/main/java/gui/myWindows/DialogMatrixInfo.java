package gui.myWindows;

import data.Matrix;
import data.SerialManager;

import gui.MainFrame;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

public class DialogMatrixInfo extends JDialog implements ActionListener{

	static final long serialVersionUID = 1L;

	private Matrix 			refMat;
	private PanelMatrixInfo pmi;

    /**
     * costruttore della <code>DialogMatrixInfo</code> se il padre è una
     * <code>Dialog</code>
     * @param parent
     * @param matrix
     */
	public DialogMatrixInfo(Dialog parent, String matrix) {
		super(parent, "Matrix information", true);
		setUp(matrix);
	}
	/**
     * costruttore della <code>DialogMatrixInfo</code> se il padre è una <code>Frame</code>
     * @param parent
     * @param matrix
     */
	public DialogMatrixInfo(Frame parent, String matrix) {
		super(parent, "Matrix information", true);
		setUp(matrix);
	}

    /**
     * Funzione che serve x inizializzare la finestra di dialogo quindi non vado a replicare codice in nessuno dei costruttori
     * @param matrix
     */
	private void setUp(String matrix) {
		setResizable(false);

		try{
			// If loading fails the error is reported, refMat stays null, and that null is still
			// passed to PanelMatrixInfo.
			refMat = SerialManager.loadMatrix(matrix);
		}
		catch(Exception ex){
			MainFrame.printException(ex, "DialogMatrixInfo", ex.getMessage());
		}

		// The panel is reused in display mode: the confirm button becomes Close and Cancel is
		// hidden.
		pmi = new PanelMatrixInfo(refMat, false);
        //modifichiamo un po' a piacimento il pannello
        pmi.buttonConfirm.addActionListener(this);
        pmi.buttonConfirm.setText("Close");
        pmi.buttonConfirm.setMnemonic(KeyEvent.VK_C);
		pmi.labelName.setText("Matrix name (identificator)");
		pmi.labelDesc.setText("Description");
        pmi.buttonCancel.setVisible(false);
        setContentPane(pmi);

		pack();
		//centro lo schermo
		Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width-this.getWidth())/2,(screenSize.height-getHeight())/2);
		// The dialog is modal, so showing it inside setUp blocks the constructor until the user
		// closes it.
		setVisible(true);

	}

	/**
	 * Gestione dell'evento pressione del button close
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
        if(e.getSource().equals(pmi.buttonConfirm))
            dispose();

	}
}
