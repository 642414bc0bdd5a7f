/*
 * Part of the stand-in of the app's SOAP services (see SoapServer): the T-SQL function that the law
 * enforcement screens call and H2 lacks, defined as an H2 alias in standin/enforcement.sql.
 */
package standin;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class Enforcement {
	private Enforcement() {
	}

	/** IDENT_CURRENT('table'): the last identity value given out in the table. */
	public static Integer identCurrent(Connection connection, String table) throws SQLException {
		ResultSet rs = connection.createStatement().executeQuery("select max(ID) from \"" + table.replace("\"", "") + "\"");
		return rs.next() ? (Integer) rs.getObject(1) : null;
	}
}
