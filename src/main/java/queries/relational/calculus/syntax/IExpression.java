package queries.relational.calculus.syntax;

import queries.MalformedExpressionException;
import queries.relational.calculus.visitors.IVisitor;

/**
 * A formula node of the relational calculus. Implementations compare by value.
 */
public interface IExpression {
	void accept(IVisitor v);

	IExpression copy() throws MalformedExpressionException;
}
