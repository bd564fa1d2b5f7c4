package statements.interfaces.changePolicy;

import privileges.IPrivilege;

import statements.interfaces.IStatement;

import users.IUser;

/**
 * A grant or a revocation of a privilege to or from a target user.
 */
public interface IChangePolicyStatement extends IStatement {

	IPrivilege getPrivilege();

	IUser getTarget();
}
