package antlr.parser.relational.calculus;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link RelationalCalculusParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface RelationalCalculusVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#command}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCommand(RelationalCalculusParser.CommandContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatement(RelationalCalculusParser.StatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#booleanSelect}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBooleanSelect(RelationalCalculusParser.BooleanSelectContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#nonBooleanSelect}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNonBooleanSelect(RelationalCalculusParser.NonBooleanSelectContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#create_trigger}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCreate_trigger(RelationalCalculusParser.Create_triggerContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#create_view}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCreate_view(RelationalCalculusParser.Create_viewContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#create_table}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCreate_table(RelationalCalculusParser.Create_tableContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#constraintList}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConstraintList(RelationalCalculusParser.ConstraintListContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#constraint}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConstraint(RelationalCalculusParser.ConstraintContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#add_user}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAdd_user(RelationalCalculusParser.Add_userContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#insert}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitInsert(RelationalCalculusParser.InsertContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#delete}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDelete(RelationalCalculusParser.DeleteContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#grant}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitGrant(RelationalCalculusParser.GrantContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#secret}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitSecret(RelationalCalculusParser.SecretContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#fraction}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFraction(RelationalCalculusParser.FractionContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#grant_with_option}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitGrant_with_option(RelationalCalculusParser.Grant_with_optionContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#revoke}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitRevoke(RelationalCalculusParser.RevokeContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#privilege}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPrivilege(RelationalCalculusParser.PrivilegeContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#privilegeMode}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPrivilegeMode(RelationalCalculusParser.PrivilegeModeContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#tuple}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitTuple(RelationalCalculusParser.TupleContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#mixList}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMixList(RelationalCalculusParser.MixListContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#varList}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitVarList(RelationalCalculusParser.VarListContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#event}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEvent(RelationalCalculusParser.EventContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#expression}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExpression(RelationalCalculusParser.ExpressionContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#quantifiedExpression}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitQuantifiedExpression(RelationalCalculusParser.QuantifiedExpressionContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#unaryOpExpression}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnaryOpExpression(RelationalCalculusParser.UnaryOpExpressionContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#polyadicAndExpression}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPolyadicAndExpression(RelationalCalculusParser.PolyadicAndExpressionContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#polyadicOrExpression}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPolyadicOrExpression(RelationalCalculusParser.PolyadicOrExpressionContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPredicate(RelationalCalculusParser.PredicateContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#constant}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConstant(RelationalCalculusParser.ConstantContext ctx);
	/**
	 * Visit a parse tree produced by {@link RelationalCalculusParser#equality}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEquality(RelationalCalculusParser.EqualityContext ctx);
}
