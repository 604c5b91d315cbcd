package com.eltevio.dgc;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Binds the app's own services as the system would: bindService hands the screen the service's binder. */
public final class Services {

    private Services() {
    }

    @SafeVarargs
    public static void bind(Class<? extends Service>... classes) {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> cls : classes) {
            Intent intent = new Intent(app, cls);
            Service service = Robolectric.buildService(cls, intent).create().get();
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, cls), service.onBind(intent));
        }
    }
}
