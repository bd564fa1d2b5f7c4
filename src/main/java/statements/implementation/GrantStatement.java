/*
 * Grants a privilege without grant option. The target and privilege are held by
 * ChangePolicyStatement, and this class adds the mode.
 */
package statements.implementation;

import privileges.IPrivilege;

import statements.MalformedStatementException;
import statements.interfaces.changePolicy.IPositiveGrantStatement;
import statements.modes.CHANGE_POLICY_MODE;

import users.IUser;

/**
 * Grants a privilege to a target user.
 */
public class GrantStatement extends ChangePolicyStatement implements IPositiveGrantStatement {

	public GrantStatement(IUser invoker, IPrivilege privilege, IUser target)
			throws MalformedStatementException {
		super(invoker, privilege, target);
	}

	@Override
	public CHANGE_POLICY_MODE getMode() {
		// GrantWithOptionStatement extends this class, so an instanceof GrantStatement check also
		// matches grants that carry the option.
		return CHANGE_POLICY_MODE.GRANT;
	}
}
