package com.sombor.activity;

import com.dornevan.activity.DornevanQuestionActivity;

/**
 * FAQ screen of the com.sombor.activity build (SettingActivity opens it for that package): seven
 * questions whose answers open and close on tap, as on DornevanQuestionActivity.
 */
public class SomborQuestionActivity extends DornevanQuestionActivity {}
