/*
 * Decides, by a series of syntactic tests, whether every answer of one relational calculus query
 * is also an answer of another. contains tries the tests in a fixed order and returns true at the
 * first success, so false only means that no test applied. The tests are: dropping a conjunct,
 * matching a disjunct, equality after normalization, a foreign-key rule, and recursive release of
 * existential variables into the output. Every test except the projection one first passes both
 * queries through normalize, compares the normalized bodies with equals, and checks that the
 * output variables line up through the uniform numbers they share. The class has no instance
 * fields and is reached through one lazily created instance.
 */
package pdp.secure.newPdp;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import objects.ITable;
import objects.PRIVILEGE_MODE;
import objects.constraints.ForeignKeyConstraint;
import objects.constraints.IConstraint;

import pdp.secure.NormalizeVisitor;
import pdp.secure.RemoveAnonymousViewsVisitor;
import pdp.secure.UniformVariableAssignmentVisitor;

import queries.MalformedExpressionException;
import queries.MalformedQueryException;
import queries.operators.AndOperator;
import queries.operators.ExistentialQuantifier;
import queries.operators.OrOperator;
import queries.relational.calculus.NonBooleanQuery;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.Constant;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.Variable;

import util.Pair;

public class ContainmentChecker
{
   /**
    * Singleton instance of the {@link ContainmentChecker} class.
    */
   private static ContainmentChecker singleton_;
   
   /**
    * Returns a singleton instance of the {@link ContainmentChecker} class.
    * @return A singleton instance of the {@link ContainmentChecker} class. 
    */
   public static ContainmentChecker getInstance()
   {
      // Created on the first call; since the checker keeps no per-call state, one object serves
      // every caller.
      if (singleton_ == null){
         singleton_ = new ContainmentChecker();
      }
      return singleton_;
   }
   
   /**
    * Private constructor. This class is a Singleton class.
    */
   private ContainmentChecker()
   {
      // Do Nothing.
   }
   
   /**
    * Each strategy returns true only on a positive match, so the order decides only which one
    * answers; the projection strategy calls back into this method, so all five are also tried on
    * its reduced queries.
    */
   public boolean contains(NonBooleanQuery contained, NonBooleanQuery container)
   {
      // (1) conjunction
      if (this.checkContainmentConjunction(contained,container)){
        return true;
      }
      
      // (2) disjunction
      if (this.checkContainmentDisjunction(contained,container)){
        return true;
      }
      
      // (3) normalize and compare
      if (this.equivalentModuloVariableIdentifiers(contained, container)){
        return true;
      }
      
      // (4) integrity constraints
      if (this.checkContainmentIntegrityConstraints(contained, container)){
        return true;
      }
      
      // (5) projection
      if (this.checkContainmentProjection(contained,container)){
        return true;
      }
      
      return false;
   }
   
   private boolean checkContainmentProjection(NonBooleanQuery contained, NonBooleanQuery container)
   {
      IExpression containedExpr = contained.getExpression();
      IExpression containerExpr = container.getExpression();
      
      // Applies only when both bodies are existential quantifications; otherwise there is no bound
      // variable to release.
      if (containedExpr instanceof QuantifiedExpression && ((QuantifiedExpression)containedExpr).getQuantifier() instanceof ExistentialQuantifier &&
          containerExpr instanceof QuantifiedExpression && ((QuantifiedExpression)containerExpr).getQuantifier() instanceof ExistentialQuantifier){
         // Tries every pairing of a contained bound variable with a container bound variable, so
         // each recursion level costs the product of the two quantifier sizes.
         for (Variable containedVariable : ((QuantifiedExpression)containedExpr).getVariables()){
            for (Variable containerVariable : ((QuantifiedExpression)containerExpr).getVariables()){
               
               try{
                  // Turns the bound variable into an extra output column: contained exists y .
                  // R(x,y) with output [x] becomes R(x,y) with output [x,y].
                  List<Variable> output = new Vector<Variable>(contained.getOutput());
                  output.add(containedVariable);
                  
                  IExpression expression = null;
                  // With several bound variables only the chosen one is released; with exactly
                  // one, the quantifier is dropped altogether.
                  if (((QuantifiedExpression)containedExpr).getVariables().size() > 1){
                     LinkedHashSet<Variable> variables = new LinkedHashSet<Variable>(((QuantifiedExpression)containedExpr).getVariables());
                     variables.remove(containedVariable);
                     expression = new QuantifiedExpression(ExistentialQuantifier.getInstance(), variables, ((QuantifiedExpression)containedExpr).getExpression());
                  }
                  else{
                     expression = ((QuantifiedExpression)containedExpr).getExpression();
                  }
                  NonBooleanQuery newContained = new NonBooleanQuery(output, expression);

                  // The container variable is appended in the same last position, so the two
                  // released variables must correspond when outputs are later compared in order.
                  output = new Vector<Variable>(container.getOutput());
                  output.add(containerVariable);
                  
                  if (((QuantifiedExpression)containerExpr).getVariables().size() > 1){
                     LinkedHashSet<Variable> variables = new LinkedHashSet<Variable>(((QuantifiedExpression)containerExpr).getVariables());
                     variables.remove(containerVariable);
                     expression = new QuantifiedExpression(ExistentialQuantifier.getInstance(), variables, ((QuantifiedExpression)containerExpr).getExpression());
                  }
                  else{
                     expression = ((QuantifiedExpression)containerExpr).getExpression();
                  }

                  NonBooleanQuery newContainer = new NonBooleanQuery(output, expression);

                  // Recursion ends because each level removes one bound variable from each side,
                  // so depth is at most the smaller quantifier size; paired with container exists
                  // z . R(w,z) and output [w], the new queries R(x,y)/[x,y] and R(w,z)/[w,z] can
                  // then be matched by step (3).
                  if (this.contains(newContained, newContainer)){
                     return true;
                  }
                  
               }
               catch(MalformedQueryException|MalformedExpressionException e){
                  // A malformed rebuilt query ends the whole search with false, tripping the
                  // assertion when assertions are enabled, instead of trying the remaining pairs.
                  assert false;
                  return false;
               }
            }
         }
      }
      return false;
   }
   
   /**
    * If the container's normalized body is a disjunction and one disjunct equals the whole
    * contained body, every contained answer satisfies the container, provided the outputs
    * correspond.
    */
   private boolean checkContainmentDisjunction(NonBooleanQuery q1, NonBooleanQuery q2)
   {
      Pair<IExpression,Map<Variable,Integer>> pair1 = this.normalize(q1);
      IExpression containedExpr = pair1.getFirst();
      Map<Variable,Integer> containedAssignment = pair1.getSecond();
      
      Pair<IExpression,Map<Variable,Integer>> pair2 = this.normalize(q2);      
      IExpression container = pair2.getFirst();
      Map<Variable,Integer> containerAssignment = pair2.getSecond();
      
      if (container instanceof PolyadicExpression && ((PolyadicExpression)container).getOperator() instanceof OrOperator){
         for (IExpression expr : ((PolyadicExpression)container).getExpressions()){
            // Equality here is structural on the normalized forms, so the contained body must
            // equal a disjunct exactly.
            if (expr.equals(containedExpr)){
               // maps variables between the two expressions
               Map<Variable,Variable> map = new HashMap<Variable,Variable>();
               // Pairs each contained variable with the first container variable that carries the
               // same uniform number; a variable with no such partner stays unmapped.
               for (Variable from : containedAssignment.keySet()){
                  for (Variable to : containerAssignment.keySet()){
                     if (Objects.equals(containerAssignment.get(to), containedAssignment.get(from))){
                        map.put(from, to);
                        break;
                     }
                  }
               }
   
               List<Variable> keyVars = new Vector<Variable>();
               for (Variable outputVariable : q1.getOutput()){
                  // An unmapped output variable adds null to keyVars at its position.
                  keyVars.add(map.get(outputVariable));
               }
            
               // List.equals compares position by position, so outputs [a,b] against [b,a] are
               // rejected even when the bodies match.
               List<Variable> candidateVars = q2.getOutput();
            
               // equivalent?
               if (candidateVars.equals(keyVars)){
                  return true;
               }
            }
         }
      }
      
      return false;
   }
   
   /**
    * Uses a foreign key: if the contained query reads only the key columns of table T and T has a
    * foreign key into the container's table U, every such key value also appears in U's referenced
    * columns.
    */
   private boolean checkContainmentIntegrityConstraints(NonBooleanQuery q1, NonBooleanQuery q2)
   {
      Pair<IExpression,Map<Variable,Integer>> pair1 = this.normalize(q1);
      IExpression contained = pair1.getFirst();
      Map<Variable,Integer> containedAssignment = pair1.getSecond();
      
      Pair<IExpression,Map<Variable,Integer>> pair2 = this.normalize(q2);      
      IExpression container = pair2.getFirst();
      Map<Variable,Integer> containerAssignment = pair2.getSecond();

      // Both normalized bodies must be a single existentially quantified predicate over a table;
      // any other shape never reaches the foreign-key test.
      if (contained instanceof QuantifiedExpression && ((QuantifiedExpression)contained).getQuantifier() instanceof ExistentialQuantifier &&
          ((QuantifiedExpression)contained).getExpression() instanceof PredicateExpression && ((PredicateExpression)((QuantifiedExpression)contained).getExpression()).getType() instanceof ITable &&
          container instanceof QuantifiedExpression && ((QuantifiedExpression)container).getQuantifier() instanceof ExistentialQuantifier &&
          ((QuantifiedExpression)container).getExpression() instanceof PredicateExpression && ((PredicateExpression)((QuantifiedExpression)container).getExpression()).getType() instanceof ITable){
         LinkedHashSet<Variable> variablesContained = ((QuantifiedExpression)contained).getVariables();
         PredicateExpression predicateContained = (PredicateExpression)((QuantifiedExpression)contained).getExpression();
         ITable tableContained = (ITable)predicateContained.getType();
         
         LinkedHashSet<Variable> variablesContainer = ((QuantifiedExpression)container).getVariables();
         PredicateExpression predicateContainer = (PredicateExpression)((QuantifiedExpression)container).getExpression();
         ITable tableContainer = (ITable)predicateContainer.getType();

         for (IConstraint cstr : tableContained.getConstraints()){
            if (cstr instanceof ForeignKeyConstraint){
               ForeignKeyConstraint fk = (ForeignKeyConstraint)cstr;
               // Only foreign keys whose destination is the container's table are considered, and
               // each one is tested on its own.
               if (fk.getDestinationTable().equals(tableContainer)){
                  boolean ok = true;
                  // Every column outside the foreign key must be projected away. A constant there
                  // would act as a selection, and a free variable would be an extra output; either
                  // one rejects this key.
                  for (String field : tableContained.getFields()){
                     if (!fk.getFields().contains(field)){
                        // Relies on the predicate's operands being listed in the same order as the
                        // table's fields.
                        int index = tableContained.getFields().indexOf(field);
                        IOperand op = predicateContained.getOperands().get(index);
                        if (op instanceof Constant){
                           ok = false;
                           break;
                        }
                        else if (op instanceof Variable && !variablesContained.contains(op)){
                           ok = false;
                           break;
                        }
                     }
                  }
                  if (ok){
                     // On the container side, every column outside the referenced fields must
                     // likewise be existentially bound, so the container yields U projected on
                     // those fields.
                     for (String field : tableContainer.getFields()){
                        if (!fk.getDestinationFields().contains(field)){
                           int index = tableContainer.getFields().indexOf(field);
                           IOperand op = predicateContainer.getOperands().get(index);
                           if (op instanceof Constant){
                              ok = false;
                              break;
                           }
                           else if (op instanceof Variable && !variablesContainer.contains(op)){
                              ok = false;
                              break;
                           }
                        }
                     }
                  }
                  if (ok){
                     // maps variables between the two expressions
                     Map<Variable,Variable> map = new HashMap<Variable,Variable>();
                     // The output check is the same as in the other strategies: the key columns
                     // must appear as corresponding outputs in the same order.
                     for (Variable from : containedAssignment.keySet()){
                        for (Variable to : containerAssignment.keySet()){
                           if (Objects.equals(containerAssignment.get(to), containedAssignment.get(from))){
                              map.put(from, to);
                              break;
                           }
                        }
                     }
                  
                     List<Variable> keyVars = new Vector<Variable>();
                     for (Variable outputVariable : q1.getOutput()){
                        keyVars.add(map.get(outputVariable));
                     }
               
                     List<Variable> candidateVars = q2.getOutput();
               
                     // equivalent?
                     if (candidateVars.equals(keyVars)){
                        return true;
                     }
                  }
               }
            }
         }
      }
      return false;
   }
   
   /**
    * A and B implies A: when one conjunct of the contained body equals the whole container body,
    * the contained answers are a subset, provided the outputs match.
    */
   private boolean checkContainmentConjunction(NonBooleanQuery q1, NonBooleanQuery q2)
   {      
      Pair<IExpression,Map<Variable,Integer>> pair1 = this.normalize(q1);
      IExpression containedExpr = pair1.getFirst();
      Map<Variable,Integer> containedAssignment = pair1.getSecond();
      
      Pair<IExpression,Map<Variable,Integer>> pair2 = this.normalize(q2);      
      IExpression container = pair2.getFirst();
      Map<Variable,Integer> containerAssignment = pair2.getSecond();
      
      if (containedExpr instanceof PolyadicExpression && ((PolyadicExpression)containedExpr).getOperator() instanceof AndOperator){
         for (IExpression expr : ((PolyadicExpression)containedExpr).getExpressions()){
            // Each conjunct is compared against the entire normalized container body, not against
            // its parts.
            if (expr.equals(container)){
               // maps variables between the two expressions
               Map<Variable,Variable> map = new HashMap<Variable,Variable>();
               for (Variable from : containedAssignment.keySet()){
                  for (Variable to : containerAssignment.keySet()){
                     if (Objects.equals(containerAssignment.get(to), containedAssignment.get(from))){
                        map.put(from, to);
                        break;
                     }
                  }
               }
   
               List<Variable> keyVars = new Vector<Variable>();
               for (Variable outputVariable : q1.getOutput()){
                  keyVars.add(map.get(outputVariable));
               }
            
               List<Variable> candidateVars = q2.getOutput();
            
               // equivalent?
               if (candidateVars.equals(keyVars)){
                  return true;
               }
            }
         }
      }
      
      return false;
   }
       
   /**
    * Counts as containment when the two normalized bodies are equal and each output position of q1
    * maps, through shared uniform numbers, to the variable at the same position in q2.
    */
   private boolean equivalentModuloVariableIdentifiers(NonBooleanQuery q1, NonBooleanQuery q2){
      Pair<IExpression,Map<Variable,Integer>> pair1 = this.normalize(q1);
      IExpression key = pair1.getFirst();
      Map<Variable,Integer> keyMap = pair1.getSecond();
      Pair<IExpression,Map<Variable,Integer>> pair2 = this.normalize(q2);      
      IExpression candidate = pair2.getFirst();
      Map<Variable,Integer> candidateMap = pair2.getSecond();
      
      // check if they are equivalent.
      if (key.equals(candidate)){
         // maps variables between the two expressions
         Map<Variable,Variable> map = new HashMap<Variable,Variable>();
         // For instance, if x in q1 and w in q2 both received number 3, x maps to w, and output
         // [x] is accepted against output [w].
         for (Variable from : keyMap.keySet()){
            for (Variable to : candidateMap.keySet()){
               if (Objects.equals(candidateMap.get(to), keyMap.get(from))){
                  map.put(from, to);
                  break;
               }
            }
         }

         List<Variable> keyVars = new Vector<Variable>();
         for (Variable outputVariable : q1.getOutput()){
            keyVars.add(map.get(outputVariable));
         }
      
         List<Variable> candidateVars = q2.getOutput();
      
         // equivalent?
         if (candidateVars.equals(keyVars)){
            return true;
         }
      }
      
      return false;
   }
   
   /**
    * Returns the fixed-point normal form of q's body with uniformly renamed variables, together
    * with a map from q's original variables to their numbers in that final form; callers use two
    * such maps to relate the variables of two queries.
    */
   private Pair<IExpression,Map<Variable,Integer>> normalize(NonBooleanQuery q)
   {
      // Assigns uniform identifiers to the variables of the given calculus expression.
      UniformVariableAssignmentVisitor v = new UniformVariableAssignmentVisitor();
      // The assignment from this first renaming records the number given to each original
      // variable, which is traced into the final form at the end.
      q.getExpression().accept(v);
      IExpression old = null;
      // The highest number handed out so far is passed to the next visitor as its starting
      // counter.
      int min = v.getMaximumValue();
      IExpression normalized = v.getRenamedExpression();
      
      // Each round's result feeds the next round, and the loop stops only when a full round of
      // view removal and both normalizations leaves the expression unchanged.
      do{
         // Removes all anonymous views.
         RemoveAnonymousViewsVisitor vAnonymViews = new RemoveAnonymousViewsVisitor(min);
         normalized.accept(vAnonymViews);
         
         // Performs query normalization.
         NormalizeVisitor vNorm1 = new NormalizeVisitor(UniformVariableAssignmentVisitor.getPrefix(),vAnonymViews.getMinValue(),PRIVILEGE_MODE.INVOKER);
         // Invoker mode runs before owner mode, and each visitor is seeded with the counter left
         // by the one before it.
         vAnonymViews.getTransformed().accept(vNorm1);
         
         NormalizeVisitor vNorm2 = new NormalizeVisitor(UniformVariableAssignmentVisitor.getPrefix(),vNorm1.getMaximumValue(),PRIVILEGE_MODE.OWNER);
         vNorm1.getNormalizedExpression().accept(vNorm2);
         
         // exit condition - fixed point reached?
         old = normalized;
         // old keeps the expression from before the round for the equality test, and min carries
         // the counter into the next round.
         normalized = vNorm2.getNormalizedExpression();
         min = vNorm2.getMaximumValue();
      }while (!old.equals(normalized));
      
      // Assigns uniform identifiers to the variables of the normalized expression.
      Map<Variable,Integer> first = v.getAssignment();
      // A second renaming is applied to the normalized expression, so two queries that reach the
      // same structure also get the same variable names before equals compares them.
      v = new UniformVariableAssignmentVisitor();
      normalized.accept(v);
      normalized = v.getRenamedExpression();
      
      // Keys the final numbers by the query's own free variables, through their first names.
      Map<Variable,Integer> assignment = new HashMap<Variable,Integer>();
      try{
         for (Map.Entry<Variable,Integer> e : first.entrySet()){
            // Chains the two renamings: each original variable has a first number, and the
            // variable named prefix plus that number is then looked up in the second assignment.
            // If normalization removed that variable, the lookup finds no entry and the stored
            // number is null.
            assignment.put(e.getKey(), v.getAssignment().get(new Variable(UniformVariableAssignmentVisitor.getPrefix() + e.getValue())));
         }
      }
      catch(MalformedExpressionException e){
         // A failure here trips the assertion when enabled; otherwise the entries gathered so far
         // are returned.
         assert false;
      }
      return new Pair<IExpression,Map<Variable,Integer>>(normalized,assignment);
   }
}
