/*
 * Atom naming a table or view type with a list of operands; the operand count is not matched to
 * the type's fields here, SqlTranslator checks it when translating.
 */
package queries.relational.calculus.syntax.expressions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import objects.IType;
import queries.MalformedExpressionException;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.visitors.IVisitor;

/**
 * An atom T(o1, ..., on) over a table, a view or an anonymous view.
 */
public class PredicateExpression implements IExpression {
	private final IType type;
	private final List<IOperand> operands;

	public PredicateExpression(IType type, List<IOperand> operands) throws MalformedExpressionException {
		if (type == null || operands == null)
			throw new MalformedExpressionException("Predicate with a null type or operand list");
		this.type = type;
		// Copied so the caller's list can change without affecting the atom.
		this.operands = new ArrayList<>(operands);
	}

	public IType getType() {
		return type;
	}

	public List<IOperand> getOperands() {
		return operands;
	}

	@Override
	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public PredicateExpression copy() throws MalformedExpressionException {
		List<IOperand> ops = new ArrayList<>();
		for (IOperand o : operands)
			ops.add(o.copy());
		// The type object is shared; only the operands are duplicated.
		return new PredicateExpression(type, ops);
	}

	@Override
	public boolean equals(Object o) {
		// Operand order matters: R(x, y) differs from R(y, x).
		return o instanceof PredicateExpression && type.equals(((PredicateExpression) o).type)
				&& operands.equals(((PredicateExpression) o).operands);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, operands);
	}

	@Override
	public String toString() {
		// Prints the type's identifier followed by the operands, e.g. R(x, 'a'); with no operands
		// it prints R().
		StringJoiner j = new StringJoiner(", ", type.getId() + "(", ")");
		for (IOperand o : operands)
			j.add(o.toString());
		return j.toString();
	}
}
