package results.implementation;

/**
 * Thrown when an action result is ill-formed.
 */
public class MalformedResultException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedResultException(String message) {
		super(message);
	}
}
