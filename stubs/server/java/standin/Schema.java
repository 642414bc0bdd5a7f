/*
 * Part of the stand-in of the app's SOAP services (see SoapServer): builds the database from every
 * standin/*.sql file on the class path. Each part of the app names its own tables there; a table
 * that several files name is made once, with the columns of all of them.
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Schema {
	private static final Pattern CREATE_TABLE = Pattern.compile("(?is)create\\s+table\\s+(?:if\\s+not\\s+exists\\s+)?([^\\s(]+)\\s*\\((.*)\\)\\s*");
	private static final Pattern SET_SCHEMA = Pattern.compile("(?is)set\\s+schema\\s+(\\w+)\\s*");
	private static final Pattern CREATE_SCHEMA = Pattern.compile("(?is)create\\s+schema\\s+(?:if\\s+not\\s+exists\\s+)?(\\w+)\\s*");

	private Schema() {
	}

	static void create(Connection connection) throws Exception {
		File dir = new File(Schema.class.getResource("/standin/").toURI());
		File[] files = dir.listFiles((d, name) -> name.endsWith(".sql"));
		Arrays.sort(files);
		Set<String> schemas = new LinkedHashSet<String>();
		Map<String, Map<String, String>> tables = new LinkedHashMap<String, Map<String, String>>();
		List<String[]> others = new ArrayList<String[]>();
		for (File file : files) {
			String schema = "PUBLIC";
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replaceAll("(?m)^\\s*--.*$", "");
			for (String statement : TSql.statements(text)) {
				String sql = statement.trim();
				Matcher m;
				if (sql.isEmpty()) {
					continue;
				} else if ((m = CREATE_SCHEMA.matcher(sql)).matches()) {
					schemas.add(m.group(1));
				} else if ((m = SET_SCHEMA.matcher(sql)).matches()) {
					schema = m.group(1);
				} else if ((m = CREATE_TABLE.matcher(sql)).matches()) {
					String key = schema + "." + m.group(1);
					Map<String, String> columns = tables.get(key.toLowerCase(Locale.ROOT));
					if (columns == null) {
						columns = new LinkedHashMap<String, String>();
						tables.put(key.toLowerCase(Locale.ROOT), columns);
						columns.put("", key);
					}
					for (String column : TSql.arguments(m.group(2))) {
						String[] words = column.trim().split("\\s+");
						String name = words[0].replace("[", "").replace("]", "").toLowerCase(Locale.ROOT);
						if (words.length > 1 && words[1].matches("(?i)(small)?datetime2?|date")) {
							TSql.DATE_COLUMNS.add(name);
						}
						// SQL Server refuses a second CREATE TABLE of a name that already exists;
						// here the columns of every file that creates the table are merged into
						// one table, and a column keeps the definition of the first file that
						// names it.
						if (!columns.containsKey(name)) {
							columns.put(name, column.trim());
						}
					}
				} else {
					others.add(new String[] { schema, sql });
				}
			}
		}
		Statement st = connection.createStatement();
		for (String schema : schemas) {
			st.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
		}
		for (Map<String, String> columns : tables.values()) {
			String key = columns.remove("");
			st.execute("CREATE TABLE " + key + " (" + String.join(", ", columns.values()) + ")");
		}
		for (String[] other : others) {
			st.execute("SET SCHEMA " + other[0]);
			run(st, other[1]);
		}
		st.close();
	}

	private static void run(Statement st, String sql) throws SQLException {
		try {
			st.execute(sql);
		} catch (SQLException e) {
			throw new SQLException(e.getMessage() + " in: " + sql, e);
		}
	}
}
