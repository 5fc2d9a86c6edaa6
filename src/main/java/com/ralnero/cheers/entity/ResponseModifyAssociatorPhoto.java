/*
 * Adds a photo URL to the inherited result and text fields.
 */
package com.ralnero.cheers.entity;

public class ResponseModifyAssociatorPhoto extends ResponseCommon {
    public String photoUrl;
}
