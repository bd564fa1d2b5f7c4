package statements.implementation;

import privileges.IPrivilege;

import statements.MalformedStatementException;
import statements.interfaces.changePolicy.IRevokeStatement;

import users.IUser;

/**
 * Revokes a privilege from a target user.
 */
public class RevokeStatement extends AbstractStatement implements IRevokeStatement {

	private final IPrivilege privilege;
	private final IUser target;

	public RevokeStatement(IUser invoker, IPrivilege privilege, IUser target)
			throws MalformedStatementException {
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

	@Override
	public String toString() {
		return getInvoker() + ": REVOKE " + privilege + " FROM " + target;
	}
}
