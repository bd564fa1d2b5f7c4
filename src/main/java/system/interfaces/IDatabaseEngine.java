package system.interfaces;

import java.util.Set;

import queries.relational.calculus.BooleanQuery;

import statements.interfaces.changePolicy.IPositiveGrantStatement;
import statements.interfaces.changePolicy.IRevokeStatement;
import statements.interfaces.select.ISelectStatement;

import system.implementation.ExecutionException;

/**
 * Evaluates queries and computes revocations.
 */
public interface IDatabaseEngine {

	/**
	 * Returns a boolean query over the answer of the given non-boolean query in the given state.
	 */
	BooleanQuery materializeQuery(ISelectStatement query, IState state) throws ExecutionException;

	/**
	 * Evaluates the given boolean query in the given state.
	 */
	boolean evaluate(ISelectStatement query, IState state) throws ExecutionException;

	/**
	 * Returns a new policy without the grants of the revoked privilege to the revoked target.
	 */
	Set<IPositiveGrantStatement> revoke(Set<IPositiveGrantStatement> policy, IRevokeStatement revoke)
			throws ExecutionException;
}
