package org.velbetix.common.servicefactory;

/**
 * This class hosts some of the Mobius constants in a central location.
 *
 */
public class MobiusServicePrefixes{
    /**
     * The prefix Mobius DTS services use to identify themselves.
     */
    public static final String DTS_SERVICE_PREFIX     =  "DTS://";
    /**
     * The prefix Mobius registry services use to identify themselves so
     * they can locate each other.
     */
    public static final String REGISTRY_SERVICE_PREFIX= "REGISTRAR://";
    /**
     * The prefix Mobius GME services use to identify themselves.
     */
    public static final String XML_DATA_MODEL_SERVICE_PREFIX="GME://";
    /**
     * The prefix Mobius Mako services use to identify themselves.
     */
    public static final String XML_DATA_SERVICE_PREFIX=       "MAKO://";
    /**
     * The prefix Mentat services use to identify themselves.
     */
    public static final String MENTAT_SERVICE_PREFIX=         "MENTAT://";
    /**
     * This is what appears between the host and the prefix in the Mobius
     * serviceIds.
     */
    public static final String PREFIX_SEPERATOR = "://";
}
