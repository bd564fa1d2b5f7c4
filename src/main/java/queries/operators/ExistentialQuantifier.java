package queries.operators;

import queries.relational.calculus.visitors.IVisitor;

/**
 * The existential quantifier (a singleton).
 */
public class ExistentialQuantifier implements IQuantifier {
	private static final ExistentialQuantifier instance = new ExistentialQuantifier();

	private ExistentialQuantifier() {
	}

	public static ExistentialQuantifier getInstance() {
		return instance;
	}

	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public String toString() {
		return "EXISTS";
	}
}
