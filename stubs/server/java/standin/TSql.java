/*
 * Part of the stand-in of the app's two SOAP services (see SoapServer): the few T-SQL forms that the
 * app's SQL uses and H2 lacks, turned into H2 forms before H2 runs the statement, and the T-SQL
 * functions that H2 lacks, defined as H2 aliases. The app's SQL itself stays as it is.
 */
package standin;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TSql {
	private TSql() {
	}

	private static final Pattern DBO = Pattern.compile("(?i)(\\.\\s*\\[dbo\\]\\s*\\.|\\.dbo\\.|(?<![\\w\\]\\.])\\[?dbo\\]?\\.)");
	private static final Pattern PLAIN_COLUMN = Pattern.compile("(?:[\\[\\]\\w]+\\.)?\\[?([\\p{L}_][\\p{L}\\w]*)\\]?");

	/** Rewrites one statement into the H2 form. */
	public static String toH2(String sql) {
		String s = DBO.matcher(sql).replaceAll(m -> m.group().startsWith(".") ? "." : "");
		s = rewriteCalls(s);
		return pagingOrder(aliasColumns(s));
	}

	private static final Pattern ROW_NUMBER = Pattern.compile("(?is)row_number\\s*\\(\\s*\\)\\s*over\\s*\\(.*?\\)\\s*(?:as\\s+)?\\[?(\\w+)\\]?");

	/**
	 * SQL Server hands the page of a "select * from (select ROW_NUMBER() OVER(ORDER BY ...) AS number, ...) b
	 * where number between ..." in the order of its numbers; H2 only when asked.
	 */
	private static String pagingOrder(String sql) {
		Matcher m = ROW_NUMBER.matcher(sql);
		if (!sql.trim().matches("(?is)select\\s+\\*\\s+from\\s*\\(.*") || !m.find() || hasTopLevel(sql, "order")) {
			return sql;
		}
		return sql + " ORDER BY " + m.group(1);
	}

	private static boolean hasTopLevel(String sql, String keyword) {
		int depth = 0;
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (c == '\'') {
				i = endOfString(sql, i);
				continue;
			}
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (depth == 0) {
				String word = wordAt(sql, i);
				if (word != null) {
					if (word.equalsIgnoreCase(keyword)) {
						return true;
					}
					i += word.length();
					continue;
				}
			}
			i++;
		}
		return false;
	}

	/**
	 * Splits a batch at the semicolons outside quotes, and where T-SQL starts the next statement without
	 * one: at an INSERT, UPDATE or DELETE outside quotes and parentheses (not after ON).
	 */
	public static List<String> statements(String batch) {
		List<String> list = new ArrayList<String>();
		int start = 0;
		boolean quoted = false;
		int depth = 0;
		for (int i = 0; i < batch.length(); i++) {
			char c = batch.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (c == ';' && !quoted) {
				add(list, batch.substring(start, i));
				start = i + 1;
			} else if (!quoted && (c == '(' || c == ')')) {
				depth += c == '(' ? 1 : -1;
			} else if (!quoted && depth == 0 && Character.isLetter(c)) {
				String word = wordAt(batch, i);
				String before = word != null && word.matches("(?i)insert|update|delete") ? batch.substring(start, i).trim() : "";
				if (before.length() > 0 && !before.matches("(?is).*\\bon")) {
					add(list, batch.substring(start, i));
					start = i;
				}
			}
		}
		add(list, batch.substring(start));
		return list;
	}

	private static void add(List<String> list, String statement) {
		if (statement.trim().length() > 0) {
			list.add(statement);
		}
	}

	/** CONVERT(type, expr, style), STUFF((select ... for xml path('')),...) and DATENAME/DATEPART(part, ...) into H2 forms. */
	private static String rewriteCalls(String sql) {
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (c == '\'') {
				int end = endOfString(sql, i);
				out.append(sql, i, end);
				i = end;
				continue;
			}
			String word = wordAt(sql, i);
			if (word != null) {
				int open = skipSpaces(sql, i + word.length());
				if (open < sql.length() && sql.charAt(open) == '(' && (word.equalsIgnoreCase("convert"))) {
					int close = closing(sql, open);
					List<String> args = arguments(sql.substring(open + 1, close));
					if (args.size() == 3) {
						out.append(convert(args.get(0).trim(), rewriteCalls(args.get(1)), args.get(2).trim()));
					} else {
						out.append(word).append('(').append(rewriteCalls(sql.substring(open + 1, close))).append(')');
					}
					i = close + 1;
					continue;
				}
				if (open < sql.length() && sql.charAt(open) == '(' && word.equalsIgnoreCase("stuff")) {
					int close = closing(sql, open);
					List<String> args = arguments(sql.substring(open + 1, close));
					out.append("STUFF(").append(forXmlPath(rewriteCalls(args.get(0))));
					for (int k = 1; k < args.size(); k++) {
						out.append(',').append(rewriteCalls(args.get(k)));
					}
					out.append(')');
					i = close + 1;
					continue;
				}
				if (open < sql.length() && sql.charAt(open) == '(' && (word.equalsIgnoreCase("datename") || word.equalsIgnoreCase("datepart"))) {
					int close = closing(sql, open);
					List<String> args = arguments(sql.substring(open + 1, close));
					out.append(word).append("('").append(args.get(0).trim()).append("',").append(rewriteCalls(args.get(1))).append(')');
					i = close + 1;
					continue;
				}
				out.append(word);
				i += word.length();
				continue;
			}
			out.append(c);
			i++;
		}
		return out.toString();
	}

	/** (select ',' + x from ... for xml path('')) becomes (select listagg(',' + x, '') from ...). */
	private static String forXmlPath(String arg) {
		Matcher m = Pattern.compile("(?is)^\\s*\\(\\s*select\\s+(.*?)\\s+from\\s+(.*)\\s+for\\s+xml\\s+path\\s*\\(\\s*''\\s*\\)\\s*\\)\\s*$").matcher(arg);
		if (!m.matches()) {
			return arg;
		}
		return "(select listagg(" + m.group(1) + ", '') from " + m.group(2) + ")";
	}

	private static String convert(String type, String expr, String style) {
		String pattern;
		switch (Integer.parseInt(style)) {
		case 8: case 24: case 108: pattern = "HH:mm:ss"; break;
		case 23: pattern = "yyyy-MM-dd"; break;
		case 102: pattern = "yyyy.MM.dd"; break;
		case 111: pattern = "yyyy/MM/dd"; break;
		case 112: pattern = "yyyyMMdd"; break;
		case 121: pattern = "yyyy-MM-dd HH:mm:ss.SSS"; break;
		default: pattern = "yyyy-MM-dd HH:mm:ss"; break;
		}
		Matcher length = Pattern.compile("\\((\\d+)\\)").matcher(type);
		String formatted = "FORMATDATETIME(CAST(" + expr + " AS TIMESTAMP), '" + pattern + "')";
		return length.find() ? "LEFT(" + formatted + ", " + length.group(1) + ")" : formatted;
	}

	/**
	 * SQL Server names a result column by the select list as written; H2 by the table's definition.
	 * Each plain column of each select list gets its written name as an alias.
	 */
	private static String aliasColumns(String sql) {
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (c == '\'') {
				int end = endOfString(sql, i);
				out.append(sql, i, end);
				i = end;
				continue;
			}
			String word = wordAt(sql, i);
			if (word == null) {
				out.append(c);
				i++;
				continue;
			}
			out.append(word);
			i += word.length();
			if (!word.equalsIgnoreCase("select")) {
				continue;
			}
			int from = endOfSelectList(sql, i);
			String list = sql.substring(i, from);
			String prefix = "";
			Matcher head = Pattern.compile("(?is)^(\\s+(?:distinct\\s+)?(?:top\\s+(?:\\(\\s*\\d+\\s*\\)|\\d+)\\s+)?)").matcher(list);
			if (head.find()) {
				prefix = head.group(1);
				list = list.substring(prefix.length());
			}
			out.append(prefix);
			List<String> items = arguments(list);
			for (int k = 0; k < items.size(); k++) {
				String item = items.get(k);
				Matcher plain = PLAIN_COLUMN.matcher(item.trim());
				if (k > 0) {
					out.append(',');
				}
				if (plain.matches()) {
					out.append(item).append(" AS [").append(plain.group(1)).append("] ");
				} else {
					out.append(aliasColumns(item));
				}
			}
			i = from;
		}
		return out.toString();
	}

	/** The end of a select list: its FROM (or the end of its parentheses) at the same depth. */
	private static int endOfSelectList(String sql, int start) {
		int depth = 0;
		int i = start;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (c == '\'') {
				i = endOfString(sql, i);
				continue;
			}
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				if (depth == 0) {
					return i;
				}
				depth--;
			} else if (depth == 0) {
				String word = wordAt(sql, i);
				if (word != null) {
					String w = word.toLowerCase(Locale.ROOT);
					if (w.equals("from") || w.equals("into") || w.equals("union") || w.equals("where")
							|| w.equals("order") || w.equals("group")) {
						return i;
					}
					i += word.length();
					continue;
				}
			}
			i++;
		}
		return i;
	}

	private static String wordAt(String sql, int i) {
		if (i > 0) {
			char before = sql.charAt(i - 1);
			if (Character.isLetterOrDigit(before) || before == '_' || before == '@' || before == '#') {
				return null;
			}
		}
		int j = i;
		while (j < sql.length() && (Character.isLetterOrDigit(sql.charAt(j)) || sql.charAt(j) == '_')) {
			j++;
		}
		return j > i ? sql.substring(i, j) : null;
	}

	private static int skipSpaces(String sql, int i) {
		while (i < sql.length() && Character.isWhitespace(sql.charAt(i))) {
			i++;
		}
		return i;
	}

	private static int endOfString(String sql, int start) {
		int i = start + 1;
		while (i < sql.length()) {
			if (sql.charAt(i) == '\'') {
				if (i + 1 < sql.length() && sql.charAt(i + 1) == '\'') {
					i += 2;
					continue;
				}
				return i + 1;
			}
			i++;
		}
		return i;
	}

	private static int closing(String sql, int open) {
		int depth = 0;
		int i = open;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (c == '\'') {
				i = endOfString(sql, i);
				continue;
			}
			if (c == '(') {
				depth++;
			} else if (c == ')' && --depth == 0) {
				return i;
			}
			i++;
		}
		return sql.length() - 1;
	}

	/** Splits at the commas outside parentheses and quotes. */
	static List<String> arguments(String text) {
		List<String> args = new ArrayList<String>();
		int depth = 0;
		int start = 0;
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '\'') {
				i = endOfString(text, i);
				continue;
			}
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (c == ',' && depth == 0) {
				args.add(text.substring(start, i));
				start = i + 1;
			}
			i++;
		}
		args.add(text.substring(start));
		return args;
	}

	/** Defines the T-SQL functions that H2 lacks in the given schema. */
	static void defineFunctions(Connection connection, String schema) throws SQLException {
		Statement statement = connection.createStatement();
		for (String f : new String[] { "STUFF", "DATENAME", "DATEPART" }) {
			statement.execute("CREATE ALIAS IF NOT EXISTS " + schema + "." + f + " FOR \"standin.TSql." + f.toLowerCase(Locale.ROOT) + "\"");
		}
		statement.close();
	}

	public static String stuff(String text, int start, int length, String insert) {
		if (text == null) {
			return null;
		}
		int from = Math.min(start - 1, text.length());
		int to = Math.min(from + length, text.length());
		return text.substring(0, from) + (insert == null ? "" : insert) + text.substring(to);
	}

	public static String datename(String part, Timestamp time) {
		if (time == null) {
			return null;
		}
		String p = part.toLowerCase(Locale.ROOT);
		if (p.equals("weekday") || p.equals("dw")) {
			return new SimpleDateFormat("EEEE", Locale.CHINA).format(time);
		}
		if (p.equals("month") || p.equals("mm") || p.equals("m")) {
			return new SimpleDateFormat("M", Locale.CHINA).format(time) + "月";
		}
		return String.valueOf(datepart(part, time));
	}

	public static Integer datepart(String part, Timestamp time) {
		if (time == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		String p = part.toLowerCase(Locale.ROOT);
		if (p.startsWith("y")) {
			return p.equals("dayofyear") || p.equals("dy") || p.equals("y") ? calendar.get(Calendar.DAY_OF_YEAR) : calendar.get(Calendar.YEAR);
		}
		if (p.startsWith("q")) {
			return calendar.get(Calendar.MONTH) / 3 + 1;
		}
		if (p.equals("month") || p.startsWith("m") && p.length() <= 2 && !p.equals("mi")) {
			return calendar.get(Calendar.MONTH) + 1;
		}
		if (p.equals("day") || p.startsWith("d") && p.length() <= 2 && !p.equals("dw")) {
			return calendar.get(Calendar.DAY_OF_MONTH);
		}
		if (p.startsWith("w") || p.equals("dw")) {
			return p.equals("week") || p.equals("wk") || p.equals("ww") ? calendar.get(Calendar.WEEK_OF_YEAR) : calendar.get(Calendar.DAY_OF_WEEK);
		}
		if (p.startsWith("h")) {
			return calendar.get(Calendar.HOUR_OF_DAY);
		}
		if (p.equals("minute") || p.equals("mi") || p.equals("n")) {
			return calendar.get(Calendar.MINUTE);
		}
		return calendar.get(Calendar.SECOND);
	}
}
