/*
 * Holds the table and single tuple that inserts and deletes share, and enforces that the tuple
 * fits the table before either is stored.
 */
package statements.implementation;

import objects.ITable;

import statements.MalformedStatementException;
import statements.interfaces.update.IUpdateStatement;

import tuple.ITuple;

import users.IUser;

/**
 * Shared part of insert and delete: a table and a tuple of the table's arity.
 */
abstract class UpdateStatement extends AbstractStatement implements IUpdateStatement {

	private final ITable table;
	private final ITuple tuple;

	UpdateStatement(IUser invoker, ITable table, ITuple tuple) throws MalformedStatementException {
		// The superclass runs first and throws on null, so the size check below can call methods
		// on tuple and table.
		super(invoker, table, tuple);
		// For example, a table with 3 fields and a tuple of size 2 raises the exception, whose
		// message holds the tuple's text and the table's id.
		if (tuple.getSize() != table.getFields().size())
			throw new MalformedStatementException("The tuple " + tuple + " does not fit the table "
					+ table.getId() + ".");
		this.table = table;
		this.tuple = tuple;
	}

	@Override
	public ITable getRelationSchema() {
		return table;
	}

	@Override
	public ITuple getTuple() {
		return tuple;
	}
}
