// Stand-in for the MoEngage SDK's com.moengage.core.model.UserAttribute (moe-android-sdk 9.x).
package com.moengage.core.model;

public class UserAttribute {
    private final String name;
    private final String value;
    private final long lastTrackedTime;
    private String dataType;

    public UserAttribute(String name, String value, long lastTrackedTime, String dataType) {
        this.name = name;
        this.value = value;
        this.lastTrackedTime = lastTrackedTime;
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public long getLastTrackedTime() {
        return lastTrackedTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return "UserAttribute{name='" + name + "', value='" + value + "', lastTrackedTime="
                + lastTrackedTime + ", dataType='" + dataType + "'}";
    }
}
