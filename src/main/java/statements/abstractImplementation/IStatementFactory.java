/*
 * Declares one builder for each statement kind. Every builder takes the invoking user first and
 * may refuse ill-formed parts with MalformedStatementException. Shell passes one instance to the
 * command translator, to the access-control mechanism and to triggers, so all statements in a
 * session come from the same implementation.
 */
package statements.abstractImplementation;

import objects.ITable;
import objects.ITrigger;
import objects.IView;

import privileges.IPrivilege;

import queries.relational.calculus.IQuery;

import secrets.Secret;

import statements.MalformedStatementException;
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
 * Builds statements.
 */
public interface IStatementFactory {

	/**
	 * The query may be boolean or not; Shell tells the two apart by the kind of result that
	 * executing it returns.
	 */
	ISelectStatement createSelectStatement(IUser invoker, IQuery query)
			throws MalformedStatementException;

	/**
	 * Returns a grant, a grant with grant option or a revocation, according to the mode.
	 */
	IChangePolicyStatement createChangePolicyStatement(IUser invoker, CHANGE_POLICY_MODE mode,
			IPrivilege privilege, IUser target) throws MalformedStatementException;

	/**
	 * In StatementFactory, the tuple size must equal the table's field count, otherwise the
	 * builder throws.
	 */
	IInsertStatement createInsertStatement(IUser invoker, ITable table, ITuple tuple)
			throws MalformedStatementException;

	IDeleteStatement createDeleteStatement(IUser invoker, ITable table, ITuple tuple)
			throws MalformedStatementException;

	ICreateTableStatement createCreateTableStatement(IUser invoker, ITable table)
			throws MalformedStatementException;

	ICreateViewStatement createCreateViewStatement(IUser invoker, IView view)
			throws MalformedStatementException;

	/**
	 * The built statement has no SQL form, because the trigger is kept only in the state.
	 */
	ICreateTriggerStatement createCreateTriggerStatement(IUser invoker, ITrigger trigger)
			throws MalformedStatementException;

	/**
	 * invoker issues the command and user is the one being added.
	 */
	IAddUser createAddUserStatement(IUser invoker, IUser user) throws MalformedStatementException;

	/**
	 * The secret is carried as given.
	 */
	ISecretStatement createSecretStatement(IUser invoker, Secret secret)
			throws MalformedStatementException;
}
