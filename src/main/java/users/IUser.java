package users;

/**
 * A database user, identified by name.
 */
public interface IUser {

	String getName();
}
