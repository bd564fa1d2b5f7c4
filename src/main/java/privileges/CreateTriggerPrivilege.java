package privileges;

import objects.ITable;

/**
 * The right to create a trigger on a table.
 * Equal to another privilege of the same kind on an equal object.
 */
public class CreateTriggerPrivilege implements IPrivilege {
	private final ITable obj;

	public CreateTriggerPrivilege(ITable obj) throws MalformedPrivilege {
		if (obj == null)
			throw new MalformedPrivilege("CreateTriggerPrivilege needs an object.");
		this.obj = obj;
	}

	public ITable getObj() {
		return obj;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CreateTriggerPrivilege && obj.equals(((CreateTriggerPrivilege) o).obj);
	}

	@Override
	public int hashCode() {
		return CreateTriggerPrivilege.class.hashCode() ^ obj.hashCode();
	}
}
