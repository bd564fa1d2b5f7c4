// Knowledge programs: Datalog rules and first-order sentences, then denial constraints.
// The sentences use their own term rules (variable1, constant1, mixList1).
grammar KnowledgePrograms;

program : (ruleDef | expression '.')* constraintList? EOF ;
atom : ID '(' mixList ')' ;
positiveLiteral : atom ;
negativeLiteral : 'NOT' atom ;
literal : positiveLiteral | negativeLiteral | equality | inequality ;
literalList : literal (',' literal)* ;
constraint : ':-' literalList '.' ;
constraintList : constraint+ ;
ruleDef : atom ':-' literalList '.' ;
constant : STRING | INT ;
variable : ID ;
equality : (variable | constant) '=' (variable | constant) ;
inequality : (variable | constant) '!=' (variable | constant) ;
mixList : (variable | constant) (',' (variable | constant))* ;
variableList : variable1 (',' variable1)* ;
variable1 : ID ;
constant1 : STRING | INT ;
mixList1 : (variable1 | constant1) (',' (variable1 | constant1))* ;
expression : quantifiedExpression | unaryOpExpression | binaryOpExpression | predicate | equalityExpr ;
quantifiedExpression : ('EXISTS' | 'FORALL') variableList '.' expression ;
equalityExpr : (variable1 | constant1) '=' (variable1 | constant1) ;
unaryOpExpression : 'NOT' expression ;
binaryOpExpression : '(' expression ('AND' | 'OR') expression ')' ;
predicate : ID '(' mixList1 ')' ;

INT : [0-9]+ ;
STRING : '\'' ( ~'\'' | '\'\'' )* '\'' ;
ID : [a-zA-Z_] [a-zA-Z_0-9]* ;
WS : [ \t\r\n]+ -> skip ;
