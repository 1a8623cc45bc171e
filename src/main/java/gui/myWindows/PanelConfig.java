/*
 * Panel that edits three percentage thresholds of a Configuration: the lower and upper bounds of
 * the variable test-result range, and a score limit whose label depends on isForTree. The
 * constructor copies the current values into the fields. getConfig writes the edited values back
 * into the same Configuration instance and returns it, so the object passed in is itself changed.
 */
package gui.myWindows;

import data.Configuration;

import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Classe PanelConfig
 */
public class PanelConfig extends JPanel
{
	static final long serialVersionUID = 1L;
	private Configuration config;
	JLabel labelVarRes1;
	JFormattedTextField formattedHigh;
	JLabel labelVarRes2;
	JFormattedTextField formattedLow;
	JLabel labelFound;
	JFormattedTextField formattedFound;

	/**
	 * Primo e unico costruttore
	 * @param cnf Configurazione
	 * @param isForTree	pannello settato per l'albero se true
	 */
	public PanelConfig(Configuration cnf, boolean isForTree) {
		super();
		config = cnf;
		if(!isForTree)
            setBorder(BorderFactory.createTitledBorder("Identification settings"));
		else
            setBorder(BorderFactory.createTitledBorder("Tree generation settings"));
		
		//set percent field
		DefaultFormatterFactory format = new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#00%")));
		labelVarRes1 = new JLabel("Variable test results range beetween ");
		formattedHigh = new JFormattedTextField(format);
		// The value is boxed as a Double because getConfig casts the field values back to Double.
		formattedHigh.setValue(new Double(config.getSignalScoreLimitUpp()));
		// When focus leaves, valid text is committed and invalid text reverts to the last
		// committed value.
		formattedHigh.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
		labelVarRes2 = new JLabel("and");
		formattedLow = new JFormattedTextField(format);
		formattedLow.setValue(new Double(config.getSignalScoreLimitLow()));
		formattedLow.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);	
		if(!isForTree)
			labelFound = new JLabel("Succesful identification with a score greater than");
		else
            labelFound = new JLabel("Minimum score allowed for the taxa in the tree");
		
		formattedFound = new JFormattedTextField(format);
		formattedFound.setValue(new Double(config.getFoundValue()));
		formattedFound.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
		
		//init jpanel componenet
		setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 3));
		add(labelVarRes1);
		// The low field is added before the high one, so the row reads "between low and high" even
		// though high is created first.
		add(formattedLow);
		add(labelVarRes2);
		add(formattedHigh);
		add(labelFound);
		add(formattedFound);
		
	}
	
	/** 
	 * @return	Configurazione
	 */
	public Configuration getConfig()
	{
		// getValue returns the last committed value, so text that is still being typed and not yet
		// committed is not included.
		config.setFoundValue(((Double)formattedFound.getValue()).floatValue());
		config.setSignalScoreLimitLow(((Double)formattedLow.getValue()).floatValue());
		config.setSignalScoreLimitUpp(((Double)formattedHigh.getValue()).floatValue());
		return config;
	}

}
