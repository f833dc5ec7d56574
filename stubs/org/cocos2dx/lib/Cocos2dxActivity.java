/*
 * Stand-in for the cocos2d-x engine's activity, which on a device loads the game's C++
 * library and runs its GL view. Here it is a plain Activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
