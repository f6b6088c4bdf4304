package com.calvalix.pdfdesign.board;

/**
 * Told by FreeDrawView when a stroke starts and when it is finished.
 */
public interface PathDrawnListener {

    void onNewPathDrawn();

    void onPathStart();
}
