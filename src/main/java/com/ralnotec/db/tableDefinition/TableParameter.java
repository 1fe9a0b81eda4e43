/*
 * Describes one column of a table definition: its name, SQL type, nullability, primary-key and
 * autoincrement flags and an optional foreign key. Every setter returns this, so a table class
 * builds a column in one chained expression, and any flag left unset keeps its field default.
 */
package com.ralnotec.db.tableDefinition;

public class TableParameter {
    private String fieldName;
    /**
     * Declared as Object, yet the only setter stores a String, so getFieldType hands callers an
     * Object.
     */
    private Object fieldType;
    /**
     * By default a column allows nulls, is not a key, has no foreign key and is not autoincrement.
     */
    private boolean allowNulls = true;
    private boolean isPrimaryKey = false;
    private TableForeingKey foreingKey = null;
    private boolean autoIncrement = false;

    public String getFieldName() {
        return fieldName;
    }

    public Object getFieldType() {
        return fieldType;
    }


    public boolean allowNulls() {
        return allowNulls;
    }

    public boolean isPrimaryKey() {
        return isPrimaryKey;
    }

    /**
     * True only after SetForeingKey was given a non-null key.
     */
    public boolean hasForeingKeys() {
        return foreingKey != null;
    }

    public TableForeingKey getForeingKey() {
        return foreingKey;
    }

    /**
     * Unlike the other setters, this one starts with a capital S and must be called by that name.
     */
    public TableParameter SetForeingKey(TableForeingKey foreingKey) {
        this.foreingKey = foreingKey;
        return this;
    }

    public TableParameter setAllowNulls(boolean allowNulls) {
        this.allowNulls = allowNulls;
        return this;
    }

    public TableParameter setFieldType(String fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public TableParameter setFieldName(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    public TableParameter setIsPrimaryKey(boolean isPrimaryKey) {
        this.isPrimaryKey = isPrimaryKey;
        return this;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public TableParameter setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
        return this;
    }
}
