// Stand-in for the Mob SDK (ShareSDK's base, a service that can't be had): the Application base class.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
