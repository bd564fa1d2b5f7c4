/*
 * Declares the callbacks a listener receives while a parse tree of the knowledge-program grammar
 * is walked: one enter and one exit method for each parse rule context from
 * knowledgeProgramsParser. Extending ParseTreeListener adds the generic hooks for every rule, for
 * terminals and for error nodes, so an implementation must supply those as well. A walker calls
 * the enter method on reaching a node and the exit method only after all of that node's children
 * are done. State started in an enter method can therefore be completed in the matching exit
 * method.
 */
package antlr.parser.knowledgeProgram;

import org.antlr.v4.runtime.tree.ParseTreeListener;

public interface knowledgeProgramsListener extends ParseTreeListener {
	/**
	 * Because the exit hook runs after the whole subtree, values computed for a node's children
	 * are available in its exit hook but not yet in its enter hook.
	 */
	void enterAtom(knowledgeProgramsParser.AtomContext ctx);

	void exitAtom(knowledgeProgramsParser.AtomContext ctx);

	void enterPositiveLiteral(knowledgeProgramsParser.PositiveLiteralContext ctx);

	void exitPositiveLiteral(knowledgeProgramsParser.PositiveLiteralContext ctx);

	void enterNegativeLiteral(knowledgeProgramsParser.NegativeLiteralContext ctx);

	void exitNegativeLiteral(knowledgeProgramsParser.NegativeLiteralContext ctx);

	void enterLiteral(knowledgeProgramsParser.LiteralContext ctx);

	void exitLiteral(knowledgeProgramsParser.LiteralContext ctx);

	void enterLiteralList(knowledgeProgramsParser.LiteralListContext ctx);

	void exitLiteralList(knowledgeProgramsParser.LiteralListContext ctx);

	void enterConstraint(knowledgeProgramsParser.ConstraintContext ctx);

	void exitConstraint(knowledgeProgramsParser.ConstraintContext ctx);

	void enterConstraintList(knowledgeProgramsParser.ConstraintListContext ctx);

	void exitConstraintList(knowledgeProgramsParser.ConstraintListContext ctx);

	void enterFraction(knowledgeProgramsParser.FractionContext ctx);

	void exitFraction(knowledgeProgramsParser.FractionContext ctx);

	void enterRuleDef(knowledgeProgramsParser.RuleDefContext ctx);

	void exitRuleDef(knowledgeProgramsParser.RuleDefContext ctx);

	/**
	 * For a walk started at a program node, enterProgram fires before any other rule-specific hook
	 * and exitProgram after all of them, so these are the places to set up and finish per-tree
	 * state.
	 */
	void enterProgram(knowledgeProgramsParser.ProgramContext ctx);

	void exitProgram(knowledgeProgramsParser.ProgramContext ctx);

	void enterConstant(knowledgeProgramsParser.ConstantContext ctx);

	void exitConstant(knowledgeProgramsParser.ConstantContext ctx);

	void enterVariable(knowledgeProgramsParser.VariableContext ctx);

	void exitVariable(knowledgeProgramsParser.VariableContext ctx);

	void enterEquality(knowledgeProgramsParser.EqualityContext ctx);

	void exitEquality(knowledgeProgramsParser.EqualityContext ctx);

	void enterInequality(knowledgeProgramsParser.InequalityContext ctx);

	void exitInequality(knowledgeProgramsParser.InequalityContext ctx);

	void enterTuple(knowledgeProgramsParser.TupleContext ctx);

	void exitTuple(knowledgeProgramsParser.TupleContext ctx);

	void enterMixList(knowledgeProgramsParser.MixListContext ctx);

	void exitMixList(knowledgeProgramsParser.MixListContext ctx);

	void enterVariableList(knowledgeProgramsParser.VariableListContext ctx);

	void exitVariableList(knowledgeProgramsParser.VariableListContext ctx);

	void enterExpression(knowledgeProgramsParser.ExpressionContext ctx);

	void exitExpression(knowledgeProgramsParser.ExpressionContext ctx);

	/**
	 * Quantified, unary-operator and binary-operator expressions each have their own pair of
	 * hooks, apart from the general expression pair. Which pair fires for a node depends on the
	 * context type the parser built for it.
	 */
	void enterQuantifiedExpression(knowledgeProgramsParser.QuantifiedExpressionContext ctx);

	void exitQuantifiedExpression(knowledgeProgramsParser.QuantifiedExpressionContext ctx);

	void enterUnaryOpExpression(knowledgeProgramsParser.UnaryOpExpressionContext ctx);

	void exitUnaryOpExpression(knowledgeProgramsParser.UnaryOpExpressionContext ctx);

	void enterBinaryOpExpression(knowledgeProgramsParser.BinaryOpExpressionContext ctx);

	void exitBinaryOpExpression(knowledgeProgramsParser.BinaryOpExpressionContext ctx);

	void enterPredicate(knowledgeProgramsParser.PredicateContext ctx);

	void exitPredicate(knowledgeProgramsParser.PredicateContext ctx);
}
