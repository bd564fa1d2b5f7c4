package statements.interfaces.create;

import statements.interfaces.IStatement;
import statements.interfaces.TranslationException;

/**
 * Creates a table, a view or a trigger.
 */
public interface ICreateStatement extends IStatement {

	Object getObject();

	String toSQL() throws TranslationException;
}
