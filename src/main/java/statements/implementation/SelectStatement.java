/*
 * Wraps a boolean or non-boolean query. It hands the query to SqlTranslator for its SQL text and
 * exposes the query itself for authorization and execution.
 */
package statements.implementation;

import queries.relational.calculus.IQuery;
import queries.translation.SqlTranslator;

import statements.MalformedStatementException;
import statements.interfaces.TranslationException;
import statements.interfaces.select.ISelectStatement;

import users.IUser;

/**
 * A boolean or non-boolean select.
 */
public class SelectStatement extends AbstractStatement implements ISelectStatement {

	private final IQuery query;

	public SelectStatement(IUser invoker, IQuery query) throws MalformedStatementException {
		// A null query is rejected by the superclass, so query is never null afterwards.
		super(invoker, query);
		this.query = query;
	}

	@Override
	public IQuery getQuery() {
		return query;
	}

	@Override
	public String toSQL() throws TranslationException {
		// All translation work happens in SqlTranslator, which may raise TranslationException.
		return SqlTranslator.toSQL(query);
	}
}
