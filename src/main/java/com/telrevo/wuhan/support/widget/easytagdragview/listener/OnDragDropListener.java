/*
 * Receives drag events for items by position: start, hover over a position, drop on remove, and
 * finish.
 */
package com.telrevo.wuhan.support.widget.easytagdragview.listener;

import android.view.View;

public interface OnDragDropListener {

    void onDragStarted(int itemPosition, int releasePosition, View dragView);

    void onDragHovered(int fromPosition, int hoverPosition, View hoverView);

    void onDroppedOnRemove();

    void onDragFinished(int fromPosition, int toPosition);
}
