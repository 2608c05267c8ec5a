/*
 * Handles clicks on the edit, timer and enable buttons of an expanded channel row. It does not
 * work out the row from the clicked view. It reads the Channel at adapter.selectedGroup and
 * adapter.selectedChild, so those two fields must already point at the row before the click
 * arrives. Each branch logs the click with those positions, then either hands off to
 * adapter.controller or changes the jack and saves it through the application's data layer.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;
import com.obverio.protocol.DeviceTypes;

class ChildButtonClickListener implements android.view.View.OnClickListener {
    final HomeListAdapter adapter;

	ChildButtonClickListener(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
	}

    @Override
    public void onClick(View v)
    {
        // A null child ends the click at once, before anything is logged or changed.
        Channel Data = (Channel)adapter.getChild(adapter.selectedGroup, adapter.selectedChild);
        if (Data == null)
        {
            return;
        }
        switch (v.getId())
        {
        // The background and image ids of one button share a case, so a tap on either part does
        // the same thing.
        case R.id.edit_btn_3_2_bg_1:
        case R.id.edit_btn_3_2_img_1:
        case R.id.edit_btn_3_2_bg_2:
        case R.id.edit_btn_3_2_img_2:
        case R.id.edit_btn_4_1_bg_1:
        case R.id.edit_btn_4_1_img_1:
        case R.id.edit_btn_4_2_bg_1:
        case R.id.edit_btn_4_2_img_1:
        // The row layouts' buttons: rename (or an LED row's control) edits, setting opens timers.
        case R.id.dimmer_item_rename: case R.id.dimmer_item_rename_word:
        case R.id.switch_item_rename: case R.id.switch_item_rename_word:
        case R.id.device_item_one_status_rename: case R.id.device_item_one_status_rename_word:
        case R.id.device_item_two_status_control: case R.id.device_item_two_status_control_icon:
            AppLogger.recordButtonClick(adapter.context, adapter.logTag, "EditBtn", "selectGroupPosition:" + adapter.selectedGroup + "selectChildPosition:" + adapter.selectedChild);
            // Device type 14 is tested before the dimmer check, so a type that passes both takes
            // the LED path. The LED and dimmer paths store the jack as the current one before
            // opening their screen; every other type goes to configJack with only the jack index.
            if (Data.getJack().getDevType() == 14){
            	adapter.application.getDataAbstract().setCurJackDBInfo(Data.getJack());
            	adapter.controller.enterLEDControlActivity();
            } else if (DeviceTypes.isDimmerType(Data.getJack().getDevType())) {
            	adapter.application.getDataAbstract().setCurJackDBInfo(Data.getJack());
            	adapter.controller.enterDimmerControlActivity(Data.getJack().getJackIndex());
            } else {
            	adapter.controller.configJack(Data.getJack().getJackIndex());
            }

            break;

        case R.id.timer_btn_3_2_bg_1:
        case R.id.timer_btn_3_2_img_1:
        case R.id.timer_btn_3_2_bg_2:
        case R.id.timer_btn_3_2_img_2:
        case R.id.timer_btn_4_1_bg_1:
        case R.id.timer_btn_4_1_img_1:
        case R.id.timer_btn_4_2_bg_1:
        case R.id.timer_btn_4_2_img_1:
        case R.id.dimmer_item_setting: case R.id.dimmer_item_setting_word:
        case R.id.switch_item_setting: case R.id.switch_item_setting_word:
        case R.id.device_item_one_status_setting: case R.id.device_item_one_status_setting_word:
        case R.id.device_item_two_status_setting: case R.id.device_item_two_status_setting_word:
            AppLogger.recordButtonClick(adapter.context, adapter.logTag, "TimerBtn", "selectGroupPosition:" + adapter.selectedGroup + "selectChildPosition:" + adapter.selectedChild);
            // The timer editor receives the whole Channel rather than just a jack index.
            adapter.controller.editTimer(Data);

            break;

        case R.id.enable_btn_3_2_bg_1:
        case R.id.enable_btn_3_2_img_1:
        case R.id.enable_btn_3_2_bg_2:
        case R.id.enable_btn_3_2_img_2:
        case R.id.enable_btn_4_2_bg_1:
        case R.id.enable_btn_4_2_img_1:
        case R.id.enable_btn_4_3_bg_1:
        case R.id.enable_btn_4_3_img_1:
        case R.id.dimmer_item_enable: case R.id.dimmer_item_enable_display:
        case R.id.switch_item_enable: case R.id.switch_item_enable_display:
        case R.id.device_item_one_status_enable: case R.id.device_item_one_status_enable_display:
        case R.id.device_item_two_status_enable: case R.id.device_item_two_status_enable_display:
            AppLogger.recordButtonClick(adapter.context, adapter.logTag, "CtrlEnableBtn", "selectGroupPosition:" + adapter.selectedGroup + "selectChildPosition:" + adapter.selectedChild);
            // Flips the control-enabled flag. updateJack then saves the new value, and
            // notifyDataSetChanged redraws the rows so the enable display matches it.
            if (Data.getJack().isCtrlEnabled()) {
            	Data.getJack().setCtrlEnable(false);
            } else {
            	Data.getJack().setCtrlEnable(true);
            }
            adapter.application.getDataAbstract().updateJack(Data.getJack());
             adapter.notifyDataSetChanged();
            break;

        // Clicks on any id not listed above are ignored.
        default:
            break;
        }
    }
}
