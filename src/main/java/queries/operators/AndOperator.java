package queries.operators;

import queries.relational.calculus.visitors.IVisitor;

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

	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public String toString() {
		return "AND";
	}
}
