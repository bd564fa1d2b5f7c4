package database.mysql;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Connection settings of a MySQL (MariaDB) database, read from a properties file with the keys
 * host, port, database, user and password.
 */
public class MySqlConfiguration {
	private final Properties properties = new Properties();

	public MySqlConfiguration(String file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
	}

	/**
	 * The JDBC URL; several statements may be sent in one string.
	 */
	public String getUrl() {
		return "jdbc:mysql://" + properties.getProperty("host") + ":"
				+ properties.getProperty("port") + "/" + properties.getProperty("database")
				+ "?allowMultiQueries=true";
	}

	public String getUser() {
		return properties.getProperty("user");
	}

	public String getPassword() {
		return properties.getProperty("password");
	}
}
