/*
 * A serializable identification session that names the matrix it works on, keeps one result per
 * test of that matrix, and carries its configuration and creation time.
 */
package data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Workspace implements Serializable, Cloneable{
	static final long serialVersionUID = 1;
	public String name;
	public String info;
	public Date dateCreated;
	
	public String nameRefMatrix;
	public int []test_res;
	public Configuration config;
	
	public Workspace(String wsName, String wsInfo, String wsMatName, Configuration wsCnf) throws DataException{
		this.config = wsCnf;
		this.name=wsName;
		this.info=wsInfo;
		this.dateCreated = new Date();
		this.nameRefMatrix = wsMatName; 
		// The referenced matrix must already be saved; its test count sizes test_res, with every
		// test starting at TEST_MISS.
		Matrix m = SerialManager.loadMatrix(nameRefMatrix);
		// If the matrix cannot be loaded, the DataException propagates and no Workspace is built.
		this.test_res = new int[m.testN()];
		for (int i=0; i<m.testN(); i++){
			test_res[i]=Matrix.TEST_MISS;
		}
	}
	
	/**
	 * Gives the literal word Workspace followed by the current date and time to the second.
	 */
	public static String getDefaultName(){
		String format = "'Workspace' yyyy/MM/dd HH:mm:ss";
	    SimpleDateFormat formatter= new SimpleDateFormat(format);
	    return formatter.format(new Date());
	}
}
