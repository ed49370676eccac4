/*
 * Display settings for one schedule column: key, label, title, alignment, CSS-like class, sort
 * key, and the sortable, highlight and hidden flags. Gson fills all of them from the header's
 * "properties" JSON.
 */
package com.zaltavo.lsmobileappbase.model.svf.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("align")
    @Expose
    private String align;

    @SerializedName("class")
    @Expose
    private String _class;

    /**
     * The flags are Boolean, not boolean, so a missing key leaves them null. Unboxing a null flag
     * into a boolean throws NullPointerException.
     */
    @SerializedName("sortable")
    @Expose
    private Boolean sortable;

    @SerializedName("highlight")
    @Expose
    private Boolean highlight;

    @SerializedName("sortKey")
    @Expose
    private String sortKey;

    @SerializedName("hidden")
    @Expose
    private Boolean hidden;

    public String getKey(){
        return key;
    }

    public Boolean getHidden(){
        return hidden;
    }

    /**
     * Named getClass_ so it does not clash with Object.getClass(), which cannot be overridden with
     * a String return type.
     */
    public String getClass_(){
        return _class;
    }

    public String getLabel(){
        return label;
    }

    public String getTitle(){
        return title;
    }

    public Boolean getSortable(){
        return sortable;
    }

    public String getAlign(){
        return align;
    }

    public Boolean getHighlight(){
        return highlight;
    }

    public String getSortKey(){
        return sortKey;
    }
}
