/*
 * Exercises AuthorizationGraph, ImprovedAuthorizationGraph and SecureRewritingVisitor against a
 * state produced by executing statements on a MySQL engine. Before each test, open connects with
 * the settings in mysql.properties, adds three users, creates P with key name and inserts ('a',
 * 'sales'); close shuts the engine after each test. Every change goes through run, which asserts
 * success and replaces state, so graphs and visitors must be built after the grants they should
 * see. The assertions compare constraints with FalseExpression, the result shown for a user whom
 * no grant reaches.
 */
package pdp.secure;

import static org.junit.jupiter.api.Assertions.*;

import database.mysql.MySqlConfiguration;
import java.util.*;
import objects.ITable;
import objects.PRIVILEGE_MODE;
import objects.constraints.*;
import objects.implementation.*;
import org.junit.jupiter.api.*;
import privileges.SelectPrivilege;
import queries.operators.*;
import queries.relational.calculus.*;
import queries.relational.calculus.syntax.*;
import queries.relational.calculus.syntax.expressions.*;
import queries.relational.calculus.visitors.FreeVariableVisitor;
import statements.implementation.StatementFactory;
import statements.interfaces.IStatement;
import statements.modes.CHANGE_POLICY_MODE;
import system.interfaces.IState;
import system.mysql.*;
import tuple.Tuple;
import users.*;

/** AuthorizationGraph.getConstraint and SecureRewritingVisitor over a state built by the engine. */
class AuthorizationGraphsTest {
	private final StatementFactory factory = new StatementFactory();
	private MySqlDatabaseEngine engine;
	private IState state;
	private IUser admin, alice, bob, carol;
	private ITable p;
	private Variable x, y;

	@BeforeEach
	void open() throws Exception {
		engine = new MySqlDatabaseEngine(new MySqlConfiguration("mysql.properties"), new MySqlStateFactory());
		state = engine.getInitialState();
		x = new Variable("x");
		y = new Variable("y");
		admin = UserFactory.getInstance().getAdmin();
		alice = new User("alice");
		bob = new User("bob");
		carol = new User("carol");
		for (IUser u : List.of(alice, bob, carol))
			run(factory.createAddUserStatement(admin, u));
		p = new Table("P", List.of("name", "dept"), List.of(new PrimaryKeyConstraint(List.of("name"))));
		run(factory.createCreateTableStatement(admin, p));
		run(factory.createInsertStatement(admin, p, new Tuple(List.of(new Constant("a"), new Constant("sales")))));
	}

	@AfterEach
	void close() throws Exception {
		engine.close();
	}

	/**
	 * Each execution returns a pair: its result first, whose isFailed must be false, then the new
	 * state. The new state replaces the field so that later statements, graphs and rewritings see
	 * the change.
	 */
	private void run(IStatement stmt) throws Exception {
		var r = engine.execute(stmt, state);
		assertFalse(r.getFirst().isFailed());
		state = r.getSecond();
	}

	private void grantSelect(objects.IType type, IUser user) throws Exception {
		run(factory.createChangePolicyStatement(admin, CHANGE_POLICY_MODE.GRANT, new SelectPrivilege(type), user));
	}

	/** Creates the owner-mode view {out | body}, its fields n and d in turn. */
	private View ownerView(String id, IExpression body, Variable... out) throws Exception {
		// The field names are the first out.length entries of n and d: one output variable gives
		// just n, two give n and d, and more than two make subList throw
		// IndexOutOfBoundsException.
		View v = new View(id, admin, PRIVILEGE_MODE.OWNER, List.of("n", "d").subList(0, out.length),
				factory.createSelectStatement(admin, new NonBooleanQuery(List.of(out), body)));
		run(factory.createCreateViewStatement(admin, v));
		return v;
	}

	@Test
	void constraintFollowsGrantsThroughOwnerViews() throws Exception {
		View v = ownerView("V", new PredicateExpression(p, List.of(x, y)), x, y);
		grantSelect(p, alice);
		grantSelect(v, bob);
		AuthorizationGraph graph = new AuthorizationGraph(state, factory);
		// alice holds P directly, and bob holds only V, an owner view reading P, so both get a
		// non-false constraint on P. alice gets none on V, and carol, with no grant, gets none on
		// P.
		assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(p, alice));
		assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(p, bob));
		assertEquals(FalseExpression.getInstance(), graph.getConstraint(v, alice));
		assertEquals(FalseExpression.getInstance(), graph.getConstraint(p, carol));
	}

	@Test
	void constraintThroughAnOwnerViewOverAnOwnerViewSpeaksOfTheTable() throws Exception {
		// W's fields n, d are not its output variables x, y; V = {x, y | W(x, y) AND x = 'a'}
		View w = ownerView("W", new PredicateExpression(p, List.of(x, y)), x, y);
		View v = ownerView("V", new PolyadicExpression(AndOperator.getInstance(),
				List.of(new PredicateExpression(w, List.of(x, y)), new EqualityExpression(x, new Constant("a")))), x, y);
		grantSelect(v, carol);
		FreeVariableVisitor free = new FreeVariableVisitor();
		// V is the only grant, and the constraint on P reached through V and then W is written in
		// P's own field name. Its only free variable is name, the field that V restricts to 'a';
		// neither the views' variables x, y nor their fields n, d appear.
		new AuthorizationGraph(state, factory).getConstraint(p, carol).accept(free);
		assertEquals(Set.of(new Variable("name")), free.getFreeVariables());
	}

	@Test
	void secureRewritingOfAClosedQuery() throws Exception {
		grantSelect(p, alice);
		IExpression query = new QuantifiedExpression(ExistentialQuantifier.getInstance(), Set.of(x, y),
				new PredicateExpression(p, List.of(x, y)));
		// With the row ('a', 'sales') present, the rewritten query evaluates to false for alice,
		// who holds P, and to true for bob, who holds nothing.
		assertFalse(evaluateRewriting(query, alice));
		assertTrue(evaluateRewriting(query, bob));
		// the graph finds P's node whatever the names of the variables
		var graph = new ImprovedAuthorizationGraph(state, factory);
		// Both argument orders must reach a non-false constraint for alice, and the atom's text is
		// the failure message.
		for (IExpression atom : List.of(new PredicateExpression(p, List.of(x, y)), new PredicateExpression(p, List.of(y, x))))
			assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(atom, alice, 0).getFirst(), atom.toString());
	}

	@Test
	void secureRewritingThroughAnOwnerView() throws Exception {
		// bob reads W = {x, y | (P(x, y) AND y = 'sales')}, carol the same rows as R = {x, y | (P(y, x) AND x = 'sales')}
		grantSelect(salesView("W", x, y, y), bob);
		grantSelect(salesView("R", y, x, x), carol);
		IExpression query = new QuantifiedExpression(ExistentialQuantifier.getInstance(), Set.of(x, y),
				new PredicateExpression(p, List.of(x, y)));
		for (IUser u : List.of(bob, carol))
			assertFalse(evaluateRewriting(query, u)); // the row ('a', 'sales') is visible through W and R
		// Replacing the only row by ('b', 'hr') leaves no row with dept 'sales', so both views are
		// empty and both evaluations flip to true.
		run(factory.createDeleteStatement(admin, p, new Tuple(List.of(new Constant("a"), new Constant("sales")))));
		run(factory.createInsertStatement(admin, p, new Tuple(List.of(new Constant("b"), new Constant("hr")))));
		for (IUser u : List.of(bob, carol))
			assertTrue(evaluateRewriting(query, u)); // no row of P is visible through W or R
	}

	/**
	 * Builds the owner view {x, y | P(name, dept) AND sales = 'sales'}. Passing the same variable
	 * as dept and sales restricts P's second column, whichever of x and y fills it.
	 */
	private View salesView(String id, Variable name, Variable dept, Variable sales) throws Exception {
		return ownerView(id, new PolyadicExpression(AndOperator.getInstance(), List.of(
				new PredicateExpression(p, List.of(name, dept)), new EqualityExpression(sales, new Constant("sales")))), x, y);
	}

	@Test
	void improvedGraphJoinsAChainOfOwnerViewsWithItsTable() throws Exception {
		objects.IType over = p;
		// Each pass wraps the previous object: V over P, then U over V, then T over U. After the
		// loop, over is T, and only T is granted to bob, yet the check on P(x, y) is non-false.
		for (String id : List.of("V", "U", "T"))
			over = ownerView(id, new PredicateExpression(over, List.of(x, y)), x, y);
		grantSelect(over, bob);
		var graph = new ImprovedAuthorizationGraph(state, factory);
		assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(new PredicateExpression(p, List.of(x, y)), bob, 0).getFirst());
	}

	@Test
	void improvedGraphDerivesADisjunctionFromTheMatchingColumnOfADisjunct() throws Exception {
		// V = {x, y | (P(y, x) OR Q(x, y))}: V's y are names of P; bob reads the names of P through N
		ITable q = new Table("Q", List.of("a", "b"), List.of());
		run(factory.createCreateTableStatement(admin, q));
		View v = ownerView("V", new PolyadicExpression(OrOperator.getInstance(), List.of(
				new PredicateExpression(p, List.of(y, x)), new PredicateExpression(q, List.of(x, y)))), x, y);
		// N is {x | EXISTS y. P(x, y)}, the names of P, with the one field n.
		grantSelect(ownerView("N", new QuantifiedExpression(ExistentialQuantifier.getInstance(), Set.of(y),
				new PredicateExpression(p, List.of(x, y))), x), bob);
		var graph = new ImprovedAuthorizationGraph(state, factory);
		assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(new QuantifiedExpression(
				ExistentialQuantifier.getInstance(), Set.of(x), new PredicateExpression(v, List.of(x, y))), bob, 0).getFirst());
	}

	@Test
	void improvedGraphFollowsForeignKeysAndEndsOnACycle() throws Exception {
		// D(dept, boss) references P(name); S(a, b) references itself the other way round, so
		// S_(a) and S_(b) have edges to each other.
		ITable d = new Table("D", List.of("dept", "boss"), List.of(new ForeignKeyConstraint(List.of("boss"), p, List.of("name"))));
		// S's primary and unique keys name the same two columns in opposite orders.
		List<IConstraint> keys = List.of(new PrimaryKeyConstraint(List.of("a", "b")), new UniqueConstraint(List.of("b", "a")));
		List<IConstraint> all = new ArrayList<>(keys);
		// The foreign key points at a separate Table object named S that carries only the two
		// keys, mapping (a, b) to (b, a). The S created next therefore refers to itself.
		all.add(new ForeignKeyConstraint(List.of("a", "b"), new Table("S", List.of("a", "b"), keys), List.of("b", "a")));
		ITable s = new Table("S", List.of("a", "b"), all);
		run(factory.createCreateTableStatement(admin, d));
		run(factory.createCreateTableStatement(admin, s));
		grantSelect(p, alice);
		grantSelect(s, alice);
		var graph = new ImprovedAuthorizationGraph(state, factory);
		// the bosses of D, from the names of P
		assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(new QuantifiedExpression(
				ExistentialQuantifier.getInstance(), Set.of(x), new PredicateExpression(d, List.of(x, y))), alice, 0).getFirst());
		// alice holds S, and the graph must produce an answer over S even though S's two columns
		// reference each other.
		assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(new QuantifiedExpression(
				ExistentialQuantifier.getInstance(), Set.of(x, y), new PredicateExpression(s, List.of(x, y))), alice, 0).getFirst());
	}

	private boolean evaluateRewriting(IExpression query, IUser user) throws Exception {
		// The rewritten expression is wrapped in a BooleanQuery and evaluated by the admin against
		// the current state.
		SecureRewritingVisitor v = new SecureRewritingVisitor(state, user, factory, "s_", 0);
		query.accept(v);
		return engine.evaluate(factory.createSelectStatement(admin, new BooleanQuery(v.getTransformed())), state);
	}
}
