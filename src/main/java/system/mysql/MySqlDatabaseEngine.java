package system.mysql;

import database.mysql.MySqlConfiguration;
import database.mysql.MySqlConnectionManager;

import history.Entry;
import history.History;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import objects.ITable;
import objects.ITrigger;
import objects.IType;
import objects.IView;
import objects.implementation.triggers.events.EVENT;

import pdp.secure.UniformVariableAssignmentVisitor;

import queries.MalformedExpressionException;
import queries.MalformedQueryException;
import queries.operators.AndOperator;
import queries.operators.NotOperator;
import queries.operators.OrOperator;
import queries.operators.UniversalQuantifier;
import queries.relational.calculus.BooleanQuery;
import queries.relational.calculus.INonBooleanQuery;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.Constant;
import queries.relational.calculus.syntax.expressions.EqualityExpression;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.UnaryExpression;
import queries.relational.calculus.syntax.expressions.Variable;
import queries.relational.calculus.visitors.ReplaceFreeVariablesVisitor;
import queries.translation.GetConstants;

import results.actionResults.IActionResult;
import results.explanation.IIntegrityExplanation;
import results.implementation.BooleanActionResult;
import results.implementation.Explanation;
import results.implementation.MalformedResultException;
import results.implementation.NonBooleanActionResult;

import secrets.MalformedPolicyException;
import secrets.SecretPolicy;

import statements.interfaces.TranslationException;
import statements.interfaces.create.ICreateStatement;
import statements.interfaces.create.ICreateTableStatement;
import statements.interfaces.create.ICreateViewStatement;
import statements.interfaces.select.ISelectStatement;
import statements.interfaces.update.IDeleteStatement;
import statements.interfaces.update.IInsertStatement;
import statements.interfaces.update.IUpdateStatement;

import system.MalformedStateException;
import system.implementation.AbstractExecutionEngine;
import system.implementation.ExecutionException;
import system.interfaces.IState;

import tuple.ITuple;
import tuple.Tuple;

import users.IUser;
import users.MalformedUserException;
import users.UserFactory;

import util.Pair;
import util.Util;

/**
 * This class implements a database engine, i.e., it executes statements.
 */
public class MySqlDatabaseEngine extends AbstractExecutionEngine {
    /**
     * Manager responsible for handling the connection to the database.
     */
    private MySqlConnectionManager manager;
    /**
     * State factory, to build new states once database modifications are applied.
     */
    private MySqlStateFactory stateFactory;
    /**
     * Store the types that have been created, in proper order.
     */
    private Vector<IType> createdTypes;
    
    /**
     * Flag: should the database maintain (using views) the active domain?
     */
    private boolean keepActiveDomain = true;

    /** 
     * Constructor.
     * 
     * @param configuration the configuration to use to access the database.
     * @param factory the state factory to use.
     * 
     * @throw ExecutionException the configuration is null or the active domain cannot be created.
     */
    public MySqlDatabaseEngine(
				final MySqlConfiguration configuration,
				final MySqlStateFactory factory
			) throws ExecutionException {
		super(factory);
		if (configuration != null) {
	    	this.manager = new MySqlConnectionManager(configuration);
	    	this.manager.setAutoCommit(false);
	    	this.stateFactory = factory;
	    	this.stateFactory.setConnectionManager(manager);
	    	this.createdTypes = new Vector<IType>();
	    	createActiveDomain();
		} else
		    throw new ExecutionException(
			    	"Configuration cannot be null.");		
    }
    
    /**
     * Execute a select statement.
     * 
     * @param stmt the select statement.
     * @param state the state in which the statement is executed.
     * 
     * @return a pair containing the action results and the new state.
     * @throw ExecutionException the error occur during the execution of the statement.
     */
    @Override
    public Pair<IActionResult, IState> execute(ISelectStatement stmt, IState state) throws ExecutionException {
		if (stmt != null && state != null) {
		    if (state.isTransaction()) { //assumes there is an active transaction
		    	if (state instanceof MySqlState && state.getRollbackState() instanceof MySqlState)
		    		return executeSelectStatement(
		    				stmt, 
		    				(MySqlState) state, 
		    				(MySqlState) state.getRollbackState(),
		    				state.getInvoker(), // invoker of the trigger will be the new invoker
		    				state.getRollbackState(), // next rollback state stays as before
		    				state.getScheduledTriggers(), 
		    				state.getTuple(), // tuple stays previous tuple
		    				state.getCurrentTrigger(),
		    				true
		    			);
		    	else
		    		throw new ExecutionException("State must be a MySqlState.");
		    } else { // normal execution, no active transaction
		    	if (state instanceof MySqlState) {
			    	MySqlState currentState = (MySqlState) state;
			    	return executeSelectStatement(
			    			stmt, 
			    			currentState, 
			    			currentState,
			    			null, // no periodic trigger, no invoker
			    			null, // no rollback state (no transaction)
			    			new TreeSet<ITrigger>(), // no scheduled trigger
			    			null, //no tuple in select statements
			    			null, // no triggers to execute in case of failure
			    			false
			    		);	
			    } else
		    		throw new ExecutionException("State must be a MySqlState."); 
		    }
		} else
		    throw new ExecutionException(
			    	"Stmt and state cannot be null");
    }
    
    /**
     * Execute an insert statement.
     * 
     * @param stmt the insert statement.
     * @param state the state in which the statement is executed.
     * 
     * @return a pair containing the action results and the new state.
     * @throw ExecutionException the error occur during the execution of the statement.
     */
    @Override
    public Pair<IActionResult, IState> execute(IInsertStatement stmt, IState state) throws ExecutionException {
		if (stmt != null && state != null) {
			if (state.isTransaction()) { //assumes there is an active transaction
			    if (state instanceof MySqlState && state.getRollbackState() instanceof MySqlState) {
			    	SortedSet<ITrigger> scheduled = new TreeSet<ITrigger>(state.getScheduledTriggers());
					ITrigger old = state.getScheduledTriggers().first();
					scheduled.remove(old);
					ITrigger toExecute;
					if(!scheduled.isEmpty())
						toExecute = scheduled.first();
					else // assumes scheduled.isEmpty()
						toExecute = null;	
			    	return executeUpdateStatement(
			    			stmt, 
			    			(MySqlState) state, 
			    			(MySqlState) state.getRollbackState(), 
			    			state.getInvoker(), // invoker of the trigger will be the new invoker
			    			state.getRollbackState(),  // next rollback state stays as before
			    			scheduled, 
			    			state.getTuple(), // tuple stays previous tuple
			    			toExecute
			    		);	
				} else
			    	throw new ExecutionException("State must be a MySqlState.");
			} else { // normal execution, no active transaction
				if (state instanceof MySqlState) {
				    MySqlState currentState = (MySqlState) state;
				    SortedSet<ITrigger> scheduled = getScheduledTriggers(stmt, currentState);
				    if (scheduled.isEmpty() || !isDatabaseModified(stmt))
				    	return executeUpdateStatement(
				    			stmt, 
				    			currentState, 
				    			currentState, 
				    			null, // no periodic trigger, no invoker 
				    			null, // no rollback state since no trigger could be triggered
				    			new TreeSet<ITrigger>(), // scheduled = empty 
				    			null, // no tuple 
				    			null // no trigger to execute 
				    		);
				    else // assumes scheduled is not empty, assumes a first trigger to execute
				    	return executeUpdateStatement(
				    			stmt, 
				    			currentState, 
				    			currentState, 
				    			stmt.getInvoker(), // invoker of the trigger will be the new invoker 
				    			currentState, // memorize the current state as next rollback state 
				    			scheduled, 
				    			stmt.getTuple(), // memorize the current tuple as current tuple
				    			scheduled.first()
				    		);
				} else
				    throw new ExecutionException("State must be a MySqlState.");
			}
		} else
		    throw new ExecutionException(
			    	"Stmt and state cannot be null");
    }
    
    /**
     * Execute a delete statement.
     * 
     * @param stmt the delete statement.
     * @param state the state in which the statement is executed.
     * 
     * @return a pair containing the action results and the new state.
     * @throw ExecutionException the error occur during the execution of the statement.
     */
    @Override
    public Pair<IActionResult, IState> execute(IDeleteStatement stmt, IState state) throws ExecutionException {
		if (stmt != null && state != null) {
		    if (state.isTransaction()) { //assumes there is an active transaction
		    	if (state instanceof MySqlState && state.getRollbackState() instanceof MySqlState) {
			    	SortedSet<ITrigger> scheduled = new TreeSet<ITrigger>(state.getScheduledTriggers());
					ITrigger old = state.getScheduledTriggers().first();
					scheduled.remove(old);
					ITrigger toExecute;
					if(!scheduled.isEmpty())
						toExecute = scheduled.first();
					else // assumes scheduled.isEmpty()
						toExecute = null;	
			    	return executeUpdateStatement(
			    			stmt, 
			    			(MySqlState) state, 
			    			(MySqlState) state.getRollbackState(), 
			    			state.getInvoker(), // invoker of the trigger will be the new invoker
			    			state.getRollbackState(), // next rollback state stays as before
			    			scheduled, 
			    			state.getTuple(), // tuple stays the previous tuple
			    			toExecute
			    		);
			    } else
			    	throw new ExecutionException("State must be a MySqlState.");
		    } else { // normal execution, no active transaction
			    if (state instanceof MySqlState) {
			    	MySqlState currentState = (MySqlState) state;
			    	SortedSet<ITrigger> scheduled = getScheduledTriggers(stmt, currentState);
			    	if (scheduled.isEmpty() || !isDatabaseModified(stmt))
			    		return executeUpdateStatement(
			    				stmt, 
			    				currentState, 
			    				currentState, 
			    				null, // no periodic trigger, no invoker
			    				null, // no rollback state since no trigger could be triggered
			    				new TreeSet<ITrigger>(), // scheduled = empty
			    				null, // no tuple 
			    				null // no trigger to execute
			    			);
			    	else // assumes scheduled is not empty, assumes a first trigger to execute
			    		return executeUpdateStatement(
			    				stmt, 
			    				currentState, 
			    				currentState,
			    				stmt.getInvoker(), // invoker of the trigger will be the new invoker
			    				currentState, // memorize the current state as next rollback state 
			    				scheduled, 
			    				stmt.getTuple(), // memorize the current tuple as current tuple
			    				scheduled.first()
			    			);
				} else
				    throw new ExecutionException("State must be a MySqlState.");
		    }		
		} else
		    throw new ExecutionException(
			    	"Stmt and state cannot be null");
    }
		
    /**
     * Get the scheduled triggers for this update statement.
     * 
     * @param stmt the update statement.
     * @param state the most recent state.
     * @return the set of triggers. 
     */
    private SortedSet<ITrigger> getScheduledTriggers(IUpdateStatement stmt, IState state) {
    	SortedSet<ITrigger> scheduled = new TreeSet<ITrigger>();
		for (ITrigger trigger : state.getTriggers()) {
		    if (trigger.getEvent().getEvent() == EVENT.INSERT && stmt instanceof IInsertStatement)
		    	if (trigger.getEvent().getRelationSchema().equals(stmt.getRelationSchema()))
		    		scheduled.add(trigger);
		    if (trigger.getEvent().getEvent() == EVENT.DELETE && stmt instanceof IDeleteStatement)
		    	if (trigger.getEvent().getRelationSchema().equals(stmt.getRelationSchema()))
		    		scheduled.add(trigger);
		}
		return scheduled;
    }
    
    /**
     * Utility method: execute a statement that also update the database and return the new state.
     * 
     * @param stmt the statement to execute.
     * @param state the state in which the statement is executed.
     * @param rollbackState the next rollback state, i.e., the rollback state after a transaction
     * @param invoker the invoker of the trigger, if the current statement is executed in a trigger
     * @param nextRollbackState the next rollback state, if this statement updates the database
     * @param scheduledTriggers the set of next scheduled triggers
     * @param tuple the current tuple, if in a trigger
     * @param toExecute the periodic to trigger to trigger, if any
     * @return a pair containing the action results and the new state.
     * @throw ExecutionException the error occurs during the execution of the statement.
     */
    private Pair<IActionResult, IState> executeUpdateStatement(
	    					final IUpdateStatement stmt, 
	    					final MySqlState state,
	    					final MySqlState rollbackState,
	    					final IUser invoker,
	    					final IState nextRollbackState,
	    					final SortedSet<ITrigger> scheduledTriggers,
	    					final ITuple tuple,
	    					final ITrigger toExecute
    					   ) throws ExecutionException {
		// create the SQL statement object
		Statement sqlStmt = manager.createStatement();
		boolean exception = false;
		IIntegrityExplanation expl = null;
		try {
		    try {
		    	if (isDatabaseModified(stmt))
		    		sqlStmt.executeUpdate(stmt.toSQL());
		    } catch (SQLException e) {	 
		    	if(e.getSQLState().equals(
		    			MySqlConnectionManager.getIntegrityExceptionCode())) {
		    		expl = new Explanation(e.getMessage());
		    		exception = true;
		    		manager.rollback(rollbackState.getSavePoint());
		    	} else
		    		throw new ExecutionException(e);
		    } catch (TranslationException e) {
				throw new ExecutionException(e);
			}
		} finally {
		    try {
		    	sqlStmt.close();
		    } catch (SQLException e) {
		    	throw new ExecutionException(e);
		    }
		}
		
		try {
			// result of the action
			IActionResult result = new BooleanActionResult(
					!exception, 
					exception, 
					expl
				);
			MySqlState newState = null;
			if (!exception) {
			    newState = stateFactory.createNewState(
			    			state.getUsers(),
			    			state.getTables(),
			    			state.getPolicy(),
			    			state.getViews(),
			    			state.getTriggers(),
			    			state.getSecretPolicy(),
			    			state.getHistory(),
			    			invoker,
			    			nextRollbackState,
			    			scheduledTriggers,
			    			tuple,
			    			toExecute
			    		);
			} else
			    newState = stateFactory.createNewState(
			    			rollbackState.getUsers(),
			    			rollbackState.getTables(),
			    			rollbackState.getPolicy(),
			    			rollbackState.getViews(),
			    			rollbackState.getTriggers(),
			    			rollbackState.getSecretPolicy(),
			    			rollbackState.getHistory(),
			    			null,
			    			null,
			    			new TreeSet<ITrigger>(),
			    			null,
			    			null
			    		);
			// final pair
			return new Pair<IActionResult, IState>(result, newState);
		} catch (MalformedResultException | MalformedStateException e) {
		    throw new ExecutionException(e);
		}
    }
    
    /**
     * Utility method: check if the database will be modified by the statement.
     * 
     * @param stmt the update statement.
     * @throws ExecutionException the error occurs during the execution of the statement.
     */
    private boolean isDatabaseModified (IUpdateStatement stmt) throws ExecutionException {
    	// create the SQL statement object
		Statement sqlStmt = manager.createStatement();
		ResultSet rs = null;
		try {
			// craft the proper SQL expression to verify if the statement will modify the database
			String whereExpr = "";
			for (int i = 0; i < stmt.getTuple().getSize(); i++) {
				if (stmt.getTuple().getContent().get(i) instanceof Constant)
					whereExpr = whereExpr.concat(
								stmt.getRelationSchema().getFields().get(i) + " = " +
								stmt.getTuple().getContent().get(i) + " AND "
							);
				else
					throw new ExecutionException("The tuple contains free variables.");
			}
			whereExpr = Util.replaceLast(whereExpr, " AND ", "");
			String check = 
					"SELECT CASE WHEN EXISTS( SELECT * " +
					"FROM " + stmt.getRelationSchema().getId() +
					" WHERE " + whereExpr + " ) THEN 'true' ELSE 'false' END";
			// execute the query modified SQL expression
			rs = sqlStmt.executeQuery(check);
		    while (rs.next()) {
		    	if(rs.getString(1).equalsIgnoreCase("true")) { // there is the row in the table
		    		if (stmt instanceof IInsertStatement) // row exists, do not insert it
		    			return false;
		    		else if (stmt instanceof IDeleteStatement) // row exists, delete it
		    			return true;
		    		else
		    			assert(false);
		    	} else if (rs.getString(1).equalsIgnoreCase("false")) { // there is not the row in the table
		    		if (stmt instanceof IInsertStatement) // row does not exist, and insertion will perform
		    			return true;
		    		else if (stmt instanceof IDeleteStatement) // row does not exists, do not delete it
		    			return false;
		    		else
		    			assert(false);
		    	} else
		    		assert(false);
		    }
		} catch (SQLException e) {
			throw new ExecutionException(e);
		}  finally {
			if (rs != null) {
		    	try {
		    		rs.close();
		    	} catch (SQLException e) {
		    		e.printStackTrace(); //ignore
		    	}
		    }
			try {
				sqlStmt.close();
			} catch (SQLException e) {
				e.printStackTrace(); //ignore
			}
		}
		assert(false);
		return false; // just to have a return
    }
   
    /**
     * Utility method: execute a statement that does not update the database and return the new state.
     * 
     * @param stmt the statement to execute.
     * @param state the state in which the statement is executed.
     * @param rollbackState the next rollback state, i.e., the rollback state after a transaction.
     * @param invoker the invoker of the trigger, if the current statement is executed in a trigger.
     * @param nextRollbackState the next rollback state, if this statement updates the database.
     * @param scheduledTriggers the set of next scheduled triggers.
     * @param tuple the current tuple, if in a trigger.
     * @param trigger the periodic trigger to trigger, if any
     * @param inTransaction whether the statement is evaluated in a boolean or periodic trigger. 
     * @return a pair containing the action results and the new state.
     * @throw ExecutionException the error occurs during the execution of the statement.
     */
    private Pair<IActionResult, IState> executeSelectStatement(
						final ISelectStatement stmt, 
						final MySqlState state,
						final MySqlState rollbackState,
						final IUser invoker,
						final IState nextRollbackState,
						final SortedSet<ITrigger> scheduledTriggers,
						final ITuple tuple,
						ITrigger trigger,
						final boolean inTransaction
					) throws ExecutionException {
		// create the SQL statement object
		Statement sqlStmt = manager.createStatement();
		ResultSet rs = null;
		try {
			// execute the SQL query
			rs = sqlStmt.executeQuery(stmt.toSQL());
		    IActionResult result = null;
		    if(stmt.getQuery() instanceof INonBooleanQuery) { // non-boolean query
				Set<ITuple> tuples = new HashSet<ITuple>();
				while(rs.next()) {
					List<IOperand> tupleContent = new Vector<IOperand>();
					for(int i=0; i<rs.getMetaData().getColumnCount(); i++) {
					    try {
					    	tupleContent.add(new Constant(rs.getString(i+1)));
					    } catch (MalformedExpressionException e) {
								assert(false);
					    }
					}
					tuples.add(new Tuple(tupleContent));
				}
				result = new NonBooleanActionResult(tuples, false, null);
			} else { // boolean query
				boolean res=false;
				while(rs.next()) {
				    if(rs.getString(1).equalsIgnoreCase("true"))
				    	res=true;
				    else if(rs.getString(1).equalsIgnoreCase("false"))
				    	res=false;
				    else
				    	assert(false);
				}
				result = new BooleanActionResult(res, false, null);
			}
		    rs.close();
		    sqlStmt.close();
		    
		    // in a transaction, a false result removes the first scheduled trigger
		    if (result instanceof BooleanActionResult && 
		    	!((BooleanActionResult) result).getResult() && inTransaction) {
				ITrigger old = scheduledTriggers.first();
				scheduledTriggers.remove(old);
				if(!scheduledTriggers.isEmpty())
					trigger = scheduledTriggers.first();
				else // assumes scheduledTriggers.isEmpty()
					trigger = null;
			}
		    // update history if resulting action is a boolean action result outside a transaction
				History history1 = new History(state.getHistory());
				if (result instanceof BooleanActionResult && !inTransaction) {
				    Entry newEntry = new Entry(
			    			stmt, 
			    			(BooleanActionResult) result
			    		);
				    history1.addEntry(newEntry);
				}
				MySqlState newState = stateFactory.createNewState(
					state.getUsers(),
	    			state.getTables(),
	    			state.getPolicy(),
	    			state.getViews(),
	    			state.getTriggers(),
	    			state.getSecretPolicy(),
	    			history1,
	    			invoker,
	    			nextRollbackState,
	    			scheduledTriggers,
	    			tuple,
	    			trigger
	    		);
			    
		    // final pair
		    return new Pair<IActionResult, IState>(result, newState);
		} catch (MalformedResultException | MalformedStateException | SQLException | TranslationException e) {
		    throw new ExecutionException(e);
		} finally {
		    try {
		    	sqlStmt.close();
		    } catch (SQLException e) {
		    	e.printStackTrace(); //ignore
		    }
		}
    }
    
    @Override
    public IState getInitialState() throws ExecutionException {
    	try {
    		Set<IUser> initialUsers = new HashSet<IUser>();
    		try {
    			initialUsers.add(UserFactory.getInstance().getAdmin());
    		} catch (MalformedUserException e) {
    			throw new ExecutionException(e);
    		}
    		
    	    return this.stateFactory.createNewState(
    	    			initialUsers,
    	    			new HashSet<>(),
    	    			new HashSet<>(),
    	    			new HashSet<>(),
    	    			new HashSet<>(),
    	    			new SecretPolicy(),
    	    			new History(), 
    	    			null, //no invoker
    	    			null, //no rollback state
    	    			new TreeSet<ITrigger>(), //no scheduled triggers 
    	    			null, //no tuple
    	    			null //no current trigger
    	    		);
    	} catch (MalformedPolicyException | MalformedStateException e) {
    		throw new ExecutionException(e);
    	}
    }
    
    @Override
    public IState rollbackTo(IState state) throws ExecutionException {
    	if (state instanceof MySqlState) {
    		this.manager.rollback(((MySqlState) state).getSavePoint());
			try {
				return stateFactory.createNewState(
			    			state.getUsers(),
			    			state.getTables(),
			    			state.getPolicy(),
			    			state.getViews(),
			    			state.getTriggers(),
			    			state.getSecretPolicy(),
			    			state.getHistory(), 
			    			null, //no invoker
			    			null, //no rollback state
			    			new TreeSet<ITrigger>(), //no scheduled triggers 
			    			null, //no tuple
			    			null //no current trigger
			    		);
			} catch (MalformedStateException e) {
				throw new ExecutionException(e);
			}
    	} else
    		throw new ExecutionException("State must be a MySqlState.");
    }
    
    @Override
    public void close() throws ExecutionException {
		this.manager.rollback(null);
		// first remove the created views and tables, in reverse order
		List<IType> reversedList = new Vector<IType>(this.createdTypes);
		Collections.reverse(reversedList);
		for(IType type : reversedList) {
			Statement sqlStmt = this.manager.createStatement();
			String stmt = null;
			if(type instanceof IView)
				stmt = "DROP VIEW IF EXISTS " + type.getId() + ";";
			else if(type instanceof ITable)
				stmt = "DROP TABLE IF EXISTS " + type.getId() + ";";
			else
				assert(false);
			try {
				sqlStmt.executeUpdate(stmt);
			} catch (SQLException e) {
				throw new ExecutionException(e);
			} finally {
			    try {
			    	sqlStmt.close();
			    } catch (SQLException e) {
			    	throw new ExecutionException(e);
			    }
			}
		}
		
		// delete the objects used to keep track of the active domain, if any
		Statement sqlStmt = this.manager.createStatement();
		try {
			sqlStmt.executeUpdate(
					"DROP VIEW IF EXISTS __ADOM__;"
				);
		} catch (SQLException e) {
			throw new ExecutionException(e);
		} finally {
		    try {
		    	sqlStmt.close();
		    } catch (SQLException e) {
		    	throw new ExecutionException(e);
		    }
		}
		
		sqlStmt = this.manager.createStatement();
		try {
			sqlStmt.executeUpdate(
					"DROP TABLE IF EXISTS __ADOM__EXPR__VALUES__;"
				);
		} catch (SQLException e) {
			throw new ExecutionException(e);
		} finally {
		    try {
		    	sqlStmt.close();
		    } catch (SQLException e) {
		    	throw new ExecutionException(e);
		    }
		}
	
		// close the connection
		this.manager.close();
    }
    
    @Override
    protected void executeCreateOnDatabase (ICreateStatement stmt, IState state) throws ExecutionException {
    	// create the SQL statement object
    		Statement sqlStmt = this.manager.createStatement();
    		try {
    			sqlStmt.executeUpdate(stmt.toSQL());
    			if (stmt instanceof ICreateViewStatement || stmt instanceof ICreateTableStatement)
    				this.createdTypes.add((IType) stmt.getObject());
    			if (this.keepActiveDomain) {
    				String expr = "CREATE OR REPLACE VIEW __ADOM__ (value) AS ";
    				// add all the fields of the table
    				if (stmt.getObject() instanceof ITable)
    					for (String field : ((ITable) stmt.getObject()).getFields())
    						expr += "(SELECT " + field + " AS value FROM " + ((ITable) stmt.getObject()).getId() + ") UNION "; 
    				for (IType table : state.getTables())
    					for (String field : table.getFields())
    						expr += "(SELECT " + field + " AS value FROM " + table.getId() + ") UNION "; 
    				// add the constants of all the views
    				Set<Constant> constants = new LinkedHashSet<Constant>();
    				for (IView view : state.getViews()) {
    					GetConstants v = new GetConstants();
    					view.getSelectQuery().getQuery().getExpression().accept(v);
    					constants.addAll(v.getConstants());
    				}
    				// add the constants of the current view, if any
    				if (stmt.getObject() instanceof IView) {
    					GetConstants v = new GetConstants();
    					((IView) stmt.getObject()).getSelectQuery().getQuery().getExpression().accept(v);
    					constants.addAll(v.getConstants());
    				}
    				for (Constant c : constants)
    					expr += "(SELECT " + c + " AS value) UNION "; 
    				// add the constants from the expressions
    				expr += "(SELECT value FROM __ADOM__EXPR__VALUES__)";
    				// execute this statement
    				sqlStmt.executeUpdate(expr);
    			}
    		} catch (SQLException | TranslationException e) {
    			throw new ExecutionException(e);
    		} finally {
    		    try {
    		    	sqlStmt.close();
    		    } catch (SQLException e) {
    		    	throw new ExecutionException(e);
    		    }
    		}
    	
    }
    
    @Override
    public boolean evaluate (ISelectStatement query, IState state) throws ExecutionException {
    	if (query.getQuery() instanceof INonBooleanQuery)
    		throw new ExecutionException("Query must be a boolean query");
    	// create the SQL statement object
		Statement sqlStmt = manager.createStatement();
		ResultSet rs = null;
		try {
			// execute the SQL query
			rs = sqlStmt.executeQuery(query.toSQL());
		    while(rs.next()) {
		    	if (rs.getString(1).equalsIgnoreCase("true"))
		    		return true;
		    	else if (rs.getString(1).equalsIgnoreCase("false"))
		    		return false;
		    	else
		    		assert(false);
		    }
		} catch (SQLException | TranslationException e) {
		    throw new ExecutionException(e);
		} finally {
			if (rs != null) {
		    	try {
		    		rs.close();
		    	} catch (SQLException e) {
		    		e.printStackTrace(); //ignore
		    	}
		    }
			try {
				sqlStmt.close();
			} catch (SQLException e) {
				e.printStackTrace(); //ignore
			}
		}
		assert(false);
		return false; // just to have a return
    }
    
    @Override
    public BooleanQuery materializeQuery (ISelectStatement query, IState state) throws ExecutionException {
    	if (!(query.getQuery() instanceof INonBooleanQuery))
    		throw new ExecutionException("Query must be a non-boolean query");
    	// create the SQL statement object
		Statement sqlStmt = manager.createStatement();
		ResultSet rs = null;
		try {
			// update the active domain
			updateActiveDomain(query.getQuery().getExpression(), state);
			
			// execute the SQL query
			rs = sqlStmt.executeQuery(query.toSQL());
			List<Tuple> tuples = new Vector<Tuple>();
			while(rs.next()) {
				List<IOperand> values = new Vector<IOperand>();
			    for(int i=0; i < ((INonBooleanQuery) query.getQuery()).getOutput().size(); i++)
			    	values.add(new Constant(rs.getString(i + 1)));
			    tuples.add(new Tuple(values));
			}
			// rename all the free variables in order to avoid clash
			UniformVariableAssignmentVisitor vInc = 
											new UniformVariableAssignmentVisitor();
			query.getQuery().getExpression().accept(vInc);
			IExpression expr = vInc.getRenamedExpression();
			int min = vInc.getMaximumValue();
			List<Variable> output = new Vector<Variable>();
			for (Variable v : ((INonBooleanQuery) query.getQuery()).getOutput())
				output.add(new Variable(UniformVariableAssignmentVisitor.getPrefix() + vInc.getAssignment().get(v)));
			List<IExpression> conjuncts = new Vector<IExpression>();
			List<IExpression> disjuncts = new Vector<IExpression>();
			disjuncts.add(new UnaryExpression(NotOperator.getInstance(), expr));
			for (Tuple t : tuples) {
				ReplaceFreeVariablesVisitor vRepl = 
						new ReplaceFreeVariablesVisitor(output, t.getContent()); 
				expr.accept(vRepl);
				vInc = new UniformVariableAssignmentVisitor(min);
				vRepl.getResult().accept(vInc);
				min = vInc.getMaximumValue();
				conjuncts.add (vInc.getRenamedExpression());
				List<IExpression> conjuncts1 = new Vector<IExpression>();
	    		for (int i = 0; i < output.size(); i++)
	    			conjuncts1.add(new EqualityExpression(output.get(i), t.getContent().get(i)));
				if (conjuncts1.size() > 1)
		    		disjuncts.add(new PolyadicExpression(AndOperator.getInstance(), conjuncts1));
		    	else
		    		disjuncts.add(conjuncts1.get(0));
			}
			IExpression or = null;
	    	if (disjuncts.size() > 1)
				or = new PolyadicExpression(OrOperator.getInstance(), disjuncts);
	    	else
	    		or = disjuncts.get(0);
	    	conjuncts.add(new QuantifiedExpression(UniversalQuantifier.getInstance(), new LinkedHashSet<Variable>(output), or));
			if (conjuncts.size() > 1)
				return new BooleanQuery(new PolyadicExpression(AndOperator.getInstance(), conjuncts));
			else
				return new BooleanQuery(conjuncts.get(0));
		} catch (SQLException  | MalformedExpressionException | TranslationException | MalformedQueryException e) {
		    throw new ExecutionException(e);
		} finally {
			if (rs != null) {
		    	try {
		    		rs.close();
		    	} catch (SQLException e) {
		    		e.printStackTrace(); //ignore
		    	}
		    }
			try {
				sqlStmt.close();
			} catch (SQLException e) {
				e.printStackTrace(); //ignore
			}
		}
    }
    
    /**
     * Update the active domain.
     * @param expression the expression to add to the active domain.
     * @param state the state whose views' constants are also added.
     * @throws ExecutionException the error occurs during the execution of a statement. 
     */
    private void updateActiveDomain(IExpression expression, IState state) throws ExecutionException {
    	// add all the constants of this expression to the active domain
    	if (this.keepActiveDomain) {
    		Statement sqlStmt = this.manager.createStatement();
    		try {
    			// add the constants of all the views
				Set<Constant> constants = new LinkedHashSet<Constant>();
				for (IView view : state.getViews()) {
					GetConstants v = new GetConstants();
					view.getSelectQuery().getQuery().getExpression().accept(v);
					constants.addAll(v.getConstants());
				}
				// add the constants of this expression
				GetConstants v = new GetConstants();
				expression.accept(v);
				constants.addAll(v.getConstants());
    			// add all the constants
				String expr = "";
				for (Constant c : constants)
					expr += "INSERT INTO __ADOM__EXPR__VALUES__  VALUES (" + c + ");"; 
    			// execute this statement
				if (!constants.isEmpty())
					sqlStmt.executeUpdate(expr);
    		} catch (SQLException e) {
    			throw new ExecutionException(e);
    		} finally {
    		    try {
    		    	sqlStmt.close();
    		    } catch (SQLException e) {
    		    	throw new ExecutionException(e);
    		    }
    		}
    	}
    }
    
    /**
     * Create the active domain objects.
     * @throws ExecutionException the error occurs during the execution of a statement. 
     */
    private void createActiveDomain() throws ExecutionException {
    	if (this.keepActiveDomain) {
    		Statement sqlStmt = this.manager.createStatement();
    		try {
    			// create the table
    			String expr = "CREATE TABLE __ADOM__EXPR__VALUES__ ( value VARCHAR(200) NOT NULL) ENGINE InnoDB; ";
    			// execute this statement
    			sqlStmt.executeUpdate(expr);
    		} catch (SQLException e) {
    			throw new ExecutionException(e);
    		} finally {
    		    try {
    		    	sqlStmt.close();
    		    } catch (SQLException e) {
    		    	throw new ExecutionException(e);
    		    }
    		}
    	}
    }
}
