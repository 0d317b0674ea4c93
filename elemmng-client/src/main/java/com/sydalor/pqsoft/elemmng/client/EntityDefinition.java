package com.sydalor.pqsoft.elemmng.client;

import java.util.List;

/**
 * Abstraction for an entity type.
 *
 */
public interface EntityDefinition {

    /**
     * The ID of the managed element or link, same as instance ID in REST response.
     *
     * @return the {@linkplain ElementBase} id
     */
    String getID();

    /**
     * The return type of the current item, same as type in REST response.
     * 
     * In case the REST client was queried for a specific type, it is usually a subtype.
     *
     * @return the type
     */
    String getType();

    /**
     * The supported interfaces of the current item.
     *
     * @return the supported interfaces
     */
    List<String> getInterfaces();

}
