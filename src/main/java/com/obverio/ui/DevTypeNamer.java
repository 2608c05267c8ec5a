package com.obverio.ui;

import com.dornevan.activity.R;
import com.obverio.application.ObveRioApplication;
import com.obverio.protocol.DeviceTypes;

/**
 * Display names of the sub-device (son) types, by the type codes of DeviceTypes, and the list of
 * types the add-son screen offers. Strings are read when asked for, so the application may build
 * one before its resources are in use.
 */
public class DevTypeNamer {
	/**
	 * Row of the add-son list whose type 12 entry adds by the text guide; -1 as no row of the list
	 * below does.
	 */
	public int textGuildPosition = -1;

	private final ObveRioApplication app;

	// name of type code i (0x00 and 0x01 are both the mom's own son)
	private static final int[] typeNames = {
		R.string.son_type_son, R.string.son_type_son,
		R.string.son_type_son86_1d, R.string.son_type_son86_1s,
		R.string.son_type_sonsw_1d, R.string.son_type_sonsw_1s,
		R.string.son_type_sonsw_2d, R.string.son_type_sonsw_2s,
		R.string.son_type_sonsw_3d, R.string.son_type_sonsw_3s,
		R.string.son_type_son86_1s_315_2262_sc, R.string.son_type_sonsw_1s_433_2262_zh,
		R.string.son_type_sonlight_1s_433_1527_sc, R.string.son_type_sonplug_1s_433_152,
		R.string.son_type_sonled_1s,
		R.string.son_type_son_dimmer_1d, R.string.son_type_son_dimmer_2d, R.string.son_type_son_dimmer_3d,
		R.string.son_type_son_dimmersw_1d, R.string.son_type_son_dimmersw_2d, R.string.son_type_son_dimmersw_3d,
		R.string.son_type_son_touch_sw_1d, R.string.son_type_son_touch_sw_2d, R.string.son_type_son_touch_sw_3d,
		R.string.son_type_son_box_sw_1d, R.string.son_type_son_box_sw_2d, R.string.son_type_son_box_sw_3d,
		R.string.son_type_son_dimmer_pwm_1d, R.string.son_type_son_dimmer_pwm_2d, R.string.son_type_son_dimmer_pwm_3d,
		R.string.son_type_son_plug_1d, R.string.son_type_son_plug_2d, R.string.son_type_son_plug_3d,
		R.string.son_type_son_plug_1d_x2, R.string.son_type_son_plug_2d_x2, R.string.son_type_son_plug_3d_x2
	};

	// add-son list: label, icon and type code of each row, in list order
	private static final int[] sonLabels = {
		R.string.son_type_son86_1s, R.string.son_type_sonsw_1s, R.string.son_type_sonsw_2s,
		R.string.son_type_sonsw_3s, R.string.son_type_son86_1s_315_2262_sc,
		R.string.son_type_sonsw_1s_433_2262_zh, R.string.son_type_sonsw_1s_433_2262_us,
		R.string.son_type_sonlight_1s_433_1527_sc, R.string.son_type_sonplug_1s_433_152,
		R.string.son_type_sonled_1s,
		R.string.son_type_son_dimmer_1d, R.string.son_type_son_dimmer_2d, R.string.son_type_son_dimmer_3d,
		R.string.son_type_son_box_sw_1d, R.string.son_type_son_box_sw_2d, R.string.son_type_son_box_sw_3d,
		R.string.son_type_son_plug_1d
	};
	private static final int[] sonIcons = {
		R.drawable.icon_son86_1s, R.drawable.icon_sonsw_1s, R.drawable.icon_sonsw_2s,
		R.drawable.icon_sonsw_3s, R.drawable.icon_son86_1s_315_2262_sc,
		R.drawable.icon_sonsw_1s_433_2262_china_standard, R.drawable.icon_sonsw_1s_433_2262_american_standard,
		R.drawable.icon_sonlight_1s_433_1527_sc, R.drawable.icon_sonplug_1s_433_1527,
		R.drawable.icon_sonled_1s,
		R.drawable.icon_son_dimmer_1d, R.drawable.icon_son_dimmer_2d, R.drawable.icon_son_dimmer_3d,
		R.drawable.icon_son_box_sw_1d, R.drawable.icon_son_box_sw_2d, R.drawable.icon_son_box_sw_3d,
		R.drawable.icon_sonplug_1d
	};
	private static final int[] sonCodes = {
		0x03, 0x05, 0x07,
		0x09, 0x0a,
		0x0b, 0x0b,
		0x0c, 0x0d,
		0x0e,
		0x0f, 0x10, 0x11,
		0x18, 0x19, 0x1a,
		0x1e
	};

	public DevTypeNamer(ObveRioApplication app) {
		this.app = app;
	}

	/**
	 * For screens that only ask for type names; the names do not depend on the flag.
	 */
	public DevTypeNamer(ObveRioApplication app, boolean namesOnly) {
		this(app);
	}

	/**
	 * An unknown code gets the protocol's own name for it (null when it has none).
	 */
	public String getDevTypeName(int devType) {
		if (devType >= 0 && devType < typeNames.length)
			return app.getString(typeNames[devType]);
		return DeviceTypes.getTypeName(devType);
	}

	/**
	 * Labels of the add-son list. Every mom type is offered the same list.
	 */
	public String[] getSonTypes(int momType) {
		String[] labels = new String[sonLabels.length];
		for (int i = 0; i < sonLabels.length; i++)
			labels[i] = app.getString(sonLabels[i]);
		return labels;
	}

	/**
	 * Icons of the add-son list, one per label of getSonTypes.
	 */
	public int[] getSonNames(int momType) {
		return sonIcons.clone();
	}

	/**
	 * Type codes of the add-son list, one per label of getSonTypes.
	 */
	public int[] getSonIcons(int momType) {
		return sonCodes.clone();
	}

	/**
	 * Text of the test dialog shown once a switch has been learned; the same for every row and type.
	 */
	public String getSonTestInfo(int position, int sonDevType) {
		return app.getString(R.string.popup_sw_test_title);
	}
}
