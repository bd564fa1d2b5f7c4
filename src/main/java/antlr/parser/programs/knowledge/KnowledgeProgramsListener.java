/*
 * Declares the callback contract for walking a KnowledgePrograms parse tree: one enter and one
 * exit method per rule context type, plus the generic callbacks inherited from ParseTreeListener.
 * These methods return nothing. Any result must accumulate in the implementing object's own fields
 * as ParseTreeWalker moves depth-first through the tree. Extending KnowledgeProgramsBaseListener
 * avoids writing an empty body for each method.
 */
package antlr.parser.programs.knowledge;

import org.antlr.v4.runtime.tree.ParseTreeListener;

public interface KnowledgeProgramsListener extends ParseTreeListener {
	/**
	 * For any node, the enter call precedes all callbacks for its descendants and the exit call
	 * follows them. Pairs therefore nest like brackets around the callbacks of everything below
	 * that node.
	 */
	void enterProgram(KnowledgeProgramsParser.ProgramContext ctx);
	void exitProgram(KnowledgeProgramsParser.ProgramContext ctx);
	void enterAtom(KnowledgeProgramsParser.AtomContext ctx);
	void exitAtom(KnowledgeProgramsParser.AtomContext ctx);
	void enterPositiveLiteral(KnowledgeProgramsParser.PositiveLiteralContext ctx);
	void exitPositiveLiteral(KnowledgeProgramsParser.PositiveLiteralContext ctx);
	void enterNegativeLiteral(KnowledgeProgramsParser.NegativeLiteralContext ctx);
	void exitNegativeLiteral(KnowledgeProgramsParser.NegativeLiteralContext ctx);
	/**
	 * Literal has its own pair next to PositiveLiteral and NegativeLiteral, and each pair is
	 * declared for its own context type only.
	 */
	void enterLiteral(KnowledgeProgramsParser.LiteralContext ctx);
	void exitLiteral(KnowledgeProgramsParser.LiteralContext ctx);
	void enterLiteralList(KnowledgeProgramsParser.LiteralListContext ctx);
	void exitLiteralList(KnowledgeProgramsParser.LiteralListContext ctx);
	void enterConstraint(KnowledgeProgramsParser.ConstraintContext ctx);
	void exitConstraint(KnowledgeProgramsParser.ConstraintContext ctx);
	void enterConstraintList(KnowledgeProgramsParser.ConstraintListContext ctx);
	void exitConstraintList(KnowledgeProgramsParser.ConstraintListContext ctx);
	void enterRuleDef(KnowledgeProgramsParser.RuleDefContext ctx);
	void exitRuleDef(KnowledgeProgramsParser.RuleDefContext ctx);
	void enterConstant(KnowledgeProgramsParser.ConstantContext ctx);
	void exitConstant(KnowledgeProgramsParser.ConstantContext ctx);
	void enterVariable(KnowledgeProgramsParser.VariableContext ctx);
	void exitVariable(KnowledgeProgramsParser.VariableContext ctx);
	void enterEquality(KnowledgeProgramsParser.EqualityContext ctx);
	void exitEquality(KnowledgeProgramsParser.EqualityContext ctx);
	void enterInequality(KnowledgeProgramsParser.InequalityContext ctx);
	void exitInequality(KnowledgeProgramsParser.InequalityContext ctx);
	void enterMixList(KnowledgeProgramsParser.MixListContext ctx);
	void exitMixList(KnowledgeProgramsParser.MixListContext ctx);
	void enterVariableList(KnowledgeProgramsParser.VariableListContext ctx);
	void exitVariableList(KnowledgeProgramsParser.VariableListContext ctx);
	/**
	 * Variable1, Constant1 and MixList1 take context types distinct from Variable, Constant and
	 * MixList, so an implementation must handle both members of each pair.
	 */
	void enterVariable1(KnowledgeProgramsParser.Variable1Context ctx);
	void exitVariable1(KnowledgeProgramsParser.Variable1Context ctx);
	void enterConstant1(KnowledgeProgramsParser.Constant1Context ctx);
	void exitConstant1(KnowledgeProgramsParser.Constant1Context ctx);
	void enterMixList1(KnowledgeProgramsParser.MixList1Context ctx);
	void exitMixList1(KnowledgeProgramsParser.MixList1Context ctx);
	void enterExpression(KnowledgeProgramsParser.ExpressionContext ctx);
	void exitExpression(KnowledgeProgramsParser.ExpressionContext ctx);
	void enterQuantifiedExpression(KnowledgeProgramsParser.QuantifiedExpressionContext ctx);
	void exitQuantifiedExpression(KnowledgeProgramsParser.QuantifiedExpressionContext ctx);
	void enterEqualityExpr(KnowledgeProgramsParser.EqualityExprContext ctx);
	void exitEqualityExpr(KnowledgeProgramsParser.EqualityExprContext ctx);
	void enterUnaryOpExpression(KnowledgeProgramsParser.UnaryOpExpressionContext ctx);
	void exitUnaryOpExpression(KnowledgeProgramsParser.UnaryOpExpressionContext ctx);
	void enterBinaryOpExpression(KnowledgeProgramsParser.BinaryOpExpressionContext ctx);
	void exitBinaryOpExpression(KnowledgeProgramsParser.BinaryOpExpressionContext ctx);
	/**
	 * Adding a method to this interface requires a matching body in every implementing class,
	 * KnowledgeProgramsBaseListener included, or those classes stop compiling.
	 */
	void enterPredicate(KnowledgeProgramsParser.PredicateContext ctx);
	void exitPredicate(KnowledgeProgramsParser.PredicateContext ctx);
}
