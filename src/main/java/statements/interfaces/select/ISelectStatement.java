/*
 * Exposes the query and its SQL text. Shell prints either a truth value or tuples, depending on
 * the result that execution returns.
 */
package statements.interfaces.select;

import queries.relational.calculus.IQuery;

import statements.interfaces.IStatement;
import statements.interfaces.TranslationException;

/**
 * A query statement, boolean or not.
 */
public interface ISelectStatement extends IStatement {

	IQuery getQuery();

	String toSQL() throws TranslationException;
}
