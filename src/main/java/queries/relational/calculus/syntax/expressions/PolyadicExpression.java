/*
 * N-ary AND or OR over an ordered list of subformulas. Equality depends on operator identity and
 * on the list in order, copy rebuilds the whole subtree below it, and toString wraps the group in
 * parentheses.
 */
package queries.relational.calculus.syntax.expressions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import queries.MalformedExpressionException;
import queries.operators.IPolyadicOperator;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.visitors.IVisitor;

/**
 * An n-ary conjunction or disjunction.
 */
public class PolyadicExpression implements IExpression {
	private final IPolyadicOperator operator;
	private final List<IExpression> expressions;

	public PolyadicExpression(IPolyadicOperator operator, List<IExpression> expressions)
			throws MalformedExpressionException {
		if (operator == null || expressions == null)
			throw new MalformedExpressionException("Polyadic expression with a null part");
		this.operator = operator;
		// The list is copied, so later changes to the caller's list do not reach this node; an
		// empty list is accepted.
		this.expressions = new ArrayList<>(expressions);
	}

	public IPolyadicOperator getOperator() {
		return operator;
	}

	public List<IExpression> getExpressions() {
		return expressions;
	}

	@Override
	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public PolyadicExpression copy() throws MalformedExpressionException {
		List<IExpression> exprs = new ArrayList<>();
		for (IExpression e : expressions)
			exprs.add(e.copy());
		return new PolyadicExpression(operator, exprs);
	}

	@Override
	public boolean equals(Object o) {
		// Identity comparison works because operators are singletons; subformula order matters, so
		// (a AND b) differs from (b AND a).
		return o instanceof PolyadicExpression && operator == ((PolyadicExpression) o).operator
				&& expressions.equals(((PolyadicExpression) o).expressions);
	}

	@Override
	public int hashCode() {
		// Hashes the operator's name rather than the operator object, combined with the list's
		// hash.
		return Objects.hash(operator.toString(), expressions);
	}

	@Override
	public String toString() {
		// With AND over a and b this prints (a AND b); an empty list prints ().
		StringJoiner j = new StringJoiner(" " + operator + " ", "(", ")");
		for (IExpression e : expressions)
			j.add(e.toString());
		return j.toString();
	}
}
