/*
 * Stand-in for Google Play services' advertising id client, which is not served here.
 * It hands out one random id made per process, with ad tracking not limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient
{
    private static final Info INFO = new Info(UUID.randomUUID().toString(), false);

    /**
     * Never throws, unlike Play services, which rejects main-thread calls.
     */
    public static Info getAdvertisingIdInfo(final Context context)
    {
        return INFO;
    }

    public static final class Info
    {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(final String id, final boolean limitAdTrackingEnabled)
        {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId()
        {
            return id;
        }

        public boolean isLimitAdTrackingEnabled()
        {
            return limitAdTrackingEnabled;
        }
    }
}
