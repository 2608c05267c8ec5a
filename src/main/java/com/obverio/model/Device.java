/*
 * Holds one device's identity, naming and state, readable through typed accessors and through
 * AttributeSource ids 0 to 7 that follow attributeNames. Some fields sit behind accessors with
 * other names: index, extraCode and devRemark back getDevID, getRssi and getDevName. index and
 * extraCode have no attribute id. copyFrom overwrites four fields, while clone duplicates the
 * whole object.
 */
package com.obverio.model;

import com.obverio.log.XmlSanitizer;

public class Device implements AttributeSource, Cloneable {

    /**
     * Position in this array is the attribute id, and its 8 entries match the cases in
     * getAttributeValue.
     */
    public static String[] attributeNames = new String[]{"userName","sn", "areaID","devIndex","devType","devRemark","fwVersion","operationState"};

    private int index = 0;
    private int devIndex = 0;
    private String sn = "";
    public int devType = 0;
    public String devRemark = "";
    public int extraCode = 0;
    /**
     * A new device starts in area 1, not 0.
     */
    private int areaId = 1;
    private String fwVersion = "";
    private String userName = "default_user";
    private int operationState = 0;

    /**
     * Reads the index field, which holds the devID that DevDao.insert assigns. The devType field
     * is read by getDevType and written by setDevType.
     */
    public int getDevID() {
        return this.index;
    }

    public int getDevIndex() {
        return this.devIndex;
    }

    /**
     * Returns sn. The int extraCode holds the RSSI, read through getRssi.
     */
    public String getSn() {
        return sn;
    }

    public int getRssi() {
        return this.extraCode;
    }

    public int getAreaId() {
        return this.areaId;
    }

    public int getDevType() {
        return this.devType;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    /**
     * The remark passes through XmlSanitizer.removeInvalidXmlChars on each read, while getUserName
     * and getFwVersion return their fields unchanged.
     */
    public String getDevName() {
        return XmlSanitizer.removeInvalidXmlChars(devRemark);
    }

    public String getUserName() {
        return this.userName;
    }

    public int getOperationState() {
        return this.operationState;
    }

    /**
     * sn must be non-null, because new String(null) throws NullPointerException and this setter
     * has no null check.
     */
    public void setSn(String sn) {
        this.sn = new String(sn);
    }

    public void setDevID(int index) {
        this.index = index;
    }

    public void setDevIndex(int devIndex) {
        this.devIndex = devIndex;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    /**
     * A null remark leaves the current remark in place, whereas setUserName would store an empty
     * string.
     */
    public void setDevName(String sDevRemark) {
        if (sDevRemark != null) {
            this.devRemark = new String(sDevRemark);
        }
    }

    public void setRssi(int extraCode) {
        this.extraCode = extraCode;
    }

    /**
     * Null is ignored here too, so the old firmware version stays.
     */
    public void setFwVersion(String sFwVersion) {
        if (sFwVersion != null) {
            this.fwVersion = new String(sFwVersion);
        }
    }

    public void setUserName(String sUserName) {
        if (sUserName != null) {
            this.userName = new String(sUserName);
        } else {
            this.userName = "";
        }
    }

    public void setOperationState(int op) {
        this.operationState = op;
    }

    /**
     * Takes only the remark, area, user name and operation state. sn, devID, devIndex, devType,
     * fwVersion and RSSI keep this device's values.
     */
    public void copyFrom(Device sourceDevice) {
        this.devRemark = new String(sourceDevice.devRemark);
        this.areaId = sourceDevice.areaId;
        this.userName = new String(sourceDevice.getUserName());
        this.operationState = sourceDevice.operationState;
    }

    @Override
    public String getAttributeName(int id) {
        // Any id at or past 8 gives "unknown".
        return id < attributeNames.length ? attributeNames[id] : "unknown";
    }

    @Override
    public Object getAttributeValue(int id) {
        Object result;
        // Case 4 gives the devType field (getDevType); the devID is not an attribute. Any id
        // outside 0 to 6 gives operationState.
        switch (id) {
            case 0:
                result = this.userName;
                break;
            case 1:
                result = this.sn;
                break;
            case 2:
                result = this.areaId;
                break;
            case 3:
                result = this.devIndex;
                break;
            case 4:
                result = this.devType;
                break;
            case 5:
                result = this.devRemark;
                break;
            case 6:
                result = this.fwVersion;
                break;
            case 7:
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
        return "Device";
    }

    @Override
    public Object clone() {
        Device device = null;
        try {
            // Device implements Cloneable, so super.clone copies all fields, including the public
            // devType and extraCode, and does not throw here.
            device = (Device) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        device.sn = new String(this.sn);
        device.devRemark = new String(this.devRemark);
        device.fwVersion = new String(this.fwVersion);
        device.userName = new String(this.userName);
        return device;
    }
}
