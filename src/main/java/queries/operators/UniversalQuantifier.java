package queries.operators;

import queries.relational.calculus.visitors.IVisitor;

/**
 * The universal quantifier (a singleton).
 */
public class UniversalQuantifier implements IQuantifier {
	private static final UniversalQuantifier instance = new UniversalQuantifier();

	private UniversalQuantifier() {
	}

	public static UniversalQuantifier getInstance() {
		return instance;
	}

	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public String toString() {
		return "FORALL";
	}
}
