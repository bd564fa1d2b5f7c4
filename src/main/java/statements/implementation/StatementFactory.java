/*
 * Maps each builder request to one concrete statement class of this package. Apart from the mode
 * check, all validation happens in the statement constructors, so a null invoker or part, or an
 * insert or delete tuple of the wrong size, shows up as MalformedStatementException thrown by the
 * constructor. Change-policy requests are the only ones that choose between classes.
 */
package statements.implementation;

import objects.ITable;
import objects.ITrigger;
import objects.IView;

import privileges.IPrivilege;

import queries.relational.calculus.IQuery;

import secrets.Secret;

import statements.MalformedStatementException;
import statements.abstractImplementation.IStatementFactory;
import statements.interfaces.add.IAddUser;
import statements.interfaces.changePolicy.IChangePolicyStatement;
import statements.interfaces.create.ICreateTableStatement;
import statements.interfaces.create.ICreateTriggerStatement;
import statements.interfaces.create.ICreateViewStatement;
import statements.interfaces.secret.ISecretStatement;
import statements.interfaces.select.ISelectStatement;
import statements.interfaces.update.IDeleteStatement;
import statements.interfaces.update.IInsertStatement;
import statements.modes.CHANGE_POLICY_MODE;

import tuple.ITuple;

import users.IUser;

/**
 * Builds the statements of this package.
 */
public class StatementFactory implements IStatementFactory {

	@Override
	public ISelectStatement createSelectStatement(IUser invoker, IQuery query)
			throws MalformedStatementException {
		return new SelectStatement(invoker, query);
	}

	@Override
	public IChangePolicyStatement createChangePolicyStatement(IUser invoker,
			CHANGE_POLICY_MODE mode, IPrivilege privilege, IUser target)
			throws MalformedStatementException {
		// The mode is checked first because switching on a null enum would throw
		// NullPointerException instead of the declared exception.
		if (mode == null)
			throw new MalformedStatementException("A change of policy needs a mode.");
		// GRANT_WITH_OPTION gets its own subclass of GrantStatement so that getMode reports the
		// option. Equality also keeps it apart from a plain grant.
		switch (mode) {
		case GRANT:
			return new GrantStatement(invoker, privilege, target);
		case GRANT_WITH_OPTION:
			return new GrantWithOptionStatement(invoker, privilege, target);
		// Any mode other than the two grants lands here, and in CHANGE_POLICY_MODE that is only
		// REVOKE.
		default:
			return new RevokeStatement(invoker, privilege, target);
		}
	}

	@Override
	public IInsertStatement createInsertStatement(IUser invoker, ITable table, ITuple tuple)
			throws MalformedStatementException {
		// A tuple of the wrong arity is rejected inside the UpdateStatement constructor, not here.
		return new InsertStatement(invoker, table, tuple);
	}

	@Override
	public IDeleteStatement createDeleteStatement(IUser invoker, ITable table, ITuple tuple)
			throws MalformedStatementException {
		return new DeleteStatement(invoker, table, tuple);
	}

	@Override
	public ICreateTableStatement createCreateTableStatement(IUser invoker, ITable table)
			throws MalformedStatementException {
		return new CreateTableStatement(invoker, table);
	}

	@Override
	public ICreateViewStatement createCreateViewStatement(IUser invoker, IView view)
			throws MalformedStatementException {
		return new CreateViewStatement(invoker, view);
	}

	@Override
	public ICreateTriggerStatement createCreateTriggerStatement(IUser invoker, ITrigger trigger)
			throws MalformedStatementException {
		// The statement is built like the others, but its toSQL always throws because triggers are
		// kept in the state.
		return new CreateTriggerStatement(invoker, trigger);
	}

	@Override
	public IAddUser createAddUserStatement(IUser invoker, IUser user)
			throws MalformedStatementException {
		return new AddUserStatement(invoker, user);
	}

	@Override
	public ISecretStatement createSecretStatement(IUser invoker, Secret secret)
			throws MalformedStatementException {
		return new SecretStatement(invoker, secret);
	}
}
