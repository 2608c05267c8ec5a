/*
 * Holds one area's name, figure type, user and operation state, read through typed accessors or
 * through the AttributeSource ids 0 to 4. Those ids follow the order of attributeNames, and the
 * switch in getAttributeValue must keep that same order. copyFrom, mergeFrom and clone each
 * duplicate a different set of fields.
 */
package com.obverio.model;

import com.obverio.log.XmlSanitizer;

public class Area implements AttributeSource, Cloneable {

    /*area:
        userName
        areaID
        areaName
        figureType
        operationState
    */

    public static String[] attributeNames = new String[]{"userName","areaID", "areaName","figureType","operationState"};

    private int areaId = 0;
    private String areaName = "";
    private int figureType = 0;
    private String userName = "default_user";
    private int operationState = 0;

    public int getAreaId() {
        return this.areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * A null name is stored as an empty string, not null.
     */
    public void setAreaName(String sName) {
        if (sName != null) {
            this.areaName = new String(sName);
        } else {
            this.areaName = "";
        }
    }

    /**
     * Each read passes the stored name through XmlSanitizer.removeInvalidXmlChars, while
     * getAttributeValue(2) returns the field without that pass.
     */
    public String getAreaName() {
        return XmlSanitizer.removeInvalidXmlChars(areaName);
    }

    public void setFigureType(int figureType) {
        this.figureType = figureType;
    }

    public int getFigureType() {
        return this.figureType;
    }

    public void setUserName(String sUserName) {
        if (sUserName != null) {
            this.userName = new String(sUserName);
        } else {
            this.userName = "";
        }
    }

    public String getUserName() {
        return XmlSanitizer.removeInvalidXmlChars(userName);
    }

    public void setOperationState(int nOperationState) {
        this.operationState = nOperationState;
    }

    public int getOperationState() {
        return this.operationState;
    }

    /**
     * Copies all five fields. Both names come through the getters, so they pass through
     * XmlSanitizer before being stored. sourceArea must be non-null.
     */
    public void copyFrom(Area sourceArea) {
        this.areaId = sourceArea.getAreaId();
        this.areaName = new String(sourceArea.getAreaName());
        this.figureType = sourceArea.getFigureType();
        this.userName = new String(sourceArea.getUserName());
        this.operationState = sourceArea.getOperationState();
    }

    /**
     * Takes only the name, figure type and operation state, so areaId and userName keep this
     * area's values.
     */
    public void mergeFrom(Area sourceArea) {
        this.areaName = new String(sourceArea.getAreaName());
        this.figureType = sourceArea.getFigureType();
        this.operationState = sourceArea.getOperationState();
    }

    @Override
    public String getAttributeName(int id) {
        // Any id at or past 5 gives "unknown".
        return id < attributeNames.length ? attributeNames[id] : "unknown";
    }

    @Override
    public Object getAttributeValue(int id) {
        Object result;
        // Ints come back boxed as Integer, and any id other than 0 to 3 reads as operationState.
        switch (id) {
            case 0:
                result = this.userName;
                break;
            case 1:
                result = this.areaId;
                break;
            case 2:
                result = this.areaName;
                break;
            case 3:
                result = this.figureType;
                break;
            case 4:
            default:
                result = this.operationState;
        }
        return result;
    }

    @Override
    public int getAttributeCount() {
        return attributeNames.length;
    }

    @Override
    public String getTypeName() {
        return "Area";
    }

    @Override
    public Object clone() {
        Area area = null;
        try {
            // Area implements Cloneable, so super.clone copies every field and does not throw
            // here.
            area = (Area) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        area.areaName = new String(this.areaName);
        area.userName = new String(this.userName);
        return area;
    }
}
