// Stand-in for the Hyphenate (Easemob) IM SDK (not served): groups; there is no group store to load from.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
