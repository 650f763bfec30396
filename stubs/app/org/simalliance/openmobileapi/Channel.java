// Stand-in for the SIMalliance Open Mobile API (see SEService): a channel of a service that never connects.
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {
    /**
     * Always throws; the real one sends the APDU.
     */
    public byte[] transmit(byte[] command) throws IOException {
        throw new IOException("service not connected to system");
    }

    public byte[] getSelectResponse() {
        return null;
    }

    public void close() {
    }

    public boolean isClosed() {
        return true;
    }
}
