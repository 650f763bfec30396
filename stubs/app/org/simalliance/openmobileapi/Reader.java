// Stand-in for the SIMalliance Open Mobile API (see SEService): a reader of a service that never connects.
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Reader {
    private final String name;

    Reader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always throws; the real reader opens a session.
     */
    public Session openSession() throws IOException {
        throw new IOException("service not connected to system");
    }
}
