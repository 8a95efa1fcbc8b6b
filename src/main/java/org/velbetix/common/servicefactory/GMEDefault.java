package org.velbetix.common.servicefactory;

/**
 * This class hosts some of the Mobius constants in a central location.
 *
 */
public class GMEDefault{
    /**
     * The default port that GME services communicate over.
     */
    public static final int PORT = 1111;
    /**
     * The default protocol that GME services communicate over.
     */
    public static final String PROTOCOL = "TCP";
    /**
     * The default classname of the client side of GME services.
     */
    public static final String CLIENT_CLASS =
                      "org.velbetix.client.gme.XMLDataModelServiceClient";
}
