/*
 * Lets the user choose which jacks belong to a scene and what each should do, then writes the
 * scene. initData takes the scene being configured from DataAbstract, finds its mom by the scene's
 * serial number, and copies its controls into jackList. Both pages are built from this one list,
 * so choices made on one page show on the other. The activity swaps between the selection and
 * state layouts with setContentView, rebuilding the views and adapter each time. saveScene chooses
 * between update, add-empty and add; leaving through the cancel dialog or returnHome finishes
 * without writing anything.
 */
package com.obverio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.dataabstract.DataAbstract;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.TipDialog;
import com.obverio.listener.HomeNavigator;
import com.obverio.listview.SceneAppSelectAdapter;
import com.obverio.listview.SceneAppStateListView;
import com.obverio.listview.SceneListAdapter2;
import com.obverio.log.AppLogger;
import com.obverio.model.Device;
import com.obverio.model.Scene;
import com.obverio.model.SceneControl;
import com.obverio.mom.model.MomInfo;
import com.obverio.mom.model.Rule;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the contents of the scene handed over through DataAbstract.setConfiguringSceneInfo (a new
 * scene from HomeActivity, or an existing one from the scene list). First page: pick the jacks of
 * the scene's mom (SceneAppSelectAdapter). Second page: the target state, or brightness, of each
 * picked jack (SceneListAdapter2). Save writes the scene and its controls through DataAbstract.
 */
public class SceneAppSelectActivity extends BaseActivity implements OnClickListener, HomeNavigator {
	private final String TAG = "SceneAppSelectActivity";

	private ObveRioApplication mApplication;

	/**
	 * The rule being edited, or an empty new Rule when none was handed over.
	 */
	private Rule sceneInfo;
	private Scene scene;
	/**
	 * The mom with the scene's serial number; when null, both adapters get no devices or groups.
	 */
	private MomInfo momInfo;
	// SceneControl entries of the scene; both adapters work on this list
	private List<SceneControl> jackList;

	// page 1: jack selection
	private RelativeLayout selectReturnLayout;
	private TextView sceneNameText;
	private ExpandableListView sceneAppSelectListView;
	private TextView nextButton;
	private SceneAppSelectAdapter sceneAppSelectAdapter;

	// page 2: jack states
	private RelativeLayout stateReturnLayout;
	private SceneAppStateListView sceneAppStateListView;
	private TextView saveButton;
	private SceneListAdapter2 sceneAppStateAdapter;

	/**
	 * True while the state page is shown; back then returns to the selection page instead of
	 * asking to cancel.
	 */
	private boolean statePageShown = false;
	private TipDialog cancelDialog;

	private void initData() {
		DataAbstract dataAbstract = getObveRioApplication().getDataAbstract();
		sceneInfo = dataAbstract.getConfiguringSceneInfo();
		if (sceneInfo == null) {
			// Keeps the screen usable without a configured scene; the scene and its controls are
			// then those of a fresh Rule.
			sceneInfo = new Rule();
		}
		scene = sceneInfo.getScene();
		momInfo = dataAbstract.getWifiDevInfo(scene.getSn());

		// copies, so that leaving without saving keeps the stored scene as it was
		jackList = new ArrayList<SceneControl>();
		for (SceneControl item : (List<SceneControl>) sceneInfo.getSceneControls()) {
			jackList.add((SceneControl) item.clone());
		}
	}

	private void initSelectView(Context context) {
		selectReturnLayout = (RelativeLayout) findViewById(R.id.returnLayout);
		sceneNameText = (TextView) findViewById(R.id.sceneNameText);
		sceneAppSelectListView = (ExpandableListView) findViewById(R.id.sceneAppSelectListView);
		nextButton = (TextView) findViewById(R.id.nextButton);

		selectReturnLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		sceneNameText.setText(scene.getSceneName());

		List<Device> devices = (momInfo != null) ? momInfo.getDevices() : null;
		// the adapter reads the first device, so an empty list goes in as null
		sceneAppSelectAdapter = new SceneAppSelectAdapter(context, this,
				(devices != null && devices.size() > 0) ? devices : null,
				(momInfo != null) ? momInfo.getDeviceGroups() : null, jackList);
		if (momInfo != null) {
			// Narrows the listed devices by the mom's factory and production ids; without a mom,
			// no filter is set.
			sceneAppSelectAdapter.setDeviceFilter(momInfo.getDeviceInfo().getFactoryId(), momInfo.getDeviceInfo().getProductionId());
		}
		// Removes the expand arrow; every group is opened below anyway.
		sceneAppSelectListView.setGroupIndicator(null);
		sceneAppSelectListView.setAdapter(sceneAppSelectAdapter);
		// Every group starts expanded, so all jacks are visible without a tap.
		for (int i = 0; i < sceneAppSelectAdapter.getGroupCount(); i++) {
			sceneAppSelectListView.expandGroup(i);
		}
	}

	private void initStateView(Context context) {
		stateReturnLayout = (RelativeLayout) findViewById(R.id.stateReturnLayout);
		sceneAppStateListView = (SceneAppStateListView) findViewById(R.id.sceneAppStateListView);
		saveButton = (TextView) findViewById(R.id.saveButton);

		stateReturnLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		// Built from the same jackList the selection adapter changed; the production id is 0 when
		// there is no mom.
		sceneAppStateAdapter = new SceneListAdapter2(context,
				(momInfo != null) ? momInfo.getDeviceGroups() : null, jackList,
				(momInfo != null) ? momInfo.getDeviceInfo().getProductionId() : 0);
		sceneAppStateListView.setAdapter(sceneAppStateAdapter);
		// a tap opens (or closes) the brightness bar of a dimmer row
		sceneAppStateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppLogger.recordButtonClick(SceneAppSelectActivity.this, TAG, "sceneAppStateListView", "Position:" + position);
				// notifyDataSetChanged after the toggle makes the row redraw with its bar open or
				// closed.
				sceneAppStateAdapter.toggleSelection(position);
				sceneAppStateAdapter.notifyDataSetChanged();
			}
		});
	}

	private void showStatePage(boolean show) {
		statePageShown = show;
		// Each switch inflates the layout afresh and reruns its init. The adapters are new but
		// read the same jackList, so the choices are kept.
		if (show) {
			setContentView(R.layout.activity_scene_appliance_state);
			initStateView(this);
		} else {
			setContentView(R.layout.activity_scene_appliance_select);
			initSelectView(this);
		}
	}

	/**
	 * Saves the scene with the picked jacks and their states. A scene already stored is updated; a
	 * new one is added (with no jacks, as an empty default scene).
	 */
	final void saveScene() {
		DataAbstract dataAbstract = getObveRioApplication().getDataAbstract();
		// A scene matched by serial and name is updated even when jackList is empty; only a new
		// scene with no jacks uses addDefaultScene. For example, a new scene with 0 jacks goes to
		// addDefaultScene, and a new scene with 2 jacks goes to addScene.
		if (dataAbstract.checkIfContainScene(scene.getSn(), scene.getSceneName())) {
			dataAbstract.updateScene(scene, jackList);
		} else if (jackList.size() <= 0) {
			dataAbstract.addDefaultScene(scene.getSn(), scene.getSceneName());
		} else {
			dataAbstract.addScene(scene, jackList);
		}
		// RESULT_OK tells the caller that a scene was written.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Leaving the selection page asks first; the scene is then left as it was stored.
	 */
	private void cancelEdit() {
		// Only the dialog's Confirm finishes; Cancel keeps the editor open.
		cancelDialog.show(getString(R.string.if_cancel_edit_scene));
	}

	@Override
	public void returnHome() {
		// Finishes without saving, like a confirmed cancel.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnLayout:
			AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
			// On the selection page, the top back button asks before leaving.
			cancelEdit();
			break;
		case R.id.nextButton:
			// Any number of jacks, even zero, moves on to the state page.
			AppLogger.recordButtonClick(this, TAG, "nextButton", "jacks:" + jackList.size());
			showStatePage(true);
			break;
		case R.id.stateReturnLayout:
			AppLogger.recordButtonClick(this, TAG, "stateReturnLayout", null);
			// Goes back to the selection page without losing the picks.
			showStatePage(false);
			break;
		case R.id.saveButton:
			AppLogger.recordButtonClick(this, TAG, "saveButton", "jacks:" + jackList.size());
			saveScene();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (statePageShown) {
			showStatePage(false);
		} else {
			cancelEdit();
		}
	}

	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}

	@Override
	public void updateUI() {
	}

	@Override
	protected void applicationDidEnterBackground() {
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		getObveRioApplication().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground() {
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		getObveRioApplication().onActivityResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scene_appliance_select);
		mApplication = ObveRioApplication.getInstance();

		// Created before initSelectView so the return button can use it at once.
		cancelDialog = new TipDialog(this);
		cancelDialog.setListener(new DialogCallback() {
			@Override
			public void Confirm() {
				AppLogger.recordButtonClick(SceneAppSelectActivity.this, TAG, "cancelDialog", "Confirm");
				finish();
			}

			@Override
			public void Cancel() {
			}
		});

		// initData must run before initSelectView, which reads scene, momInfo and jackList.
		initData();
		initSelectView(this);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.logDebug(TAG, "onResume");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// The application keeps track of the visible activity; onStop clears it again.
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}
}
