/*
 * Single shared negation marker; UnaryExpression compares operators by identity, so the private
 * constructor keeps equal negations equal.
 */
package queries.operators;

/**
 * The negation operator (a singleton).
 */
public class NotOperator implements IUnaryOperator {
	private static final NotOperator instance = new NotOperator();

	private NotOperator() {
	}

	public static NotOperator getInstance() {
		return instance;
	}

	@Override
	public String toString() {
		return "NOT";
	}
}
