package org.velbetix.client.gme;

import org.velbetix.client.common.GridServiceClient;
import org.velbetix.client.common.ServiceConnector;
import org.velbetix.common.MobiusContext;

/**
 * The client handle of GME XML data model services.
 */
public class XMLDataModelServiceClient extends GridServiceClient{

    /**
     * Create the client handle.
     *
     * @param connector The connector to the service.
     * @param context The context of the caller.
     */
    public XMLDataModelServiceClient( ServiceConnector connector,
                                      MobiusContext context ){
        super( connector, context );
    }
}
