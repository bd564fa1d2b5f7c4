/*
 * Applies a unary operator to one subformula; equality needs the same operator instance and an
 * equal body, and copy duplicates the body while sharing the operator.
 */
package queries.relational.calculus.syntax.expressions;

import java.util.Objects;

import queries.MalformedExpressionException;
import queries.operators.IUnaryOperator;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.visitors.IVisitor;

/**
 * A negation NOT e.
 */
public class UnaryExpression implements IExpression {
	private final IUnaryOperator operator;
	private final IExpression expression;

	public UnaryExpression(IUnaryOperator operator, IExpression expression) throws MalformedExpressionException {
		if (operator == null || expression == null)
			throw new MalformedExpressionException("Unary expression with a null part");
		this.operator = operator;
		this.expression = expression;
	}

	public IUnaryOperator getOperator() {
		return operator;
	}

	public IExpression getExpression() {
		return expression;
	}

	@Override
	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public UnaryExpression copy() throws MalformedExpressionException {
		return new UnaryExpression(operator, expression.copy());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UnaryExpression && operator == ((UnaryExpression) o).operator
				&& expression.equals(((UnaryExpression) o).expression);
	}

	@Override
	public int hashCode() {
		// Hashes the operator's name rather than the operator object, together with the body.
		return Objects.hash(operator.toString(), expression);
	}

	@Override
	public String toString() {
		// No parentheses are added here: NOT over a conjunction prints as NOT (a AND b) only
		// because the polyadic node supplies its own.
		return operator + " " + expression;
	}
}
