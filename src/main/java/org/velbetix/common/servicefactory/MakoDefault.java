package org.velbetix.common.servicefactory;

/**
 * This class hosts some of the Mobius constants in a central location.
 *
 */
public class MakoDefault{
    /**
     * The default protocol that Mako instances communicate over.
     */
    public static final String PROTOCOL = "TCP";
    /**
     * The default port that Mako's use.
     */
    public static final int PORT = 3940;
    /**
     * The default class used to handle connections with the Mako service.
     */
    public static final String CLIENT_CLASS =
                          "org.velbetix.client.mako.XMLDataServiceClient";
}
