/*
 * Supplies a do-nothing body for every belief-program listener callback, so a subclass overrides
 * only the hooks it needs and inherits empty ones for the rest. An instance is attached to a parse
 * tree walk. The walker invokes a node's enter hook, then walks its children, then invokes its
 * exit hook, and calls the generic every-rule, terminal and error-node hooks alongside these.
 */
package antlr.parser.programs.belief;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

public class BeliefProgramsBaseListener implements BeliefProgramsListener {
	public void enterProgram(BeliefProgramsParser.ProgramContext ctx) {
	}

	public void exitProgram(BeliefProgramsParser.ProgramContext ctx) {
	}

	public void enterConstant(BeliefProgramsParser.ConstantContext ctx) {
	}

	public void exitConstant(BeliefProgramsParser.ConstantContext ctx) {
	}

	public void enterVariable(BeliefProgramsParser.VariableContext ctx) {
	}

	public void exitVariable(BeliefProgramsParser.VariableContext ctx) {
	}

	public void enterEquality(BeliefProgramsParser.EqualityContext ctx) {
	}

	public void exitEquality(BeliefProgramsParser.EqualityContext ctx) {
	}

	public void enterInequality(BeliefProgramsParser.InequalityContext ctx) {
	}

	public void exitInequality(BeliefProgramsParser.InequalityContext ctx) {
	}

	public void enterMixList(BeliefProgramsParser.MixListContext ctx) {
	}

	public void exitMixList(BeliefProgramsParser.MixListContext ctx) {
	}

	public void enterAtom(BeliefProgramsParser.AtomContext ctx) {
	}

	public void exitAtom(BeliefProgramsParser.AtomContext ctx) {
	}

	/**
	 * Probabilistic atoms have hooks distinct from plain atoms, so a subclass that overrides only
	 * enterAtom or exitAtom does not react to the probabilistic-atom node itself.
	 */
	public void enterProbabilisticAtom(BeliefProgramsParser.ProbabilisticAtomContext ctx) {
	}

	public void exitProbabilisticAtom(BeliefProgramsParser.ProbabilisticAtomContext ctx) {
	}

	public void enterPositiveLiteral(BeliefProgramsParser.PositiveLiteralContext ctx) {
	}

	public void exitPositiveLiteral(BeliefProgramsParser.PositiveLiteralContext ctx) {
	}

	public void enterNegativeLiteral(BeliefProgramsParser.NegativeLiteralContext ctx) {
	}

	public void exitNegativeLiteral(BeliefProgramsParser.NegativeLiteralContext ctx) {
	}

	public void enterLiteral(BeliefProgramsParser.LiteralContext ctx) {
	}

	public void exitLiteral(BeliefProgramsParser.LiteralContext ctx) {
	}

	public void enterLiteralList(BeliefProgramsParser.LiteralListContext ctx) {
	}

	public void exitLiteralList(BeliefProgramsParser.LiteralListContext ctx) {
	}

	public void enterConstraint(BeliefProgramsParser.ConstraintContext ctx) {
	}

	public void exitConstraint(BeliefProgramsParser.ConstraintContext ctx) {
	}

	public void enterConstraintList(BeliefProgramsParser.ConstraintListContext ctx) {
	}

	public void exitConstraintList(BeliefProgramsParser.ConstraintListContext ctx) {
	}

	public void enterFraction(BeliefProgramsParser.FractionContext ctx) {
	}

	public void exitFraction(BeliefProgramsParser.FractionContext ctx) {
	}

	public void enterRuleDef(BeliefProgramsParser.RuleDefContext ctx) {
	}

	public void exitRuleDef(BeliefProgramsParser.RuleDefContext ctx) {
	}

	/**
	 * Under ANTLR's ParseTreeWalker, enterEveryRule runs for each rule node just before its
	 * specific enter hook, and exitEveryRule runs just after its specific exit hook. This makes
	 * them a single place for work common to all rules, such as tracking depth.
	 */
	public void enterEveryRule(ParserRuleContext ctx) {
	}

	public void exitEveryRule(ParserRuleContext ctx) {
	}

	/**
	 * Called for each token leaf during a walk; with the empty body, tokens are ignored.
	 */
	public void visitTerminal(TerminalNode node) {
	}

	/**
	 * Called for nodes the parser inserts while recovering from syntax errors; with the empty
	 * body, such errors pass silently unless a subclass overrides it.
	 */
	public void visitErrorNode(ErrorNode node) {
	}
}
