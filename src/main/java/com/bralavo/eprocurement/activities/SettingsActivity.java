/*
 * Lets the user pick the app language and open the configuration screen. onCreate restores the
 * saved choice from the SELECTED_LANGAUGE preference into the radio group, and only afterwards
 * attaches the change listener, which passes HINDI or ENGLISH to setLang. setLang saves the
 * choice, applies the locale to the base context's resources and restarts the task at
 * InChargeActivity so screens are rebuilt in the new language.
 */
package com.bralavo.eprocurement.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.Utils.ShareUtills;
import com.bralavo.eprocurement.databinding.ActivitySettingsBinding;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    private ActivitySettingsBinding binding;
    private ShareUtills shareUtills;
    private String langNameFromDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);

        shareUtills = ShareUtills.getInstance(SettingsActivity.this);
        langNameFromDb = shareUtills.getData("SELECTED_LANGAUGE");
        // An empty saved value leaves both buttons unchecked; any non-empty value other than HINDI
        // (ignoring case) checks English.
        if(!langNameFromDb.isEmpty()) {
            if (langNameFromDb.equalsIgnoreCase("HINDI")) {
                binding.hindiLang.setChecked(true);
            }else{
                binding.engLang.setChecked(true);
            }
        }
        // The listener is attached after the restore above, so restoring the saved language does
        // not trigger setLang and a restart.
        checkRadioGroup();


        binding.configuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent configIntent = new Intent(SettingsActivity.this, ConfigurationActivity.class);
                startActivity(configIntent);
            }
        });
    }

    private void checkRadioGroup() {


    binding.languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton rbLanguage = findViewById(checkedId);
            showSnackBar(rbLanguage.getText().toString() + " Selected");
            // The checked button's visible text decides: text equal to HINDI, ignoring case,
            // selects Hindi, and any other text selects English.
            langNameFromDb=rbLanguage.getText().toString();
            if (langNameFromDb.equalsIgnoreCase("HINDI")) {
                setLang("HINDI");
            }
            else {
                setLang("ENGLISH");
            }
        }
    });
}

    private void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
    /**
     * Maps the name to a language code, with unknown names falling back to "en", and acts only
     * when that code differs from the current configuration's language. E.g. HINDI under "en"
     * gives "hi" and a restart, while ENGLISH under "en" does nothing, not even save the
     * preference.
     */
    public void setLang(String language) {

            Configuration config;
            String lang = "en";
            config =  this.getBaseContext().getResources().getConfiguration();
            if (language.equals("ENGLISH")) { lang = "en"; }
            else if (language.equals("HINDI")) { lang = "hi"; }
            else if (language.equals("TAMIL")) { lang = "tl"; }

            if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    config.setLocale(locale);
                else
                    config.locale = locale;
                shareUtills.saveData("SELECTED_LANGAUGE",language);
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());

                Intent i = new Intent(this, InChargeActivity.class);
                // NEW_TASK with CLEAR_TASK drops the existing activities in the task, so no screen
                // inflated with the old locale stays on the back stack.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |   Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.startActivity(i);
                finish();

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
