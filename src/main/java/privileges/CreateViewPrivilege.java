package privileges;

/**
 * The right to create views. All instances are equal.
 */
public class CreateViewPrivilege implements IPrivilege {

	@Override
	public boolean equals(Object o) {
		return o instanceof CreateViewPrivilege;
	}

	@Override
	public int hashCode() {
		return CreateViewPrivilege.class.hashCode();
	}
}
