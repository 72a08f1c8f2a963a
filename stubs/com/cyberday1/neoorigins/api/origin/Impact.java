// Stands in for NeoOrigins' Impact: how much an origin changes play.
package com.cyberday1.neoorigins.api.origin;

public enum Impact { NONE, LOW, MEDIUM, HIGH }
