/*
 * Single shared EXISTS marker; QuantifiedExpression matches quantifiers by identity, and
 * SqlTranslator renders this kind as an SQL EXISTS subquery.
 */
package queries.operators;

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

	@Override
	public String toString() {
		return "EXISTS";
	}
}
