// Stand-in for the game centre SDK's host activity, which can't be had here: a plain Activity.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
