package queries.operators;

import queries.relational.calculus.visitors.IVisitor;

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

	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public String toString() {
		return "NOT";
	}
}
