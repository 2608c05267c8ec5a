/*
 * Handles every delete and edit button in the device configuration rows with one listener,
 * choosing the action by the clicked view's id. Each case logs the click and then finds the target
 * channel from the adapter's selectedPosition plus the button's slot offset: 0 for the first slot,
 * 1 for the second and 2 for the third. Multi-slot rows store their first channel's index as the
 * selection, which is why the offset is needed. Delete resets the appliance to type 0 with the
 * helper's name for type 0, clears the selection and passes the jack to updateJackDBInfo. Edit
 * hands the jack, the appliance slot and its current type and name to selectAppliancesType.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

class ApplianceClickListener implements View.OnClickListener {
	/**
	 * Adapter that owns this listener as its shared one; the listener reads its selection,
	 * context, tag, callback and application singleton.
	 */
	final DevConfigAdapter adapter;

	ApplianceClickListener(DevConfigAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Channel item;
		// These buttons are made visible only after selectItem has set selectedButton, and
		// selectItem sets selectedPosition in the same call, so selectedPosition holds a row index
		// whenever one of these cases runs.
		switch (v.getId()) {
			case R.id.DevConfigAdapter_RGB_Sub_Del:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance1SDel1", null);
				// Single-slot row: the selected row's own channel, offset 0.
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				item.getJack().setApplianceType(0);
				item.getJack().setApplianceName(adapter.app.getUpgradeHelper().getApplianceName(0));
				// The selection is dropped for the emptied slot; clearSelection only resets the
				// fields and does not notify the list itself.
				adapter.clearSelection();
				adapter.callback.updateJackDBInfo(item.getJack());
				break;

			case R.id.DevConfigAdapter_RGB_Sub_Edit:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance1SEdit1", null);
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				// Slot argument 1 selects the jack's first appliance, and its current type and
				// name are passed along with it.
				adapter.callback.selectAppliancesType(item.getJack(), 1, item.getJack().getApplianceType(), item.getJack().getApplianceName());
				break;
				
			case R.id.DevConfigAdapter_2Jack_Sub0_Del:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance2SDel1", null);
				// First slot of a two-slot row uses the row index directly.
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				item.getJack().setApplianceType(0);
				item.getJack().setApplianceName(adapter.app.getUpgradeHelper().getApplianceName(0));
				adapter.clearSelection();
				adapter.callback.updateJackDBInfo(item.getJack());
				break;

			case R.id.DevConfigAdapter_2Jack_Sub0_Edit:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance2SEdit1", null);
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				adapter.callback.selectAppliancesType(item.getJack(), 1, item.getJack().getApplianceType(), item.getJack().getApplianceName());
				break;

			case R.id.DevConfigAdapter_2Jack_Sub1_Del:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance2SDel2", null);
				// Second slot of a two-slot row: with selectedPosition 0 this reads item 1.
				item = (Channel)adapter.getItem(adapter.selectedPosition + 1);
				item.getJack().setApplianceType(0);
				item.getJack().setApplianceName(adapter.app.getUpgradeHelper().getApplianceName(0));
				adapter.clearSelection();
				adapter.callback.updateJackDBInfo(item.getJack());
				break;

			case R.id.DevConfigAdapter_2Jack_Sub1_Edit:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance2SEdit2", null);
				item = (Channel)adapter.getItem(adapter.selectedPosition + 1);
				adapter.callback.selectAppliancesType(item.getJack(), 1, item.getJack().getApplianceType(), item.getJack().getApplianceName());
				break;

			case R.id.DevConfigAdapter_3Jack_U01_Del:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance3SDel1", null);
				// First slot of a three-slot row, offset 0.
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				item.getJack().setApplianceType(0);
				item.getJack().setApplianceName(adapter.app.getUpgradeHelper().getApplianceName(0));
				adapter.clearSelection();
				adapter.callback.updateJackDBInfo(item.getJack());
				break;

			case R.id.DevConfigAdapter_3Jack_U01_Edit:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance3SEdit1", null);
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				adapter.callback.selectAppliancesType(item.getJack(), 1, item.getJack().getApplianceType(), item.getJack().getApplianceName());
				break;
				
			case R.id.DevConfigAdapter_3Jack_U1_Del:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance3SDel2", null);
				// Middle slot of a three-slot row: selectedPosition 0 gives item 1.
				item = (Channel)adapter.getItem(adapter.selectedPosition + 1);
				item.getJack().setApplianceType(0);
				item.getJack().setApplianceName(adapter.app.getUpgradeHelper().getApplianceName(0));
				adapter.clearSelection();
				adapter.callback.updateJackDBInfo(item.getJack());
				break;

			case R.id.DevConfigAdapter_3Jack_U1_Edit:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance3SEdit2", null);
				item = (Channel)adapter.getItem(adapter.selectedPosition + 1);
				adapter.callback.selectAppliancesType(item.getJack(), 1, item.getJack().getApplianceType(), item.getJack().getApplianceName());
				break;
				
			case R.id.DevConfigAdapter_3Jack_U2_Del:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance3SDel3", null);
				// Last slot of a three-slot row: selectedPosition 0 gives item 2.
				item = (Channel)adapter.getItem(adapter.selectedPosition + 2);
				item.getJack().setApplianceType(0);
				item.getJack().setApplianceName(adapter.app.getUpgradeHelper().getApplianceName(0));
				adapter.clearSelection();
				adapter.callback.updateJackDBInfo(item.getJack());
				break;

			case R.id.DevConfigAdapter_3Jack_U2_Edit:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance3SEdit3", null);
				item = (Channel)adapter.getItem(adapter.selectedPosition + 2);
				adapter.callback.selectAppliancesType(item.getJack(), 1, item.getJack().getApplianceType(), item.getJack().getApplianceName());
				break;
				
			case R.id.DevConfigAdapter_Switch1_Sub1_Del:
				// Switch rows log the selected position as detail text, while the slot-row cases
				// pass null.
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance2DDel1", "position:" + adapter.selectedPosition);
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				item.getJack().setApplianceType(0);
				item.getJack().setApplianceName(adapter.app.getUpgradeHelper().getApplianceName(0));
				adapter.clearSelection();
				adapter.callback.updateJackDBInfo(item.getJack());
				break;

			case R.id.DevConfigAdapter_Switch1_Sub1_Edit:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance2DEdit1", "position:" + adapter.selectedPosition);
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				adapter.callback.selectAppliancesType(item.getJack(), 1, item.getJack().getApplianceType(), item.getJack().getApplianceName());
				break;
			
			case R.id.DevConfigAdapter_Switch1_Sub2_Del:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance2DDel2", "position:" + adapter.selectedPosition);
				// A switch row's second appliance lives on the same channel, so the offset stays 0
				// and only the appliance2 fields are reset.
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				item.getJack().setAppliance2Type(0);
				item.getJack().setAppliance2Name(adapter.app.getUpgradeHelper().getApplianceName(0));
				adapter.clearSelection();
				adapter.callback.updateJackDBInfo(item.getJack());
				break;

			case R.id.DevConfigAdapter_Switch1_Sub2_Edit:
				AppLogger.recordButtonClick(adapter.context, adapter.tag, "appliance2DEdit2", "position:" + adapter.selectedPosition);
				item = (Channel)adapter.getItem(adapter.selectedPosition);
				// Slot 2 with the appliance2 type and name; every other edit case passes slot 1
				// with the first appliance's values.
				adapter.callback.selectAppliancesType(item.getJack(), 2,item.getJack().getAppliance2Type(), item.getJack().getAppliance2Name());
				break;
		}
		
	}
}
