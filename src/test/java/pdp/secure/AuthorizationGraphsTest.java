package pdp.secure;

import static org.junit.jupiter.api.Assertions.*;

import database.mysql.MySqlConfiguration;
import java.util.*;
import objects.ITable;
import objects.PRIVILEGE_MODE;
import objects.constraints.PrimaryKeyConstraint;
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

	private void run(IStatement stmt) throws Exception {
		var r = engine.execute(stmt, state);
		assertFalse(r.getFirst().isFailed());
		state = r.getSecond();
	}

	private void grantSelect(objects.IType type, IUser user) throws Exception {
		run(factory.createChangePolicyStatement(admin, CHANGE_POLICY_MODE.GRANT, new SelectPrivilege(type), user));
	}

	@Test
	void constraintFollowsGrantsThroughOwnerViews() throws Exception {
		View v = new View("V", admin, PRIVILEGE_MODE.OWNER, List.of("n", "d"), factory.createSelectStatement(admin,
				new NonBooleanQuery(List.of(x, y), new PredicateExpression(p, List.of(x, y)))));
		run(factory.createCreateViewStatement(admin, v));
		grantSelect(p, alice);
		grantSelect(v, bob);
		AuthorizationGraph graph = new AuthorizationGraph(state, factory);
		assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(p, alice));
		assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(p, bob));
		assertEquals(FalseExpression.getInstance(), graph.getConstraint(v, alice));
		assertEquals(FalseExpression.getInstance(), graph.getConstraint(p, carol));
	}

	@Test
	void constraintThroughAnOwnerViewOverAnOwnerViewSpeaksOfTheTable() throws Exception {
		// W's fields n, d are not its output variables x, y; V = {x, y | W(x, y) AND x = 'a'}
		View w = new View("W", admin, PRIVILEGE_MODE.OWNER, List.of("n", "d"), factory.createSelectStatement(admin,
				new NonBooleanQuery(List.of(x, y), new PredicateExpression(p, List.of(x, y)))));
		View v = new View("V", admin, PRIVILEGE_MODE.OWNER, List.of("n", "d"), factory.createSelectStatement(admin,
				new NonBooleanQuery(List.of(x, y), new PolyadicExpression(AndOperator.getInstance(),
						List.of(new PredicateExpression(w, List.of(x, y)), new EqualityExpression(x, new Constant("a")))))));
		run(factory.createCreateViewStatement(admin, w));
		run(factory.createCreateViewStatement(admin, v));
		grantSelect(v, carol);
		FreeVariableVisitor free = new FreeVariableVisitor();
		new AuthorizationGraph(state, factory).getConstraint(p, carol).accept(free);
		assertEquals(Set.of(new Variable("name")), free.getFreeVariables());
	}

	@Test
	void secureRewritingOfAClosedQuery() throws Exception {
		grantSelect(p, alice);
		IExpression query = new QuantifiedExpression(ExistentialQuantifier.getInstance(), Set.of(x, y),
				new PredicateExpression(p, List.of(x, y)));
		assertFalse(evaluateRewriting(query, alice));
		assertTrue(evaluateRewriting(query, bob));
		// the graph finds P's node whatever the names of the variables
		var graph = new ImprovedAuthorizationGraph(state, factory);
		for (IExpression atom : List.of(new PredicateExpression(p, List.of(x, y)), new PredicateExpression(p, List.of(y, x))))
			assertNotEquals(FalseExpression.getInstance(), graph.getConstraint(atom, alice, 0).getFirst(), atom.toString());
	}

	@Test
	void secureRewritingThroughAnOwnerView() throws Exception {
		View w = new View("W", admin, PRIVILEGE_MODE.OWNER, List.of("n", "d"), factory.createSelectStatement(admin,
				new NonBooleanQuery(List.of(x, y), new PolyadicExpression(AndOperator.getInstance(),
						List.of(new PredicateExpression(p, List.of(x, y)), new EqualityExpression(y, new Constant("sales")))))));
		run(factory.createCreateViewStatement(admin, w));
		grantSelect(w, bob);
		IExpression query = new QuantifiedExpression(ExistentialQuantifier.getInstance(), Set.of(x, y),
				new PredicateExpression(p, List.of(x, y)));
		assertFalse(evaluateRewriting(query, bob)); // the row ('a', 'sales') is visible through W
		run(factory.createDeleteStatement(admin, p, new Tuple(List.of(new Constant("a"), new Constant("sales")))));
		run(factory.createInsertStatement(admin, p, new Tuple(List.of(new Constant("b"), new Constant("hr")))));
		assertTrue(evaluateRewriting(query, bob)); // no row of P is visible through W
	}

	private boolean evaluateRewriting(IExpression query, IUser user) throws Exception {
		SecureRewritingVisitor v = new SecureRewritingVisitor(state, user, factory, "s_", 0);
		query.accept(v);
		return engine.evaluate(factory.createSelectStatement(admin, new BooleanQuery(v.getTransformed())), state);
	}
}
