// Commands of the shell: an invoker, a colon and one statement.
grammar RelationalCalculus;

command : ID ':' statement ';'? EOF ;
statement : booleanSelect | nonBooleanSelect | create_trigger | create_view | create_table
          | add_user | insert | delete | grant | grant_with_option | revoke | secret ;
booleanSelect : 'SELECT' expression ;
nonBooleanSelect : 'SELECT' '{' varList '|' expression '}' ;
create_trigger : 'CREATE' 'TRIGGER' ID 'ON' event 'WHEN' expression 'DO' (insert | delete) 'MODE' privilegeMode ;
create_view : 'CREATE' 'VIEW' ID '(' varList ')' 'AS' nonBooleanSelect 'MODE' privilegeMode ;
create_table : 'CREATE' 'TABLE' ID '(' varList ')' constraintList? ;
constraintList : constraint (',' constraint)* ;
constraint : 'PRIMARY' 'KEY' '(' varList ')' | 'UNIQUE' '(' varList ')'
           | 'FOREIGN' 'KEY' '(' varList ')' 'REFERENCES' ID '(' varList ')' ;
add_user : 'ADD' 'USER' ID ;
insert : 'INSERT' 'INTO' ID 'VALUES' tuple ;
delete : 'DELETE' 'FROM' ID 'VALUES' tuple ;
grant : 'GRANT' privilege 'TO' ID ;
secret : 'SECRET' expression 'FOR' ID 'THRESHOLD' fraction ;
fraction : INT '/' INT ;
grant_with_option : 'GRANT' privilege 'TO' ID 'WITH' 'GRANT' 'OPTION' ;
revoke : 'REVOKE' privilege 'FROM' ID ;
privilege : 'SELECT' 'ON' ID | 'INSERT' 'ON' ID | 'DELETE' 'ON' ID | 'CREATE' 'VIEW' | 'CREATE' 'TRIGGER' 'ON' ID ;
privilegeMode : 'OWNER' | 'INVOKER' ;
tuple : '(' mixList ')' ;
mixList : (ID | constant) (',' (ID | constant))* ;
varList : ID (',' ID)* ;
event : ('INSERT' | 'DELETE') ID ;
expression : quantifiedExpression | unaryOpExpression | polyadicAndExpression | polyadicOrExpression
           | predicate | equality | 'TRUE' | 'FALSE' ;
quantifiedExpression : ('EXISTS' | 'FORALL') varList '.' expression ;
unaryOpExpression : 'NOT' expression ;
polyadicAndExpression : '(' expression ('AND' expression)+ ')' ;
polyadicOrExpression : '(' expression ('OR' expression)+ ')' ;
predicate : ID '(' mixList ')' ;
constant : STRING | INT ;
equality : (ID | constant) '=' (ID | constant) ;

INT : [0-9]+ ;
STRING : '\'' ( ~'\'' | '\'\'' )* '\'' ;
ID : [a-zA-Z_] [a-zA-Z_0-9]* ;
WS : [ \t\r\n]+ -> skip ;
