package system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * What the shell itself does beyond the decisions and the engine, each a script run through Shell's own loop.
 */
class ShellTest {

	private static final String P = "admin: CREATE TABLE P(name, dept) PRIMARY KEY(name)";

	/** Blank lines and comments are skipped, quit ends the input, and at exit what was created is dropped. */
	@Test
	void readsUntilQuitAndDropsWhatItCreatedAtExit() throws Exception {
		String[] lines = { "# a comment", "", P, "quit", "admin: ADD USER alice" };
		assertEquals(List.of("done"), ShellScript.run("integrity", lines));
		assertEquals(List.of("done"), ShellScript.run("integrity", lines));
	}

	@Test
	void skipsTriggerWhoseConditionIsFalse() throws Exception {
		assertEquals(List.of("done", "done", "done", "done", "done", "done", "trigger t: condition false", "false"),
				ShellScript.run("integrity", P,
						"admin: CREATE TABLE D(dept, boss) PRIMARY KEY(dept)",
						"admin: CREATE TABLE L(n, t)",
						"admin: INSERT INTO D VALUES ('sales', 'bob')",
						"admin: CREATE TRIGGER t ON INSERT P WHEN EXISTS b. D(dept, b) DO INSERT INTO L VALUES (name, 'x') MODE OWNER",
						"admin: INSERT INTO P VALUES ('eve', 'hr')",
						"admin: SELECT EXISTS n, t. L(n, t)"));
	}

	/**
	 * Under confidentiality the admin's secret is accepted; alice's select on a predicate with a
	 * constant is then still decided.
	 */
	@Test
	void declaresSecret() throws Exception {
		List<String> out = ShellScript.run("confidentiality", P, "admin: ADD USER alice",
				"admin: INSERT INTO P VALUES ('bob', 'sales')",
				"admin: SECRET EXISTS d. P('bob', d) FOR alice THRESHOLD 1/2",
				"admin: GRANT SELECT ON P TO alice",
				"alice: SELECT EXISTS x. P(x, 'sales')");
		assertEquals(List.of("done", "done", "done", "done", "done", "true"), out.subList(0, 6));
	}

	@Test
	void reportsErrorsAndGoesOn() throws Exception {
		List<String> out = ShellScript.run("integrity", "admin: SELEC TRUE",
				"admin: INSERT INTO X VALUES ('a')", P, "admin: SELECT EXISTS x, y. P(x, y)");
		assertTrue(out.get(0).startsWith("syntax error: "), out.get(0));
		assertEquals(List.of("unknown table: X", "done", "false"), out.subList(1, out.size()));
	}
}
