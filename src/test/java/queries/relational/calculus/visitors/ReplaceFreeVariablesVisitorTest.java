package queries.relational.calculus.visitors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashSet;
import java.util.List;

import objects.implementation.Table;
import org.junit.jupiter.api.Test;
import queries.operators.ExistentialQuantifier;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.Variable;

/** Replacing a free variable by one that a quantifier binds renames the bound one. */
class ReplaceFreeVariablesVisitorTest {

	@Test
	void clashingBoundVariableGetsFreshName() throws Exception {
		Table p = new Table("P", List.of("name", "dept"), List.of());
		Variable x = new Variable("x"), y = new Variable("y"), v1 = new Variable("v1");
		// EXISTS y. P(x, y) with x := y gives EXISTS v1. P(y, v1)
		IExpression in = new QuantifiedExpression(ExistentialQuantifier.getInstance(),
				new LinkedHashSet<>(List.of(y)), new PredicateExpression(p, List.of(x, y)));
		ReplaceFreeVariablesVisitor visitor = new ReplaceFreeVariablesVisitor(List.of(x), List.<IOperand>of(y), true, "v", 0);
		in.accept(visitor);
		IExpression expected = new QuantifiedExpression(ExistentialQuantifier.getInstance(),
				new LinkedHashSet<>(List.of(v1)), new PredicateExpression(p, List.of(y, v1)));
		assertEquals(expected, visitor.getResult());
		assertEquals(1, visitor.getMinValue());
	}
}
