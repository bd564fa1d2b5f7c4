package privileges;

import objects.ITable;

/**
 * The right to delete from a table.
 * Equal to another privilege of the same kind on an equal object.
 */
public class DeletePrivilege implements IPrivilege {
	private final ITable obj;

	public DeletePrivilege(ITable obj) throws MalformedPrivilege {
		if (obj == null)
			throw new MalformedPrivilege("DeletePrivilege needs an object.");
		this.obj = obj;
	}

	public ITable getObj() {
		return obj;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DeletePrivilege && obj.equals(((DeletePrivilege) o).obj);
	}

	@Override
	public int hashCode() {
		return DeletePrivilege.class.hashCode() ^ obj.hashCode();
	}
}
