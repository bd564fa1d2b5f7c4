package users;

/**
 * Thrown when a user is ill-formed.
 */
public class MalformedUserException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedUserException(String message) {
		super(message);
	}
}
