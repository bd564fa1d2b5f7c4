package queries.relational.calculus;

import queries.relational.calculus.syntax.IExpression;

/**
 * A calculus query, boolean or not.
 */
public interface IQuery {
	IExpression getExpression();
}
