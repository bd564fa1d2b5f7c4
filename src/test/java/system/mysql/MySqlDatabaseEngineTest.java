/*
 * Runs statements against a MariaDB server through MySqlDatabaseEngine, feeding the state each
 * execution returns into the next one. open connects through mysql.properties and creates P(name,
 * dept), keyed on name, and D(dept, boss), keyed on dept, with boss referencing P.name. It then
 * inserts ('a','sales') into P and ('sales','a') into D, and close shuts the engine after each
 * test. The helpers build constant tuples, predicates and existential quantifiers, and ask runs an
 * expression as a Boolean select by the admin.
 */
package system.mysql;

import static org.junit.jupiter.api.Assertions.*;

import database.mysql.MySqlConfiguration;
import java.sql.*;
import java.util.*;
import objects.ITable;
import objects.PRIVILEGE_MODE;
import objects.constraints.*;
import objects.implementation.*;
import org.junit.jupiter.api.*;
import queries.operators.AndOperator;
import queries.operators.ExistentialQuantifier;
import queries.relational.calculus.*;
import queries.relational.calculus.syntax.*;
import queries.relational.calculus.syntax.expressions.*;
import results.actionResults.IActionResult;
import results.implementation.*;
import secrets.Secret;
import statements.implementation.StatementFactory;
import statements.interfaces.IStatement;
import system.implementation.ExecutionException;
import system.interfaces.IState;
import tuple.*;
import users.*;

/** Runs statements through MySqlDatabaseEngine on MariaDB, as the shell does. */
class MySqlDatabaseEngineTest {
	private final StatementFactory factory = new StatementFactory();
	private MySqlDatabaseEngine engine;
	/**
	 * This is the latest state. run replaces it after every execution so later statements see
	 * earlier effects, and a test may replace it directly, as with rollbackTo.
	 */
	private IState state;
	private IUser admin;
	private ITable p, d;

	@BeforeEach
	void open() throws Exception {
		engine = new MySqlDatabaseEngine(new MySqlConfiguration("mysql.properties"), new MySqlStateFactory());
		state = engine.getInitialState();
		admin = UserFactory.getInstance().getAdmin();
		p = new Table("P", List.of("name", "dept"), List.of(new PrimaryKeyConstraint(List.of("name"))));
		d = new Table("D", List.of("dept", "boss"), List.of(new PrimaryKeyConstraint(List.of("dept")),
				new ForeignKeyConstraint(List.of("boss"), p, List.of("name"))));
		// P is created first because D's foreign key names it. P's row 'a' is inserted before D's
		// row, whose boss 'a' must already exist in P.name.
		run(factory.createCreateTableStatement(admin, p));
		run(factory.createCreateTableStatement(admin, d));
		assertFalse(run(factory.createInsertStatement(admin, p, tuple("a", "sales"))).isFailed());
		assertFalse(run(factory.createInsertStatement(admin, d, tuple("sales", "a"))).isFailed());
	}

	@AfterEach
	void close() throws Exception {
		// closeDropsEverythingItCreated closes the engine itself and sets it to null, so this
		// check keeps close from running twice.
		if (engine != null)
			engine.close();
	}

	private IActionResult run(IStatement stmt) throws Exception {
		// The action result is returned, and the paired state is kept for the next call.
		var r = engine.execute(stmt, state);
		state = r.getSecond();
		return r.getFirst();
	}

	private boolean ask(IExpression e) throws Exception {
		// The cast relies on a select over a BooleanQuery yielding a BooleanActionResult.
		return ((BooleanActionResult) run(factory.createSelectStatement(admin, new BooleanQuery(e)))).getResult();
	}

	private static Tuple tuple(String... values) throws Exception {
		List<IOperand> ops = new ArrayList<>();
		for (String v : values)
			ops.add(new Constant(v));
		return new Tuple(ops);
	}

	/**
	 * Operands are given in column order; for example, pred(p, Constant "a", Variable d) stands
	 * for P('a', d).
	 */
	private static IExpression pred(objects.IType t, IOperand... ops) throws Exception {
		return new PredicateExpression(t, List.of(ops));
	}

	private static IExpression exists(Variable x, IExpression body) throws Exception {
		return new QuantifiedExpression(ExistentialQuantifier.getInstance(), Set.of(x), body);
	}

	@Test
	void declaredSecretIsHeldByTheNewState() throws Exception {
		Secret secret = new Secret(new User("alice"), new BooleanQuery(
				exists(new Variable("d"), pred(p, new Constant("a"), new Variable("d")))), 1, 2);
		assertFalse(run(factory.createSecretStatement(admin, secret)).isFailed());
		// The state returned by the secret statement holds exactly this one secret.
		assertEquals(Set.of(secret), state.getSecretPolicy().getSecrets());
	}

	@Test
	void integrityViolationsAreReportedAndRolledBack() throws Exception {
		// 'a' is already P's key, so the insert fails with an explanation rather than throwing.
		// The two asks show ('a','hr') was not added and ('a','sales') is intact.
		IActionResult dup = run(factory.createInsertStatement(admin, p, tuple("a", "hr")));
		assertTrue(dup.isFailed());
		assertNotNull(dup.getExplanation().getExplanation());
		assertFalse(ask(pred(p, new Constant("a"), new Constant("hr"))));
		assertTrue(ask(pred(p, new Constant("a"), new Constant("sales"))));

		// Deleting ('a','sales') would leave D's boss 'a' with no match in P, so the foreign key
		// refuses it and the row stays.
		IActionResult del = run(factory.createDeleteStatement(admin, p, tuple("a", "sales")));
		assertTrue(del.isFailed());
		assertNotNull(del.getExplanation().getExplanation());
		assertTrue(ask(pred(p, new Constant("a"), new Constant("sales"))));
	}

	@Test
	void selectsOverTablesAndViews() throws Exception {
		run(factory.createInsertStatement(admin, p, tuple("b", "hr")));
		Variable x = new Variable("x"), y = new Variable("y");
		assertTrue(ask(exists(x, pred(d, new Constant("sales"), x))));
		assertFalse(ask(exists(x, pred(d, new Constant("hr"), x))));
		// The names in P after the insert of ('b','hr') are {a, b}.
		var nb = new NonBooleanQuery(List.of(x), exists(y, pred(p, x, y)));
		var answer = (NonBooleanActionResult) run(factory.createSelectStatement(admin, nb));
		assertEquals(Set.of(tuple("a"), tuple("b")), answer.getTuples());

		// V keeps the names x that are the boss of their own department y. 'a' qualifies through
		// ('a','sales') and ('sales','a'), but 'b' does not, since D has no hr row.
		var view = new View("V", admin, PRIVILEGE_MODE.OWNER, List.of("n"), factory.createSelectStatement(admin,
				new NonBooleanQuery(List.of(x), exists(y, new PolyadicExpression(
						AndOperator.getInstance(), List.of(pred(p, x, y), pred(d, y, x)))))));
		assertFalse(run(factory.createCreateViewStatement(admin, view)).isFailed());
		answer = (NonBooleanActionResult) run(factory.createSelectStatement(admin,
				new NonBooleanQuery(List.of(x), pred(view, x))));
		assertEquals(Set.of(tuple("a")), answer.getTuples());
	}

	@Test
	void materializedQueryHoldsUntilTheAnswerChanges() throws Exception {
		Variable x = new Variable("x"), y = new Variable("y");
		var query = factory.createSelectStatement(admin, new NonBooleanQuery(List.of(x), exists(y, pred(p, x, y))));
		BooleanQuery materialized = engine.materializeQuery(query, state);
		// The materialized query is true in the state it was built from. After ('b','hr') is
		// added, the names answer grows from {a} to {a, b}, and it turns false.
		assertTrue(engine.evaluate(factory.createSelectStatement(admin, materialized), state));
		run(factory.createInsertStatement(admin, p, tuple("b", "hr")));
		assertFalse(engine.evaluate(factory.createSelectStatement(admin, materialized), state));
	}

	@Test
	void rollbackToRemovesLaterData() throws Exception {
		IState saved = state;
		run(factory.createInsertStatement(admin, p, tuple("b", "hr")));
		assertTrue(ask(pred(p, new Constant("b"), new Constant("hr"))));
		// The state returned by rollbackTo replaces the current one, so later asks read the
		// rolled-back data. The setup row from open survives.
		state = engine.rollbackTo(saved);
		assertFalse(ask(pred(p, new Constant("b"), new Constant("hr"))));
		assertTrue(ask(pred(p, new Constant("a"), new Constant("sales"))));
	}

	@Test
	void refusedCreateIsNotDroppedAtClose() throws Exception {
		// A second table named P is refused with an exception. The test then needs close to finish
		// without throwing, and it opens a new engine for the after-each close.
		assertThrows(ExecutionException.class, () -> run(factory.createCreateTableStatement(admin,
				new Table("P", List.of("name"), List.of()))));
		engine.close();
		engine = new MySqlDatabaseEngine(new MySqlConfiguration("mysql.properties"), new MySqlStateFactory());
	}

	@Test
	void closeDropsEverythingItCreated() throws Exception {
		Variable x = new Variable("x");
		run(factory.createCreateViewStatement(admin, new View("W", admin, PRIVILEGE_MODE.INVOKER, List.of("b"),
				factory.createSelectStatement(admin, new NonBooleanQuery(List.of(x), pred(d, new Constant("sales"), x))))));
		engine.close();
		// Setting the engine to null keeps the after-each close from running on it.
		engine = null;
		var conf = new MySqlConfiguration("mysql.properties");
		try (Connection c = DriverManager.getConnection(conf.getUrl(), conf.getUser(), conf.getPassword());
				ResultSet rs = c.createStatement().executeQuery("SHOW FULL TABLES")) {
			List<String> left = new ArrayList<>();
			while (rs.next())
				left.add(rs.getString(1));
			assertEquals(List.of(), left);
		}
	}
}
