/*
 * Defines the trip table, which flattens a trip into a single row. The id, name and coordinates of
 * both the departure and arrival stops are copied into it instead of referencing the stop table.
 * Dates are integer millisecond values, and the company image is kept as a text key plus a text
 * URL. TripDao writes and reads every column through these constants. TripPersonTable's foreign
 * key points at Id.
 */
package com.ralnotec.db.tableDefinition;

import java.util.ArrayList;
import java.util.List;

public class TripTable extends BaseTable {
    public static final String Table_Name = "Trip";
    /**
     * Id is an autoincrement primary key that TripDao.getAddValues never writes, so SQLite assigns
     * it. TripDao.add then uses the id that insert returns.
     */
    public static final String Col_Id = "Id";
    public static final String Col_TicketId = "TicketId";
    public static final String Col_DeparturePlaceId = "DeparturePlaceId";
    public static final String Col_DeparturePlaceName = "DeparturePlaceName";
    public static final String Col_DeparturePlaceLatitude = "DeparturePlaceLatitude";
    public static final String Col_DeparturePlaceLongitude = "DeparturePlaceLongitude";
    /**
     * Holds the millisecond value from getTimeInMillis, or 0 when the trip had no departure date.
     * TripDao.getAll sorts on it in descending order.
     */
    public static final String Col_DepartureDate = "DepartureDate";
    public static final String Col_ArrivalPlaceId = "ArrivalPlaceId";
    /**
     * Uses the same encoding as DepartureDate, with 0 meaning no arrival date.
     */
    public static final String Col_ArrivalDate = "ArrivalDate";
    public static final String Col_ArrivalPlaceName = "ArrivalPlaceName";
    public static final String Col_ArrivalPlaceLatitude = "ArrivalPlaceLatitude";
    public static final String Col_ArrivalPlaceLongitude = "ArrivalPlaceLongitude";
    /**
     * Holds only the image key from CompanyImage, not image data. The column stays unset when a
     * trip is saved without an image.
     */
    public static final String Col_CompanyImage = "CompanyImage";
    public static final String Col_CompanyImageURL = "CompanyImageURL";
    public static final String Col_ServiceId = "ServiceId";
    public static final String Col_Quality = "Quality";
    public static final String Col_Status = "Status";

    public TripTable() {
        super(Table_Name);
    }

    @Override
    public List<TableParameter> getParameters() {
        List<TableParameter> parameters = new ArrayList<>();
        // No column here calls setAllowNulls, so every column keeps the TableParameter default of
        // allowing nulls.
        parameters.add(new TableParameter().setFieldName(Col_Id).setAutoIncrement(true).setIsPrimaryKey(true).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_TicketId).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_DeparturePlaceId).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_DeparturePlaceName).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_DeparturePlaceLatitude).setFieldType(DB_REAL));
        parameters.add(new TableParameter().setFieldName(Col_DeparturePlaceLongitude).setFieldType(DB_REAL));
        parameters.add(new TableParameter().setFieldName(Col_DepartureDate).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_ArrivalPlaceId).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_ArrivalDate).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_ArrivalPlaceName).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_ArrivalPlaceLatitude).setFieldType(DB_REAL));
        parameters.add(new TableParameter().setFieldName(Col_ArrivalPlaceLongitude).setFieldType(DB_REAL));
        parameters.add(new TableParameter().setFieldName(Col_CompanyImage).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_CompanyImageURL).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_ServiceId).setFieldType(DB_INTEGER));
        parameters.add(new TableParameter().setFieldName(Col_Quality).setFieldType(DB_TEXT));
        parameters.add(new TableParameter().setFieldName(Col_Status).setFieldType(DB_TEXT));

        return parameters;
    }
}
