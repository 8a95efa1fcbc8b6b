package org.velbetix.common;

import java.io.Serializable;

/**
 * Describes where a networked service can be reached: its service id, its
 * type, its host and its port.  Descriptors are sent to and from the registry.
 */
public class NetworkServiceDescriptor implements Serializable{
    private String serviceId;
    private String type;
    private String hostname;
    private Port port;

    /**
     * Create the descriptor.
     *
     * @param serviceId The service id, for example "MAKO://host".
     * @param type The type of the service, for example "MAKO".
     * @param hostname The host the service runs on.
     * @param port The protocol and port the service communicates over.
     */
    public NetworkServiceDescriptor( String serviceId, String type,
                                     String hostname, Port port ){
        this.serviceId = serviceId;
        this.type = type;
        this.hostname = hostname;
        this.port = port;
    }

    /**
     * Get the service id.
     *
     * @return The service id of the service.
     */
    public String getServiceId(){
        return serviceId;
    }

    /**
     * Get the type.
     *
     * @return The type of the service.
     */
    public String getType(){
        return type;
    }

    /**
     * Get the hostname.
     *
     * @return The host the service runs on.
     */
    public String getHostname(){
        return hostname;
    }

    /**
     * Get the port.
     *
     * @return The protocol and port the service communicates over.
     */
    public Port getPort(){
        return port;
    }
}
