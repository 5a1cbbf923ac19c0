// Stand-in for the 91 channel SDK's floating tool bar (not the real SDK): keeps its state in
// fields; lastCreated is the last one made.
package com.nd.commplatform.gc.widget;

import android.content.Context;

public class NdToolBar {
    public static NdToolBar lastCreated;

    public final int place;
    public boolean visible, recycled;

    private NdToolBar(int place) {
        this.place = place;
    }

    public static NdToolBar create(Context context, int place) {
        return lastCreated = new NdToolBar(place);
    }

    public void show() { visible = true; }
    public void hide() { visible = false; }
    public void recycle() { recycled = true; }

    public static void reset() {
        lastCreated = null;
    }
}
