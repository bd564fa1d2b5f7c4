package pdp.secure.newPdp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashSet;
import java.util.List;

import objects.ITable;
import objects.constraints.ForeignKeyConstraint;
import objects.constraints.PrimaryKeyConstraint;
import objects.implementation.Table;
import org.junit.jupiter.api.Test;
import queries.operators.AndOperator;
import queries.operators.ExistentialQuantifier;
import queries.relational.calculus.NonBooleanQuery;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.Constant;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.Variable;

/** ContainmentChecker.contains on pairs of non-boolean queries over P(name, dept). */
class ContainmentCheckerTest {

	private final ContainmentChecker checker = ContainmentChecker.getInstance();
	private final ITable p;

	ContainmentCheckerTest() throws Exception {
		p = new Table("P", List.of("name", "dept"), List.of(new PrimaryKeyConstraint(List.of("name"))));
	}

	private static Variable v(String id) throws Exception {
		return new Variable(id);
	}

	private static NonBooleanQuery q(List<Variable> out, IExpression body) throws Exception {
		return new NonBooleanQuery(out, body);
	}

	private static PredicateExpression at(ITable t, IOperand... ops) throws Exception {
		return new PredicateExpression(t, List.of(ops));
	}

	private static QuantifiedExpression exists(Variable x, IExpression body) throws Exception {
		return new QuantifiedExpression(ExistentialQuantifier.getInstance(), new LinkedHashSet<>(List.of(x)), body);
	}

	/** {a | P(a, 'sales') AND EXISTS c. P(c, a)} is in {n | P(n, 'sales')}, not the other way round. */
	@Test
	void conjunctionIsContainedInItsConjunct() throws Exception {
		IExpression sales = at(p, v("n"), new Constant("sales"));
		NonBooleanQuery container = q(List.of(v("n")), sales);
		NonBooleanQuery contained = q(List.of(v("a")), new PolyadicExpression(AndOperator.getInstance(),
				List.of(at(p, v("a"), new Constant("sales")), exists(v("c"), at(p, v("c"), v("a"))))));
		assertTrue(checker.contains(contained, container));
		assertFalse(checker.contains(container, contained));
	}

	/** Same body, swapped output columns: {a, b | P(a, b)} is not in {b, a | P(a, b)}. */
	@Test
	void swappedOutputIsNotContained() throws Exception {
		IExpression body = at(p, v("a"), v("b"));
		assertFalse(checker.contains(q(List.of(v("a"), v("b")), body), q(List.of(v("b"), v("a")), body)));
	}

	/** Every boss of D(boss, dept) is a name of P by the foreign key; without it nothing is proved. */
	@Test
	void foreignKeyProvesContainment() throws Exception {
		ITable d = new Table("D", List.of("boss", "dept"),
				List.of(new ForeignKeyConstraint(List.of("boss"), p, List.of("name"))));
		ITable free = new Table("F", List.of("boss", "dept"), List.of());
		NonBooleanQuery names = q(List.of(v("n")), exists(v("e"), at(p, v("n"), v("e"))));
		assertTrue(checker.contains(q(List.of(v("b")), exists(v("d"), at(d, v("b"), v("d")))), names));
		assertFalse(checker.contains(q(List.of(v("b")), exists(v("d"), at(free, v("b"), v("d")))), names));
		// a container restricted outside the key's fields is not proved
		NonBooleanQuery sales = q(List.of(v("n")), exists(v("e"), at(p, v("n"), new Constant("sales"))));
		assertFalse(checker.contains(q(List.of(v("b")), exists(v("d"), at(d, v("b"), v("d")))), sales));
	}
}
