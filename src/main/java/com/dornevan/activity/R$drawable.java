/*
 * Gives each of 854 names a fixed int value, all as public static final fields of one final class
 * that declares no methods and holds no changeable state. Values start at 0x7f020000 and rise by
 * exactly one per declaration, ending at 0x7f020355, so every value is distinct and its low
 * sixteen bits equal its zero-based position in the list. Most names are written in plain text
 * order, where digits and '_' sort before lowercase letters, but declaration order alone decides
 * each value. Every field is a compile-time constant, so Java copies the number into each class
 * that reads it, and that class keeps the old number until it is recompiled.
 */
package com.dornevan.activity;

/**
 * Final, so no class can extend it. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance would hold nothing because every field is static; a field is
 * read as R$drawable.home with no instance needed. The values form one unbroken run with no gaps
 * or repeats, which can be checked by position: add_mom_normal is the fourth field, index 3, so
 * its value is 0x7f020000 + 3 = 0x7f020003.
 */
public final class R$drawable {
    /**
     * Lowest value in the class, 2130837504 in decimal. Its top byte is 0x7f, below 0x80, so this
     * and every later value is a positive int, and the largest, 0x7f020355, stays far under
     * Integer.MAX_VALUE (0x7fffffff). Comparing or sorting these values as ints therefore gives
     * declaration order, and each one can serve as a switch case label because it is a constant
     * expression.
     */
    public static final int add_appliance_click = 0x7f020000;
    /**
     * add_appliance_click is 0x7f020000 and add_appliance_normal is 0x7f020001. Click/normal pairs
     * sit next to each other here only because 'click' sorts before 'normal'. Nothing in the class
     * ties the two values together, so getting one from the other by adding one works only while
     * no field is inserted between them.
     */
    public static final int add_appliance_normal = 0x7f020001;
    public static final int add_mom_click = 0x7f020002;
    public static final int add_mom_normal = 0x7f020003;
    /**
     * Plain animation_loading (0x7f020004) comes before its numbered fields because a name sorts
     * before any longer name that starts with it. The fourteen numbered fields follow in text
     * order, not number order: 1, 10, 11, 12, 13, 14, then 2 to 9. So animation_loading1 is
     * 0x7f020005, animation_loading10 is 0x7f020006 and animation_loading2 is 0x7f02000b. Stepping
     * up by one from animation_loading1 reaches 10 before 2, so code that needs the frames in
     * number order must name each field.
     */
    public static final int animation_loading = 0x7f020004;
    public static final int animation_loading1 = 0x7f020005;
    public static final int animation_loading10 = 0x7f020006;
    public static final int animation_loading11 = 0x7f020007;
    public static final int animation_loading12 = 0x7f020008;
    public static final int animation_loading13 = 0x7f020009;
    public static final int animation_loading14 = 0x7f02000a;
    /**
     * Suffixes 2 to 9 take 0x7f02000b to 0x7f020012 in number order, because single digits sort
     * correctly as text. Only the two-digit suffixes 10 to 14 fall out of step and land ahead of
     * this field.
     */
    public static final int animation_loading2 = 0x7f02000b;
    public static final int animation_loading3 = 0x7f02000c;
    public static final int animation_loading4 = 0x7f02000d;
    public static final int animation_loading5 = 0x7f02000e;
    public static final int animation_loading6 = 0x7f02000f;
    public static final int animation_loading7 = 0x7f020010;
    public static final int animation_loading8 = 0x7f020011;
    public static final int animation_loading9 = 0x7f020012;
    /**
     * The seven arrow_ fields take 0x7f020013 through 0x7f020019. arrow_area_select_down comes
     * before _up because 'd' sorts before 'u', and that is the only reason they are adjacent.
     */
    public static final int arrow_area_select_down = 0x7f020013;
    public static final int arrow_area_select_up = 0x7f020014;
    public static final int arrow_fold = 0x7f020015;
    public static final int arrow_left_to_right = 0x7f020016;
    public static final int arrow_right_gray_white = 0x7f020017;
    public static final int arrow_unfold = 0x7f020018;
    public static final int arrow_up_register = 0x7f020019;
    /**
     * bar_bg_click, at 0x7f02001a, has no _normal field beside it, unlike the add_ pairs above, so
     * the pairing pattern does not hold for every _click name.
     */
    public static final int bar_bg_click = 0x7f02001a;
    /**
     * A field whose name only adds a night_ prefix to this one sits far below, at 0x7f02029b,
     * because the prefix changes where it sorts. The two values share nothing beyond the name
     * ending.
     */
    public static final int base_action_bar_back_divider = 0x7f02001b;
    /**
     * The bg_ run covers sixty fields, from 0x7f02001c here to bg_wifi_configuration_activity at
     * 0x7f020057 (0x57 - 0x1c + 1 = 60).
     */
    public static final int bg_add_appliance_top = 0x7f02001c;
    public static final int bg_add_mom_guild_bg = 0x7f02001d;
    public static final int bg_add_son_bg = 0x7f02001e;
    /**
     * Twenty-two bg_area_ fields, 0x7f02001f to 0x7f020034. bg_area_select_item (0x7f020030) and
     * bg_area_top (0x7f020032) fall among the room-named ones because of text order. The
     * room-named values are therefore not one unbroken run, and a range test from backyard to
     * winterhouse would also take in those two fields.
     */
    public static final int bg_area_backyard = 0x7f02001f;
    public static final int bg_area_balcony = 0x7f020020;
    public static final int bg_area_basement = 0x7f020021;
    public static final int bg_area_bathroom = 0x7f020022;
    public static final int bg_area_bedroom = 0x7f020023;
    public static final int bg_area_childroom = 0x7f020024;
    public static final int bg_area_diningroom = 0x7f020025;
    public static final int bg_area_entrance = 0x7f020026;
    public static final int bg_area_foreyard = 0x7f020027;
    public static final int bg_area_indoorgarden = 0x7f020028;
    public static final int bg_area_kitchen = 0x7f020029;
    public static final int bg_area_livingroom = 0x7f02002a;
    public static final int bg_area_loft = 0x7f02002b;
    public static final int bg_area_masterbedroom = 0x7f02002c;
    public static final int bg_area_meetingroom = 0x7f02002d;
    public static final int bg_area_nannyroom = 0x7f02002e;
    public static final int bg_area_office = 0x7f02002f;
    public static final int bg_area_select_item = 0x7f020030;
    public static final int bg_area_studyroom = 0x7f020031;
    public static final int bg_area_top = 0x7f020032;
    public static final int bg_area_unknown = 0x7f020033;
    public static final int bg_area_winterhouse = 0x7f020034;
    /**
     * bg_color_green is 0x7f020036 and bg_color_green_hover is 0x7f020037. A name that extends
     * another sorts directly after it whenever no third name falls between them, as here.
     */
    public static final int bg_click = 0x7f020035;
    public static final int bg_color_green = 0x7f020036;
    public static final int bg_color_green_hover = 0x7f020037;
    public static final int bg_dev_config_bg = 0x7f020038;
    public static final int bg_dev_config_item = 0x7f020039;
    /**
     * bg_dimmer_1d_off is 0x7f02003a and bg_dimmer_1d_on is 0x7f02003b, since 'f' sorts before
     * 'n'. Off-before-on ordering recurs elsewhere, for example btn_light_off_click at 0x7f02009d
     * ahead of btn_light_on_click at 0x7f02009f.
     */
    public static final int bg_dimmer_1d_off = 0x7f02003a;
    public static final int bg_dimmer_1d_on = 0x7f02003b;
    public static final int bg_dimmer_control_activity = 0x7f02003c;
    public static final int bg_home_bottom_tab_view_normal = 0x7f02003d;
    public static final int bg_home_item_menu = 0x7f02003e;
    public static final int bg_layer_list_wifi_configuration_activity = 0x7f02003f;
    public static final int bg_left_menu = 0x7f020040;
    public static final int bg_left_menu_repeat = 0x7f020041;
    public static final int bg_mom_manage = 0x7f020042;
    public static final int bg_register_input_focus = 0x7f020043;
    public static final int bg_register_input_normal = 0x7f020044;
    public static final int bg_register_top = 0x7f020045;
    public static final int bg_register_top_small = 0x7f020046;
    public static final int bg_scene_appliances_select_top = 0x7f020047;
    public static final int bg_scene_name_btn_click = 0x7f020048;
    public static final int bg_scene_name_btn_normal = 0x7f020049;
    public static final int bg_scene_rename_click = 0x7f02004a;
    public static final int bg_scene_rename_normal = 0x7f02004b;
    public static final int bg_scene_rename_selected = 0x7f02004c;
    public static final int bg_son_type_item = 0x7f02004d;
    public static final int bg_ssid_spinner = 0x7f02004e;
    public static final int bg_timer_setting = 0x7f02004f;
    public static final int bg_welcome_keey = 0x7f020050;
    public static final int bg_welcome_neutral = 0x7f020051;
    public static final int bg_welcome_view_bg = 0x7f020052;
    public static final int bg_wifi_config_bottom = 0x7f020053;
    public static final int bg_wifi_config_mode_selected = 0x7f020054;
    public static final int bg_wifi_config_mode_selected_click = 0x7f020055;
    public static final int bg_wifi_config_mode_selected_normal = 0x7f020056;
    public static final int bg_wifi_configuration_activity = 0x7f020057;
    /**
     * bottom, 0x7f020058, falls between the bg_ and btn_ runs because 'bo' sorts after 'bg' and
     * before 'bt'.
     */
    public static final int bottom = 0x7f020058;
    /**
     * The btn_ run covers 121 fields, from 0x7f020059 here to btn_wifi_arrow_selected at
     * 0x7f0200d1 (0xd1 - 0x59 + 1 = 121). Many of its names come in _click, _normal and _selected
     * sets that take consecutive values in that text order.
     */
    public static final int btn_add_appliance_selected = 0x7f020059;
    public static final int btn_add_click = 0x7f02005a;
    public static final int btn_add_mom_selected = 0x7f02005b;
    public static final int btn_add_normal = 0x7f02005c;
    public static final int btn_add_selected = 0x7f02005d;
    public static final int btn_add_son_click = 0x7f02005e;
    public static final int btn_add_son_normal = 0x7f02005f;
    public static final int btn_add_son_selected = 0x7f020060;
    public static final int btn_add_timer_click = 0x7f020061;
    public static final int btn_add_timer_normal = 0x7f020062;
    public static final int btn_add_timer_selected = 0x7f020063;
    public static final int btn_appliance_type_delete_click = 0x7f020064;
    public static final int btn_appliance_type_delete_normal = 0x7f020065;
    public static final int btn_appliance_type_edit_click = 0x7f020066;
    public static final int btn_appliance_type_edit_normal = 0x7f020067;
    /**
     * btn_applicance_type_del_selected (0x7f020068) and btn_applicance_type_edit_selected
     * (0x7f020069) come after all four btn_appliance_type_ fields because 'applic' sorts after
     * 'applia'. Find them by exact name, not by how close they sit to those fields.
     */
    public static final int btn_applicance_type_del_selected = 0x7f020068;
    public static final int btn_applicance_type_edit_selected = 0x7f020069;
    public static final int btn_area_select_close_click = 0x7f02006a;
    public static final int btn_area_select_close_normal = 0x7f02006b;
    /**
     * btn_back2_click (0x7f02006c) and btn_back2_normal come before btn_back_click (0x7f02006e)
     * because the digit '2' (0x32) sorts before '_' (0x5f). btn_return2_selected and
     * btn_return_selected below follow the same rule, at 0x7f0200b0 and 0x7f0200b1.
     */
    public static final int btn_back2_click = 0x7f02006c;
    public static final int btn_back2_normal = 0x7f02006d;
    public static final int btn_back_click = 0x7f02006e;
    public static final int btn_back_normal = 0x7f02006f;
    public static final int btn_bg = 0x7f020070;
    public static final int btn_close_click = 0x7f020071;
    public static final int btn_close_normal = 0x7f020072;
    public static final int btn_close_selected = 0x7f020073;
    /**
     * A full click/normal/selected set: 0x7f020074, 0x7f020075 and 0x7f020076. The same three-step
     * pattern recurs for btn_default_light_brightness_, btn_dimmer_light_advance_,
     * btn_light_style_ and btn_nature_light_.
     */
    public static final int btn_cold_light_click = 0x7f020074;
    public static final int btn_cold_light_normal = 0x7f020075;
    public static final int btn_cold_light_selected = 0x7f020076;
    /**
     * btn_colortemp_add_selected and btn_colortemp_minus_selected (0x7f020077, 0x7f020078) stand
     * apart from the four colortemp_ click/normal fields at 0x7f0200d3 to 0x7f0200d6, because the
     * btn_ prefix moves them into a different stretch of the order.
     */
    public static final int btn_colortemp_add_selected = 0x7f020077;
    public static final int btn_colortemp_minus_selected = 0x7f020078;
    public static final int btn_control_click = 0x7f020079;
    public static final int btn_control_normal = 0x7f02007a;
    public static final int btn_default_light_brightness_click = 0x7f02007b;
    public static final int btn_default_light_brightness_normal = 0x7f02007c;
    public static final int btn_default_light_brightness_selected = 0x7f02007d;
    public static final int btn_dimmer_light_advance_click = 0x7f02007e;
    public static final int btn_dimmer_light_advance_normal = 0x7f02007f;
    public static final int btn_dimmer_light_advance_selected = 0x7f020080;
    /**
     * btn_dimmer_off_click and btn_dimmer_off_normal are not adjacent. The two
     * btn_dimmer_off_line_ fields sort between them ('c' < 'l' < 'n'), so the values are
     * 0x7f020081, 0x7f020082, 0x7f020083 and 0x7f020084 in the order written.
     */
    public static final int btn_dimmer_off_click = 0x7f020081;
    public static final int btn_dimmer_off_line_click = 0x7f020082;
    public static final int btn_dimmer_off_line_normal = 0x7f020083;
    public static final int btn_dimmer_off_normal = 0x7f020084;
    /**
     * Plain btn_dimmer_pending (0x7f020085) comes first. Its eleven numbered fields follow in text
     * order: 1 is 0x7f020086, 10 is 0x7f020087, 11 is 0x7f020088, and 2 to 9 run from 0x7f020089
     * to 0x7f020090. Eleven frames in number order therefore cannot be taken as one ascending run
     * starting at btn_dimmer_pending_1.
     */
    public static final int btn_dimmer_pending = 0x7f020085;
    public static final int btn_dimmer_pending_1 = 0x7f020086;
    public static final int btn_dimmer_pending_10 = 0x7f020087;
    public static final int btn_dimmer_pending_11 = 0x7f020088;
    public static final int btn_dimmer_pending_2 = 0x7f020089;
    public static final int btn_dimmer_pending_3 = 0x7f02008a;
    public static final int btn_dimmer_pending_4 = 0x7f02008b;
    public static final int btn_dimmer_pending_5 = 0x7f02008c;
    public static final int btn_dimmer_pending_6 = 0x7f02008d;
    public static final int btn_dimmer_pending_7 = 0x7f02008e;
    public static final int btn_dimmer_pending_8 = 0x7f02008f;
    public static final int btn_dimmer_pending_9 = 0x7f020090;
    public static final int btn_edittext_del_click = 0x7f020091;
    public static final int btn_edittext_del_normal = 0x7f020092;
    public static final int btn_edittext_del_selected = 0x7f020093;
    public static final int btn_home_control_edit_click = 0x7f020094;
    public static final int btn_home_control_edit_normal = 0x7f020095;
    /**
     * Four btn_key_ fields, 0x7f020096 to 0x7f020099. blind comes before see, and within each
     * large comes before small.
     */
    public static final int btn_key_blind_large_selected = 0x7f020096;
    public static final int btn_key_blind_small_selected = 0x7f020097;
    public static final int btn_key_see_large_selected = 0x7f020098;
    public static final int btn_key_see_small_selected = 0x7f020099;
    /**
     * Three btn_left_menu_ fields at 0x7f02009a, 0x7f02009b and 0x7f02009c, in text order of the
     * word after left_menu_.
     */
    public static final int btn_left_menu_authorize_management_selected = 0x7f02009a;
    public static final int btn_left_menu_change_account_selected = 0x7f02009b;
    public static final int btn_left_menu_setting_selected = 0x7f02009c;
    public static final int btn_light_off_click = 0x7f02009d;
    public static final int btn_light_off_normal = 0x7f02009e;
    public static final int btn_light_on_click = 0x7f02009f;
    public static final int btn_light_on_normal = 0x7f0200a0;
    public static final int btn_light_style_click = 0x7f0200a1;
    public static final int btn_light_style_normal = 0x7f0200a2;
    public static final int btn_light_style_selected = 0x7f0200a3;
    public static final int btn_lightness_add_selected = 0x7f0200a4;
    public static final int btn_lightness_minus_selected = 0x7f0200a5;
    /**
     * Six btn_mom_type_ fields, 0x7f0200a6 to 0x7f0200ab, numbered in the order written rather
     * than in text order. btn_mom_type_video_doorbeel_selected (0x7f0200a9) comes before
     * btn_mom_type_obverio_mom_selected (0x7f0200aa), which shows that position in the list, not
     * the name, sets each value.
     */
    public static final int btn_mom_type_108_selected = 0x7f0200a6;
    public static final int btn_mom_type_110_selected = 0x7f0200a7;
    public static final int btn_mom_type_doorbeel_box_selected = 0x7f0200a8;
    public static final int btn_mom_type_video_doorbeel_selected = 0x7f0200a9;
    public static final int btn_mom_type_obverio_mom_selected = 0x7f0200aa;
    public static final int btn_mom_type_yushenghong_selected = 0x7f0200ab;
    public static final int btn_nature_light_click = 0x7f0200ac;
    public static final int btn_nature_light_normal = 0x7f0200ad;
    public static final int btn_nature_light_selected = 0x7f0200ae;
    /**
     * btn_pressed (0x7f0200af) and btn_unpressed (0x7f0200cd) lie thirty values apart, because 'p'
     * and 'u' sort far from each other among the btn_ names.
     */
    public static final int btn_pressed = 0x7f0200af;
    public static final int btn_return2_selected = 0x7f0200b0;
    public static final int btn_return_selected = 0x7f0200b1;
    public static final int btn_save_led_config_click = 0x7f0200b2;
    public static final int btn_save_led_config_normal = 0x7f0200b3;
    public static final int btn_save_led_config_selected = 0x7f0200b4;
    /**
     * The btn_scene_ fields run from 0x7f0200b5 to 0x7f0200bf. btn_scene_del_selected (0x7f0200ba)
     * comes before the btn_scene_delete_ pair because 'del_' sorts before 'dele', '_' (0x5f) being
     * lower than 'e' (0x65).
     */
    public static final int btn_scene_active_click = 0x7f0200b5;
    public static final int btn_scene_active_normal = 0x7f0200b6;
    public static final int btn_scene_appliance_edit_click = 0x7f0200b7;
    public static final int btn_scene_appliance_edit_normal = 0x7f0200b8;
    public static final int btn_scene_appliance_edit_selected = 0x7f0200b9;
    public static final int btn_scene_del_selected = 0x7f0200ba;
    public static final int btn_scene_delete_click = 0x7f0200bb;
    public static final int btn_scene_delete_normal = 0x7f0200bc;
    public static final int btn_scene_rename_click = 0x7f0200bd;
    public static final int btn_scene_rename_normal = 0x7f0200be;
    public static final int btn_scene_rename_selected = 0x7f0200bf;
    public static final int btn_setting_selected = 0x7f0200c0;
    /**
     * The six btn_switch_ fields go off_click, off_normal, off_refreshing, then on_click,
     * on_normal, on_refreshing, at 0x7f0200c1 to 0x7f0200c6. Each on_ value is its off_ value plus
     * three, only because of this order.
     */
    public static final int btn_switch_off_click = 0x7f0200c1;
    public static final int btn_switch_off_normal = 0x7f0200c2;
    public static final int btn_switch_off_refreshing = 0x7f0200c3;
    public static final int btn_switch_on_click = 0x7f0200c4;
    public static final int btn_switch_on_normal = 0x7f0200c5;
    public static final int btn_switch_on_refreshing = 0x7f0200c6;
    /**
     * btn_timer_cancle_selected is 0x7f0200c7, then btn_timer_click 0x7f0200c8, btn_timer_normal
     * 0x7f0200c9 and btn_timer_ok_selected 0x7f0200ca, in text order of the word after btn_timer_.
     */
    public static final int btn_timer_cancle_selected = 0x7f0200c7;
    public static final int btn_timer_click = 0x7f0200c8;
    public static final int btn_timer_normal = 0x7f0200c9;
    public static final int btn_timer_ok_selected = 0x7f0200ca;
    public static final int btn_uncontrol_click = 0x7f0200cb;
    public static final int btn_uncontrol_normal = 0x7f0200cc;
    public static final int btn_unpressed = 0x7f0200cd;
    public static final int btn_warm_light_click = 0x7f0200ce;
    public static final int btn_warm_light_normal = 0x7f0200cf;
    public static final int btn_warm_light_selected = 0x7f0200d0;
    public static final int btn_wifi_arrow_selected = 0x7f0200d1;
    /**
     * buttoncolor, 0x7f0200d2, comes right after the btn_ run because 'bu' sorts after 'bt'.
     */
    public static final int buttoncolor = 0x7f0200d2;
    /**
     * Four colortemp_ fields, 0x7f0200d3 to 0x7f0200d6: add_click, add_normal, minus_click,
     * minus_normal.
     */
    public static final int colortemp_add_click = 0x7f0200d3;
    public static final int colortemp_add_normal = 0x7f0200d4;
    public static final int colortemp_minus_click = 0x7f0200d5;
    public static final int colortemp_minus_normal = 0x7f0200d6;
    /**
     * Five common_ fields, 0x7f0200d7 to 0x7f0200db. common_icon_arrow_right comes before _white
     * because a name sorts before any longer name that starts with it.
     */
    public static final int common_icon_arrow_right = 0x7f0200d7;
    public static final int common_icon_arrow_right_white = 0x7f0200d8;
    public static final int common_strip_setting_bottom = 0x7f0200d9;
    public static final int common_strip_setting_middle = 0x7f0200da;
    public static final int common_strip_setting_top = 0x7f0200db;
    /**
     * configure_separator_line and its _short form are 0x7f0200dc and 0x7f0200dd.
     * configurefail_popup_btn_normal follows at 0x7f0200de because '_' (0x5f) sorts before 'f'.
     */
    public static final int configure_separator_line = 0x7f0200dc;
    public static final int configure_separator_line_short = 0x7f0200dd;
    public static final int configurefail_popup_btn_normal = 0x7f0200de;
    /**
     * Three contact_list_ fields, 0x7f0200df to 0x7f0200e1, then del_timer_button_selected at
     * 0x7f0200e2.
     */
    public static final int contact_list_buddy_item_bg = 0x7f0200df;
    public static final int contact_list_item_buddy_name_text_color = 0x7f0200e0;
    public static final int contact_list_item_buddy_signature_text_color2 = 0x7f0200e1;
    public static final int del_timer_button_selected = 0x7f0200e2;
    /**
     * Four dimmer_button_ fields, 0x7f0200e3 to 0x7f0200e6. delete comes before remark, and click
     * before normal within each.
     */
    public static final int dimmer_button_delete_click = 0x7f0200e3;
    public static final int dimmer_button_delete_normal = 0x7f0200e4;
    public static final int dimmer_button_remark_click = 0x7f0200e5;
    public static final int dimmer_button_remark_normal = 0x7f0200e6;
    /**
     * dot_selected is 0x7f0200e7 and dot_unselected is 0x7f0200e8. The similar
     * keey_user_manufal_dot_ pair sits at 0x7f02026b and 0x7f02026c; the two pairs share no
     * values.
     */
    public static final int dot_selected = 0x7f0200e7;
    public static final int dot_unselected = 0x7f0200e8;
    /**
     * feedback, forcused, four and frame take 0x7f0200e9 to 0x7f0200ec, one each, in text order.
     */
    public static final int feedback = 0x7f0200e9;
    public static final int forcused = 0x7f0200ea;
    public static final int four = 0x7f0200eb;
    public static final int frame = 0x7f0200ec;
    public static final int gbg_layout_return_selected = 0x7f0200ed;
    /**
     * Five gd_quick_action fields, 0x7f0200ee to 0x7f0200f2. gd_quick_action_arrow_up comes before
     * every gd_quick_action_bar_ field because 'arrow' sorts before 'bar'.
     */
    public static final int gd_quick_action_arrow_up = 0x7f0200ee;
    public static final int gd_quick_action_bar_arrow_down = 0x7f0200ef;
    public static final int gd_quick_action_bar_grip_left = 0x7f0200f0;
    public static final int gd_quick_action_bar_grip_right = 0x7f0200f1;
    public static final int gd_quick_action_bar_item_normal = 0x7f0200f2;
    /**
     * Nineteen home fields, 0x7f0200f3 to 0x7f020105. The five home_jack_item_ fields take
     * 0x7f0200f5 to 0x7f0200f9 in text order of their middle word.
     */
    public static final int home = 0x7f0200f3;
    public static final int home_buttom = 0x7f0200f4;
    public static final int home_jack_item_control_selected = 0x7f0200f5;
    public static final int home_jack_item_edit_selected = 0x7f0200f6;
    public static final int home_jack_item_see_selected = 0x7f0200f7;
    public static final int home_jack_item_timer_selected = 0x7f0200f8;
    public static final int home_jack_item_uncontrol_selected = 0x7f0200f9;
    public static final int home_list_line = 0x7f0200fa;
    /**
     * Ten home_switch_ fields, 0x7f0200fb to 0x7f020104. The disable pair comes first, then off,
     * on, the two pending fields and the two unknow fields.
     */
    public static final int home_switch_disable_off = 0x7f0200fb;
    public static final int home_switch_disable_on = 0x7f0200fc;
    public static final int home_switch_off_click = 0x7f0200fd;
    public static final int home_switch_off_normal = 0x7f0200fe;
    public static final int home_switch_on_click = 0x7f0200ff;
    /**
     * home_switch_on_normal, at index 256, is 0x7f020100, the first value whose low sixteen bits
     * need more than one byte. The upper half stays 0x7f02 here and on to the last field, because
     * sixteen low bits can number up to 65536 fields.
     */
    public static final int home_switch_on_normal = 0x7f020100;
    public static final int home_switch_pending = 0x7f020101;
    public static final int home_switch_pending_gif = 0x7f020102;
    public static final int home_switch_unknow_click = 0x7f020103;
    public static final int home_switch_unknow_normal = 0x7f020104;
    public static final int home_title = 0x7f020105;
    /**
     * Eight ic_launcher fields, 0x7f020106 to 0x7f02010d, numbered in the order written. Plain
     * ic_launcher comes first because a name sorts before any longer name that starts with it.
     */
    public static final int ic_launcher = 0x7f020106;
    public static final int ic_launcher_keey = 0x7f020107;
    public static final int ic_launcher_luxcon = 0x7f020108;
    public static final int ic_launcher_neutral = 0x7f020109;
    public static final int ic_launcher_dornevan = 0x7f02010a;
    public static final int ic_launcher_simart = 0x7f02010b;
    public static final int ic_launcher_sombor = 0x7f02010c;
    public static final int ic_launcher_obverio = 0x7f02010d;
    /**
     * The icon_ run covers 273 fields, from 0x7f02010e here to
     * icon_wifi_dev_type_yushenghong_normal at 0x7f02021e (0x21e - 0x10e + 1 = 273).
     */
    public static final int icon_about_keey = 0x7f02010e;
    public static final int icon_about_us = 0x7f02010f;
    /**
     * icon_appliances alone, 0x7f020110, comes before all its _large and _normal fields for the
     * same prefix reason.
     */
    public static final int icon_appliances = 0x7f020110;
    /**
     * For each n from 29 to 38, icon_appliances_n_large is 0x7f020111 + 2 × (n - 29) and the
     * _normal field is one more. For n = 38 this gives 0x7f020111 + 18 = 0x7f020123, with _normal
     * at 0x7f020124. Every suffix here has two digits, so text order matches number order.
     */
    public static final int icon_appliances_29_large = 0x7f020111;
    public static final int icon_appliances_29_normal = 0x7f020112;
    public static final int icon_appliances_30_large = 0x7f020113;
    public static final int icon_appliances_30_normal = 0x7f020114;
    public static final int icon_appliances_31_large = 0x7f020115;
    public static final int icon_appliances_31_normal = 0x7f020116;
    public static final int icon_appliances_32_large = 0x7f020117;
    public static final int icon_appliances_32_normal = 0x7f020118;
    public static final int icon_appliances_33_large = 0x7f020119;
    public static final int icon_appliances_33_normal = 0x7f02011a;
    public static final int icon_appliances_34_large = 0x7f02011b;
    public static final int icon_appliances_34_normal = 0x7f02011c;
    public static final int icon_appliances_35_large = 0x7f02011d;
    public static final int icon_appliances_35_normal = 0x7f02011e;
    public static final int icon_appliances_36_large = 0x7f02011f;
    public static final int icon_appliances_36_normal = 0x7f020120;
    public static final int icon_appliances_37_large = 0x7f020121;
    public static final int icon_appliances_37_normal = 0x7f020122;
    public static final int icon_appliances_38_large = 0x7f020123;
    public static final int icon_appliances_38_normal = 0x7f020124;
    /**
     * From here to icon_appliances_waterproof_lamp_normal each named appliance has a _large field
     * followed by a _normal one, so a pair's _normal value is its _large value plus one;
     * air_conditioning takes 0x7f020125 and 0x7f020126. The bulb pair just below is the one
     * exception.
     */
    public static final int icon_appliances_air_conditioning_large = 0x7f020125;
    public static final int icon_appliances_air_conditioning_normal = 0x7f020126;
    public static final int icon_appliances_bed_lamp_large = 0x7f020127;
    public static final int icon_appliances_bed_lamp_normal = 0x7f020128;
    public static final int icon_appliances_bedside_lamp_large = 0x7f020129;
    public static final int icon_appliances_bedside_lamp_normal = 0x7f02012a;
    /**
     * icon_appliances_bulb_normal (0x7f02012b) comes before icon_appliances_bulb_small
     * (0x7f02012c), since 'n' sorts before 's'. Unlike its neighbours, this pair has no _large
     * field.
     */
    public static final int icon_appliances_bulb_normal = 0x7f02012b;
    public static final int icon_appliances_bulb_small = 0x7f02012c;
    public static final int icon_appliances_ceiling_lamp_large = 0x7f02012d;
    public static final int icon_appliances_ceiling_lamp_normal = 0x7f02012e;
    public static final int icon_appliances_chandelier_large = 0x7f02012f;
    public static final int icon_appliances_chandelier_normal = 0x7f020130;
    public static final int icon_appliances_charger_large = 0x7f020131;
    public static final int icon_appliances_charger_normal = 0x7f020132;
    public static final int icon_appliances_cooker_large = 0x7f020133;
    public static final int icon_appliances_cooker_normal = 0x7f020134;
    public static final int icon_appliances_decorative_light_large = 0x7f020135;
    public static final int icon_appliances_decorative_light_normal = 0x7f020136;
    public static final int icon_appliances_decorative_table_lamp_large = 0x7f020137;
    public static final int icon_appliances_decorative_table_lamp_normal = 0x7f020138;
    public static final int icon_appliances_decorative_wall_light_large = 0x7f020139;
    public static final int icon_appliances_decorative_wall_light_normal = 0x7f02013a;
    public static final int icon_appliances_dispenser_large = 0x7f02013b;
    public static final int icon_appliances_dispenser_normal = 0x7f02013c;
    public static final int icon_appliances_downlight_large = 0x7f02013d;
    public static final int icon_appliances_downlight_normal = 0x7f02013e;
    public static final int icon_appliances_dvd_large = 0x7f02013f;
    public static final int icon_appliances_dvd_normal = 0x7f020140;
    public static final int icon_appliances_entrance_lamp_large = 0x7f020141;
    public static final int icon_appliances_entrance_lamp_normal = 0x7f020142;
    public static final int icon_appliances_floor_fan_large = 0x7f020143;
    public static final int icon_appliances_floor_fan_normal = 0x7f020144;
    public static final int icon_appliances_fog_lamp_large = 0x7f020145;
    public static final int icon_appliances_fog_lamp_normal = 0x7f020146;
    public static final int icon_appliances_ground_lamp_large = 0x7f020147;
    public static final int icon_appliances_ground_lamp_normal = 0x7f020148;
    public static final int icon_appliances_hoods_large = 0x7f020149;
    public static final int icon_appliances_hoods_normal = 0x7f02014a;
    public static final int icon_appliances_host_computer_large = 0x7f02014b;
    public static final int icon_appliances_host_computer_normal = 0x7f02014c;
    public static final int icon_appliances_humidifier_large = 0x7f02014d;
    public static final int icon_appliances_humidifier_normal = 0x7f02014e;
    public static final int icon_appliances_juicer_large = 0x7f02014f;
    public static final int icon_appliances_juicer_normal = 0x7f020150;
    public static final int icon_appliances_kettle_large = 0x7f020151;
    public static final int icon_appliances_kettle_normal = 0x7f020152;
    public static final int icon_appliances_kitchen_lamp_large = 0x7f020153;
    public static final int icon_appliances_kitchen_lamp_normal = 0x7f020154;
    /**
     * The icon_appliances_light_ pair (0x7f020155, 0x7f020156) comes before the light_source pair
     * (0x7f020157, 0x7f020158), because 'light_large' sorts before 'light_source'. So neither pair
     * is split by the other.
     */
    public static final int icon_appliances_light_large = 0x7f020155;
    public static final int icon_appliances_light_normal = 0x7f020156;
    public static final int icon_appliances_light_source_large = 0x7f020157;
    public static final int icon_appliances_light_source_normal = 0x7f020158;
    public static final int icon_appliances_microwave_large = 0x7f020159;
    public static final int icon_appliances_microwave_normal = 0x7f02015a;
    public static final int icon_appliances_modem_large = 0x7f02015b;
    public static final int icon_appliances_modem_normal = 0x7f02015c;
    public static final int icon_appliances_monitor_large = 0x7f02015d;
    public static final int icon_appliances_monitor_normal = 0x7f02015e;
    public static final int icon_appliances_night_lamp_large = 0x7f02015f;
    public static final int icon_appliances_night_lamp_normal = 0x7f020160;
    public static final int icon_appliances_not_define_large = 0x7f020161;
    public static final int icon_appliances_not_define_normal = 0x7f020162;
    public static final int icon_appliances_office_light_large = 0x7f020163;
    public static final int icon_appliances_office_light_normal = 0x7f020164;
    public static final int icon_appliances_oven_large = 0x7f020165;
    public static final int icon_appliances_oven_normal = 0x7f020166;
    public static final int icon_appliances_oxygen_pump_large = 0x7f020167;
    public static final int icon_appliances_oxygen_pump_normal = 0x7f020168;
    public static final int icon_appliances_pendant_lamp_large = 0x7f020169;
    public static final int icon_appliances_pendant_lamp_normal = 0x7f02016a;
    public static final int icon_appliances_printer_large = 0x7f02016b;
    public static final int icon_appliances_printer_normal = 0x7f02016c;
    public static final int icon_appliances_projector_large = 0x7f02016d;
    public static final int icon_appliances_projector_normal = 0x7f02016e;
    public static final int icon_appliances_reading_lamp_large = 0x7f02016f;
    public static final int icon_appliances_reading_lamp_normal = 0x7f020170;
    public static final int icon_appliances_refrigerator_large = 0x7f020171;
    public static final int icon_appliances_refrigerator_normal = 0x7f020172;
    public static final int icon_appliances_router_large = 0x7f020173;
    public static final int icon_appliances_router_normal = 0x7f020174;
    public static final int icon_appliances_scanner_large = 0x7f020175;
    public static final int icon_appliances_scanner_normal = 0x7f020176;
    public static final int icon_appliances_settopbox_large = 0x7f020177;
    public static final int icon_appliances_settopbox_normal = 0x7f020178;
    public static final int icon_appliances_shredder_large = 0x7f020179;
    public static final int icon_appliances_shredder_normal = 0x7f02017a;
    public static final int icon_appliances_soymilk_large = 0x7f02017b;
    public static final int icon_appliances_soymilk_normal = 0x7f02017c;
    public static final int icon_appliances_speakers_large = 0x7f02017d;
    public static final int icon_appliances_speakers_normal = 0x7f02017e;
    public static final int icon_appliances_spotlight_large = 0x7f02017f;
    public static final int icon_appliances_spotlight_normal = 0x7f020180;
    /**
     * icon_appliances_stb_ (0x7f020181, 0x7f020182) and icon_appliances_settopbox_ (0x7f020177,
     * 0x7f020178) are separate fields with separate values.
     */
    public static final int icon_appliances_stb_large = 0x7f020181;
    public static final int icon_appliances_stb_normal = 0x7f020182;
    public static final int icon_appliances_sterilizer_large = 0x7f020183;
    public static final int icon_appliances_sterilizer_normal = 0x7f020184;
    public static final int icon_appliances_t5_tube_large = 0x7f020185;
    public static final int icon_appliances_t5_tube_normal = 0x7f020186;
    public static final int icon_appliances_table_lamp_large = 0x7f020187;
    public static final int icon_appliances_table_lamp_normal = 0x7f020188;
    /**
     * tv_lamp sorts before tv_large because 'm' comes before 'r', and every tv_ name comes before
     * tvbox because '_' (0x5f) sorts before 'b' (0x62). The values run tv_lamp
     * 0x7f020189/0x7f02018a, tv 0x7f02018b/0x7f02018c, then tvbox 0x7f02018d/0x7f02018e.
     */
    public static final int icon_appliances_tv_lamp_large = 0x7f020189;
    public static final int icon_appliances_tv_lamp_normal = 0x7f02018a;
    public static final int icon_appliances_tv_large = 0x7f02018b;
    public static final int icon_appliances_tv_normal = 0x7f02018c;
    public static final int icon_appliances_tvbox_large = 0x7f02018d;
    public static final int icon_appliances_tvbox_normal = 0x7f02018e;
    public static final int icon_appliances_twig_lamp_large = 0x7f02018f;
    public static final int icon_appliances_twig_lamp_normal = 0x7f020190;
    public static final int icon_appliances_under_ground_lamp_large = 0x7f020191;
    public static final int icon_appliances_under_ground_lamp_normal = 0x7f020192;
    public static final int icon_appliances_unknow_large = 0x7f020193;
    public static final int icon_appliances_unknow_normal = 0x7f020194;
    public static final int icon_appliances_vacuumcleaner_large = 0x7f020195;
    public static final int icon_appliances_vacuumcleaner_normal = 0x7f020196;
    public static final int icon_appliances_wall_lamp_large = 0x7f020197;
    public static final int icon_appliances_wall_lamp_normal = 0x7f020198;
    public static final int icon_appliances_wall_washer_lamp_large = 0x7f020199;
    public static final int icon_appliances_wall_washer_lamp_normal = 0x7f02019a;
    public static final int icon_appliances_washing_machine_large = 0x7f02019b;
    public static final int icon_appliances_washing_machine_normal = 0x7f02019c;
    public static final int icon_appliances_waterproof_lamp_large = 0x7f02019d;
    public static final int icon_appliances_waterproof_lamp_normal = 0x7f02019e;
    /**
     * icon_area_add_area_large, 0x7f02019f, has no _small field, so the large/small pairing below
     * starts one value later.
     */
    public static final int icon_area_add_area_large = 0x7f02019f;
    /**
     * Twenty room pairs follow, from 0x7f0201a0 to 0x7f0201c7. The k-th room counted from zero has
     * its _large field at 0x7f0201a0 + 2k and its _small field one higher; winterhouse, k = 19,
     * gives 0x7f0201a0 + 38 = 0x7f0201c6 and 0x7f0201c7.
     */
    public static final int icon_area_backyard_large = 0x7f0201a0;
    public static final int icon_area_backyard_small = 0x7f0201a1;
    public static final int icon_area_balcony_large = 0x7f0201a2;
    public static final int icon_area_balcony_small = 0x7f0201a3;
    public static final int icon_area_basement_large = 0x7f0201a4;
    public static final int icon_area_basement_small = 0x7f0201a5;
    public static final int icon_area_bathroom_large = 0x7f0201a6;
    public static final int icon_area_bathroom_small = 0x7f0201a7;
    public static final int icon_area_bedroom_large = 0x7f0201a8;
    public static final int icon_area_bedroom_small = 0x7f0201a9;
    public static final int icon_area_childroom_large = 0x7f0201aa;
    public static final int icon_area_childroom_small = 0x7f0201ab;
    public static final int icon_area_diningroomt_large = 0x7f0201ac;
    public static final int icon_area_diningroomt_small = 0x7f0201ad;
    public static final int icon_area_entrance_large = 0x7f0201ae;
    public static final int icon_area_entrance_small = 0x7f0201af;
    public static final int icon_area_foreyard_large = 0x7f0201b0;
    public static final int icon_area_foreyard_small = 0x7f0201b1;
    public static final int icon_area_indoorgarden_large = 0x7f0201b2;
    public static final int icon_area_indoorgarden_small = 0x7f0201b3;
    public static final int icon_area_kitchen_large = 0x7f0201b4;
    public static final int icon_area_kitchen_small = 0x7f0201b5;
    public static final int icon_area_livingroom_large = 0x7f0201b6;
    public static final int icon_area_livingroom_small = 0x7f0201b7;
    public static final int icon_area_loft_large = 0x7f0201b8;
    public static final int icon_area_loft_small = 0x7f0201b9;
    public static final int icon_area_masterbedroom_large = 0x7f0201ba;
    public static final int icon_area_masterbedroom_small = 0x7f0201bb;
    public static final int icon_area_meetingroom_large = 0x7f0201bc;
    public static final int icon_area_meetingroom_small = 0x7f0201bd;
    public static final int icon_area_nannyroom_large = 0x7f0201be;
    public static final int icon_area_nannyroom_small = 0x7f0201bf;
    public static final int icon_area_office_large = 0x7f0201c0;
    public static final int icon_area_office_small = 0x7f0201c1;
    public static final int icon_area_studyroom_large = 0x7f0201c2;
    public static final int icon_area_studyroom_small = 0x7f0201c3;
    public static final int icon_area_unknown_large = 0x7f0201c4;
    public static final int icon_area_unknown_small = 0x7f0201c5;
    public static final int icon_area_winterhouse_large = 0x7f0201c6;
    public static final int icon_area_winterhouse_small = 0x7f0201c7;
    /**
     * icon_bathroom, icon_bedroom and icon_corridor take single values, 0x7f0201c8 to 0x7f0201ca,
     * with no size variants.
     */
    public static final int icon_bathroom = 0x7f0201c8;
    public static final int icon_bedroom = 0x7f0201c9;
    public static final int icon_corridor = 0x7f0201ca;
    /**
     * The eleven numbered avatar fields follow text order: 1 is 0x7f0201cb, 10 is 0x7f0201cc, 11
     * is 0x7f0201cd, and 2 to 9 run from 0x7f0201ce to 0x7f0201d5. The _login and _unlogin fields
     * come after them, at 0x7f0201d6 and 0x7f0201d7, because letters sort after digits.
     */
    public static final int icon_default_user_avatars_1 = 0x7f0201cb;
    public static final int icon_default_user_avatars_10 = 0x7f0201cc;
    public static final int icon_default_user_avatars_11 = 0x7f0201cd;
    public static final int icon_default_user_avatars_2 = 0x7f0201ce;
    public static final int icon_default_user_avatars_3 = 0x7f0201cf;
    public static final int icon_default_user_avatars_4 = 0x7f0201d0;
    public static final int icon_default_user_avatars_5 = 0x7f0201d1;
    public static final int icon_default_user_avatars_6 = 0x7f0201d2;
    public static final int icon_default_user_avatars_7 = 0x7f0201d3;
    public static final int icon_default_user_avatars_8 = 0x7f0201d4;
    public static final int icon_default_user_avatars_9 = 0x7f0201d5;
    public static final int icon_default_user_avatars_login = 0x7f0201d6;
    public static final int icon_default_user_avatars_unlogin = 0x7f0201d7;
    /**
     * icon_home_jacklist_blind_click (0x7f0201d8) and icon_jacklist_blind_normal (0x7f0201dc) are
     * four values apart. Their names start differently, so the three icon_input_heap_ fields sort
     * between them.
     */
    public static final int icon_home_jacklist_blind_click = 0x7f0201d8;
    public static final int icon_input_heap_email = 0x7f0201d9;
    public static final int icon_input_heap_keyword = 0x7f0201da;
    public static final int icon_input_heap_nick_name = 0x7f0201db;
    public static final int icon_jacklist_blind_normal = 0x7f0201dc;
    public static final int icon_kitchen = 0x7f0201dd;
    /**
     * The left-menu location fields interleave with their _v2 forms: location_n is 0x7f0201de + 2
     * × (n - 1) and location_n_v2 is one more. For n = 5 that gives 0x7f0201e6 and 0x7f0201e7.
     */
    public static final int icon_left_menu_location_1 = 0x7f0201de;
    public static final int icon_left_menu_location_1_v2 = 0x7f0201df;
    public static final int icon_left_menu_location_2 = 0x7f0201e0;
    public static final int icon_left_menu_location_2_v2 = 0x7f0201e1;
    public static final int icon_left_menu_location_3 = 0x7f0201e2;
    public static final int icon_left_menu_location_3_v2 = 0x7f0201e3;
    public static final int icon_left_menu_location_4 = 0x7f0201e4;
    public static final int icon_left_menu_location_4_v2 = 0x7f0201e5;
    public static final int icon_left_menu_location_5 = 0x7f0201e6;
    public static final int icon_left_menu_location_5_v2 = 0x7f0201e7;
    /**
     * icon_login_input_blind and _see are 0x7f0201e8 and 0x7f0201e9, followed by three
     * icon_mom_manage_ fields at 0x7f0201ea to 0x7f0201ec.
     */
    public static final int icon_login_input_blind = 0x7f0201e8;
    public static final int icon_login_input_see = 0x7f0201e9;
    public static final int icon_mom_manage_key = 0x7f0201ea;
    public static final int icon_mom_manage_mom = 0x7f0201eb;
    public static final int icon_mom_manage_wifi = 0x7f0201ec;
    /**
     * icon_more through icon_sittingroom take six single values, 0x7f0201ed to 0x7f0201f2.
     */
    public static final int icon_more = 0x7f0201ed;
    public static final int icon_paicha = 0x7f0201ee;
    public static final int icon_questions = 0x7f0201ef;
    public static final int icon_scan_qr_code = 0x7f0201f0;
    public static final int icon_search = 0x7f0201f1;
    public static final int icon_sittingroom = 0x7f0201f2;
    /**
     * The icon_son fields span 0x7f0201f3 to 0x7f020205. icon_son86_ comes before icon_son_
     * because '8' (0x38) sorts before '_' (0x5f), and icon_sonled_ and the later icon_son-letter
     * names come after every icon_son_ name because '_' sorts before lowercase letters.
     */
    public static final int icon_son86_1s = 0x7f0201f3;
    public static final int icon_son86_1s_315_2262_sc = 0x7f0201f4;
    public static final int icon_son_box_sw_1d = 0x7f0201f5;
    public static final int icon_son_box_sw_2d = 0x7f0201f6;
    public static final int icon_son_box_sw_3d = 0x7f0201f7;
    public static final int icon_son_cassette = 0x7f0201f8;
    /**
     * Plain icon_son_dimmer (0x7f0201f9) comes before icon_son_dimmer_1d to _3d (0x7f0201fa to
     * 0x7f0201fc), while icon_son_box_sw_1d to _3d take 0x7f0201f5 to 0x7f0201f7 and
     * icon_son_cassette sits between the two groups.
     */
    public static final int icon_son_dimmer = 0x7f0201f9;
    public static final int icon_son_dimmer_1d = 0x7f0201fa;
    public static final int icon_son_dimmer_2d = 0x7f0201fb;
    public static final int icon_son_dimmer_3d = 0x7f0201fc;
    public static final int icon_sonled_1s = 0x7f0201fd;
    public static final int icon_sonlight_1s_433_1527_sc = 0x7f0201fe;
    public static final int icon_sonplug_1d = 0x7f0201ff;
    public static final int icon_sonplug_1s_433_1527 = 0x7f020200;
    /**
     * The four icon_sonsw_1s fields run 0x7f020201 to 0x7f020203, plain first, then
     * american_standard, then china_standard. icon_sonsw_2s and _3s follow at 0x7f020204 and
     * 0x7f020205.
     */
    public static final int icon_sonsw_1s = 0x7f020201;
    public static final int icon_sonsw_1s_433_2262_american_standard = 0x7f020202;
    public static final int icon_sonsw_1s_433_2262_china_standard = 0x7f020203;
    public static final int icon_sonsw_2s = 0x7f020204;
    public static final int icon_sonsw_3s = 0x7f020205;
    /**
     * Six tab bar fields, 0x7f020206 to 0x7f02020b, in normal/pressed pairs for dev_config, home
     * and scene. Each _pressed value is its _normal value plus one.
     */
    public static final int icon_tab_bar_item_dev_config_normal = 0x7f020206;
    public static final int icon_tab_bar_item_dev_config_pressed = 0x7f020207;
    public static final int icon_tab_bar_item_home_normal = 0x7f020208;
    public static final int icon_tab_bar_item_home_pressed = 0x7f020209;
    public static final int icon_tab_bar_item_scene_normal = 0x7f02020a;
    public static final int icon_tab_bar_item_scene_pressed = 0x7f02020b;
    public static final int icon_user_manual = 0x7f02020c;
    /**
     * The six wifi state fields are numbered in this order: lan_offline_v2 0x7f02020d,
     * lan_online_v2 0x7f02020e, offline 0x7f02020f, online 0x7f020210, wan_offline_v2 0x7f020211,
     * wan_online_v2 0x7f020212. The un-suffixed pair sits between the lan and wan pairs.
     */
    public static final int icon_wifi_dev_state_lan_offline_v2 = 0x7f02020d;
    public static final int icon_wifi_dev_state_lan_online_v2 = 0x7f02020e;
    public static final int icon_wifi_dev_state_offline = 0x7f02020f;
    public static final int icon_wifi_dev_state_online = 0x7f020210;
    public static final int icon_wifi_dev_state_wan_offline_v2 = 0x7f020211;
    public static final int icon_wifi_dev_state_wan_online_v2 = 0x7f020212;
    /**
     * Twelve wifi type fields, 0x7f020213 to 0x7f02021e, as click/normal pairs. The pairs list the
     * same six suffixes in the same order as the btn_mom_type_ fields above.
     */
    public static final int icon_wifi_dev_type_108_click = 0x7f020213;
    public static final int icon_wifi_dev_type_108_normal = 0x7f020214;
    public static final int icon_wifi_dev_type_110_click = 0x7f020215;
    public static final int icon_wifi_dev_type_110_normal = 0x7f020216;
    public static final int icon_wifi_dev_type_doorbeel_box_click = 0x7f020217;
    public static final int icon_wifi_dev_type_doorbeel_box_normal = 0x7f020218;
    public static final int icon_wifi_dev_type_video_doorbeel_click = 0x7f020219;
    public static final int icon_wifi_dev_type_video_doorbeel_normal = 0x7f02021a;
    public static final int icon_wifi_dev_type_obverio_mom_click = 0x7f02021b;
    public static final int icon_wifi_dev_type_obverio_mom_normal = 0x7f02021c;
    public static final int icon_wifi_dev_type_yushenghong_click = 0x7f02021d;
    public static final int icon_wifi_dev_type_yushenghong_normal = 0x7f02021e;
    /**
     * The keey_ run covers 79 fields, from 0x7f02021f here to keey_welcome_page at 0x7f02026d
     * (0x26d - 0x21f + 1 = 79).
     */
    public static final int keey_area_add_appliance_2_click = 0x7f02021f;
    public static final int keey_area_add_appliance_2_normal = 0x7f020220;
    public static final int keey_area_add_appliance_3_click = 0x7f020221;
    public static final int keey_area_add_appliance_3_normal = 0x7f020222;
    public static final int keey_bg_about_us = 0x7f020223;
    public static final int keey_bg_activity_top_bottom = 0x7f020224;
    /**
     * keey_bg_area_add_appliance_three_ (0x7f020225, 0x7f020226) comes before _two_ (0x7f020227,
     * 0x7f020228) because 'th' sorts before 'tw'. The same holds for the _selected fields at
     * 0x7f020230 and 0x7f020231.
     */
    public static final int keey_bg_area_add_appliance_three_click = 0x7f020225;
    public static final int keey_bg_area_add_appliance_three_normal = 0x7f020226;
    public static final int keey_bg_area_add_appliance_two_click = 0x7f020227;
    public static final int keey_bg_area_add_appliance_two_normal = 0x7f020228;
    public static final int keey_bg_area_head_click = 0x7f020229;
    public static final int keey_bg_area_head_normal = 0x7f02022a;
    public static final int keey_bg_area_head_selected = 0x7f02022b;
    public static final int keey_bg_area_item_selected = 0x7f02022c;
    public static final int keey_bg_area_location = 0x7f02022d;
    public static final int keey_bg_area_select_click = 0x7f02022e;
    public static final int keey_bg_area_select_normal = 0x7f02022f;
    public static final int keey_bg_area_three_appliances_selected = 0x7f020230;
    public static final int keey_bg_area_two_appliances_selected = 0x7f020231;
    public static final int keey_bg_home_bottom_tab_view_click = 0x7f020232;
    public static final int keey_bg_home_control_child_item_divider = 0x7f020233;
    public static final int keey_bg_home_control_empty_view = 0x7f020234;
    public static final int keey_bg_left_menu_bg = 0x7f020235;
    public static final int keey_bg_login_warning_tip = 0x7f020236;
    public static final int keey_bg_scene_child_item_divider = 0x7f020237;
    public static final int keey_bg_three_hole_selected = 0x7f020238;
    public static final int keey_bg_two_hole_selected = 0x7f020239;
    /**
     * Six keey_btn_ brightness and dimmer fields, 0x7f02023a to 0x7f02023f, as click/normal pairs.
     */
    public static final int keey_btn_brightness_add_click = 0x7f02023a;
    public static final int keey_btn_brightness_add_normal = 0x7f02023b;
    public static final int keey_btn_brightness_minus_click = 0x7f02023c;
    public static final int keey_btn_brightness_minus_normal = 0x7f02023d;
    public static final int keey_btn_dimmer_on_click = 0x7f02023e;
    public static final int keey_btn_dimmer_on_normal = 0x7f02023f;
    public static final int keey_btn_scene_active_selected = 0x7f020240;
    public static final int keey_color_overall_tone_selected = 0x7f020241;
    /**
     * Nine keey dimmer status fields, 0x7f020242 to 0x7f02024a: off, on, six pending frames whose
     * single-digit suffixes keep number order, then unknow.
     */
    public static final int keey_icon_dimmer_status_off = 0x7f020242;
    public static final int keey_icon_dimmer_status_on = 0x7f020243;
    public static final int keey_icon_dimmer_status_pending_1 = 0x7f020244;
    public static final int keey_icon_dimmer_status_pending_2 = 0x7f020245;
    public static final int keey_icon_dimmer_status_pending_3 = 0x7f020246;
    public static final int keey_icon_dimmer_status_pending_4 = 0x7f020247;
    public static final int keey_icon_dimmer_status_pending_5 = 0x7f020248;
    public static final int keey_icon_dimmer_status_pending_6 = 0x7f020249;
    public static final int keey_icon_dimmer_status_unknow = 0x7f02024a;
    /**
     * keey_icon_son_dimmersw_ 1d to 3d take 0x7f02024b to 0x7f02024d and keey_icon_son_touch_sw_
     * 1d to 3d take 0x7f02024e to 0x7f020250, each three in number order.
     */
    public static final int keey_icon_son_dimmersw_1d = 0x7f02024b;
    public static final int keey_icon_son_dimmersw_2d = 0x7f02024c;
    public static final int keey_icon_son_dimmersw_3d = 0x7f02024d;
    public static final int keey_icon_son_touch_sw_1d = 0x7f02024e;
    public static final int keey_icon_son_touch_sw_2d = 0x7f02024f;
    public static final int keey_icon_son_touch_sw_3d = 0x7f020250;
    public static final int keey_lebal_mom = 0x7f020251;
    public static final int keey_lebal_son = 0x7f020252;
    public static final int keey_left_menu_logo = 0x7f020253;
    /**
     * Three keey_mom_jack_number_ fields, 0x7f020254 to 0x7f020256; suffix n maps to 0x7f020253 +
     * n.
     */
    public static final int keey_mom_jack_number_1 = 0x7f020254;
    public static final int keey_mom_jack_number_2 = 0x7f020255;
    public static final int keey_mom_jack_number_3 = 0x7f020256;
    public static final int keey_percent_tips = 0x7f020257;
    /**
     * Seven keey_shape_ fields, 0x7f020258 to 0x7f02025e, in text order.
     */
    public static final int keey_shape_bg_edittext_focused = 0x7f020258;
    public static final int keey_shape_bg_normal_btn_selected = 0x7f020259;
    public static final int keey_shape_bg_scene_btn_selected = 0x7f02025a;
    public static final int keey_shape_normal_dialog_one_btn = 0x7f02025b;
    public static final int keey_shape_normal_dialog_two_btn_left = 0x7f02025c;
    public static final int keey_shape_normal_dialog_two_btn_right = 0x7f02025d;
    public static final int keey_shape_normal_input_dialog = 0x7f02025e;
    /**
     * The twelve keey_user_manual_view fields follow text order: 1 is 0x7f02025f, 10 is
     * 0x7f020260, 11 is 0x7f020261, 12 is 0x7f020262, and 2 to 9 run from 0x7f020263 to
     * 0x7f02026a. Paging through the views in number order cannot just add one to the previous
     * value.
     */
    public static final int keey_user_manual_view1 = 0x7f02025f;
    public static final int keey_user_manual_view10 = 0x7f020260;
    public static final int keey_user_manual_view11 = 0x7f020261;
    public static final int keey_user_manual_view12 = 0x7f020262;
    public static final int keey_user_manual_view2 = 0x7f020263;
    public static final int keey_user_manual_view3 = 0x7f020264;
    public static final int keey_user_manual_view4 = 0x7f020265;
    public static final int keey_user_manual_view5 = 0x7f020266;
    public static final int keey_user_manual_view6 = 0x7f020267;
    public static final int keey_user_manual_view7 = 0x7f020268;
    public static final int keey_user_manual_view8 = 0x7f020269;
    public static final int keey_user_manual_view9 = 0x7f02026a;
    public static final int keey_user_manufal_dot_selected = 0x7f02026b;
    public static final int keey_user_manufal_dot_unselect = 0x7f02026c;
    public static final int keey_welcome_page = 0x7f02026d;
    /**
     * key_ fields come after every keey_ field because 'e' sorts before 'y'. The eight of them
     * take 0x7f02026e to 0x7f020275: blind before see, large before small, click before normal.
     */
    public static final int key_blind_large_click = 0x7f02026e;
    public static final int key_blind_large_normal = 0x7f02026f;
    public static final int key_blind_small_click = 0x7f020270;
    public static final int key_blind_small_normal = 0x7f020271;
    public static final int key_see_large_click = 0x7f020272;
    public static final int key_see_large_normal = 0x7f020273;
    public static final int key_see_small_click = 0x7f020274;
    public static final int key_see_small_normal = 0x7f020275;
    public static final int layout_return_selected = 0x7f020276;
    /**
     * Five leadingpage_ fields, 0x7f020277 to 0x7f02027b.
     */
    public static final int leadingpage_addmom = 0x7f020277;
    public static final int leadingpage_addson = 0x7f020278;
    public static final int leadingpage_addswitch_1s = 0x7f020279;
    public static final int leadingpage_addswitch_2s = 0x7f02027a;
    public static final int leadingpage_addswitch_3s = 0x7f02027b;
    /**
     * left_bg and three left_menu_ fields take 0x7f02027c to 0x7f02027f.
     */
    public static final int left_bg = 0x7f02027c;
    public static final int left_menu_item_line = 0x7f02027d;
    public static final int left_menu_item_selected = 0x7f02027e;
    public static final int left_menu_listview_item_selected = 0x7f02027f;
    /**
     * Four lightness_ fields at 0x7f020280 to 0x7f020283, then six line_ fields at 0x7f020284 to
     * 0x7f020289.
     */
    public static final int lightness_add_click = 0x7f020280;
    public static final int lightness_add_normal = 0x7f020281;
    public static final int lightness_minus_click = 0x7f020282;
    public static final int lightness_minus_normal = 0x7f020283;
    public static final int line_block_vertical = 0x7f020284;
    public static final int line_gray_vertical = 0x7f020285;
    public static final int line_green = 0x7f020286;
    public static final int line_green_vertical = 0x7f020287;
    public static final int line_hori = 0x7f020288;
    public static final int line_mom_manage = 0x7f020289;
    /**
     * Three list_group_item_background fields, 0x7f02028a to 0x7f02028c. The plain name comes
     * first, then _selected and _unselected.
     */
    public static final int list_group_item_background = 0x7f02028a;
    public static final int list_group_item_background_selected = 0x7f02028b;
    public static final int list_group_item_background_unselected = 0x7f02028c;
    public static final int listview_item_selected = 0x7f02028d;
    public static final int ll_select = 0x7f02028e;
    /**
     * Six luxcon_ fields, 0x7f02028f to 0x7f020294. Each _en field comes right before its _zh
     * partner.
     */
    public static final int luxcon_about_us_banner_en = 0x7f02028f;
    public static final int luxcon_about_us_banner_zh = 0x7f020290;
    public static final int luxcon_left_menu_logo_en = 0x7f020291;
    public static final int luxcon_left_menu_logo_zh = 0x7f020292;
    public static final int luxcon_welcome_logo = 0x7f020293;
    public static final int luxcon_welcome_page = 0x7f020294;
    public static final int mask = 0x7f020295;
    /**
     * mom_button_guild_en and _zh are 0x7f020296 and 0x7f020297. The matching son_button_guild_
     * pair is much further down, at 0x7f0202e6 and 0x7f0202e7.
     */
    public static final int mom_button_guild_en = 0x7f020296;
    public static final int mom_button_guild_zh = 0x7f020297;
    /**
     * Three neutral_ fields, 0x7f020298 to 0x7f02029a.
     */
    public static final int neutral_left_menu_logo = 0x7f020298;
    public static final int neutral_welcome_logo = 0x7f020299;
    public static final int neutral_welcome_page = 0x7f02029a;
    public static final int night_base_action_bar_back_divider = 0x7f02029b;
    public static final int normal = 0x7f02029c;
    /**
     * Three dornevan_ fields, 0x7f02029d to 0x7f02029f, numbered in the order written right after
     * normal.
     */
    public static final int dornevan_bg_about_us = 0x7f02029d;
    public static final int dornevan_left_menu_logo = 0x7f02029e;
    public static final int dornevan_welcome_page = 0x7f02029f;
    /**
     * The popup_ run covers 48 fields, from 0x7f0202a0 here to
     * popup_winnal_mom_smartlink_ap_guild_2 at 0x7f0202cf.
     */
    public static final int popup_doorbell_box_ap_guide_1 = 0x7f0202a0;
    public static final int popup_doorbell_box_ap_guide_2 = 0x7f0202a1;
    public static final int popup_doorbell_box_guide_left = 0x7f0202a2;
    public static final int popup_doorbell_box_smartlink_guide_right_1 = 0x7f0202a3;
    public static final int popup_doorbell_box_smartlink_guide_right_2 = 0x7f0202a4;
    public static final int popup_keey_smartlink_ap_guild_1 = 0x7f0202a5;
    public static final int popup_keey_smartlink_ap_guild_2 = 0x7f0202a6;
    public static final int popup_line = 0x7f0202a7;
    /**
     * popup_mom110_ (0x7f0202a8, 0x7f0202a9) comes before popup_mom_108_ (0x7f0202aa, 0x7f0202ab)
     * because '1' sorts before '_'.
     */
    public static final int popup_mom110_smartlink_ap_guild_1 = 0x7f0202a8;
    public static final int popup_mom110_smartlink_ap_guild_2 = 0x7f0202a9;
    public static final int popup_mom_108_smartlink_ap_guild_1 = 0x7f0202aa;
    public static final int popup_mom_108_smartlink_ap_guild_2 = 0x7f0202ab;
    public static final int popup_oricosmart_mom_106_107_smartlink_ap_guild_1 = 0x7f0202ac;
    public static final int popup_oricosmart_mom_106_107_smartlink_ap_guild_2 = 0x7f0202ad;
    public static final int popup_pic_mom_ap_guide = 0x7f0202ae;
    public static final int popup_pic_mom_smartlink_guide = 0x7f0202af;
    /**
     * The popup_pic_son_ guide fields run 0x7f0202b0 to 0x7f0202b8. dimmer comes before dimmersw,
     * then plain guide, plug and touchsw, and the numbered forms keep number order.
     */
    public static final int popup_pic_son_dimmer_guild = 0x7f0202b0;
    public static final int popup_pic_son_dimmersw_1d_guide = 0x7f0202b1;
    public static final int popup_pic_son_dimmersw_2d_guide = 0x7f0202b2;
    public static final int popup_pic_son_dimmersw_3d_guide = 0x7f0202b3;
    public static final int popup_pic_son_guide = 0x7f0202b4;
    public static final int popup_pic_son_plug_1d_guild = 0x7f0202b5;
    public static final int popup_pic_son_touchsw_1d_guide = 0x7f0202b6;
    public static final int popup_pic_son_touchsw_2d_guide = 0x7f0202b7;
    public static final int popup_pic_son_touchsw_3d_guide = 0x7f0202b8;
    public static final int popup_pic_sonlight_1s_443_1527_sc_guide_1 = 0x7f0202b9;
    public static final int popup_pic_sonlight_1s_443_1527_sc_guide_2 = 0x7f0202ba;
    /**
     * Six popup_pic_sw_ fields, 0x7f0202bb to 0x7f0202c0. For n from 1 to 3, guide_1 is 0x7f0202bb
     * + 2 × (n - 1) and guide_2 is one more.
     */
    public static final int popup_pic_sw_1s_guide_1 = 0x7f0202bb;
    public static final int popup_pic_sw_1s_guide_2 = 0x7f0202bc;
    public static final int popup_pic_sw_2s_guide_1 = 0x7f0202bd;
    public static final int popup_pic_sw_2s_guide_2 = 0x7f0202be;
    public static final int popup_pic_sw_3s_guide_1 = 0x7f0202bf;
    public static final int popup_pic_sw_3s_guide_2 = 0x7f0202c0;
    /**
     * popup_plug_1s_blink (0x7f0202c1) comes before the two guild fields because 'b' sorts before
     * 'g'. Three popup_tips_ fields follow, at 0x7f0202c4 to 0x7f0202c6.
     */
    public static final int popup_plug_1s_blink = 0x7f0202c1;
    public static final int popup_plug_1s_guild_1 = 0x7f0202c2;
    public static final int popup_plug_1s_guild_2 = 0x7f0202c3;
    public static final int popup_tips_arrow_down = 0x7f0202c4;
    public static final int popup_tips_arrow_left = 0x7f0202c5;
    public static final int popup_tips_bg = 0x7f0202c6;
    /**
     * Seven popup_video_doorbell_ fields, 0x7f0202c7 to 0x7f0202cd. ap_guide comes before
     * guide_left, which comes before smartlink, in text order.
     */
    public static final int popup_video_doorbell_ap_guide_middle_1 = 0x7f0202c7;
    public static final int popup_video_doorbell_ap_guide_middle_2 = 0x7f0202c8;
    public static final int popup_video_doorbell_ap_guide_right_1 = 0x7f0202c9;
    public static final int popup_video_doorbell_ap_guide_right_2 = 0x7f0202ca;
    public static final int popup_video_doorbell_guide_left = 0x7f0202cb;
    public static final int popup_video_doorbell_smartlink_guide_right_1 = 0x7f0202cc;
    public static final int popup_video_doorbell_smartlink_guide_right_2 = 0x7f0202cd;
    public static final int popup_winnal_mom_smartlink_ap_guild_1 = 0x7f0202ce;
    public static final int popup_winnal_mom_smartlink_ap_guild_2 = 0x7f0202cf;
    /**
     * progressbar_bg (0x7f0202d0), then four qr_code_ fields at 0x7f0202d1 to 0x7f0202d4.
     */
    public static final int progressbar_bg = 0x7f0202d0;
    public static final int qr_code_dark = 0x7f0202d1;
    public static final int qr_code_grey = 0x7f0202d2;
    public static final int qr_code_scan_view_scan_frame = 0x7f0202d3;
    public static final int qr_code_scan_view_scan_line = 0x7f0202d4;
    /**
     * Three scene_ fields at 0x7f0202d5 to 0x7f0202d7, then score at 0x7f0202d8.
     */
    public static final int scene_add_configure = 0x7f0202d5;
    public static final int scene_appliance_selected = 0x7f0202d6;
    public static final int scene_appliance_unselected = 0x7f0202d7;
    public static final int score = 0x7f0202d8;
    public static final int setting_click = 0x7f0202d9;
    public static final int setting_normal = 0x7f0202da;
    /**
     * The setting_strip_ fields come in pressed/unpressed pairs for bottom, middle and top, at
     * 0x7f0202db to 0x7f0202e0. pressed comes first because 'p' sorts before 'u'.
     */
    public static final int setting_strip_bottom_pressed = 0x7f0202db;
    public static final int setting_strip_bottom_unpressed = 0x7f0202dc;
    public static final int setting_strip_middle_pressed = 0x7f0202dd;
    public static final int setting_strip_middle_unpressed = 0x7f0202de;
    public static final int setting_strip_top_pressed = 0x7f0202df;
    public static final int setting_strip_top_unpressed = 0x7f0202e0;
    public static final int shape_bg_normal_del_btn_selected = 0x7f0202e1;
    public static final int shape_normal_popup_one_btn_bg = 0x7f0202e2;
    /**
     * Three sombor_ fields, 0x7f0202e3 to 0x7f0202e5.
     */
    public static final int sombor_bg_about_us = 0x7f0202e3;
    public static final int sombor_left_menu_logo = 0x7f0202e4;
    public static final int sombor_welcome_page = 0x7f0202e5;
    public static final int son_button_guild_en = 0x7f0202e6;
    public static final int son_button_guild_zh = 0x7f0202e7;
    /**
     * Seven status_btn_ fields, 0x7f0202e8 to 0x7f0202ee, then status_online at 0x7f0202ef.
     */
    public static final int status_btn_left_off_selected = 0x7f0202e8;
    public static final int status_btn_off_selected = 0x7f0202e9;
    public static final int status_btn_on_selected = 0x7f0202ea;
    public static final int status_btn_right_on_selected = 0x7f0202eb;
    public static final int status_btn_timer_action_off_selected = 0x7f0202ec;
    public static final int status_btn_timer_action_on_selected = 0x7f0202ed;
    public static final int status_btn_unknown_selected = 0x7f0202ee;
    public static final int status_online = 0x7f0202ef;
    /**
     * Four switch_timer_ fields, 0x7f0202f0 to 0x7f0202f3, off before on and click before normal.
     */
    public static final int switch_timer_off_click = 0x7f0202f0;
    public static final int switch_timer_off_normal = 0x7f0202f1;
    public static final int switch_timer_on_click = 0x7f0202f2;
    public static final int switch_timer_on_normal = 0x7f0202f3;
    /**
     * synchronization, three tab_bar_item_ selected fields, and two terminal and timer fields take
     * 0x7f0202f4 to 0x7f0202f9.
     */
    public static final int synchronization = 0x7f0202f4;
    public static final int tab_bar_item_dev_config_selected = 0x7f0202f5;
    public static final int tab_bar_item_home_selected = 0x7f0202f6;
    public static final int tab_bar_item_scene_selected = 0x7f0202f7;
    public static final int terminal_icon_ios_pressed = 0x7f0202f8;
    public static final int timer_list_add_timer_button_selected = 0x7f0202f9;
    /**
     * timer_list_line and timer_mask are 0x7f0202fa and 0x7f0202fb. The timer_repeat_
     * selected/unselected pair follows at 0x7f0202fc and 0x7f0202fd.
     */
    public static final int timer_list_line = 0x7f0202fa;
    public static final int timer_mask = 0x7f0202fb;
    public static final int timer_repeat_selected = 0x7f0202fc;
    public static final int timer_repeat_unselected = 0x7f0202fd;
    /**
     * update, wheel_bg and wheel_val take 0x7f0202fe to 0x7f020300.
     */
    public static final int update = 0x7f0202fe;
    public static final int wheel_bg = 0x7f0202ff;
    public static final int wheel_val = 0x7f020300;
    /**
     * wifi_arrow_click and _normal are 0x7f020301 and 0x7f020302. btn_wifi_arrow_selected, at
     * 0x7f0200d1, is a separate field with a separate value.
     */
    public static final int wifi_arrow_click = 0x7f020301;
    public static final int wifi_arrow_normal = 0x7f020302;
    /**
     * The obverio_ run takes the last 83 values, 0x7f020303 to 0x7f020355. With the one-step
     * numbering kept, a field added after the last one would take 0x7f020356 and leave every
     * existing value alone. A field inserted anywhere earlier moves every later value up by one,
     * and classes compiled against the old numbers keep them.
     */
    public static final int obverio_area_add_appliance_2_click = 0x7f020303;
    public static final int obverio_area_add_appliance_2_normal = 0x7f020304;
    public static final int obverio_area_add_appliance_3_click = 0x7f020305;
    public static final int obverio_area_add_appliance_3_normal = 0x7f020306;
    public static final int obverio_bg_about_us = 0x7f020307;
    public static final int obverio_bg_activity_top = 0x7f020308;
    public static final int obverio_bg_area = 0x7f020309;
    /**
     * obverio_bg_area_add_appliance_three_ (0x7f02030a, 0x7f02030b) comes before _two_
     * (0x7f02030c, 0x7f02030d), as with the keey_ fields of the same shape.
     */
    public static final int obverio_bg_area_add_appliance_three_click = 0x7f02030a;
    public static final int obverio_bg_area_add_appliance_three_normal = 0x7f02030b;
    public static final int obverio_bg_area_add_appliance_two_click = 0x7f02030c;
    public static final int obverio_bg_area_add_appliance_two_normal = 0x7f02030d;
    public static final int obverio_bg_area_head_click = 0x7f02030e;
    public static final int obverio_bg_area_head_normal = 0x7f02030f;
    public static final int obverio_bg_area_head_selected = 0x7f020310;
    public static final int obverio_bg_area_item_selected = 0x7f020311;
    public static final int obverio_bg_area_location = 0x7f020312;
    public static final int obverio_bg_area_select_click = 0x7f020313;
    public static final int obverio_bg_area_select_normal = 0x7f020314;
    public static final int obverio_bg_area_three_appliances_selected = 0x7f020315;
    public static final int obverio_bg_area_two_appliances_selected = 0x7f020316;
    /**
     * obverio_bg_dimmer_control_off and _on are 0x7f020317 and 0x7f020318, off before on.
     */
    public static final int obverio_bg_dimmer_control_off = 0x7f020317;
    public static final int obverio_bg_dimmer_control_on = 0x7f020318;
    public static final int obverio_bg_home_bottom_tab_view_click = 0x7f020319;
    public static final int obverio_bg_home_control_child_item_divider = 0x7f02031a;
    public static final int obverio_bg_home_control_empty_view = 0x7f02031b;
    public static final int obverio_bg_left_menu_bg = 0x7f02031c;
    public static final int obverio_bg_scene_child_item_divider = 0x7f02031d;
    public static final int obverio_bg_three_hole_selected = 0x7f02031e;
    public static final int obverio_bg_two_hole_selected = 0x7f02031f;
    /**
     * Six obverio_btn_ brightness and dimmer fields, 0x7f020320 to 0x7f020325, as click/normal
     * pairs.
     */
    public static final int obverio_btn_brightness_add_click = 0x7f020320;
    public static final int obverio_btn_brightness_add_normal = 0x7f020321;
    public static final int obverio_btn_brightness_minus_click = 0x7f020322;
    public static final int obverio_btn_brightness_minus_normal = 0x7f020323;
    public static final int obverio_btn_dimmer_on_click = 0x7f020324;
    public static final int obverio_btn_dimmer_on_normal = 0x7f020325;
    public static final int obverio_btn_scene_active_selected = 0x7f020326;
    public static final int obverio_color_overall_tone_selected = 0x7f020327;
    /**
     * Eight obverio dimmer status fields, 0x7f020328 to 0x7f02032f: off, on, then pending_1 to
     * pending_6 in number order.
     */
    public static final int obverio_icon_dimmer_status_off = 0x7f020328;
    public static final int obverio_icon_dimmer_status_on = 0x7f020329;
    public static final int obverio_icon_dimmer_status_pending_1 = 0x7f02032a;
    public static final int obverio_icon_dimmer_status_pending_2 = 0x7f02032b;
    public static final int obverio_icon_dimmer_status_pending_3 = 0x7f02032c;
    public static final int obverio_icon_dimmer_status_pending_4 = 0x7f02032d;
    public static final int obverio_icon_dimmer_status_pending_5 = 0x7f02032e;
    public static final int obverio_icon_dimmer_status_pending_6 = 0x7f02032f;
    /**
     * obverio_icon_son_dimmersw_ 1d to 3d take 0x7f020330 to 0x7f020332 and
     * obverio_icon_son_touch_sw_ 1d to 3d take 0x7f020333 to 0x7f020335.
     */
    public static final int obverio_icon_son_dimmersw_1d = 0x7f020330;
    public static final int obverio_icon_son_dimmersw_2d = 0x7f020331;
    public static final int obverio_icon_son_dimmersw_3d = 0x7f020332;
    public static final int obverio_icon_son_touch_sw_1d = 0x7f020333;
    public static final int obverio_icon_son_touch_sw_2d = 0x7f020334;
    public static final int obverio_icon_son_touch_sw_3d = 0x7f020335;
    /**
     * Six obverio tab bar _v2 fields, 0x7f020336 to 0x7f02033b, as normal/pressed pairs for
     * dev_config, home and scene.
     */
    public static final int obverio_icon_tab_bar_item_dev_config_normal_v2 = 0x7f020336;
    public static final int obverio_icon_tab_bar_item_dev_config_pressed_v2 = 0x7f020337;
    public static final int obverio_icon_tab_bar_item_home_normal_v2 = 0x7f020338;
    public static final int obverio_icon_tab_bar_item_home_pressed_v2 = 0x7f020339;
    public static final int obverio_icon_tab_bar_item_scene_normal_v2 = 0x7f02033a;
    public static final int obverio_icon_tab_bar_item_scene_pressed_v2 = 0x7f02033b;
    public static final int obverio_lebal_mom = 0x7f02033c;
    public static final int obverio_lebal_son = 0x7f02033d;
    /**
     * Six obverio_left_menu_btn_ fields, 0x7f02033e to 0x7f020343, as normal/pressed pairs for
     * authorize_management, change_account and setting.
     */
    public static final int obverio_left_menu_btn_authorize_management_normal = 0x7f02033e;
    public static final int obverio_left_menu_btn_authorize_management_pressed = 0x7f02033f;
    public static final int obverio_left_menu_btn_change_account_normal = 0x7f020340;
    public static final int obverio_left_menu_btn_change_account_pressed = 0x7f020341;
    public static final int obverio_left_menu_btn_setting_normal = 0x7f020342;
    public static final int obverio_left_menu_btn_setting_pressed = 0x7f020343;
    public static final int obverio_left_menu_logo = 0x7f020344;
    /**
     * Three obverio_mom_jack_number_ fields, 0x7f020345 to 0x7f020347; suffix n maps to 0x7f020344
     * + n.
     */
    public static final int obverio_mom_jack_number_1 = 0x7f020345;
    public static final int obverio_mom_jack_number_2 = 0x7f020346;
    public static final int obverio_mom_jack_number_3 = 0x7f020347;
    public static final int obverio_percent_tips = 0x7f020348;
    /**
     * Eight obverio_shape_ fields, 0x7f020349 to 0x7f020350, in text order.
     */
    public static final int obverio_shape_bg_edittext_focused = 0x7f020349;
    public static final int obverio_shape_bg_normal_green_btn_selected = 0x7f02034a;
    public static final int obverio_shape_bg_scene_btn_selected = 0x7f02034b;
    public static final int obverio_shape_btn_left_menu_add_wifi_dev = 0x7f02034c;
    public static final int obverio_shape_normal_dialog_one_btn = 0x7f02034d;
    public static final int obverio_shape_normal_dialog_two_btn_left = 0x7f02034e;
    public static final int obverio_shape_normal_dialog_two_btn_right = 0x7f02034f;
    public static final int obverio_shape_normal_input_dialog = 0x7f020350;
    /**
     * Three obverio tab bar _selected_v2 fields, 0x7f020351 to 0x7f020353.
     */
    public static final int obverio_tab_bar_item_dev_config_selected_v2 = 0x7f020351;
    public static final int obverio_tab_bar_item_home_selected_v2 = 0x7f020352;
    public static final int obverio_tab_bar_item_scene_selected_v2 = 0x7f020353;
    public static final int obverio_welcome_logo = 0x7f020354;
    /**
     * Last and highest value, 0x7f020355, which is 2130838357 in decimal. Its low sixteen bits,
     * 0x355 = 853, are its zero-based index, so the class declares 854 fields in all.
     */
    public static final int obverio_welcome_page = 0x7f020355;
}
