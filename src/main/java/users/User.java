package users;

/**
 * A database user. Users are equal when their names are; toString is the name.
 */
public class User implements IUser {
	private final String name;

	public User(String name) throws MalformedUserException {
		if (name == null)
			throw new MalformedUserException("User needs a name.");
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof User && name.equals(((User) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
