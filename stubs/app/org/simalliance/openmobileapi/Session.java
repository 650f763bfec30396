// Stand-in for the SIMalliance Open Mobile API (see SEService): a session of a service that never connects.
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Session {
    /**
     * Always throws; the real one selects the applet by AID.
     */
    public Channel openLogicalChannel(byte[] aid) throws IOException {
        throw new IOException("service not connected to system");
    }

    public void close() {
    }

    public boolean isClosed() {
        return true;
    }
}
