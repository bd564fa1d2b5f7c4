/*
 * Narrows getObject to ITable so callers get the table without a cast.
 */
package statements.interfaces.create;

import objects.ITable;

/**
 * Creates a table.
 */
public interface ICreateTableStatement extends ICreateStatement {

	@Override
	ITable getObject();
}
