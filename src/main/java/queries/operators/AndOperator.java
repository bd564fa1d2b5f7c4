/*
 * Single shared conjunction marker; PolyadicExpression compares operators by identity, and its
 * text AND becomes SqlTranslator's joiner between conjuncts.
 */
package queries.operators;

/**
 * The conjunction operator (a singleton).
 */
public class AndOperator implements IPolyadicOperator {
	private static final AndOperator instance = new AndOperator();

	private AndOperator() {
	}

	public static AndOperator getInstance() {
		return instance;
	}

	@Override
	public String toString() {
		return "AND";
	}
}
