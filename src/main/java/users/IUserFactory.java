package users;

/**
 * Provides the administrator user.
 */
public interface IUserFactory {

	IUser getAdmin() throws MalformedUserException;
}
