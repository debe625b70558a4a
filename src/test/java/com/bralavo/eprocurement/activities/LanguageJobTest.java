/*
 * Checks the language choice made on the settings screen. Choosing Hindi restarts the login screen
 * in a new, cleared task with Hindi text. After the resource qualifiers are reset to en-rUS, a
 * login screen built from scratch still shows Hindi and the Hindi button is still checked.
 * Choosing English then opens the login screen in English.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void hindiThenEnglishShowOnTheLoginScreenAndTheChoiceHoldsAfterARestart() {
        // Built with no intent extras; settings is opened from this login screen.
        InChargeActivity login = Robolectric.buildActivity(InChargeActivity.class).setup().get();
        SettingsActivity settings = Jobs.settings(login);
        settings.findViewById(R.id.hindiLang).performClick();
        Intent restart = Jobs.nextIntent(settings);
        // The restart intent must carry NEW_TASK | CLEAR_TASK and no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The new login screen is built from the restart intent, as the system would start it.
        InChargeActivity hindi = Robolectric.buildActivity(InChargeActivity.class, restart).setup().get();
        assertEquals("केन्द्र प्रभारी लॉगिन", ((TextView) hindi.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("सेटिंग्स", ((TextView) hindi.findViewById(R.id.openSettings)).getText().toString());

        // the app started anew (a reboot): its resources come back in the system's language
        RuntimeEnvironment.setQualifiers("en-rUS");
        // Built again with a default intent. Hindi text despite the en-rUS qualifiers shows that
        // the choice outlives the restart.
        hindi = Robolectric.buildActivity(InChargeActivity.class).setup().get();
        assertEquals("केन्द्र प्रभारी लॉगिन", ((TextView) hindi.findViewById(R.id.profile_name)).getText().toString());

        settings = Jobs.settings(hindi);
        assertTrue(((RadioButton) settings.findViewById(R.id.hindiLang)).isChecked());
        settings.findViewById(R.id.engLang).performClick();
        // Choosing English opens the login screen as the next activity, without the restart intent
        // being replayed here.
        InChargeActivity english = Jobs.next(settings, InChargeActivity.class);
        assertEquals("Centre In-charge Login", ((TextView) english.findViewById(R.id.profile_name)).getText().toString());
    }
}
