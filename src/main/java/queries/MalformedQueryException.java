package queries;

/**
 * Thrown when a calculus query is ill-formed.
 */
public class MalformedQueryException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedQueryException(String message) {
		super(message);
	}
}
