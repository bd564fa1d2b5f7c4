/*
 * Pairs an ordered list of output variables with a body formula; SqlTranslator selects one column
 * per output variable and requires the list to be non-empty and to cover the body's free
 * variables.
 */
package queries.relational.calculus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import queries.MalformedQueryException;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.expressions.Variable;

/**
 * The query {x1, ..., xn | body}, compared by value.
 */
public class NonBooleanQuery implements INonBooleanQuery {
	private final List<Variable> output;
	private final IExpression expression;

	public NonBooleanQuery(List<Variable> output, IExpression body) throws MalformedQueryException {
		if (output == null || body == null)
			throw new MalformedQueryException("Non-boolean query with a null output or body");
		// Copied so later changes to the caller's list leave the query intact; duplicates and
		// order are kept, and equals is order-sensitive, so {x, y | e} differs from {y, x | e}.
		this.output = new ArrayList<>(output);
		this.expression = body;
	}

	@Override
	public List<Variable> getOutput() {
		return output;
	}

	@Override
	public IExpression getExpression() {
		return expression;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NonBooleanQuery && output.equals(((NonBooleanQuery) o).output)
				&& expression.equals(((NonBooleanQuery) o).expression);
	}

	@Override
	public int hashCode() {
		return Objects.hash(output, expression);
	}

	@Override
	public String toString() {
		// Output [x, y] with body R(x, y) prints as {x, y | R(x, y)}; an empty output gives { |
		// body}.
		StringJoiner j = new StringJoiner(", ", "{", " | " + expression + "}");
		for (Variable v : output)
			j.add(v.toString());
		return j.toString();
	}
}
