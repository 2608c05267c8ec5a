/*
 * Models one switching timer: when it fires (actionTime, as epoch seconds), on which weekdays it
 * repeats (weekMask, with bit 0 for Sunday), and which relays it drives with which on or off
 * action (the rlyMask and actionMask lists of Boolean). The setters for enable, actionTime,
 * weekMask and the two mask lists, and also copyFrom and replaceWith, call refresh when they
 * change something. refresh recomputes nextActionTime through computeNextActionTime and rebuilds
 * two display strings from the first set relay bit and its matching action bit. toString writes
 * the timer as a comma-separated record, with the weekday mask shifted for the timezone offset.
 */
package com.obverio.model;

import android.annotation.SuppressLint;

import com.obverio.application.ObveRioApplication;
import com.obverio.log.ConvertUtils;
import com.obverio.log.XmlSanitizer;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TimerConfig implements AttributeSource,Cloneable
{
    private int timerIndex = 0;
    private String sn = "";
    private boolean enable = false;
    private int actionTime = 0;
    private int weekMask = 0;
    private int devType = 0;
    private String remark = "";
    /**
     * Raw lists of Boolean. Index i of actionMask pairs with index i of rlyMask when refresh and
     * getActiveStateText pick the action for the first set relay bit.
     */
    private List actionMask = new ArrayList();
    private List rlyMask = new ArrayList();
    /**
     * Cached result of computeNextActionTime, in epoch seconds; getNextActionTime refreshes before
     * returning it.
     */
    private int nextActionTime = 0;
    /**
     * Display strings rebuilt by refresh. Each falls back to noneText when the timer is disabled
     * or formatting yields nothing.
     */
    private String activeStateText = "";
    private String secondaryStatusText = "";
    public static String[] fieldNames = new String[]{
        "userName", "timerIndex", "sn", "enable", "actionTime", "weekMask",
        "devType", "actionMask", "rlyMask", "remark", "operationState"
    };
    private String userName = "default_user";
    private int operationState = 0;

    // Finds the next time (in seconds) this timer fires, checking the coming seven days for repeating timers.
    private void computeNextActionTime(int paramInt)
    {
        Calendar localCalendar = Calendar.getInstance();
        // Fields 1, 6 and 7 are YEAR, DAY_OF_YEAR and DAY_OF_WEEK; DAY_OF_WEEK runs from 1 for
        // Sunday to 7 for Saturday.
        int i = localCalendar.get(1);
        int j = localCalendar.get(6);
        int k = localCalendar.get(7);


        // A one-shot timer simply fires at actionTime, whether or not that time is already past.
        if (this.weekMask == 0)
        {
            Calendar localCalendar3 = Calendar.getInstance();
            localCalendar3.setTime(new Date(1000L * this.actionTime));
            this.nextActionTime = ((int)(localCalendar3.getTime().getTime() / 1000L));
        }
        else
        {
            Calendar localCalendar2 = Calendar.getInstance();
            localCalendar2.setTime(new Date(1000L * this.actionTime));
            // Keeps the time of day from actionTime but moves it into the current year. The
            // DAY_OF_YEAR set below can then land on any date from today on, and the lenient
            // Calendar rolls past the year's end into the next year.
            localCalendar2.set(1, i);
            boolean[] weekdays = toBitArray(this.weekMask,7);
            int m;
            int i1;
            // Starts at today's weekday as a 0-based index and wraps from 6 back to 0. The loop
            // runs eight times, so today is tried again one week later. On a Wednesday at 09:00,
            // with only the Wednesday bit (value 8) set and a 07:00 action time, offset 0 is
            // already past, offsets 1 to 6 are skipped and offset 7 gives next Wednesday at 07:00.
            // If no set bit gives a future time, nextActionTime keeps its old value.
            m = k - 1;
            i1 = 0;
            while (i1 <= 7)
            {
                if (weekdays[m])
                {
                    localCalendar2.set(6, j + i1);
                    if (localCalendar2.getTime().getTime() > localCalendar.getTime().getTime())
                    {
                        this.nextActionTime = (int)(localCalendar2.getTime().getTime() / 1000L);
                        break;
                    }
                }
                m += 1;
                if (m == 7)
                    m = 0;
                i1 += 1;
            }
        }
    }

    public int getTimerIndex()
    {
        return timerIndex;
    }

    public void setTimerIndex(int timerIndex)
    {
        this.timerIndex = timerIndex;
    }

    public void setActionMaskItem(int index,Boolean value)
    {
        if (actionMask == null)
            actionMask = new ArrayList();

        // Pads with false up to index, so setting index 3 on an empty list gives false, false,
        // false, value. No refresh follows, so the display strings keep their old values until
        // something else calls refresh.
        while (actionMask.size() <= index)
            actionMask.add(Boolean.valueOf(false));

        actionMask.set(index,value);
    }

    public void copyFrom(TimerConfig paramTimerConfig)
    {
        // Copies every schedule and mask field, including sn. The remark is read through
        // getRemark, so the copy loses any invalid XML characters. refresh then rebuilds the
        // derived time and texts from the copied values.
        timerIndex = paramTimerConfig.timerIndex;
        sn = new String(paramTimerConfig.sn);
        enable = paramTimerConfig.enable;
        actionTime = paramTimerConfig.actionTime;
        weekMask = paramTimerConfig.weekMask;
        devType = paramTimerConfig.devType;
        // New lists, so later edits to one timer's masks do not reach the other.
        actionMask = new ArrayList(paramTimerConfig.actionMask);
        rlyMask = new ArrayList(paramTimerConfig.rlyMask);
        remark = new String(paramTimerConfig.getRemark());
        userName = new String(paramTimerConfig.getUserName());
        operationState = paramTimerConfig.getOperationState();
        refresh();
    }

    public void setSn(String sn)
    {
        this.sn = sn;
    }

    public void setActionMask(List paramList)
    {
        // Null or an equal list changes nothing and skips refresh; otherwise a copy of the
        // caller's list is stored.
        if ((paramList != null) && (!actionMask.equals(paramList)))
        {
            actionMask = new ArrayList(paramList);
            refresh();
        }
    }

    public void setEnable(boolean enable)
    {
        if (this.enable != enable)
        {
            this.enable = enable;
            // Enabling a one-shot timer whose time is not in the future moves it to today at the
            // same clock time, and one day later if that is still not ahead of now. For example,
            // an action time of yesterday 08:00 at a current time of 10:00 becomes today 08:00;
            // that is past, so 86400 seconds are added, giving tomorrow 08:00.
            if ((enable) && (weekMask == 0))
            {
                Calendar localCalendar2 = Calendar.getInstance();
                int i = (int)(localCalendar2.getTime().getTime() / 1000L);
                if (i >= actionTime)
                {
                    int j = localCalendar2.get(1);
                    int k = localCalendar2.get(2);
                    int m = localCalendar2.get(6);
                    Calendar localCalendar1 = Calendar.getInstance();
                    localCalendar1.setTime(new Date(1000L * actionTime));
                    localCalendar1.set(1, j);
                    localCalendar1.set(2, k);
                    localCalendar1.set(6, m);
                    actionTime = (int)(localCalendar1.getTime().getTime() / 1000L);
                    if (i >= actionTime)
                        actionTime = (86400 + actionTime);
                }
            }

            refresh();
        }
    }

    /**
     * Bit i of the value becomes element i, for the lowest paramInt2 bits; 5 with a length of 7
     * gives true, false, true followed by four false.
     */
    public boolean[] toBitArray(int paramInt1, int paramInt2)
    {
        boolean[] arrayOfBoolean = new boolean[paramInt2];
        for (int i = 0; i < paramInt2; i++)
        {
            if ((paramInt1 & 1 << i) != 0)
                arrayOfBoolean[i] = true;
            else
                arrayOfBoolean[i] = false;
        }
        return arrayOfBoolean;
    }

    public String getSn()
    {
        return sn;
    }

    public void setActionTime(int time)
    {
        if (actionTime != time)
        {
            actionTime = time;
            refresh();
        }
    }

    public void replaceWith(TimerConfig paramTimerConfig)
    {
        // Works like copyFrom, except that sn keeps this timer's value and operationState is
        // copied only after refresh.
        timerIndex = paramTimerConfig.timerIndex;
        enable = paramTimerConfig.enable;
        actionTime = paramTimerConfig.actionTime;
        weekMask = paramTimerConfig.weekMask;
        devType = paramTimerConfig.devType;
        actionMask = new ArrayList(paramTimerConfig.actionMask);
        rlyMask = new ArrayList(paramTimerConfig.rlyMask);
        remark = new String(paramTimerConfig.getRemark());
        userName = new String(paramTimerConfig.getUserName());
        refresh();
        operationState = paramTimerConfig.getOperationState();
    }

    public void setRlyMask(List paramList)
    {
        if ((paramList != null) && (!rlyMask.equals(paramList)))
        {
            rlyMask = new ArrayList(paramList);
            refresh();
        }
    }

    /**
     * Null leaves the current remark unchanged. The text is stored as given, and getRemark
     * strips invalid XML characters from it.
     */
    public void setRemark(String remark)
    {
        if (remark != null) {
            this.remark = new String(remark);
        }
    }

    public void setWeekMask(int weekMask)
    {
        if (this.weekMask != weekMask) {
            this.weekMask = weekMask;
            refresh();
        }
    }

    public void setUserName(String userName)
    {
        // Null becomes an empty name.
        if (userName != null)
            this.userName = new String(userName);
        else
            this.userName = "";
    }

    public boolean isEnable()
    {
        return enable;
    }

    @Override
    public Object clone()
    {
        TimerConfig localTimerConfig = null;
        try
        {
            // super.clone shares the lists and strings. The lines below give the clone its own
            // mask lists, whose Boolean elements are still shared, and copies of the strings.
            // nextActionTime and the other scalar fields carry over as they are.
            localTimerConfig = (TimerConfig)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        localTimerConfig.sn = new String(this.sn);
        localTimerConfig.actionMask = new ArrayList(actionMask);
        localTimerConfig.rlyMask = new ArrayList(rlyMask);
        localTimerConfig.remark = new String(remark);
        localTimerConfig.activeStateText = new String(activeStateText);
        localTimerConfig.secondaryStatusText = new String(secondaryStatusText);
        localTimerConfig.userName = new String(userName);
        return localTimerConfig;
    }

    public int getActionTime()
    {
        return actionTime;
    }

    @Override
    public String getAttributeName(int paramInt)
    {
        String str = "unknown";
        if (paramInt < fieldNames.length)
            str = fieldNames[paramInt];
        return str;
    }

    @Override
    public Object getAttributeValue(int paramInt)
    {
        Object localObject = null;
        // Indexes 0 to 9 each return one field, the masks as the live lists. 10, the
        // operationState slot in fieldNames, and any other index fall to the default branch and
        // return operationState.
        switch (paramInt)
        {
            default:
                localObject = Integer.valueOf(this.operationState);
                break;
            case 0:
                localObject = this.userName;
                break;
            case 1:
                localObject = Integer.valueOf(this.timerIndex);
                break;
            case 2:
                localObject = this.sn;
                break;
            case 3:
                localObject = Boolean.valueOf(this.enable);
                break;
            case 4:
                localObject = Integer.valueOf(this.actionTime);
                break;
            case 5:
                localObject = Integer.valueOf(this.weekMask);
                break;
            case 6:
                localObject = Integer.valueOf(this.devType);
                break;
            case 7:
                localObject = this.actionMask;
                break;
            case 8:
                localObject = this.rlyMask;
                break;
            // Returns the stored remark, not the sanitized form that getRemark gives.
            case 9:
                localObject = this.remark;
        }

        return localObject;
    }

    @SuppressLint({"SimpleDateFormat"})
    public String getTimeText()
    {
        // Formats actionTime in the device's default time zone.
        return new SimpleDateFormat("HH:mm").format(new Date(1000L * this.actionTime));
    }

    @Override
    public String getTypeName()
    {
        return "Timer";
    }

    public void setDevType(int devType)
    {
        this.devType = devType;
    }

    @Override
    public int getAttributeCount()
    {
        return fieldNames.length;
    }

    public void setOperationState(int operationState)
    {
        this.operationState = operationState;
    }

    public int getNextActionTime()
    {
        // Recomputes against the current clock on each call before returning the cached value.
        refresh();
        return this.nextActionTime;
    }

    public void refresh()
    {
        this.activeStateText = "";
        this.secondaryStatusText = "";
        // Only an enabled timer gets a new next time and status texts. A disabled one ends with
        // noneText in both and keeps its previous nextActionTime.
        if (this.enable)
        {
            int i = (int)(new java.util.Date().getTime() / 1000L);
            computeNextActionTime(i);
            // The on or off word comes from the action bit at the first set relay bit. With
            // rlyMask false, true and actionMask false, true, j is 1 and onText is used; no set
            // relay bit, or an actionMask too short to reach j, gives offText.
            int j = firstActiveIndex();
            boolean flag = false;
            if (j >= 0)
            {
                int k = actionMask.size();
                flag = false;
                if (j < k)
                    flag = ((Boolean)actionMask.get(j)).booleanValue();
            }
            // Remaining time until nextActionTime, measured from the same now that was used to
            // compute it.
            String str1 = ObveRioApplication.formatRemainingTime(nextActionTime, i);
            if (str1.length() > 0)
            {
                StringBuilder localStringBuilder3 = new StringBuilder(String.valueOf(str1));
                String str3;
                if (flag)
                    str3 = ObveRioApplication.onText;
                else
                    str3 = ObveRioApplication.offText;
                activeStateText = localStringBuilder3.append(str3).toString();
            }
            String str2 = ConvertUtils.formatDateTime(this.nextActionTime);
            if (str2.length() > 0)
            {
                StringBuilder localStringBuilder2 = new StringBuilder(String.valueOf(str2));
                String str4;
                if (flag)
                    str4 = ObveRioApplication.onText;
                else
                    str4 = ObveRioApplication.offText;
                this.secondaryStatusText = localStringBuilder2.append(str4).toString();
            }
        }
        if (this.activeStateText.length() <= 0)
            this.activeStateText = ObveRioApplication.noneText;
        if (this.secondaryStatusText.length() <= 0)
            this.secondaryStatusText = ObveRioApplication.noneText;
    }

    public String getActiveStateText()
    {
        // Built on every call from the first set relay bit and its action bit, separately from the
        // activeStateText field that refresh fills. With no set relay bit it returns an empty
        // string.
        int timerIndex = firstActiveIndex();
        String str1;
        if (timerIndex >= 0)
        {
            boolean bool2 = false;
            if (timerIndex < actionMask.size())
                bool2 = ((Boolean)actionMask.get(timerIndex)).booleanValue();

            StringBuilder localStringBuilder2 = new StringBuilder(String.valueOf(ObveRioApplication.stateLabel));
            String str3;
            if (bool2)
                str3 = ObveRioApplication.onText;
            else
                str3 = ObveRioApplication.offText;
            str1 = localStringBuilder2.append(str3).toString();
        }
        else
        {
            str1 = "";
        }
        return str1;
    }

    public String getSecondaryStatusText()
    {
        // Refreshes first, so the date and the on or off word follow the current clock and masks.
        refresh();
        return this.secondaryStatusText;
    }

    public int getWeekMask()
    {
        return weekMask;
    }

    public int countWeekdays()
    {
        int cnt = 0;

        int i = 0;

        // Counts set bits among the seven weekday bits only; 65 has bits 0 and 6 set and gives 2.
        while (i < 7)
        {
            if ((weekMask & 1 << i) != 0)
                cnt++;
            i += 1;
        }
        return cnt;
    }

    public String getWeekMaskText()
    {
        String str = "";
        // No days gives the no-repeat text, all seven gives the every-day text, and any other mix
        // is written out from the bit array.
        if (weekMask == 0)
        {
            str = ObveRioApplication.noRepeatDaysText;
        }
        else
        {
            int i = countWeekdays();
            if (i == 7)
            {
                str = ObveRioApplication.everyDayText;
            }
            else
            {
                boolean[] arrayOfBoolean = toBitArray(weekMask,7);
                str = ConvertUtils.weekdaysText(arrayOfBoolean);
            }
        }
        return str;
    }

    public int getDevType()
    {
        return devType;
    }

    public List<Boolean> getActionMask()
    {
        // Returns the live list, so edits through it bypass the equality check and refresh that
        // setActionMask performs.
        return actionMask;
    }

    public String getActionMaskString()
    {
        String str = "";
        // One character per entry, so true, false, true gives "101", and an empty list gives an
        // empty string.
        Iterator localIterator = actionMask.iterator();
        while (localIterator.hasNext())
            if (((Boolean)localIterator.next()).booleanValue())
                str = str + "1";
            else
                str = str + "0";
        return str;
    }

    public List<Boolean> getRelayMask()
    {
        return rlyMask;
    }

    public String getRlyMaskString()
    {
        String value = "";
        // Same encoding as getActionMaskString, applied to the relay list.
        Iterator it = rlyMask.iterator();
        while (it.hasNext())
            if (((Boolean)it.next()).booleanValue())
                value = value + "1";
            else
                value = value + "0";
        return value;
    }

    public int getRelayCount()
    {
        int cnt = 0;
        Iterator localIterator = rlyMask.iterator();
        while (true)
        {
            if (!localIterator.hasNext())
                return cnt;
            if (((Boolean)localIterator.next()).booleanValue())
                cnt++;
        }
    }

    @Override
    public String toString()
    {
        // Fields in order: timer index (a negative one is written as 0), actionTime, the
        // timezone-adjusted weekday mask, enable as 1 or 0, device type, then the action and relay
        // masks in hex.
        String str = "";
        if (timerIndex >= 0)
            str = str + ConvertUtils.intToString(timerIndex) + ",";
        else
            str = str + "0,";
        str = str + ConvertUtils.intToString(actionTime) + ",";
        boolean[] bitArray = toBitArray(weekMask,7);
        // For example, with an offset of 8 and a local time of 06:30, 6 < 8, so every weekday bit
        // moves back one day. With a negative offset, a local hour at or after 24 plus the offset
        // moves every weekday bit forward one day.
        int timezoneHours = ConvertUtils.getTimezoneOffsetHours();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(1000L * actionTime));
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // The weekdays move back by one when the local hour falls before the offset
        if (hourOfDay < timezoneHours)
            ConvertUtils.rotateBits(bitArray, -1);
        else if (hourOfDay >= 24 + timezoneHours)
            ConvertUtils.rotateBits(bitArray, 1);
        // The shifted weekday array becomes the mask value written in the third field; the stored
        // weekMask itself is not changed.
        int weekMaskAjusted = ConvertUtils.bitsToInt(bitArray);
        str = str + ConvertUtils.intToString(weekMaskAjusted) + ",";
        if (enable)
            str = str + "1,";
        else
            str = str + "0,";
        int devTypeAjusted = devType;
        // A device type of 0 is written as 1.
        if (devTypeAjusted == 0)
            devTypeAjusted = 1;
        str = str + ConvertUtils.intToString(devTypeAjusted) + ",";
        str = str + ConvertUtils.bitListToHex(actionMask) + ",";
        str = str + ConvertUtils.bitListToHex(rlyMask);
        return str;
    }

    public int firstActiveIndex()
    {
        // Scans rlyMask from the start; an empty list, or one with no true entry, gives -1.
        int i = 0;
        int j = rlyMask.size();

        for (; i < j; i++)
        {
            if (((Boolean)rlyMask.get(i)).booleanValue())
                return i;
        }
        return -1;
    }

    /**
     * Returns the stored remark without invalid XML characters.
     */
    public String getRemark()
    {
        return XmlSanitizer.removeInvalidXmlChars(remark);
    }

    public String getUserName()
    {
        return userName;
    }

    public int getOperationState()
    {
        return operationState;
    }
}
