package antlr.parser.relational.calculus;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link RelationalCalculusParser}.
 */
public interface RelationalCalculusListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#command}.
	 * @param ctx the parse tree
	 */
	void enterCommand(RelationalCalculusParser.CommandContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#command}.
	 * @param ctx the parse tree
	 */
	void exitCommand(RelationalCalculusParser.CommandContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterStatement(RelationalCalculusParser.StatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitStatement(RelationalCalculusParser.StatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#booleanSelect}.
	 * @param ctx the parse tree
	 */
	void enterBooleanSelect(RelationalCalculusParser.BooleanSelectContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#booleanSelect}.
	 * @param ctx the parse tree
	 */
	void exitBooleanSelect(RelationalCalculusParser.BooleanSelectContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#nonBooleanSelect}.
	 * @param ctx the parse tree
	 */
	void enterNonBooleanSelect(RelationalCalculusParser.NonBooleanSelectContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#nonBooleanSelect}.
	 * @param ctx the parse tree
	 */
	void exitNonBooleanSelect(RelationalCalculusParser.NonBooleanSelectContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#create_trigger}.
	 * @param ctx the parse tree
	 */
	void enterCreate_trigger(RelationalCalculusParser.Create_triggerContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#create_trigger}.
	 * @param ctx the parse tree
	 */
	void exitCreate_trigger(RelationalCalculusParser.Create_triggerContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#create_view}.
	 * @param ctx the parse tree
	 */
	void enterCreate_view(RelationalCalculusParser.Create_viewContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#create_view}.
	 * @param ctx the parse tree
	 */
	void exitCreate_view(RelationalCalculusParser.Create_viewContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#create_table}.
	 * @param ctx the parse tree
	 */
	void enterCreate_table(RelationalCalculusParser.Create_tableContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#create_table}.
	 * @param ctx the parse tree
	 */
	void exitCreate_table(RelationalCalculusParser.Create_tableContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#constraintList}.
	 * @param ctx the parse tree
	 */
	void enterConstraintList(RelationalCalculusParser.ConstraintListContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#constraintList}.
	 * @param ctx the parse tree
	 */
	void exitConstraintList(RelationalCalculusParser.ConstraintListContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#constraint}.
	 * @param ctx the parse tree
	 */
	void enterConstraint(RelationalCalculusParser.ConstraintContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#constraint}.
	 * @param ctx the parse tree
	 */
	void exitConstraint(RelationalCalculusParser.ConstraintContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#add_user}.
	 * @param ctx the parse tree
	 */
	void enterAdd_user(RelationalCalculusParser.Add_userContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#add_user}.
	 * @param ctx the parse tree
	 */
	void exitAdd_user(RelationalCalculusParser.Add_userContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#insert}.
	 * @param ctx the parse tree
	 */
	void enterInsert(RelationalCalculusParser.InsertContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#insert}.
	 * @param ctx the parse tree
	 */
	void exitInsert(RelationalCalculusParser.InsertContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#delete}.
	 * @param ctx the parse tree
	 */
	void enterDelete(RelationalCalculusParser.DeleteContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#delete}.
	 * @param ctx the parse tree
	 */
	void exitDelete(RelationalCalculusParser.DeleteContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#grant}.
	 * @param ctx the parse tree
	 */
	void enterGrant(RelationalCalculusParser.GrantContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#grant}.
	 * @param ctx the parse tree
	 */
	void exitGrant(RelationalCalculusParser.GrantContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#secret}.
	 * @param ctx the parse tree
	 */
	void enterSecret(RelationalCalculusParser.SecretContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#secret}.
	 * @param ctx the parse tree
	 */
	void exitSecret(RelationalCalculusParser.SecretContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#fraction}.
	 * @param ctx the parse tree
	 */
	void enterFraction(RelationalCalculusParser.FractionContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#fraction}.
	 * @param ctx the parse tree
	 */
	void exitFraction(RelationalCalculusParser.FractionContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#grant_with_option}.
	 * @param ctx the parse tree
	 */
	void enterGrant_with_option(RelationalCalculusParser.Grant_with_optionContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#grant_with_option}.
	 * @param ctx the parse tree
	 */
	void exitGrant_with_option(RelationalCalculusParser.Grant_with_optionContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#revoke}.
	 * @param ctx the parse tree
	 */
	void enterRevoke(RelationalCalculusParser.RevokeContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#revoke}.
	 * @param ctx the parse tree
	 */
	void exitRevoke(RelationalCalculusParser.RevokeContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#privilege}.
	 * @param ctx the parse tree
	 */
	void enterPrivilege(RelationalCalculusParser.PrivilegeContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#privilege}.
	 * @param ctx the parse tree
	 */
	void exitPrivilege(RelationalCalculusParser.PrivilegeContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#privilegeMode}.
	 * @param ctx the parse tree
	 */
	void enterPrivilegeMode(RelationalCalculusParser.PrivilegeModeContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#privilegeMode}.
	 * @param ctx the parse tree
	 */
	void exitPrivilegeMode(RelationalCalculusParser.PrivilegeModeContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#tuple}.
	 * @param ctx the parse tree
	 */
	void enterTuple(RelationalCalculusParser.TupleContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#tuple}.
	 * @param ctx the parse tree
	 */
	void exitTuple(RelationalCalculusParser.TupleContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#mixList}.
	 * @param ctx the parse tree
	 */
	void enterMixList(RelationalCalculusParser.MixListContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#mixList}.
	 * @param ctx the parse tree
	 */
	void exitMixList(RelationalCalculusParser.MixListContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#varList}.
	 * @param ctx the parse tree
	 */
	void enterVarList(RelationalCalculusParser.VarListContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#varList}.
	 * @param ctx the parse tree
	 */
	void exitVarList(RelationalCalculusParser.VarListContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#event}.
	 * @param ctx the parse tree
	 */
	void enterEvent(RelationalCalculusParser.EventContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#event}.
	 * @param ctx the parse tree
	 */
	void exitEvent(RelationalCalculusParser.EventContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#expression}.
	 * @param ctx the parse tree
	 */
	void enterExpression(RelationalCalculusParser.ExpressionContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#expression}.
	 * @param ctx the parse tree
	 */
	void exitExpression(RelationalCalculusParser.ExpressionContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#quantifiedExpression}.
	 * @param ctx the parse tree
	 */
	void enterQuantifiedExpression(RelationalCalculusParser.QuantifiedExpressionContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#quantifiedExpression}.
	 * @param ctx the parse tree
	 */
	void exitQuantifiedExpression(RelationalCalculusParser.QuantifiedExpressionContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#unaryOpExpression}.
	 * @param ctx the parse tree
	 */
	void enterUnaryOpExpression(RelationalCalculusParser.UnaryOpExpressionContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#unaryOpExpression}.
	 * @param ctx the parse tree
	 */
	void exitUnaryOpExpression(RelationalCalculusParser.UnaryOpExpressionContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#polyadicAndExpression}.
	 * @param ctx the parse tree
	 */
	void enterPolyadicAndExpression(RelationalCalculusParser.PolyadicAndExpressionContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#polyadicAndExpression}.
	 * @param ctx the parse tree
	 */
	void exitPolyadicAndExpression(RelationalCalculusParser.PolyadicAndExpressionContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#polyadicOrExpression}.
	 * @param ctx the parse tree
	 */
	void enterPolyadicOrExpression(RelationalCalculusParser.PolyadicOrExpressionContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#polyadicOrExpression}.
	 * @param ctx the parse tree
	 */
	void exitPolyadicOrExpression(RelationalCalculusParser.PolyadicOrExpressionContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#predicate}.
	 * @param ctx the parse tree
	 */
	void enterPredicate(RelationalCalculusParser.PredicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#predicate}.
	 * @param ctx the parse tree
	 */
	void exitPredicate(RelationalCalculusParser.PredicateContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#constant}.
	 * @param ctx the parse tree
	 */
	void enterConstant(RelationalCalculusParser.ConstantContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#constant}.
	 * @param ctx the parse tree
	 */
	void exitConstant(RelationalCalculusParser.ConstantContext ctx);
	/**
	 * Enter a parse tree produced by {@link RelationalCalculusParser#equality}.
	 * @param ctx the parse tree
	 */
	void enterEquality(RelationalCalculusParser.EqualityContext ctx);
	/**
	 * Exit a parse tree produced by {@link RelationalCalculusParser#equality}.
	 * @param ctx the parse tree
	 */
	void exitEquality(RelationalCalculusParser.EqualityContext ctx);
}
