/*
 * Checks two rewritings of calculus expressions, neither of which touches a database.
 * NormalizeVisitor, given a prefix, a start number and a privilege mode, replaces atoms over views
 * of that mode with their definitions, with the view's output variable replaced by the atom's
 * argument; views of other modes stay as atoms. AddAnonymousViewsVisitor turns a quantified
 * sub-formula into an atom over an AnonymousView, and RemoveAnonymousViewsVisitor expands it back.
 * The round trip is compared only after both sides pass through UniformVariableAssignmentVisitor.
 */
package pdp.secure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashSet;
import java.util.List;

import objects.IType;
import objects.PRIVILEGE_MODE;
import objects.implementation.AnonymousView;
import objects.implementation.Table;
import objects.implementation.View;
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
import statements.implementation.StatementFactory;
import users.UserFactory;

/** View inlining by NormalizeVisitor, and the anonymous views' round trip. */
class NormalizeAndAnonymousViewsTest {

	private final Table p = new Table("P", List.of("name", "dept"), List.of());
	private final Table d = new Table("D", List.of("dept", "boss"), List.of());
	private final Variable x = new Variable("x"), y = new Variable("y"), z = new Variable("z");

	NormalizeAndAnonymousViewsTest() throws Exception {
	}

	private static PredicateExpression at(IType t, IOperand... ops) throws Exception {
		return new PredicateExpression(t, List.of(ops));
	}

	private static IExpression and(IExpression... es) throws Exception {
		return new PolyadicExpression(AndOperator.getInstance(), List.of(es));
	}

	private static IExpression exists(Variable v, IExpression body) throws Exception {
		return new QuantifiedExpression(ExistentialQuantifier.getInstance(), new LinkedHashSet<>(List.of(v)), body);
	}

	/**
	 * Each view has one field named after its output variable, and the admin is both its owner and
	 * the user of its select statement.
	 */
	private View view(String id, PRIVILEGE_MODE mode, Variable out, IExpression body) throws Exception {
		return new View(id, UserFactory.getInstance().getAdmin(), mode, List.of(out.getIdentifier()),
				new StatementFactory().createSelectStatement(UserFactory.getInstance().getAdmin(),
						new NonBooleanQuery(List.of(out), body)));
	}

	/**
	 * Both sides of a comparison pass through this, so equality is judged after the visitor's
	 * renaming rather than on the bound names each rewriting chose.
	 */
	private static IExpression uniform(IExpression e) {
		UniformVariableAssignmentVisitor v = new UniformVariableAssignmentVisitor();
		e.accept(v);
		return v.getRenamedExpression();
	}

	/** The OWNER visitor inlines V := {n | EXISTS d. P(n, d)} at V(y) and keeps the INVOKER view W. */
	@Test
	void normalizeInlinesViewsOfItsMode() throws Exception {
		Variable n = new Variable("n"), dv = new Variable("d");
		// V's body uses n and the bound d. Inlining at V(y) puts y in place of n and keeps d
		// bound, which gives EXISTS d. P(y, d).
		View v = view("V", PRIVILEGE_MODE.OWNER, n, exists(dv, at(p, n, dv)));
		View w = view("W", PRIVILEGE_MODE.INVOKER, n, at(p, n, new Constant("sales")));
		NormalizeVisitor visitor = new NormalizeVisitor("x_", 0, PRIVILEGE_MODE.OWNER);
		// W is an INVOKER view, so the OWNER visitor keeps W(y) unchanged as the second conjunct.
		and(at(v, y), at(w, y)).accept(visitor);
		assertEquals(and(exists(dv, at(p, y, dv)), at(w, y)), visitor.getNormalizedExpression());
	}

	/** EXISTS y. (P(x, y) AND EXISTS z. D(y, z)): the inner part becomes an anonymous view and comes back. */
	@Test
	void anonymousViewsRoundTrip() throws Exception {
		IExpression inner = exists(z, at(d, y, z));
		IExpression original = exists(y, and(at(p, x, y), inner));
		AddAnonymousViewsVisitor add = new AddAnonymousViewsVisitor();
		original.accept(add);
		// The expected view is named after D and the field that its free variable y fills,
		// D_(dept). It has the field dept and the query {y | EXISTS z. D(y, z)}, so equality needs
		// the same name, fields and query.
		AnonymousView a = new AnonymousView("D_(dept)", List.of("dept"), new NonBooleanQuery(List.of(y), inner));
		assertEquals(exists(y, and(at(p, x, y), at(a, y))), add.getTransformed());

		RemoveAnonymousViewsVisitor remove = new RemoveAnonymousViewsVisitor(0);
		add.getTransformed().accept(remove);
		assertEquals(uniform(original), uniform(remove.getTransformed()));
	}
}
