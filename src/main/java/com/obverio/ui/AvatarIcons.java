/*
 * Resolves an avatar file name to a value from a parallel table, falling back to 2130837975 for
 * null, blank or unknown names.
 */
package com.obverio.ui;

public class AvatarIcons {
	public static int getAvatarIcon(String avatarName) {
		if (avatarName == null || avatarName.trim().equals(""))
			return 2130837975;
		// Position i in avatarNames pairs with position i in avatarIcons, so
		// "icon_default_user_avatars_10.png" at position 9 returns 2130837964; matching is exact
		// and the name is not trimmed.
		for (int i = 0; i < avatarNames.length; i++)
			if (avatarNames[i].equals(avatarName))
				return avatarIcons[i];
		return 2130837975;
	}
	
	private static String[] avatarNames = {
		"icon_default_user_avatars_1.png",
		"icon_default_user_avatars_2.png",
		"icon_default_user_avatars_3.png",
		"icon_default_user_avatars_4.png",
		"icon_default_user_avatars_5.png",
		"icon_default_user_avatars_6.png",
		"icon_default_user_avatars_7.png",
		"icon_default_user_avatars_8.png",
		"icon_default_user_avatars_9.png",
		"icon_default_user_avatars_10.png",
		"icon_default_user_avatars_11.png",
	};
	
	private static int[] avatarIcons = {
		2130837963,
		2130837966,
		2130837967,
		2130837968,
		2130837969,
		2130837970,
		2130837971,
		2130837972,
		2130837973,
		2130837964,
		2130837965,
	};
	
	public static String defaultAvatar = "icon_default_user_avatars_1.png";
}
