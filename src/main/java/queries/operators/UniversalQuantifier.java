/*
 * Single shared FORALL marker; SqlTranslator rewrites a quantifier of this kind as NOT EXISTS over
 * a negated body.
 */
package queries.operators;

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

	@Override
	public String toString() {
		return "FORALL";
	}
}
