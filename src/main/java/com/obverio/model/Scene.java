/*
 * Holds a scene's name, figure type, device serial, user and state, exposed through typed
 * accessors and AttributeSource ids 0 to 4. sortOrder is kept alongside but has no attribute id.
 * getSceneName sanitizes the name, but attribute id 2 returns it raw.
 */
package com.obverio.model;

import com.obverio.application.ObveRioApplication;
import com.obverio.log.XmlSanitizer;

/**
 * Scene model. sceneName starts from ObveRioApplication.defaultSceneName, read when each Scene is
 * created. Attribute ids follow the order of attributeNames.
 */
public class Scene implements AttributeSource, Cloneable {

    public static String[] attributeNames = new String[]{"userName","figureType", "sceneName","sn",
            "operationState"};

    private int figureType = 0;
    private String sceneName = ObveRioApplication.defaultSceneName;
    private String sn = "";
    private String userName = "default_user";
    private int sortOrder = 0;
    private int operationState = 0;

    public int getFigureType() {
        return figureType;
    }

    public void setFigureType(int figureType) {
        this.figureType = figureType;
    }


    /**
     * A null name keeps the current name instead of clearing it.
     */
    public void setSceneName(String sName) {
        if (sName != null) {
            sceneName = new String(sName);
        }
    }

    public String getSceneName() {
        return XmlSanitizer.removeInvalidXmlChars(sceneName);
    }

    /**
     * Writes the same figureType field as setFigureType.
     */
    public void setFigureType2(int figureType) {
        this.figureType = figureType;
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

    public void setOperationState(int op) {
        this.operationState = op;
    }

    public int getOperationState() {
        return this.operationState;
    }

    /**
     * Unlike setSceneName and setSn, this turns null into an empty string.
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

    /**
     * Copies only the figure type, sn and operation state. The name, user name and sort order keep
     * this scene's values, and sourceScene must be non-null.
     */
    public void copyFrom(Scene sourceScene) {
        this.figureType = sourceScene.figureType;
        this.sn = new String(sourceScene.sn);
        this.operationState = sourceScene.getOperationState();
    }

    @Override
    public String getAttributeName(int id) {
        // Any id at or past 5 gives "unknown".
        return id < attributeNames.length ? attributeNames[id] : "unknown";
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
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
                result = this.figureType;
                break;
            case 2:
                result = this.sceneName;
                break;
            case 3:
                result = this.sn;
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
        return "Scene";
    }

    @Override
    public Object clone() {
        Scene scene = null;
        try {
            // Scene implements Cloneable, so super.clone copies every field, sortOrder included,
            // and does not throw here.
            scene = (Scene) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        scene.sceneName = new String(this.sceneName);
        scene.sn = new String(this.sn);
        scene.userName = new String(this.userName);
        return scene;
    }
}
