/*
 * Records, for each publisher app id, whether the server accepted an install report, in a private
 * SharedPreferences file named "installs". checkInstall reads that flag and, if it is unset, calls
 * SADView's install URL on a background thread. The flag is saved only when the JSON reply has no
 * "error" value, so a failed report is retried on a later call. Without preferences, saves are
 * dropped and every app reads as not installed.
 */
package com.melmelix.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmelix.lib.utils.UrlLoader;

import org.json.JSONObject;

public class SADInstallManager
{
    protected SharedPreferences sharedPrefs;
    protected String SHARED_PREF_NAME_INSTALLS = "installs";
    
    /**
     * The app id is the key; commit writes synchronously, and its only caller here is the worker
     * thread in checkInstall.
     */
    protected void saveInstall(final String publisherAppId)
    {
        if (sharedPrefs == null)
        {
            return;
        }
        SharedPreferences.Editor prefsPrivateEditor = sharedPrefs.edit();
        prefsPrivateEditor.putBoolean(publisherAppId, true);
        prefsPrivateEditor.commit();
    }
    
    /**
     * A missing key reads as false, so an app that was never reported counts as not installed.
     */
    protected Boolean isInstalled(final String publisherAppId)
    {
        if (sharedPrefs == null)
        {
            return false;
        }
        return sharedPrefs.getBoolean(publisherAppId, false);
    }
	
    public SADInstallManager(final Context context) {
        sharedPrefs = context.getSharedPreferences(SHARED_PREF_NAME_INSTALLS, Context.MODE_PRIVATE);
    }

    /**
     * The flag is written only after the server answers, so two quick calls can both send a
     * request for the same app id.
     */
    protected void checkInstall(final String publisherAppId, final String deviceId)
    {
        // if install wasn't reported
        if(!isInstalled(publisherAppId)) {
            // sends data to server
            new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {
                        UrlLoader loader = new UrlLoader();
                        // URL_INSTALL takes the publisher app id first and the device id second.
                        JSONObject data = loader.loadUrlJSONObjectData(String.format(SADView.URL_INSTALL,
                        publisherAppId,
                        deviceId));

                        // isNull is true both when "error" is absent and when it is JSON null. Any
                        // thrown exception skips the save, leaving the flag unset.
                        if(data.isNull("error")) {
                            saveInstall(publisherAppId);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

}
