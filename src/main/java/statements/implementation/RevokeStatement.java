/*
 * Revokes a privilege from a target user. Unlike the grants it reports no mode, since its
 * interface declares none.
 */
package statements.implementation;

import privileges.IPrivilege;

import statements.MalformedStatementException;
import statements.interfaces.changePolicy.IRevokeStatement;

import users.IUser;

/**
 * Revokes a privilege from a target user.
 */
public class RevokeStatement extends ChangePolicyStatement implements IRevokeStatement {

	public RevokeStatement(IUser invoker, IPrivilege privilege, IUser target)
			throws MalformedStatementException {
		// Null checks and equality come from the superclasses.
		super(invoker, privilege, target);
	}
}
