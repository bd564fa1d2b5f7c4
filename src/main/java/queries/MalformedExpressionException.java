package queries;

/**
 * Thrown when a calculus expression or operand is ill-formed.
 */
public class MalformedExpressionException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedExpressionException(String message) {
		super(message);
	}
}
