/*
 * Tests ReplaceFreeVariablesVisitor, which maps each listed variable to the operand at the same
 * position in the second list and rewrites only free occurrences. With the longer constructor's
 * true flag, a prefix and a start number, a quantified variable equal to a replacement is renamed
 * to the prefix plus the next number. getMinValue then reports the counter.
 */
package queries.relational.calculus.visitors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashSet;
import java.util.List;

import objects.implementation.Table;
import org.junit.jupiter.api.Test;
import queries.operators.AndOperator;
import queries.operators.ExistentialQuantifier;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.Constant;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.Variable;

/** Only free variables are replaced, and a bound variable that clashes with a replacement is renamed. */
class ReplaceFreeVariablesVisitorTest {

	@Test
	void clashingBoundVariableGetsFreshName() throws Exception {
		Table p = new Table("P", List.of("name", "dept"), List.of());
		Variable x = new Variable("x"), y = new Variable("y"), v1 = new Variable("v1");
		// EXISTS y. P(x, y) with x := y gives EXISTS v1. P(y, v1)
		IExpression in = new QuantifiedExpression(ExistentialQuantifier.getInstance(),
				new LinkedHashSet<>(List.of(y)), new PredicateExpression(p, List.of(x, y)));
		// Putting y in place of x would let EXISTS y capture it, so the bound y is renamed. With a
		// counter starting at 0 the new name is v1, after which getMinValue is 1.
		ReplaceFreeVariablesVisitor visitor = new ReplaceFreeVariablesVisitor(List.of(x), List.<IOperand>of(y), true, "v", 0);
		in.accept(visitor);
		IExpression expected = new QuantifiedExpression(ExistentialQuantifier.getInstance(),
				new LinkedHashSet<>(List.of(v1)), new PredicateExpression(p, List.of(y, v1)));
		assertEquals(expected, visitor.getResult());
		assertEquals(1, visitor.getMinValue());
	}

	@Test
	void boundOccurrenceIsNotReplaced() throws Exception {
		Table mgr = new Table("Mgr", List.of("name"), List.of());
		Table emp = new Table("Emp", List.of("name", "dept"), List.of());
		Variable x = new Variable("x");
		Constant ann = new Constant("ann"), ops = new Constant("ops");
		// (Mgr(x) AND EXISTS x. Emp(x, 'ops')) with x := 'ann' gives (Mgr('ann') AND EXISTS x. Emp(x, 'ops'))
		IExpression bound = new QuantifiedExpression(ExistentialQuantifier.getInstance(),
				new LinkedHashSet<>(List.of(x)), new PredicateExpression(emp, List.of(x, ops)));
		// x occurs free in Mgr(x) and bound in EXISTS x. Emp(x, 'ops').
		IExpression in = new PolyadicExpression(AndOperator.getInstance(),
				List.of(new PredicateExpression(mgr, List.of(x)), bound));
		IExpression expected = new PolyadicExpression(AndOperator.getInstance(),
				List.of(new PredicateExpression(mgr, List.of(ann)), bound));
		// Both constructors must give the same output: the free x becomes 'ann' while the bound x
		// stays. The replacement is a constant and clashes with no bound variable, so there is
		// nothing to rename. The same input object is visited by each visitor.
		for (ReplaceFreeVariablesVisitor visitor : List.of(
				new ReplaceFreeVariablesVisitor(List.of(x), List.<IOperand>of(ann)),
				new ReplaceFreeVariablesVisitor(List.of(x), List.<IOperand>of(ann), true, "v", 0))) {
			in.accept(visitor);
			assertEquals(expected, visitor.getResult());
		}
	}
}
