package privileges;

import objects.ITable;

/**
 * The right to insert into a table.
 * Equal to another privilege of the same kind on an equal object.
 */
public class InsertPrivilege implements IPrivilege {
	private final ITable obj;

	public InsertPrivilege(ITable obj) throws MalformedPrivilege {
		if (obj == null)
			throw new MalformedPrivilege("InsertPrivilege needs an object.");
		this.obj = obj;
	}

	public ITable getObj() {
		return obj;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof InsertPrivilege && obj.equals(((InsertPrivilege) o).obj);
	}

	@Override
	public int hashCode() {
		return InsertPrivilege.class.hashCode() ^ obj.hashCode();
	}
}
