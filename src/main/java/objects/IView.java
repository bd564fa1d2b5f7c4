package objects;

import statements.interfaces.select.ISelectStatement;
import users.IUser;

/**
 * A named view with an owner and a privilege mode, defined by a select statement.
 */
public interface IView extends IType {

	PRIVILEGE_MODE getMode();

	ISelectStatement getSelectQuery();

	IUser getOwner();
}
