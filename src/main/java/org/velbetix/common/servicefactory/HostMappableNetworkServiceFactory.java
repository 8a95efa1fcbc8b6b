package org.velbetix.common.servicefactory;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.velbetix.common.ArgumentDefinition;
import org.velbetix.common.MobiusException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * This is just like a NetworkServiceFactory.  But it also can be configurd with
 * an XML file and use a simple src host to dest host mapping when looking up
 * hostnames.
 *
 */
public class HostMappableNetworkServiceFactory extends NetworkServiceFactory{
    /**
     * The key of the argument naming the host mapping file.
     */
    public static final String HOST_MAP_FILE = "hostMapFile";

    /**
     * Maps origHost to newHost. When an origHost appears twice in the file, the later entry
     * replaces the earlier one.
     */
    private Map hostToHostMap = new HashMap();
    /**
     * Set only after a full successful parse. A missing or unparsable file leaves it false, so
     * every getHostname call reads the file again and throws again.
     */
    private boolean populatedMapping = false;

    /**
     * Create the HostMappableNetworkServiceFactory object.
     */
    public HostMappableNetworkServiceFactory(){
        this.setName("HostMappableNetworkServiceFactory");
        addArgumentDefinition( new ArgumentDefinition(HOST_MAP_FILE,
                               "The XML file that defines the host to host mapping.",
                               "host-mapping.xml",
                               1,
                               1));
    }

    /**
     * This reads the file that was defined by the user and uses it to set up
     * the host mapping data structure.
     *
     * @exception MobiusException if the file does not exist or can not be
     *                            parsed.
     */
    private void populateHostMappings() throws MobiusException{
        // Only do this once.  Assumption is this is the only way
        // that the host mapping will change
        if (!populatedMapping){
            // A relative path such as the default "host-mapping.xml" is resolved against the
            // process working directory.
            String hostFile = (String) getArgumentValue(HOST_MAP_FILE);
            File f = new File(hostFile);
            if (f.exists()){

                try{
                    // false builds a non-validating parser.
                    SAXBuilder builder = new SAXBuilder(false);
                    // Do not resolve external entities
                    builder.setEntityResolver(new EntityResolver(){
                        // Every external entity, including a DOCTYPE's DTD, resolves to empty
                        // input, so no external file or URL is ever fetched during parsing.
                        public InputSource resolveEntity(String publicId, String systemId){
                            return new InputSource(new StringReader(""));
                        }
                    });
                    Document doc = builder.build(f);

                    Element root = doc.getRootElement();

                    // Only direct children of the root named HostMapping, in the root's own
                    // namespace, are read; any other elements are ignored.
                    List children = root.getChildren("HostMapping",
                                                             root.getNamespace());
                    for(int i=0; i<children.size(); i++){
                        Element res = (Element) children.get(i);
                        // A missing attribute gives null. A null newHost is stored but treated as
                        // "no mapping" by getHostname.
                        String src = res.getAttributeValue("origHost");
                        String dest = res.getAttributeValue("newHost");
                        // If parsing fails partway through, entries already put stay in the map.
                        // The next call then parses the file again over them.
                        hostToHostMap.put(src, dest);
                        this.info("Added mapping: src="+src+" to dest="+
                                          dest);
                    }
                }catch(Exception e){
                    throw new MobiusException(
                        "ERROR: Problem parsing config file!  No mappings will be used! " +
                        e.getMessage(), e);
                }

            }else{
                throw new MobiusException(
                    "ERROR: attempting to load a config file("+hostFile+") that doesn't exist!  No mappings will be used!");
            }
            populatedMapping = true;
        }
    }

    /**
     * <p>Get the hostname from the serviceId given.  You must pass in a valid
     * serviceId or the method will throw a Mobius Exception.  If the serviceId
     * is valid, the hostname is extracted from it.</p>
     *
     * <p>After extracting it, the hostname will be mapped to either itself or a
     * different host if there's a mapping for it.</p>
     *
     * @param serviceId The service ID to extract the hostname from.
     *
     * @return The hostname of the serviceId.
     *
     * @exception MobiusException if the hostname can not be parsed from the
     *                            serviceId.
     */
    protected String getHostname( String serviceId ) throws MobiusException{
        // The host comes from the parent first, so an id without "://" fails before the mapping
        // file is read.
        String regularHost = super.getHostname(serviceId);
        populateHostMappings();
        String newHost = (String) hostToHostMap.get(regularHost);
        if (newHost == null) return regularHost;
        return newHost;
    }
}
