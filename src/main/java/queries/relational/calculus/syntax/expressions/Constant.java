/*
 * Immutable string operand that equals and hashes by its value; SqlTranslator uses its toString
 * directly as the SQL literal in conditions, INSERT and DELETE.
 */
package queries.relational.calculus.syntax.expressions;

import queries.MalformedExpressionException;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.visitors.IVisitor;

/**
 * A constant value. toString() gives it as a quoted SQL literal with its quotes doubled.
 */
public class Constant implements IOperand {
	private final String value;

	public Constant(String value) throws MalformedExpressionException {
		if (value == null)
			throw new MalformedExpressionException("Constant value is null");
		this.value = value;
	}

	@Override
	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public Constant copy() throws MalformedExpressionException {
		return new Constant(value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Constant && value.equals(((Constant) o).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		// Doubling embedded quotes keeps the literal closed: O'Brien becomes 'O''Brien'.
		return "'" + value.replace("'", "''") + "'";
	}
}
