/*
 * Holds a table's name, column definitions and default queries as plain data describing a table.
 */
package com.lordeza.slavianskay_simvolika.myobject;

public class DbTable {
    public String name;
    public DbColumn[] columns;
    public String[] defQueries;

    public DbTable(String name, boolean addFirstId, DbColumn[] addColumns){
        this.name=name;
        // Two given columns become three: id as an integer autoincrement primary key, then the two
        // in order; without addFirstId the caller's array is kept.
        if (addFirstId){
            columns = new DbColumn[addColumns.length+1];
            columns[0]=new DbColumn("id","integer","primary key autoincrement");
            System.arraycopy(addColumns, 0, columns, 1, addColumns.length);
        } else {
            columns=addColumns;
        }
    }
}
