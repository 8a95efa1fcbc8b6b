package org.velbetix.client.dts;

import org.velbetix.client.common.GridServiceClient;
import org.velbetix.client.common.ServiceConnector;
import org.velbetix.common.MobiusContext;

/**
 * The client handle of DTS XML translation services.
 */
public class XMLTranslationServiceClient extends GridServiceClient{

    /**
     * Create the client handle.
     *
     * @param connector The connector to the service.
     * @param context The context of the caller.
     */
    public XMLTranslationServiceClient( ServiceConnector connector,
                                        MobiusContext context ){
        super( connector, context );
    }
}
