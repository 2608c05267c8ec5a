/*
 * Lists scenes (Rule objects). At most one row is selected at a time, and the selected row is
 * drawn taller to show its edit, rename and delete actions. The dialogs and listeners made here
 * read this adapter's package-private fields, above all selectedPosition, to find their scene.
 * Deletes and renames go to the SceneListener, activation goes to the application's task callback,
 * and editing hands the scene over through the application's data store.
 */
package com.obverio.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.activity.SceneAppSelectActivity;
import com.obverio.application.ChannelState;
import com.obverio.application.ObveRioApplication;
import com.obverio.dialog.SceneNameDialog;
import com.obverio.dialog.TipDialog;
import com.obverio.listener.SceneListener;
import com.obverio.model.Jack;
import com.obverio.model.SceneControl;
import com.obverio.mom.model.MomInfo;
import com.obverio.mom.model.Rule;
import com.obverio.statusbtn.ActiveButton;

import java.util.ArrayList;
import java.util.List;

public class SceneListAdapter extends BaseAdapter {
	String tag = "SceneListAdapter";
	Context context;
	ObveRioApplication app = null;
	SceneListener sceneController;
	TipDialog deleteDialog;
	private LayoutInflater inflater;
	private List items = null;
	/**
	 * -1 means no row is selected; toggleSelection is the only method that changes it.
	 */
	int selectedPosition = -1;
	SceneNameDialog renameDialog = null;
	private boolean enabled = true;
	/**
	 * One instance serves every row, which works because it reads the selection from the adapter,
	 * not from the clicked row.
	 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);
	
	public SceneListAdapter(Context context, SceneListener ctrl, List items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		app = ObveRioApplication.getInstance();
		sceneController = ctrl;
		renameDialog = new SceneNameDialog(this.context);
		renameDialog.setCallback(new ConfirmRenameListener(this));
		// The list is copied, so later changes to the caller's list are not seen until setItems is
		// called again.
		if(items != null) this.items = new ArrayList(items);
		deleteDialog = new TipDialog(this.context);
		deleteDialog.setListener(new ConfirmDeleteListener(this));
	}

	// Marks every jack of the scene on the gateway's device as disabled
	final void disableApps(String gwIp, Rule scene) {
		// The device is looked up by the string passed as gwIp. Nothing is disabled when the scene
		// is null, has no controls, or no device matches the key, and jacks that are not found are
		// skipped.
		MomInfo mom = app.getDataAbstract().getWifiDevInfo(gwIp);
		if((scene == null) || (scene.getSceneControls().size() <= 0) || (mom == null)) return;
		for(SceneControl ctrlApp:(List<SceneControl>) scene.getSceneControls()) {
			Jack jack = mom.findJack(ctrlApp.getDevType(), ctrlApp.getJackIndex());
			if(jack != null) jack.setEnabled(false);
		}
	}
	
	/**
	 * A new ChannelState is made only when no existing group matches the control's device type;
	 * otherwise the channel joins the matching group. Example: types A, B, A give two groups in
	 * first-seen order, A with two channels and B with one. Returns null when the scene is null or
	 * has no controls.
	 */
	final List groupAppsByDevice(Rule sceneInfo) {
		if((sceneInfo == null) || (sceneInfo.getSceneControls().size() <= 0)) return null;

		boolean isDevExisted = false;
		
		List<ChannelState> deviceGroups = new ArrayList<ChannelState>();
		for(SceneControl app:(List<SceneControl>) sceneInfo.getSceneControls()) {
			isDevExisted = false;
			for(ChannelState deviceGroup:deviceGroups) {
				if(deviceGroup.matchesDevice(app.getDevType())) {
					isDevExisted = true;
					deviceGroup.addChannel(app.getJackIndex(), app.getAction(), app.getBrightPercent());
				}
			}
			if(!isDevExisted) {
				ChannelState channelStates = new ChannelState(app.getDevType());
				channelStates.addChannel(app.getJackIndex(), app.getAction(), app.getBrightPercent());
				deviceGroups.add(channelStates);
			}
		}
		
		return deviceGroups;
	}
	
	/**
	 * Selecting the selected row again clears the selection: with row 3 selected, 3 sets -1 and 5
	 * sets 5. Passing -1 always ends with no selection.
	 */
	public void toggleSelection(int position) {
		if(selectedPosition != position) {
			 selectedPosition = position;	
		} else {
			 selectedPosition = -1;
		}
	}
	
	/**
	 * The scene is stored in the data store before the activity starts, because the intent carries
	 * no extra and the activity has to read the scene from there.
	 */
	public void openSceneAppSelect(Rule info) {
		// Hand the scene being configured to the app selection screen
		app.getDataAbstract().setConfiguringSceneInfo(info);
		
		Intent intent = new Intent(context, SceneAppSelectActivity.class);
		context.startActivity(intent);	
	}

	public void setItems(List items) {
		if(items != null) this.items = new ArrayList(items);
		else this.items = null;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean getEnabled() {
		return enabled;
	}
	
	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions, including -1, return null, and the listeners treat that null as
		// no selection.
		return (this.items != null && position >= 0 && this.items.size() > position) ? this.items.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActiveItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scene_list_item_simply, null);
			holder = new ActiveItemHolder();
			holder.root = (RelativeLayout)convertView.findViewById(R.id.scene_list_item_bg);
			holder.titleView = (TextView) convertView.findViewById(R.id.ctrl_status);
			holder.activeButton = (ActiveButton) convertView.findViewById(R.id.scene_list_item_active_btn);
			holder.rowOne = (LinearLayout) convertView.findViewById(R.id.scene_list_row_1);
			holder.rowTwo = (LinearLayout) convertView.findViewById(R.id.scene_edit_row);
			holder.textOne = (TextView) convertView.findViewById(R.id.scene_list_item_edit);
			holder.rowThree = (LinearLayout) convertView.findViewById(R.id.scene_rename_row);
			holder.textTwo = (TextView) convertView.findViewById(R.id.scene_list_item_rename);
			holder.rowFour = (LinearLayout) convertView.findViewById(R.id.scene_delete_row);
			holder.textThree = (TextView) convertView.findViewById(R.id.scene_list_item_delete_scene);
			// Under one particular package name the button and the expanded row use other
			// drawables; this is set only when a row is first inflated.
			if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
				holder.activeButton.setBackgroundResource(R.drawable.scene_active_btn_keey);
				holder.rowOne.setBackgroundResource(R.color.list_item_selected_bg_keey);
			}else{
				holder.activeButton.setBackgroundResource(R.drawable.scene_active_btn_selector);
				holder.rowOne.setBackgroundResource(R.color.list_item_selected_bg);
			}

			convertView.setTag(holder);
		} else {
			holder = (ActiveItemHolder)convertView.getTag();
		}

		Rule item = (Rule) getItem(position);
		if (item != null) {
			holder.titleView.setText(item.getScene().getSceneName());
			// A new listener on each bind makes a recycled row activate its current scene.
			holder.activeButton.setOnClickListener(new ActiveButtonListener(this, position, item));
			if(getEnabled()) {
				holder.activeButton.setEnabled(false);
			} else {
				holder.activeButton.setEnabled(true);
			}
		}
		
		// The selected row is made 25/11 as tall as the cell height: for example 110 px becomes
		// 2750/11 = 250 px.
		int heightPx = holder.root.getLayoutParams().height; /* Get Cell height */
		if(selectedPosition == position) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightPx*25/11));
		} else {
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightPx));
		}

		// Reattached on every bind; all six views share the one listener, which tells them apart
		// by view id.
		holder.rowTwo.setOnClickListener(itemClickListener);
		holder.textOne.setOnClickListener(itemClickListener);
		holder.rowThree.setOnClickListener(itemClickListener);
		holder.textTwo.setOnClickListener(itemClickListener);
		holder.rowFour.setOnClickListener(itemClickListener);
		holder.textThree.setOnClickListener(itemClickListener);

		return convertView;
	}
}
