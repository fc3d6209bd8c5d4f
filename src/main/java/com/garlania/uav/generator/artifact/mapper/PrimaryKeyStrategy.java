/*
 * Lists three primary key strategies: identity, sequence and UUID.
 */
package com.garlania.uav.generator.artifact.mapper;

public enum PrimaryKeyStrategy {
    IDENTITY,
    SEQUENCE,
    UUID
}
