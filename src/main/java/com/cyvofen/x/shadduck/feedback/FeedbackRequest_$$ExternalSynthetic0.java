/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.cyvofen.x.shadduck.feedback;

public class FeedbackRequest_$$ExternalSynthetic0 {
}
