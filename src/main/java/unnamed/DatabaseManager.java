package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

public class DatabaseManager {

	public static boolean initialized;
	public static boolean forceCommit;
	public static final String CONNECTION_MODE;
	public static final String CONNECTION_LABEL;
	public static final int DEFAULT_LIMIT = 10000;

	public String getUrl() {
		return this.url;
	}

	public String getUser() {
		return this.user;
	}

	protected Settings2 urlMap = new Settings2();
	protected Map<String, Map<TextRepresentable, ThreadLocalPool<Statement>>> statements = new HashMap<>();
	/**
	 * Open connections, keyed by url.
	 */
	@NonNull
	protected Map<String, Connection> connections = new HashMap<>();
	protected Settings2 propsMap = new Settings2();
	protected ExportContext config;
	protected String url;
	protected String user;

	public ExportContext getConfig() {
		return this.config;
	}

	public DatabaseManager(ExportContext config, String url, String user) {
		this.url = url;
		this.user = user;
		this.config = config;
	}

	public boolean isTableMissing(final String tableName, final String schemaName) {
		try {
			Statement st = this.getStatement(this.getUrl(), QueryMode.SIMPLE);
			String countTablesSql = new StringBuilder(messages[11]).append(schemaName).append("' AND T.TABLENAME = '").append(tableName).append('\'').toString();
			st.execute(countTablesSql);
			ResultSet rs = st.getResultSet();
			if (rs.next()) {
				int count = rs.getInt(1);
				return count == 0;
			}
		} catch (Exception ex) {
			Log.logger.fatal(new StringBuilder(messages[1]).append(ex.getMessage()).toString());
			return false;
		}
		return true;
	}

	public List<String> getColumnNames(final String tableName) {
		Connection connection = this.getConnection(this.getUrl());
		List<String> result = new ArrayList<>();
		this.getStatement(this.getUrl(), QueryMode.SIMPLE);
		String sql = new StringBuilder(messages[34]).append(tableName).toString();
		try {
			ResultSetMetaData meta = connection.prepareStatement(sql).getMetaData();
			int count = meta.getColumnCount();
			for (int i = 1; i <= count; ++i) {
				result.add(meta.getColumnName(i));
			}
		} catch (Exception ex) {
			Log.logger.fatal(new StringBuilder(messages[33]).append(ex.getMessage()).toString());
			Log.logger.fatal(new StringBuilder(messages[8]).append(sql).toString());
		}
		return result;
	}

	/**
	 * Register the statements this query uses.
	 */
	@Nullable2
	public boolean registerStatement(final String url, final QueryMode type) {
		return this.registerStatement(url, type, true);
	}

	@Nullable2
	public boolean registerStatement(final String url, final QueryMode type, final boolean warnOnOverwrite) {
		Connection connection = this.getConnection(url);
		if (connection == null) {
			return false;
		}
		try {
			if (connection.isClosed()) {
				return false;
			}
			ThreadLocalPool<Statement> previous = this.statements
				.computeIfAbsent(url, k -> new HashMap<>())
				.put(type, new ThreadLocalPool<>(() -> {
					try {
						return connection.createStatement();
					} catch (Exception ex) {
						Log.logger.fatal(messages[24], ex.getMessage());
						return null;
					}
				}));
			if (previous != null) {
				for (Statement item : previous.getItems()) {
					item.close();
				}
				if (warnOnOverwrite) {
					Log.logger.warn(messages[25], url, type);
				}
			}
			return true;
		} catch (Exception ex) {
			Log.logger.fatal(messages[6], ex.getMessage());
			return false;
		}
	}

	@Nullable2
	public Connection getConnection(final String url) {
		return this.connections.get(url);
	}

	@Nullable2
	public Statement getStatement(final String url, final TextRepresentable type) {
		Map<TextRepresentable, ThreadLocalPool<Statement>> urlMap2 = this.statements.get(url);
		if (urlMap2 == null) {
			return null;
		}
		ThreadLocalPool<Statement> pool = urlMap2.get(type);
		if (pool == null) {
			return null;
		}
		Statement result = pool.get();
		return result;
	}

	public boolean registerPreparedStatement(final String url, final TextRepresentable type, final String sql) {
		Connection connection = this.getConnection(url);
		if (connection == null) {
			return false;
		}
		Map<TextRepresentable, ThreadLocalPool<Statement>> urlMap2 = this.statements.computeIfAbsent(url, k -> new HashMap<>());
		Supplier<Statement> supplier = () -> {
			try {
				return connection.prepareStatement(sql);
			} catch (Exception ex) {
				Log.logger.fatal(messages[4], ex.getMessage());
				return null;
			}
		};
		ThreadLocalPool<Statement> previous = urlMap2.put(type, new ThreadLocalPool<>(supplier));
		if (previous != null) {
			Log.logger.warn(messages[12], url, type);
			try {
				for (Statement item : previous.getItems()) {
					item.close();
				}
			} catch (SQLException e) {
				Log.logger.error(messages[13], e.getMessage());
				e.printStackTrace();
			}
		}
		return true;
	}

	public void closeAllConnections() {
		for (Connection connection : this.connections.values()) {
			DatabaseManager.closeConnection(connection);
		}
	}

	public static boolean closeConnection(Connection connection) {
		return DatabaseManager.commitAndClose(connection, false);
	}

	public static boolean commitAndClose(final Connection connection, final boolean force) {
		boolean isClosed;
		if (connection == null) {
			return false;
		}
		try {
			isClosed = connection.isClosed();
		} catch (Exception ex) {
			Log.logger.error(new StringBuilder(messages[30]).append(Log.stackTrace(ex)).toString());
			return false;
		}
		if (isClosed) {
			Log.logger.error(messages[5]);
			return false;
		}
		try {
			if (force || DatabaseManager.forceCommit) {
				connection.commit();
			}
		} catch (Exception ex) {
			Log.logger.error(new StringBuilder(messages[35]).append(Log.stackTrace(ex)).toString());
			return false;
		}
		DatabaseManager.closeSafely(connection);
		return true;
	}

	/**
	 * Closes the statements and the connection of one url, or of every url when none is given or configured for it.
	 */
	public boolean closeStatements(final String url) {
		boolean result = true;
		if (messages[9].equals(messages[28])) {
			try {
				boolean forEverything = url == null || ObjectUtils.isEmpty((String) this.urlMap.get(url));
				if (forEverything) {
					for (Map<TextRepresentable, ThreadLocalPool<Statement>> localStatements : this.statements.values()) {
						for (ThreadLocalPool<Statement> pool : localStatements.values()) {
							try {
								if (pool != null) {
									for (Statement statement : pool.getItems()) {
										if (statement != null) {
											statement.close();
										}
									}
								}
							} catch (SQLException e) {
								Log.logger.debug(Log.stackTrace(e));
							}
						}
					}
					for (Connection connection : this.connections.values()) {
						DatabaseManager.closeSafely(connection);
					}
					this.connections.clear();
					return result;
				}
				for (ThreadLocalPool<Statement> pool : this.statements.get(url).values()) {
					for (Statement statement : pool.getItems()) {
						if (statement != null) {
							statement.close();
						}
					}
				}
				Connection connection = this.getConnection(url);
				if (connection != null) {
					DatabaseManager.closeSafely(connection);
					this.connections.remove(url);
				}
				return result;
			} catch (SQLException exception) {
				String info = (this.user != null ? this.user : "") + messages[26] + (this.url != null ? this.url : "");
				if (exception.getErrorCode() == 50000 && messages[31].equals(exception.getSQLState())) {
					Log.logger.debug(new StringBuilder(messages[32]).append(info).toString());
					Log.logger.debug(messages[14]);
					return result;
				}
				Log.logger.fatal(new StringBuilder(messages[27]).append(info).toString());
				Log.logger.fatal(new StringBuilder(messages[23]).append(Log.stackTrace(exception)).toString());
				result = false;
			} catch (Exception ex) {
				Log.logger.error(Log.stackTrace(ex));
			}
		}
		return result;
	}

	/**
	 * Closes the connection and tells whether it is closed afterwards.
	 */
	public static boolean closeSafely(@NonNull final Connection connection) {
		try {
			connection.close();
		} catch (Exception ex) {
			Log.logger.fatal(messages[29], ex.getMessage());
		}
		try {
			if (!connection.isClosed())
				return false;
		} catch (Exception ex) {
			Log.logger.debug(Log.stackTrace(ex));
			return false;
		}
		return true;
	}

	public Connection connect(final String path, final boolean autoCommit) {
		String url = (String) this.urlMap.get(path);
		Properties p = (Properties) this.propsMap.get(path);
		Connection connection = DatabaseManager.openConnection(messages[10], url, p, autoCommit);
		this.connections.put(path, connection);
		return connection;
	}

	public static Connection openConnection(final String urlPrefix, final String url, final Properties p, final boolean autoCommit) {
		Connection connection = null;
		boolean exists = DatabaseManager.testConnection(urlPrefix, url, p);
		String connectionString = new StringBuilder(String.valueOf(urlPrefix)).append(url).toString();
		if (!exists) {
			connectionString += messages[21];
		}
		try {
			connection = DatabaseManager.connect(connectionString, p);
			connection.setAutoCommit(autoCommit);
		} catch (SQLException e) {
			SQLException ex = e;
			while (ex != null) {
				Log.logger.fatal(new StringBuilder(messages[17]).append(ex.getMessage()).toString());
				ex = ex.getNextException();
			}
			DatabaseManager.logSqlException(ex);
		} catch (Exception ex) {
			Log.logger.error(Log.stackTrace(ex));
		}
		return connection;
	}

	private static Connection connect(final String connectionString, final Properties p) throws SQLException {
		return DriverManager.getConnection(connectionString, p);
	}

	/**
	 * @return true if a connection could be opened with the given settings.
	 */
	private static boolean testConnection(final String urlPrefix, final String url, final Properties p) {
		boolean result = true;
		Connection connection = null;
		try {
			String fullUrl = new StringBuilder(String.valueOf(urlPrefix)).append(url).append(messages[20]).toString();
			connection = DatabaseManager.connect(fullUrl, p);
		} catch (Exception ex) {
			result = false;
		}
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (Exception exception) {
			Log.logger.fatal(new StringBuilder(messages[19]).append(exception.getMessage()).toString());
		}
		return result;
	}

	public static int updateByIds(DatabaseManager db, final String url, @NonNull final String tableName, List<Integer> ids) {
		if (ObjectUtils.isEmpty(ids)) {
			return 0;
		}
		List<String> idsAsStrings = new ArrayList<>();
		for (Integer id : ids) {
			idsAsStrings.add(String.valueOf(id.intValue()));
		}
		return DatabaseManager.executeUpdate2(db, url, tableName, idsAsStrings);
	}

	public static int executeUpdate2(DatabaseManager db, final String url, @NonNull final String sql, List<String> ids) {
		int count = 0;
		if (ObjectUtils.isEmpty(ids)) {
			return 0;
		}
		String sqlString;
		if (ids.size() == 1) {
			sqlString = new StringBuilder(String.valueOf(sql)).append(messages[36]).append(ids.get(0)).toString();
		} else {
			sqlString = new StringBuilder(String.valueOf(sql)).append(messages[16]).append(String.join(",", ids)).append(")")
				.toString();
		}
		try {
			Statement stm = db.getStatement(url, QueryMode.SIMPLE);
			count = stm.executeUpdate(sqlString);
		} catch (Exception ex) {
			Log.logger.fatal(messages[0] + ex.getMessage() + messages[3] + sqlString);
		}
		return count;
	}

	public static void logSqlException(SQLException exception) {
		while (exception != null) {
			Log.logger.error(messages[2]);
			Log.logger.error(new StringBuilder(messages[7]).append(exception.getSQLState()).toString());
			Log.logger.error(new StringBuilder(messages[22]).append(exception.getErrorCode()).toString());
			Log.logger.error(new StringBuilder(messages[18]).append(exception.getMessage()).toString());
			exception = exception.getNextException();
		}
	}

	public static void setMode(int v) {
		mode = v;
	}

	public static int getMode() {
		return mode;
	}

	public static int getModeCode() {
		return getMode() == 0 ? 99 : 0;
	}

	private static int mode;
	private static final String[] messages;
	static {
		setMode(0);
		final String[] decoded = new String[37];
		int index = 0;
		// The message table is stored in two encoded parts; each has its own key and first chunk length,
		// and every following chunk is preceded by a char holding its length.
		for (int part = 0; part < 2; part++) {
			final String s = part == 0 ? "w\u000ecv6E\u001bf\u001ac\"y\u001cw\u000ecv6E\u001bw\u0007h{2\u0011]{\u001d-l1T\u001b`\u000eot<\u000b\u001b\rG>A8<IXq\u001fyq6_\u00054\u0006c\"y\u001ew\u000ecv6E\u001bd\u001dhh8C^4\u000e-k-POq\u0002hv-\u000b\u001bo\u0012 `\u0007h8:^Uz\nnl0^U4\u0006~8:]Tg\ni88]Iq\u000eia\u001fw\u000ecv6E\u001bf\njq*E^fOl8*EZ`\n`}7E\u00014\u0014p\u000bG>A8*EZ`\n78\u0007e\u001ahj \u000b\u001b\u0008q\u0002o}=U^p\u000b~\u000bo{cU^f\rt\"lG*A]\u001ae\u001bW XV\r\u0019\u0011=OKJ\u0016|\u001bG6^6\nhh@.OT\u001cb\u001b@OGW\u0010\u007f\u001bG6^6\nhhG,E]\u0014ph4<-W\u0017\u0011o:<NP\u001c|z]+-%yb\u0015G,E]\u0014prPOZP\u001cc~4<#K\u001ay~Y.CY\u0014t\u001b)O*%d\u001dhh8C^pO~l8E^y\nclyWTfOveyJF4\u001dhh5PXq\u000b\u001cw\u000ecv6E\u001bw\u0003bk<\u0011Z4\u001cyy-TVq\u0001y\"yJF\u0012p\u000eyy;PHqO~p,E\u001bp\u0000zv\u0005P\n\u007fz \u00054&C8q\u0010w\u000ecv6E\u001bw\u0000cv<RO.O\u0009y\n~k8V^.O" : "\u0002{\u0016\u0003C0n\u0002v\u0017\u001eId/An\u001d\u001eXd-\u000et\u0016\u0008O0'\u000etBM\rZy\n\u0008M0+\\|\u0019\u0001_!\u000cZy\n\u0008M0+\\n\n\u0018I\u000c\u0004h\n\u0002^d-\u000e~\u001dW\u000c\u0007\u0002{\r\u001eI~n\u001d\u0002{\u0016\u0003C0n\u0002h\u001d\u000cX!n\u0000:\u000b\u0019M0+\u000c\u007f\u0016\u0019\u0016d5\u001c\u001c\u0012n\u0019\u0019I)+\u000fnX\u000bC6n\u001agX\u0016Qd<\u0004j\u0014\u000cO!*\u0001!\u0011\u0002{\u0016\u0003C0n\u0012r\r\u0019\u000c !\u0016tX\u0008\u0004w\u001a\u0008H +\u0005\u001f\u0002{\u0016\u0003C0n\u0002v\u0017\u001eId:\u0009\u007fX\u000eC* \u0004y\u000c\u0004C*tAa\u0005\u001d\u0002{\u0016\u0003C0n\u0002r\u001d\u000eGd:\u0009\u007fX\u000eC* \u0004y\u000c\u0004C*tA\u00059PH\\\u0019\u000b\u0012r\r\u0019\u000c !\u0016tBM\u0019\u0002{\u0016\u0003C0n\u0013\u007f\u0019\u0009\u000c0&\u0004:\u001b\u0002@1#\u000fiBM\u000e2_4(o\u0010nK:>?c\u0009n\u000f\u0002{\u0016\u0003C0n\u0002u\u0015\u0000E0tA\u0003A'X";
			final int key = part == 0 ? 47 : 90;
			final int length = s.length();
			char c = part == 0 ? '\f' : ' ';
			int position = -1;
			while (true) {
				position++;
				final char[] chars = s.substring(position, position + c).toCharArray();
				int j = 0;
				do {
					int mask;
					switch (j % 7) {
						case 0:
							mask = 59;
							break;
						case 1:
							mask = 64;
							break;
						case 2:
							mask = 34;
							break;
						case 3:
							mask = 55;
							break;
						case 4:
							mask = 118;
							break;
						case 5:
							mask = 30;
							break;
						default:
							mask = 20;
							break;
					}
					chars[j] = (char) (chars[j] ^ (key ^ mask));
					j++;
				} while (j < chars.length);
				decoded[index++] = new String(chars).intern();
				position += c;
				if (position >= length) {
					break;
				}
				c = s.charAt(position);
			}
		}
		messages = decoded;
		CONNECTION_LABEL = messages[15];
		CONNECTION_MODE = messages[28];
		DatabaseManager.initialized = true;
		DatabaseManager.forceCommit = true;
	}
}
