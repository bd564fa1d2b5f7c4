package privileges;

/**
 * A grantable right.
 */
public interface IPrivilege {
}
