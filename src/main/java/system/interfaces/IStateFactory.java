/*
 * Declares how a state is assembled from its twelve components, in the order the execution engine
 * passes them; an implementation reports components it cannot turn into a state with
 * MalformedStateException.
 */
package system.interfaces;

import history.History;

import java.util.Set;
import java.util.SortedSet;

import objects.ITable;
import objects.ITrigger;
import objects.IView;

import secrets.SecretPolicy;

import statements.interfaces.changePolicy.IPositiveGrantStatement;

import system.MalformedStateException;

import tuple.ITuple;

import users.IUser;

/**
 * Builds a new state from its components.
 */
public interface IStateFactory {

	IState createNewState(Set<IUser> users, Set<ITable> tables,
			Set<IPositiveGrantStatement> policy, Set<IView> views, Set<ITrigger> triggers,
			SecretPolicy secretPolicy, History history, IUser invoker, IState rollbackState,
			SortedSet<ITrigger> scheduledTriggers, ITuple tuple, ITrigger currentTrigger)
			throws MalformedStateException;
}
