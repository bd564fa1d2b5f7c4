/*
 * Binds a set of variables over a body with EXISTS or FORALL, keeping the variables in insertion
 * order. At construction a body that is itself a quantifier of the same kind is absorbed, so
 * chains of like quantifiers collapse into one node. FreeVariableVisitor removes these variables
 * from the body's free set, and SqlTranslator turns each into a row alias over the active domain.
 */
package queries.relational.calculus.syntax.expressions;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;

import queries.MalformedExpressionException;
import queries.operators.IQuantifier;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.visitors.IVisitor;

/**
 * An EXISTS or FORALL over an ordered set of variables; a directly nested quantifier of the
 * same kind is merged into it.
 */
public class QuantifiedExpression implements IExpression {
	private final IQuantifier quantifier;
	private final LinkedHashSet<Variable> variables;
	private final IExpression expression;

	public QuantifiedExpression(IQuantifier quantifier, Set<Variable> variables, IExpression expression)
			throws MalformedExpressionException {
		if (quantifier == null || variables == null || expression == null)
			throw new MalformedExpressionException("Quantified expression with a null part");
		this.quantifier = quantifier;
		this.variables = new LinkedHashSet<>(variables);
		// Quantifiers are matched by identity. Example: EXISTS {x} over EXISTS {y, x} over e
		// becomes EXISTS {x, y} over e, the set dropping the repeated x. The inner node already
		// absorbed its own like child, so one level of merging suffices.
		if (expression instanceof QuantifiedExpression
				&& ((QuantifiedExpression) expression).quantifier == quantifier) {
			this.variables.addAll(((QuantifiedExpression) expression).variables);
			this.expression = ((QuantifiedExpression) expression).expression;
		} else
			this.expression = expression;
	}

	public IQuantifier getQuantifier() {
		return quantifier;
	}

	/**
	 * The live set of bound variables.
	 */
	public LinkedHashSet<Variable> getVariables() {
		// Changing the returned set changes equals and hashCode, so do it only while the node is
		// not held as a hash key.
		return variables;
	}

	public IExpression getExpression() {
		return expression;
	}

	@Override
	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public QuantifiedExpression copy() throws MalformedExpressionException {
		// The constructor copies the variable set into a new one; the body is deep-copied.
		return new QuantifiedExpression(quantifier, variables, expression.copy());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof QuantifiedExpression && quantifier == ((QuantifiedExpression) o).quantifier
				&& variables.equals(((QuantifiedExpression) o).variables)
				&& expression.equals(((QuantifiedExpression) o).expression);
	}

	@Override
	public int hashCode() {
		return Objects.hash(quantifier.toString(), variables, expression);
	}

	@Override
	public String toString() {
		// Variables x, y over body e print as EXISTS x, y. e.
		StringJoiner j = new StringJoiner(", ", quantifier + " ", ". " + expression);
		for (Variable v : variables)
			j.add(v.toString());
		return j.toString();
	}
}
