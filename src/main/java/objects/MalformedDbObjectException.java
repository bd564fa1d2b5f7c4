package objects;

/**
 * Thrown when a table, view or trigger is ill-formed.
 */
public class MalformedDbObjectException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedDbObjectException(String message) {
		super(message);
	}
}
