package statements.implementation;

import java.util.List;
import java.util.Objects;

import statements.MalformedStatementException;
import statements.interfaces.IStatement;

import users.IUser;

/**
 * Shared part of the statements: the invoker, and equality by kind, invoker and content.
 */
abstract class AbstractStatement implements IStatement {

	private final IUser invoker;
	private final List<Object> content;

	/**
	 * @throws MalformedStatementException if the invoker or a part of the content is null
	 */
	AbstractStatement(IUser invoker, Object... content) throws MalformedStatementException {
		if (invoker == null)
			throw new MalformedStatementException("A statement needs an invoker.");
		for (Object part : content)
			if (part == null)
				throw new MalformedStatementException("A statement part is missing.");
		this.invoker = invoker;
		this.content = List.of(content);
	}

	@Override
	public IUser getInvoker() {
		return invoker;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || obj.getClass() != getClass())
			return false;
		AbstractStatement other = (AbstractStatement) obj;
		return invoker.equals(other.invoker) && content.equals(other.content);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass().getName(), invoker, content);
	}
}
