// Stand-in for the SIMalliance Open Mobile API (org.simalliance.openmobileapi): a shared library that
// some devices ship and no package registry serves. This host has no SIMalliance smartcard service,
// so this SEService never connects and lists no readers, as on a device without that service.
package org.simalliance.openmobileapi;

import android.content.Context;

public class SEService {

    public interface CallBack {
        void serviceConnected(SEService service);
    }

    /**
     * Never calls the listener; the real service does once bound.
     */
    public SEService(Context context, CallBack listener) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
    }

    public boolean isConnected() {
        return false;
    }

    public Reader[] getReaders() {
        if (!isConnected()) {
            throw new IllegalStateException("service not connected to system");
        }
        return new Reader[0];
    }

    public void shutdown() {
    }
}
