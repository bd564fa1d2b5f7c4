/*
 * Represents adding one tuple to a table. It relies on UpdateStatement's arity check and renders
 * the insertion through SqlTranslator.
 */
package statements.implementation;

import objects.ITable;

import queries.translation.SqlTranslator;

import statements.MalformedStatementException;
import statements.interfaces.TranslationException;
import statements.interfaces.update.IInsertStatement;

import tuple.ITuple;

import users.IUser;

/**
 * Inserts a tuple into a table.
 */
public class InsertStatement extends UpdateStatement implements IInsertStatement {

	public InsertStatement(IUser invoker, ITable table, ITuple tuple)
			throws MalformedStatementException {
		// A tuple whose size differs from the table's field count is rejected.
		super(invoker, table, tuple);
	}

	@Override
	public String toSQL() throws TranslationException {
		// SqlTranslator receives the stored table and tuple, and any TranslationException it
		// raises propagates.
		return SqlTranslator.insert(getRelationSchema(), getTuple());
	}
}
