package com.tcs.mastercraft.webarch;

import com.tcs.mastercraft.mctype.errlib.Message;
import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.localdb.DBAccess;
import com.tcs.mastercraft.webarch.localdb.DBAccessFactory;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class ExtErrorMessage responsible for Error messages management
 */
public class ExtErrorMessage implements Serializable {

	private static final long serialVersionUID = -3359552394191960819L;
	
	private static final Log log = LogFactory
	.getLog(ExtErrorMessage.class);

	/**
	 *Function shall be called by application or from UI component
	 *This in turn shall be responsible for showing the exact and consistent message
	 *depedning upon the validatity of message and the server configuration
	 * @param msg
	 * 
	 */
	public static Vector<Message> showMsg(Message msg) {
		Vector<Message> tmpVec = new Vector<Message>();
		tmpVec.addElement(msg);
		return showMsg(tmpVec);
	}

	public static Vector<Message> showMsg(Message msg, Locale l) {
		Vector<Message> tmpVec = new Vector<Message>();
		tmpVec.addElement(msg);
		return showMsg(tmpVec, l);
	}

	public static Vector<Message> showMsg(Vector<Message> vec) {
		Vector<Message> retVect = new Vector<Message>();
		String ret = "";
		String RetString = "";

		for (int index = 0,vectorSize=vec.size(); index < vectorSize; index++) {
			Message msg = vec.elementAt(index);
			
			// Properties are read on each pass, so a change during the loop affects later
			// messages. MC_FILEREAD=YES keeps the message's own short description, READFROM_FILE
			// names a description file, and otherwise the database is used.
			String mcFileRead = System.getProperty("MC_FILEREAD");
			
			if (mcFileRead != null && mcFileRead.compareToIgnoreCase("YES") == 0) {
				
				String mcLongDesc = System.getProperty("MC_LONGDESC");
				
				if (mcLongDesc != null && mcLongDesc.compareToIgnoreCase("NO") == 0) {
					// MC_LONGDESC=NO clears the long description only in the MC_FILEREAD branch.
					msg.setLongDesc(null);
				}
				
				ret = msg.getShortDesc();
			
			} else if (System.getProperty("READFROM_FILE") != null) {
				
				ret = ErrorMessage.getErrMsg(msg.getCode(), System
						.getProperty("READFROM_FILE"));
			
			} else {
				
				DBAccess dbacc = DBAccessFactory.create();
				
				try {
					ret = getResultSet(dbacc, msg.getCode());
				} catch (Exception e) {
					throw new MasterCraftException(
							"Exception encoundered in getting Error Message description from DB",
							e);
				}
			}

			// Quotes are escaped before placeholder substitution, so quotes inside msg arguments
			// stay unescaped.
			ret = correctString(ret);
			
			// A blank or missing description drops the message from the result, so the returned
			// vector can be shorter than vec.
			if (ret != null && !ret.trim().equals("")) {
				RetString = replaceFormatChar(ret, msg);
				log.debug("The Return message string Buffer constructed is "
						+ RetString);
				msg.setShortDesc(RetString);
				retVect.addElement(msg); // msg is the Message object created
			}
		}
		return retVect;
	}

	/**
	 *Function shall be called by application or from UI component
	 *This in turn shall be responsible for showing the exact and consistent message
	 *depedning upon the validatity of message and the server configuration
	 *A locale is also provide so that the message can be provided for a
	 *particular locale
	 * @param vec messages to resolve
	 * @param loc locale of the descriptions
	 * @return the resolved messages
	 */
	public static Vector<Message> showMsg(Vector<Message> vec, Locale loc) {
		String ret = "";
		String RetString = "";

		Vector<Message> retVect = new Vector<Message>();

		for (int index = 0; index < vec.size(); index++) {

			Message msg = vec.elementAt(index);
			RetString = "";
			
			String mcFileRead = System
					.getProperty("MC_FILEREAD");
			
			if (mcFileRead != null
					&& mcFileRead.toUpperCase().compareTo("YES") == 0) {
				
				String mcLongDesc = System.getProperty("MC_LONGDESC");
				
				if (mcLongDesc != null
						&& mcLongDesc.toUpperCase().compareTo("NO") == 0) {
					msg.setLongDesc(null);
				}
				
				ret = msg.getShortDesc();
			
			} else if (System.getProperty("READFROM_FILE") != null) {
				
				ret = ErrorMessage.getErrMsg(msg.getCode(), System
						.getProperty("READFROM_FILE"));
			
			} else {
				
				DBAccess dbacc = DBAccessFactory.create();
				
				// loc must be non-null here; its fields go straight into the database lookup.
				log.debug(" The Locale Information are : "
						+ loc.getLanguage() + " : " + loc.getCountry() + " : "
						+ loc.getVariant());
				
				try {
					ret = getResultSet(dbacc, msg.getCode(), loc.getLanguage(),
							loc.getCountry(), loc.getVariant());
				} catch (Exception e) {
					throw new MasterCraftException(
							"Exception encoundered in getting Error Message description from DB",
							e);
				}
			}

			ret = correctString(ret);
			
			// Unlike the locale-free overload, a blank description does not drop the message.
			if (ret != null && !ret.trim().equals("")) {
				RetString = replaceFormatChar(ret, msg);
			}

				// Every message is kept; a blank description gives "", as RetString is reset per
				// message.
				msg.setShortDesc(RetString);
				retVect.addElement(msg); // msg is the Message object created
			
		}
		return retVect;
	}

	/**
	 * Function to replace the Format Character in the returned String from DB
	 * If Expanded Information of the Error Message(String arg1,String arg2 etc)
	 * is provided then these values are replaced. If not then
	 * "<not available>" is inserted.
	 */
	private static String replaceFormatChar(String withFormatChar, Message msg) {
		StringBuilder retString = new StringBuilder(
				0);
		// Each "%s" is replaced in order by msg.arg1 to arg5; a blank argument gives "<not
		// available>". Example: "File %s in %s" with arg1 "a.txt" and arg2 "" gives "File a.txt in
		// <not available>".
		int length = withFormatChar.length();
		String data = "";

		// initially Index Of Format Character is 0

		// Replacement Counter To Keep Track Of Which String To Be Replaced 
		// i.e % is First [%s] or Second [%s]
		int indexOfFormatChar = 0, countOfReplaces = 1, lastReplace = 0;
		try {
			// Looping Through The Characters Of The String
			while (indexOfFormatChar < length) {
				// If A Format Is Found
				if ((withFormatChar.charAt(indexOfFormatChar) == '%')
						&& (indexOfFormatChar + 1 < length)
						&& (withFormatChar.charAt(indexOfFormatChar + 1) == 's')) {
					// Index is Increased By 2 To Check For Next [%s] values
					indexOfFormatChar += 2;
					// Expanded Information Provided By The Application
					if (countOfReplaces == 1)
						data = msg.arg1;
					// From the sixth "%s" on, data still holds arg5, so it is repeated.
					if (countOfReplaces == 2)
						data = msg.arg2; 
					if (countOfReplaces == 3)
						data = msg.arg3;
					if (countOfReplaces == 4)
						data = msg.arg4;
					if (countOfReplaces == 5)
						data = msg.arg5;
					// If No Expanded Information Is Available
					if (!data.trim().equals(""))
						retString.append(withFormatChar.substring(lastReplace,
								indexOfFormatChar - 2)).append(data);
					else
						retString.append(withFormatChar.substring(lastReplace,
								indexOfFormatChar - 2))
								.append("<not available>");
					lastReplace = indexOfFormatChar;
					countOfReplaces++;
				} else {
					indexOfFormatChar++;
				}
			}
			// Copies the tail after the last placeholder, or the whole string when there is none.
			retString.append(withFormatChar.substring(lastReplace, length));
		} catch (Exception e) {
			// A null argument fails in data.trim() and ends up here.
			throw new MasterCraftException(
					" Error encountered in function 'replaceFormatChar(String withFormatChar, MESSAGE  msg):returns String' of class EXT_ERRMSG ",
					e);
		}
		return retString.toString();
	}

	/**
	 * Returns null when no row matches code. Every matching row is joined with a single space.
	 */
	private static String getResultSet(DBAccess dbacc, int code)
			throws Exception {
		String[] colName = { System.getProperty("ERR_DESC") };
		String result = null;
		String tableName = System.getProperty("ERR_TBL");

		log.info(" The Coulmn Name = " + colName[0]
						+ ": tableName = " + tableName + ": Code = " + code);

		// code is an int, so the condition holds only digits and an optional minus sign.
		String condition = "code = " + code;

		log.info(" The DBUser is :" + System.getProperty("LocalDBUser"));

		String[] usr_pass = { System.getProperty("LocalDBUser"),
				System.getProperty("LocalDBPassword") };

		dbacc.openConnection(usr_pass);
		try {
			ResultSet rset = dbacc.executeQuery(colName, tableName, condition);

			while (rset.next()) {
				for (int i = 0; i < colName.length; i++) {
					if (result == null) {
						result = dbacc.getResult(rset, colName[i]).toString();
					} else {
						result = result + " "
								+ dbacc.getResult(rset, colName[i]).toString();
					}
				}
			}
		} finally {
			// closing the connection also closes its statements and result sets
			dbacc.closeConnection();
		}
		return result;
	}

	/**
	 * Looks up by code and the full locale, then by language and country, then by language alone;
	 * only the first row of the first hit is used, and null means nothing matched at any level.
	 */
	private static String getResultSet(DBAccess dbacc, int code,
			String language, String country, String variant)
			throws SQLException, Exception {
		String result = null;
		String condition = null;
		String[] colName = { System.getProperty("ERR_DESC") };
		String tableName = System.getProperty("ERR_TBL");

		log.info("The Column Name is : " + colName[0]
						+ " : TableName is : " + tableName + " : Code is : "
						+ code);
		log.info(" The DBUser is : " + System.getProperty("LocalDBUser"));

		String[] usr_pass = { System.getProperty("LocalDBUser"),
				System.getProperty("LocalDBPassword") };

		dbacc.openConnection(usr_pass);
		try {
			// escape quotes so the locale values stay literals in the condition
			language = language.replace("'", "''");
			country = country.replace("'", "''");
			variant = variant.replace("'", "''");

			condition = "code = " + code + " and language='" + language
					+ "' and country='" + country + "' and variant='" + variant
					+ "'";

			log.info(" The condition is :" + condition);

			ResultSet rset = dbacc.executeQuery(colName, tableName, condition);

			if (rset.next()) {
				for (int i = 0; i < colName.length; i++) {
					if (result == null) {
						result = dbacc.getResult(rset, colName[i]).toString();
					} else {
						result = result + " "
								+ dbacc.getResult(rset, colName[i]).toString();
					}
				}
			} else {
				// fall back to language and country only
				condition = "code = " + code + " and language='" + language
						+ "' and country='" + country + "'";

				ResultSet rset1 = dbacc.executeQuery(colName, tableName, condition);

				if (rset1.next()) {
					for (int i = 0; i < colName.length; i++) {
						if (result == null) {
							result = dbacc.getResult(rset1, colName[i]).toString();
						} else {
							result = result + " "
									+ dbacc.getResult(rset1, colName[i]).toString();
						}
					}
				} else {
					// fall back to language only
					condition = "code = " + code + " and language='" + language
							+ "'";

					ResultSet rset2 = dbacc.executeQuery(colName, tableName,
							condition);

					if (rset2.next()) {
						for (int i = 0; i < colName.length; i++) {
							if (result == null) {
								result = dbacc.getResult(rset2, colName[i])
										.toString();
							} else {
								result = result
										+ " "
										+ dbacc.getResult(rset2, colName[i])
												.toString();
							}
						}
					}
				}
			}
		} finally {
			dbacc.closeConnection();
		}
		return result;
	}

	/*
	 * This function corrects the Description to be returned to UI Here if
	 * Description Contains A ' insted of assuming it as the delimeter we take
	 * it to be an original Character hence we escape it as \'
	 */
	public static String correctString(String instr) {
		// Each ' becomes \'. Example: "can't" gives "can\'t"; input without quotes comes back
		// equal.
		if (instr == null) {
			return null;
		}
		int i = 0;
		StringBuilder formatted = new StringBuilder(
				0);
		i = instr.indexOf('\'');
		while (i != -1) {
			formatted.append(instr.substring(0, i) + "\\'");
			if ((i + 1) < instr.length()) {
				instr = instr.substring(i + 1, instr.length());
			} else {
				instr = "";
			}
			i = instr.indexOf('\'');
		}
		formatted.append(instr);
		return formatted.toString();
	}
}
