// Belief programs: atoms with probabilities (1/2 :: P('a').), Datalog rules, then denial constraints.
grammar BeliefPrograms;

program : (probabilisticAtom '.' | ruleDef)* constraintList? EOF ;
constant : STRING | INT ;
variable : ID ;
equality : (variable | constant) '=' (variable | constant) ;
inequality : (variable | constant) '!=' (variable | constant) ;
mixList : (variable | constant) (',' (variable | constant))* ;
atom : ID '(' mixList ')' ;
probabilisticAtom : fraction '::' atom ;
positiveLiteral : atom ;
negativeLiteral : 'NOT' atom ;
literal : positiveLiteral | negativeLiteral | equality | inequality ;
literalList : literal (',' literal)* ;
constraint : ':-' literalList '.' ;
constraintList : constraint+ ;
fraction : INT '/' INT ;
ruleDef : atom ':-' literalList '.' ;

INT : [0-9]+ ;
STRING : '\'' ( ~'\'' | '\'\'' )* '\'' ;
ID : [a-zA-Z_] [a-zA-Z_0-9]* ;
WS : [ \t\r\n]+ -> skip ;
