package system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * One test a job of the shell, each a script run through Shell's own loop.
 */
class ShellTest {

	private static final String P = "admin: CREATE TABLE P(name, dept) PRIMARY KEY(name)";

	@Test
	void createsAddsInsertsAndSelects() throws Exception {
		assertEquals(List.of("done", "done", "done", "done", "true", "false",
				"('bob', 'sales')", "('carl', 'it')", "2 tuples"),
				ShellScript.run("integrity", P, "admin: ADD USER alice",
						"admin: INSERT INTO P VALUES ('bob', 'sales')",
						"admin: INSERT INTO P VALUES ('carl', 'it')",
						"alice: SELECT EXISTS x. P(x, 'sales')",
						"alice: SELECT EXISTS x. P(x, 'hr')",
						"alice: SELECT {x, y | P(x, y)}"));
	}

	@Test
	void deletesAndReportsDuplicateKey() throws Exception {
		List<String> out = ShellScript.run("integrity", P,
				"admin: INSERT INTO P VALUES ('bob', 'sales')",
				"admin: INSERT INTO P VALUES ('a', 'b')",
				"admin: DELETE FROM P VALUES ('a', 'b')",
				"admin: INSERT INTO P VALUES ('bob', 'it')",
				"admin: SELECT {x, y | P(x, y)}");
		assertEquals(List.of("done", "done", "done", "done"), out.subList(0, 4));
		assertTrue(out.get(4).startsWith("integrity violation: ") && out.get(4).contains("bob"), out.get(4));
		assertEquals(List.of("('bob', 'sales')", "1 tuples"), out.subList(5, out.size()));
	}

	@Test
	void selectsOverOwnerView() throws Exception {
		assertEquals(List.of("done", "done", "done", "done", "('bob')", "1 tuples"),
				ShellScript.run("integrity", P,
						"admin: INSERT INTO P VALUES ('bob', 'sales')",
						"admin: CREATE VIEW V(n) AS SELECT {n | EXISTS d. P(n, d)} MODE OWNER",
						"admin: ADD USER alice",
						"alice: SELECT {n | V(n)}"));
	}

	/** Each change takes effect: the option lets alice delegate, the revoke stops bob. */
	@Test
	void grantsWithOptionAndRevokes() throws Exception {
		assertEquals(List.of("done", "done", "done", "done", "done", "done", "done", "done", "denied"),
				ShellScript.run("integrity", P, "admin: ADD USER alice", "admin: ADD USER bob",
						"admin: GRANT SELECT ON P TO alice",
						"admin: GRANT INSERT ON P TO alice WITH GRANT OPTION",
						"alice: GRANT INSERT ON P TO bob",
						"bob: INSERT INTO P VALUES ('b', 'x')",
						"admin: REVOKE INSERT ON P FROM bob",
						"bob: INSERT INTO P VALUES ('c', 'x')"));
	}

	/** The trigger fires for admin, is skipped on a false condition, and rolls alice's insert back. */
	@Test
	void runsTriggersAndRollsBackRefusedAction() throws Exception {
		List<String> out = ShellScript.run("integrity", P,
				"admin: CREATE TABLE D(dept, boss) PRIMARY KEY(dept)",
				"admin: CREATE TABLE L(n, t)",
				"admin: ADD USER alice",
				"admin: INSERT INTO D VALUES ('sales', 'bob')",
				"admin: CREATE TRIGGER t ON INSERT P WHEN EXISTS b. D(dept, b) DO INSERT INTO L VALUES (name, 'x') MODE INVOKER",
				"admin: GRANT INSERT ON P TO alice",
				"admin: INSERT INTO P VALUES ('bob', 'sales')",
				"admin: INSERT INTO P VALUES ('eve', 'hr')",
				"alice: INSERT INTO P VALUES ('carl', 'sales')",
				"admin: SELECT {n, t | L(n, t)}",
				"admin: SELECT EXISTS d. P('carl', d)");
		assertEquals(List.of("done", "trigger t: done", "done", "trigger t: condition false", "done",
				"trigger t: action denied, rolled back", "('bob', 'x')", "1 tuples", "false"),
				out.subList(7, out.size()));
	}

	/**
	 * Under confidentiality the admin's secret is accepted; alice's select on a predicate with a
	 * constant is then still decided, and the Logger's times close the output.
	 */
	@Test
	void declaresSecret() throws Exception {
		List<String> out = ShellScript.run("confidentiality", P, "admin: ADD USER alice",
				"admin: INSERT INTO P VALUES ('bob', 'sales')",
				"admin: SECRET EXISTS d. P('bob', d) FOR alice THRESHOLD 1/2",
				"admin: GRANT SELECT ON P TO alice",
				"alice: SELECT EXISTS x. P(x, 'sales')");
		assertEquals(List.of("done", "done", "done", "done", "done", "true"), out.subList(0, 6));
		assertEquals(6, out.size() - 6);
		for (String line : out.subList(6, out.size()))
			assertTrue(line.matches("CONFIDENTIALITY_\\w+: \\d+\\.\\d{3} ms"), line);
	}

	@Test
	void reportsErrorsAndGoesOn() throws Exception {
		List<String> out = ShellScript.run("integrity", "admin: SELEC TRUE",
				"admin: INSERT INTO X VALUES ('a')", P, "admin: SELECT EXISTS x, y. P(x, y)");
		assertTrue(out.get(0).startsWith("syntax error: "), out.get(0));
		assertEquals(List.of("unknown table: X", "done", "false"), out.subList(1, out.size()));
	}
}
