package statements.interfaces.update;

/**
 * Inserts a tuple into a table.
 */
public interface IInsertStatement extends IUpdateStatement {
}
