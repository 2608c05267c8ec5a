/*
 * Feeds an expandable list whose headers are areas, each shown through one Device, and whose
 * children are the Channels of that area. The constructor, setData and setFilter store copies of
 * the input lists or the floor and house ids, then call refreshData. refreshData rebuilds
 * filteredAreas, which merges channel groups per area and keeps only channels that pass visibility
 * and feature checks, and filteredGroups, which holds one header Device per area that kept a
 * channel. The framework callbacks getGroup, getChildrenCount, getChild and getChildView read
 * those derived lists and pair each header with its channel group through findArea; in outline
 * mode they index devices and sourceAreas directly. getChildView picks one of five row layouts
 * through getChildType, binds click listeners that carry the row's positions, and expands the
 * single row chosen by setSelectedChild.
 */
package com.obverio.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.application.AppConfig;
import com.obverio.application.OnlineState;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.draw.DimmerFourStatusHead;
import com.obverio.listener.SceneListener;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.model.Device;
import com.obverio.protocol.DeviceTypes;
import com.obverio.statusbtn.FourStatusButton;
import com.obverio.statusbtn.TwoStatusCloseButton;
import com.obverio.statusbtn.TwoStatusControlButton;
import com.obverio.statusbtn.TwoStatusLeftButton;
import com.obverio.statusbtn.TwoStatusOpenButton;
import com.obverio.statusbtn.TwoStatusRightButton;
import com.obverio.ui.ThemeResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the drag-sort callback: onItemDrag relabels the dragged header, onItemSwap and
 * getItemSpan record and report swap targets, and getTargetIndex tells the last child of a group
 * apart from the others.
 */
public class HomeListAdapter extends BaseExpandableListAdapter implements
		DragSortCallback {

	/**
	 * Tag passed to AppLogger when getChildView meets a row type it does not handle.
	 */
	String logTag = HomeListAdapter.class.getSimpleName();

	/**
	 * List modes compared against listMode: outline reads devices and sourceAreas by position,
	 * room merges channel groups by area id, and floor merges them by area name.
	 */
	private final int MODE_OUTLINE = 1;
	private final int MODE_ROOM = 2;
	private final int MODE_FLOOR = 3;

	OnlineState displayMode = OnlineState.OUTLINE;

	/**
	 * One Boolean per header in filteredGroups, all false after any rebuild that changes the
	 * header count; written by setChecked and handed out live by getExpandedStates.
	 */
	private List checkedStates;

    /**
     * Unfiltered DeviceGroups, each a Device plus its Channels; several entries may share one
     * area, and refreshData merges them.
     */
    private List sourceAreas; // source areas
    /**
     * Header candidates; room mode keeps at most the first Device of each area id in
     * filteredGroups.
     */
    private List devices;
    /**
     * Derived by refreshData: one DeviceGroup per area holding only the channels that passed the
     * filters; findArea looks children up here.
     */
    private List filteredAreas;
    /**
     * Derived by refreshData: the header Devices for room and floor mode, each with a matching
     * entry in filteredAreas.
     */
    private List filteredGroups;
    /**
     * Set by setDisplayMode; when true, getChildView disables the control buttons of every row,
     * just as an offline jack does.
     */
    private boolean disabled = false;


    Context context;
    ObveRioApplication application;
    LayoutInflater inflater;

    SceneListener controller;
    
    /**
     * Selects how refreshData builds the lists and how groups and children are looked up; starts
     * in room mode.
     */
    private int listMode = MODE_ROOM; // default

	/**
	 * Copies both lists, so later changes the caller makes to its own lists leave this adapter
	 * untouched, then builds the filtered lists right away. A null list becomes an empty one, so
	 * devices is never null afterwards.
	 */
	public HomeListAdapter(Context c, SceneListener control,
						   List devices, List sourceAreas) {
		super();
		checkedStates = new ArrayList();
		context = c;
		inflater = LayoutInflater.from(context);
		application = ObveRioApplication.getInstance();
		controller = control;

		if (devices != null)
			this.devices = new ArrayList(devices);
		else
			this.devices = new ArrayList();

		if (sourceAreas != null)
			this.sourceAreas = new ArrayList(sourceAreas);
		else
			this.sourceAreas = new ArrayList();

		refreshData();
	}


	// if a filtered area with this id has any channel visible
	private boolean hasCheckedChildById(List areas, int areaId) {
		// Reads the filteredAreas field; callers pass that same list as areas. Returns true at the
		// first group of areaId that holds a visible channel.
		for (DeviceGroup dg : (java.util.List<DeviceGroup>) filteredAreas) {
			if (dg.getDevice().getAreaId() != areaId)
				continue;
			for (Channel c : dg.getChannels()) {
				if (c.getJack().isVisible()) {
					return true;
				}
			}
		}
		return false;
	}

	// whether a device of the same area is already in the list
	private boolean containsDevice(List companys, Device company) {
		// Matches on area id only, so a second device in an area that is already listed is
		// rejected; a null list counts as containing nothing. Example: with headers for areas 3
		// and 7, a device of area 7 gives true.
		if (companys != null) {
			for (Object obj : companys) {
				Device dev = (Device) obj;
				if (dev.getAreaId() == company.getAreaId()) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

    /**
     * Floor-mode counterpart of hasCheckedChildById: walks the filteredAreas field, compares each
     * group's area info from the data abstract with areaName through equals, and returns true at
     * the first matching group that has a visible channel.
     */
    private boolean hasCheckedChildByArea(List areas, String areaName) {
        for (DeviceGroup dg : (java.util.List<DeviceGroup>) filteredAreas) {
            if (!application.getDataAbstract()
					.getAreaDBInfo(dg.getDevice().getAreaId()).equals(areaName))
                continue;
            for (Channel c : dg.getChannels()) {
                if (c.getJack().isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Floor-mode counterpart of containsDevice: two devices count as the same area when the data
     * abstract returns equal area info for their area ids; a null list counts as empty.
     */
    private boolean containsSameArea(List companys, Device company) {
        if (companys != null) {
            for (Object obj : companys) {
                Device dev = (Device) obj;
				if (application.getDataAbstract().getAreaDBInfo(dev.getAreaId())
						.equals(application.getDataAbstract().getAreaDBInfo(company.getAreaId()))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    /**
     * Stored by setFilter; floorId is passed to AppConfig and DeviceTypes to decide which device
     * types and jacks are shown and how a child row is classified.
     */
    private int houseId;
    private int floorId;
    
	/**
	 * Replaces both ids and rebuilds filteredAreas and filteredGroups at once; this method does
	 * not call notifyDataSetChanged.
	 */
	public void setFilter(int houseId, int floorId) {
		this.houseId = houseId;
		this.floorId = floorId;
		refreshData();
	}

	// update data due to condition of houseId, floorId...
	private void refreshData() {
		// Drops the previous derived lists, so each rebuild starts empty and reflects only the
		// current devices, sourceAreas and floorId.
		if (filteredGroups != null) {
			filteredGroups.clear();
			filteredGroups = null;
		}
		if (filteredAreas != null) {
			filteredAreas.clear();
			filteredAreas = null;
		}

        // Collects one false per header added below; it replaces checkedStates only when the
        // header count changes.
        List modifiedCheckedStates = new ArrayList();
		// Always true after the constructor or setData, which replace a null list with an empty
		// one. Outline mode matches neither branch and leaves both new lists empty.
		if (devices != null) {
			filteredGroups = new ArrayList<Device>();
			filteredAreas = new ArrayList<DeviceGroup>();

			// Room mode: source groups are merged by area id into filteredAreas, in the order
			// their areas first appear in sourceAreas.
			if (listMode == MODE_ROOM) {
				for (DeviceGroup dg : (java.util.List<DeviceGroup>) sourceAreas) {
					boolean updated = false;
					// Looks for a group already built for this area; if one exists, its channels
					// are appended instead of starting a second group for the same area.
					for (DeviceGroup filtered : (java.util.List<DeviceGroup>) filteredAreas) {
						if (filtered.getDevice().getAreaId() == dg.getDevice()
								.getAreaId()) {
							// A channel is kept only if its jack is visible, AppConfig allows the
							// jack index for this device type on floorId, and the jack is enabled.
							// Example: a source group with three visible, enabled jacks, one of
							// which AppConfig rejects, adds two channels.
							for (Channel c : dg.getChannels()) {
								if (c.getJack().isVisible()
										&& AppConfig.isFeatureAvailable(dg
												.getDevice().getDevType(),
												floorId, c.getJack().getJackIndex())
										&& c.getJack().isEnabled()) {
									filtered.getChannels().add(c);
								}
							}
							// Set even when no channel passed, so the category check and the
							// creation of a new group are skipped for an area that already has
							// one.
							updated = true;
							break;
						}
					}

					if (updated == false) {
						// A device type with category 0 or below on this floor starts no group.
						// Its channels can still join a group that another device of the same area
						// started earlier, because the merge path above skips this check.
						if (AppConfig.getDeviceCategory(dg.getDevice()
								.getDevType(), floorId) <= 0)
							continue;

						DeviceGroup nf = new DeviceGroup();
						nf.setDevice(dg.getDevice());
						for (Channel c : dg.getChannels()) {
							if (c.getJack().isVisible()
									&& AppConfig.isFeatureAvailable(dg
											.getDevice().getDevType(), floorId,
											c.getJack().getJackIndex())
									&& c.getJack().isEnabled()) {
								nf.getChannels().add(c);
							}
						}
						// Empty groups are left out, so every entry in filteredAreas holds at
						// least one channel.
						if (nf.getChannels().size() > 0)
							filteredAreas.add(nf);
					}
				}

				// Headers are the first device of each area that has a visible channel in
				// filteredAreas, in devices order. Example: devices in areas 4, 4 and 9, with
				// channels kept only for area 4, give a single header for area 4.
				for (Device dev : (java.util.List<Device>) devices) {
                    if (containsDevice(filteredGroups, dev) == false) {
                        if (hasCheckedChildById(filteredAreas, dev.getAreaId())) {
                            filteredGroups.add(dev);
                            modifiedCheckedStates.add(false);
                        }
                    }
				}
			} else if (listMode == MODE_FLOOR) {
				// Floor mode: the same merge as room mode, but groups are matched by the area name
				// from the data abstract, so areas with equal names share one group.
				for (DeviceGroup dg : (java.util.List<DeviceGroup>) sourceAreas) {
					boolean updated = false;
                    for (DeviceGroup filtered : (java.util.List<DeviceGroup>) filteredAreas) {
                        if (application.getDataAbstract()
								.getAreaDBInfo(filtered.getDevice().getAreaId()).getAreaName()
								.equals(application.getDataAbstract()
										.getAreaDBInfo(dg.getDevice().getAreaId()).getAreaName())) {
                            for (Channel c : dg.getChannels()) {
                                if (c.getJack().isVisible()
                                        && AppConfig.isFeatureAvailable(dg
                                        .getDevice().getDevType(), floorId, c.getJack()
                                        .getJackIndex())
                                        && c.getJack().isEnabled()) {
                                    filtered.getChannels().add(c);
                                }
                            }
                            updated = true;
                            break;
                        }
                    }
					
					if (updated == false) {
						if (AppConfig.getDeviceCategory(dg.getDevice()
								.getDevType(), floorId) <= 0)
							continue;

						DeviceGroup nf = new DeviceGroup();
						nf.setDevice(dg.getDevice());
						// A group started in floor mode keeps every visible channel; only channels
						// merged into an existing group also pass the feature and enabled checks.
						for (Channel c : dg.getChannels()) {
							if (c.getJack().isVisible()) {
                                    nf.getChannels().add(c);
                                }
						}
						if (nf.getChannels().size() > 0)
							filteredAreas.add(nf);
					}
				}

				// Floor-mode headers: one device per distinct area info, added only when
				// hasCheckedChildByArea finds a visible channel for its area name.
				for (Device dev : (java.util.List<Device>) devices) {
                    if (containsSameArea(filteredGroups, dev) == false) {
                        if (hasCheckedChildByArea(filteredAreas, application.getDataAbstract()
								.getAreaDBInfo(
                                        dev.getAreaId()).getAreaName())) {
                            filteredGroups.add(dev);
                            modifiedCheckedStates.add(false);
                        }
                    }
				}
			}
		}

        // When the count is unchanged, each position keeps its old checked flag across a refresh;
        // a new count resets every flag to false. The list is refilled in place, so the reference
        // returned by getExpandedStates stays current. Example: 3 headers before and after keep
        // their flags, while 4 after gives four falses.
        if (modifiedCheckedStates.size() != checkedStates.size()) {
            checkedStates.clear();
            checkedStates.addAll(modifiedCheckedStates);
        }

	}
	
	/** The filteredAreas entry of the area of the header at groupPosition: same area id, or in floor mode the same area name. */
	private DeviceGroup findArea(int groupPosition) {
		// getGroup returns null for an out-of-range position, so this lookup returns null as well.
		Device group = (Device) getGroup(groupPosition);
		if (group == null || filteredAreas == null)
			return null;
		// Returns the first match; refreshData keeps one entry per area id in room mode and one
		// per area name in floor mode.
		for (DeviceGroup area : (java.util.List<DeviceGroup>) filteredAreas) {
			if (listMode == MODE_FLOOR ? application.getDataAbstract().getAreaDBInfo(area.getDevice().getAreaId()).getAreaName()
					.equals(application.getDataAbstract().getAreaDBInfo(group.getAreaId()).getAreaName())
					: area.getDevice().getAreaId() == group.getAreaId())
				return area;
		}
		return null;
	}

	/**
	 * Group position of the row expanded to show its function list, or -1 when there is none; set
	 * together with selectedChild by setSelectedChild.
	 */
	int selectedGroup = -1;
	
	public int getSelectedGroup() {
		return selectedGroup;
	}

	/**
	 * Group-level item for a header: the source DeviceGroup at the same index in outline mode,
	 * otherwise the merged group of the header's area. Returns null for a negative or unmatched
	 * position.
	 */
	public Object getListItem(int groupPosition) {
		Object obj = null;
        if (groupPosition >= 0) {
            if (listMode == MODE_OUTLINE) {
                if (sourceAreas != null && sourceAreas.size() > groupPosition) {
                    obj = sourceAreas.get(groupPosition);
                }
            } else {
                obj = findArea(groupPosition);
            }
        }
        return obj;
	}
	
	/**
	 * Writes the header's area name into the dragged view's title and the child count twice, as
	 * n/n, into its description; for example, 5 children give 5/5. The parent view must contain
	 * both text views.
	 */
	@Override
	public void onItemDrag(View parentView, int groupPosition, int childPosition, int state) {

		if (devices != null) {
			TextView tv = ((TextView) parentView
					.findViewById(R.id.scene_list_item_text_title));
			tv.setText(application.getDataAbstract().getAreaDBInfo(
					((Device)getGroup(groupPosition)).getAreaId()).getAreaName());
		}
		
		TextView tv =  (TextView) parentView
				.findViewById(R.id.scene_list_item_text_description); 
		tv.setText(getChildrenCount(groupPosition) + "/"
				+ getChildrenCount(groupPosition));
	}

	/**
	 * The disabled flag takes effect when getChildView next binds each row through isDisabled;
	 * rows already on screen keep their state until they are rebound.
	 */
	public void setDisplayMode(OnlineState _mode, boolean disabled) {
		displayMode = _mode;
		this.disabled = disabled;
	}
	
	/**
	 * Same copy and null rules as the constructor, followed by a full rebuild. checkedStates is
	 * reset only if the header count changes, and selectedGroup and selectedChild keep their old
	 * positions.
	 */
	public void setData(List devices, List sourceAreas) {
		if (devices != null)
			this.devices = new ArrayList(devices);
		else
			this.devices = new ArrayList();

		if (sourceAreas != null)
			this.sourceAreas = new ArrayList(sourceAreas);
		else
			this.sourceAreas = new ArrayList();

		refreshData();
	}

	/**
	 * Returns false without storing anything when groupPosition is past the last header.
	 * groupPosition must not be negative, since it passes the size test and List.set then throws.
	 */
	public boolean setChecked(int groupPosition, boolean checked) {
        if (checkedStates.size() > groupPosition) {
            checkedStates.set(groupPosition, checked);
            return true;
        }
        return false;
	}


	/**
	 * Maps a dragged position to the position it was last swapped to; filled by onItemSwap, read
	 * by getItemSpan, and never cleared in this class.
	 */
	HashMap valueMap = new HashMap();
	
	/**
	 * Returns the recorded target for pos, or 0 when pos has never been swapped. Example: after
	 * onItemSwap(2, 5), getItemSpan(2) is 5 and getItemSpan(3) is 0.
	 */
	@Override
	public int getItemSpan(int pos) {
		if (valueMap.containsKey(pos))
			return (Integer) valueMap.get(pos);
		else
			return 0;
	}

	/**
	 * A later swap from the same position overwrites the earlier target.
	 */
	@Override
	public void onItemSwap(int posFrom, int posTo) {
		valueMap.put(posFrom, posTo);
	}

	/**
	 * Returns 2 for the last child of the group and 3 for every other child. With no children,
	 * bottom is -1, so every non-negative position gets 3. Example: with 4 children, childPosition
	 * 3 gives 2.
	 */
	@Override
	public int getTargetIndex(int groupPosition, int childPosition) {
		int bottom = getChildrenCount(groupPosition)-1 ;
		
		if(childPosition == bottom)
			return 2;
		
		return 3;
	}
	


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object child = null;

        // sometimes, the childPosition and groupPosition is invalid
        if (groupPosition >= 0 && childPosition >= 0) {
            // Outline mode indexes sourceAreas directly, while other modes go through findArea; a
            // position beyond the group's channels yields null in both.
            if (listMode == MODE_OUTLINE) {
                if (sourceAreas != null
                        && sourceAreas.size() > groupPosition
                        && ((DeviceGroup) sourceAreas.get(groupPosition))
                        .getChannels().size() > childPosition) {
                    child = ((DeviceGroup) sourceAreas.get(groupPosition)).getChannels().get(childPosition);
                } else {
                    child = null;
                }
            } else {
                DeviceGroup area = findArea(groupPosition);
                if (area != null && area.getChannels().size() > childPosition) {
                    child = area.getChannels().get(childPosition);
                } else {
                    child = null;
                }
            }
        }

		return child;
	}


	/**
	 * Ids are child positions, so an id names a slot in its group, not a particular channel.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}


	/**
	 * Checks run in order, so an LED type wins over dimmer and switch jack, and switch-jack
	 * detection depends on the current floorId. A null child keeps 100, which getChildView never
	 * uses because it returns before asking for a type.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		int type = 100;
		// ATTENTION when add or delete device type, pay attention to change the
		// count of type returned by getChildTypeCount
		Channel channel = (Channel) getChild(groupPosition, childPosition);
		if (channel != null) {
			int fw = channel.getJack().getDevType();
			if (DeviceTypes.hasLedType(fw)) {
				if (DeviceTypes.isCompactType(fw))
					type = ITEM_TYPE_LED_COMPACT;
				else
					type = ITEM_TYPE_LED;
			} else if (DeviceTypes.isDimmerType(fw)) {
				type = ITEM_TYPE_DIMMER;
			} else if (DeviceTypes.isSwitchJack(floorId, fw)) {
				type = ITEM_TYPE_SWITCHJACK;
			} else {
				type = ITEM_TYPE_DEFAULT;
			}
		}
		return type;
	}

	
	
	/**
	 * Row view types returned by getChildType; each must lie between 0 and getChildTypeCount() - 1
	 * for the list to recycle rows per type.
	 */
	public final int ITEM_TYPE_SWITCHJACK = 0;
	public final int ITEM_TYPE_DEFAULT = 1;
	public final int ITEM_TYPE_LED = 2;
	public final int ITEM_TYPE_LED_COMPACT = 3;
	public final int ITEM_TYPE_DIMMER = 4;
	public final int ITEM_TYPE_RESERVED = 5;

	/**
	 * Five recycle pools, one for each type from 0 to 4, so a recycled convertView always has the
	 * layout its type needs and the holder cast in getChildView matches.
	 */
	@Override
	public int getChildTypeCount() {
		return 5;
	}

	/**
	 * One listener instance, shared by the settings, rename, enable and control entries of every
	 * row, unlike the per-row listeners built in getChildView.
	 */
	private View.OnClickListener ChildButtonListener = new ChildButtonClickListener(
			this);

	/**
	 * Each branch inflates its layout and caches the view references in a holder stored as the
	 * view's tag, or reuses the holder of a recycled view, then rebinds every field and listener
	 * from the current channel.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		Channel channel = (Channel) getChild(groupPosition, childPosition);
		// A null channel means getChild rejected the positions, so no row is built.
		if(channel == null)
			return null;
		
		int type = getChildType(groupPosition, childPosition);
		
		View view = convertView;

		switch (type) {
		case ITEM_TYPE_DIMMER: {
			DimmerViewHolder viewHolder;
			if (view == null) {
				view = inflater.inflate(R.layout.channel_layout_dimmer, null);

				viewHolder = new DimmerViewHolder(this);
				viewHolder.viewTop = (RelativeLayout) view
						.findViewById(R.id.dimmer_item_top_view);
				viewHolder.icon = (TextView) view
						.findViewById(R.id.dimmer_item_icon);
				viewHolder.status = (DimmerFourStatusHead) view
						.findViewById(R.id.dimmer_item_status_head);
				viewHolder.name = (TextView) view
						.findViewById(R.id.dimmer_item_name);
				viewHolder.type = (TextView) view
						.findViewById(R.id.dimmer_item_type);
				viewHolder.union = (TextView) view
						.findViewById(R.id.dimmer_item_union);
				viewHolder.closeButton = (TwoStatusLeftButton) view
						.findViewById(R.id.dimmer_item_close_button);
				viewHolder.openButton = (TwoStatusRightButton) view
						.findViewById(R.id.dimmer_item_open_button);
				viewHolder.totalView = (LinearLayout) view
						.findViewById(R.id.dimmer_item_total_view);
				viewHolder.setting = (LinearLayout) view
						.findViewById(R.id.dimmer_item_setting);
				viewHolder.settingWord = (TextView) view
						.findViewById(R.id.dimmer_item_setting_word);
				viewHolder.rename = (LinearLayout) view
						.findViewById(R.id.dimmer_item_rename);
				viewHolder.renameWord = (TextView) view
						.findViewById(R.id.dimmer_item_rename_word);
				viewHolder.enable = (LinearLayout) view
						.findViewById(R.id.dimmer_item_enable);
				viewHolder.enableDisPlay = (TextView) view
						.findViewById(R.id.dimmer_item_enable_display);
				viewHolder.enableWord = (TextView) view
						.findViewById(R.id.dimmer_item_enable_word);

				// The alternate keey backgrounds are used only when the app runs under that
				// package name; any other package gets the default backgrounds.
				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top_keey);
					viewHolder.totalView
							.setBackgroundResource(R.color.keey_bottom_background);
				} else {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top);
					viewHolder.totalView
							.setBackgroundResource(R.color.list_bottom_background_gray);
				}

				view.setTag(viewHolder);
			} else {
				viewHolder = (DimmerViewHolder) view.getTag();
			}

			// The height comes from the top view's layout params, so the row takes that height
			// when unselected and twice it when selected; for example, a top-view height of 60
			// gives 60 or 120.
			int height = viewHolder.viewTop.getLayoutParams().height;
			if (childPosition == selectedChild && groupPosition == selectedGroup) {
				// a selected item is twice as high to show the function list
				view.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, height * 2));
			} else {
				view.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, height));
			}

			// Listeners are created on every bind with the current positions and channel, so a
			// recycled view never keeps the target of the row it showed before.
			DimmerOpenClickListener openListener = new DimmerOpenClickListener(
					this, groupPosition, childPosition, channel);
			DimmerCloseClickListener closeListener = new DimmerCloseClickListener(
					this, groupPosition, childPosition, channel);
			StatusClickListener statusListener = new StatusClickListener(this,
					groupPosition, childPosition, channel);

			viewHolder.icon.setBackgroundResource(application
					.getUpgradeHelper().getIconResource(channel.getJack().getApplianceType()));
			viewHolder.name.setText(channel.getJack().getApplianceName());
			viewHolder.union.setText(channel.getActiveName());

			// Each button of the open and close pair gets a reference to the other.
			viewHolder.closeButton.setOpenButton(viewHolder.openButton);
			viewHolder.openButton.setCloseButton(viewHolder.closeButton);

			viewHolder.status.setButtonStatus(channel.getJack().getMode());
			viewHolder.type.setVisibility(View.GONE);

			// The control-enable state and its label are updated only for an enabled, online
			// channel; otherwise the buttons, the icon and the status head are simply disabled.
			if (!isDisabled() && !channel.getJack().isOffline()) {
				if (channel.getJack().isCtrlEnabled()) {
					viewHolder.closeButton.setCtrlEnable(true);
					viewHolder.openButton.setCtrlEnable(true);
					viewHolder.enableDisPlay
							.setBackgroundResource(R.drawable.device_item_two_status_enable_icon);
					viewHolder.enableWord
							.setText(R.string.device_item_two_status_ctrled_word);
				} else {
					viewHolder.closeButton.setCtrlEnable(false);
					viewHolder.openButton.setCtrlEnable(false);
					viewHolder.enableDisPlay
							.setBackgroundResource(R.drawable.device_item_two_status_disable_icon);
					viewHolder.enableWord
							.setText(R.string.device_item_two_status_disable_word);
				}
				viewHolder.closeButton.setEnabled(true);
				viewHolder.openButton.setEnabled(true);
				viewHolder.icon.setEnabled(true);
				viewHolder.status.setEnabled(true);
			} else {
				viewHolder.closeButton.setEnabled(false);
				viewHolder.openButton.setEnabled(false);
				viewHolder.icon.setEnabled(false);
				viewHolder.status.setEnabled(false);
			}

			viewHolder.closeButton.setOnClickListener(closeListener);
			viewHolder.openButton.setOnClickListener(openListener);
			viewHolder.icon.setOnClickListener(statusListener);
			viewHolder.status.setOnClickListener(statusListener);

			// The function-list entries all share ChildButtonListener, which receives the clicked
			// view.
			viewHolder.setting.setOnClickListener(ChildButtonListener);
			viewHolder.settingWord.setOnClickListener(ChildButtonListener);
			viewHolder.renameWord.setOnClickListener(ChildButtonListener);
			viewHolder.rename.setOnClickListener(ChildButtonListener);
			viewHolder.enable.setOnClickListener(ChildButtonListener);
			viewHolder.enableDisPlay.setOnClickListener(ChildButtonListener);
		}
			break;
		case ITEM_TYPE_LED_COMPACT: {
			CompactLedViewHolder viewHolder;
			if (view == null) {
				view = inflater.inflate(R.layout.channel_layout_led_compact, null);

				viewHolder = new CompactLedViewHolder(this);
				viewHolder.viewTop = (RelativeLayout) view
						.findViewById(R.id.device_item_top_view);
				viewHolder.icon = (TextView) view
						.findViewById(R.id.device_item_icon);
				viewHolder.name = (TextView) view
						.findViewById(R.id.device_item_name);
				viewHolder.union = (TextView) view
						.findViewById(R.id.device_item_union);
				viewHolder.controlButton = (TwoStatusControlButton) view
						.findViewById(R.id.device_item_control_button);
				viewHolder.controlLayout = (LinearLayout) view
						.findViewById(R.id.device_item_control_layout);
				viewHolder.totalView = (LinearLayout) view
						.findViewById(R.id.device_item_total_view);
				viewHolder.control = (LinearLayout) view
						.findViewById(R.id.device_item_two_status_control);
				viewHolder.controlIcon = (TextView) view
						.findViewById(R.id.device_item_two_status_control_icon);
				viewHolder.setting = (LinearLayout) view
						.findViewById(R.id.device_item_two_status_setting);
				viewHolder.settingWord = (TextView) view
						.findViewById(R.id.device_item_two_status_setting_word);
				viewHolder.enable = (LinearLayout) view
						.findViewById(R.id.device_item_two_status_enable);
				viewHolder.enableDisPlay = (TextView) view
						.findViewById(R.id.device_item_two_status_enable_display);
				viewHolder.enableWord = (TextView) view
						.findViewById(R.id.device_item_two_status_enable_word);

				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top_keey);
					viewHolder.totalView
							.setBackgroundResource(R.color.keey_bottom_background);
				} else {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top);
					viewHolder.totalView
							.setBackgroundResource(R.color.list_bottom_background_gray);
				}

				view.setTag(viewHolder);
			} else {
				viewHolder = (CompactLedViewHolder) view.getTag();
			}

			// Unlike the dimmer row, the compact LED, LED, switch and default rows show the
			// function list by toggling totalView's visibility instead of resizing the row.
			if (childPosition == selectedChild && groupPosition == selectedGroup) {
				// if the item is selected, we show the function list
				viewHolder.totalView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.totalView.setVisibility(View.GONE);
			}

			// One listener serves both the control button and its surrounding layout, so a tap on
			// either acts the same.
			ControlButtonClickListener listener = new ControlButtonClickListener(
					this, groupPosition, childPosition, channel);

			viewHolder.icon.setBackgroundResource(application
					.getUpgradeHelper().getIconResource(channel.getJack().getApplianceType()));
			viewHolder.name.setText(channel.getJack().getApplianceName());
			viewHolder.union.setText(channel.getActiveName());

			// In this row and in the LED, switch and default rows, the control-enable state is set
			// whatever the disabled flag or online state; those two only decide setEnabled below.
			if (channel.getJack().isCtrlEnabled()) {
				viewHolder.controlButton.setCtrlEnable(true);
				viewHolder.enableDisPlay
						.setBackgroundResource(R.drawable.device_item_two_status_enable_icon);
				viewHolder.enableWord
						.setText(R.string.device_item_two_status_ctrled_word);
			} else {
				viewHolder.controlButton.setCtrlEnable(false);
				viewHolder.enableDisPlay
						.setBackgroundResource(R.drawable.device_item_two_status_disable_icon);
				viewHolder.enableWord
						.setText(R.string.device_item_two_status_disable_word);
			}

			if (!isDisabled() && !channel.getJack().isOffline()) {
				viewHolder.controlButton.setEnabled(true);
				viewHolder.controlLayout.setEnabled(true);
			} else {
				viewHolder.controlButton.setEnabled(false);
				viewHolder.controlLayout.setEnabled(false);
			}

			viewHolder.controlButton.setOnClickListener(listener);
			viewHolder.controlLayout.setOnClickListener(listener);

			viewHolder.control.setOnClickListener(ChildButtonListener);
			viewHolder.controlIcon.setOnClickListener(ChildButtonListener);
			viewHolder.settingWord.setOnClickListener(ChildButtonListener);
			viewHolder.setting.setOnClickListener(ChildButtonListener);
			viewHolder.enable.setOnClickListener(ChildButtonListener);
			viewHolder.enableDisPlay.setOnClickListener(ChildButtonListener);
		}
			break;
		case ITEM_TYPE_LED: {
			LedViewHolder viewHolder;
			if (view == null) {
				view = inflater.inflate(R.layout.channel_layout_led, null);

				viewHolder = new LedViewHolder(this);
				viewHolder.viewTop = (RelativeLayout) view
						.findViewById(R.id.device_item_top_view);
				viewHolder.icon = (TextView) view
						.findViewById(R.id.device_item_icon);
				viewHolder.name = (TextView) view
						.findViewById(R.id.device_item_name);
				viewHolder.union= (TextView) view
						.findViewById(R.id.device_item_union);
				viewHolder.closeButton = (TwoStatusCloseButton) view
						.findViewById(R.id.device_item_two_status_close_button);
				viewHolder.closeLeft = (LinearLayout) view
						.findViewById(R.id.device_item_two_status_left_close_button);
				viewHolder.openButton = (TwoStatusOpenButton) view
						.findViewById(R.id.device_item_two_status_open_button);
				viewHolder.openRight = (LinearLayout) view
						.findViewById(R.id.device_item_two_status_right_open_button);
				viewHolder.totalView = (LinearLayout) view
						.findViewById(R.id.device_item_total_view);
				viewHolder.control = (LinearLayout) view
						.findViewById(R.id.device_item_two_status_control);
				viewHolder.controlIcon = (TextView) view
						.findViewById(R.id.device_item_two_status_control_icon);
				viewHolder.controlWord = (TextView) view
						.findViewById(R.id.device_item_two_status_control_word);
				viewHolder.setting = (LinearLayout) view
						.findViewById(R.id.device_item_two_status_setting);
				viewHolder.settingWord = (TextView) view
						.findViewById(R.id.device_item_two_status_setting_word);
				viewHolder.enable = (LinearLayout) view
						.findViewById(R.id.device_item_two_status_enable);
				viewHolder.enableDisPlay = (TextView) view
						.findViewById(R.id.device_item_two_status_enable_display);
				viewHolder.enableWord = (TextView) view
						.findViewById(R.id.device_item_two_status_enable_word);

				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top_keey);
					viewHolder.totalView
							.setBackgroundResource(R.color.keey_bottom_background);
				} else {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top);
					viewHolder.totalView
							.setBackgroundResource(R.color.list_bottom_background_gray);
				}
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (LedViewHolder) view.getTag();
			}

			int index = childPosition;

			if (index == selectedChild && groupPosition == selectedGroup) {
				// if the item is selected, we show the function list
				viewHolder.totalView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.totalView.setVisibility(View.GONE);
			}

			OpenButton1SClickListener oListener = new OpenButton1SClickListener(
					this, groupPosition, childPosition, channel);

			CloseButton1SClickListener cListener = new CloseButton1SClickListener(
					this, groupPosition, childPosition, channel);
			
			viewHolder.icon.setBackgroundResource(application
					.getUpgradeHelper().getIconResource(channel.getJack().getApplianceType()));
			viewHolder.name.setText(channel.getJack().getApplianceName());
			viewHolder.union.setText(channel.getActiveName());

			viewHolder.closeButton.setOpenButton(viewHolder.openButton);
			viewHolder.openButton.setCloseButton(viewHolder.closeButton);

			if (channel.getJack().isCtrlEnabled()) {
				viewHolder.closeButton.setCtrlEnable(true);
				viewHolder.openButton.setCtrlEnable(true);
				viewHolder.enableDisPlay
						.setBackgroundResource(R.drawable.device_item_two_status_enable_icon);
				viewHolder.enableWord
						.setText(R.string.device_item_two_status_ctrled_word);
			} else {
				viewHolder.closeButton.setCtrlEnable(false);
				viewHolder.openButton.setCtrlEnable(false);
				viewHolder.enableDisPlay
						.setBackgroundResource(R.drawable.device_item_two_status_disable_icon);
				viewHolder.enableWord
						.setText(R.string.device_item_two_status_disable_word);
			}

			// Each button is disabled together with its surrounding left or right layout, matching
			// the listeners they share below.
			if (isDisabled() || channel.getJack().isOffline()) {
				viewHolder.closeButton.setEnabled(false);
				viewHolder.closeLeft.setEnabled(false);
				viewHolder.openButton.setEnabled(false);
				viewHolder.openRight.setEnabled(false);
			} else {
				viewHolder.closeButton.setEnabled(true);
				viewHolder.closeLeft.setEnabled(true);
				viewHolder.openButton.setEnabled(true);
				viewHolder.openRight.setEnabled(true);
			}

			viewHolder.closeButton.setOnClickListener(cListener);
			viewHolder.closeLeft.setOnClickListener(cListener);
			viewHolder.openButton.setOnClickListener(oListener);
			viewHolder.openRight.setOnClickListener(oListener);

			viewHolder.control.setOnClickListener(ChildButtonListener);
			viewHolder.controlIcon.setOnClickListener(ChildButtonListener);
			viewHolder.settingWord.setOnClickListener(ChildButtonListener);
			viewHolder.setting.setOnClickListener(ChildButtonListener);

			// For jack device type 14 the control entry shows the uncontrol-scene text; any other
			// type shows the control-scene text.
			if (channel.getJack().getDevType() == 14) {
				viewHolder.controlWord.setText(application
						.getString(R.string.function_uncontrol_scene));
			} else {
				viewHolder.controlWord.setText(application
						.getString(R.string.function_control_scene));
			}

			viewHolder.enable.setOnClickListener(ChildButtonListener);
			viewHolder.enableDisPlay.setOnClickListener(ChildButtonListener);
		}
			break;
		case ITEM_TYPE_SWITCHJACK: {
			SwitchViewHolder viewHolder;

			if (view == null) {
				// Switch and default rows inflate against the parent without attaching to it, so
				// the layout's own root parameters apply; the other row types inflate with no
				// parent.
				view = inflater.inflate(R.layout.channel_layout_switchjack,
						parent, false);

				viewHolder = new SwitchViewHolder(this);
				viewHolder.viewTop = (RelativeLayout) view
						.findViewById(R.id.switch_item_top_view);
				viewHolder.icon = (TextView) view
						.findViewById(R.id.switch_item_icon);
				viewHolder.type = (TextView) view
						.findViewById(R.id.switch_item_type);
				viewHolder.name = (TextView) view
						.findViewById(R.id.switch_item_name);
				viewHolder.unionWord = (TextView) view
						.findViewById(R.id.switch_item_union);
				viewHolder.button = (FourStatusButton) view
						.findViewById(R.id.switch_item_button);
				viewHolder.buttonLayout = (RelativeLayout) view
						.findViewById(R.id.switch_item_button_layout);
				viewHolder.totalView = (LinearLayout) view
						.findViewById(R.id.device_item_total_view);
				viewHolder.setting = (LinearLayout) view
						.findViewById(R.id.switch_item_setting);
				viewHolder.settingWord = (TextView) view
						.findViewById(R.id.switch_item_setting_word);
				viewHolder.rename = (LinearLayout) view
						.findViewById(R.id.switch_item_rename);
				viewHolder.renameWord = (TextView) view
						.findViewById(R.id.switch_item_rename_word);
				viewHolder.enable = (LinearLayout) view
						.findViewById(R.id.switch_item_enable);
				viewHolder.enableDisPlay = (TextView) view
						.findViewById(R.id.switch_item_enable_display);
				viewHolder.enableWord = (TextView) view
						.findViewById(R.id.switch_item_enable_word);

				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top_keey);
					viewHolder.totalView
							.setBackgroundResource(R.color.keey_bottom_background);
				} else {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top);
					viewHolder.totalView
							.setBackgroundResource(R.color.list_bottom_background_gray);
				}

				view.setTag(viewHolder);
			} else {
				viewHolder = (SwitchViewHolder) view.getTag();
			}


			viewHolder.icon.setBackgroundResource(application
					.getUpgradeHelper().getIconResource(channel.getJack().getApplianceType()));
			// The second icon and the joined name show both appliances on the switch jack, in the
			// form first & second.
			viewHolder.type
					.setBackgroundResource(application.getUpgradeHelper()
							.getIconResource(channel.getJack().getAppliance2Type()));
			viewHolder.name.setText(channel.getJack().getApplianceName() + " & "
					+ channel.getJack().getAppliance2Name());
			viewHolder.unionWord.setText(channel.getActiveName());

			if (channel.getJack().isCtrlEnabled()) {
				viewHolder.button.setCtrlEnable(true);
				viewHolder.enableDisPlay
						.setBackgroundResource(R.drawable.device_item_two_status_enable_icon);
				viewHolder.enableWord
						.setText(R.string.device_item_two_status_ctrled_word);
			} else {
				viewHolder.button.setCtrlEnable(false);
				viewHolder.enableDisPlay
						.setBackgroundResource(R.drawable.device_item_two_status_disable_icon);
				viewHolder.enableWord
						.setText(R.string.device_item_two_status_disable_word);
			}

			// A jack mode of 2 skips this call, so the button keeps whatever checked state it had;
			// any other mode is passed to setCheckedNotOnclick.
			if (channel.getJack().getMode() != 2) {
				viewHolder.button
						.setCheckedNotOnclick(channel.getJack().getMode());
			}

			if (isDisabled() || channel.getJack().isOffline()) {
				viewHolder.button.setEnabled(false);
			} else {
				viewHolder.button.setEnabled(true);
			}
			viewHolder.button
					.setOnClickListener(new Item1SwitchClickListener(this,
							channel, groupPosition, childPosition));

			int itemPos = childPosition;

			if (itemPos == selectedChild && groupPosition == selectedGroup) {

				// if the item is selected, we show the function list
				viewHolder.totalView.setVisibility(View.VISIBLE);

			} else {
				viewHolder.totalView.setVisibility(View.GONE);
			}

			viewHolder.setting.setOnClickListener(ChildButtonListener);
			viewHolder.settingWord.setOnClickListener(ChildButtonListener);
			viewHolder.rename.setOnClickListener(ChildButtonListener);
			viewHolder.renameWord.setOnClickListener(ChildButtonListener);
			viewHolder.enable.setOnClickListener(ChildButtonListener);
			viewHolder.enableDisPlay.setOnClickListener(ChildButtonListener);

		}
			break;
		case ITEM_TYPE_DEFAULT: {
			DefaultViewHolder viewHolder;
			if (view == null) {
				view = inflater.inflate(R.layout.channel_layout_default,
						parent, false);

				viewHolder = new DefaultViewHolder(this);
				viewHolder.viewTop = (RelativeLayout) view
						.findViewById(R.id.device_item_one_status_top_view);
				viewHolder.icon = (TextView) view
						.findViewById(R.id.device_item_one_status_icon);
				viewHolder.name = (TextView) view
						.findViewById(R.id.device_item_one_status_name);
				viewHolder.union = (TextView) view
						.findViewById(R.id.device_item_one_status_union);
				viewHolder.button = (FourStatusButton) view
						.findViewById(R.id.device_item_one_status_button);
				viewHolder.totalView = (LinearLayout) view
						.findViewById(R.id.device_item_one_status_total_view);
				viewHolder.setting = (LinearLayout) view
						.findViewById(R.id.device_item_one_status_setting);
				viewHolder.settingWord = (TextView) view
						.findViewById(R.id.device_item_one_status_setting_word);
				viewHolder.rename = (LinearLayout) view
						.findViewById(R.id.device_item_one_status_rename);
				viewHolder.renameWord = (TextView) view
						.findViewById(R.id.device_item_one_status_rename_word);
				viewHolder.enable = (LinearLayout) view
						.findViewById(R.id.device_item_one_status_enable);
				viewHolder.enableDisPlay = (TextView) view
						.findViewById(R.id.device_item_one_status_enable_display);
				viewHolder.enableWord = (TextView) view
						.findViewById(R.id.device_item_one_status_enable_word);

				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top_keey);
					viewHolder.totalView
							.setBackgroundResource(R.color.keey_bottom_background);
				} else {
					viewHolder.viewTop
							.setBackgroundResource(R.drawable.device_group_item_top);
					viewHolder.totalView
							.setBackgroundResource(R.color.list_bottom_background_gray);
				}

				view.setTag(viewHolder);
			} else {
				viewHolder = (DefaultViewHolder) view.getTag();
			}

			viewHolder.icon.setBackgroundResource(application
					.getUpgradeHelper().getIconResource(channel.getJack().getApplianceType()));
			viewHolder.name.setText(channel.getJack().getApplianceName());
			viewHolder.union.setText(channel.getActiveName());

			if (channel.getJack().getMode() != 2) {
				viewHolder.button
						.setCheckedNotOnclick(channel.getJack().getMode());
			}

			if (channel.getJack().isCtrlEnabled()) {
				viewHolder.button.setCtrlEnable(true);
				viewHolder.enableDisPlay
						.setBackgroundResource(R.drawable.device_item_two_status_enable_icon);
				viewHolder.enableWord
						.setText(R.string.device_item_two_status_ctrled_word);
			} else {
				viewHolder.button.setCtrlEnable(false);
				viewHolder.enableDisPlay
						.setBackgroundResource(R.drawable.device_item_two_status_disable_icon);
				viewHolder.enableWord
						.setText(R.string.device_item_two_status_disable_word);
			}

			if (isDisabled() || channel.getJack().isOffline()) {
				viewHolder.button.setEnabled(false);
			} else {
				viewHolder.button.setEnabled(true);
			}
			viewHolder.button
					.setOnClickListener(new DefaultItemClickListener(this,
							channel, groupPosition, childPosition));

			int index = childPosition;

			if (index == selectedChild && groupPosition == selectedGroup) {
				// if the item is selected, we show the function list
				viewHolder.totalView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.totalView.setVisibility(View.GONE);
			}

			viewHolder.setting.setOnClickListener(ChildButtonListener);
			viewHolder.settingWord.setOnClickListener(ChildButtonListener);
			viewHolder.rename.setOnClickListener(ChildButtonListener);
			viewHolder.renameWord.setOnClickListener(ChildButtonListener);
			viewHolder.enable.setOnClickListener(ChildButtonListener);
			viewHolder.enableDisPlay.setOnClickListener(ChildButtonListener);
		}
			break;
		// Reached only for a type outside the five handled ones; the null view is returned to the
		// list.
		default: {
			AppLogger.logError(logTag, "getChildView error: unknow type: "
					+ channel.getJack().getDevType());
			view = null;
		}
			break;
		}// end of the switch

		return view;
	}

	/**
	 * Outline mode reads sourceAreas without a bounds check, so groupPosition must be a valid
	 * index there; other modes return 0 when findArea finds no group.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
        if (listMode == MODE_OUTLINE) {
            if (sourceAreas != null) {
                count = ((DeviceGroup) sourceAreas.get(groupPosition)).getChannels().size();
            }
        } else {
            DeviceGroup area = findArea(groupPosition);
            if (area != null) {
                count = area.getChannels().size();
            }
        }

		return count;
	}

	/**
	 * Group i shows filteredGroups[i] as its header, and getChildrenCount and getChild read the
	 * filteredAreas entry of the same area (findArea): the two lists come from separate passes over
	 * devices and sourceAreas, so their orders can differ.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		Object obj = null;
        if (groupPosition >= 0) {
            if (listMode == MODE_OUTLINE) {
                if (devices != null && devices.size() > groupPosition) {
                    obj = devices.get(groupPosition);
                }
            } else {
                if (filteredGroups != null
                        && filteredGroups.size() > groupPosition) {
                    obj = filteredGroups.get(groupPosition);
                }
            }
        }
		return obj;
	}


	/**
	 * Outline mode counts devices, and other modes count the derived headers, which is also the
	 * size of checkedStates after a count-changing refresh.
	 */
	@Override
	public int getGroupCount() {
		int count = 0;
		if (listMode == MODE_OUTLINE) {
			if (devices != null)
				count = devices.size();
		} else {
			if (filteredGroups != null)
				count = filteredGroups.size();
		}

		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * A recycled header view reuses the holder from its tag; if the position has no header, the
	 * view is returned showing whatever it showed last.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;
		View view = convertView;

		if (view == null) {
			view = inflater.inflate(R.layout.device_group_layout, null);

			viewHolder = new GroupViewHolder();
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.scene_list_item_text_title);
			viewHolder.iconView = (TextView) view
					.findViewById(R.id.scene_list_item_text_type);
			viewHolder.arrowView = (TextView) view
					.findViewById(R.id.scene_action_list_item_arrow);

			view.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) view.getTag();
		}

		Device dg = (Device) getGroup(groupPosition);
		if (dg != null) {

			// Name and icon both come from the area record of the header device's area id; the
			// icon is chosen through ThemeResources by the area's figure type.
			viewHolder.nameView.setText(application.getDataAbstract()
					.getAreaDBInfo(dg.getAreaId()).getAreaName());

			viewHolder.iconView.setBackgroundResource(ThemeResources
					.getNormalIcon(application.getDataAbstract()
							.getAreaDBInfo(dg.getAreaId()).getFigureType()));
			// arrow02 marks an expanded group and arrow01 a collapsed one.
			if (isExpanded) {
				viewHolder.arrowView.setBackgroundResource(R.drawable.arrow02);
			} else {
				viewHolder.arrowView.setBackgroundResource(R.drawable.arrow01);
			}

			view.setTag(viewHolder);

		}
		return view;
	}

	/**
	 * Child position of the expanded row, or -1. It is compared together with selectedGroup, so at
	 * most one row in the whole list is expanded at a time.
	 */
	int selectedChild = -1;

	/**
	 * Takes the child first, then the group. Selecting the row that is already selected clears the
	 * selection, and any other pair replaces it. Example: calling setSelectedChild(2, 1) twice
	 * leaves both fields at -1. Nothing is redrawn here.
	 */
	public void setSelectedChild(int childPosition, int groupPosition) {

		if (selectedChild == childPosition && selectedGroup == groupPosition) {
			selectedChild = -1;
			selectedGroup = -1;
		} else {
			selectedChild = childPosition;
			selectedGroup = groupPosition;
		}

	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * Returns the adapter's own list, not a copy, so callers see changes from setChecked and
	 * refreshData, and their edits reach the adapter.
	 */
	public List getExpandedStates() {
		return checkedStates;
	}

}
