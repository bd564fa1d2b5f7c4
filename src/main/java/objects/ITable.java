package objects;

import java.util.Collection;
import java.util.List;

import objects.constraints.IConstraint;
import queries.relational.calculus.syntax.expressions.Variable;

/**
 * A base relation with its integrity constraints.
 */
public interface ITable extends IType {

	/** One variable per field, in field order, named after the field. */
	List<Variable> getFreeVariables();

	Collection<IConstraint> getConstraints();
}
