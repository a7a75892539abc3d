/*
 * Holds a Key serialized as the JSON "body" property and an identity-provider id serialized as
 * "X-Idp-Id", each omitted from the JSON when null. The fluent methods return this, so calls
 * chain, and configureKey creates the Key on first use.
 */
package com.app.sdk.client.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.function.Consumer;

public class KeyHolder {

    @JsonProperty("body")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Key key;
    @JsonProperty("X-Idp-Id")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String idpId;

    /**
     * Replaces any key, including one built by configureKey; passing null drops "body" from the
     * JSON.
     */
    public KeyHolder key(Key item) {
        this.key = item;
        return this;
    }

    public KeyHolder idpId(String item) {
        this.idpId = item;
        return this;
    }

    /**
     * The getter repeats the field's name and null rule so Jackson treats both the same way.
     */
    @JsonProperty("X-Idp-Id")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getIdpId() {
        return idpId;
    }

    public void setIdpId(String idpId) {
        this.idpId = idpId;
    }

    // The consumer only runs when a new key is created; an existing key is left untouched.
    public KeyHolder configureKey(Consumer<Key> consumer) {
        if (key == null) {
            key = new Key();
            consumer.accept(key);
        }
        return this;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public Key getKey() {
        return this.key;
    }
}
