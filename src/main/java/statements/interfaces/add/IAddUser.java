/*
 * Gives access to the user being added, as distinct from the invoker.
 */
package statements.interfaces.add;

import statements.interfaces.IStatement;

import users.IUser;

/**
 * Adds a user.
 */
public interface IAddUser extends IStatement {

	IUser getUser();
}
