// Stands in for NeoOrigins' Impact.
package com.cyberday1.neoorigins.api.origin;

public enum Impact { NONE, LOW, MEDIUM, HIGH }
