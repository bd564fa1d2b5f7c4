/*
 * Grants a privilege with grant option. It reuses the plain grant and overrides only the mode it
 * reports.
 */
package statements.implementation;

import privileges.IPrivilege;

import statements.MalformedStatementException;
import statements.interfaces.changePolicy.IGrantWithOptionStatement;
import statements.modes.CHANGE_POLICY_MODE;

import users.IUser;

/**
 * Grants a privilege to a target user with grant option.
 */
public class GrantWithOptionStatement extends GrantStatement implements IGrantWithOptionStatement {

	public GrantWithOptionStatement(IUser invoker, IPrivilege privilege, IUser target)
			throws MalformedStatementException {
		super(invoker, privilege, target);
	}

	@Override
	public CHANGE_POLICY_MODE getMode() {
		// Since equality also compares classes, this statement never equals a plain GrantStatement
		// with the same invoker, privilege and target.
		return CHANGE_POLICY_MODE.GRANT_WITH_OPTION;
	}
}
