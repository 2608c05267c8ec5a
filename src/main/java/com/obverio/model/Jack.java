/*
 * Models one jack of a device: its appliance names and types, control flags, seven level values,
 * area, user and a set of dimmer shortcuts. The shortcuts live in two forms, the dimmerJson text
 * and the parsed dimmerList. loadDimmers rebuilds the list from the text and saveDimmers rebuilds
 * the text from the list, so which form is current depends on the last call. setDimmerJson,
 * getDimmerList and the copy paths parse the text, while getDimmerJson and attribute id 11
 * serialize the list.
 */
package com.obverio.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.obverio.log.XmlSanitizer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jack implements AttributeSource, Cloneable {

    /**
     * Position in this array is the attribute id. The entry at 11, "shortCut", is served by the
     * dimmer JSON text.
     */
    public static String[] attributeNames = new String[]{"userName", "jackIndex", "sn", "appliancesName1", "appliancesType1",
            "appliancesName2", "appliancesType2","devType","ctrlEnable","visable","onOffStatus","shortCut","areaID","operationState"};

	private int jackIndex = -1;
    private String sn = "";
    /**
     * sortOrder is what getDevID and setDevID read and write.
     */
    private int sortOrder = 0;
    private String appliancesName1 = "";
    private int appliancesType1 = 0;
    private String appliancesName2 = "";
    private int appliancesType2 = 0;

    private int devType = 0;
    /**
     * isStatusKnown treats mode 3 as unknown, and the no-arg constructor keeps that value.
     */
    private int mode = 3 ;
    private boolean selectedFlag = false;
    private boolean visable = true;
    private boolean ctrlEnable = true;
    private int onOffStatus = 0;
    /**
     * status is separate from mode and onOffStatus, and neither the copy constructor nor copyFrom
     * carries it.
     */
    private int status = 0;

    /**
     * These keys fix the JSON shape read and written here: an object whose "dimmer" array holds
     * objects with "percent" and "remark".
     */
    private final String dimmerKey = "dimmer";
    private final String percentKey = "percent";
    private final String remarkKey = "remark";

    private String dimmerJson = "";
    /**
     * Holds DimmerLevel objects, kept in ascending percent order by addDimmerShortCut.
     */
    private List dimmerList = new ArrayList();

    /**
     * modified and locked are read through getModified and isOffline.
     */
    private boolean modified = false;
    private boolean locked = false;
    /**
     * These are seven plain values with no range checks, and both copy paths carry all of them.
     */
    private int level1 = 0;
    private int level2 = 0;
    private int level3 = 0;
    private int level4 = 0;
    private int level5 = 0;
    private int level6 = 0;
    private int level7 = 0;

    private int areaId = 1;
    private boolean enabledFlag = true;
    private String userName = "default_user";
    private int rank = 0;
    private int operationState = 0;
    private int priority = 0;

    /**
     * sn and both appliance names must be non-null, because each is copied with new String. The
     * dimmer text is parsed right away through setDimmerJson. ctrlEnable, onOffStatus, the levels,
     * userName and priority keep their defaults.
     */
    public Jack (int jackIndex, String sn, int sortOrder, int appliancesType1, String appliancesName1,
                        int appliancesType2,  String appliancesName2,
                 int devType, int mode, boolean selectedFlag, boolean visable,
                 String dimmerJson, int areaId) {
        this.jackIndex = jackIndex;
	    this.sn = new String(sn);
	    this.sortOrder = sortOrder;
        this.appliancesType1 = appliancesType1;
        this.appliancesName1 = new String(appliancesName1);
        this.appliancesName2 = new String(appliancesName2);
        this.appliancesType2 = appliancesType2;
        this.devType = devType;
        this.mode = mode;

        this.selectedFlag = selectedFlag;
        this.visable = visable;
        this.setDimmerJson(dimmerJson);
        this.areaId = areaId;
    }

    /**
     * Copies the same fields as copyFrom, but status, modified, enabledFlag and rank start from
     * their defaults. The list is rebuilt by parsing the copied text, so list edits that were
     * never saved into the source's text are not carried over.
     */
    public Jack(final Jack sourceJack) {
        this.jackIndex = sourceJack.jackIndex;
        this.sn = new String(sourceJack.sn);
        this.sortOrder = sourceJack.sortOrder;
        this.appliancesName1 = new String(sourceJack.appliancesName1);
        this.appliancesType1 = sourceJack.appliancesType1;
        this.appliancesName2 = new String(sourceJack.appliancesName2);
        this.appliancesType2 = sourceJack.appliancesType2;
        this.devType = sourceJack.devType;
        this.mode = sourceJack.mode;
        this.selectedFlag = sourceJack.selectedFlag;
        this.visable = sourceJack.visable;
        this.ctrlEnable = sourceJack.ctrlEnable;
        this.onOffStatus = sourceJack.onOffStatus;
        this.dimmerJson = new String(sourceJack.dimmerJson);
        this.locked = sourceJack.locked;
        this.level1 = sourceJack.level1;
        this.level2 = sourceJack.level2;
        this.level3 = sourceJack.level3;
        this.level4 = sourceJack.level4;
        this.level5 = sourceJack.level5;
        this.level6 = sourceJack.level6;
        this.level7 = sourceJack.level7;
        this.loadDimmers();
        this.areaId = sourceJack.areaId;
        this.userName = new String(sourceJack.getUserName());
        this.operationState = sourceJack.getOperationState();
        this.priority = sourceJack.getPriority();
    }

    /**
     * Leaves every field at its initializer, for example jackIndex -1, mode 3, areaId 1 and an
     * empty dimmer list.
     */
    public Jack() {
        
    }

    /**
     * A null source is ignored. The dimmer text is copied and reparsed. status, modified,
     * enabledFlag and rank keep this jack's values.
     */
    public void copyFrom(final Jack source) {
        if (source != null) {
            this.jackIndex = source.jackIndex;
	        this.sn = new String(source.sn);
	        this.sortOrder = source.sortOrder;
            this.appliancesName1 = new String(source.appliancesName1);
            this.appliancesType1 = source.appliancesType1;
            this.appliancesName2 = new String(source.appliancesName2);
            this.appliancesType2 = source.appliancesType2;
            this.devType = source.devType;
            this.mode = source.mode;
            this.selectedFlag = source.selectedFlag;
            this.visable = source.visable;
            this.ctrlEnable = source.ctrlEnable;
            this.onOffStatus = source.onOffStatus;
            this.locked = source.locked;
            this.level1 = source.level1;
            this.level2 = source.level2;
            this.level3 = source.level3;
            this.level4 = source.level4;
            this.level5 = source.level5;
            this.level6 = source.level6;
            this.level7 = source.level7;
            if (source.dimmerJson != null) {
                this.dimmerJson = new String(source.dimmerJson);
                this.loadDimmers();
            }
            this.areaId = source.areaId;
            this.userName = new String(source.getUserName());
            this.operationState = source.getOperationState();
            this.priority = source.getPriority();
        }
        
    }

    /**
     * Updates only the appliance fields, visibility, control flag, on/off status, dimmers, area
     * and operation state. jackIndex, sn, sortOrder, devType, mode, the levels, locked, userName
     * and priority stay as they are. source must be non-null.
     */
    public void mergeFrom(final Jack source) {
        this.appliancesName1 = new String(source.appliancesName1);
        this.appliancesType1 = source.appliancesType1;
        this.appliancesName2 = new String(source.appliancesName2);
        this.appliancesType2 = source.appliancesType2;
        this.visable = source.visable;
        this.ctrlEnable = source.ctrlEnable;
        this.onOffStatus = source.onOffStatus;
        if (source.dimmerJson != null) {
            this.dimmerJson = new String(source.dimmerJson);
            this.loadDimmers();
        }
        this.areaId = source.areaId;

        this.operationState = source.getOperationState();
    }

    /**
     * A null text empties the text but skips loadDimmers, so the current list is left as it was.
     */
    public void setDimmerJson(final String json) {
        if (json != null) {
            this.dimmerJson = new String(json);
            this.loadDimmers();
        } else {
            this.dimmerJson = "";
        }
    }

    // Rebuilds the dimmer list from the JSON text.
    private void loadDimmers() {
        try {
            // Because the list is cleared first, a failed parse leaves only the entries read
            // before the error.
            this.dimmerList.clear();
            JSONObject json = new JSONObject(this.dimmerJson);
            if (json != null) {
                // getJSONArray throws JSONException when the "dimmer" key is missing or is not an
                // array. The catch below then leaves the list empty.
                JSONArray array = json.getJSONArray(dimmerKey);
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // Entries go through addDimmerShortCut, so text holding percents 80, 20, 50 gives
                        // a list of 20, 50, 80.
                        addDimmerShortCut(new DimmerLevel(
                                array.getJSONObject(i).getInt(percentKey),
                                array.getJSONObject(i).getString(remarkKey)
                        ));
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    // Writes the dimmer list back into the JSON text.
    private void saveDimmers(){
        try {
            JSONObject dimmers = new JSONObject();
            JSONArray array = new JSONArray();
            // Entries are written in list order, so the text keeps the ascending percent order.
            for(Iterator it = this.dimmerList.iterator(); it.hasNext(); ) {
                DimmerLevel dimmer = (DimmerLevel) it.next();
                JSONObject current = new JSONObject();
                current.put(percentKey, dimmer.getPercent());
                current.put(remarkKey, dimmer.getRemark());
                array.put(current);
            }
            dimmers.put(dimmerKey, array);
            this.dimmerJson  = dimmers.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the text is emptied rather than left holding the older contents.
            this.dimmerJson = "";
        }
    }

    /**
     * The list is reloaded from the text first, so edits made with addDimmerShortCut, updateDimmerShortCutRemark or
     * deleteDimmerShortCut are dropped unless getDimmerJson or getAttributeValue(11) ran since. The live
     * list is returned, so caller changes affect this jack.
     */
    public List<DimmerLevel> getDimmerList() {
        this.loadDimmers();
        return this.dimmerList;
    }

    // Keeps the list sorted by percent.
    public void addDimmerShortCut(final DimmerLevel newDimmer) {
        boolean added = false;
        // Inserts before the first entry with a strictly larger percent. With 20 and 50 listed, a
        // new 50 lands after the existing 50 and a new 10 goes first. Duplicates are kept, and the
        // text is not updated here.
        for (int i = 0; i < this.dimmerList.size(); i++) {
            DimmerLevel dimmer = (DimmerLevel) this.dimmerList.get(i);
            if (dimmer.getPercent() > newDimmer.getPercent()) {
                this.dimmerList.add(i, newDimmer);
                added = true;
                break;
            }
        }
        if (added == false) {
            this.dimmerList.add(newDimmer);
        }
    }

    /**
     * Matches on percent only and changes the first such entry. If none matches, nothing changes.
     * The text is not refreshed until getDimmerJson or id 11 serializes the list.
     */
    public void updateDimmerShortCutRemark(final DimmerLevel destDimmer) {
        for (int i = 0; i < this.dimmerList.size(); i++) {
            DimmerLevel dimmer = (DimmerLevel) this.dimmerList.get(i);
            if (destDimmer.getPercent() == dimmer.getPercent()) {
                dimmer.setRemark(destDimmer.getRemark());
                break;
            }
        }
    }

    /**
     * Removes the first entry whose percent matches. remove(Object) finds that same object,
     * because DimmerLevel does not override equals.
     */
    public void deleteDimmerShortCut(final DimmerLevel destDimmer) {
        for (int i = 0; i < this.dimmerList.size(); i++) {
            DimmerLevel dimmer = (DimmerLevel) this.dimmerList.get(i);
            if (destDimmer.getPercent() == dimmer.getPercent()) {
                this.dimmerList.remove(dimmer);
                break;
            }
        }
    }

	public void setJackIndex(int jackIndex) {
		this.jackIndex = jackIndex;
	}

	public int getJackIndex() {
		return this.jackIndex;
	}

    public void setSn(String sn) {
	    this.sn = new String(sn);
    }

    public String getSn() {
	    return this.sn;
    }

    public void setDevID(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getDevID() {
        return this.sortOrder;
    }

    /**
     * Stores the name as given and needs a non-null argument. getApplianceName filters it through
     * XmlSanitizer on each read.
     */
    public void setApplianceName(String name){
        this.appliancesName1 = new String(name);
    }

    public String getApplianceName() {
        return XmlSanitizer.removeInvalidXmlChars(this.appliancesName1);
    }

    public void setApplianceType(int appliancesType1) {
        this.appliancesType1 = appliancesType1;
    }

    public int getApplianceType() {
        return this.appliancesType1;
    }

    public void setAppliance2Name(String appliancesName2) {
        this.appliancesName2 = new String(appliancesName2);
    }

    public String getAppliance2Name() {
        return XmlSanitizer.removeInvalidXmlChars(this.appliancesName2);
    }

    public void setAppliance2Type(int appliancesType2) {
        this.appliancesType2 = appliancesType2;
    }

    public int getAppliance2Type() {
        return this.appliancesType2;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getDevType() {
        return this.devType;
    }

    /**
     * Sets mode, the value that getMode and isStatusKnown read.
     */
    public void setState(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public boolean getSelectedFlag() {
        return this.selectedFlag;
    }

    public void setVisible(boolean visable) {
        this.visable = visable;
    }

    public boolean isVisible() {
        return this.visable;
    }

    public void setCtrlEnable(boolean ctrlEnable) {
        this.ctrlEnable = ctrlEnable;
    }

    public boolean isCtrlEnabled() {
        return this.ctrlEnable;
    }

    public void setOnOffStatus(int onOffStatus) {
        this.onOffStatus = onOffStatus;
    }

    public int getOnOffStatus() {
        return this.onOffStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Serializes the current list first, so the returned text includes list edits. The text is
     * rebuilt on every call.
     */
    public String getDimmerJson() {
        this.saveDimmers();
        return this.dimmerJson;
    }

    public void setChanged(boolean modified) {
        this.modified = modified;
    }

    public boolean getModified() {
        return this.modified;
    }

    /**
     * The offline flag is stored in locked, which both copy paths carry over.
     */
    public void setOffline(boolean locked) {
        this.locked = locked;
    }

    public boolean isOffline() {
        return this.locked;
    }

    public void setLevel1(int level1) {
        this.level1 = level1;
    }

    public int getLevel1() {
        return this.level1;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public int getLevel2() {
        return this.level2;
    }

    public void setLevel3(int level3) {
        this.level3 = level3;
    }

    public int getLevel3() {
        return this.level3;
    }

    public void setLevel4(int level4) {
        this.level4 = level4;
    }

    public int getLevel4() {
        return this.level4;
    }

    public void setLevel5(int level5) {
        this.level5 = level5;
    }

    public int getLevel5() {
        return this.level5;
    }

    public void setLevel6(int level6) {
        this.level6 = level6;
    }

    public int getLevel6() {
        return this.level6;
    }

    public void setLevel7(int level7) {
        this.level7 = level7;
    }

    public int getLevel7() {
        return this.level7;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getAreaId() {
        return this.areaId;
    }

    public void setEnabled(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public boolean isEnabled() {
        return this.enabledFlag;
    }

    public void setUserName(String sUserName){
        if (sUserName != null) {
            this.userName = new String(sUserName);
        } else {
            this.userName = "";
        }
    }

    public String getUserName() {
        return this.userName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }

    public void setOperationState(int op) {
        this.operationState = op;
    }

    public int getOperationState() { return this.operationState; }

    /**
     * Mode 3 is the state a jack is created with before any status arrives.
     */
    public boolean isStatusKnown() {
        return this.mode != 3;
    }

    public void setSwitching(boolean switching) {
    }

    /**
     * Priority is carried by the copy constructor and copyFrom, but not by mergeFrom or any
     * attribute id.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }



    @Override
    public String getAttributeName(int id) {
        // Any id at or past 14 gives "unknown".
        return id < attributeNames.length ? attributeNames[id] : "unknown";
    }

    @Override
    public Object getAttributeValue(int id) {
        // Booleans come back boxed as Boolean and ints as Integer. Names are returned without the
        // XmlSanitizer pass that getApplianceName applies.
        Object result;
        switch (id) {
            case 0:
                result = this.userName;
                break;
            case 1:
                result = this.jackIndex;
                break;
            case 2:
                result = this.sn;
                break;
            case 3:
                result = this.appliancesName1;
                break;
            case 4:
                result = this.appliancesType1;
                break;
            case 5:
                result = this.appliancesName2;
                break;
            case 6:
                result = this.appliancesType2;
                break;
            case 7:
                result = this.devType;
                break;
            case 8:
                result = this.ctrlEnable;
                break;
            case 9:
                result = this.visable;
                break;
            case 10:
                result = this.onOffStatus;
                break;
            case 11:
                // Saving first makes the returned text match the list, and it also updates
                // dimmerJson as a side effect.
                this.saveDimmers();
                result = this.dimmerJson;
                break;
            case 12:
                result = this.areaId;
                break;
            case 13:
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
        return "Jack";
    }

    @Override
    public Object clone() {
        Jack jack = null;
        try {
            // Jack implements Cloneable, so super.clone does not throw here. The new list made
            // below holds the same DimmerLevel objects, so updateDimmerShortCutRemark on either
            // jack changes the remark both see, while adds and deletes stay separate.
            jack = (Jack) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // super.clone leaves dimmerList as the same List object in both jacks, so the clone
        // gets its own list here, and the strings get their own copies.
        jack.dimmerList = new ArrayList(this.dimmerList);
        jack.sn = new String(this.sn);
        jack.appliancesName1 = new String(this.appliancesName1);
        jack.appliancesName2 = new String(this.appliancesName2);
        jack.dimmerJson = new String(this.dimmerJson);
        jack.userName = new String(this.userName);

        return jack;
    }
}
