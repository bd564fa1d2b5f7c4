package system.interfaces;

import history.History;

import java.util.Set;
import java.util.SortedSet;

import objects.ITable;
import objects.ITrigger;
import objects.IView;

import secrets.SecretPolicy;

import statements.interfaces.changePolicy.IPositiveGrantStatement;

import tuple.ITuple;

import users.IUser;

/**
 * The full system state: users, schema, policy, triggers and the context of a running trigger.
 * The collection getters return fresh mutable copies.
 */
public interface IState {

	/**
	 * True while a trigger runs, that is when there is a current trigger.
	 */
	boolean isTransaction();

	IUser getInvoker();

	Set<IUser> getUsers();

	Set<ITable> getTables();

	Set<IPositiveGrantStatement> getPolicy();

	Set<IView> getViews();

	Set<ITrigger> getTriggers();

	IState getRollbackState();

	SortedSet<ITrigger> getScheduledTriggers();

	ITuple getTuple();

	History getHistory();

	SecretPolicy getSecretPolicy();

	ITrigger getCurrentTrigger();
}
