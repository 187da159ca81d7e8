/*
 * Two write modes, each holding a display label returned by toString, a value used for XML storage
 * through XMLEnum, and a suffix that is empty for OVERWRITE and "+" for APPEND; getXMLEnums hands
 * back every constant.
 */
package com.melmedor.config;

import com.welneria.framework.util.XMLEnum;

public enum FileWriteMode implements XMLEnum {
    OVERWRITE("Overwrite", "overwrite", ""),
    APPEND("Append", "append", "+");

    private String displayName;
    private String xmlValue;
    private String suffix;

    FileWriteMode(String displayName, String xmlValue, String suffix) {
        this.displayName = displayName;
        this.xmlValue = xmlValue;
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getXMLValue() {
        return xmlValue;
    }

    public Enum[] getXMLEnums() {
        return getAllValues();
    }

    public FileWriteMode[] getAllValues() {
        return FileWriteMode.values();
    }

    public String toString() {
        return displayName;
    }
}
