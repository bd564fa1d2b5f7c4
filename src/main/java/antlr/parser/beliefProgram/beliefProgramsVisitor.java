package antlr.parser.beliefProgram;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link beliefProgramsParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface beliefProgramsVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#constant}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConstant(beliefProgramsParser.ConstantContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#variable}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitVariable(beliefProgramsParser.VariableContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#equality}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEquality(beliefProgramsParser.EqualityContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#inequality}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitInequality(beliefProgramsParser.InequalityContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#tuple}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitTuple(beliefProgramsParser.TupleContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#mixList}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMixList(beliefProgramsParser.MixListContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#variableList}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitVariableList(beliefProgramsParser.VariableListContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#atom}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAtom(beliefProgramsParser.AtomContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#probabilisticAtom}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProbabilisticAtom(beliefProgramsParser.ProbabilisticAtomContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#positiveLiteral}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPositiveLiteral(beliefProgramsParser.PositiveLiteralContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#negativeLiteral}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNegativeLiteral(beliefProgramsParser.NegativeLiteralContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#literal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitLiteral(beliefProgramsParser.LiteralContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#literalList}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitLiteralList(beliefProgramsParser.LiteralListContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#constraint}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConstraint(beliefProgramsParser.ConstraintContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#constraintList}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConstraintList(beliefProgramsParser.ConstraintListContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#fraction}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFraction(beliefProgramsParser.FractionContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#ruleDef}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitRuleDef(beliefProgramsParser.RuleDefContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#program}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProgram(beliefProgramsParser.ProgramContext ctx);
	/**
	 * Visit a parse tree produced by {@link beliefProgramsParser#predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPredicate(beliefProgramsParser.PredicateContext ctx);
}
