/*
 * Records that an invoker adds a user. The added user is part of the shared content, so additions
 * of unequal users never compare equal.
 */
package statements.implementation;

import statements.MalformedStatementException;
import statements.interfaces.add.IAddUser;

import users.IUser;

/**
 * Adds a user.
 */
public class AddUserStatement extends AbstractStatement implements IAddUser {

	private final IUser user;

	public AddUserStatement(IUser invoker, IUser user) throws MalformedStatementException {
		// Passing the user to the superclass means a null user is rejected before the field is
		// set.
		super(invoker, user);
		this.user = user;
	}

	@Override
	public IUser getUser() {
		return user;
	}
}
