/*
 * Gives a host access to its shared ClassEnterManager for entering classes.
 */
package com.cyvofen.x.shadduck.courses

interface ClassEnterManagerProvider {
    val enterManager: ClassEnterManager
}
