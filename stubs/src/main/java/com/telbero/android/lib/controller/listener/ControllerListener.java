// Stand-in for the maker's SDK controller interface, which cannot be had.
package com.telbero.android.lib.controller.listener;

public interface ControllerListener {

    void startApplication();
}
