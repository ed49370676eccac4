package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one subscription option; the type decides how it is shown ("boolean", "select",
 * "search") and the value holds the device's current choice.
 */
public class NotificationOption {

    /**
     * The JSON keys come from SerializedName, so renaming a Java field keeps the mapping.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * This is the device's current choice. It is null when the JSON has no "value" key, like any
     * absent field here.
     */
    @SerializedName("value")
    @Expose
    private String value;
    /**
     * A missing "required" key leaves this false, the primitive's default.
     */
    @SerializedName("required")
    @Expose
    private boolean required;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public boolean isRequired() {
        return required;
    }
}
