/*
 * Holds one device's identity and status fields and exposes some of them by index through the
 * AttributeSource methods: getAttributeName reads the shared fieldNames table, and
 * getAttributeValue maps each index to a field. Most string setters copy their argument and ignore
 * null, but setName has no null check and setUserName turns null into an empty string. The
 * firmware version lives in a Version object that setFwVersion parses into and getFwVersion
 * prints. clone replaces the copy's strings and Version with copies of its own.
 */
package com.obverio.model;

import com.obverio.application.OnlineState;
import com.obverio.application.ObveRioApplication;
import com.obverio.firmware.Version;
import com.obverio.log.XmlSanitizer;

/**
 * Device record exposed through AttributeSource. signal (the protocol version) starts at -1 and
 * connectionState starts at OUTLINE until set.
 */
public class DeviceInfo
    implements AttributeSource, Cloneable
{

    private String name = ObveRioApplication.snLabel;
    private String ssid = ObveRioApplication.defaultSsid;
    private String momName = "";
    private String macAddr = "";
    private String serial = "";
    /**
     * Holds the firmware version; setFwVersion updates this object in place, and getFwVersion and
     * getAddress read it.
     */
    private Version address = new Version();
    private int factoryId = 0;
    private int productionId = 0;
    private int hardwareId = 0;
    private int deviceTypeId = 0;
    private int operationState = 0;
    private int signal = -1;
    OnlineState connectionState = OnlineState.OUTLINE;
    /**
     * Shared by every instance and not final. getAttributeCount returns its length, so its nine
     * entries set how many indexes callers walk through.
     */
    public static String[] fieldNames = new String[]{
        "userName", "sn", "momName", "macAddr", "factoryID", "productionID", "hardwareID",
        "devType", "operationState"
    };
    private String userName = "default_user";
    private String nickName = "";
    private int updateTime = 0;
    private int timeZone = 0;


    /**
     * @return the name attribute
     */
    public String getName()
    {
        return name;
    }

    public void setFactoryId(int factoryId)
    {
        this.factoryId = factoryId;
    }

    public void setConnectionState(OnlineState connectionState)
    {
        this.connectionState = connectionState;
    }

    /**
     * Copies only userName, ssid, serial and the four numeric ids from info. name, momName,
     * macAddr, the firmware and protocol versions and both states keep this object's values. Each
     * of info's copied strings must be non-null, since new String(null) throws a
     * NullPointerException.
     */
    public void setDeviceInfo(DeviceInfo info)
    {
        userName = new String(info.userName);
        ssid = new String(info.ssid);
        serial = new String(info.serial);
        factoryId = info.factoryId;
        productionId = info.productionId;
        hardwareId = info.hardwareId;
        deviceTypeId = info.deviceTypeId;
    }

    /**
     * @param aName set name attribute
     */
    public void setName(String aName)
    {
        // Unlike the other string setters there is no null check, so a null name throws a
        // NullPointerException here.
        name = new String(aName);
    }

    /**
     * Strips invalid XML characters from the stored SSID. getAttributeValue returns it as stored.
     */
    public String getSsid()
    {
        return XmlSanitizer.removeInvalidXmlChars(ssid);
    }


    public void setProductionId(int productionId)
    {
        this.productionId = productionId;
    }

    public void setSsid(String paramString)
    {
        // A null SSID is ignored and the previous value stays.
        if (paramString != null)
            this.ssid = new String(paramString);
    }

    public String getMomName()
    {
        return momName;
    }

    public void setHardwareId(int hardwareId)
    {
        this.hardwareId = hardwareId;
    }

    public void setMomName(String paramString)
    {
        if (paramString != null)
            this.momName = new String(paramString);
    }

    @Override
    public Object clone()
    {
        DeviceInfo DeviceInfo = null;
        try
        {
            // super.clone copies every field as it is, sharing object references. The lines below
            // then give the copy its own strings and a clone of the Version, so setFwVersion on
            // the copy does not go through this object's Version.
            DeviceInfo = (DeviceInfo)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        DeviceInfo.name = new String(this.name);
        DeviceInfo.ssid = new String(this.ssid);
        DeviceInfo.momName = new String(this.momName);
        DeviceInfo.macAddr = new String(this.macAddr);
        DeviceInfo.serial = new String(this.serial);
        DeviceInfo.address = ((Version)this.address.clone());
        DeviceInfo.userName = new String(this.userName);
        return DeviceInfo;
    }

    public String getMacAddr()
    {
        return macAddr;
    }

    @Override
    public String getAttributeName(int paramInt)
    {
        // Indexes at or past the nine entries of fieldNames yield "unknown"; a valid index returns
        // the name at that position.
        int i = fieldNames.length;
        String str = "unknown";
        if (paramInt < i)
            str = fieldNames[paramInt];
        return str;
    }

    public void setMacAddr(String paramString)
    {
        if (paramString != null)
            this.macAddr = new String(paramString);
    }

    @Override
    public Object getAttributeValue(int paramInt)
    {
        Object obj = null;
        // Indexes 0 to 7 each return one field, with the ints boxed; 8 and any other index fall to
        // the default branch and return operationState. Index 2, for example, gives the SSID as
        // stored, without the XML stripping that getSsid applies.
        switch (paramInt)
        {
            default:
                obj = Integer.valueOf(this.operationState);
                break;
            case 0:
                obj = this.userName;
                break;
            case 1:
                obj = this.name;
                break;
            case 2:
                obj = this.ssid;
                break;
            case 3:
                obj = this.serial;
                break;
            case 4:
                obj = Integer.valueOf(this.factoryId);
                break;
            case 5:
                obj = Integer.valueOf(this.productionId);
                break;
            case 6:
                obj = Integer.valueOf(this.hardwareId);
                break;
            case 7:
                obj = Integer.valueOf(this.deviceTypeId);
                break;
        }

        return obj;
    }

    public String getSerial()
    {
        return this.serial;
    }

    public void setSerial(String paramString)
    {
        if (paramString != null)
            this.serial = new String(paramString);
    }

    @Override
    public String getTypeName()
    {
        return "WiFiDevice";
    }

    public void setProtocolVersion(int paramInt)
    {
        this.signal = paramInt;
    }

    public void setFwVersion(String paramString)
    {
        // A null string leaves the current version untouched; otherwise the existing Version
        // object is updated in place rather than replaced.
        if (paramString != null)
            this.address.fromString(paramString);
    }

    @Override
    public int getAttributeCount()
    {
        return fieldNames.length;
    }

    public void setDeviceTypeId(int devType)
    {
        this.deviceTypeId = devType;
    }

    public void setUserName(String userName)
    {
        // Null becomes an empty name, while most other string setters keep the old value.
        if (userName != null)
            this.userName = new String(userName);
        else
            this.userName = "";
    }

    public String getFwVersion()
    {
        return this.address.toString();
    }

    public void setOperationState(int paramInt)
    {
        this.operationState = paramInt;
    }

    public Version getAddress()
    {
        // Returns the live Version, so changes made through it also change this record's firmware
        // version.
        return address;
    }

    public OnlineState getConnectionState()
    {
        return this.connectionState;
    }


    public int getFactoryId()
    {
        return this.factoryId;
    }

    public int getProductionId()
    {
        return this.productionId;
    }

    public int getHardwareId()
    {
        return this.hardwareId;
    }

    public int getProtocolVersion()
    {
        return this.signal;
    }

    public int getDeviceType()
    {
        return this.deviceTypeId;
    }

    public int getOperationState()
    {
        return this.operationState;
    }

    public String getUserName()
    {
        return this.userName;
    }

    /**
     * The detail line shows the mom name.
     */
    public String getDetail()
    {
        return getMomName();
    }

    public String getNickName()
    {
        return this.nickName;
    }

    public void setNickName(String nickName)
    {
        // Null is ignored and the current nick name stays.
        if (nickName != null)
            this.nickName = new String(nickName);
    }

    public int getUpdateTime()
    {
        return this.updateTime;
    }

    public void setUpdateTime(int updateTime)
    {
        this.updateTime = updateTime;
    }

    public int getTimeZone()
    {
        return this.timeZone;
    }

    public void setTimeZone(int timeZone)
    {
        this.timeZone = timeZone;
    }
}
