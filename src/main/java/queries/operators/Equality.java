package queries.operators;

/**
 * The equality operator.
 */
public class Equality {
	private Equality() {
	}
}
