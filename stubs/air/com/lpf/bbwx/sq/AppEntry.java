package air.com.lpf.bbwx.sq;

import android.app.Activity;

/**
 * Stand-in for the AIR app's own activity, which the AIR runtime supplies: a plain Activity that
 * hosts the extensions and that NotificationService's notification opens.
 */
public class AppEntry extends Activity
{
}
