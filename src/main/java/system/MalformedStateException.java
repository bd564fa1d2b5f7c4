package system;

/**
 * Thrown when a system state is ill-formed.
 */
public class MalformedStateException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedStateException(String message) {
		super(message);
	}
}
