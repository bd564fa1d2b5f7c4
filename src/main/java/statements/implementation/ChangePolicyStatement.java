/*
 * Holds the privilege and target that grants and revokes share, and exposes them through the
 * change-policy interface.
 */
package statements.implementation;

import privileges.IPrivilege;

import statements.MalformedStatementException;
import statements.interfaces.changePolicy.IChangePolicyStatement;

import users.IUser;

/**
 * Shared part of grants and revokes: the privilege and the target user.
 */
abstract class ChangePolicyStatement extends AbstractStatement implements IChangePolicyStatement {

	private final IPrivilege privilege;
	private final IUser target;

	ChangePolicyStatement(IUser invoker, IPrivilege privilege, IUser target)
			throws MalformedStatementException {
		// Both values go into the shared content. A null in either is rejected, equality compares
		// them, and because the class also counts, a grant never equals a revoke of the same
		// privilege.
		super(invoker, privilege, target);
		this.privilege = privilege;
		this.target = target;
	}

	@Override
	public IPrivilege getPrivilege() {
		return privilege;
	}

	@Override
	public IUser getTarget() {
		return target;
	}
}
