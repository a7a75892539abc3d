/*
 * Empty class with no members beyond its implicit default constructor.
 */
package com.app.sdk.client.model.request;

public class Key {
}
