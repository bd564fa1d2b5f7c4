/*
 * Declares the enter and exit callbacks for walking a belief-program parse tree, one pair for each
 * parse rule context from BeliefProgramsParser. Together with the every-rule, terminal and error
 * hooks inherited from ParseTreeListener, these are the methods that BeliefProgramsBaseListener
 * fills with empty bodies.
 */
package antlr.parser.programs.belief;

import org.antlr.v4.runtime.tree.ParseTreeListener;

public interface BeliefProgramsListener extends ParseTreeListener {
	void enterProgram(BeliefProgramsParser.ProgramContext ctx);

	void exitProgram(BeliefProgramsParser.ProgramContext ctx);

	void enterConstant(BeliefProgramsParser.ConstantContext ctx);

	void exitConstant(BeliefProgramsParser.ConstantContext ctx);

	void enterVariable(BeliefProgramsParser.VariableContext ctx);

	void exitVariable(BeliefProgramsParser.VariableContext ctx);

	void enterEquality(BeliefProgramsParser.EqualityContext ctx);

	void exitEquality(BeliefProgramsParser.EqualityContext ctx);

	void enterInequality(BeliefProgramsParser.InequalityContext ctx);

	void exitInequality(BeliefProgramsParser.InequalityContext ctx);

	void enterMixList(BeliefProgramsParser.MixListContext ctx);

	void exitMixList(BeliefProgramsParser.MixListContext ctx);

	void enterAtom(BeliefProgramsParser.AtomContext ctx);

	void exitAtom(BeliefProgramsParser.AtomContext ctx);

	/**
	 * Probabilistic atoms get their own pair of hooks, separate from the plain atom pair.
	 */
	void enterProbabilisticAtom(BeliefProgramsParser.ProbabilisticAtomContext ctx);

	void exitProbabilisticAtom(BeliefProgramsParser.ProbabilisticAtomContext ctx);

	void enterPositiveLiteral(BeliefProgramsParser.PositiveLiteralContext ctx);

	void exitPositiveLiteral(BeliefProgramsParser.PositiveLiteralContext ctx);

	void enterNegativeLiteral(BeliefProgramsParser.NegativeLiteralContext ctx);

	void exitNegativeLiteral(BeliefProgramsParser.NegativeLiteralContext ctx);

	void enterLiteral(BeliefProgramsParser.LiteralContext ctx);

	void exitLiteral(BeliefProgramsParser.LiteralContext ctx);

	void enterLiteralList(BeliefProgramsParser.LiteralListContext ctx);

	void exitLiteralList(BeliefProgramsParser.LiteralListContext ctx);

	void enterConstraint(BeliefProgramsParser.ConstraintContext ctx);

	void exitConstraint(BeliefProgramsParser.ConstraintContext ctx);

	void enterConstraintList(BeliefProgramsParser.ConstraintListContext ctx);

	void exitConstraintList(BeliefProgramsParser.ConstraintListContext ctx);

	void enterFraction(BeliefProgramsParser.FractionContext ctx);

	void exitFraction(BeliefProgramsParser.FractionContext ctx);

	/**
	 * exitRuleDef runs only after every node beneath the rule definition has been entered and
	 * exited, so values gathered from the rule's parts are complete there.
	 */
	void enterRuleDef(BeliefProgramsParser.RuleDefContext ctx);

	void exitRuleDef(BeliefProgramsParser.RuleDefContext ctx);
}
