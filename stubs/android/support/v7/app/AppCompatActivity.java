/*
 * Stand-in for the support library's AppCompatActivity (android.support is not on Maven Central).
 * The app uses only Activity members, so it is a plain Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
