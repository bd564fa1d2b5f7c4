/*
 * Holds a named view with its owner, privilege mode, field names and the select statement defining
 * it. Every part is required, and the cardinality comes from the declared field list, not from the
 * query.
 */
package objects.implementation;

import java.util.List;

import objects.IView;
import objects.MalformedDbObjectException;
import objects.PRIVILEGE_MODE;
import statements.interfaces.select.ISelectStatement;
import users.IUser;

/**
 * A named view defined by a select statement. Views are equal when their ids are, whatever
 * their definitions.
 */
public class View implements IView {
	private final String id;
	private final IUser owner;
	private final PRIVILEGE_MODE mode;
	private final List<String> fields;
	private final ISelectStatement query;

	public View(String id, IUser owner, PRIVILEGE_MODE mode, List<String> fields,
			ISelectStatement query) throws MalformedDbObjectException {
		// All five parts are checked together, so any missing one fails construction with the same
		// message.
		if (id == null || owner == null || mode == null || fields == null || query == null)
			throw new MalformedDbObjectException("View needs an id, owner, mode, fields and query.");
		this.id = id;
		this.owner = owner;
		this.mode = mode;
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

	@Override
	public PRIVILEGE_MODE getMode() {
		return mode;
	}

	@Override
	public ISelectStatement getSelectQuery() {
		return query;
	}

	@Override
	public IUser getOwner() {
		return owner;
	}

	@Override
	public boolean equals(Object o) {
		// Only ids are compared, so a view with the same id but another definition counts as the
		// same view in sets and maps.
		return o instanceof View && id.equals(((View) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
