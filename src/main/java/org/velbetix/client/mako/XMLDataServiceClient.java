package org.velbetix.client.mako;

import org.velbetix.client.common.GridServiceClient;
import org.velbetix.client.common.ServiceConnector;
import org.velbetix.common.MobiusContext;

/**
 * The client handle of Mako XML data services.
 */
public class XMLDataServiceClient extends GridServiceClient{

    /**
     * Create the client handle.
     *
     * @param connector The connector to the service.
     * @param context The context of the caller.
     */
    public XMLDataServiceClient( ServiceConnector connector,
                                 MobiusContext context ){
        super( connector, context );
    }
}
