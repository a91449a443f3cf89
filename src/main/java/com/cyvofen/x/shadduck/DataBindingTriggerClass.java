/*
 * Declares an empty public class; it defines no fields or methods.
 */
package com.cyvofen.x.shadduck;

public class DataBindingTriggerClass {
}
