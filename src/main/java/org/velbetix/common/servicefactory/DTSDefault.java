package org.velbetix.common.servicefactory;

/**
 * This class hosts some of the Mobius constants in a central location.
 *
 */
public class DTSDefault{
    /**
     * The default protocol that DTS's communicate over.
     */
    public static final String PROTOCOL = "TCP";
    /**
     * The default port that DTS's communicate over.
     */
    public static final int PORT = 3941;
    /**
     * The class that is used to connect to the DTS's.  This is the listed
     * "client" side handle.
     */
    public static final String CLIENT_CLASS = "org.velbetix.client.dts" +
                                              ".XMLTranslationServiceClient";
}
