/*
 * Represents removing one tuple from a table. It reuses the arity check of UpdateStatement and
 * renders the removal through SqlTranslator.
 */
package statements.implementation;

import objects.ITable;

import queries.translation.SqlTranslator;

import statements.MalformedStatementException;
import statements.interfaces.TranslationException;
import statements.interfaces.update.IDeleteStatement;

import tuple.ITuple;

import users.IUser;

/**
 * Deletes a tuple from a table.
 */
public class DeleteStatement extends UpdateStatement implements IDeleteStatement {

	public DeleteStatement(IUser invoker, ITable table, ITuple tuple)
			throws MalformedStatementException {
		// Any tuple whose size differs from the table's field count is rejected here.
		super(invoker, table, tuple);
	}

	@Override
	public String toSQL() throws TranslationException {
		// The SQL is built from the table and tuple kept by the superclass.
		return SqlTranslator.delete(getRelationSchema(), getTuple());
	}
}
