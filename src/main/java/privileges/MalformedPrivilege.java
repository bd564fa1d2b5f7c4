package privileges;

/**
 * Thrown when a privilege is ill-formed.
 */
public class MalformedPrivilege extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedPrivilege(String message) {
		super(message);
	}
}
