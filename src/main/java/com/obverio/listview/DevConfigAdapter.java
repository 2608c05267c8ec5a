/*
 * Backs a device configuration list built from the online channels that AppConfig allows for the
 * given device type. When the first channel is a switch jack of devType 0 or 1, each channel gets
 * its own row; otherwise the list has one row with one, two or three channel slots, as chosen by
 * DeviceTypes.getJackSlots. Tapping a slot's button opens appliance-type selection through the
 * ApplianceListener callback if the slot is empty. Otherwise it toggles a selection kept in
 * selectedPosition and selectedButton. getView reads that selection to show the matching delete
 * and edit buttons, and one shared ApplianceClickListener resolves their clicks from the same
 * selection.
 */
package com.obverio.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.listener.ApplianceListener;
import com.obverio.mom.model.Channel;
import com.obverio.protocol.DeviceTypes;
import com.obverio.statusbtn.seeLargeButton;

import java.util.ArrayList;
import java.util.List;

public class DevConfigAdapter extends BaseAdapter {
	
	/**
	 * Label passed to AppLogger.recordButtonClick by this adapter's listeners for every logged
	 * click.
	 */
	String tag = "DevConfigAdapter";
	
	/**
	 * Index of the selected row, or -1 for none; in multi-slot rows it is the row's first channel,
	 * and the slot is carried by selectedButton.
	 */
	int selectedPosition = -1;
	/**
	 * Selected slot within the row, 1 to 3, or -1; selectItem sets it together with
	 * selectedPosition and clearSelection resets both, so delete and edit buttons only appear
	 * while a row is selected.
	 */
	private int selectedButton = -1;
	private LayoutInflater inflater;
	/**
	 * Filtered channels in input order; the constructor always assigns a list, though getCount and
	 * getItem still check for null.
	 */
	private List items;
	/**
	 * Caller's device type, combined with each channel's own devType in AppConfig and DeviceTypes
	 * calls to decide filtering and layout.
	 */
	private int deviceType;
	/**
	 * Receives appliance-type selection, jack database updates and visibility changes from the
	 * listeners built with this adapter.
	 */
	ApplianceListener callback;
	Context context;
	/**
	 * One instance serves every delete and edit button of every row; it tells them apart by view
	 * id and keeps no row state of its own.
	 */
	private View.OnClickListener sharedClickListener = new ApplianceClickListener(this);
	
	/**
	 * Application singleton, used for its upgrade helper, which maps appliance types to icons and
	 * supplies the name written for type 0.
	 */
	ObveRioApplication app = ObveRioApplication.getInstance();
	
	/**
	 * Keeps only channels whose jack is not offline and whose devType, jack index and this
	 * deviceType pass AppConfig.isFeatureAvailable; a null chList leaves items empty, so getCount
	 * returns 0.
	 */
	public DevConfigAdapter(Context context, ApplianceListener callback, List chList, int deviceType){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.callback = callback;
		this.deviceType = deviceType;
		this.items = new ArrayList();
		
		if (chList != null) {
			for (int i = 0; i < chList.size(); i++) {
				Channel ch = (Channel)chList.get(i);
				if (!ch.getJack().isOffline()) {
					if(AppConfig.isFeatureAvailable(ch.getJack().getDevType(), deviceType, ch.getJack().getJackIndex())){
						items.add(ch);
					}
				}
			}
		}
	}
	
	/**
	 * Toggles the selection: repeating the same row and slot clears it, and any other pair
	 * replaces it. Example: with row 0 slot 1 selected, selectItem(0, 1) gives -1/-1 while
	 * selectItem(0, 2) moves to slot 2. notifyDataSetChanged makes getView redraw the delete and
	 * edit buttons.
	 */
	final void selectItem(int position, int clickedButton) {
		if (selectedPosition == position && selectedButton == clickedButton) {
			selectedPosition = -1;
			selectedButton = -1;
		} else {
			selectedPosition = position;
			selectedButton = clickedButton;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Resets both selection fields without notifying the list, so the buttons on screen change
	 * only at the next redraw.
	 */
	public void clearSelection() {
		this.selectedPosition = -1;
		this.selectedButton = -1;
	}

	/**
	 * The row count depends on the first channel only. If its devType is 0 or 1 and
	 * DeviceTypes.isSwitchJack accepts it, each channel gets its own row. Every other case yields
	 * one row, which getView fills from items 0, 1 and 2. Example: three channels of some other
	 * devType give a count of 1, and an empty list gives 0.
	 */
	public int getCount() {
		int count = 0;
		
		if (items != null && items.size() > 0) {
			Channel ch = (Channel)items.get(0);
			switch (ch.getJack().getDevType()) {
				case 0x00:
				case 0x01:
					if(DeviceTypes.isSwitchJack(deviceType, ch.getJack().getDevType())){
						count = items.size();
					}else{
						count = 1;
					}
					break;
				default:
					count = 1;
					break;
			}
		}

		return count;
	}

	/**
	 * Returns null past the end instead of throwing, which lets getView probe position+1 and
	 * position+2 when a multi-slot row has fewer channels; a negative position is not checked and
	 * goes straight to List.get.
	 */
	public Object getItem(int position) {
		if (items == null || items.size() <= position) {
			return null;
		}
		
		return items.get(position);
	}

	/**
	 * Row ids are simply the row positions.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		final Channel item = (Channel)getItem(position);
		
		if (item == null) {
			return null;
		}
		
		int type = item.getJack().getDevType();
		
		// Recycled views are cast to the holder of the branch that binds them, which assumes the
		// view was inflated by that same branch; the adapter reports BaseAdapter's single view
		// type.
		if(DeviceTypes.isSwitchJack(deviceType, type)){
			ApplianceHolder applieanceHolder;
			if (v == null) {
				v = inflater.inflate(R.layout.llg_device_1jack_config, null);
				applieanceHolder = new ApplianceHolder();
				applieanceHolder.icon = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_Icon);
				applieanceHolder.switchBtn = (seeLargeButton)v.findViewById(R.id.DevConfigAdapter_Switch1_SwitchBtn);
				applieanceHolder.sub1Icon =  (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_Sub1Ico);
				applieanceHolder.sub1Label = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_Sub1Label);
				applieanceHolder.sub1Button = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_D);
				applieanceHolder.sub1Delete = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_Sub1_Del);
				applieanceHolder.sub1Edit = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_Sub1_Edit);
				applieanceHolder.sub2Icon = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_Sub2Ico);
				applieanceHolder.sub2Label = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_Sub2Label);
				applieanceHolder.sub2Button = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_S);
				applieanceHolder.sub2Delete = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_Sub2_Del);
				applieanceHolder.sub2Edit = (TextView)v.findViewById(R.id.DevConfigAdapter_Switch1_Sub2_Edit);
				// The application's package name picks which drawable set the two buttons get;
				// this happens only at inflate time, and the recycled view keeps the result.
				if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
					applieanceHolder.sub1Button.setBackgroundResource(R.drawable.function_delete);
					applieanceHolder.sub2Button.setBackgroundResource(R.drawable.function_edit);
				}else{
					applieanceHolder.sub1Button.setBackgroundResource(R.drawable.delete);
					applieanceHolder.sub2Button.setBackgroundResource(R.drawable.edit);
				}
				v.setTag(applieanceHolder);
			} else {
				applieanceHolder = (ApplianceHolder)v.getTag();
			}
			
	    	// The row icon depends on the position; positions above 2 get no new background and
	    	// keep whatever the recycled view had.
	    	if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
				switch (position) {
					case 0:
						applieanceHolder.icon.setBackgroundResource(R.drawable.switch_1_jack_1);
						break;
					case 1:
						applieanceHolder.icon.setBackgroundResource(R.drawable.switch_1_jack_2);
						break;
					case 2:
						applieanceHolder.icon.setBackgroundResource(R.drawable.switch_1_jack_3);
						break;
				}
	    	}else{
				switch (position) {
					case 0:
						applieanceHolder.icon.setBackgroundResource(R.drawable.switch_1_jack_1_m);
						break;
					case 1:
						applieanceHolder.icon.setBackgroundResource(R.drawable.switch_1_jack_2_m);
						break;
					case 2:
						applieanceHolder.icon.setBackgroundResource(R.drawable.switch_1_jack_3_m);
						break;
				}
	    	}
			
			applieanceHolder.switchBtn.setCheckedNotOnclick(item.getJack().isVisible());
			// Listeners are created on every bind rather than once at inflate, so a recycled row
			// acts on the channel it now shows.
			applieanceHolder.switchBtn.setOnClickListener(new SwitchVisibleClickListener(this, item));
			
			// Type 0, the value the delete action writes, shows the default icon; any other type
			// is mapped to an icon by the upgrade helper.
			if(item.getJack().getApplianceType() == 0){
				applieanceHolder.sub1Icon.setBackgroundResource(R.drawable.default_jack_ico);
			}else{
				applieanceHolder.sub1Icon.setBackgroundResource(app.getUpgradeHelper().getIconResource(item.getJack().getApplianceType()));
			}
			
			applieanceHolder.sub1Label.setText(item.getJack().getApplianceName());
			
			applieanceHolder.sub1Button.setOnClickListener(new SwitchButton1ClickListener(this, item, position));
			
			// The second appliance of a switch row is stored on the same jack as appliance2, not
			// on another channel.
			if(item.getJack().getAppliance2Type() == 0){
				applieanceHolder.sub2Icon.setBackgroundResource(R.drawable.default_jack_ico);
			}else{
				applieanceHolder.sub2Icon.setBackgroundResource(app.getUpgradeHelper().getIconResource(item.getJack().getAppliance2Type()));
			}
			
			applieanceHolder.sub2Label.setText(item.getJack().getAppliance2Name());
			
			applieanceHolder.sub2Button.setOnClickListener(new SwitchButton2ClickListener(this, item, position));
			
			// All four buttons share one listener, which uses the view id to decide whether the
			// first or second appliance is cleared or edited.
			applieanceHolder.sub1Delete.setOnClickListener(sharedClickListener);
			applieanceHolder.sub1Edit.setOnClickListener(sharedClickListener);
			applieanceHolder.sub2Delete.setOnClickListener(sharedClickListener);
			applieanceHolder.sub2Edit.setOnClickListener(sharedClickListener);
			
			// Only the selected row shows buttons, and only for the slot in selectedButton: 1 for
			// the first appliance, 2 for the second.
			if (selectedPosition == position) {
				if (selectedButton == 1) {
					applieanceHolder.sub1Delete.setVisibility(View.VISIBLE);
					applieanceHolder.sub1Edit.setVisibility(View.VISIBLE);
					applieanceHolder.sub2Delete.setVisibility(View.GONE);
					applieanceHolder.sub2Edit.setVisibility(View.GONE);
				} else if (selectedButton == 2) {
					applieanceHolder.sub1Delete.setVisibility(View.GONE);
					applieanceHolder.sub1Edit.setVisibility(View.GONE);
					applieanceHolder.sub2Delete.setVisibility(View.VISIBLE);
					applieanceHolder.sub2Edit.setVisibility(View.VISIBLE);
				}
			} else {
				applieanceHolder.sub1Delete.setVisibility(View.GONE);
				applieanceHolder.sub1Edit.setVisibility(View.GONE);
				applieanceHolder.sub2Delete.setVisibility(View.GONE);
				applieanceHolder.sub2Edit.setVisibility(View.GONE);
			}
		}else if(DeviceTypes.getJackSlots(deviceType, type) ==1){
			SingleHolder applieanceHolder;
			if (v == null) {
				// Single-slot layout: one channel and one button, with delete and edit acting on
				// selectedPosition directly.
				v = inflater.inflate(R.layout.llg_device_1slotjack_config, null);
				applieanceHolder = new SingleHolder();
				applieanceHolder.switchBtn = (seeLargeButton)v.findViewById(R.id.DevConfigAdapter_RGB_SwitchBtn);
				applieanceHolder.icon = (TextView)v.findViewById(R.id.DevConfigAdapter_RGB_SubIco);
				applieanceHolder.label = (TextView)v.findViewById(R.id.DevConfigAdapter_RGB_SubLabel);
				applieanceHolder.button = (TextView)v.findViewById(R.id.DevConfigAdapter_RGB_S);
				applieanceHolder.delete = (TextView)v.findViewById(R.id.DevConfigAdapter_RGB_Sub_Del);
				applieanceHolder.edit = (TextView)v.findViewById(R.id.DevConfigAdapter_RGB_Sub_Edit);
				if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
					applieanceHolder.button.setBackgroundResource(R.drawable.function_slot_edit);
				}else{
					applieanceHolder.button.setBackgroundResource(R.drawable.slot_edit);
				}
				v.setTag(applieanceHolder);
			} else {
				applieanceHolder = (SingleHolder)v.getTag();
			}
			applieanceHolder.switchBtn.setCheckedNotOnclick(item.getJack().isVisible());
			applieanceHolder.switchBtn.setOnClickListener(new SingleVisibleClickListener(this, item));
			
			if(item.getJack().getApplianceType() == 0){
				applieanceHolder.icon.setBackgroundResource(R.drawable.default_jack_ico);
			}else{
				applieanceHolder.icon.setBackgroundResource(app.getUpgradeHelper().getIconResource(item.getJack().getApplianceType()));
			}
			applieanceHolder.label.setText(item.getJack().getApplianceName());
			applieanceHolder.button.setOnClickListener(new SingleButtonClickListener(this, item, position));
			
			if (selectedPosition == position) {
				if (selectedButton == 1) {
					// For devType 0x0E only edit is made visible on selection; delete is not
					// touched in that case and keeps its previous visibility.
					if(type != 0x0E){
						applieanceHolder.delete.setVisibility(View.VISIBLE);
					}
					applieanceHolder.edit.setVisibility(View.VISIBLE);
				} else {
					applieanceHolder.delete.setVisibility(View.GONE);
					applieanceHolder.edit.setVisibility(View.GONE);
				}
			} else {
				applieanceHolder.delete.setVisibility(View.GONE);
				applieanceHolder.edit.setVisibility(View.GONE);
			}
			
			applieanceHolder.delete.setOnClickListener(sharedClickListener);
			applieanceHolder.edit.setOnClickListener(sharedClickListener);
		}else if(DeviceTypes.getJackSlots(deviceType, type) ==2){
			DoubleHolder applieanceHolder;
			if (v == null) {
				// Two-slot layout: slot 1 shows this position's channel and slot 2 the next one,
				// so the single row covers items 0 and 1.
				v = inflater.inflate(R.layout.llg_device_2slotjack_config, null);
				applieanceHolder = new DoubleHolder();
				applieanceHolder.icon1 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_Sub1Ico);
				applieanceHolder.label1 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_Sub1Label);
				applieanceHolder.button1 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_S1);
				applieanceHolder.switch1 = (seeLargeButton)v.findViewById(R.id.DevConfigAdapter_2Jack_Switch);
				applieanceHolder.delete1 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_Sub0_Del);
				applieanceHolder.edit1 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_Sub0_Edit);
				applieanceHolder.icon2 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_Sub2Ico);
				applieanceHolder.label2 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_Sub2Label);
				applieanceHolder.button2 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_S01);
				applieanceHolder.switch2 = (seeLargeButton)v.findViewById(R.id.DevConfigAdapter_2Jack_Switch1);
				applieanceHolder.delete2 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_Sub1_Del);
				applieanceHolder.edit2 = (TextView)v.findViewById(R.id.DevConfigAdapter_2Jack_Sub1_Edit);
				if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
					applieanceHolder.button1.setBackgroundResource(R.drawable.function_slot_edit);
					applieanceHolder.button2.setBackgroundResource(R.drawable.function_slot_edit);
				}else{
					applieanceHolder.button1.setBackgroundResource(R.drawable.slot_edit);
					applieanceHolder.button2.setBackgroundResource(R.drawable.slot_edit);
				}
				v.setTag(applieanceHolder);
			} else {
				applieanceHolder = (DoubleHolder)v.getTag();
			}
			
			
			applieanceHolder.switch1.setCheckedNotOnclick(item.getJack().isVisible());
			applieanceHolder.switch1.setOnClickListener(new Visible2ClickListener(this, item));
			
			
			if(item.getJack().getApplianceType() == 0){
				applieanceHolder.icon1.setBackgroundResource(R.drawable.default_jack_ico);
			}else{
				applieanceHolder.icon1.setBackgroundResource(app.getUpgradeHelper().getIconResource(item.getJack().getApplianceType()));
			}
			applieanceHolder.label1.setText(item.getJack().getApplianceName());
			applieanceHolder.button1.setOnClickListener(new Button2ClickListener(this, item, position));
			// A missing second channel leaves slot 2 unbound, so its widgets keep their inflated
			// or recycled content.
			final Channel item2 = (Channel)getItem(position+1);
			if(item2 != null){
				applieanceHolder.switch2.setCheckedNotOnclick(item2.getJack().isVisible());
				applieanceHolder.switch2.setOnClickListener(new Visible2Item2ClickListener(this, item2));
				if(item2.getJack().getApplianceType() == 0){
					applieanceHolder.icon2.setBackgroundResource(R.drawable.default_jack_ico);
				}else{
					applieanceHolder.icon2.setBackgroundResource(app.getUpgradeHelper().getIconResource(item2.getJack().getApplianceType()));
				}
				applieanceHolder.label2.setText(item2.getJack().getApplianceName());
				// The row position, not position+1, is passed; Item2ClickListener records slot 2
				// on this row, and ApplianceClickListener adds 1 to reach item2.
				applieanceHolder.button2.setOnClickListener(new Item2ClickListener(this, item2, position));
			}
			
			applieanceHolder.delete1.setOnClickListener(sharedClickListener);
			applieanceHolder.edit1.setOnClickListener(sharedClickListener);
			applieanceHolder.delete2.setOnClickListener(sharedClickListener);
			applieanceHolder.edit2.setOnClickListener(sharedClickListener);
			
			// Visibility here follows selectedButton alone, without comparing selectedPosition
			// with this row's position.
			if (selectedButton == 1) {
				applieanceHolder.delete1.setVisibility(View.VISIBLE);
				applieanceHolder.edit1.setVisibility(View.VISIBLE);
				applieanceHolder.delete2.setVisibility(View.GONE);
				applieanceHolder.edit2.setVisibility(View.GONE);
			} else if (selectedButton == 2) {
				applieanceHolder.delete1.setVisibility(View.GONE);
				applieanceHolder.edit1.setVisibility(View.GONE);
				applieanceHolder.delete2.setVisibility(View.VISIBLE);
				applieanceHolder.edit2.setVisibility(View.VISIBLE);
			} else{
				applieanceHolder.delete1.setVisibility(View.GONE);
				applieanceHolder.edit1.setVisibility(View.GONE);
				applieanceHolder.delete2.setVisibility(View.GONE);
				applieanceHolder.edit2.setVisibility(View.GONE);
			}
		}else if(DeviceTypes.getJackSlots(deviceType, type) ==3){
			TripleHolder applieanceHolder;
			if (v == null) {
				// Three-slot layout: the slots show the channels at position, position+1 and
				// position+2.
				v = inflater.inflate(R.layout.llg_device_3slotjack_config, null);
				applieanceHolder = new TripleHolder();
				applieanceHolder.icon1 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U01Ico);
				applieanceHolder.label1 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U01Label);
				applieanceHolder.button1 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U01);
				applieanceHolder.switch1 = (seeLargeButton)v.findViewById(R.id.DevConfigAdapter_3Jack_Switch1);
				applieanceHolder.delete1 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U01_Del);
				applieanceHolder.edit1 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U01_Edit);
				applieanceHolder.icon2 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U1Ico);
				applieanceHolder.label2 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U1Label);
				applieanceHolder.button2 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U1);
				applieanceHolder.switch2 = (seeLargeButton)v.findViewById(R.id.DevConfigAdapter_3Jack_Switch2);
				applieanceHolder.delete2 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U1_Del);
				applieanceHolder.edit2 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U1_Edit);
				applieanceHolder.icon3 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U2Ico);
				applieanceHolder.label3 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U2Label);
				applieanceHolder.button3 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U2);
				applieanceHolder.switch3 = (seeLargeButton)v.findViewById(R.id.DevConfigAdapter_3Jack_Switch3);
				applieanceHolder.delete3 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U2_Del);
				applieanceHolder.edit3 = (TextView)v.findViewById(R.id.DevConfigAdapter_3Jack_U2_Edit);
				if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
					applieanceHolder.button1.setBackgroundResource(R.drawable.function_slot3_edit);
					applieanceHolder.button2.setBackgroundResource(R.drawable.function_slot3_edit);
					applieanceHolder.button3.setBackgroundResource(R.drawable.function_slot3_edit);
				}else{
					applieanceHolder.button1.setBackgroundResource(R.drawable.slot3_edit);
					applieanceHolder.button2.setBackgroundResource(R.drawable.slot3_edit);
					applieanceHolder.button3.setBackgroundResource(R.drawable.slot3_edit);
				}
				v.setTag(applieanceHolder);
			} else {
				applieanceHolder = (TripleHolder)v.getTag();
			}
			
			
			applieanceHolder.switch1.setCheckedNotOnclick(item.getJack().isVisible());
			applieanceHolder.switch1.setOnClickListener(new Visible3ClickListener(this, item));
			
			if(item.getJack().getApplianceType() == 0){
				applieanceHolder.icon1.setBackgroundResource(R.drawable.default_jack_ico);
			}else{
				applieanceHolder.icon1.setBackgroundResource(app.getUpgradeHelper().getIconResource(item.getJack().getApplianceType()));
			}
			applieanceHolder.label1.setText(item.getJack().getApplianceName());
			// Slot 1's button toggles slot 1 on this row, or opens type selection when its
			// appliance type is 0.
			applieanceHolder.button1.setOnClickListener(new Button3ClickListener(this, item, position));
			
			/**第二项**/
			final Channel item1 = (Channel)getItem(position+1);
			if(item1 != null){
				applieanceHolder.switch2.setCheckedNotOnclick(item1.getJack().isVisible());
				applieanceHolder.switch2.setOnClickListener(new ItemVisibleListener2(this, item1));
				if(item1.getJack().getApplianceType() == 0){
					applieanceHolder.icon2.setBackgroundResource(R.drawable.default_jack_ico);
				}else{
					applieanceHolder.icon2.setBackgroundResource(app.getUpgradeHelper().getIconResource(item1.getJack().getApplianceType()));
				}
				applieanceHolder.label2.setText(item1.getJack().getApplianceName());
				// Like the other slots, the row position is passed rather than the channel's own
				// index.
				applieanceHolder.button2.setOnClickListener(new ItemButtonListener2(this, item1, position));
			}
			/**第三项**/
			final Channel item2 = (Channel)getItem(position+2);
			if(item2 != null){
				applieanceHolder.switch3.setCheckedNotOnclick(item2.getJack().isVisible());
				applieanceHolder.switch3.setOnClickListener(new ItemVisibleListener3(this, item2));
				if(item2.getJack().getApplianceType() == 0){
					applieanceHolder.icon3.setBackgroundResource(R.drawable.default_jack_ico);
				}else{
					applieanceHolder.icon3.setBackgroundResource(app.getUpgradeHelper().getIconResource(item2.getJack().getApplianceType()));
				}
				applieanceHolder.label3.setText(item2.getJack().getApplianceName());
				applieanceHolder.button3.setOnClickListener(new ItemButtonListener3(this, item2, position));
			}
			
			
			
			applieanceHolder.delete1.setOnClickListener(sharedClickListener);
			applieanceHolder.edit1.setOnClickListener(sharedClickListener);
			applieanceHolder.delete2.setOnClickListener(sharedClickListener);
			applieanceHolder.edit2.setOnClickListener(sharedClickListener);
			applieanceHolder.delete3.setOnClickListener(sharedClickListener);
			applieanceHolder.edit3.setOnClickListener(sharedClickListener);
			
			// selectedButton 1 to 3 decides which of the three delete and edit pairs appears; -1
			// or any other value hides all six.
			if (selectedButton == 1) {
				applieanceHolder.delete1.setVisibility(View.VISIBLE);
				applieanceHolder.edit1.setVisibility(View.VISIBLE);
				applieanceHolder.delete2.setVisibility(View.GONE);
				applieanceHolder.edit2.setVisibility(View.GONE);
				applieanceHolder.delete3.setVisibility(View.GONE);
				applieanceHolder.edit3.setVisibility(View.GONE);
			} else if (selectedButton == 2) {
				applieanceHolder.delete1.setVisibility(View.GONE);
				applieanceHolder.edit1.setVisibility(View.GONE);
				applieanceHolder.delete2.setVisibility(View.VISIBLE);
				applieanceHolder.edit2.setVisibility(View.VISIBLE);
				applieanceHolder.delete3.setVisibility(View.GONE);
				applieanceHolder.edit3.setVisibility(View.GONE);
			}else if (selectedButton == 3) {
				applieanceHolder.delete1.setVisibility(View.GONE);
				applieanceHolder.edit1.setVisibility(View.GONE);
				applieanceHolder.delete2.setVisibility(View.GONE);
				applieanceHolder.edit2.setVisibility(View.GONE);
				applieanceHolder.delete3.setVisibility(View.VISIBLE);
				applieanceHolder.edit3.setVisibility(View.VISIBLE);
			} else{
				applieanceHolder.delete1.setVisibility(View.GONE);
				applieanceHolder.edit1.setVisibility(View.GONE);
				applieanceHolder.delete2.setVisibility(View.GONE);
				applieanceHolder.edit2.setVisibility(View.GONE);
				applieanceHolder.delete3.setVisibility(View.GONE);
				applieanceHolder.edit3.setVisibility(View.GONE);
			}
		}
		
		return v;
	}
	
	
	
}
