/*
 * Describes one device action inside a scene: which device type and jack, on or off, and a
 * brightness percent, tagged with a scene name and a user. Values are read through typed accessors
 * or through AttributeSource ids 0 to 7 in attributeNames order. copyFrom moves only the action
 * settings, while clone duplicates the whole object.
 */
package com.obverio.model;

import com.obverio.log.XmlSanitizer;

public class SceneControl implements AttributeSource, Cloneable {
    public  static String[] attributeNames = new String[]{"userName","sceneName", "sn",
            "action","devType", "jackIndex", "brightPercent", "operationState"};

    private String sn = "";
    /**
     * devType, jackIndex and brightPercent start at -1 until they are set.
     */
    private int devType = -1;
    private int jackIndex = -1;
    private boolean action = false;
    private int brightPercent = -1;

    private String userName = "default_user";
    private int operationState = 0;
    private String sceneName = "";


    public SceneControl() {

    }

    /**
     * Null is ignored, so the current sn stays.
     */
    public void setSn(String sn) {
        if (sn != null) {
            this.sn = new String(sn);

        }
    }

    public String getSn() {
        return this.sn;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getDevType() {
        return this.devType;
    }

    public void setJackIndex(int jackIndex) {
        this.jackIndex = jackIndex;
    }

    public int getJackIndex() {
        return this.jackIndex;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    public boolean getAction() {
        return this.action;
    }

    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }

    public int getBrightPercent() {
        return this.brightPercent;
    }

    /**
     * Null becomes an empty string here, while setSn and setSceneName ignore null.
     */
    public void setUserName(String sUserName) {
        if (sUserName != null) {
            this.userName = new String(sUserName);
        } else {
            this.userName = "";
        }
    }

    public String getUserName() {
        return this.userName;
    }

    public void setOperationState(int op) {
        this.operationState = op;
    }

    public int getOperationState() { return this.operationState; }

    /**
     * Null leaves the current name in place.
     */
    public void setSceneName(String sSceneName) {
        if (sSceneName != null) {
            this.sceneName = new String(sSceneName);
        }
    }

    /**
     * Each read passes through XmlSanitizer.removeInvalidXmlChars, while attribute id 1 returns
     * the field unchanged.
     */
    public String getSceneName() {
        return XmlSanitizer.removeInvalidXmlChars(this.sceneName);
    }

    /**
     * Copies the device type, jack index, action, brightness and operation state. sn, user name
     * and scene name keep this control's values, and the source must be non-null.
     */
    public void copyFrom(SceneControl sourceSceneControl) {
        this.devType = sourceSceneControl.devType;
        this.jackIndex = sourceSceneControl.jackIndex;
        this.action = sourceSceneControl.action;
        this.brightPercent = sourceSceneControl.brightPercent;
        this.operationState = sourceSceneControl.getOperationState();
    }

    @Override
    public String getAttributeName(int id) {
        // Any id at or past 8 gives "unknown".
        return id < attributeNames.length ? attributeNames[id] : "unknown";
    }

    @Override
    public Object getAttributeValue(int id) {
        Object result;
        // action comes back as a boxed Boolean and ints as Integer. Any id other than 0 to 6 reads
        // as operationState.
        switch (id) {
            case 0:
                result = this.userName;
                break;
            case 1:
                result = this.sceneName;
                break;
            case 2:
                result = this.sn;
                break;
            case 3:
                result = this.action;
                break;
            case 4:
                result = this.devType;
                break;
            case 5:
                result = this.jackIndex;
                break;
            case 6:
                result = this.brightPercent;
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
        return "SceneControl";
    }

    @Override
    public Object clone() {
        SceneControl sceneControl = null;
        try {
            // SceneControl implements Cloneable, so super.clone copies every field and does not
            // throw here.
            sceneControl = (SceneControl) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // sn and userName get fresh String copies, while sceneName keeps the same String
        // reference.
        sceneControl.sn = new String(this.sn);
        sceneControl.userName = new String(this.userName);
        return sceneControl;
    }
}
