package org.velbetix.common.servicefactory;

/**
 * This class hosts some of the Mobius constants in a central location.
 *
 */
public class MentatDefault{
    /**
     * The default protocol over which the Mentat interface communicates.
     */
    public static final String PROTOCOL = "TCP";
    /**
     * The default port over which the Mentat interface communicates.
     */
    public static final int PORT = 1234;
    /**
     * The default class used to connect to the Mentat interface.
     */
    public static final String CLIENT_CLASS =
                 "org.velbetix.client.mentat.MentatServiceClient";
}
