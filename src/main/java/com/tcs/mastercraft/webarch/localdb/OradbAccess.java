package com.tcs.mastercraft.webarch.localdb;

import com.tcs.mastercraft.mctype.ServerContext;
import com.tcs.mastercraft.webarch.WebArchError;
import com.tcs.mastercraft.webarch.WebArchException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OradbAccess extends DBAccess implements Serializable
{

	private static final long serialVersionUID = -4138527842996809791L;
	private Connection connect;
	private PreparedStatement stmt;
	private boolean stmtExed;
	private static final Log log = LogFactory.getLog(OradbAccess.class);
	
	/**
	 * @param con_str  string specified the connectivity.
	 * @param connect_param String array specifies the database userid and password
	 * @throws Exception exception will be throwed
	 */
	private void setConnect(String con_str, String[] connect_param) throws Exception
	{
		// connect_param needs at least a user id and a password; only elements 0 and 1 are used.
		if(connect_param.length<2 ) 
		{
			log.error(" Error encountered as OradbAccess.openconnection, userid passwd not specified");
			throw new WebArchError("E0012","OradbAccess.openconnection, userid passwd not specified");
		}
		log.info(" The Connection String is " + con_str);
		connect  = DriverManager.getConnection(con_str, connect_param[0], connect_param[1]);
		log.debug(" Returning from function 'setconnect(String con_str , String[] connect_param):returns void' " +
				"of class OradbAccess ");
	}
	
	/**
	 * @param connect_param
	 * @throws Exception
	 */
	@Override
	public void openConnection(String[] connect_param) throws Exception 
	{
		log.debug(" Entering function 'openConnection(String[] connect_param):returns void' of class OradbAccess ");
		// Reopening closes the current connection first, so one instance holds at most one
		// connection.
		if(connect != null)
		{
		  log.error(" Error encountered while opening the connection as the database is already connected " );
		  connect.close();
		}
		// The driver is registered again on every open.
		DriverManager.registerDriver((Driver)Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());
		// Example: Oracle_ConnType "thin" and Oracle_ConnString "@dbhost:1521:ORCL" give
		// "jdbc:oracle:thin:@dbhost:1521:ORCL". An unset property becomes the text "null".
		String con_str = "jdbc:oracle:" + System.getProperty("Oracle_ConnType") + ":" + System.getProperty("Oracle_ConnString"); 
		setConnect(con_str, connect_param);
		log.debug(" Returning from function 'openConnection(String[] connect_param):returns void' of class OradbAccess ");
	}
	
	/**
	 * @param sqlStmt
	 * @throws SQLException
	 */
	private void setStmt(String sqlStmt) throws SQLException
	{
		// Closing the previous prepared statement keeps at most one open at a time.
		if (stmt != null)
			stmt.close();
		stmt = getConnect().prepareStatement(sqlStmt);
	}
	
	/**
	 * @return 
	 */
	private PreparedStatement getStmt()
	{
		return stmt;
	}
	
	/**
	 * @return
	 */
	private Connection getConnect()
	{
		return connect;
	}
	
	/** Builds a SELECT statement from the given columns, table
	 *  and condition and executes it.
	 * 
     * @param colName , in this the columns need to select.
     * @param tableName, names of the tables from with columns need to select.
     * @param condition , condition to be needed for selecting the records.
     * @return res, object having the record.
     * @throws Exception , anyexception will be throwed.
	 */
	@Override
	public ResultSet executeQuery(String[] colName, String tableName, String condition) throws Exception
	{
	    // This local stmt shadows the prepared-statement field, which is left untouched.
	    Statement stmt = null;
	    ResultSet rset = null;
	    
	    try
	    {
	        StringBuilder sql_str= new StringBuilder();
	        sql_str.append("SELECT ");
	        int li=0;
	        String pref=" ";
	
	        // Example: columns {"A","B"}, table "T" and condition "X=1" give "SELECT  A,B FROM T
	        // WHERE X=1". An empty column array yields "SELECT  FROM T".
	        for(li=0; li<colName.length; li++){
	           sql_str = sql_str.append(pref);
	           sql_str = sql_str.append(colName[li]);
	           pref=",";
			}
	        sql_str.append(" FROM ");
	        sql_str.append(tableName);
	        if(condition!=null && condition.length()>0){
	        	sql_str.append(" WHERE ");
	        	sql_str.append(condition);
	        }
	        stmt = getConnect().createStatement();
	        rset = stmt.executeQuery(sql_str.toString());
	    }
	    catch(SQLException e)
	    {
	        // The exception is logged and rethrown unchanged.
	        ServerContext.customInfo(52," SQLException Occured In 'executeQuery() in OradbAccess", new Object[] {e});
	        throw e;
	    }
	    finally
	    {
	        // closing the statement would also close the returned result set
	        if (stmt != null && rset == null) 
	            stmt.close();
	    }
	    return rset;           
	}
	
	
	@Override
	public Object getResult(ResultSet rset, String col_name) throws Exception
	{
		return rset.getObject(col_name);
	}

	@Override
	public Object getResult(ResultSet rset, int col_index) throws Exception
	{
		return rset.getObject(col_index);
	}

	@Override
	public void closeConnection() throws Exception
	{
		getConnect().close();
	}
	
	
	@Override
	public void prepare(String sqlStmt) throws Exception {
		setStmt(sqlStmt);
		// A new statement has no bound parameters, so the no-argument execute is refused until
		// executePreparedQuery(params) has run.
		stmtExed = false;
	}
	
	/**
	 * Re-executes the prepared statement; it must have been executed
	 * with parameters before.
 	 */
	@Override
	public ResultSet executePreparedQuery() throws Exception {
		log.debug(" Entering function 'executePreparedQuery():returns ResultSet' of class OradbAccess ");
		// Reuses the parameter values bound by the last executePreparedQuery(params), since JDBC
		// keeps them until they are cleared.
		if ((getStmt() != null) && (stmtExed)) {
			log.debug(" Returning from function 'executePreparedQuery():returns ResultSet' of class OradbAccess ");
			return getStmt().executeQuery();
		}
		else
		{
			log.error(" Error encountered as the prepared statement cannot be executed properly ");
			throw new WebArchException("E0014","OradbAccess: Statement not executed before. Cannot execute");
		}
		
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ResultSet executePreparedQuery(Vector params) throws Exception {	
		ResultSet ret=null;
    	for(int cnt=0;cnt<params.size();cnt++){
    		// JDBC parameter indexes start at 1, so element cnt binds to mark cnt+1.
    		stmt.setObject(cnt+1,params.elementAt(cnt));
    	}
		ret=stmt.executeQuery();

		// The flag is set only after the query succeeds; a failed execution leaves it as it was.
		stmtExed = true;
		return  ret;	
	}

	@Override
    protected void finalize() throws Throwable
    {
		// Closes a connection that is still open when the object is collected.
		if (!getConnect().isClosed())
			getConnect().close();
		super.finalize();
    }

}
