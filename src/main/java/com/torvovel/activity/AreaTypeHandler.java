/*
 * Stores the picked area id as the current device info in the application's data. When the launch
 * operation is 11, it opens DevConfigActivity with KeyComeFrom set to 22. The picker finishes in
 * every case.
 */
package com.torvovel.activity;

import android.content.Intent;

import com.obverio.activity.DevConfigActivity;
import com.obverio.listener.AreaTypeListener;

class AreaTypeHandler implements
		AreaTypeListener {
	final KeeyAreaSelectedActivity activity;

	AreaTypeHandler(KeeyAreaSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void selectAreaType(int areaType) {
		activity.getApp().getDataAbstract().setCurDevInfor(areaType);
		if (activity.operation == 11) {
			Intent intent = new Intent(activity, DevConfigActivity.class);
			intent.putExtra("KeyComeFrom", 22);
			activity.startActivity(intent);
		}
		activity.finish();
	}

}
