package statements;

/**
 * Thrown when a statement is ill-formed.
 */
public class MalformedStatementException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedStatementException(String message) {
		super(message);
	}
}
