package com.tcs.mastercraft.webarch.localdb;

import com.tcs.mastercraft.webarch.util.ClientContext;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a factory class for DBAccess,
 */
public class DBAccessFactory implements Serializable{
	

	private static final long serialVersionUID = 2828884021794808419L;
		private static final Log log = LogFactory.getLog(DBAccessFactory.class);


		/**
		 * creates a DBaccess for a clientcontext.LocalDbType
		 * if localDbType property is null returns null,
		 * if no known LocalDbType found returns null
		 * @return
		 */
	public static DBAccess create()
	{
		log.debug(" Entering function 'Create():returns dbAccess' of class dbAccessFactory ");
		
		
		String localDbType=ClientContext.getInstance().getProperty("LocalDBType");
		if(localDbType==null) 
		{
			log.error("Error encountered as the database name is Invalid");
			return null;
		}
		
		
		// An unknown type returns null without logging an error.
		DBAccess ret=null;
	    if(localDbType.equals("ORACLE"))
	    {
	    	ret=new OradbAccess();       
	    }
	    log.debug(" Returning from function 'Create():returns dbAccess' of class dbAccessFactory ");
	    	return ret;

	}

	
}
