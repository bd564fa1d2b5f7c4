/*
 * Drives the shell under the integrity mechanism with scripted command lines and compares what it
 * prints, one entry a line, with the expected decisions. Each expectation is built with after,
 * which pads the list with one "done" per setup line, so only the lines under test are spelled
 * out. The trigger tests share the TRIGGER setup through trigger, which appends their own lines to
 * it. When a statement fires a trigger, the trigger's outcome is printed as an extra line right
 * after that statement's own result.
 */
package system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Decisions of IntegrityAccessControlFunction, each path through the shell run with "integrity". */
class IntegrityDecisionTest {

	/** The shell's output for the given lines. */
	private static List<String> run(String... lines) throws Exception {
		// The mechanism name reaches the shell as its single command-line argument.
		return ShellScript.run("integrity", lines);
	}

	/** setup "done" lines followed by the given ones. */
	private static List<String> after(int setup, String... rest) {
		// Example: after(2, "denied", "denied") gives [done, done, denied, denied], the output
		// when two admin setup lines succeed before two refused ones.
		List<String> lines = new ArrayList<String>(Collections.nCopies(setup, "done"));
		lines.addAll(Arrays.asList(rest));
		return lines;
	}

	@Test
	void onlyTheAdminCreatesTablesAndAddsUsers() throws Exception {
		// The same two statements succeed for the admin and are both denied to alice, even though
		// she is a known user.
		assertEquals(after(2, "denied", "denied"), run(
				"admin: CREATE TABLE P(name, dept)",
				"admin: ADD USER alice",
				"alice: CREATE TABLE Q(a)",
				"alice: ADD USER bob"));
	}

	@Test
	void insertNeedsAnInsertGrantAndDeleteADeleteGrant() throws Exception {
		// Trace: five setup lines print done. alice holds only INSERT, so her insert is done and
		// her delete denied. bob holds only DELETE, so his insert is denied, but he may delete the
		// row alice added.
		assertEquals(after(5, "done", "denied", "denied", "done"), run(
				"admin: CREATE TABLE P(name, dept)",
				"admin: ADD USER alice",
				"admin: ADD USER bob",
				"admin: GRANT INSERT ON P TO alice",
				"admin: GRANT DELETE ON P TO bob",
				"alice: INSERT INTO P VALUES ('a', 'b')",
				"alice: DELETE FROM P VALUES ('a', 'b')",
				"bob: INSERT INTO P VALUES ('c', 'd')",
				"bob: DELETE FROM P VALUES ('a', 'b')"));
	}

	@Test
	void createViewAndCreateTriggerNeedTheirPrivileges() throws Exception {
		// Each string is sent unchanged before and after its grant, so the only thing that differs
		// between the denied try and the done try is the privilege.
		String view = "alice: CREATE VIEW V(n) AS SELECT {n | EXISTS d. P(n, d)} MODE OWNER";
		String trigger = "alice: CREATE TRIGGER t ON INSERT P WHEN TRUE DO INSERT INTO L VALUES (name, 'x') MODE OWNER";
		// CREATE TRIGGER must name the event table P; the one on L does not allow it.
		assertEquals(after(3, "denied", "done", "done", "done", "denied", "done", "done"), run(
				"admin: CREATE TABLE P(name, dept)",
				"admin: CREATE TABLE L(n, s)",
				"admin: ADD USER alice",
				view,
				"admin: GRANT CREATE VIEW TO alice",
				view,
				"admin: GRANT CREATE TRIGGER ON L TO alice",
				trigger,
				"admin: GRANT CREATE TRIGGER ON P TO alice",
				trigger));
	}

	@Test
	void delegationAndOwnerViewGrantsNeedTheGrantOption() throws Exception {
		// alice owns the OWNER view V over P: she may grant SELECT on V only once P is hers with
		// grant option (V is determined by such tables); the owner of an INVOKER view grants it freely.
		assertEquals(after(6, "denied", "denied", "done", "done", "done", "done", "done"), run(
				"admin: CREATE TABLE P(name, dept)",
				"admin: ADD USER alice",
				"admin: ADD USER bob",
				"admin: GRANT CREATE VIEW TO alice",
				"alice: CREATE VIEW V(n) AS SELECT {n | EXISTS d. P(n, d)} MODE OWNER",
				"admin: GRANT SELECT ON P TO alice",
				"alice: GRANT SELECT ON P TO bob",
				"alice: GRANT SELECT ON V TO bob",
				"alice: CREATE VIEW I(n) AS SELECT {n | EXISTS d. P(n, d)} MODE INVOKER",
				"alice: GRANT SELECT ON I TO bob",
				"admin: GRANT SELECT ON P TO alice WITH GRANT OPTION",
				"alice: GRANT SELECT ON P TO bob",
				"alice: GRANT SELECT ON V TO bob"));
	}

	@Test
	void adminGrantsAnotherOwnersOwnerViewOnlyWhenTheOwnerMayReadIt() throws Exception {
		// The admin's grant on alice's OWNER view is denied until alice may read P. A plain SELECT
		// grant to her, without grant option, is enough to turn it to done.
		assertEquals(after(5, "denied", "done", "done"), run(
				"admin: CREATE TABLE P(name, dept)",
				"admin: ADD USER alice",
				"admin: ADD USER bob",
				"admin: GRANT CREATE VIEW TO alice",
				"alice: CREATE VIEW V(n) AS SELECT {n | EXISTS d. P(n, d)} MODE OWNER",
				"admin: GRANT SELECT ON V TO bob",
				"admin: GRANT SELECT ON P TO alice",
				"admin: GRANT SELECT ON V TO bob"));
	}

	@Test
	void revokeIsDeniedOnlyWhenAGrantLeftBehindLosesItsAuthority() throws Exception {
		// No check on who revokes: bob, holding nothing, may revoke the admin's grant to alice.
		assertEquals(after(5, "denied", "done", "done"), run(
				"admin: CREATE TABLE P(name, dept)",
				"admin: ADD USER alice",
				"admin: ADD USER bob",
				"admin: GRANT SELECT ON P TO alice WITH GRANT OPTION",
				"alice: GRANT SELECT ON P TO bob",
				"admin: REVOKE SELECT ON P FROM alice",
				"alice: REVOKE SELECT ON P FROM bob",
				"bob: REVOKE SELECT ON P FROM alice"));
	}

	@Test
	void aCycleOfGrantsWithGrantOptionEnds() throws Exception {
		// All eight lines print done, so the decisions terminate over the u1–u2 cycle and both
		// users may insert.
		assertEquals(after(8), run(
				"admin: CREATE TABLE A(x)",
				"admin: ADD USER u1",
				"admin: ADD USER u2",
				"admin: GRANT INSERT ON A TO u1 WITH GRANT OPTION",
				"u1: GRANT INSERT ON A TO u2 WITH GRANT OPTION",
				"u2: GRANT INSERT ON A TO u1 WITH GRANT OPTION",
				"u1: INSERT INTO A VALUES ('1')",
				"u2: INSERT INTO A VALUES ('2')"));
	}

	/** alice owns a trigger on P whose action inserts into L; bob inserts into P. */
	private static final String[] TRIGGER = {
			"admin: CREATE TABLE P(name, dept)",
			"admin: CREATE TABLE L(n, s)",
			"admin: ADD USER alice",
			"admin: ADD USER bob",
			"admin: GRANT CREATE TRIGGER ON P TO alice",
			"admin: GRANT INSERT ON P TO bob" };

	private static String[] trigger(String... rest) {
		// TRIGGER is copied into a fresh list before appending, so the shared array stays the same
		// for every test; its six lines each print done.
		List<String> lines = new ArrayList<String>(Arrays.asList(TRIGGER));
		lines.addAll(Arrays.asList(rest));
		return lines.toArray(new String[0]);
	}

	@Test
	void ownerModeTriggerActionNeedsTheOwnersRightsOnly() throws Exception {
		// Seven setup lines, including alice's CREATE TRIGGER, print done. bob's insert is done,
		// but the trigger action is denied while alice lacks INSERT on L. After that grant, the
		// action is done, although bob never holds any right on L.
		assertEquals(after(7, "done", "trigger t: action denied, rolled back", "done", "done", "trigger t: done"),
				run(trigger(
						"alice: CREATE TRIGGER t ON INSERT P WHEN TRUE DO INSERT INTO L VALUES (name, 'x') MODE OWNER",
						"bob: INSERT INTO P VALUES ('a', 'b')",
						"admin: GRANT INSERT ON L TO alice",
						"bob: INSERT INTO P VALUES ('c', 'd')")));
	}

	@Test
	void invokerModeTriggerActionNeedsOwnerAndInvoker() throws Exception {
		// The same insert is sent before and after bob gains INSERT on L, and its own result is
		// done both times; only the trigger line changes.
		String insert = "bob: INSERT INTO P VALUES ('c', 'd')";
		// Trace: the action needs INSERT on L for both alice and bob. It is denied before bob's
		// grant and done after it. It is denied again once alice's right is revoked, even though
		// bob keeps his.
		assertEquals(after(8, "done", "trigger t: action denied, rolled back", "done", "done", "trigger t: done",
				"done", "done", "trigger t: action denied, rolled back"), run(trigger(
						"admin: GRANT INSERT ON L TO alice",
						"alice: CREATE TRIGGER t ON INSERT P WHEN TRUE DO INSERT INTO L VALUES (name, 'x') MODE INVOKER",
						insert,
						"admin: GRANT INSERT ON L TO bob",
						insert,
						"admin: REVOKE INSERT ON L FROM alice",
						"bob: INSERT INTO P VALUES ('e', 'f')")));
	}
}
