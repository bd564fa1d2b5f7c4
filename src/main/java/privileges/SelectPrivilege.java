package privileges;

import objects.IType;

/**
 * The right to select from a table or view.
 * Equal to another privilege of the same kind on an equal object.
 */
public class SelectPrivilege implements IPrivilege {
	private final IType obj;

	public SelectPrivilege(IType obj) throws MalformedPrivilege {
		if (obj == null)
			throw new MalformedPrivilege("SelectPrivilege needs an object.");
		this.obj = obj;
	}

	public IType getObj() {
		return obj;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SelectPrivilege && obj.equals(((SelectPrivilege) o).obj);
	}

	@Override
	public int hashCode() {
		return SelectPrivilege.class.hashCode() ^ obj.hashCode();
	}
}
