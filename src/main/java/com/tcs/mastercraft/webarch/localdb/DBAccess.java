package com.tcs.mastercraft.webarch.localdb;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Abstract local database access. Typical use is openConnection, then executeQuery, or prepare
 * followed by executePreparedQuery, then closeConnection.
 */
public abstract class DBAccess implements Serializable
{
	private static final long serialVersionUID = -1108361677451499889L;
	private String typeOfDb;
	

	/**
	 * @return the typeOfDb
	 */
	public String getTypeofDb() {
		return typeOfDb;
	}


	/**
	 * @param itypeOfDb the typeOfDb to set
	 */
	public void setTypeofDb(String itypeOfDb) {
		this.typeOfDb = itypeOfDb;
	}

	/**
	 * Method to get database connection.
	 * This method is abstract.
	 * 
	 * @param connectParam database parameters for connection
	 * @throws Exception pass any exception occurred.
	 */
	public abstract void openConnection(String[] connectParam) throws Exception;
	

	/**
	 * Method to form SELECT statement and execute the query.
	 * This method is abstract.
	 * 
	 * @param colName columns to select
	 * @param tableName table to select data from
	 * @param condition select condition
	 * @return ResultSet object.
	 * @throws Exception pass any exception occurred.
	 */
	public abstract ResultSet executeQuery(String[] colName, String tableName
	  , String condition) throws Exception;
	
	/**
	 * Method to close the current database connection.
	 * This method is abstract.
	 * 
	 * @throws Exception pass any exception occurred.
	 */
	public abstract void closeConnection() throws Exception;
	
	/**
	 * Method to prepare a prepared statement query for the given statement String.
	 * This method is abstract.
	 * 
	 * @param sqlStmt String having query
	 * @throws Exception pass any exception occurred.
	 */
	public abstract void prepare (String sqlStmt) throws Exception;
	
	/**
	 * Method to execute the current prepared statement.
	 * This method is abstract.
	 * 
	 * @return ResultSet object
	 * @throws Exception pass any exception occurred.
	 */
	public abstract ResultSet executePreparedQuery() throws Exception;
	
	/**
	 * Method to execute the current prepared statement with parameters.
	 * This method is abstract.
	 * 
	 * @param params Vector having parameter values for replacing marks
	 * @return ResultSet object
	 * @throws Exception pass any exception occurred.
	 */
	public abstract ResultSet executePreparedQuery(Vector params) throws Exception;
	
	/**
	 * Method to extract the value for given column of the ResultSet.
	 * This method is abstract.
	 * 
	 * @param rset ResultSet object
	 * @param colName column name
	 * @return Object value of column.
	 * @throws Exception pass any exception occurred.
	 */
	public abstract Object getResult(ResultSet rset, String colName) throws Exception;
	
	/**
	 * Method to extract the value for given column of the ResultSet.
	 * This method is abstract.
	 * 
	 * @param rset ResultSet object
	 * @param col_index column index
	 * @return Object value of column.
	 * @throws Exception pass any exception occurred.
	 */
	public abstract Object getResult(ResultSet rset, int col_index) throws Exception;
}
