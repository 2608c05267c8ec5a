/*
 * Lists the appliance types from the application's catalog for one slot of the current jack, then
 * writes the tapped type back. initData reads the extras and fills three parallel arrays (icons,
 * names, ids) from the catalog, narrowed to enabled entries when the class is 1. initView binds
 * those arrays to the list through TypeListAdapter, so initData has to run first. A row tap goes
 * to saveType, which records the id and name at that position through DataAbstract, sets RESULT_OK
 * and closes. The return button closes the screen without setting a result.
 */
package com.obverio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.ui.ItemCatalog;

/**
 * Appliance type picker for one appliance slot of the current jack (set beforehand with
 * DataAbstract.setCurJackDBInfo). Extras: AppliancesTypeIdx (slot 1 or 2), AppliancesType (current
 * type), AppliancesName (current name), AppliancesClass (1 = dimmer: only the types the catalog
 * marks enabled, 0 = every type). A tap stores the type and its name and closes the screen.
 */
public class AppliancesTypeActivity extends BaseActivity implements OnClickListener {
	private final String TAG = "AppliancesTypeActivity";

	private ObveRioApplication mApplication;

	private RelativeLayout returnLayout;
	private TextView titleView;
	private ListView typeListView;

	/**
	 * Slot number passed on to setCurJackDBTypeName; it is 1 when a Bundle is present but lacks
	 * this extra.
	 */
	private int appliancesTypeIdx;
	/**
	 * Type id of the current setting; the row with the same id carries the selection mark.
	 */
	private int appliancesType;
	private String appliancesName;
	/**
	 * Only the value 1 narrows the catalog; any other value lists every type.
	 */
	private int appliancesClass;

	// catalog entries shown, position by position
	private int[] typeIcons;
	private String[] typeNames;
	private int[] typeIds;

	private void initData() {
		Bundle extras = getIntent().getExtras();
		// Without extras no field is set, so the slot stays 0, the type 0, the name null and the
		// class 0, which lists every type.
		if (extras != null) {
			appliancesTypeIdx = extras.getInt("AppliancesTypeIdx", 1);
			appliancesType = extras.getInt("AppliancesType", 0);
			appliancesName = extras.getString("AppliancesName");
			appliancesClass = extras.getInt("AppliancesClass", 0);
		}
		// availability 1 = enabled entries only (dimmer), 0 = all
		int availability = (appliancesClass == 1) ? 1 : 0;
		ItemCatalog catalog = getObveRioApplication().getUpgradeHelper();
		// The three arrays are read together by position, so each row uses the icon, name and id
		// at the same index; getCount takes the length of the id array.
		typeIcons = catalog.getIconIds(availability);
		typeNames = catalog.getLabels(availability);
		typeIds = catalog.getIndices(availability);
	}

	private void initView(Context context) {
		returnLayout = (RelativeLayout) findViewById(R.id.returnLayout);
		titleView = (TextView) findViewById(R.id.appliancesTypeTitle);
		typeListView = (ListView) findViewById(R.id.appliancesTypeListView);

		returnLayout.setOnClickListener(this);
		// A null name keeps the title text from the layout.
		if (appliancesName != null) {
			titleView.setText(appliancesName);
		}

		typeListView.setAdapter(new TypeListAdapter(context));
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppLogger.recordButtonClick(AppliancesTypeActivity.this, TAG, "typeListView", "Position:" + position);
				// The position indexes straight into typeIds and typeNames, since the adapter
				// builds the rows in array order.
				saveType(position);
			}
		});
	}

	/**
	 * Writes the chosen type and name into the slot of the current jack and returns to the caller,
	 * which re-reads the jack in onResume.
	 */
	final void saveType(int position) {
		// Writes both the id and the name. For example, with ids {0, 3, 5}, tapping the third row
		// (position 2) stores type 5 for the chosen slot.
		getObveRioApplication().getDataAbstract().setCurJackDBTypeName(appliancesTypeIdx, typeIds[position], typeNames[position]);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * One row per catalog entry: its icon, its name, and a mark on the current type.
	 */
	private class TypeListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		TypeListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return typeIds.length;
		}

		@Override
		public Object getItem(int position) {
			return typeNames[position];
		}

		@Override
		public long getItemId(int position) {
			return typeIds[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; only a null one is inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.appliances_type_list_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.appliancesTypeIcon)).setBackgroundResource(typeIcons[position]);
			((TextView) convertView.findViewById(R.id.appliancesTypeName)).setText(typeNames[position]);
			// Visibility is set on every bind, both ways, so a recycled row does not keep the mark
			// of the row it showed before. With current type 3, only the row whose id is 3 is
			// VISIBLE; INVISIBLE rather than GONE keeps the mark's space so the names line up.
			convertView.findViewById(R.id.appliancesTypeSelected).setVisibility(
					typeIds[position] == appliancesType ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}

	public ObveRioApplication getObveRioApplication() {
		// Falls back to the application singleton while the field is still null; onCreate also
		// sets it.
		if (mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnLayout:
			AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void updateUI() {
	}

	@Override
	protected void applicationDidEnterBackground() {
		// Forwards the app-wide background and foreground events to the application.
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
		// Comes before setContentView because Android requires window features to be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appliances_type);
		mApplication = ObveRioApplication.getInstance();
		// initData must run before initView, because the adapter reads the arrays it fills.
		initData();
		initView(this);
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
		// Pairs with the call in onResume for the analytics session.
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
