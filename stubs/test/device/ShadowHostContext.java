// Stand-in for the Android host's start of a service: as on a phone, startService and
// startForegroundService queue the service's creation as a main-thread message, ahead of the app's
// later delayed work. Named in src/test/resources/robolectric.properties, so every test and the start get it.
package device;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowHostContext extends ShadowContextImpl {

    @Override
    @Implementation
    protected ComponentName startService(Intent service) {
        ComponentName name = super.startService(service);
        new Handler(Looper.getMainLooper()).post(Host::createStartedServices);
        return name;
    }

    @Override
    @Implementation(minSdk = Build.VERSION_CODES.O)
    protected ComponentName startForegroundService(Intent service) {
        ComponentName name = super.startForegroundService(service);
        new Handler(Looper.getMainLooper()).post(Host::createStartedServices);
        return name;
    }
}
