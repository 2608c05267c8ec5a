/*
 * Binds a list of SceneControl items to list rows of three kinds. Each item is matched to a
 * Channel, by device type and jack index, across the DeviceGroup list. getItemViewType picks a
 * switch, plain or dimmer layout from the device type and mode, and getView inflates or recycles
 * that layout with a holder kept in the view tag. Toggle buttons get a fresh listener on every
 * bind, and that listener writes the checked state into the item's action. The row at
 * selectedPosition, set through toggleSelection, shows a drag bar wired to one shared
 * DimmerCallback, which updates the selected item's brightness and its percent text.
 */
package com.obverio.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.application.ObveRioApplication;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.model.DimmerLevel;
import com.obverio.model.SceneControl;
import com.obverio.log.AppLogger;
import com.obverio.draw.DragBeelineProcess;
import com.obverio.listener.PercentDragListener;
import com.obverio.protocol.DeviceTypes;
import com.obverio.statusbtn.TwoStatusButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneListAdapter2 extends BaseAdapter
{
	/**
	 * Log tag used by AppLogger calls in this adapter, in its three state click listeners and in
	 * DimmerCallback.
	 */
	String tag = "SceneAppStateAdapter";

	ObveRioApplication app = ObveRioApplication.getInstance();
	/**
	 * Used to create the empty placeholder views for unmatched rows, and read by the listeners and
	 * DimmerCallback for logging.
	 */
	Context context = null;
	private LayoutInflater inflater;

	// state item, scenecontrol
    private List sceneGroups = null; // DeviceGroup
    /**
     * Kept as the caller's list rather than copied, so changes the caller makes appear at the next
     * getCount or getView; sceneGroups is instead a shallow copy made in the constructor.
     */
    private List sceneItems = null; // app state item
    /**
     * Passed with each device type to DeviceTypes.isSwitchJack, so the same device type can become
     * a switch row under one mode and not another.
     */
    private int mode;

    /**
     * Holds every row view this adapter inflates; DimmerCallback fetches a view from it to reach
     * the DimmerItemHolder whose percent text it updates.
     */
    List inflatedViews;
	
	// item type
	public final int TYPE_SWITCH = 0;
	/**
	 * getItemViewType returns 0 to 2, matching getViewTypeCount of 3, or IGNORE_ITEM_VIEW_TYPE
	 * for a row with no item or channel.
	 */
	public final int TYPE_PLAIN = 1;
	public final int TYPE_DIMMER = 2;
	public final int TYPE_SPARE = 3;
	
    // constructor
    public SceneListAdapter2(Context context, List devices, List items, int mode)
    {
    	this.context = context;
    	inflater = LayoutInflater.from(context);

        inflatedViews = new ArrayList();

    	this.mode = mode;

    	// A null devices list leaves sceneGroups null, so findItem and getAreaName find nothing
    	// and every row is drawn as an empty placeholder view.
    	if(devices != null) {
    		sceneGroups = new ArrayList(devices);
    	}
    	this.sceneItems = items;
    }

    // channel
    public Channel findItem(int devType, int jackIndex) {
    	Channel tmpChannel = null;

    	// Groups are searched in list order and the first matching channel is returned; later
    	// groups with the same device type and jack index are not consulted.
    	if(sceneGroups != null) {
    		Iterator it = sceneGroups.iterator();
    		while(it.hasNext()) {
    			DeviceGroup dev = (DeviceGroup)it.next();
	    		tmpChannel = dev.findChannel(devType, jackIndex);
	    		if(tmpChannel != null) {
	    			return tmpChannel;
	    		}
    		}
    	}

    	return null;
    }

    // selected position
    int selectedPosition = -1;
    /**
     * Set to true by DimmerCallback when a drag starts and back to false when it ends.
     */
    Boolean dimming = false;
    
    // toggle selected item
    public void toggleSelection(int position) {
    	// Tapping the selected row again clears the selection: with row 2 selected,
    	// toggleSelection(2) gives -1 and toggleSelection(5) gives 5. The change shows when
    	// getView next binds the rows.
    	if (selectedPosition != position)
    		selectedPosition = position;
    	else
    		selectedPosition = -1;
    }

    // area name
    public String getAreaName(int devType, int jackIndex) {
    	
    	// Returns the area of the first group holding a matching channel, or an empty string when
    	// sceneGroups is null or no group matches.
    	if(sceneGroups != null) {
    		Iterator it = sceneGroups.iterator();
    		while(it.hasNext()) {
    			DeviceGroup dev = (DeviceGroup)it.next();
	    		if(null != dev.findChannel(devType, jackIndex)) {
	    			return app.getDataAbstract().getAreaDBInfo(dev.getDevice().getAreaId()).getAreaName();
	    		}
    		}
    	}

    	return "";
    }

    /**
     * The number of items in the list
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public int getCount()
    {
    	// A null item list counts as empty, so the list shows no rows.
    	return (sceneItems != null) ? sceneItems.size() : 0;
    }

    /**
     * Returns the scene item at the position, or null if out of range.
     * @see android.widget.ListAdapter#getItem(int)
     */
    @Override
    public Object getItem(int position)
    {
        // Only the upper bound is tested, so position must be non-negative; a position past the
        // end returns null, which getView turns into an empty placeholder.
        if(sceneItems != null && sceneItems.size() > position)
            return sceneItems.get(position);
        else
            return null;
    }

    /**
     * Use the array index as a unique id.
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position)
    {
        // Ids follow positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
    	// A position with no item, or with no matching channel, gets a type that is not recycled;
    	// a missing item is logged.
    	int type = TYPE_PLAIN;
        SceneControl scenecontrol = (SceneControl)getItem(position);
        if (scenecontrol != null) {
        	int devType = scenecontrol.getDevType();
        	if (findItem(devType, scenecontrol.getJackIndex()) == null) {
        		return IGNORE_ITEM_VIEW_TYPE;
        	}

        	// The switch test runs first, so a device type that isSwitchJack reports as a switch
        	// under the current mode becomes TYPE_SWITCH even if isDimmerType also holds for it.
        	if(DeviceTypes.isSwitchJack(mode, devType)) {
        		// switch toggle
        		type = TYPE_SWITCH;
        	} else if(DeviceTypes.isDimmerType(devType)) {
        		// dimmer
        		type = TYPE_DIMMER;
        	} else {
        		// plain state
        		type = TYPE_PLAIN;
        	}
        } else {
        	AppLogger.logDebug(tag, "position:" + position + " is null");
        	type = IGNORE_ITEM_VIEW_TYPE;
        }
        
        return type;
    }

    /**
     * TYPE_SPARE (3) is outside this range, so getItemViewType returning it would need this count
     * raised to 4.
     */
    @Override
    public int getViewTypeCount()
    {
        // Must cover every recycled type getItemViewType returns. Recycled views then come back with the
        // layout that the holder cast below expects.
        return 3;
    }

    /**
     * Make a view to hold each row.
     * @see android.widget.ListAdapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
    	SceneControl scenecontrol = (SceneControl)getItem(position);
    	// A row with no scene item, or with no matching channel, gets an empty view that is not recycled.
    	if (scenecontrol == null) {
    		return new View(context);
    	}

    	final Channel channel = findItem(scenecontrol.getDevType(), scenecontrol.getJackIndex());
    	if(channel == null) {
    		return new View(context);
    	}
    	
        // getItemViewType repeats the item and channel lookups made above. With both present it
        // yields one of the three recycled types, and the ListView only hands back a convertView
        // of the same type, so each getTag cast below finds the holder class it expects.
        switch(getItemViewType(position)) {
        case TYPE_SWITCH:
			{
				StateItemHolder holder = null;

				if (convertView == null) {
	                convertView = inflater.inflate(R.layout.scene_state_item, null);

	                // The holder and its view lookups are created once per inflated view; later
	                // binds of a recycled view take the holder from its tag.
	                holder = new StateItemHolder(this);
					holder.container = (RelativeLayout)convertView.findViewById(R.id.in_rlt_appstate_item_customcellcontainer);
					holder.iconView = (TextView) convertView.findViewById(R.id.in_txt_scenestate_item_iconview);
					holder.titleView = (TextView) convertView.findViewById(R.id.in_txt_scenestate_item_titleview);
	            	holder.subtitleView = (TextView) convertView.findViewById(R.id.in_txt_scenestate_item_subtitleview);
	            	holder.valueView = (TextView) convertView.findViewById(R.id.in_txt_scenestate_item_valueview);
	            	holder.toggleButton = (TwoStatusButton)convertView.findViewById(R.id.in_btu_scenestate_item_togglebtn); 

	        		// The background is chosen by the application package name, with one drawable
	        		// for one package and corners_black for the rest; it is set only on inflation
	        		// because it does not depend on the item.
	        		if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
						holder.container.setBackgroundResource(R.drawable.keey_btn_corners);
					}
					else {
						holder.container.setBackgroundResource(R.drawable.corners_black);
					}

	            	convertView.setTag(holder);
	            	// Only newly inflated views are added, so this list grows with the number of
	            	// row views created rather than with getView calls, and its order is creation
	            	// order, not list position.
	            	inflatedViews.add(convertView);
				} else {
	                // A recycled view keeps the background set when it was inflated; only the
	                // item-dependent fields below are rebound.
	                holder = (StateItemHolder)convertView.getTag();
	            }

				// A switch row shows two appliances: the first type's icon on iconView and the
				// second type's icon as the background of titleView, with the names joined as
				// "first & second" underneath.
				holder.iconView.setBackgroundResource(app.getUpgradeHelper().getIconResource(channel.getJack().getApplianceType()));
				holder.titleView.setBackgroundResource(app.getUpgradeHelper().getIconResource(channel.getJack().getAppliance2Type()));
				holder.subtitleView.setText(channel.getJack().getApplianceName()+" & "+channel.getJack().getAppliance2Name());
				holder.valueView.setText(getAreaName(scenecontrol.getDevType(), scenecontrol.getJackIndex()));
	            holder.toggleButton.setCheckedNotOnclick(scenecontrol.getAction());
	            // A new listener is made on each bind, so a recycled button reports the position
	            // and item it currently shows, not those from an earlier bind.
	            holder.toggleButton.setOnClickListener(new FirstStateClickListener(this, position, scenecontrol));
			}
			break;
	    case TYPE_PLAIN:
			{
				SimpleItemHolder holder = null;

				if (convertView == null) {
	                convertView = inflater.inflate(R.layout.scene_simple_item, null);

	                holder = new SimpleItemHolder(this);
	                holder.container = (RelativeLayout)convertView.findViewById(R.id.in_rlt_appstate_item_customcellcontainer);
					holder.nameView = (TextView) convertView.findViewById(R.id.in_txt_sencesimple_item_nameview);
	            	holder.valueView = (TextView) convertView.findViewById(R.id.in_txt_sencesimple_item_valueview);
	            	holder.subView = (TextView) convertView.findViewById(R.id.in_txt_sencesimple_item_subview);
	            	holder.toggleButton = (TwoStatusButton)convertView.findViewById(R.id.in_btu_scenesimple_item_togglebtn); 
	            	
	        		if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
						holder.container.setBackgroundResource(R.drawable.keey_btn_corners);
					}
					else {
						holder.container.setBackgroundResource(R.drawable.corners_black);
					}

	            	convertView.setTag(holder);
	            	inflatedViews.add(convertView);
				} else {
	                holder = (SimpleItemHolder)convertView.getTag();
	            }

				// Plain rows show one appliance: its icon on nameView, its name in valueView and
				// the area name in subView.
				holder.nameView.setBackgroundResource(app.getUpgradeHelper().getIconResource(channel.getJack().getApplianceType()));
				holder.valueView.setText(channel.getJack().getApplianceName());
				holder.subView.setText(getAreaName(scenecontrol.getDevType(), scenecontrol.getJackIndex()));
	            holder.toggleButton.setCheckedNotOnclick(scenecontrol.getAction());
	            holder.toggleButton.setOnClickListener(new SecondStateClickListener(this, position, scenecontrol));
			}
			break;
	    case TYPE_DIMMER:
			{
				DimmerItemHolder holder = null;

				if (convertView == null) {
	                convertView = inflater.inflate(R.layout.scene_dimmer_item, null);

	                holder = new DimmerItemHolder(this);
	                holder.topLayout = (RelativeLayout)convertView.findViewById(R.id.in_rlt_scandimmer_item_toplayout);
	                holder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.in_rlt_scandimmer_item_bottomlayout);
	                holder.titleView = (TextView) convertView.findViewById(R.id.in_txt_scenedimmer_item_titleview);
	            	holder.subtitleView = (TextView) convertView.findViewById(R.id.in_txt_scenedimmer_item_subtitleview);
	            	holder.valueView = (TextView) convertView.findViewById(R.id.in_txt_scenedimmer_item_valueview);
	
	            	holder.percentView = (TextView) convertView.findViewById(R.id.in_txt_scenedimmer_item_percent);
	            	holder.toggleButton = (TwoStatusButton)convertView.findViewById(R.id.in_btu_scenedimmer_item_togglebtn);
	            	
	            	holder.dimmerLayout = (RelativeLayout)convertView.findViewById(R.id.in_rlt_scandimmer_item_dimmerlayout);
	            	holder.dimmerBar = (DragBeelineProcess)convertView.findViewById(R.id.in_dra_scenedimmer_percentdragbar);
					// The drag bar starts without thumb mode; that is set once, the first time
					// this holder's row is the selected one.
					holder.dimmerReady = false;

	        		if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
						holder.topLayout.setBackgroundResource(R.drawable.keey_btn_corners);
						holder.bottomLayout.setBackgroundResource(R.drawable.keey_btn_corners);
					}
					else {
						holder.topLayout.setBackgroundResource(R.drawable.corners_black);
						holder.bottomLayout.setBackgroundResource(R.drawable.corners_black);
					}
	        		
	            	convertView.setTag(holder);
	            	inflatedViews.add(convertView);
				} else {
	                holder = (DimmerItemHolder)convertView.getTag();
	            }

	            holder.titleView.setBackgroundResource(app.getUpgradeHelper().getIconResource(channel.getJack().getApplianceType()));
	            holder.subtitleView.setText(channel.getJack().getApplianceName());
				holder.valueView.setText(getAreaName(scenecontrol.getDevType(), scenecontrol.getJackIndex()));

				// percent
				if(scenecontrol.getBrightPercent() < 0)
					scenecontrol.setBrightPercent(0);
				// A negative brightness has just been written back into the item as 0, so the text
				// reads the mp_percent string followed by ": 0%" rather than a negative value.
				holder.percentView.setText(app.getString(R.string.mp_percent) + ": " + scenecontrol.getBrightPercent() + "%");
	            holder.toggleButton.setCheckedNotOnclick(scenecontrol.getAction());
	            holder.toggleButton.setOnClickListener(new ThirdStateClickListener(this, position, scenecontrol));

	            // Only the selected row shows the dimmer controls; every other dimmer row hides
	            // them with GONE, which also takes away their space.
	            if (position == selectedPosition)
	            {
	            	// percent drag bar initial
					if(!holder.dimmerReady) {
						// dimmerReady stays true for the life of the holder, so a recycled view
						// that was selected before does not run setThumbMode again.
						holder.dimmerReady = true;
						holder.dimmerBar.setThumbMode();
					}

	            	holder.dimmerLayout.setVisibility(View.VISIBLE);

	            	// shortcut buttons
					List dimmerLevels = channel.getJack().getDimmerList();
					// Shortcut buttons are set only when the jack has dimmer levels; with a null
					// or empty list the bar keeps whatever shortcuts it already had.
					if(dimmerLevels != null && dimmerLevels.size() > 0) {
						DimmerLevel[] dimmerArray = (DimmerLevel[])dimmerLevels.toArray(new DimmerLevel[dimmerLevels.size()]);
						holder.dimmerBar.setShortcurtBtu(dimmerArray);
					}

	            	// All rows share one callback, and it acts on the item at selectedPosition,
	            	// not on the row that owns this bar.
	            	holder.dimmerBar.setDimmerCallBack(dimmerCallback);
	            	// 判断进度条的最小值
	            	holder.dimmerBar.setMinPercent(channel.getJack().getLevel3());
	            	if (scenecontrol.getBrightPercent() >= 0) {
	            		holder.dimmerBar.setPercent(scenecontrol.getBrightPercent());
	            	}
	            }
	            else
	            {
	            	// disappear dimmer bar
	            	holder.dimmerLayout.setVisibility(View.GONE);
	            }
			}
			break;
	    default:
	    	// Reached only when getItemViewType returns a value other than the three cases;
	    	// convertView is then returned unbound.
	    	AppLogger.logDebug(tag, "unknow type");
	    	break;
        }

        return convertView;
    }
    
    /**
     * Created as the adapter is constructed, with this adapter as its owner, and handed to the
     * drag bar of each selected dimmer row.
     */
    private PercentDragListener dimmerCallback = new DimmerCallback(this);
}
