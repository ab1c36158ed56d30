Rem Stand-in software home: the cluster database views, run by the create and by the conversion
Rem to a cluster database; the database server stand-in answers gv$ views from its state.
create or replace view gv_$instance as select * from gv$instance;
create or replace public synonym gv$instance for gv_$instance;
