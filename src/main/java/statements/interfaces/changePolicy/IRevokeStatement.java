package statements.interfaces.changePolicy;

/**
 * A revocation of a privilege from a target user.
 */
public interface IRevokeStatement extends IChangePolicyStatement {
}
