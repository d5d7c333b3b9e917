/*
 * Callback for list item clicks, passing position, clicked view and item.
 */
package com.ralnevo.simdara.ui.Base;

import android.view.View;

public interface RecyclerViewHandler {
    void onItemClick(int position, View view, Object item);
}
