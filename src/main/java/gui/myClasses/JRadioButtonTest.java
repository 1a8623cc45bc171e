package gui.myClasses;

import javax.swing.JRadioButton;

/**
 * Classe JRadioButtonTest
 */
public class JRadioButtonTest extends JRadioButton
{
	/**
	 * Each button carries an index into StaticRef.ALLTESTS and one into StaticRef.ALLTESTSRES, so
	 * a listener can tell which test and which result were chosen.
	 */
	static final long serialVersionUID = 1L;
	/** Indice del test attribuito al bottone radio (riferito a StaticRef.ALLTESTS) */
	private int testIndex;
	/** Indice del risultato del test attribuito al bottone radio (riferito a StaticRef.ALLTESTSRES) */
	private int testResult;
	
	/**
	 * Costruttore della classe JRadioButtonTest
	 * 
	 * @param testi indice del test attribuito al bottone radio (riferito a StaticRef.ALLTESTS)
	 * @param testr indice del risultato del test attribuito al bottone radio (riferito a StaticRef.ALLTESTSRES)
	 */
	public JRadioButtonTest(int testi, int testr)
	{
		super();
		// No range check is done here; the indices must be valid positions in those arrays.
		testIndex = testi;
		testResult = testr;
	}
	
	/**
	 * 
	 * @return l'indice del test attribuito al bottone radio (riferito a StaticRef.ALLTESTS)
	 */
	public int getTestIndex()
	{
		return testIndex;
	}
	
	/**
	 * 
	 * @return l'indice del risultato del test attribuito al bottone radio (riferito a StaticRef.ALLTESTSRES)
	 */
	public int getTestResult()
	{
		return testResult;
	} 
}
