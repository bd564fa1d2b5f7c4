/*
 * Wraps a table to be created. It exposes the table as its object and turns it into SQL through
 * SqlTranslator.
 */
package statements.implementation;

import objects.ITable;

import queries.translation.SqlTranslator;

import statements.MalformedStatementException;
import statements.interfaces.TranslationException;
import statements.interfaces.create.ICreateTableStatement;

import users.IUser;

/**
 * Creates a table.
 */
public class CreateTableStatement extends AbstractStatement implements ICreateTableStatement {

	private final ITable table;

	public CreateTableStatement(IUser invoker, ITable table) throws MalformedStatementException {
		super(invoker, table);
		this.table = table;
	}

	@Override
	public ITable getObject() {
		return table;
	}

	@Override
	public String toSQL() throws TranslationException {
		// Translation is left entirely to SqlTranslator, and any TranslationException it raises
		// passes straight to the caller.
		return SqlTranslator.createTable(table);
	}
}
