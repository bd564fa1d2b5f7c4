// Knowledge programs: Datalog rules and first-order sentences, then denial constraints.
// A constant is a string, an integer or a fraction.
grammar knowledgePrograms;

program : (ruleDef | expression '.')* constraintList? EOF ;
atom : ID tuple ;
positiveLiteral : atom ;
negativeLiteral : 'NOT' atom ;
literal : positiveLiteral | negativeLiteral | equality | inequality ;
literalList : literal (',' literal)* ;
constraint : ':-' literalList '.' ;
constraintList : constraint+ ;
fraction : INT '/' INT ;
ruleDef : atom ':-' literalList '.' ;
constant : STRING | INT | fraction ;
variable : ID ;
equality : (variable | constant) '=' (variable | constant) ;
inequality : (variable | constant) '!=' (variable | constant) ;
tuple : '(' mixList ')' ;
mixList : (variable | constant) (',' (variable | constant))* ;
variableList : variable (',' variable)* ;
expression : quantifiedExpression | unaryOpExpression | binaryOpExpression | predicate | equality ;
quantifiedExpression : ('EXISTS' | 'FORALL') variableList '.' expression ;
unaryOpExpression : 'NOT' expression ;
binaryOpExpression : '(' expression ('AND' | 'OR') expression ')' ;
predicate : ID tuple ;

INT : [0-9]+ ;
STRING : '\'' ( ~'\'' | '\'\'' )* '\'' ;
ID : [a-zA-Z_] [a-zA-Z_0-9]* ;
WS : [ \t\r\n]+ -> skip ;
