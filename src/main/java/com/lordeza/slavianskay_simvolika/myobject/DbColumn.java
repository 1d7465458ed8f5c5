package com.lordeza.slavianskay_simvolika.myobject;

/**
 * One column of a DbTable. params is appended after the type when creating the table, and is null
 * when not given.
 */
public class DbColumn {
    public String name;
    public String type;
    public String params;

    public DbColumn(String name, String type) {
        this(name, type, null);
    }

    public DbColumn(String name, String type, String params) {
        this.name = name;
        this.type = type;
        this.params = params;
    }
}
