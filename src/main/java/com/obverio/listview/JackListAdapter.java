/*
 * Shows one row per device group with its icons, area label, an online status text and an on/total
 * channel count. jackGroups holds a copy of the caller's DeviceGroup list. entries keeps one
 * ListEntry per device serial, which getView reads for the online state. buildEntries adds OUTLINE
 * entries for serials it has not seen, and setEntryState updates them or adds new ones. mode feeds
 * the code label, the feature filter and the switch check used when counting channels.
 */
package com.obverio.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obverio.application.AppConfig;
import com.obverio.application.OnlineState;
import com.obverio.application.ObveRioApplication;
import com.obverio.model.Area;
import com.obverio.model.DeviceInfo;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.protocol.DeviceTypes;
import com.obverio.ui.DevTypeNamer;
import com.obverio.ui.ThemeResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JackListAdapter extends BaseAdapter {
	
	/**
	 * A copy of the caller's list, so later changes to that list don't affect the rows; null means
	 * zero rows.
	 */
	private List jackGroups;
	private LayoutInflater inflater;
	private ObveRioApplication app;
	private DevTypeNamer helper;
	private int mode;
	private Context context;
	/**
	 * Entries are added but never removed, so an online state set earlier survives a later
	 * setJackGroups.
	 */
	private List entries = new ArrayList();
	
	public JackListAdapter(Context context, List jackGroups, int mode) {
		app = ObveRioApplication.getInstance();
		helper = new DevTypeNamer(app, true);
		this.mode = mode;
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (jackGroups != null) {
			this.jackGroups = new ArrayList(jackGroups);
			buildEntries();
		}
	}
	
	/**
	 * An entry is added only for a serial that has none yet, so repeated calls neither duplicate
	 * entries nor reset known states to OUTLINE.
	 */
	public void buildEntries() {
		if (jackGroups != null) {
			for (Iterator it = jackGroups.iterator(); it.hasNext();) {
				DeviceGroup group = (DeviceGroup)it.next();
				if (containsEntry(group.getDevice().getSn()) == false) {
					ListEntry newEntry = new ListEntry(this, group.getDevice().getSn(), OnlineState.OUTLINE);
					entries.add(newEntry);
				}
			}
		}
	}
	
	/**
	 * Does not refresh the list; the new mode takes effect the next time a row is drawn.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	/**
	 * Updates the first entry whose name equals macAddr; if none matches, a new entry with the
	 * given state is added.
	 */
	public void setEntryState(String macAddr, OnlineState state) {
		boolean containsEntry = false;
		for (Iterator it = entries.iterator(); it.hasNext();) {
			ListEntry entry = (ListEntry)it.next();
			if (entry.groupName.equals(macAddr)) {
				entry.state = state;
				containsEntry = true;
				break;
			}
		}
		if (containsEntry == false) {
			ListEntry newEntry = new ListEntry(this, macAddr, state);
			entries.add(newEntry);
		}
	}
	
	/**
	 * A null list clears the rows but keeps every entry.
	 */
	public void setJackGroups(List jackGroups) {
		if (jackGroups != null) {
			this.jackGroups = new ArrayList(jackGroups);
			buildEntries();
		} else {
			this.jackGroups = null;
		}
	}
	
	public boolean containsEntry(String macAddr) {
		boolean containsEntry = false;
		for (Iterator it = entries.iterator(); it.hasNext();) {
			ListEntry entry = (ListEntry)it.next();
			if (entry.groupName.equals(macAddr)) {
				containsEntry = true;
				break;
			}
		}
		return containsEntry;
	}
	
	/**
	 * Compares each group's device id with infoId and returns its row position, or -1 when nothing
	 * matches or there is no list.
	 */
	public int indexOfJack(int infoId) {
		int position = -1;
		if (jackGroups != null) {
			for (int i = 0; i < jackGroups.size(); ++i) {
				DeviceGroup group = (DeviceGroup)jackGroups.get(i);
				if (group.getDevID() == infoId) {
					position = i;
					break;
				}
			}
		}
		return position;
	}
	
	/**
	 * Linear scan by exact name; returns null when no entry matches.
	 */
	public ListEntry findEntry(String groupName) {
		ListEntry found = null;
		for (Iterator it = entries.iterator(); it.hasNext();) {
			ListEntry entry = (ListEntry)it.next();
			if (entry.groupName.equals(groupName)) {
				found = entry;
				break;
			}
		}
		return found;
	}

	@Override
	public int getCount() {
		return (jackGroups != null) ? jackGroups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the count give null, which getView checks before filling the row.
		return (getCount() > position) ? jackGroups.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JackRowHolder holder = null;
		
		// Views are looked up only when a new row is inflated. Recycled rows get their holder back
		// from the tag that is set at the end of this method.
		if (convertView == null) {
			convertView = inflater.inflate(2130903130, null);
			holder = new JackRowHolder();
			holder.iconView = (TextView)convertView.findViewById(R.id.input_name_view);
			holder.typeIconView = (TextView)convertView.findViewById(R.id.input_group_icon_view);
			holder.labelView = (TextView)convertView.findViewById(R.id.input_room_status_view);
			holder.areaView = (TextView)convertView.findViewById(R.id.input_area_view);
			holder.statusView = (TextView)convertView.findViewById(R.id.input_onoff_view);
			holder.countView = (TextView)convertView.findViewById(R.id.input_on_count_view);
			holder.hiddenView = (TextView)convertView.findViewById(R.id.input_addsub_mode_view);
		} else {
			holder = (JackRowHolder)convertView.getTag();
		}
		
		DeviceGroup group = (DeviceGroup)getItem(position);
		if (group != null) {
			// The icon set depends on the app's package name, and within each set master-type
			// devices get a different icon from the rest.
			if (context.getPackageName().equals("com.torvovel.activity")) {
				if (DeviceTypes.isMasterType(group.getDevType())) {
					holder.iconView.setBackgroundResource(2130838097);
				} else {
					holder.iconView.setBackgroundResource(2130838098);
				}
			} else {
				if (DeviceTypes.isMasterType(group.getDevType())) {
					holder.iconView.setBackgroundResource(2130838332);
				} else {
					holder.iconView.setBackgroundResource(2130838333);
				}
			}
			holder.hiddenView.setVisibility(View.GONE);
			Area areaInfo = app.getDataAbstract().getAreaDBInfo(group.getDevice().getAreaId());
			holder.typeIconView.setBackgroundResource(ThemeResources.getNormalIcon(areaInfo.getFigureType()));
			// Device type 0 shows a code label chosen by AppConfig from the mode; every other type
			// shows its type name.
			if (group.getDevType() == 0) {
				holder.labelView.setText(AppConfig.getCodeLabel(app, mode));
			} else {
				holder.labelView.setText(helper.getDevTypeName(group.getDevType()));
			}
			String alias = group.getDevice().getDevName();
			// The alias is added in brackets only when it is non-empty and does not end with a
			// given resource string. For example, area "Kitchen" and alias "Lamp" give "Kitchen
			// (Lamp)".
			if (alias == null || alias.length() <= 0 || alias.endsWith(context.getString(2131296433))) {
				holder.areaView.setText(areaInfo.getAreaName());
			} else {
				holder.areaView.setText(areaInfo.getAreaName() + " (" + alias + ")");
			}
			
			ListEntry entry = findEntry(group.getDevice().getSn());
			// An entry in the OUTLINE state takes precedence over the type and changed checks. A
			// group with no entry falls through to those checks.
			if (entry != null && entry.state == OnlineState.OUTLINE) {
				holder.statusView.setText(context.getResources().getString(2131296617));
			} else if (DeviceTypes.hasLedType(group.getDevType()) || group.isChanged()) {
				holder.statusView.setText(context.getResources().getString(2131296616));
			} else {
				holder.statusView.setText(context.getResources().getString(2131296617));
			}
			// Each visible channel that passes the feature check adds one to the total, and one to
			// the on count if its on/off status is non-zero. A switch jack adds a second slot from
			// getStatus. For example, a switch jack with on/off 1 and status 0 plus another
			// channel with on/off 1 gives "2/3".
			int totalCount = 0;
			int onCount = 0;
			List jacks = group.getChannels();
			for (Iterator it = jacks.iterator(); it.hasNext();) {
				Channel jack = (Channel)it.next();
				if (jack.getJack().isVisible() && AppConfig.isFeatureAvailable(jack.getJack().getDevType(), mode, jack.getJack().getJackIndex())) {
					++totalCount;
					if (jack.getJack().getOnOffStatus() != 0) {
						++onCount;
					}
					if (DeviceTypes.isSwitchJack(mode, jack.getJack().getDevType())) {
						++totalCount;
						if (jack.getJack().getStatus() != 0) {
							++onCount;
						}
					}
				}
			}
			holder.countView.setText(String.valueOf(onCount) + "/" + String.valueOf(totalCount));
			holder.countView.setVisibility(View.VISIBLE);
			// For master-type groups whose device category is 0, the count is hidden with
			// INVISIBLE, so the row keeps its space.
			if (DeviceTypes.isMasterType(group.getDevType())) {
				DeviceInfo dev = app.getDataAbstract().getWifiDevDBInfo(group.getDevice().getSn());
				int category = AppConfig.getDeviceCategory(dev.getDeviceType(), dev.getProductionId());
				if (category == 0) {
					holder.countView.setVisibility(View.INVISIBLE);
				}
			}
		}
		// The tag is set on every call, which keeps new and recycled rows the same.
		convertView.setTag(holder);
		return convertView;
	}

}
