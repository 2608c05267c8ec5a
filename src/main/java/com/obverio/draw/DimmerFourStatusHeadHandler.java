/*
 * Redraws a DimmerFourStatusHead on the thread that built this handler whenever any message
 * reaches it, letting background code trigger an invalidate.
 */
package com.obverio.draw;

import android.os.Handler;
import android.os.Message;

class DimmerFourStatusHeadHandler extends Handler{
    final DimmerFourStatusHead owner;

    DimmerFourStatusHeadHandler(DimmerFourStatusHead squareSurface) {
        super();
        this.owner = squareSurface;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.invalidate();
    }
}
