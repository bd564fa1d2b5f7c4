package system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import util.Logger;

/** Decisions of ConfidentialityAccessControlFunction, through the shell run with "confidentiality". */
class ConfidentialityDecisionTest {

	private static final int PHASES = Logger.TimeProperty.values().length;

	/** The shell's output for the given lines, without the Logger's times printed at exit. */
	private static List<String> run(String... lines) throws Exception {
		List<String> out = ShellScript.run("confidentiality", lines);
		return out.subList(0, out.size() - PHASES);
	}

	/** setup "done" lines followed by the given ones. */
	private static List<String> after(int setup, String... rest) {
		List<String> lines = new ArrayList<String>(Collections.nCopies(setup, "done"));
		lines.addAll(Arrays.asList(rest));
		return lines;
	}

	@Test
	void selectsNeedSelectOnWhatTheyReadAndAnOwnerViewStandsForItsTable() throws Exception {
		assertEquals(after(6, "denied", "denied", "done", "true", "('a', 'sales')", "1 tuples", "done", "('a')",
				"1 tuples", "denied"), run(
						"admin: CREATE TABLE P(name, dept)",
						"admin: CREATE TABLE D(dept, boss)",
						"admin: CREATE VIEW V(b) AS SELECT {b | EXISTS d. D(d, b)} MODE OWNER",
						"admin: ADD USER alice",
						"admin: INSERT INTO P VALUES ('a', 'sales')",
						"admin: INSERT INTO D VALUES ('sales', 'a')",
						"alice: SELECT EXISTS x, y. P(x, y)",
						"alice: SELECT {x, y | P(x, y)}",
						"admin: GRANT SELECT ON P TO alice",
						"alice: SELECT EXISTS x, y. P(x, y)",
						"alice: SELECT {x, y | P(x, y)}",
						"admin: GRANT SELECT ON V TO alice",
						"alice: SELECT {b | V(b)}",
						"alice: SELECT {d, b | D(d, b)}"));
	}

	@Test
	void everyViewOfAChainOfSinglePredicateOwnerViewsStandsForItsTable() throws Exception {
		assertEquals(after(7, "true", "true"), run(
				"admin: CREATE TABLE P(name, dept)",
				"admin: CREATE VIEW A(n, d) AS SELECT {n, d | P(n, d)} MODE OWNER",
				"admin: CREATE VIEW B(n, d) AS SELECT {n, d | A(n, d)} MODE OWNER",
				"admin: CREATE VIEW C(n, d) AS SELECT {n, d | B(n, d)} MODE OWNER",
				"admin: ADD USER alice",
				"admin: INSERT INTO P VALUES ('a', 'sales')",
				"admin: GRANT SELECT ON P TO alice",
				"alice: SELECT A('a', 'sales')",
				"alice: SELECT C('a', 'sales')"));
	}

	@Test
	void aProjectionIsAnsweredToAUserWhoMayReadItsTable() throws Exception {
		assertEquals(after(5, "('ann')", "('ben')", "2 tuples", "('b1')", "('b2')", "2 tuples"), run(
				"admin: CREATE TABLE Acc(owner, bank) PRIMARY KEY(owner)",
				"admin: ADD USER uma",
				"admin: INSERT INTO Acc VALUES ('ann', 'b1')",
				"admin: INSERT INTO Acc VALUES ('ben', 'b2')",
				"admin: GRANT SELECT ON Acc TO uma",
				"uma: SELECT {o | EXISTS b. Acc(o, b)}",
				"uma: SELECT {b | EXISTS o. Acc(o, b)}"));
	}

	@Test
	void aProjectionIsDeniedWithoutSelectOnItsTable() throws Exception {
		assertEquals(after(3, "denied", "denied"), run(
				"admin: CREATE TABLE Acc(owner, bank) PRIMARY KEY(owner)",
				"admin: ADD USER uma",
				"admin: INSERT INTO Acc VALUES ('ann', 'b1')",
				"uma: SELECT {o | EXISTS b. Acc(o, b)}",
				"uma: SELECT {b | EXISTS o. Acc(o, b)}"));
	}

	@Test
	void insertUnderAKeyAndDeleteUnderAForeignKey() throws Exception {
		// M(boss) references E(name), a field before E's other one, and the view W reads both.
		List<String> out = run(
				"admin: CREATE TABLE E(name, dept) PRIMARY KEY(name)",
				"admin: CREATE TABLE M(boss) FOREIGN KEY(boss) REFERENCES E(name)",
				"admin: CREATE VIEW W(n, d) AS SELECT {n, d | (M(n) AND E(n, d))} MODE OWNER",
				"admin: ADD USER alice",
				"admin: INSERT INTO E VALUES ('a', 'sales')",
				"admin: INSERT INTO M VALUES ('a')",
				"admin: GRANT SELECT ON E TO alice",
				// pec passes (alice reads no view) and the key queries read only E: done
				"alice: INSERT INTO E VALUES ('b', 'hr')",
				// the foreign key's success query reads M: denied
				"alice: DELETE FROM E VALUES ('a', 'sales')",
				"admin: GRANT SELECT ON W TO alice",
				// pec: W reads E and M, and alice does not hold M: denied
				"alice: INSERT INTO E VALUES ('c', 'it')",
				"admin: GRANT SELECT ON M TO alice",
				"alice: INSERT INTO E VALUES ('c', 'it')",
				// allowed, then refused by the foreign key
				"alice: DELETE FROM E VALUES ('a', 'sales')",
				// denied: the success query is true and its universal part over M is bound by no
				// positive predicate, so it is not found secure
				"alice: DELETE FROM E VALUES ('b', 'hr')");
		assertTrue(out.get(13).startsWith("integrity violation: Cannot delete or update a parent row"), out.get(13));
		out.set(13, "integrity violation");
		assertEquals(after(7, "done", "denied", "done", "denied", "done", "done", "integrity violation", "denied"), out);
	}

	@Test
	void selectIsSelfGrantedOnlyOnAnObjectAlreadyHeld() throws Exception {
		// A grant to another user is not checked at all.
		assertEquals(after(5, "done", "denied", "done"), run(
				"admin: CREATE TABLE P(name, dept)",
				"admin: CREATE TABLE D(dept, boss)",
				"admin: ADD USER alice",
				"admin: ADD USER bob",
				"admin: GRANT SELECT ON P TO alice",
				"alice: GRANT SELECT ON P TO alice",
				"alice: GRANT SELECT ON D TO alice",
				"alice: GRANT SELECT ON D TO bob"));
	}

	@Test
	void theLoggersTimesArePrintedAtExit() throws Exception {
		List<String> out = ShellScript.run("confidentiality",
				"admin: CREATE TABLE P(name, dept)",
				"admin: ADD USER alice",
				"alice: SELECT EXISTS x, y. P(x, y)");
		assertEquals(List.of("done", "done", "denied"), out.subList(0, 3));
		assertEquals(3 + PHASES, out.size());
		for (Logger.TimeProperty p : Logger.TimeProperty.values()) {
			String line = out.get(3 + p.ordinal());
			assertTrue(line.matches(p + ": \\d+\\.\\d{3} ms"), line);
			// Only the boolean query's phases ran.
			if (p == Logger.TimeProperty.CONFIDENTIALITY_BOOLEAN_QUERY_REWRITING
					|| p == Logger.TimeProperty.CONFIDENTIALITY_BOOLEAN_QUERY_EXECUTION)
				assertNotEquals(p + ": 0.000 ms", line);
			else
				assertEquals(p + ": 0.000 ms", line);
		}
	}
}
