/*
 * Tests ReplacePredicatesWithConstantsVisitor, which rewrites each atom holding constants into an
 * existential over fresh variables, one per constant. Inside that existential, equalities binding
 * those variables to the constants are conjoined with the atom. Fresh names come from the prefix
 * and a counter shared across the whole expression, and getCurrent returns the counter at the end.
 */
package queries.relational.calculus.visitors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashSet;
import java.util.List;

import objects.implementation.Table;
import org.junit.jupiter.api.Test;
import queries.operators.AndOperator;
import queries.operators.ExistentialQuantifier;
import queries.operators.NotOperator;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.Constant;
import queries.relational.calculus.syntax.expressions.EqualityExpression;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.UnaryExpression;
import queries.relational.calculus.syntax.expressions.Variable;

/** Predicates with constants become existentials over fresh variables, numbered across the whole expression. */
class ReplacePredicatesWithConstantsVisitorTest {

	private final Table p = new Table("P", List.of("name", "dept"), List.of());

	ReplacePredicatesWithConstantsVisitorTest() throws Exception {
	}

	private PredicateExpression p(IOperand a, IOperand b) throws Exception {
		return new PredicateExpression(p, List.of(a, b));
	}

	private static IExpression and(IExpression... es) throws Exception {
		return new PolyadicExpression(AndOperator.getInstance(), List.of(es));
	}

	private static IExpression exists(IExpression body, Variable... vs) throws Exception {
		return new QuantifiedExpression(ExistentialQuantifier.getInstance(), new LinkedHashSet<>(List.of(vs)), body);
	}

	private static IExpression eq(IOperand a, IOperand b) throws Exception {
		return new EqualityExpression(a, b);
	}

	@Test
	void constantsMoveIntoEqualitiesOverFreshVariables() throws Exception {
		Variable x = new Variable("x"), y = new Variable("y");
		Variable v1 = new Variable("v1"), v2 = new Variable("v2"), v3 = new Variable("v3");
		Constant a = new Constant("a"), b = new Constant("b"), c = new Constant("c");
		// (P(x, y) AND NOT EXISTS y. P(y, 'b') AND P('a', 'c'))
		IExpression in = and(p(x, y), new UnaryExpression(NotOperator.getInstance(), exists(p(y, b), y)), p(a, c));
		// With prefix v and start 0, P(y, 'b') gets v1, then P('a', 'c') gets v2 and v3 in
		// argument order. P(x, y) holds no constant and is kept as it is, so getCurrent ends at 3.
		ReplacePredicatesWithConstantsVisitor visitor = new ReplacePredicatesWithConstantsVisitor("v", 0);
		in.accept(visitor);
		// The new existential wraps only the atom, inside the original EXISTS y and the negation,
		// and the equalities come before the rewritten atom in the conjunction.
		IExpression expected = and(p(x, y),
				new UnaryExpression(NotOperator.getInstance(), exists(exists(and(eq(v1, b), p(y, v1)), v1), y)),
				exists(and(eq(v2, a), eq(v3, c), p(v2, v3)), v2, v3));
		assertEquals(expected, visitor.getTransformed());
		assertEquals(3, visitor.getCurrent());
	}
}
