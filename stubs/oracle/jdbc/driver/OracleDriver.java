/*
 * Stand-in for the Oracle database's JDBC driver, which can't be had here: it
 * accepts jdbc:oracle:<type>:<rest> URLs and hands each connection on to H2 at
 * jdbc:h2:<rest>, with the same user and password.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:";

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX) && url.indexOf(':', PREFIX.length()) > PREFIX.length();
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// Unlike Oracle's driver, this opens an H2 connection: jdbc:oracle:thin:mem:x becomes
		// jdbc:h2:mem:x.
		return DriverManager.getConnection("jdbc:h2:" + url.substring(url.indexOf(':', PREFIX.length()) + 1), info);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
