/*
 * Wraps a closed formula as a query with no output columns; SqlTranslator treats any IQuery that
 * is not an INonBooleanQuery this way and rejects it if free variables remain.
 */
package queries.relational.calculus;

import queries.MalformedQueryException;
import queries.relational.calculus.syntax.IExpression;

/**
 * A closed (boolean) query, compared by value.
 */
public class BooleanQuery implements IQuery {
	private final IExpression expression;

	public BooleanQuery(IExpression expression) throws MalformedQueryException {
		if (expression == null)
			throw new MalformedQueryException("Boolean query with a null expression");
		this.expression = expression;
	}

	@Override
	public IExpression getExpression() {
		return expression;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BooleanQuery && expression.equals(((BooleanQuery) o).expression);
	}

	@Override
	public int hashCode() {
		// Reuses the body's hash, which matches equals comparing only the body.
		return expression.hashCode();
	}
}
