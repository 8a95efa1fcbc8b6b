package org.velbetix.client.mentat;

import org.velbetix.client.common.GridServiceClient;
import org.velbetix.client.common.ServiceConnector;
import org.velbetix.common.MobiusContext;

/**
 * The client handle of Mentat services.
 */
public class MentatServiceClient extends GridServiceClient{

    /**
     * Create the client handle.
     *
     * @param connector The connector to the service.
     * @param context The context of the caller.
     */
    public MentatServiceClient( ServiceConnector connector,
                                MobiusContext context ){
        super( connector, context );
    }
}
