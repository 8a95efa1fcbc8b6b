package org.velbetix.common;

import java.io.Serializable;

/**
 * The protocol and the port number that a networked service communicates
 * over.
 */
public class Port implements Serializable{
    private String protocol;
    private int port;

    /**
     * Create the port.
     *
     * @param protocol The protocol, for example "TCP".
     * @param port The port number.
     */
    public Port( String protocol, int port ){
        this.protocol = protocol;
        this.port = port;
    }

    /**
     * Get the protocol.
     *
     * @return The protocol the service communicates over.
     */
    public String getProtocol(){
        return protocol;
    }

    /**
     * Get the port number.
     *
     * @return The port number the service listens on.
     */
    public int getPort(){
        return port;
    }
}
