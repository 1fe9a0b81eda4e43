/*
 * Defines the stop table's columns. These are an integer id as primary key, text fields for code,
 * full and short description, district, province and country, integer order and last-search
 * values, and latitude and longitude as REAL. Every column except id is explicitly allowed to be
 * null.
 */
package com.ralnotec.db.tableDefinition;

import java.util.ArrayList;
import java.util.List;

public class ParadaTable extends BaseTable {

    public static final String Table_Name = "Parada";

    public static final String Col_id = "id";
    public static final String Col_codigo = "codigo";
    public static final String Col_descripcion = "descripcion";
    /**
     * The constant name uses an underscore, while the column is named "descripcionCorta".
     */
    public static final String Col_descripcion_corta = "descripcionCorta";
    public static final String Col_partido = "partido";
    public static final String Col_provincia = "provincia";
    public static final String Col_pais = "pais";
    public static final String Col_orden = "orden";
    public static final String Col_lastSearch = "lastSearch";
    /**
     * The constants are named in English but the columns are "latitud" and "longitud", so queries
     * must use the constants rather than guess the names.
     */
    public static final String Col_latitude = "latitud";
    public static final String Col_longitude = "longitud";

    public ParadaTable() {
        super(Table_Name);
    }

    @Override
    public List<TableParameter> getParameters() {
        List<TableParameter> parameters = new ArrayList<>();
        // Unlike the Id columns of TripTable and TripPersonTable, this key is not flagged
        // autoincrement, and allowNulls keeps the TableParameter default.
        parameters.add(new TableParameter().setFieldName(Col_id).setIsPrimaryKey(true).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_codigo).setAllowNulls(true).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_descripcion).setAllowNulls(true).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_descripcion_corta).setAllowNulls(true).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_partido).setAllowNulls(true).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_provincia).setAllowNulls(true).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_pais).setAllowNulls(true).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_orden).setAllowNulls(true).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_lastSearch).setAllowNulls(true).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_latitude).setAllowNulls(true).setFieldType(DB_REAL));
        parameters.add(new TableParameter().setFieldName(Col_longitude).setAllowNulls(true).setFieldType(DB_REAL));

        return parameters;
    }
}
