/*
 * Named operand that is equal, hashed and ordered by its identifier, so two separately built x
 * variables are interchangeable in sets and lists. SqlTranslator uses the identifier as a FROM
 * alias over the active domain and reads it as identifier.value.
 */
package queries.relational.calculus.syntax.expressions;

import queries.MalformedExpressionException;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.visitors.IVisitor;

/**
 * A named calculus variable, compared and ordered by its identifier.
 */
public class Variable implements IOperand, Comparable<Variable> {
	private final String identifier;

	public Variable(String identifier) throws MalformedExpressionException {
		if (identifier == null)
			throw new MalformedExpressionException("Variable identifier is null");
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public Variable copy() throws MalformedExpressionException {
		return new Variable(identifier);
	}

	@Override
	public int compareTo(Variable o) {
		// String ordering on identifiers, consistent with equals: x10 sorts before x2 because '1'
		// precedes '2'.
		return identifier.compareTo(o.identifier);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Variable && identifier.equals(((Variable) o).identifier);
	}

	@Override
	public int hashCode() {
		return identifier.hashCode();
	}

	@Override
	public String toString() {
		return identifier;
	}
}
