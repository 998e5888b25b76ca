package com.telvevel;

import android.app.Activity;

/**
 * Base class of the paint screen.
 */
public class GraphicsActivity extends Activity {
}
