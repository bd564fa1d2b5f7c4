package secrets;

/**
 * Thrown when a secret policy is ill-formed.
 */
public class MalformedPolicyException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedPolicyException(String message) {
		super(message);
	}
}
