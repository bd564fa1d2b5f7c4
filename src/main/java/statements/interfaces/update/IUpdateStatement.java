package statements.interfaces.update;

import objects.ITable;

import statements.interfaces.IStatement;
import statements.interfaces.TranslationException;

import tuple.ITuple;

/**
 * A single-tuple insert or delete on a table.
 */
public interface IUpdateStatement extends IStatement {

	ITable getRelationSchema();

	ITuple getTuple();

	String toSQL() throws TranslationException;
}
