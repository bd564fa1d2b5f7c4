package statements.interfaces.update;

/**
 * Deletes a tuple from a table.
 */
public interface IDeleteStatement extends IUpdateStatement {
}
