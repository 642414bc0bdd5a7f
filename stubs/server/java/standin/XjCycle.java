/*
 * Part of the stand-in of the inspection service (see SoapServer): the two SQL functions of schema xj
 * that the hazard counters screen calls, dbo.func_isCheck and dbo.func_nowisCheck(userId, frequence,
 * date). Each counts the InspectionLogs rows of that user (userid) checked in one inspection cycle:
 * func_isCheck the cycle before the one that holds the date, func_nowisCheck the cycle that holds it.
 * A cycle is a day, a week (from Monday) or a month, as the identity's Frequence says (day, week, month).
 * The screen lists the users whose count is 0.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.LocalDate;

public final class XjCycle {
	private XjCycle() {
	}

	public static int isCheck(Connection connection, String userId, String frequence, String date) throws SQLException {
		return count(connection, userId, frequence, date, -1);
	}

	public static int nowisCheck(Connection connection, String userId, String frequence, String date) throws SQLException {
		return count(connection, userId, frequence, date, 0);
	}

	private static int count(Connection connection, String userId, String frequence, String date, int shift) throws SQLException {
		LocalDate day = LocalDate.parse(date.trim().substring(0, 10));
		LocalDate start;
		LocalDate end;
		if ("week".equals(frequence)) {
			start = day.with(DayOfWeek.MONDAY).plusWeeks(shift);
			end = start.plusWeeks(1);
		} else if ("month".equals(frequence)) {
			start = day.withDayOfMonth(1).plusMonths(shift);
			end = start.plusMonths(1);
		} else {
			start = day.plusDays(shift);
			end = start.plusDays(1);
		}
		try (PreparedStatement st = connection.prepareStatement(
				"select count(*) from xj.InspectionLogs where userid=? and checkPositionTime>=? and checkPositionTime<?")) {
			st.setString(1, userId);
			st.setTimestamp(2, Timestamp.valueOf(start.atStartOfDay()));
			st.setTimestamp(3, Timestamp.valueOf(end.atStartOfDay()));
			ResultSet rs = st.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}
}
