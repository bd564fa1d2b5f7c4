package users;

/**
 * Singleton user factory; the administrator is the user "admin".
 */
public class UserFactory implements IUserFactory {
	private static final UserFactory INSTANCE = new UserFactory();

	private UserFactory() {
	}

	public static UserFactory getInstance() {
		return INSTANCE;
	}

	@Override
	public IUser getAdmin() throws MalformedUserException {
		return new User("admin");
	}
}
