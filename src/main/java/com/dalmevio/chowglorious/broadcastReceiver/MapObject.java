/*
 * An interface with no members; implementing it adds no methods or behavior.
 */
package com.dalmevio.chowglorious.broadcastReceiver;

public interface MapObject {


}
