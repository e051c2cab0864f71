/*
 * Returns whatever ClozeWebViewSafe.handleLongClick returns for the view, which Android reads as
 * whether the long click was consumed.
 */
package cn.bravovio.learn.ui.components;

import android.view.View;

public final class LongClickBlocker implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return ClozeWebViewSafe.handleLongClick(view);
    }
}
