package com.paypal.common;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import core.CommonHandle;

/**
 * Debug screen over the default shared preferences that CommonHandle reads at initialize: the
 * switch that selects the stage environment and the stage server URL.
 */
public class DebugSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);

        SwitchPreference useStage = new SwitchPreference(this);
        useStage.setKey("switch_pref_user_stage");
        useStage.setTitle("Use stage");
        useStage.setDefaultValue(false);
        screen.addPreference(useStage);

        EditTextPreference stageUrl = new EditTextPreference(this);
        stageUrl.setKey(CommonHandle.DEBUG_PREF_STAGE_URL);
        stageUrl.setTitle("Stage URL");
        stageUrl.setSummary(CommonHandle.getStageUrl(this));
        screen.addPreference(stageUrl);

        setPreferenceScreen(screen);
    }
}
