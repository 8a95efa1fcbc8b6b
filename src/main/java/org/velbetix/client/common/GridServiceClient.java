package org.velbetix.client.common;

import org.velbetix.common.GridService;
import org.velbetix.common.MobiusContext;

/**
 * The base of the client handles that service factories hand back.  A
 * handle sends its requests through its connector.
 */
public abstract class GridServiceClient implements GridService{
    private ServiceConnector connector;
    private MobiusContext context;

    /**
     * Create the client handle.
     *
     * @param connector The connector to the service.
     * @param context The context of the caller.
     */
    public GridServiceClient( ServiceConnector connector,
                              MobiusContext context ){
        this.connector = connector;
        this.context = context;
    }

    /**
     * Get the connector, which tells where the handle points.
     *
     * @return The connector to the service.
     */
    public ServiceConnector getConnector(){
        return connector;
    }
}
