package secrets;

import java.util.Objects;

import queries.relational.calculus.BooleanQuery;
import users.IUser;

/**
 * A secret: a boolean query that a user may learn only up to the threshold
 * numerator/denominator. Compared by value.
 */
public class Secret {
	private final IUser user;
	private final BooleanQuery query;
	private final int numerator;
	private final int denominator;

	public Secret(IUser user, BooleanQuery query, int numerator, int denominator) {
		this.user = user;
		this.query = query;
		this.numerator = numerator;
		this.denominator = denominator;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Secret))
			return false;
		Secret s = (Secret) o;
		return Objects.equals(user, s.user) && Objects.equals(query, s.query)
				&& numerator == s.numerator && denominator == s.denominator;
	}

	@Override
	public int hashCode() {
		return Objects.hash(user, query, numerator, denominator);
	}
}
