/*
 * Builds a plain-text summary of a workspace's identification from a template in the data
 * directory, either as a string or as a temporary .txt file. replaceVars reads the template line
 * by line and drops lines that start with #. It replaces header, result and identification
 * placeholders on each remaining line. Lines with repeating placeholders expand into one output
 * line per done test, per listed taxon, per incompatible result or per matrix test. The data comes
 * through the WorkspaceManager: the workspace, its reference matrix, the execution context and the
 * identifier.
 */
package data.exporters;

import data.DataException;
import data.Matrix;
import data.PropsManager;

import gui.workSpace.WorkspaceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.DecimalFormat;

import utils.ArrayUtils;
import utils.FileUtils;

public class ExporterTXT {
	/**
	 * Resolved once, when the class loads, from the path.data property.
	 */
	private static final File template = new File(PropsManager.getProp("path.data")+"/summary_template.txt");
	
	public static File writeTXT(WorkspaceManager wm) throws DataException{
		try {
			
			// Checking the template first gives a clear message instead of a raw I/O error.
			if (!template.exists() || !template.canRead()){
				throw new DataException("Can't read workspace log template!");
			}
			
			File tmp = File.createTempFile("identaxlog", ".txt");
			
			// No charset is given here, so the platform default is used, unlike the UTF-8 DOT
			// export. The file is closed even if building the text fails.
			try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(tmp))) {
				out.write(replaceVars(wm, template));
			}
			
			return tmp;
		}catch (Exception ex){
			// Every failure, including the template check above, is rewrapped in a new
			// DataException that keeps the original as its cause.
			throw new DataException(ex.getMessage(), ex);
		}
	}
	
	
	public static String getTXT(WorkspaceManager wm) throws DataException{
		try {
			
			if (!template.exists() || !template.canRead()){
				throw new DataException("Can't read workspace log template!");
			}
			
			return replaceVars(wm, template);
		}catch (Exception ex){
			throw new DataException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Output lines are joined with \n whatever line endings the template uses, because readLine
	 * strips them and each line gets one newline unless its expansion already ends in one.
	 */
	private static String replaceVars(WorkspaceManager wm, File template) throws IOException{
		String out = "";
		
		Charset cs = FileUtils.getCharset(template);
	    BufferedReader fb = new BufferedReader(new InputStreamReader(new FileInputStream(template), cs));
	    
	    // 0.00% multiplies by 100 and keeps two decimals, so 0.4567 prints as 45.67%.
	    DecimalFormat df = new DecimalFormat("0.00%");
	    
	    // The template is closed however the loop ends.
	    try {
	    while (fb.ready()) {
	    	// Each line is decoded with the charset detected for the template.
	    	String line = fb.readLine();
	    	// Lines starting with # are template comments and never reach the output.
	    	if (line.startsWith("#")){
	    		continue;
	    	}
	    	
	    	//HEADER
	    	if (line.contains("%WS_NAME%"))line = line.replace("%WS_NAME%", wm.ws.name);
	    	if (line.contains("%WS_INFO%"))line = line.replace("%WS_INFO%", wm.ws.info);
	    	if (line.contains("%MAT_NAME%"))line = line.replace("%MAT_NAME%", wm.refMat.name);
	    	if (line.contains("%MAT_INFO%"))line = line.replace("%MAT_INFO%", wm.refMat.info);
	    	if (line.contains("%MAT_TEST_N%"))line = line.replace("%MAT_TEST_N%", String.valueOf(wm.refMat.testN()));
	    	if (line.contains("%MAT_TAXA_N%"))line = line.replace("%MAT_TAXA_N%", String.valueOf(wm.refMat.taxaN()));
	    	if (line.contains("%CFG_ID_LIMIT%"))line = line.replace("%CFG_ID_LIMIT%", df.format(wm.ws.config.getFoundValue()));
	    	
	    	//RESULT VARIABLES
	    	int[] aliveTaxa = ArrayUtils.indexesOf(wm.exeCon.taxa_live, true);
			// These values do not depend on the line but are computed again for every template
			// line. Null results become empty arrays so that .length can be read below without a
			// null check.
			if (aliveTaxa==null) aliveTaxa=new int[0];
			int[] doneTest = ArrayUtils.indexesOf(wm.exeCon.test_done, true);
			if (doneTest==null) doneTest=new int[0];
			int[][] incoResu = wm.exeCon.getIncoValues(wm.refMat, wm.ws.config);
			if (incoResu==null) incoResu=new int[0][0];
			int[] sortedTaxa = wm.exeCon.sortTaxaByProb();
			if (sortedTaxa==null) sortedTaxa=new int[0];
			// bestTaxaId indexes taxa_names and taxa_prob directly. ID_ABS_PROB takes the raw
			// probability and ID_REL_PROB the normalised one.
			int bestTaxaId = wm.exeCon.getBestTaxaIndex();
			float bestTaxaVal = wm.id.normTaxaProb(bestTaxaId);
			
			// Success means the normalised probability reaches the found value: 0.87 against 0.80
			// gives OK, while 0.75 gives FAIL.
			boolean succed = bestTaxaVal >= wm.id.cnf.getFoundValue(); 
			String succedStr = (succed)?"OK":"FAIL";
			String idTaxaName = wm.refMat.taxa_names[bestTaxaId];
			String idTaxaAbsP = df.format(wm.exeCon.taxa_prob[bestTaxaId]);
			String idTaxaRelP = df.format(bestTaxaVal);
			
			//IDENTIFICATION
			if (line.contains("%WS_DONE_TEST%"))line = line.replace("%WS_DONE_TEST%", String.valueOf(doneTest.length));
			if (line.contains("%WS_ID_RES%"))line = line.replace("%WS_ID_RES%", succedStr);
			if (line.contains("%ID_NAME%"))line = line.replace("%ID_NAME%", idTaxaName);
			if (line.contains("%ID_ABS_PROB%"))line = line.replace("%ID_ABS_PROB%", idTaxaAbsP);
			if (line.contains("%ID_REL_PROB%"))line = line.replace("%ID_REL_PROB%", idTaxaRelP);
			
			//INCREMENTAL RESULTS
			if (line.contains("%I_TEST_NAME%") || line.contains("%I_TEST_RES%")){
				// The line becomes one line per done test, with %I% numbered from 1. With no done
				// tests, continue drops the template line entirely.
				if (doneTest==null || doneTest.length==0) continue;
				String pattern = line;
				line = "";
				String replaced = "";
				for (int i=0; i<doneTest.length; i++){
					String textTest = "";
					// A result other than the three known values leaves the text empty.
					switch (wm.ws.test_res[doneTest[i]]){
						case Matrix.TEST_NEG: textTest = "-"; break;
						case Matrix.TEST_MISS: textTest = "miss"; break;
						case Matrix.TEST_POS: textTest = "+"; break;
					}
					replaced = pattern.replace("%I_TEST_NAME%", wm.refMat.test_names[doneTest[i]]);
					replaced = replaced.replace("%I_TEST_RES%", textTest);
					
					replaced = replaced.replace("%I%", new Integer(i+1).toString());
					line += replaced+"\n";
				}
			}
			
			
		
			//IDENTIFICATION DETAILS1: 
			if (line.contains("%I_TAXA_NAME%") || line.contains("%I_TAXA_REL_PROB%") || line.contains("%I_TAXA_ABS_PROB%")){
				if (sortedTaxa==null || sortedTaxa.length ==0) continue;
				String pattern = line;
				line = "";
				String replaced = "";
				// Starts at 1, which skips the first entry of sortedTaxa, and stops below
				// getBestScoredCount. With a count of 4 it writes rows 1 to 3, and %I% takes i
				// itself.
				for (int i=1; i<sortedTaxa.length && i < wm.ws.config.getBestScoredCount(); i++){
					replaced = pattern.replace("%I_TAXA_NAME%", wm.refMat.taxa_names[sortedTaxa[i]]);
					replaced = replaced.replace("%I_TAXA_REL_PROB%",
							df.format(wm.id.normTaxaProb(sortedTaxa[i])));
					replaced = replaced.replace("%I_TAXA_ABS_PROB%",
							df.format(wm.exeCon.taxa_prob[sortedTaxa[i]]));
					replaced = replaced.replace("%I%", new Integer(i).toString());
					line += replaced+"\n";
				}
			}
			
			//IDENTIFICATION DETAILS2:
			if (line.contains("%I_INC_TAXA_NAM%") || line.contains("%I_INC_TEST_NAM%") ||
					line.contains("%I_INC_TEST_EXP%") || line.contains("%I_INC_TEST_GIV%") ){
				if (incoResu==null || incoResu.length==0) continue;
				String pattern = line;
				line = "";
				String replaced = "";
				// Each incoResu row holds a taxa index, then a test index. The expected sign is
				// the opposite of the given one, and a result that is neither positive nor
				// negative leaves both signs empty.
				for (int i=0; i<incoResu.length; i++){
					String textTest = "";
					String textTestI = "";
					switch (wm.exeCon.test_resu[incoResu[i][1]]){
					case Matrix.TEST_NEG:
						textTest = "+";
						textTestI = "-";
						break;
					case Matrix.TEST_POS:
						textTest = "-";
						textTestI = "+";
						break;
					}
					replaced = pattern.replace("%I_INC_TEST_NAM%", wm.refMat.test_names[incoResu[i][1]]);
					replaced = replaced.replace("%I_INC_TEST_EXP%", textTest);
					replaced = replaced.replace("%I_INC_TEST_GIV%", textTestI);
					replaced = replaced.replace("%I_INC_TEST_VAL%",
							df.format(wm.refMat.prob_test_taxa[incoResu[i][1]][incoResu[i][0]]));
					replaced = replaced.replace("%I_INC_TAXA_NAM%", wm.refMat.taxa_names[incoResu[i][0]]);
					
					replaced = replaced.replace("%I%", new Integer(i+1).toString());
					line += replaced+"\n";
				}
			}

			//EXPECTED RESULTS
			if (line.contains("%I_ID_EXP_RES%")){
				String pattern = line;
				line = "";
				String replaced = "";
				if (succed){
					// Each matrix test gets its expected sign for the identified taxon: at or
					// below the low limit reads -, at or above the upper limit reads +, and
					// anything between reads VAR. With limits 0.15 and 0.85, a probability of 0.90
					// gives "+ (90.00%)".
					for (int i=0; i<wm.refMat.test_names.length; i++){
						float expectedProb = wm.refMat.prob_test_taxa[i][bestTaxaId];
						int expectedRes = 0;
						if (expectedProb <= wm.ws.config.getSignalScoreLimitLow()) expectedRes=-1;
						if (expectedProb >= wm.ws.config.getSignalScoreLimitUpp()) expectedRes=1;
						
						String textExp = "VAR";
						switch(expectedRes){
							case -1: textExp = "-"; break;
							case 1: textExp = "+"; break;
						}
						replaced = pattern.replace("%I_ID_EXP_RES%",
								wm.refMat.test_names[i]+": "+textExp+" ("+df.format(expectedProb)+")"
						);
						replaced = replaced.replace("%I%", new Integer(i+1).toString());
						line += replaced+"\n";
					}
				}else{
					// The whole line is replaced by a fixed message; the newline is added after
					// the checks.
					line = "Identification failed";
				}
			}
			
			
			// Expanded lines already end in \n, so only single lines get one added here.
			String linejump = (line.endsWith("\n"))? "" : "\n";
			out += line+linejump;
	    } 
	    } finally {
	    	fb.close();
	    }
	    
	    return out;
	}
	
}
