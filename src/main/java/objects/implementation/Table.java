/*
 * Holds a base relation's id, field names and constraints, and precomputes one Variable per field
 * so that callers can match variables to field positions. The field list and the constraints are
 * stored without copying, while the free variables are copied on each read.
 */
package objects.implementation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import objects.ITable;
import objects.MalformedDbObjectException;
import objects.constraints.IConstraint;
import queries.MalformedExpressionException;
import queries.relational.calculus.syntax.expressions.Variable;

/**
 * A base relation: id, field names and constraints. Tables are equal when their ids are.
 */
public class Table implements ITable {
	private final String id;
	private final List<String> fields;
	private final Collection<IConstraint> constraints;
	private final List<Variable> freeVariables = new ArrayList<>();

	public Table(String id, List<String> fields, Collection<IConstraint> constraints)
			throws MalformedDbObjectException {
		if (id == null || fields == null || constraints == null)
			throw new MalformedDbObjectException("Table needs an id, fields and constraints.");
		this.id = id;
		this.fields = fields;
		this.constraints = constraints;
		try {
			// A field name that cannot form a Variable makes the table malformed, and the message
			// is carried over.
			for (String field : fields)
				freeVariables.add(new Variable(field));
		} catch (MalformedExpressionException e) {
			throw new MalformedDbObjectException(e.getMessage());
		}
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public List<String> getFields() {
		return fields;
	}

	@Override
	public int getCardinality() {
		return fields.size();
	}

	@Override
	public List<Variable> getFreeVariables() {
		// A fresh list on each call keeps callers from altering the precomputed variables.
		return new ArrayList<>(freeVariables);
	}

	@Override
	public Collection<IConstraint> getConstraints() {
		return constraints;
	}

	@Override
	public boolean equals(Object o) {
		// Fields and constraints play no part, matching hashCode, which uses the id alone.
		return o instanceof Table && id.equals(((Table) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
