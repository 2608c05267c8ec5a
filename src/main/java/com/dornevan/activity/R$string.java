/*
 * Maps each string resource name to the integer ID that Android resource lookups take, as one
 * public static final int per name; nothing here runs, so callers just read a field and pass its
 * value on. All values shown run from 2131296256 to 2131297009, in hex 0x7F090000 to 0x7F0902F1,
 * so they share the upper half 0x7F09 and differ only in a low 16-bit entry index from 0 to 753.
 * Fields are listed roughly by name, while related entries are often consecutive by value, so the
 * comments below give groups as offsets or formulas worked from those numbers.
 */
package com.dornevan.activity;

/**
 * Every member is a static final int set from a literal, which makes it a compile-time constant:
 * javac copies the number into each class that reads it, so a changed value here only reaches
 * callers that are compiled again. Under the standard Android ID layout 0xPPTTEEEE, the shared
 * 0x7F09 prefix splits into package byte 0x7F and type byte 0x09, and the low 16 bits select the
 * entry; CANCEL, for example, is entry 2131296314 − 2131296256 = 58.
 */
public final class R$string {
    /**
     * The listing sorts by name rather than by value, with names that start in uppercase placed
     * first: CANCEL (2131296314) comes before Confirm (2131296313) even though Confirm is one
     * lower. With RETURN at 2131296315 these three are consecutive entries 57 to 59, between
     * please_input_password at 2131296312 and notDefine at 2131296316.
     */
    public static final int CANCEL = 2131296314;
    public static final int Confirm = 2131296313;
    /**
     * Short day names take 2131296482 (Sun) to 2131296488 (Sat) in the order Sun, Mon, Tues, Wed,
     * Thur, Fri, Sat, and full names take 2131296489 (Sunday) to 2131296495 (Saturday) in the same
     * order, so each full-name ID is its short-name ID plus 7; for Friday, 2131296487 + 7 =
     * 2131296494. These are separate constants with no array, so code that turns a day index into
     * a name has to pick the field itself.
     */
    public static final int Fri = 2131296487;
    public static final int Friday = 2131296494;
    public static final int LEDControl = 2131296636;
    public static final int LED_adjust = 2131296652;
    public static final int Mon = 2131296483;
    public static final int Monday = 2131296490;
    /**
     * PASSWORD (2131296514) sits directly after SSID (2131296513) and directly before showPassword
     * (2131296515), while the lowercase password field is a separate entry at 2131296789; the two
     * spellings are different resources, so using one in place of the other reads a different
     * string.
     */
    public static final int PASSWORD = 2131296514;
    public static final int RETURN = 2131296315;
    public static final int RSSI = 2131296618;
    public static final int SSID = 2131296513;
    public static final int Sat = 2131296488;
    public static final int Saturday = 2131296495;
    public static final int Sun = 2131296482;
    public static final int Sunday = 2131296489;
    public static final int Thur = 2131296486;
    public static final int Thursday = 2131296493;
    public static final int Tues = 2131296484;
    public static final int Tuesday = 2131296491;
    public static final int Wed = 2131296485;
    public static final int Wednesday = 2131296492;
    public static final int aboutUs = 2131296720;
    public static final int about_keey = 2131296928;
    public static final int actionStatus = 2131296693;
    public static final int active_scene = 2131296762;
    public static final int active_scene_ing = 2131296763;
    public static final int add_cassette_guild = 2131296609;
    public static final int add_device_now = 2131296920;
    public static final int add_member = 2131296818;
    public static final int add_mom_guild_1 = 2131296542;
    public static final int add_mom_guild_2 = 2131296543;
    public static final int add_son = 2131296567;
    public static final int add_son_dimmersw_guild = 2131296594;
    public static final int add_son_guild = 2131296593;
    public static final int add_son_plug_1d_guild_title = 2131296610;
    public static final int add_son_plug_1s_guild_1_title = 2131296596;
    public static final int add_son_plug_1s_guild_2_title = 2131296597;
    public static final int add_son_timeout = 2131296604;
    public static final int add_son_touchsw_guild = 2131296595;
    /**
     * In each of the six _ok/_ko pairs the _ok ID is one below the _ko ID: add_slave_user_ok is
     * 2131296862 and add_slave_user_ko is 2131296863. The same layout holds for login (854/855),
     * find_pwd (856/857), modify_pwd (858/859), modify_nickname (860/861) and del_slave_user
     * (864/865), last three digits shown, so 2131296854 to 2131296865 holds these pairs back to
     * back.
     */
    public static final int add_slave_user_ko = 2131296863;
    public static final int add_slave_user_ok = 2131296862;
    public static final int addSonTimer = 2131296566;
    public static final int addTimer = 2131296689;
    public static final int add_remark = 2131296683;
    public static final int advanced_features = 2131296676;
    /**
     * Setup outcome messages share one band: smartlink_ok 2131296521, smartlink_finish 522,
     * smartlink_fail_tips 523 and its prefixed variant 524, then ap_success 525, ap_fail 526,
     * ap_fail_tips 527, its prefixed variant 528, ap_fail_not_found_AP 529 and connect_route_fail
     * 530 (last three digits). On both paths the failure tip comes as a plain entry followed
     * directly by a prefixed one.
     */
    public static final int ap_fail = 2131296526;
    public static final int ap_fail_not_found_AP = 2131296529;
    public static final int ap_fail_tips = 2131296527;
    public static final int ap_guild_title = 2131296545;
    public static final int ap_success = 2131296525;
    public static final int appCrashTips = 2131296317;
    public static final int appUpdate = 2131296717;
    /**
     * The 108, 109 and 110 variants take consecutive IDs 2131296648 to 2131296650 and the default
     * variant follows at 2131296651; only these three numbers have a field of their own alongside
     * the default.
     */
    public static final int app_config_108_empty_tips = 2131296648;
    public static final int app_config_109_empty_tips = 2131296649;
    public static final int app_config_110_empty_tips = 2131296650;
    public static final int app_config_default_empty_tips = 2131296651;
    /**
     * appliance_name_not_added is 2131296343 and the numbered names follow it, so
     * appliance_names_k equals 2131296344 + k for k from 0 to 10; appliance_names_10, for example,
     * is 2131296344 + 10 = 2131296354. The text sort lists _10 right after _1, which hides this
     * numeric order when reading top to bottom.
     */
    public static final int appliance_name_not_added = 2131296343;
    public static final int appliance_names_0 = 2131296344;
    public static final int appliance_names_1 = 2131296345;
    public static final int appliance_names_10 = 2131296354;
    public static final int appliance_names_2 = 2131296346;
    public static final int appliance_names_3 = 2131296347;
    public static final int appliance_names_4 = 2131296348;
    public static final int appliance_names_5 = 2131296349;
    public static final int appliance_names_6 = 2131296350;
    public static final int appliance_names_7 = 2131296351;
    public static final int appliance_names_8 = 2131296352;
    public static final int appliance_names_9 = 2131296353;
    /**
     * Worded appliance names lie between 2131296355 (appliance_names_tv) and 2131296411
     * (appliance_names_night_lamp), right after the numbered ones, and their value order differs
     * from the listing: tv, router, settopbox, tvbox and dvd come first at 2131296355 to
     * 2131296359. One entry of this band, 2131296401, is spelled
     * appliances_names_under_ground_lamp with a plural prefix and is listed further down, so a
     * search for the appliance_names_ prefix alone does not find it.
     */
    public static final int appliance_names_air_conditioning = 2131296379;
    public static final int appliance_names_bed_lamp = 2131296404;
    public static final int appliance_names_bedside_lamp = 2131296366;
    public static final int appliance_names_ceiling_lamp = 2131296402;
    public static final int appliance_names_chandelier = 2131296364;
    public static final int appliance_names_charger = 2131296361;
    public static final int appliance_names_cooker = 2131296372;
    public static final int appliance_names_decorative_light = 2131296408;
    public static final int appliance_names_decorative_table_lamp = 2131296410;
    public static final int appliance_names_decorative_wall_light = 2131296409;
    public static final int appliance_names_dispenser = 2131296360;
    public static final int appliance_names_downlight = 2131296389;
    public static final int appliance_names_dvd = 2131296359;
    public static final int appliance_names_entrance_lamp = 2131296403;
    public static final int appliance_names_floor_fan = 2131296370;
    public static final int appliance_names_fog_lamp = 2131296394;
    public static final int appliance_names_ground_lamp = 2131296397;
    public static final int appliance_names_hoods = 2131296381;
    public static final int appliance_names_host_computer = 2131296367;
    public static final int appliance_names_humidifier = 2131296373;
    public static final int appliance_names_juicer = 2131296382;
    public static final int appliance_names_kettle = 2131296371;
    public static final int appliance_names_kitchen_lamp = 2131296400;
    public static final int appliance_names_light = 2131296365;
    public static final int appliance_names_light_source = 2131296398;
    public static final int appliance_names_microwave = 2131296380;
    public static final int appliance_names_modem = 2131296369;
    public static final int appliance_names_monitor = 2131296368;
    public static final int appliance_names_night_lamp = 2131296411;
    public static final int appliance_names_office_light = 2131296407;
    public static final int appliance_names_oven = 2131296376;
    public static final int appliance_names_oxygen_pump = 2131296375;
    public static final int appliance_names_pendant_lamp = 2131296396;
    public static final int appliance_names_printer = 2131296383;
    public static final int appliance_names_projector = 2131296384;
    public static final int appliance_names_reading_lamp = 2131296405;
    public static final int appliance_names_refrigerator = 2131296378;
    public static final int appliance_names_router = 2131296356;
    public static final int appliance_names_scanner = 2131296385;
    public static final int appliance_names_settopbox = 2131296357;
    public static final int appliance_names_shredder = 2131296386;
    public static final int appliance_names_soymilk = 2131296387;
    public static final int appliance_names_speakers = 2131296362;
    public static final int appliance_names_spotlight = 2131296390;
    public static final int appliance_names_sterilizer = 2131296388;
    public static final int appliance_names_t5_tube = 2131296392;
    public static final int appliance_names_table_lamp = 2131296363;
    public static final int appliance_names_tv = 2131296355;
    public static final int appliance_names_tv_lamp = 2131296406;
    public static final int appliance_names_tvbox = 2131296358;
    public static final int appliance_names_twig_lamp = 2131296391;
    public static final int appliance_names_vacuumcleaner = 2131296374;
    public static final int appliance_names_wall_lamp = 2131296399;
    public static final int appliance_names_wall_washer = 2131296393;
    public static final int appliance_names_washing_machine = 2131296377;
    public static final int appliance_names_waterproof_lamp = 2131296395;
    public static final int appliance_selected = 2131296765;
    public static final int appliancesEdit = 2131296619;
    public static final int appliances_config = 2131296628;
    public static final int appliances_names_under_ground_lamp = 2131296401;
    public static final int appliances_state_config = 2131296766;
    public static final int areaNameRemarkExample = 2131296682;
    public static final int areaSelectedTitle = 2131296680;
    /**
     * area_appliances_name_not_add is 2131296412, immediately after the last worded appliance
     * name, and area_type_name_k equals 2131296413 + k for k from 0 to 19, ending at 2131296432;
     * area_type_name_15, for instance, is 2131296428. not_define_remark (2131296433) and new_area
     * (2131296434) follow, after which the product-numbered names begin.
     */
    public static final int area_appliances_name_not_add = 2131296412;
    public static final int area_name = 2131296684;
    public static final int area_type_name_0 = 2131296413;
    public static final int area_type_name_1 = 2131296414;
    public static final int area_type_name_10 = 2131296423;
    public static final int area_type_name_11 = 2131296424;
    public static final int area_type_name_12 = 2131296425;
    public static final int area_type_name_13 = 2131296426;
    public static final int area_type_name_14 = 2131296427;
    public static final int area_type_name_15 = 2131296428;
    public static final int area_type_name_16 = 2131296429;
    public static final int area_type_name_17 = 2131296430;
    public static final int area_type_name_18 = 2131296431;
    public static final int area_type_name_19 = 2131296432;
    public static final int area_type_name_2 = 2131296415;
    public static final int area_type_name_3 = 2131296416;
    public static final int area_type_name_4 = 2131296417;
    public static final int area_type_name_5 = 2131296418;
    public static final int area_type_name_6 = 2131296419;
    public static final int area_type_name_7 = 2131296420;
    public static final int area_type_name_8 = 2131296421;
    public static final int area_type_name_9 = 2131296422;
    public static final int authorize_management = 2131296806;
    public static final int avatars = 2131296809;
    public static final int being_login = 2131296799;
    public static final int being_registered = 2131296798;
    /**
     * Brightness settings form a run from 2131296670 to 2131296679: the_same_brightness_tips 670,
     * save_default_brightness_tips 671, can_not_add_zero_birghtness 672, turn_on_bright_percent
     * 673, min_bright_percent 674, bright_adjust_speed 675, advanced_features 676,
     * birght_percent_low_warning 677, preview_birght_percent 678 and restrictions_dimming 679
     * (last three digits). Names in this run use both the spellings bright and birght, so a text
     * search needs both.
     */
    public static final int birght_percent_low_warning = 2131296677;
    public static final int bright_adjust_speed = 2131296675;
    public static final int brightness = 2131296653;
    public static final int buyLinkName = 2131296872;
    public static final int buyMarketplaceName = 2131296975;
    public static final int canUpgradeTo = 2131296723;
    public static final int can_not_add_zero_birghtness = 2131296672;
    public static final int cannot_reach_network = 2131296705;
    public static final int change_account = 2131296807;
    public static final int checking_waiting = 2131296754;
    public static final int click_button = 2131296589;
    public static final int clockTipsSample = 2131296696;
    /**
     * Light controls run from LED_adjust at 2131296652 through brightness 653, lightness_adjust
     * 654, colortemp_adjust 655, shortcuts 656, cold_light 657, warm_light 658, nature_light 659,
     * save 660, night_light 661 and function 662 (last three digits), so save sits between two
     * light styles by value rather than beside generic actions such as delete at 2131296320.
     */
    public static final int cold_light = 2131296657;
    public static final int colortemp_adjust = 2131296655;
    public static final int compare_profile_title = 2131296334;
    /**
     * configLightIsFastFlash (2131296516) and configLightIsSlowFlash (2131296517) follow
     * showPassword and come just before tip_device_config_finish (2131296518), found_device
     * (2131296519) and found_other_device (2131296520), which lead straight into the setup outcome
     * band starting at 2131296521.
     */
    public static final int configLightIsFastFlash = 2131296516;
    public static final int configLightIsSlowFlash = 2131296517;
    /**
     * config_success (2131296329) is one below config_fail (2131296330), the same direction as the
     * _ok/_ko pairs, and finish_configuration follows at 2131296331.
     */
    public static final int config_fail = 2131296330;
    public static final int config_success = 2131296329;
    public static final int configuration_promt = 2131296531;
    public static final int configure = 2131296327;
    public static final int configure_steps = 2131296328;
    public static final int confirm_close = 2131296602;
    public static final int connectRouterWifiTips = 2131296533;
    public static final int connectWIFIFail = 2131296536;
    public static final int connectObveRioWifiTips = 2131296532;
    public static final int connect_route_fail = 2131296530;
    public static final int contact = 2131296866;
    public static final int contactHint = 2131296735;
    public static final int control = 2131296627;
    public static final int control_light_ok = 2131296576;
    public static final int cur = 2131296725;
    public static final int curVer = 2131296724;
    public static final int currentWiFiNotTag = 2131296540;
    public static final int day = 2131296499;
    public static final int default_light_brightness = 2131296665;
    public static final int default_scene_name = 2131296759;
    /**
     * del (2131296738) and delete (2131296320) are separate entries 418 apart; swapping one for
     * the other at a call site reads a different resource.
     */
    public static final int del = 2131296738;
    public static final int delTimer = 2131296690;
    public static final int del_area_in_use_notify = 2131296686;
    public static final int del_mom_tips = 2131296640;
    public static final int del_scene = 2131296633;
    public static final int del_son_fail_tips = 2131296646;
    public static final int del_son_tips = 2131296639;
    public static final int del_slave_user_ko = 2131296865;
    public static final int del_slave_user_ok = 2131296864;
    public static final int delete = 2131296320;
    public static final int detailedControl = 2131296326;
    public static final int devConfig = 2131296645;
    public static final int devType = 2131296758;
    public static final int device = 2131296504;
    public static final int device_control = 2131296578;
    public static final int dimmer_control_example = 2131296664;
    public static final int dimmer_setting = 2131296922;
    public static final int dimmer_status_example = 2131296637;
    public static final int doYouWanToDelKeeyMom = 2131296747;
    public static final int doYouWanToDelMom = 2131296746;
    public static final int do_you_forget_password = 2131296785;
    public static final int doorbell_box_ap_guild_title = 2131296550;
    public static final int doorbell_box_smartlink_guild_title = 2131296549;
    public static final int downloading = 2131296721;
    public static final int email_address = 2131296788;
    /**
     * The email_ server entries hold the lowest IDs in the class, offsets 0 to 13. POP, IMAP and
     * SMTP each get server, SSL port and non-SSL port in that order: email_pop_server 2131296256,
     * pop_ssl_port 257, pop_not_ssl_port 258, then IMAP at 259 to 261 and SMTP at 262 to 264. The
     * two sender entries and their _pwd companions take 265 to 268, and email_crash_receiver
     * closes the run at 2131296269. As string resources, even the port entries reach callers as
     * text, so any numeric use needs a parse step.
     */
    public static final int email_crash_receiver = 2131296269;
    public static final int email_crash_sender = 2131296265;
    public static final int email_crash_sender_pwd = 2131296266;
    public static final int email_example = 2131296823;
    public static final int email_imap_not_ssl_port = 2131296261;
    public static final int email_imap_server = 2131296259;
    public static final int email_imap_ssl_port = 2131296260;
    public static final int email_pop_not_ssl_port = 2131296258;
    public static final int email_pop_server = 2131296256;
    public static final int email_pop_ssl_port = 2131296257;
    public static final int email_smtp_not_ssl_port = 2131296264;
    public static final int email_smtp_server = 2131296262;
    public static final int email_smtp_ssl_port = 2131296263;
    public static final int email_tucao_sender = 2131296267;
    public static final int email_tucao_sender_pwd = 2131296268;
    public static final int enter_home = 2131296511;
    public static final int entry_home = 2131296308;
    /**
     * Repeat and time-unit labels continue straight after Saturday at 2131296495: every_day 496,
     * only_once 497, month 498, day 499, hour 500, minute 501, then turn_on 502, turn_off 503,
     * device 504, timer_not_enable 505, week_day 506, week_end 507 and user_defined 508 (last
     * three digits). The singular hour and minute entries are different resources from hours
     * (2131296698) and mins (2131296699).
     */
    public static final int every_day = 2131296496;
    public static final int exit_app = 2131296309;
    public static final int exit_cur_account = 2131296813;
    public static final int exit_tips = 2131296307;
    public static final int fail_to_add_son = 2131296583;
    /**
     * Timer failure messages come in the order modify, create, delete: fail_to_modify_timer
     * 2131296706, fail_to_create_timer 2131296707, fail_to_del_timer 2131296708, followed by
     * timer_num_upper_limit 709, timer_not_exist 710 and timer_control_example 711.
     */
    public static final int fail_to_create_timer = 2131296707;
    public static final int fail_to_del_timer = 2131296708;
    public static final int fail_to_modify_timer = 2131296706;
    public static final int figure_select = 2131296685;
    public static final int find_pwd_ko = 2131296857;
    public static final int find_pwd_ok = 2131296856;
    public static final int find_pwd_req_fail = 2131296804;
    public static final int find_pwd_req_success = 2131296805;
    public static final int finish_configuration = 2131296331;
    public static final int forget_password = 2131296784;
    public static final int found_device = 2131296519;
    public static final int found_new_ver = 2131296728;
    public static final int found_other_device = 2131296520;
    public static final int frequently_questions = 2131296716;
    public static final int function = 2131296662;
    /**
     * fwUpgrade is 2131296743, one above its prefixed twin at 2131296742; the prompts around them
     * run reConfigMom 744, upgrading 745, the two delete-confirmation questions 746 and 747, the
     * two upgrade pop tips 748 and 749, upgrade 750, if_upgrade_app_online 751, fwVerExample 752,
     * newVer 753, checking_waiting 754, if_upgrade_mom 755 and if_upgrade_controller 756 (last
     * three digits).
     */
    public static final int fwUpgrade = 2131296743;
    public static final int fwVerExample = 2131296752;
    /**
     * Firmware upgrade errors follow fw_upgrade_err_k = 2131296335 + k for k from 0 to 7, so
     * fw_upgrade_err_7 is 2131296342, one below appliance_name_not_added; they share no numeric
     * pattern with fwUpgrade.
     */
    public static final int fw_upgrade_err_0 = 2131296335;
    public static final int fw_upgrade_err_1 = 2131296336;
    public static final int fw_upgrade_err_2 = 2131296337;
    public static final int fw_upgrade_err_3 = 2131296338;
    public static final int fw_upgrade_err_4 = 2131296339;
    public static final int fw_upgrade_err_5 = 2131296340;
    public static final int fw_upgrade_err_6 = 2131296341;
    public static final int fw_upgrade_err_7 = 2131296342;
    public static final int goScore = 2131296718;
    public static final int has_contain_this_scene = 2131296631;
    public static final int home = 2131296623;
    public static final int homeUse = 2131296757;
    public static final int home_scene_empty_view_str = 2131296635;
    public static final int hour = 2131296500;
    public static final int hours = 2131296698;
    public static final int i_know_it = 2131296510;
    public static final int ifHideAppliancesTips = 2131296644;
    public static final int ifHideAppliancesTitle = 2131296643;
    public static final int if_cancel_edit_scene = 2131296768;
    public static final int if_del = 2131296638;
    public static final int if_del_scene = 2131296764;
    public static final int if_upgrade_app_online = 2131296751;
    public static final int if_upgrade_controller = 2131296756;
    public static final int if_upgrade_keey_controler = 2131296930;
    public static final int if_upgrade_mom = 2131296755;
    public static final int indicator_is_blink = 2131296592;
    public static final int indicator_is_off = 2131296591;
    public static final int input_new_password = 2131296826;
    public static final int input_new_password_again = 2131296827;
    public static final int input_old_password = 2131296825;
    public static final int input_remark_title = 2131296668;
    public static final int input_scene_name_title = 2131296760;
    public static final int invalid_email = 2131296794;
    public static final int invalid_password = 2131296793;
    public static final int isDeletingSon = 2131296647;
    /**
     * App version messages run from appUpdate at 2131296717 through goScore 718, syncConfiguration
     * 719, aboutUs 720, downloading 721, newVerName 722, canUpgradeTo 723, curVer 724, cur 725,
     * isTheNewVersion 726, upgradeFail 727, found_new_ver 728, upgradeAtOnce 729 and notUpgradeNow
     * 730 (last three digits).
     */
    public static final int isTheNewVersion = 2131296726;
    public static final int jackLocationDefaultName = 2131296681;
    public static final int jack_dev_config_button_description = 2131296642;
    public static final int jack_dev_config_head_description = 2131296641;
    public static final int jingdongLink = 2131296917;
    public static final int jingdongName = 2131296916;
    public static final int keeyMomUpgradePopTips = 2131296749;
    /**
     * Fields from here pair up by number: title N is 2131296939 + 2N and content N is one higher,
     * for N from 1 to 8, so title 3 is 2131296945 and content 3 is 2131296946. The listing puts
     * all content fields ahead of all titles, which splits each interleaved pair across the two
     * lists.
     */
    public static final int keeyQuestionContent1 = 2131296942;
    public static final int keeyQuestionContent2 = 2131296944;
    public static final int keeyQuestionContent3 = 2131296946;
    public static final int keeyQuestionContent4 = 2131296948;
    public static final int keeyQuestionContent5 = 2131296950;
    public static final int keeyQuestionContent6 = 2131296952;
    public static final int keeyQuestionContent7 = 2131296954;
    public static final int keeyQuestionContent8 = 2131296956;
    public static final int keeyQuestionTitle1 = 2131296941;
    public static final int keeyQuestionTitle2 = 2131296943;
    public static final int keeyQuestionTitle3 = 2131296945;
    public static final int keeyQuestionTitle4 = 2131296947;
    public static final int keeyQuestionTitle5 = 2131296949;
    public static final int keeyQuestionTitle6 = 2131296951;
    public static final int keeyQuestionTitle7 = 2131296953;
    public static final int keeyQuestionTitle8 = 2131296955;
    /**
     * Entries naming this prefix hold an unbroken stretch from 2131296928 to 2131296956 (about
     * text, manage title, upgrade question, compare text, contact details, links, then the eight
     * question pairs), in addition to its app name, setup guide titles, home empty view at
     * 2131296921 and three-entry triple elsewhere.
     */
    public static final int keey_about_keey_compare_profile_content = 2131296931;
    public static final int keey_add_mom = 2131296611;
    public static final int keey_ap_fail_tips = 2131296528;
    public static final int keey_ap_guild_title = 2131296552;
    public static final int keey_ap_mode_name = 2131296554;
    /**
     * Six *_app_name fields take consecutive IDs 2131296300 to 2131296305, in the order of this
     * field, obverio_app_name, luxcon_app_name, wlinternal_app_name, dornevan_app_name and
     * sombor_app_name; warning follows at 2131296306.
     */
    public static final int keey_app_name = 2131296300;
    public static final int keey_compare_name = 2131296932;
    public static final int keey_customer_service_email = 2131296935;
    public static final int keey_customer_service_phone = 2131296934;
    public static final int keey_ddress = 2131296933;
    public static final int keey_fwUpgrade = 2131296742;
    public static final int keey_home_ctrl_empty_view_str = 2131296921;
    public static final int keey_mom_detail_view_tips = 2131296927;
    public static final int keey_mom_manage_title = 2131296929;
    public static final int keey_official_website_link = 2131296940;
    public static final int keey_official_website_name = 2131296937;
    public static final int keey_smartlink_fail_tips = 2131296524;
    public static final int keey_smartlink_guild_title = 2131296551;
    public static final int keey_smartlink_mode_name = 2131296553;
    public static final int keey_tmall_address = 2131296939;
    public static final int keey_tmall_name = 2131296938;
    public static final int keey_tucao_hint = 2131296778;
    /**
     * In every app_key / message_secret / channel triple the IDs run base, base + 1, base + 2 in
     * that order, although the listing puts channel before message_secret; for this triple the
     * listed lines read 2131296288, 2131296290, 2131296289. Ten such triples fill 2131296270 to
     * 2131296299 without a gap, starting just after email_crash_receiver.
     */
    public static final int keey_umeng_app_key = 2131296288;
    public static final int keey_umeng_channel = 2131296290;
    public static final int keey_umeng_message_secret = 2131296289;
    public static final int keey_wechat_public_number = 2131296936;
    public static final int lamp_stand_control = 2131296580;
    public static final int later_on = 2131296761;
    public static final int ledNameRemarkExample = 2131296663;
    public static final int led_control = 2131296579;
    public static final int light_control = 2131296582;
    public static final int light_is_off = 2131296571;
    public static final int light_is_on = 2131296570;
    public static final int light_style = 2131296666;
    public static final int lightness_adjust = 2131296654;
    /**
     * Local error codes take 2131296834 (encr_decr_fail) and 2131296835 (timeout), directly below
     * the server error codes, so 2131296834 to 2131296850 holds 17 error messages with no other
     * entries mixed in.
     */
    public static final int local_error_code_encr_decr_fail = 2131296834;
    public static final int local_error_code_timeout = 2131296835;
    public static final int locking = 2131296924;
    public static final int login = 2131296781;
    public static final int login_fail = 2131296802;
    public static final int login_ko = 2131296855;
    public static final int login_ok = 2131296854;
    public static final int login_success = 2131296803;
    public static final int long_click_button = 2131296590;
    public static final int long_press = 2131296588;
    public static final int long_press_3s = 2131296585;
    public static final int long_press_6s = 2131296587;
    /**
     * Entries from here down to luxcon_umeng_app_key mirror the contact block at 2131296867 to
     * 2131296876, each exactly 90 above its counterpart: luxcon_ourContact 2131296957 against
     * obverio_ourContact 2131296867, luxcon_aboutUsContent 2131296966 against
     * obverio_about_us_content 2131296876. Counterparts for 960 and 962 are the unprefixed
     * officialWebsiteName and buyLinkName, and spellings differ (aboutUsContent against
     * about_us_content), so matching by name needs care.
     */
    public static final int luxcon_aboutUsContent = 2131296966;
    public static final int luxcon_app_name = 2131296302;
    public static final int luxcon_buyLinkLink = 2131296963;
    public static final int luxcon_buyLinkName = 2131296962;
    public static final int luxcon_officialWebsiteLink = 2131296961;
    public static final int luxcon_officialWebsiteName = 2131296960;
    public static final int luxcon_ourAddress = 2131296958;
    public static final int luxcon_ourBuyLink = 2131296965;
    public static final int luxcon_ourContact = 2131296957;
    public static final int luxcon_ourOfficialWebsite = 2131296964;
    public static final int luxcon_ourQQGroup = 2131296959;
    public static final int luxcon_umeng_app_key = 2131296282;
    public static final int luxcon_umeng_channel = 2131296284;
    public static final int luxcon_umeng_message_secret = 2131296283;
    public static final int master_type_selection = 2131296546;
    public static final int member_manager = 2131296829;
    public static final int min_bright_percent = 2131296674;
    public static final int mins = 2131296699;
    public static final int minute = 2131296501;
    public static final int modify_member = 2131296817;
    public static final int modify_nick_name = 2131296816;
    public static final int modify_nickname_ko = 2131296861;
    public static final int modify_nickname_ok = 2131296860;
    public static final int modify_password = 2131296824;
    public static final int modify_pwd_ko = 2131296859;
    public static final int modify_pwd_ok = 2131296858;
    /**
     * The three mom* status entries are consecutive in the order OutLine 2131296613, LanOnLine
     * 2131296614, CloudOnLine 2131296615, followed by online 616, outline 617 and RSSI 618 (last
     * three digits).
     */
    public static final int momCloudOnLine = 2131296615;
    public static final int momLanOnLine = 2131296614;
    public static final int momManage = 2131296737;
    public static final int momOutLine = 2131296613;
    public static final int momUpgradePopTips = 2131296748;
    /**
     * Setup guide titles come in smartlink/ap pairs where the smartlink ID is one below the ap ID:
     * mom_108 is 2131296561/2131296562 and mom_109_110 is 2131296563/2131296564. The same holds
     * for the plain guild titles (544/545), video_doorbell (547/548), doorbell_box (549/550), the
     * prefixed guild titles (551/552), the two mode-name pairs (553/554, 555/556) and the winnal
     * and dornevan mom titles (557/558, 559/560); master_type_selection at 546 is the only other
     * entry in that band.
     */
    public static final int mom_108_ap_guild_title = 2131296562;
    public static final int mom_108_smartlink_guild_title = 2131296561;
    public static final int mom_109_110_ap_guild_title = 2131296564;
    public static final int mom_109_110_smartlink_guild_title = 2131296563;
    public static final int mom_default_name = 2131296324;
    public static final int mom_name_modify = 2131296541;
    /**
     * Product-numbered names follow mom_name_prod_id_N = 2131296334 + N for N from 101 to 110, so
     * mom_name_prod_id_108 is 2131296442. Only these ten numbers have a field; the run ends at
     * 2131296444 and son_type_son starts at 2131296445.
     */
    public static final int mom_name_prod_id_101 = 2131296435;
    public static final int mom_name_prod_id_102 = 2131296436;
    public static final int mom_name_prod_id_103 = 2131296437;
    public static final int mom_name_prod_id_104 = 2131296438;
    public static final int mom_name_prod_id_105 = 2131296439;
    public static final int mom_name_prod_id_106 = 2131296440;
    public static final int mom_name_prod_id_107 = 2131296441;
    public static final int mom_name_prod_id_108 = 2131296442;
    public static final int mom_name_prod_id_109 = 2131296443;
    public static final int mom_name_prod_id_110 = 2131296444;
    public static final int month = 2131296498;
    public static final int move = 2131296319;
    public static final int myContact = 2131296734;
    public static final int my_qr_code = 2131296814;
    public static final int my_qr_code_scan_tips = 2131296815;
    public static final int nameInput = 2131296739;
    public static final int nature_light = 2131296659;
    public static final int newVer = 2131296753;
    public static final int newVerName = 2131296722;
    public static final int new_area = 2131296434;
    public static final int next_step = 2131296786;
    public static final int nick_name_example = 2131296822;
    public static final int nickname_is_null = 2131296796;
    public static final int night_light = 2131296661;
    public static final int nike_name = 2131296787;
    public static final int noTimerTips = 2131296704;
    public static final int notDefine = 2131296316;
    public static final int notFoundDevice = 2131296539;
    public static final int notUpgradeNow = 2131296730;
    public static final int not_control = 2131296621;
    public static final int not_define_remark = 2131296433;
    public static final int off = 2131296625;
    public static final int officialWebsiteName = 2131296870;
    public static final int on = 2131296624;
    public static final int online = 2131296616;
    public static final int only_once = 2131296497;
    public static final int open = 2131296321;
    /**
     * Fields with this prefix are listed together but their IDs are scattered: the app name at
     * 2131296304, the triple at 2131296294 to 2131296296, the setup guide titles at 2131296559 and
     * 2131296560, and the remaining text from 2131296967 to 2131296990. Nearness in this file says
     * nothing about nearness in value.
     */
    public static final int dornevan_about_us_content = 2131296969;
    public static final int dornevan_app_name = 2131296304;
    public static final int dornevan_buyLinkLink = 2131296976;
    public static final int dornevan_home_ctrl_empty_view_str = 2131296967;
    public static final int dornevan_mom_ap_guild_title = 2131296560;
    public static final int dornevan_mom_smartlingk_guild_title = 2131296559;
    public static final int dornevan_officialWebsiteLink = 2131296974;
    public static final int dornevan_ourAddress = 2131296971;
    public static final int dornevan_ourContact = 2131296970;
    /**
     * Question pairs with this prefix follow title N = 2131296975 + 2N and content N = title N + 1
     * for N from 1 to 7, so pair 7 is 2131296989 and 2131296990. Just below, 2131296967 to
     * 2131296976 hold the home empty view, hint, about-us text, contact, address, two link
     * entries, official website link, buyMarketplaceName and buyLinkLink in that order.
     */
    public static final int dornevan_questionContent1 = 2131296978;
    public static final int dornevan_questionContent2 = 2131296980;
    public static final int dornevan_questionContent3 = 2131296982;
    public static final int dornevan_questionContent4 = 2131296984;
    public static final int dornevan_questionContent5 = 2131296986;
    public static final int dornevan_questionContent6 = 2131296988;
    public static final int dornevan_questionContent7 = 2131296990;
    public static final int dornevan_questionTitle1 = 2131296977;
    public static final int dornevan_questionTitle2 = 2131296979;
    public static final int dornevan_questionTitle3 = 2131296981;
    public static final int dornevan_questionTitle4 = 2131296983;
    public static final int dornevan_questionTitle5 = 2131296985;
    public static final int dornevan_questionTitle6 = 2131296987;
    public static final int dornevan_questionTitle7 = 2131296989;
    public static final int dornevan_tucao_hint = 2131296968;
    public static final int dornevan_umeng_app_key = 2131296294;
    public static final int dornevan_umeng_channel = 2131296296;
    public static final int dornevan_umeng_message_secret = 2131296295;
    public static final int others = 2131296713;
    public static final int outline = 2131296617;
    public static final int password = 2131296789;
    public static final int passwordInput = 2131296741;
    public static final int password_confirm = 2131296790;
    public static final int password_is_not_equal = 2131296795;
    public static final int password_modify = 2131296812;
    public static final int personal_information = 2131296808;
    public static final int please_input_name = 2131296311;
    public static final int please_input_password = 2131296312;
    public static final int please_input_remark = 2131296669;
    public static final int please_input_timer_remark = 2131296700;
    public static final int popup_sw_test_title = 2131296577;
    public static final int press_3s_again = 2131296586;
    public static final int preview_birght_percent = 2131296678;
    public static final int qr_code = 2131296811;
    public static final int qr_code_scan = 2131296833;
    /**
     * Generic question pairs follow title N = 2131296876 + 2N and content N = title N + 1 for N
     * from 1 to 19; for N = 10 that gives 2131296896 and 2131296897. The text sort lists 1, then
     * 10 to 19, then 2 to 9, so numeric neighbours are far apart here; user_manual (2131296877)
     * sits just below questionTitle1.
     */
    public static final int questionContent1 = 2131296879;
    public static final int questionContent10 = 2131296897;
    public static final int questionContent11 = 2131296899;
    public static final int questionContent12 = 2131296901;
    public static final int questionContent13 = 2131296903;
    public static final int questionContent14 = 2131296905;
    public static final int questionContent15 = 2131296907;
    public static final int questionContent16 = 2131296909;
    public static final int questionContent17 = 2131296911;
    public static final int questionContent18 = 2131296913;
    public static final int questionContent19 = 2131296915;
    public static final int questionContent2 = 2131296881;
    public static final int questionContent3 = 2131296883;
    public static final int questionContent4 = 2131296885;
    public static final int questionContent5 = 2131296887;
    public static final int questionContent6 = 2131296889;
    public static final int questionContent7 = 2131296891;
    public static final int questionContent8 = 2131296893;
    public static final int questionContent9 = 2131296895;
    public static final int questionTitle1 = 2131296878;
    public static final int questionTitle10 = 2131296896;
    public static final int questionTitle11 = 2131296898;
    public static final int questionTitle12 = 2131296900;
    public static final int questionTitle13 = 2131296902;
    public static final int questionTitle14 = 2131296904;
    public static final int questionTitle15 = 2131296906;
    public static final int questionTitle16 = 2131296908;
    public static final int questionTitle17 = 2131296910;
    public static final int questionTitle18 = 2131296912;
    public static final int questionTitle19 = 2131296914;
    public static final int questionTitle2 = 2131296880;
    public static final int questionTitle3 = 2131296882;
    public static final int questionTitle4 = 2131296884;
    public static final int questionTitle5 = 2131296886;
    public static final int questionTitle6 = 2131296888;
    public static final int questionTitle7 = 2131296890;
    public static final int questionTitle8 = 2131296892;
    public static final int questionTitle9 = 2131296894;
    public static final int reConfig = 2131296325;
    public static final int reConfigMom = 2131296744;
    public static final int recv_authorization_user = 2131296831;
    public static final int register = 2131296783;
    public static final int register_and_login = 2131296791;
    public static final int register_email = 2131296810;
    public static final int register_fail = 2131296800;
    public static final int register_success = 2131296801;
    public static final int remark = 2131296694;
    public static final int remarkSample = 2131296695;
    public static final int rename = 2131296318;
    public static final int rename_scene = 2131296632;
    public static final int repeatSample = 2131296692;
    public static final int repeatType = 2131296691;
    /**
     * Registration results take 2131296851 (reqister_ko), 2131296852 (reqister_login_ok) and
     * 2131296853 (reqister_ok_login_ko), right after the server error band and right before the
     * login pair at 2131296854, so account results form one run up to 2131296865.
     */
    public static final int reqister_ko = 2131296851;
    public static final int reqister_login_ok = 2131296852;
    public static final int reqister_ok_login_ko = 2131296853;
    public static final int restrictions_dimming = 2131296679;
    public static final int resume_control = 2131296622;
    public static final int s = 2131296322;
    public static final int s_authorize_device = 2131296780;
    public static final int s_device = 2131296779;
    public static final int save = 2131296660;
    public static final int save_default_brightness_tips = 2131296671;
    public static final int scan_once = 2131296820;
    public static final int scan_qr_code_for_add_mumber = 2131296821;
    public static final int scaneEnd = 2131296535;
    public static final int scaning = 2131296534;
    public static final int scene = 2131296630;
    public static final int scene_app_state_area_title = 2131296777;
    public static final int scene_app_unctrl_tips = 2131296769;
    public static final int scene_config = 2131296629;
    /**
     * By value the preset scene names run back_home 2131296770, leave_home 771, warm 772, cinema
     * 773, welcome 774, rest 775 and saving 776, with scene_app_state_area_title after them at
     * 777; scene_name_example at 767 comes before if_cancel_edit_scene 768 and
     * scene_app_unctrl_tips 769 (last three digits).
     */
    public static final int scene_name_back_home_mode = 2131296770;
    public static final int scene_name_cinema_mode = 2131296773;
    public static final int scene_name_example = 2131296767;
    public static final int scene_name_leave_home_mode = 2131296771;
    public static final int scene_name_rest_mode = 2131296775;
    public static final int scene_name_saving_mode = 2131296776;
    public static final int scene_name_warm_mode = 2131296772;
    public static final int scene_name_welcome_mode = 2131296774;
    public static final int second = 2131296323;
    public static final int sendEmailFail = 2131296733;
    public static final int sendEmailSuccess = 2131296732;
    public static final int send_out_authorization_user = 2131296830;
    public static final int send_suggestions = 2131296333;
    public static final int sendingTucaoTips = 2131296731;
    public static final int sending_require = 2131296797;
    /**
     * Server error entries in ID order are unknown_error, invalid_json, no_error,
     * user_already_exist, user_not_exist, user_format_error, pwd_incorrect, config_error,
     * statistic_error, sql_error, new_pwd_not_match, cannot_add_as_slave,
     * cannot_ass_self_as_slave, not_login and user_expired, from 2131296836 to 2131296850. This
     * class supplies only the IDs, with no table from server codes to them.
     */
    public static final int server_error_code_cannot_add_as_slave = 2131296847;
    public static final int server_error_code_cannot_ass_self_as_slave = 2131296848;
    public static final int server_error_code_config_error = 2131296843;
    public static final int server_error_code_invalid_json = 2131296837;
    public static final int server_error_code_new_pwd_not_match = 2131296846;
    public static final int server_error_code_no_error = 2131296838;
    public static final int server_error_code_not_login = 2131296849;
    public static final int server_error_code_pwd_incorrect = 2131296842;
    public static final int server_error_code_sql_error = 2131296845;
    public static final int server_error_code_statistic_error = 2131296844;
    public static final int server_error_code_unknown_error = 2131296836;
    public static final int server_error_code_user_already_exist = 2131296839;
    public static final int server_error_code_user_expired = 2131296850;
    public static final int server_error_code_user_format_error = 2131296841;
    public static final int server_error_code_user_not_exist = 2131296840;
    public static final int setting = 2131296712;
    public static final int short_cut = 2131296667;
    public static final int shortcut_brightpercent_too_low = 2131296926;
    public static final int shortcuts = 2131296656;
    public static final int showPassword = 2131296515;
    /**
     * This triple sits at 2131296285 to 2131296287, between the luxcon triple at 282 to 284 and
     * the keey triple at 288 to 290; no app_name field exists for this prefix.
     */
    public static final int simart_umeng_app_key = 2131296285;
    public static final int simart_umeng_channel = 2131296287;
    public static final int simart_umeng_message_secret = 2131296286;
    public static final int smartlink_fail_tips = 2131296523;
    public static final int smartlink_finish = 2131296522;
    public static final int smartlink_guild_title = 2131296544;
    public static final int smartlink_ok = 2131296521;
    public static final int socket_control = 2131296581;
    public static final int sombor_about_us_compare_profile_content = 2131296991;
    public static final int sombor_app_name = 2131296305;
    public static final int sombor_ddress = 2131296992;
    public static final int sombor_official_website_link = 2131296995;
    public static final int sombor_ourContact = 2131296993;
    /**
     * Question pairs with this prefix follow title N = 2131296994 + 2N and content N = title N + 1
     * for N from 1 to 7; sombor_questionContent7 at 2131297009 is the highest ID in the class,
     * entry 753. Just below, 2131296991 to 2131296995 hold the about-us text, address, contact and
     * two more contact entries.
     */
    public static final int sombor_questionContent1 = 2131296997;
    public static final int sombor_questionContent2 = 2131296999;
    public static final int sombor_questionContent3 = 2131297001;
    public static final int sombor_questionContent4 = 2131297003;
    public static final int sombor_questionContent5 = 2131297005;
    public static final int sombor_questionContent6 = 2131297007;
    public static final int sombor_questionContent7 = 2131297009;
    public static final int sombor_questionTitle1 = 2131296996;
    public static final int sombor_questionTitle2 = 2131296998;
    public static final int sombor_questionTitle3 = 2131297000;
    public static final int sombor_questionTitle4 = 2131297002;
    public static final int sombor_questionTitle5 = 2131297004;
    public static final int sombor_questionTitle6 = 2131297006;
    public static final int sombor_questionTitle7 = 2131297008;
    public static final int sombor_umeng_app_key = 2131296297;
    public static final int sombor_umeng_channel = 2131296299;
    public static final int sombor_umeng_message_secret = 2131296298;
    public static final int sombor_wechat_public_number = 2131296994;
    public static final int son_box_sw_guild_title = 2131296608;
    public static final int son_dimmer_guild_title = 2131296607;
    public static final int son_guild_timer = 2131296569;
    public static final int son_guild_title = 2131296568;
    public static final int son_num_upper_limit = 2131296584;
    /**
     * Device type names fill 2131296445 to 2131296481, 37 consecutive IDs, in this value order:
     * son 445, son86_1d 446, son86_1s 447, the six sonsw entries 448 to 453, sonplug 454,
     * son86_1s_315_2262_sc 455, the zh and us sonsw variants 456 and 457, sonlight 458, sonled
     * 459, then seven three-way families from 460, and cassette at 481, just below Sun.
     */
    public static final int son_type_son = 2131296445;
    public static final int son_type_son86_1d = 2131296446;
    public static final int son_type_son86_1s = 2131296447;
    public static final int son_type_son86_1s_315_2262_sc = 2131296455;
    public static final int son_type_son_box_sw_1d = 2131296469;
    public static final int son_type_son_box_sw_2d = 2131296470;
    public static final int son_type_son_box_sw_3d = 2131296471;
    public static final int son_type_son_cassette = 2131296481;
    /**
     * Each three-way family takes three consecutive IDs for 1d, 2d and 3d, and family starts step
     * by 3: dimmer 460, dimmersw 463, touch_sw 466, box_sw 469, dimmer_pwm 472, plug 475 and
     * plug_x2 478 (last three digits). So son_type_son_plug_2d_x2 is 2131296478 + 1 = 2131296479.
     */
    public static final int son_type_son_dimmer_1d = 2131296460;
    public static final int son_type_son_dimmer_2d = 2131296461;
    public static final int son_type_son_dimmer_3d = 2131296462;
    public static final int son_type_son_dimmer_pwm_1d = 2131296472;
    public static final int son_type_son_dimmer_pwm_2d = 2131296473;
    public static final int son_type_son_dimmer_pwm_3d = 2131296474;
    public static final int son_type_son_dimmersw_1d = 2131296463;
    public static final int son_type_son_dimmersw_2d = 2131296464;
    public static final int son_type_son_dimmersw_3d = 2131296465;
    public static final int son_type_son_plug_1d = 2131296475;
    public static final int son_type_son_plug_1d_x2 = 2131296478;
    public static final int son_type_son_plug_2d = 2131296476;
    public static final int son_type_son_plug_2d_x2 = 2131296479;
    public static final int son_type_son_plug_3d = 2131296477;
    public static final int son_type_son_plug_3d_x2 = 2131296480;
    public static final int son_type_son_touch_sw_1d = 2131296466;
    public static final int son_type_son_touch_sw_2d = 2131296467;
    public static final int son_type_son_touch_sw_3d = 2131296468;
    public static final int son_type_sonled_1s = 2131296459;
    public static final int son_type_sonlight_1s_433_1527_sc = 2131296458;
    public static final int son_type_sonplug_1s_433_152 = 2131296454;
    /**
     * The sonsw types alternate d and s per channel count: sonsw_Nd = 2131296446 + 2N and sonsw_Ns
     * = sonsw_Nd + 1 for N from 1 to 3, giving sonsw_2d 2131296450 and sonsw_2s 2131296451.
     */
    public static final int son_type_sonsw_1d = 2131296448;
    public static final int son_type_sonsw_1s = 2131296449;
    public static final int son_type_sonsw_1s_433_2262_us = 2131296457;
    public static final int son_type_sonsw_1s_433_2262_zh = 2131296456;
    public static final int son_type_sonsw_2d = 2131296450;
    public static final int son_type_sonsw_2s = 2131296451;
    public static final int son_type_sonsw_3d = 2131296452;
    public static final int son_type_sonsw_3s = 2131296453;
    /**
     * Add-device guide titles run from add_son_guild 2131296593 to add_son_plug_1d_guild_title
     * 2131296610: dimmersw and touchsw guides 594 and 595, the two plug_1s steps 596 and 597, the
     * four sonled steps 598 to 601, then confirm_close 602, start_config 603, add_son_timeout 604,
     * turn_off_sw 605, turn_on_sw 606, the dimmer and box guide titles 607 and 608 and the
     * cassette guide 609. The two add_mom entries follow at 611 and 612.
     */
    public static final int sonled_1s_guild_1_title = 2131296598;
    public static final int sonled_1s_guild_2_title = 2131296599;
    public static final int sonled_1s_guild_3_title_1 = 2131296600;
    public static final int sonled_1s_guild_3_title_2 = 2131296601;
    public static final int sonlight_1s_443_1527_sc_guild_1_title = 2131296574;
    public static final int sonlight_1s_443_1527_sc_guild_2_title = 2131296575;
    public static final int sonsw_s_guild_1_title = 2131296572;
    public static final int sonsw_s_guild_2_title = 2131296573;
    public static final int startConfig = 2131296565;
    public static final int start_config = 2131296603;
    public static final int syncConfiguration = 2131296719;
    public static final int taobaoLink = 2131296919;
    public static final int taobaoName = 2131296918;
    public static final int the_same_brightness_tips = 2131296670;
    /**
     * timerEdit stands apart at 2131296620, while timerSettingTitle 687, timerTitle 688, addTimer
     * 689, delTimer 690, repeatType 691, repeatSample 692, actionStatus 693, remark 694,
     * remarkSample 695, clockTipsSample 696, timerSample 697, hours 698, mins 699 and
     * please_input_timer_remark 700 are consecutive (last three digits).
     */
    public static final int timerEdit = 2131296620;
    public static final int timerSample = 2131296697;
    public static final int timerSettingTitle = 2131296687;
    public static final int timerTitle = 2131296688;
    public static final int timer_control_example = 2131296711;
    public static final int timer_not_enable = 2131296505;
    public static final int timer_not_exist = 2131296710;
    public static final int timer_num_upper_limit = 2131296709;
    public static final int timing = 2131296923;
    public static final int tip_device_config_finish = 2131296518;
    public static final int tip_timeout = 2131296512;
    public static final int tips = 2131296310;
    /**
     * This triple takes 2131296276 to 2131296278, between the wlinternal triple at 273 to 275 and
     * the winnal triple at 279 to 281; it is listed among the t names purely by sort order and has
     * no app_name field.
     */
    public static final int ttk_umeng_app_key = 2131296276;
    public static final int ttk_umeng_channel = 2131296278;
    public static final int ttk_umeng_message_secret = 2131296277;
    public static final int tucaoHint = 2131296736;
    public static final int turn_off = 2131296503;
    public static final int turn_off_sw = 2131296605;
    public static final int turn_on = 2131296502;
    public static final int turn_on_bright_percent = 2131296673;
    public static final int turn_on_sw = 2131296606;
    public static final int unbundling = 2131296832;
    public static final int unknown = 2131296626;
    public static final int unlock = 2131296925;
    public static final int unlogin = 2131296782;
    public static final int upgrade = 2131296750;
    public static final int upgradeAtOnce = 2131296729;
    public static final int upgradeFail = 2131296727;
    public static final int upgrading = 2131296745;
    public static final int userManual = 2131296715;
    public static final int user_defined = 2131296508;
    public static final int user_manual = 2131296877;
    public static final int user_name_not_exist = 2131296828;
    public static final int user_name_or_password_error = 2131296792;
    public static final int user_search_tips = 2131296819;
    public static final int user_suggestions = 2131296332;
    public static final int video_doorbell_ap_guild_title = 2131296548;
    public static final int video_doorbell_smartlink_guild_title = 2131296547;
    /**
     * This triple takes 2131296291 to 2131296293, between keey at 288 to 290 and dornevan at 294
     * to 296, with the same base, base + 1, base + 2 order of app_key, message_secret, channel.
     */
    public static final int vrunique_umeng_app_key = 2131296291;
    public static final int vrunique_umeng_channel = 2131296293;
    public static final int vrunique_umeng_message_secret = 2131296292;
    /**
     * Waiting messages run add, modify, delete at 2131296701 to 2131296703, then noTimerTips 704
     * and cannot_reach_network 705 come before the failure messages. A waiting entry cannot be
     * paired with its failure entry by one fixed offset: add maps to create at +6, modify at +4
     * and delete at +5.
     */
    public static final int waitingAddTimerContent = 2131296701;
    public static final int waitingConfigMomContext = 2131296538;
    public static final int waitingConfigMomTitle = 2131296537;
    public static final int waitingDelTimerContent = 2131296703;
    public static final int waitingModifyTimerContent = 2131296702;
    public static final int warm_light = 2131296658;
    public static final int warning = 2131296306;
    public static final int week_day = 2131296506;
    public static final int week_end = 2131296507;
    public static final int weicoLink = 2131296973;
    public static final int weicoName = 2131296972;
    public static final int welcome_title = 2131296509;
    public static final int wifiInput = 2131296740;
    /**
     * The contact block for this prefix is partly unprefixed and spans ten consecutive IDs:
     * ourContact 2131296867, ourAddress 868, a group entry 869, officialWebsiteName 870 (no
     * prefix), officialWebsiteLink 871, buyLinkName 872 (no prefix), buyLinkLink 873,
     * ourOfficialWebsite 874, ourBuyLink 875 and about_us_content 876. The rest of the prefix is
     * spread out: app name 301, mode names 555 and 556, add_mom 612, home empty view 634, manage
     * title 714 and the triple 270 to 272.
     */
    public static final int obverio_about_us_content = 2131296876;
    public static final int obverio_add_mom = 2131296612;
    public static final int obverio_ap_mode_name = 2131296556;
    public static final int obverio_app_name = 2131296301;
    public static final int obverio_buyLinkLink = 2131296873;
    public static final int obverio_home_ctrl_empty_view_str = 2131296634;
    public static final int obverio_mom_manage_title = 2131296714;
    public static final int obverio_officialWebsiteLink = 2131296871;
    public static final int obverio_ourAddress = 2131296868;
    public static final int obverio_ourBuyLink = 2131296875;
    public static final int obverio_ourContact = 2131296867;
    public static final int obverio_ourOfficialWebsite = 2131296874;
    public static final int obverio_ourQQGroup = 2131296869;
    public static final int obverio_smartlink_mode_name = 2131296555;
    /**
     * This is the lowest triple, 2131296270 to 2131296272, directly after email_crash_receiver at
     * 2131296269.
     */
    public static final int obverio_umeng_app_key = 2131296270;
    public static final int obverio_umeng_channel = 2131296272;
    public static final int obverio_umeng_message_secret = 2131296271;
    public static final int winnal_mom_ap_guild_title = 2131296558;
    public static final int winnal_mom_smartlingk_guild_title = 2131296557;
    /**
     * This triple takes 2131296279 to 2131296281, just below luxcon at 282 to 284; its setup guide
     * titles sit far away at 2131296557 and 2131296558.
     */
    public static final int winnal_umeng_app_key = 2131296279;
    public static final int winnal_umeng_channel = 2131296281;
    public static final int winnal_umeng_message_secret = 2131296280;
    public static final int wlinternal_app_name = 2131296303;
    /**
     * This triple takes 2131296273 to 2131296275, the second in the band after obverio; the app
     * name with this prefix is separate at 2131296303.
     */
    public static final int wlinternal_umeng_app_key = 2131296273;
    public static final int wlinternal_umeng_channel = 2131296275;
    public static final int wlinternal_umeng_message_secret = 2131296274;
}
