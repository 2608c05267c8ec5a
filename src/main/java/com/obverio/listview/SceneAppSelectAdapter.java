/*
 * Backs an expandable list whose groups are scene devices, one per area, and whose children are
 * channels of devices in that area; each child has a button that adds or removes its jack from the
 * scene. refreshGroups merges the caller's device groups into filteredGroups per area id, or per
 * area name in room mode, filtering channels by visibility and availability. It then fills
 * groupList with one scene device per area that has such channels, and findFilteredGroup links
 * each group row to its children. The caller's jackList is kept by reference, edited by addJack
 * and removeJack from the row listeners, and read by isJackSelected for each row's check mark.
 */
package com.obverio.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.dialog.MessageDialog;
import com.obverio.listener.HomeNavigator;
import com.obverio.model.Device;
import com.obverio.model.SceneControl;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.protocol.DeviceTypes;
import com.obverio.statusbtn.SelectStatusButton;
import com.obverio.ui.ThemeResources;
import com.obverio.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneAppSelectAdapter extends BaseExpandableListAdapter {
	private final String tag = "SceneAppSelectAdapter";
	/**
	 * Application singleton, used for area lookups through getDataAbstract().getAreaDBInfo and for
	 * icon lookups while binding rows.
	 */
	private ObveRioApplication app = ObveRioApplication.getInstance();

	/**
	 * homeId is passed to every AppConfig and DeviceTypes check; it stays 0 until setDeviceFilter
	 * stores a value and rebuilds the groups.
	 */
	private int devType, homeId;

	Context context = null;
	private LayoutInflater inflater;
	HomeNavigator navigator;
	private MessageDialog confirmDialog;

	private List deviceGroups;
	private List filteredGroups;
	// List<Device>
	private List<Device> sceneDevices;
	/**
	 * Scene devices shown as group rows in area and room modes, kept in sceneDevices order with at
	 * most one per area.
	 */
	private List<Device> groupList;

	/**
	 * Held without copying, so adds and removes reach the caller's list. When null, every row
	 * reads unchecked and addJack does nothing.
	 */
	private List jackList;
	/**
	 * Taken from the first scene device's getSn and stamped on every SceneControl that addJack
	 * creates.
	 */
	private String sceneName;

	private final int MODE_SINGLE = 1;
	private final int MODE_AREA = 2;
	private final int MODE_ROOM = 3;

	/**
	 * Selects which lists refreshGroups builds and which lists the getters read; MODE_SINGLE reads
	 * sceneDevices and deviceGroups directly by position.
	 */
	private int viewMode = MODE_AREA;

	public final int TYPE_SELECTABLE = 0;
	public final int TYPE_DISABLED = 1;
	public final int TYPE_RESERVED = 2;

	public SceneAppSelectAdapter(Context context, HomeNavigator navigator,
			List sceneDevList, List deviceGroups, List jackList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.navigator = navigator;

		// A non-null scene list must hold at least one device, since its first entry supplies
		// sceneName; the list is copied, so later changes by the caller are not seen.
		if (sceneDevList != null) {
			Device device = (Device) sceneDevList.get(0);
			sceneName = device.getSn();
			this.sceneDevices = new ArrayList<Device>(sceneDevList);
		} else
			this.sceneDevices = new ArrayList<Device>();
		if (deviceGroups != null)
			this.deviceGroups = new ArrayList(deviceGroups);
		else
			this.deviceGroups = new ArrayList();
		this.jackList = jackList;
		// Builds the groups with homeId still 0; setDeviceFilter rebuilds them for a given home.
		refreshGroups();
		confirmDialog = new MessageDialog(this.context);
		confirmDialog.setListener(new ReturnHomeCallback(this));
	}

	/**
	 * In MODE_SINGLE neither branch runs, so both built lists stay empty and the getters use the
	 * source lists instead.
	 */
	private void refreshGroups() {
		// Old lists are replaced rather than appended to, so repeated calls do not pile up merged
		// channels.
		if (groupList != null) {
			groupList.clear();
			groupList = null;
		}
		if (filteredGroups != null) {
			filteredGroups.clear();
			filteredGroups = null;
		}
		if (sceneDevices != null) {
			groupList = new ArrayList<Device>();
			filteredGroups = new ArrayList();
			// Example: groups A (area 1, channels a1 a2), B (area 1, b1) and C (area 2, c1). A
			// opens the area 1 group with a1 a2, b1 is appended to it, and C opens an area 2
			// group, provided each channel passes the checks.
			if (viewMode == MODE_AREA) { // grouped by area id
				Iterator groupIterator = deviceGroups.iterator();
				while (groupIterator.hasNext()) {
					DeviceGroup group = (DeviceGroup) groupIterator.next();
					Iterator fGroupIterator = filteredGroups.iterator();
					boolean sameArea = false;
					while (fGroupIterator.hasNext()) {
						DeviceGroup fGroup = (DeviceGroup) fGroupIterator
								.next();
						if (fGroup.getDevice().getAreaId() == group.getDevice()
								.getAreaId()) { // add channel to filtered group
							sameArea = true;
							Iterator chnIterator = group.getChannels()
									.iterator();
							while (chnIterator.hasNext()) {
								Channel chn = (Channel) chnIterator.next();
								// A channel is kept only if its jack is visible, the feature is
								// available for the device type, homeId and jack index, and the
								// jack is enabled.
								if (!chn.getJack().isVisible() || !AppConfig.isFeatureAvailable(group.getDevice().getDevType(), homeId, chn.getJack().getJackIndex()))
									continue;
								if (!chn.getJack().isEnabled()) continue;
								fGroup.getChannels().add(chn);
							}
							// Stops at the first matching area group, so a device group's channels
							// land in at most one filtered group.
							break;
						}
					}
					// A new group opens only when the device category for this home is above 0,
					// and it is kept only if a channel survives; otherwise a later group of the
					// same area may still open it. Merging above skips the category check.
					if (!sameArea) { // can not find same area
						if (AppConfig.getDeviceCategory(group.getDevice()
						.getDevType(), homeId) > 0) {
							DeviceGroup fGroup = new DeviceGroup();
							fGroup.setDevice(group.getDevice());
							Iterator chnIterator = group.getChannels()
									.iterator();
							while (chnIterator.hasNext()) {
								Channel chn = (Channel) chnIterator.next();
								if (!chn.getJack().isVisible() || !AppConfig.isFeatureAvailable(group.getDevice().getDevType(), homeId, chn.getJack().getJackIndex()))
									continue;
								if (!chn.getJack().isEnabled()) continue;
								fGroup.getChannels().add(chn);
							}
							if (fGroup.getChannels().size()>0)
							filteredGroups.add(fGroup);
						}
					}
				}
				// copy selected scene to device list
				Iterator sceneIterator = sceneDevices.iterator();
				// Adds one scene device per area id, where containsSameDeviceType compares area
				// ids. An area gets a row only if its filtered group has a visible channel.
				while (sceneIterator.hasNext()) {
					Device scene = (Device) sceneIterator.next();
					if (!containsSameDeviceType(groupList, scene)) {
						if (hasSelectedDeviceInGroup(filteredGroups, scene.getAreaId()))
							groupList.add(scene);
					}
				}
			} else if (viewMode == MODE_ROOM) { // grouped by area name
				Iterator groupIterator = deviceGroups.iterator();
				while (groupIterator.hasNext()) {
					DeviceGroup group = (DeviceGroup) groupIterator.next();
					Iterator fGroupIterator = filteredGroups.iterator();
					boolean sameArea = false;
					while (fGroupIterator.hasNext()) {
						DeviceGroup fGroup = (DeviceGroup) fGroupIterator
								.next();
						if (app.getDataAbstract()
								.getAreaDBInfo(fGroup.getDevice().getAreaId())
								.getAreaName()
								.equals(app
										.getDataAbstract()
										.getAreaDBInfo(
												group.getDevice().getAreaId())
										.getAreaName())) {
							sameArea = true;
							Iterator chnIterator = group.getChannels()
									.iterator();
							while (chnIterator.hasNext()) {
								Channel chn = (Channel) chnIterator.next();
								if (!chn.getJack().isVisible() || !AppConfig.isFeatureAvailable(group.getDevice().getDevType(), homeId, chn.getJack().getJackIndex()))
									continue;
								if (!chn.getJack().isEnabled()) continue;
								fGroup.getChannels().add(chn);
							}
							break;
						}
					}
					// A newly opened room group filters channels by visibility only, while
					// channels merged into an existing group also pass the feature and enabled
					// checks.
					if (!sameArea) { // can not find same area
						if (AppConfig.getDeviceCategory(group.getDevice()
						.getDevType(), homeId) > 0) {
							DeviceGroup fGroup = new DeviceGroup();
							fGroup.setDevice(group.getDevice());
							Iterator chnIterator = group.getChannels()
									.iterator();
							while (chnIterator.hasNext()) {
								Channel chn = (Channel) chnIterator.next();
								if (!chn.getJack().isVisible())
									continue;
								fGroup.getChannels().add(chn);
							}
							if (fGroup.getChannels().size() > 0)
								filteredGroups.add(fGroup);
						}
					}
					
					// This scene pass runs after each device group rather than once at the end;
					// containsSameArea stops an area from being added twice.
					Iterator sceneIterator = sceneDevices.iterator();
					while (sceneIterator.hasNext()) {
						Device scene = (Device) sceneIterator.next();
						if (!containsSameArea(groupList, scene)) {
							if (hasSelectedAreaName(filteredGroups, app.getDataAbstract()
									.getAreaDBInfo(scene.getAreaId()).getAreaName())) {//add scene only when devices selected
								groupList.add(scene);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reads the filteredGroups field, the same list its caller passes, and returns on the first
	 * visible channel in a group for areaId. Area-mode filtered channels are all visible and empty
	 * groups are not kept, so this is true exactly when the area has a filtered group.
	 */
	private boolean hasSelectedDeviceInGroup(List groups, int areaId) {
		Iterator groupIterator = filteredGroups.iterator();
		while (groupIterator.hasNext()) {// all groups
			DeviceGroup group = (DeviceGroup) groupIterator.next();
			if (group.getDevice().getAreaId() == areaId) {//find same area group
				Iterator chnIterator = group.getChannels().iterator();
				while (chnIterator.hasNext()) {// find any selected device
					Channel chn = (Channel) chnIterator.next();
					if (chn.getJack().isVisible())
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matches on area id, whatever the name says: true if any device in the list shares the
	 * scene's area id, and false for a null or empty list.
	 */
	private boolean containsSameDeviceType(List list, Device scene) {
		if (list == null)
			return false;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			Device dev = (Device) iterator.next();
			if (dev.getAreaId() == scene.getAreaId())
				return true;
		}
		return false;
	}

	/**
	 * Same search as hasSelectedDeviceInGroup, but by area name; a null areaName never matches.
	 */
	private boolean hasSelectedAreaName(List list, String areaName) {
		Iterator groupIterator = filteredGroups.iterator();
		while (groupIterator.hasNext()) {
			DeviceGroup group = (DeviceGroup) groupIterator.next();
			if (areaName != null && areaName.equals(app.getDataAbstract()
					.getAreaDBInfo(group.getDevice().getAreaId()).getAreaName())) {
				Iterator chnIterator = group.getChannels().iterator();
				while (chnIterator.hasNext()) {
					Channel chn = (Channel) chnIterator.next();
					if (chn.getJack().isVisible())
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * A jack counts as selected when any SceneControl has the same device type and jack index.
	 */
	private boolean isJackSelected(int devType, int jackIndex) {
		if (jackList != null) {
			Iterator i = jackList.iterator();
			while (i.hasNext()) {
				SceneControl sc = (SceneControl) i.next();
				if (sc.getDevType() == devType
						&& sc.getJackIndex() == jackIndex)
					return true;
			}
			return false;
		} else
			return false;
	}

	/**
	 * Compares the objects that getAreaDBInfo returns using equals, not their area ids, so the
	 * result depends on that class's equals.
	 */
	private boolean containsSameArea(List list, Device scene) {
		if (list == null)
			return false;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			Device dev = (Device) iterator.next();
			if (app.getDataAbstract().getAreaDBInfo(dev.getAreaId())
					.equals(app.getDataAbstract()
							.getAreaDBInfo(scene.getAreaId())))
				return true;
		}
		return false;
	}

	/**
	 * Appends without looking for an existing match, so adding the same jack twice leaves two
	 * entries, and removeJack takes out one at a time.
	 */
	final void addJack(int devType, int jackIndex) {
		if (jackList != null) {
			SceneControl sc = new SceneControl();
			sc.setSn(sceneName);
			sc.setDevType(devType);
			sc.setJackIndex(jackIndex);
			jackList.add(sc);
		}
	}

	/**
	 * Removes only the first matching entry and returns at once, so the iterator is never advanced
	 * over the changed list. A null list or no match falls through to the error log.
	 */
	final void removeJack(int devType, int jackIndex) {
		if (jackList != null) {
			Iterator i = jackList.iterator();
			while (i.hasNext()) {
				SceneControl sc = (SceneControl) i.next();
				if (sc.getDevType() == devType
						&& sc.getJackIndex() == jackIndex) {
					jackList.remove(sc);
					return;
				}
			}
		}
		AppLogger.logError(tag, "Can not found devType=" + devType
				+ ", jackIndex=" + jackIndex + " in scene");
	}
	
	/**
	 * Stores the filter values and rebuilds the groups; nothing here calls notifyDataSetChanged.
	 */
	public void setDeviceFilter(int devType, int homeId) {
		this.devType = devType;
		this.homeId = homeId;
		refreshGroups();
	}

	/**
	 * In area and room modes, children come from the filteredGroups entry that matches the area
	 * of the groupList entry at groupPosition.
	 */
	private DeviceGroup findFilteredGroup(int groupPosition) {
		// Example: in area mode, a group row holding a scene device in area 5 returns the first
		// filtered group whose device is in area 5. A position past groupList, or no match, gives
		// null.
		Device scene = (Device) getGroup(groupPosition);
		if (scene == null || filteredGroups == null)
			return null;
		Iterator i = filteredGroups.iterator();
		while (i.hasNext()) {
			DeviceGroup fGroup = (DeviceGroup) i.next();
			if (viewMode == MODE_ROOM ? app.getDataAbstract()
					.getAreaDBInfo(fGroup.getDevice().getAreaId()).getAreaName()
					.equals(app.getDataAbstract().getAreaDBInfo(scene.getAreaId()).getAreaName())
					: fGroup.getDevice().getAreaId() == scene.getAreaId())
				return fGroup;
		}
		return null;
	}
	/**
	 * Negative or out-of-range positions give null. MODE_SINGLE indexes deviceGroups directly; the
	 * other modes index the matched filtered group's channels.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		if ((groupPosition < 0) || (childPosition < 0))
			return null;
		if (viewMode == MODE_SINGLE) {
			if ((deviceGroups != null) && deviceGroups.size() > groupPosition
					&& ((DeviceGroup) deviceGroups.get(groupPosition))
							.getChannels().size() > childPosition) {
				return ((DeviceGroup) deviceGroups.get(groupPosition))
						.getChannels().get(childPosition);
			} else
				return null;
		} else {
			DeviceGroup fGroup = findFilteredGroup(groupPosition);
			if (fGroup != null && fGroup.getChannels().size() > childPosition) {
				return fGroup.getChannels().get(childPosition);
			} else
				return null;
		}
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Switch jacks for the current homeId get TYPE_SELECTABLE and other jacks get TYPE_DISABLED; a
	 * missing child gives 100.
	 */
	public int getChildType(int groupPosition, int childPosition) {
		Channel channel = (Channel) getChild(groupPosition, childPosition);
		return channel != null ? (DeviceTypes.isSwitchJack(homeId, channel.getJack().getDevType()) ? TYPE_SELECTABLE : TYPE_DISABLED) : 100;
	}

	public int getChildTypeCount() {
		return 2;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		Channel channel = (Channel) getChild(groupPosition, childPosition);
		if (channel == null)
			return null;

		int type = getChildType(groupPosition, childPosition);

		switch (type) {
		case TYPE_SELECTABLE:
			DualItemViewHolder dualHolder;
			// Inflates only when no recycled row is given; the holder stored as the tag lets later
			// binds skip the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(
						2130903137, parent, false);
				dualHolder = new DualItemViewHolder(this);
				dualHolder.container = (RelativeLayout) convertView
						.findViewById(2131230733);
				dualHolder.iconView = (TextView) convertView
						.findViewById(2131231417);
				dualHolder.areaIconView = (TextView) convertView
						.findViewById(2131231418);
				dualHolder.textView = (TextView) convertView
						.findViewById(2131231419);
				dualHolder.hiddenView = (TextView) convertView
						.findViewById(2131231489);
				dualHolder.statusButton = (SelectStatusButton) convertView
						.findViewById(2131231488);
				// The row background depends on whether the application's package name equals one
				// fixed value.
				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
					dualHolder.container.setBackgroundResource(2131099680);
				else
				dualHolder.container
						.setBackgroundResource(2131099683);
				convertView.setTag(dualHolder);
			} else {
				dualHolder = (DualItemViewHolder) convertView.getTag();
			}
			// Every bind resets the icons, text, listener and button state, because a recycled row
			// may still show another channel.
			dualHolder.iconView.setBackgroundResource(app.getUpgradeHelper()
					.getIconResource(channel.getJack().getApplianceType()));
			dualHolder.areaIconView.setBackgroundResource(app.getUpgradeHelper()
					.getIconResource(channel.getJack().getAppliance2Type()));

			dualHolder.textView.setText(channel.getJack().getApplianceName() + " & "
					+ channel.getJack().getAppliance2Name());
			// A fresh listener per bind carries this row's positions and channel; reusing the old
			// one would edit the wrong jack.
			dualHolder.statusButton
					.setOnClickListener(new ChildButtonListener(this,
							groupPosition, childPosition, channel));
			// Offline jacks show unchecked with a disabled button. A selected offline jack
			// triggers the dialog and is removed from jackList, so the next bind finds it
			// unselected unless a duplicate entry remains.
			if (channel.getJack().isOffline()) {
				dualHolder.hiddenView.setVisibility(View.VISIBLE);
				dualHolder.statusButton.setEnabled(false);
				dualHolder.statusButton.setCheckedNotOnclick(false);
				// remove offline device
				if (isJackSelected(channel.getJack().getDevType(), channel.getJack().getJackIndex())) {
					confirmDialog.show(context.getString(2131296769));
					removeJack(channel.getJack().getDevType(), channel.getJack().getJackIndex());
				}
			} else {
				dualHolder.hiddenView.setVisibility(View.GONE);
				dualHolder.statusButton.setEnabled(true);
				dualHolder.statusButton
						.setCheckedNotOnclick(isJackSelected(channel.getJack().getDevType(), channel.getJack().getJackIndex()));
			}
			break;
		case TYPE_DISABLED:
			ItemViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						2130903136, parent, false);
				holder = new ItemViewHolder(this);
				holder.container = (RelativeLayout) convertView
						.findViewById(2131230733);
				holder.iconView = (TextView) convertView
						.findViewById(2131231485);
				holder.nameView = (TextView) convertView
						.findViewById(2131231486);
				holder.labelView = (TextView) convertView
						.findViewById(2131231487);
				holder.statusButton = (SelectStatusButton) convertView
						.findViewById(2131231488);
				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
					holder.container.setBackgroundResource(2131099680);
				else
					holder.container
							.setBackgroundResource(2131099683);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.iconView.setBackgroundResource(app.getUpgradeHelper()
					.getIconResource(channel.getJack().getApplianceType()));
			holder.nameView.setText(channel.getJack().getApplianceName());
			holder.statusButton
					.setOnClickListener(new ItemButtonListener(this,
							groupPosition, childPosition, channel));
			if (channel.getJack().isOffline()) {
				holder.labelView.setVisibility(View.VISIBLE);
				holder.statusButton.setEnabled(false);
				holder.statusButton.setCheckedNotOnclick(false);
				// remove offline device
				if (isJackSelected(channel.getJack().getDevType(), channel.getJack().getJackIndex())) {
					confirmDialog.show(context.getString(2131296769));
					removeJack(channel.getJack().getDevType(), channel.getJack().getJackIndex());
				}
			} else {
				holder.labelView.setVisibility(View.GONE);
				holder.statusButton.setEnabled(true);
				holder.statusButton
						.setCheckedNotOnclick(isJackSelected(channel.getJack().getDevType(), channel.getJack().getJackIndex()));
			}
			// Jacks of device type 10 or 12 get a disabled button even when online, after the
			// check state has already been set.
			if (channel.getJack().getDevType()==10 ||
					channel.getJack().getDevType()==12) {
				holder.statusButton.setEnabled(false);
			}
			break;
		default:
			AppLogger.logError(tag, "getChildView error: unknow type: " + channel.getJack().getDevType());
			return null;
		}

		return convertView;
	}

	/**
	 * Uses the same lookup as getChild; in area and room modes, a group row with no matching
	 * filtered group reports 0 children.
	 */
	public int getChildrenCount(int groupPosition) {
		if (viewMode == MODE_SINGLE) {
			if (deviceGroups != null) {
				DeviceGroup dg = (DeviceGroup) deviceGroups.get(groupPosition);
				return dg.getChannels().size();
			} else
				return 0;
		} else {
			DeviceGroup dg = findFilteredGroup(groupPosition);
			if (dg != null) {
				return dg.getChannels().size();
			} else
				return 0;
		}
	}

	public Object getGroup(int groupPosition) {
		if (groupPosition < 0)
			return null;
		if (viewMode == MODE_SINGLE) {
			if (sceneDevices != null && sceneDevices.size() > groupPosition)
				return sceneDevices.get(groupPosition);
			else
				return null;
		} else {
			if (groupList != null && groupList.size() > groupPosition)
				return groupList.get(groupPosition);
			else
				return null;
		}
	}

	public int getGroupCount() {
		if (viewMode == MODE_SINGLE) {
			if (sceneDevices != null)
				return sceneDevices.size();
			else
				return 0;
		} else {
			if (groupList != null)
				return groupList.size();
			else
				return 0;
		}
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Inflates without a parent. The header shows the area name and figure-type icon of the
	 * group's scene device, and the arrow follows isExpanded. With no device at the position, the
	 * view is returned unbound.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(2130903113, null);
			holder = new GroupViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(2131231160);
			holder.iconView = (TextView) convertView
					.findViewById(2131231287);
			holder.arrowView = (TextView) convertView
					.findViewById(2131231159);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		Device device = (Device) getGroup(groupPosition);

		if (device != null) {
			holder.nameView.setText(app.getDataAbstract()
					.getAreaDBInfo(device.getAreaId()).getAreaName());
			holder.iconView.setBackgroundResource(ThemeResources
					.getNormalIcon(app.getDataAbstract()
							.getAreaDBInfo(device.getAreaId()).getFigureType()));

			if (isExpanded) {
				holder.arrowView.setBackgroundResource(2130837528);
			} else {
				holder.arrowView
						.setBackgroundResource(2130837525);
			}

			convertView.setTag(holder);
		}

		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}
	
	/**
	 * Child rows are not selectable; choices go through each row's status button listener.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
