package statements.interfaces;

import users.IUser;

/**
 * A statement issued by a user.
 */
public interface IStatement {

	IUser getInvoker();
}
