/*
 * Callback that receives the position of the item that was clicked.
 */
package com.SyreMex.GungwanApps;

public interface PhotoClickListener {

    void onItemClick(int position);
}
