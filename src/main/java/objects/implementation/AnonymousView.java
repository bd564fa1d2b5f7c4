/*
 * Holds a generated type whose contents are defined by a non-boolean query, so that a predicate
 * can range over it. All three parts are required at construction and stored as given, and the
 * cardinality is the field count.
 */
package objects.implementation;

import java.util.List;
import java.util.Objects;

import objects.IType;
import objects.MalformedDbObjectException;
import queries.relational.calculus.NonBooleanQuery;

/**
 * A generated view for a sub-formula, defined directly by a non-boolean query. Equal when id,
 * fields and query are.
 */
public class AnonymousView implements IType {
	private final String id;
	private final List<String> fields;
	private final NonBooleanQuery query;

	public AnonymousView(String id, List<String> fields, NonBooleanQuery query)
			throws MalformedDbObjectException {
		// Null parts are rejected here so that equals and hashCode can dereference them without
		// checks.
		if (id == null || fields == null || query == null)
			throw new MalformedDbObjectException("Anonymous view needs an id, fields and query.");
		this.id = id;
		this.fields = fields;
		this.query = query;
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

	public NonBooleanQuery getSelectQuery() {
		return query;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AnonymousView))
			return false;
		AnonymousView v = (AnonymousView) o;
		// Unlike Table and View, equality here also compares the fields and the query, so two
		// anonymous views with one id but different queries differ. hashCode uses the same three
		// parts.
		return id.equals(v.id) && fields.equals(v.fields) && query.equals(v.query);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, fields, query);
	}

	@Override
	public String toString() {
		return id + " := " + query;
	}
}
