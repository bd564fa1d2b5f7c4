package antlr.parser.beliefProgram;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link beliefProgramsParser}.
 */
public interface beliefProgramsListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#constant}.
	 * @param ctx the parse tree
	 */
	void enterConstant(beliefProgramsParser.ConstantContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#constant}.
	 * @param ctx the parse tree
	 */
	void exitConstant(beliefProgramsParser.ConstantContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#variable}.
	 * @param ctx the parse tree
	 */
	void enterVariable(beliefProgramsParser.VariableContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#variable}.
	 * @param ctx the parse tree
	 */
	void exitVariable(beliefProgramsParser.VariableContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#equality}.
	 * @param ctx the parse tree
	 */
	void enterEquality(beliefProgramsParser.EqualityContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#equality}.
	 * @param ctx the parse tree
	 */
	void exitEquality(beliefProgramsParser.EqualityContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#inequality}.
	 * @param ctx the parse tree
	 */
	void enterInequality(beliefProgramsParser.InequalityContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#inequality}.
	 * @param ctx the parse tree
	 */
	void exitInequality(beliefProgramsParser.InequalityContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#tuple}.
	 * @param ctx the parse tree
	 */
	void enterTuple(beliefProgramsParser.TupleContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#tuple}.
	 * @param ctx the parse tree
	 */
	void exitTuple(beliefProgramsParser.TupleContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#mixList}.
	 * @param ctx the parse tree
	 */
	void enterMixList(beliefProgramsParser.MixListContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#mixList}.
	 * @param ctx the parse tree
	 */
	void exitMixList(beliefProgramsParser.MixListContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#variableList}.
	 * @param ctx the parse tree
	 */
	void enterVariableList(beliefProgramsParser.VariableListContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#variableList}.
	 * @param ctx the parse tree
	 */
	void exitVariableList(beliefProgramsParser.VariableListContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#atom}.
	 * @param ctx the parse tree
	 */
	void enterAtom(beliefProgramsParser.AtomContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#atom}.
	 * @param ctx the parse tree
	 */
	void exitAtom(beliefProgramsParser.AtomContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#probabilisticAtom}.
	 * @param ctx the parse tree
	 */
	void enterProbabilisticAtom(beliefProgramsParser.ProbabilisticAtomContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#probabilisticAtom}.
	 * @param ctx the parse tree
	 */
	void exitProbabilisticAtom(beliefProgramsParser.ProbabilisticAtomContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#positiveLiteral}.
	 * @param ctx the parse tree
	 */
	void enterPositiveLiteral(beliefProgramsParser.PositiveLiteralContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#positiveLiteral}.
	 * @param ctx the parse tree
	 */
	void exitPositiveLiteral(beliefProgramsParser.PositiveLiteralContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#negativeLiteral}.
	 * @param ctx the parse tree
	 */
	void enterNegativeLiteral(beliefProgramsParser.NegativeLiteralContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#negativeLiteral}.
	 * @param ctx the parse tree
	 */
	void exitNegativeLiteral(beliefProgramsParser.NegativeLiteralContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#literal}.
	 * @param ctx the parse tree
	 */
	void enterLiteral(beliefProgramsParser.LiteralContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#literal}.
	 * @param ctx the parse tree
	 */
	void exitLiteral(beliefProgramsParser.LiteralContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#literalList}.
	 * @param ctx the parse tree
	 */
	void enterLiteralList(beliefProgramsParser.LiteralListContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#literalList}.
	 * @param ctx the parse tree
	 */
	void exitLiteralList(beliefProgramsParser.LiteralListContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#constraint}.
	 * @param ctx the parse tree
	 */
	void enterConstraint(beliefProgramsParser.ConstraintContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#constraint}.
	 * @param ctx the parse tree
	 */
	void exitConstraint(beliefProgramsParser.ConstraintContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#constraintList}.
	 * @param ctx the parse tree
	 */
	void enterConstraintList(beliefProgramsParser.ConstraintListContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#constraintList}.
	 * @param ctx the parse tree
	 */
	void exitConstraintList(beliefProgramsParser.ConstraintListContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#fraction}.
	 * @param ctx the parse tree
	 */
	void enterFraction(beliefProgramsParser.FractionContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#fraction}.
	 * @param ctx the parse tree
	 */
	void exitFraction(beliefProgramsParser.FractionContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#ruleDef}.
	 * @param ctx the parse tree
	 */
	void enterRuleDef(beliefProgramsParser.RuleDefContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#ruleDef}.
	 * @param ctx the parse tree
	 */
	void exitRuleDef(beliefProgramsParser.RuleDefContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#program}.
	 * @param ctx the parse tree
	 */
	void enterProgram(beliefProgramsParser.ProgramContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#program}.
	 * @param ctx the parse tree
	 */
	void exitProgram(beliefProgramsParser.ProgramContext ctx);
	/**
	 * Enter a parse tree produced by {@link beliefProgramsParser#predicate}.
	 * @param ctx the parse tree
	 */
	void enterPredicate(beliefProgramsParser.PredicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link beliefProgramsParser#predicate}.
	 * @param ctx the parse tree
	 */
	void exitPredicate(beliefProgramsParser.PredicateContext ctx);
}
