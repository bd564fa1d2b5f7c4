/*
 * Single shared disjunction marker, compared by identity in PolyadicExpression; its text OR
 * becomes the SQL joiner between translated disjuncts.
 */
package queries.operators;

/**
 * The disjunction operator (a singleton).
 */
public class OrOperator implements IPolyadicOperator {
	private static final OrOperator instance = new OrOperator();

	private OrOperator() {
	}

	public static OrOperator getInstance() {
		return instance;
	}

	@Override
	public String toString() {
		return "OR";
	}
}
