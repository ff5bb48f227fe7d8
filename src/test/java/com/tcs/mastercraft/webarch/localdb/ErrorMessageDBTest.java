/*
 * Checks error texts looked up in a database: ExtErrorMessage.showMsg with and without a Locale,
 * DBAccess prepared queries, and connections left open after failures. init points the access
 * layer at an in-memory H2 database through system properties. It then loads the table from
 * errmsg.sql and inserts rows for codes 1, 2, 5 and 6. DB_CLOSE_DELAY=-1 keeps that database alive
 * between connections, so every test sees the same rows.
 */
package com.tcs.mastercraft.webarch.localdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tcs.mastercraft.mctype.errlib.Message;
import com.tcs.mastercraft.mcutil.MasterCraftException;
import com.tcs.mastercraft.webarch.ExtErrorMessage;
import com.tcs.mastercraft.webarch.WebArchException;
import com.tcs.mastercraft.webarch.util.ClientContext;

import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Error texts from the database: OradbAccess reaches H2 through the Oracle
 * driver stand-in in stubs/, with the shipped schema errmsg.sql.
 */
public class ErrorMessageDBTest {

	private static ClientContext ctx;

	@BeforeClass
	public static void init() throws Exception {
		// ERR_TBL and ERR_DESC name the table and its text column; a later test points ERR_DESC at
		// a column that does not exist, to make lookups fail.
		System.setProperty("ERR_TBL", "ERR_MSG");
		System.setProperty("ERR_DESC", "DESCRIPTION");
		System.setProperty("LocalDBUser", "sa");
		System.setProperty("LocalDBPassword", "pw");
		System.setProperty("Oracle_ConnType", "thin");
		System.setProperty("Oracle_ConnString", "mem:errdb;DB_CLOSE_DELAY=-1");
		System.setProperty("UtilServletName", "/war_Servlet");
		ctx = ClientContext.getInstance(new URL("http://127.0.0.1:8080/"));
		// LocalDBType picks the DBAccess kind; unknownDatabaseTypeGivesNoAccess changes it and
		// sets it back.
		ctx.setProperty("LocalDBType", "ORACLE");

		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:errdb;DB_CLOSE_DELAY=-1", "sa", "pw")) {
			con.createStatement().execute("RUNSCRIPT FROM 'classpath:/errmsg.sql'");
			PreparedStatement insert = con.prepareStatement("INSERT INTO ERR_MSG VALUES (?, ?, ?, ?, ?)");
			// The last three values give language, country and variant, as the Locale tests use
			// them. Code 5 has rows for two countries and code 6 has a language-only row, which
			// the fallback test needs.
			Object[][] rows = { { 1, "File %s not found", "", "", "" }, { 2, "Disk full", "", "", "" },
					{ 5, "Colour %s", "en", "GB", "OXF" }, { 5, "Color %s", "en", "US", "" },
					{ 6, "Hue %s", "en", "", "" } };
			for (Object[] row : rows) {
				for (int i = 0; i < row.length; i++) {
					insert.setObject(i + 1, row[i]);
				}
				insert.executeUpdate();
			}
		}
	}

	/**
	 * The text is empty and arg1 is x, so any text seen after showMsg comes from the database with
	 * x filling its %s.
	 */
	private static Message message(int code) {
		Message msg = new Message(code, "");
		msg.arg1 = "x";
		return msg;
	}

	@Test
	public void showMsgReadsDescriptionsAndDropsCodesWithoutRow() {
		Vector<Message> shown = ExtErrorMessage.showMsg(new Vector<Message>(Arrays.asList(message(1), message(3), message(2))));
		// Code 3 has no row and is left out, so three messages give two, in their input order.
		assertEquals(2, shown.size());
		assertEquals("File x not found", shown.get(0).getShortDesc());
		assertEquals("Disk full", shown.get(1).getShortDesc());
	}

	@Test
	public void showMsgWithLocaleFallsBackToCountryThenLanguage() {
		// en-GB-OXF matches its row exactly; en-US-NYC has no row with that variant and falls back
		// to the en-US row.
		assertEquals("Colour x", ExtErrorMessage.showMsg(message(5), new Locale("en", "GB", "OXF")).get(0).getShortDesc());
		assertEquals("Color x", ExtErrorMessage.showMsg(message(5), new Locale("en", "US", "NYC")).get(0).getShortDesc());
		// code 9 has no row: it gets no text, not the previous message's
		Vector<Message> shown = ExtErrorMessage.showMsg(new Vector<Message>(Arrays.asList(message(6), message(9))),
				new Locale("en", "AU"));
		// en-AU has no country row, so code 6 falls back to its language-only row.
		assertEquals("Hue x", shown.get(0).getShortDesc());
		assertEquals("", shown.get(1).getShortDesc());
	}

	@Test
	public void preparedQueryRunsWithParametersBeforeAgain() throws Exception {
		DBAccess db = DBAccessFactory.create();
		db.openConnection(new String[] { "sa", "pw" });
		db.prepare("SELECT CODE FROM ERR_MSG WHERE CODE = ?");
		// This first result set is kept to check that preparing again closes it.
		ResultSet first = db.executePreparedQuery(new Vector<Integer>(Arrays.asList(1)));
		// preparing again closes the statement prepared before
		db.prepare("SELECT CODE, DESCRIPTION FROM ERR_MSG WHERE CODE = ?");
		assertTrue(first.isClosed());
		try {
			// A parameterless run reuses the parameters of the previous run on the statement.
			// Right after prepare there are none, which gives E0014, while the later parameterless
			// run repeats the query with code 2.
			db.executePreparedQuery();
			throw new AssertionError("no exception");
		} catch (WebArchException e) {
			assertEquals("E0014", e.getErrNo());
		}
		ResultSet rset = db.executePreparedQuery(new Vector<Integer>(Arrays.asList(2)));
		assertTrue(rset.next());
		// Results are read by column index, counting from 1 as in JDBC, or by column name.
		assertEquals(2, db.getResult(rset, 1));
		rset = db.executePreparedQuery();
		assertTrue(rset.next());
		assertEquals("Disk full", db.getResult(rset, "DESCRIPTION"));
		assertFalse(rset.next());
		db.closeConnection();
	}

	/**
	 * Counts the sessions open on the in-memory database, including the one this method opens, so
	 * counts taken the same way can be compared.
	 */
	private static long sessions() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:errdb;DB_CLOSE_DELAY=-1", "sa", "pw")) {
			ResultSet rset = con.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
			rset.next();
			return rset.getLong(1);
		}
	}

	@Test
	public void failedLookupsAndReopeningLeaveNoConnectionOpen() throws Exception {
		long open = sessions();
		// The missing column makes both the plain and the locale lookup throw MasterCraftException
		// with the SQLException as its cause.
		System.setProperty("ERR_DESC", "NO_SUCH_COLUMN");
		try {
			try {
				ExtErrorMessage.showMsg(message(2));
				throw new AssertionError("no exception");
			} catch (MasterCraftException e) {
				assertTrue(e.getCause() instanceof SQLException);
			}
			try {
				ExtErrorMessage.showMsg(message(2), Locale.UK);
				throw new AssertionError("no exception");
			} catch (MasterCraftException e) {
				assertTrue(e.getCause() instanceof SQLException);
			}
		} finally {
			System.setProperty("ERR_DESC", "DESCRIPTION");
		}
		DBAccess db = DBAccessFactory.create();
		db.openConnection(new String[] { "sa", "pw" });
		// Opening twice before one close must not leave the first connection behind.
		db.openConnection(new String[] { "sa", "pw" });
		db.closeConnection();
		// Equal counts show that neither the failed lookups nor the double open left a connection
		// open.
		assertEquals(open, sessions());
	}

	@Test
	public void unknownDatabaseTypeGivesNoAccess() {
		// A type the factory does not know gives null rather than an exception.
		ctx.setProperty("LocalDBType", "DB2");
		try {
			assertNull(DBAccessFactory.create());
		} finally {
			ctx.setProperty("LocalDBType", "ORACLE");
		}
	}
}
