/*
 * Checks DeterminesVisitor, which reports through getResult whether a given set of tables covers
 * the predicates an expression reaches. The test formula negates an atom over an invoker-mode
 * view, so the answer depends on the table inside that view's defining query as well as on the
 * outer atom over P. Each check builds its own visitor before accept and reads getResult after it.
 */
package pdp.database.integrity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import objects.PRIVILEGE_MODE;
import objects.implementation.Table;
import objects.implementation.View;
import org.junit.jupiter.api.Test;
import queries.operators.AndOperator;
import queries.operators.ExistentialQuantifier;
import queries.operators.NotOperator;
import queries.relational.calculus.NonBooleanQuery;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.UnaryExpression;
import queries.relational.calculus.syntax.expressions.Variable;
import statements.implementation.StatementFactory;
import users.User;

/** A set of tables determines an expression when its predicates reach only them, through views too. */
class DeterminesVisitorTest {

	private final StatementFactory factory = new StatementFactory();
	private final Table p = new Table("P", List.of("name", "dept"), List.of());
	private final Table d = new Table("D", List.of("dept", "boss"), List.of());
	/**
	 * x and y are shared by the outer formula and the view's body; inside the view, y is bound by
	 * the view's own quantifier.
	 */
	private final Variable x = new Variable("x"), y = new Variable("y");

	DeterminesVisitorTest() throws Exception {
	}

	/** EXISTS y. (P(x, y) AND NOT V(x)) where V := {x | EXISTS y. T(x, y)}. */
	private IExpression overViewOf(Table t) throws Exception {
		IExpression body = new QuantifiedExpression(ExistentialQuantifier.getInstance(),
				new LinkedHashSet<>(List.of(y)), new PredicateExpression(t, List.of(x, y)));
		// The view is only an object inside the expression, with one field x; no state or engine
		// is involved, so its owner alice is never added anywhere.
		View v = new View("V", new User("alice"), PRIVILEGE_MODE.INVOKER, List.of("x"),
				factory.createSelectStatement(new User("alice"), new NonBooleanQuery(List.of(x), body)));
		IExpression e = new PolyadicExpression(AndOperator.getInstance(), List.of(
				new PredicateExpression(p, List.of(x, y)),
				new UnaryExpression(NotOperator.getInstance(), new PredicateExpression(v, List.of(x)))));
		return new QuantifiedExpression(ExistentialQuantifier.getInstance(), new LinkedHashSet<>(List.of(y)), e);
	}

	@Test
	void determinedThroughViewDefinitions() throws Exception {
		// With t = P, the outer atom P(x, y) and the view's inner atom both name P, so {P}
		// determines the whole expression and the result is true.
		DeterminesVisitor overP = new DeterminesVisitor(Set.of(p), factory);
		overViewOf(p).accept(overP);
		assertTrue(overP.getResult());

		// With t = D, the outer atom is still over P but the view V reads D, which is outside {P}.
		// The false result shows that the visitor descends into the view definition rather than
		// stopping at the atom V(x).
		DeterminesVisitor overD = new DeterminesVisitor(Set.of(p), factory);
		overViewOf(d).accept(overD);
		assertFalse(overD.getResult());
	}
}
