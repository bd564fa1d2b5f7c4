package queries.relational.calculus;

import java.util.List;

import queries.relational.calculus.syntax.expressions.Variable;

/**
 * A query with output variables.
 */
public interface INonBooleanQuery extends IQuery {
	List<Variable> getOutput();
}
