/*
 * Stand-in of the two .NET SOAP web services (namespace http://tempuri.org/) that the app works
 * through, which can't be had here. It does their real work on an embedded H2 database in
 * MSSQLServer mode: one schema for each database name the app sends (spm3cz, admincz, spm3lyg) and
 * one (xj) for the inspection service, created from the standin/*.sql files (see Schema). Tests and tries put their
 * own rows in. Files (photos, documents, the update package) are served by HTTP GET under /files/.
 *
 *   /WebService.asmx  GetDataInfo(db, ziduan, tabs), ExecuteNonQuery(db, sql), GetConfirmUser(username, pwd),
 *                     GetConfirmExpert(zhName, pwd), modifyExpertPwd(bh, pwd), modifyAjUserPwd(userid, pwd),
 *                     upLoadPic(image, name)
 *   /XjService.asmx   GetDataInfo(sql), ExecuteNonQuery(sql), getXjUser(name, password), upLoadPic(image, name)
 *
 * Run: java standin.SoapServer [port] [rows.sql ...]
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class SoapServer {
	/** The port that res/values/strings.xml names. */
	public static final int PORT = 8089;
	public static final String[] SCHEMAS = { "spm3cz", "admincz", "spm3lyg", "xj" };
	private static final String JDBC = "jdbc:h2:mem:standin;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;"
			+ "CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";

	private static HttpServer server;
	private static File files;

	private SoapServer() {
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		for (int i = 1; i < args.length; i++) {
			try {
				exec(null, new String(Files.readAllBytes(new File(args[i]).toPath()), StandardCharsets.UTF_8));
			} catch (SQLException e) {
				server.stop(0);
				server = null;
				throw new SQLException(args[i] + ": " + e.getMessage(), e);
			}
		}
		System.out.println("SOAP stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Starts the stand-in once per class loader, with an empty database. */
	public static synchronized void start(int port) throws Exception {
		if (server != null) {
			return;
		}
		files = new File(System.getProperty("standin.files", "target/standin-files"));
		files.mkdirs();
		Connection connection = open();
		Schema.create(connection);
		for (String schema : SCHEMAS) {
			TSql.defineFunctions(connection, schema);
		}
		connection.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/WebService.asmx", exchange -> soap(exchange, false));
		server.createContext("/XjService.asmx", exchange -> soap(exchange, true));
		server.createContext("/files/", SoapServer::file);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
	}

	public static synchronized void start() throws Exception {
		start(PORT);
	}

	/** Runs a statement on a database (null: as the statement's own schema names say); the count. */
	public static int exec(String db, String sql) throws SQLException {
		try (Connection connection = connect(db)) {
			int count = 0;
			for (String statement : TSql.statements(sql)) {
				Statement st = connection.createStatement();
				st.execute(TSql.toH2(statement));
				count += Math.max(st.getUpdateCount(), 0);
			}
			return count;
		}
	}

	/** The first column of the first row that a query answers (null if none): what a test reads back. */
	public static String value(String db, String sql) throws SQLException {
		try (Connection connection = connect(db); Statement st = connection.createStatement()) {
			ResultSet rs = st.executeQuery(TSql.toH2(sql));
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Stores a file that /files/ serves. */
	public static void putFile(String name, byte[] content) throws IOException {
		Files.write(new File(files, name).toPath(), content);
	}

	public static File file(String name) {
		return new File(files, name.substring(name.lastIndexOf('/') + 1));
	}

	/** H2's driver itself: DriverManager refuses a driver of another class loader (Robolectric's sandbox). */
	private static Connection open() throws SQLException {
		return new org.h2.Driver().connect(JDBC, new java.util.Properties());
	}

	private static Connection connect(String db) throws SQLException {
		Connection connection = open();
		if (db != null) {
			// Each database name the app sends is a schema of one H2 database here, not a database
			// of its own as on SQL Server, so a statement naming another database, such as
			// spm3cz.dbo.T (spm3cz.T once TSql drops dbo), reads that schema.
			connection.setSchema(db.replace("[", "").replace("]", "").toLowerCase());
		}
		return connection;
	}

	private static void file(HttpExchange exchange) throws IOException {
		String path = java.net.URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
		File f = file(path);
		if (!f.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] content = Files.readAllBytes(f.toPath());
		exchange.sendResponseHeaders(200, content.length);
		exchange.getResponseBody().write(content);
		exchange.close();
	}

	private static void soap(HttpExchange exchange, boolean inspection) throws IOException {
		String method = "";
		String answer;
		try {
			Element body = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && "Body".equals(n.getLocalName())) {
					body = firstElement(n);
				}
			}
			method = body.getLocalName().trim();
			Map<String, String> p = new LinkedHashMap<String, String>();
			for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					p.put(n.getLocalName(), ((Element) n).hasAttribute("xsi:nil") ? null : n.getTextContent());
				}
			}
			answer = inspection ? inspection(method, p) : main(method, p);
		} catch (Exception e) {
			System.err.println("stand-in: " + method + " failed: " + e);
			// An ASMX service's faultstring begins with "Server was unable to process request.
			// --->" followed by the exception; only the exception's message goes in here.
			String fault = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
			send(exchange, 500, fault);
			return;
		}
		send(exchange, 200, "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + answer
				+ "</" + method + "Result></" + method + "Response>");
	}

	private static String main(String method, Map<String, String> p) throws Exception {
		switch (method) {
		case "GetDataInfo":
			return query(p.get("db"), "select " + p.get("ziduan") + " from " + p.get("tabs"));
		case "ExecuteNonQuery":
			return String.valueOf(exec(p.get("db"), p.get("sql")));
		case "GetConfirmUser":
			return confirm("admincz", "select * from UserInfo where UserName=?", "Pwd", p.get("username"), p.get("pwd"));
		case "GetConfirmExpert":
			return confirm("spm3cz", "select * from 专家人员管理 where 账号=?", "密码", p.get("zhName"), p.get("pwd"));
		case "modifyExpertPwd":
			return changePassword("spm3cz", "update 专家人员管理 set 密码=? where 编号=?", p.get("bh"), p.get("pwd"));
		case "modifyAjUserPwd":
			return changePassword("admincz", "update UserInfo set Pwd=? where UserID=?", p.get("userid"), p.get("pwd"));
		case "upLoadPic":
			return upload(p.get("image"), p.get("name"));
		default:
			throw new IllegalArgumentException("no such method: " + method);
		}
	}

	private static String inspection(String method, Map<String, String> p) throws Exception {
		switch (method) {
		case "GetDataInfo":
			return query("xj", p.get("sql"));
		case "ExecuteNonQuery":
			return String.valueOf(exec("xj", p.get("sql")));
		case "getXjUser":
			return confirm("xj", "select u.*, d.Name as deptName from users u left join depts d on u.DeptID=d.ID where u.Name=?",
					"Password", p.get("name"), p.get("password"));
		case "upLoadPic":
			return upload(p.get("image"), p.get("name"));
		default:
			throw new IllegalArgumentException("no such method: " + method);
		}
	}

	/** A login: type 0 no such user, 2 wrong password, 1 with the user's row (the password left out). */
	private static String confirm(String db, String sql, String passwordColumn, String name, String password) throws SQLException {
		try (Connection connection = connect(db); PreparedStatement st = connection.prepareStatement(sql)) {
			st.setString(1, name);
			ResultSet rs = st.executeQuery();
			if (!rs.next()) {
				return "<NewDataSet><Table><type>0</type></Table></NewDataSet>";
			}
			if (password == null || !password.equals(rs.getString(passwordColumn))) {
				return "<NewDataSet><Table><type>2</type></Table></NewDataSet>";
			}
			StringBuilder row = new StringBuilder("<type>1</type>");
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				if (!meta.getColumnLabel(i).equalsIgnoreCase(passwordColumn)) {
					row.append(column(meta.getColumnLabel(i), i, rs.getObject(i)));
				}
			}
			return "<NewDataSet><Table>" + row + "</Table></NewDataSet>";
		}
	}

	/** A password change: type 0 no id, 1 no password, 2 changed, 3 no such user. */
	private static String changePassword(String db, String sql, String id, String password) throws SQLException {
		int type;
		if (id == null || id.isEmpty()) {
			type = 0;
		} else if (password == null || password.isEmpty()) {
			type = 1;
		} else {
			try (Connection connection = connect(db); PreparedStatement st = connection.prepareStatement(sql)) {
				st.setString(1, password);
				st.setString(2, id);
				type = st.executeUpdate() > 0 ? 2 : 3;
			}
		}
		return "<NewDataSet><Table><type>" + type + "</type></Table></NewDataSet>";
	}

	private static String upload(String image, String name) throws IOException {
		putFile(name.substring(name.lastIndexOf('/') + 1), Base64.getMimeDecoder().decode(image));
		return "true";
	}

	/** The rows of a query as a .NET data set: one element per row, one per column. */
	private static String query(String db, String sql) throws SQLException {
		try (Connection connection = connect(db); Statement st = connection.createStatement()) {
			ResultSet rs = st.executeQuery(TSql.toH2(sql));
			ResultSetMetaData meta = rs.getMetaData();
			StringBuilder out = new StringBuilder("<NewDataSet>");
			while (rs.next()) {
				out.append("<Table>");
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					out.append(column(meta.getColumnLabel(i), i, rs.getObject(i)));
				}
				out.append("</Table>");
			}
			return out.append("</NewDataSet>").toString();
		}
	}

	private static String column(String label, int index, Object value) {
		// .NET's data set encodes a column name that is not an XML name, writing a space as
		// _x0020_; here such a column is renamed Column plus its position, so a label "a b" in the
		// third column comes out as Column3.
		String name = label.matches("[\\p{L}_][\\p{L}\\w.\\-]*") ? label : "Column" + index;
		// .NET's data set XML leaves a null column out of its row; here a null, like an empty
		// string, is written as an empty element.
		if (value == null || value.toString().isEmpty()) {
			return "<" + name + "/>";
		}
		return "<" + name + ">" + escape(text(value)) + "</" + name + ">";
	}

	/** Values as .NET writes them: dates in ISO form with the server's offset. */
	private static String text(Object value) {
		if (value instanceof Timestamp || value instanceof java.util.Date) {
			String iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(value).replaceAll("\\.?0+$", "");
			// The offset is always +08:00 here, while the digits come from SimpleDateFormat in the
			// JVM's default zone; .NET writes the server's own offset.
			return iso + "+08:00";
		}
		if (value instanceof java.time.LocalDateTime) {
			return text(Timestamp.valueOf((java.time.LocalDateTime) value));
		}
		if (value instanceof java.time.LocalDate) {
			return value + "T00:00:00+08:00";
		}
		if (value instanceof BigDecimal) {
			return ((BigDecimal) value).toPlainString();
		}
		if (value instanceof Boolean) {
			return value.toString();
		}
		return value.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "");
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
