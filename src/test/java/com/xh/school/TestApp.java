package com.xh.school;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xh.module.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part under Robolectric (not in the app): on a device ARouter finds its route tables by a
 * dex scan or the register plugin; here it reads them from its own cache. So before BaseApplication
 * starts ARouter, this writes that cache: SP_AROUTER_CACHE / ROUTER_MAP = the names of all classes of
 * com.alibaba.android.arouter.routes on the class path, with the manifest's version name and code
 * (else ARouter would take the app for a new version and scan the dex).
 */
public class TestApp extends BaseApplication {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Override
    public void onCreate() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", routeClasses())
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        super.onCreate();
        // ARouter keeps the application it was first started with in static state, which outlives
        // one test's application: point it at this one, so a route opens its screen from here
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The top-level classes of the routes package, in class directories and jars. */
    private Set<String> routeClasses() {
        Set<String> names = new HashSet<>();
        try {
            Enumeration<URL> places = getClass().getClassLoader().getResources(ROUTES);
            while (places.hasMoreElements()) {
                URL place = places.nextElement();
                if ("jar".equals(place.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String entry = e.nextElement().getName();
                            if (entry.startsWith(ROUTES + "/") && entry.indexOf('/', ROUTES.length() + 1) < 0) {
                                add(names, entry.substring(ROUTES.length() + 1));
                            }
                        }
                    }
                } else {
                    String[] files = new File(place.toURI()).list();
                    for (String file : files == null ? new String[0] : files) {
                        add(names, file);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private static void add(Set<String> names, String file) {
        if (file.endsWith(".class") && !file.matches(".*\\$\\d+\\.class")) {
            names.add(ROUTES.replace('/', '.') + "." + file.substring(0, file.length() - ".class".length()));
        }
    }
}
