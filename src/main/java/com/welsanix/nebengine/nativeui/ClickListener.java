/*
 * Callback for a button tapped in a native dialog box.
 */
package com.welsanix.nebengine.nativeui;

public interface ClickListener {

    void onClick();

}
