package queries.operators;

import queries.relational.calculus.visitors.IVisitor;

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

	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public String toString() {
		return "OR";
	}
}
