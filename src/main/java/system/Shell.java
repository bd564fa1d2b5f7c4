/*
 * Runs an interactive loop over a MySQL-backed engine. Each input line is parsed into a statement,
 * checked by the chosen access-control mechanism against the current state and executed by the
 * engine. A successful insert or delete is followed by the triggers the state reports. Every
 * engine call returns a new state that replaces the field, so each check sees the latest state.
 * Only the confidentiality mechanism receives a logger, whose text is printed after the loop ends
 * normally.
 */
package system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

import antlr.parser.relational.calculus.CommandTranslator;
import antlr.parser.relational.calculus.RelationalCalculusLexer;
import antlr.parser.relational.calculus.RelationalCalculusParser;

import database.mysql.MySqlConfiguration;

import objects.ITrigger;
import objects.PRIVILEGE_MODE;

import pdp.IAccessControlMechanism;
import pdp.database.integrity.IntegrityAccessControlFunction;
import pdp.secure.newPdp.ConfidentialityAccessControlFunction;

import results.actionResults.IActionResult;
import results.implementation.BooleanActionResult;
import results.implementation.NonBooleanActionResult;

import statements.MalformedStatementException;
import statements.abstractImplementation.IStatementFactory;
import statements.implementation.StatementFactory;
import statements.interfaces.IStatement;
import statements.interfaces.select.ISelectStatement;
import statements.interfaces.update.IUpdateStatement;

import system.implementation.ExecutionException;
import system.interfaces.IState;
import system.mysql.MySqlDatabaseEngine;
import system.mysql.MySqlStateFactory;

import tuple.ITuple;

import users.IUser;
import users.UserFactory;

import util.Logger;
import util.Pair;

/**
 * The command shell: reads one command a line, parses it, lets the chosen access-control
 * mechanism decide it and, when allowed, executes it together with the triggers it fires.
 * Arguments: the mechanism (integrity or confidentiality) and the settings file (default
 * mysql.properties).
 */
public class Shell {
	private final MySqlDatabaseEngine engine;
	private final IAccessControlMechanism mechanism;
	private final IStatementFactory factory;
	private final PrintStream out;
	/**
	 * This is the only mutable field. It starts as the engine's initial state and is replaced
	 * after every execute or rollbackTo.
	 */
	private IState state;

	private Shell(MySqlDatabaseEngine engine, IAccessControlMechanism mechanism, IStatementFactory factory,
			PrintStream out) throws ExecutionException {
		this.engine = engine;
		this.factory = factory;
		this.mechanism = mechanism;
		this.out = out;
		this.state = engine.getInitialState();
	}

	public static void main(String[] args) throws Exception {
		run(args, System.in, System.out);
	}

	/**
	 * Runs the shell on the given input until its end or "quit", then closes the engine.
	 */
	public static void run(String[] args, InputStream in, PrintStream out) throws Exception {
		// Only the exact words integrity or confidentiality are accepted. For example,
		// {"integrity"} reads mysql.properties, while {"confidentiality", "test.properties"} reads
		// test.properties.
		if (args.length < 1 || !(args[0].equals("integrity") || args[0].equals("confidentiality")))
			throw new IllegalArgumentException("usage: Shell integrity|confidentiality [settings file]");
		MySqlStateFactory stateFactory = new MySqlStateFactory();
		MySqlDatabaseEngine engine = new MySqlDatabaseEngine(
				new MySqlConfiguration(args.length > 1 ? args[1] : "mysql.properties"), stateFactory);
		IStatementFactory factory = new StatementFactory();
		// Stays null in integrity mode, which tells the final print whether there is a log to
		// show.
		Logger logger = null;
		IAccessControlMechanism mechanism;
		if (args[0].equals("integrity"))
			mechanism = new IntegrityAccessControlFunction(factory,
					UserFactory.getInstance(), engine, stateFactory);
		else {
			logger = new Logger();
			mechanism = new ConfidentialityAccessControlFunction(factory,
					UserFactory.getInstance(), engine, stateFactory, logger);
		}
		// The finally closes the engine even if the loop throws, but the log is printed only after
		// a normal end.
		try {
			new Shell(engine, mechanism, factory, out).loop(new BufferedReader(new InputStreamReader(in)));
		} finally {
			engine.close();
		}
		if (logger != null)
			out.print(logger);
	}

	private void loop(BufferedReader in) throws IOException {
		String line;
		// Stops at end of input or at a line that is exactly quit after trimming. For example, "
		// quit " ends the shell, while "quit now" is parsed as a command.
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			if (line.isBlank() || line.trim().startsWith("#"))
				continue;
			// Errors are caught per line so one bad command does not end the session.
			// IllegalArgumentException is printed bare, the other two with an "error:" prefix, and
			// anything else propagates out of run.
			try {
				handle(line);
			} catch (IllegalArgumentException e) {
				out.println(e.getMessage());
			} catch (ExecutionException | IllegalStateException e) {
				out.println("error: " + e.getMessage());
			}
		}
	}

	/**
	 * Parses, authorizes and executes one command, then runs the triggers it fires.
	 */
	private void handle(String line) throws ExecutionException {
		List<String> errors = new ArrayList<String>();
		RelationalCalculusLexer lexer = new RelationalCalculusLexer(CharStreams.fromString(line));
		RelationalCalculusParser parser = new RelationalCalculusParser(new CommonTokenStream(lexer));
		BaseErrorListener listener = new BaseErrorListener() {
			@Override
			public void syntaxError(Recognizer<?, ?> recognizer, Object symbol, int row, int column,
					String message, RecognitionException e) {
				errors.add(message);
			}
		};
		// Dropping the default listeners keeps ANTLR from printing its own messages. The whole
		// line is parsed first, and only the first collected error is shown.
		lexer.removeErrorListeners();
		lexer.addErrorListener(listener);
		parser.removeErrorListeners();
		parser.addErrorListener(listener);
		RelationalCalculusParser.CommandContext command = parser.command();
		if (!errors.isEmpty()) {
			out.println("syntax error: " + errors.get(0));
			return;
		}
		IStatement statement = new CommandTranslator(state, factory).visitCommand(command);
		// A denial prints "denied" and leaves the state unchanged.
		if (!mechanism.authorizes(statement, state)) {
			out.println("denied");
			return;
		}
		// Triggers run only after an insert or delete succeeds; a failed update or any other
		// statement skips them.
		if (execute(statement) && statement instanceof IUpdateStatement)
			runTriggers();
	}

	/**
	 * Executes an authorized statement, prints its outcome and returns whether it succeeded.
	 */
	private boolean execute(IStatement statement) throws ExecutionException {
		// The state is replaced even when the action failed, so the shell continues from whatever
		// state the engine returns.
		Pair<IActionResult, IState> result = engine.execute(statement, state);
		state = result.getSecond();
		IActionResult action = result.getFirst();
		if (action.isFailed()) {
			out.println("integrity violation: " + action.getExplanation().getExplanation());
			return false;
		}
		// Tuple texts are sorted so the output does not depend on set order. For example, texts b
		// and a print as a, b, then "2 tuples".
		if (action instanceof NonBooleanActionResult) {
			List<String> tuples = new ArrayList<String>();
			for (ITuple tuple : ((NonBooleanActionResult) action).getTuples())
				tuples.add(tuple.toString());
			tuples.sort(null);
			tuples.forEach(out::println);
			out.println(tuples.size() + " tuples");
		} else if (statement instanceof ISelectStatement)
			out.println(((BooleanActionResult) action).getResult());
		else
			out.println("done");
		return true;
	}

	/**
	 * While the state is in a transaction, evaluates the current trigger's condition and, when it
	 * holds, runs its action with the owner's or the invoker's rights; a refused or failed action
	 * rolls the whole statement back.
	 */
	private void runTriggers() throws ExecutionException {
		// Each pass handles the trigger the state currently names. The state stored after each
		// execution decides whether another pass follows.
		while (state.isTransaction()) {
			ITrigger trigger = state.getCurrentTrigger();
			try {
				// The condition is built for the invoker and tuple held in the state, then
				// authorized like any select.
				ISelectStatement condition = trigger.getConcreteCondition(state.getInvoker(),
						state.getTuple(), factory);
				if (!mechanism.authorizes(condition, state)) {
					// A denial replaces the state with the engine's rollback to the state's
					// rollback point and stops handling any further triggers.
					state = engine.rollbackTo(state.getRollbackState());
					out.println("trigger " + trigger.getId() + ": condition denied, rolled back");
					return;
				}
				// The result is cast to BooleanActionResult, so the condition must yield a boolean
				// result. The new state is kept before the check.
				Pair<IActionResult, IState> result = engine.execute(condition, state);
				state = result.getSecond();
				if (!((BooleanActionResult) result.getFirst()).getResult()) {
					out.println("trigger " + trigger.getId() + ": condition false");
					// A false condition skips the action, and the loop rechecks isTransaction on
					// the state the condition returned.
					continue;
				}
				// OWNER mode runs the action with the trigger owner's rights; any other mode uses
				// the current invoker.
				IUser user = trigger.getMode() == PRIVILEGE_MODE.OWNER ? trigger.getOwner()
						: state.getInvoker();
				IUpdateStatement action = trigger.getConcreteAction(user, state.getTuple(), factory);
				if (!mechanism.authorizes(action, state)) {
					state = engine.rollbackTo(state.getRollbackState());
					out.println("trigger " + trigger.getId() + ": action denied, rolled back");
					return;
				}
				// This prefix shares a line with execute's output, for example "trigger t1: done".
				out.print("trigger " + trigger.getId() + ": ");
				// A failed action ends trigger handling, keeping the state the engine returned.
				if (!execute(action))
					return;
			} catch (MalformedStatementException e) {
				// A condition or action rejected as malformed is rethrown so that loop prints it
				// with the error prefix.
				throw new ExecutionException(e);
			}
		}
	}
}
