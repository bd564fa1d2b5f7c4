package system.implementation;

/**
 * Thrown when a statement cannot be executed; wraps the cause of the failure.
 */
public class ExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExecutionException(String message) {
		super(message);
	}

	public ExecutionException(Throwable cause) {
		super(cause);
	}
}
