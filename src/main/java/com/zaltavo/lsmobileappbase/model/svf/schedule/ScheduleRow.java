/*
 * One schedule table row. "row" maps column keys to cell text in JSON order, and "prop" maps keys
 * to the AttributeProperty link data for those cells.
 */
package com.zaltavo.lsmobileappbase.model.svf.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScheduleRow {

    @SerializedName("row")
    @Expose
    private LinkedHashMap<String, String> rowData;

    /**
     * Declared as the Map interface, so Gson picks the concrete map class. The field is
     * package-private, unlike rowData.
     */
    @SerializedName("prop")
    @Expose
    Map<String, AttributeProperty> propertyMap;

    public Map<String, AttributeProperty> getPropertyMap(){
        return propertyMap;
    }

    public LinkedHashMap<String, String> getRowData(){
        return rowData;
    }
}
