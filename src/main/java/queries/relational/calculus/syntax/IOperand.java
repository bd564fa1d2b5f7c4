package queries.relational.calculus.syntax;

import queries.MalformedExpressionException;
import queries.relational.calculus.visitors.IVisitor;

/**
 * An argument of a predicate or an equality: a variable or a constant. Compared by value.
 */
public interface IOperand {
	void accept(IVisitor v);

	IOperand copy() throws MalformedExpressionException;
}
