/*
 * Checks that a trigger turns its condition and action into concrete statements for a given row
 * and caller. The dept variable in the condition and the name variable in the action are expected
 * to take the row's values, matched to table P's column names. The constant x and the bound
 * variable b stay as written.
 */
package objects.implementation.triggers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashSet;
import java.util.List;

import objects.PRIVILEGE_MODE;
import objects.implementation.Table;
import objects.implementation.triggers.events.EVENT;
import objects.implementation.triggers.events.TriggerEvent;
import org.junit.jupiter.api.Test;
import queries.operators.ExistentialQuantifier;
import queries.relational.calculus.BooleanQuery;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.Constant;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.Variable;
import statements.implementation.StatementFactory;
import tuple.Tuple;
import users.User;
import users.UserFactory;

/** ON INSERT P(name, dept) WHEN EXISTS b. D(dept, b) DO INSERT/DELETE L (name, 'x'), for the tuple ('bob', 'sales'). */
class TriggerTest {

	private final StatementFactory factory = new StatementFactory();
	private final Table p = new Table("P", List.of("name", "dept"), List.of());
	private final Table d = new Table("D", List.of("dept", "boss"), List.of());
	private final Table l = new Table("L", List.of("who", "what"), List.of());
	private final Variable b = new Variable("b");

	/**
	 * Declaring Exception here lets the field initialisers above call constructors that throw
	 * checked exceptions, which Java allows only when every constructor declares them.
	 */
	TriggerTest() throws Exception {
	}

	/**
	 * Builds EXISTS b. D(dept, b) around the given operand. Both the trigger's condition and the
	 * expected concrete one come from here, so they can differ only in that operand.
	 */
	private IExpression condition(IOperand dept) throws Exception {
		return new QuantifiedExpression(ExistentialQuantifier.getInstance(), new LinkedHashSet<>(List.of(b)),
				new PredicateExpression(d, List.of(dept, b)));
	}

	@Test
	void concreteConditionAndActionTakeTheTuplesValues() throws Exception {
		User alice = new User("alice");
		Tuple template = new Tuple(List.of(new Variable("name"), new Constant("x")));
		Tuple row = new Tuple(List.of(new Constant("bob"), new Constant("sales")));
		Tuple expectedRow = new Tuple(List.of(new Constant("bob"), new Constant("x")));
		TriggerEvent onInsert = new TriggerEvent(EVENT.INSERT, p);
		BooleanQuery cond = new BooleanQuery(condition(new Variable("dept")));

		Trigger ins = new Trigger("t", UserFactory.getInstance().getAdmin(), PRIVILEGE_MODE.INVOKER, onInsert, cond,
				factory.createInsertStatement(UserFactory.getInstance().getAdmin(), l, template));
		// The trigger is owned by the administrator, yet the expected select is issued by alice,
		// the caller passed in.
		assertEquals(factory.createSelectStatement(alice, new BooleanQuery(condition(new Constant("sales")))),
				ins.getConcreteCondition(alice, row, factory));
		assertEquals(factory.createInsertStatement(alice, l, expectedRow), ins.getConcreteAction(alice, row, factory));

		// With OWNER mode and a delete action, the expected statement is still issued by alice, so
		// in this case the mode does not change who issues the concrete action.
		Trigger del = new Trigger("u", UserFactory.getInstance().getAdmin(), PRIVILEGE_MODE.OWNER, onInsert, cond,
				factory.createDeleteStatement(UserFactory.getInstance().getAdmin(), l, template));
		assertEquals(factory.createDeleteStatement(alice, l, expectedRow), del.getConcreteAction(alice, row, factory));
	}
}
