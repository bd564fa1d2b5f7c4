package database.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;

import system.implementation.ExecutionException;

/**
 * Wraps the JDBC connection to the database; SQL errors are reported as ExecutionExceptions.
 */
public class MySqlConnectionManager {
	private final Connection connection;

	public MySqlConnectionManager(MySqlConfiguration configuration) throws ExecutionException {
		try {
			connection = DriverManager.getConnection(configuration.getUrl(),
					configuration.getUser(), configuration.getPassword());
		} catch (SQLException e) {
			throw new ExecutionException(e);
		}
	}

	/**
	 * The SQL state of an integrity constraint violation.
	 */
	public static String getIntegrityExceptionCode() {
		return "23000";
	}

	public void setAutoCommit(boolean autoCommit) throws ExecutionException {
		try {
			connection.setAutoCommit(autoCommit);
		} catch (SQLException e) {
			throw new ExecutionException(e);
		}
	}

	public Statement createStatement() throws ExecutionException {
		try {
			return connection.createStatement();
		} catch (SQLException e) {
			throw new ExecutionException(e);
		}
	}

	public Savepoint setSavepoint() throws ExecutionException {
		try {
			return connection.setSavepoint();
		} catch (SQLException e) {
			throw new ExecutionException(e);
		}
	}

	/**
	 * Rolls back to the given savepoint, or the whole transaction when it is null.
	 */
	public void rollback(Savepoint savepoint) throws ExecutionException {
		try {
			if (savepoint == null)
				connection.rollback();
			else
				connection.rollback(savepoint);
		} catch (SQLException e) {
			throw new ExecutionException(e);
		}
	}

	public void close() throws ExecutionException {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new ExecutionException(e);
		}
	}
}
