package com.renvolix.devicesdk.gatt;

import com.renvolix.devicesdk.characteristics.CharacteristicInterface;

import java.util.UUID;

/**
 * Gatt response
 */
public class GattResponse {

    private CharacteristicInterface parser;
    private boolean subscription;
    private UUID id;

    /**
     * Instantiates a new Gatt response.
     *
     * @param parser       the parser
     * @param subscription whether the response is a subscription
     */
    public GattResponse(CharacteristicInterface parser, boolean subscription) {
        this.parser = parser;
        this.subscription = subscription;
        // Each instance gets a new random id, so two responses with the same parser and flag can
        // still be told apart.
        this.id = UUID.randomUUID();
    }

    /**
     * Gets parser.
     *
     * @return the parser
     */
    public CharacteristicInterface getParser() {
        return parser;
    }

    /**
     * Is subscription boolean.
     *
     * @return the boolean
     */
    public boolean isSubscription() {
        return subscription;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public UUID getId() {
        return id;
    }

}
