/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.cyvofen.x.shadduck.ui.activity;

public interface BaseViewModel {
}
