// Stand-in for the maker's SDK push interface, which cannot be had.
package com.telbero.android.lib.push;

public interface PushMessageListener {
}
