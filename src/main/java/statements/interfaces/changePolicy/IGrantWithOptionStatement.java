package statements.interfaces.changePolicy;

/**
 * A grant with grant option.
 */
public interface IGrantWithOptionStatement extends IPositiveGrantStatement {
}
