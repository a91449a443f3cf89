/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.cyvofen.x.shadduck.growth;

public class GrowthRecord_$$ExternalSynthetic0 {
}
