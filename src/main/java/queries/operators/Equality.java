package queries.operators;

import queries.relational.calculus.visitors.IVisitor;

/**
 * The equality operator (a singleton).
 */
public class Equality {
	private static final Equality instance = new Equality();

	private Equality() {
	}

	public static Equality getInstance() {
		return instance;
	}

	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public String toString() {
		return "=";
	}
}
