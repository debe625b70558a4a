/*
 * Loads the register name once when the singleton is built, serves it from memory, and writes it
 * back synchronously with commit on each set or save.
 */
package com.drarovex.irisalgo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holder of the "registerName" setting for the whole process, kept in the private "DrarovexPrefs"
 * store.
 */
public class Preferences
{
    /**
     * Created lazily under the class lock in getInstance; Context arguments on later calls are
     * ignored.
     */
    private static Preferences instance;
    private Context context;
    private SharedPreferences prefs;
    private String registerName;

    public static synchronized Preferences getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new Preferences(context);
        }
        return instance;
    }

    private Preferences(Context context)
    {
        // The application context is kept so the singleton does not hold an Activity alive.
        this.context = context.getApplicationContext();
        doLoadPrefs();
    }

    public void doLoadPrefs()
    {
        prefs = context.getSharedPreferences("DrarovexPrefs",
                Context.MODE_PRIVATE);
        // Falls back to "others" when nothing is stored; calling this again re-reads the stored
        // value into the field.
        registerName = prefs.getString("registerName", "others");
    }

    public void doSavePrefs()
    {
        if (prefs == null)
        {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registerName", registerName);
        editor.commit();
    }

    public String getRegisterName()
    {
        return registerName;
    }

    public void setRegisterName(String name)
    {
        if (prefs == null)
        {
            return;
        }

        registerName = name;

        prefs.edit().putString("registerName", name).commit();
    }
}
