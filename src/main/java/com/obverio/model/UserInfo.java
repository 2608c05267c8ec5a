/*
 * Holds one user account's login data, profile fields and a few state numbers as a plain value
 * object. Most string setters copy their argument and keep the prior value on null, while setToken
 * turns null into an empty string. copyFrom fills this record from another with copied strings,
 * and clone gives the new record copies of the five main strings.
 */
package com.obverio.model;

import com.obverio.log.XmlSanitizer;

public class UserInfo
    implements Cloneable
{
    private String userName = "default_user";
    private String password = "";
    private String mobile = "";
    private int userType = 0;
    private String nickname = "";
    private int state = 0;
    private String token = "";
    private int level = 0;
    private String note = "";
    private boolean enabled = false;
    private String avatarsPath = "";
    private int factoryId = 0;
    private int operationState = 0;

    public UserInfo()
    {
    }

    /**
     * Null arguments leave the defaults in place: "default_user" for userName, and "" for password,
     * nickname and avatarsPath. The order is that of DataAbstract.createUser.
     */
    public UserInfo(int userType, String userName, String password, String nickName, String avatarsPath)
    {
        this.userType = userType;
        if (userName != null)
            this.userName = new String(userName);
        if (password != null)
            this.password = new String(password);
        if (nickName != null)
            this.nickname = new String(nickName);
        if (avatarsPath != null)
            this.avatarsPath = new String(avatarsPath);
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }

    public void copyFrom(UserInfo info)
    {
        // Copies everything except note and enabled, which keep this object's values. Each string
        // copied this way must be non-null in info, since it goes through new String.
        userName = new String(info.userName);
        password = new String(info.password);
        mobile = new String(info.mobile);
        userType = info.userType;
        nickname = new String(info.nickname);
        state = info.getState();
        token = new String(info.getToken());
        level = info.getLevel();
        avatarsPath = new String(info.avatarsPath);
        factoryId = info.factoryId;
        operationState = info.operationState;
    }

    public void setUserName(String userName)
    {
        // A null user name is ignored and the current one stays.
        if (userName != null)
            this.userName = new String(userName);
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Invalid XML characters are stripped on the way out; the stored password keeps them.
     */
    public String getPassword()
    {
        return XmlSanitizer.removeInvalidXmlChars(password);
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setPassword(String password)
    {
        // A null password is ignored and the previous one stays.
        if (password != null)
            this.password = new String(password);
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setMobile(String mobile)
    {
        // A null mobile number is ignored.
        if (mobile != null)
            this.mobile = new String(mobile);

    }

    @Override
    public Object clone()
    {
        UserInfo localUserInfo = null;
        try
        {
            // super.clone carries over the ints, enabled, note and avatarsPath as they are; the
            // five strings below are then replaced with copies.
            localUserInfo = (UserInfo)super.clone();
        }
        catch (CloneNotSupportedException localCloneNotSupportedException)
        {
            localCloneNotSupportedException.printStackTrace();
        }
        localUserInfo.userName = new String(this.userName);
        localUserInfo.password = new String(this.password);
        localUserInfo.mobile = new String(this.mobile);
        localUserInfo.nickname = new String(this.nickname);
        localUserInfo.token = new String(this.token);

        return localUserInfo;
    }

    public int getUserType()
    {
        return userType;
    }

    public void setNickName(String paramString)
    {
        if (paramString != null)
            this.nickname = new String(paramString);

    }

    public String getNickName()
    {
        return nickname;
    }

    public int getState()
    {
        return state;
    }

    public void setToken(String token)
    {
        // Null becomes an empty token rather than being ignored, so getToken does not return null
        // after this call.
        if (token != null)
            this.token = new String(token);
        else
            this.token = "";

    }

    public String getToken()
    {
        return token;
    }

    public void checkToken(String paramString)
    {
        if (paramString != null)
            new String(paramString);
    }

    public int getLevel()
    {
        return level;
    }

    public String getNote()
    {
        return note;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public String getAvatarsPath()
    {
        return avatarsPath;
    }

    public void setAvatarsPath(String avatarsPath)
    {
        // A null path is ignored and the previous one stays.
        if (avatarsPath != null)
            this.avatarsPath = new String(avatarsPath);
    }

    public int getFactoryId()
    {
        return factoryId;
    }

    public void setFactoryId(int factoryId)
    {
        this.factoryId = factoryId;
    }

    public int getOperationState()
    {
        return operationState;
    }

    public void setOperationState(int operationState)
    {
        this.operationState = operationState;
    }

    public void setDevNameChange(boolean devNameChange)
    {
    }
}
