// Belief programs: atoms with probabilities (1/2 :: P('a').), rules whose head is a
// predicate over distinct variables (P(x, y) :- ...), then denial constraints.
grammar beliefPrograms;

program : (probabilisticAtom '.' | ruleDef)* constraintList? EOF ;
constant : STRING | INT ;
variable : ID ;
equality : (variable | constant) '=' (variable | constant) ;
inequality : (variable | constant) '!=' (variable | constant) ;
tuple : '(' mixList ')' ;
mixList : (variable | constant) (',' (variable | constant))* ;
variableList : variable (',' variable)* ;
atom : ID tuple ;
probabilisticAtom : fraction '::' atom ;
positiveLiteral : atom ;
negativeLiteral : 'NOT' atom ;
literal : positiveLiteral | negativeLiteral | equality | inequality ;
literalList : literal (',' literal)* ;
constraint : ':-' literalList '.' ;
constraintList : constraint+ ;
fraction : INT '/' INT ;
ruleDef : predicate ':-' literalList '.' ;
predicate : ID '(' variableList ')' ;

INT : [0-9]+ ;
STRING : '\'' ( ~'\'' | '\'\'' )* '\'' ;
ID : [a-zA-Z_] [a-zA-Z_0-9]* ;
WS : [ \t\r\n]+ -> skip ;
