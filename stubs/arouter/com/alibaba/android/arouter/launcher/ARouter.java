// Stands in for the ARouter runtime: routes from the committed tables ARouter$$Root$$* found on the class path.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {
    public static final String TAG = "ARouter";
    private static final String ROUTES = "com.alibaba.android.arouter.routes";
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;

    private final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private boolean loaded;

    public static ARouter getInstance() { return INSTANCE; }

    public static synchronized void init(Application app) {
        application = app;
        INSTANCE.loadRoots();
    }

    /**
     * Does nothing here, as does openDebug below; in ARouter these turn on its logging and debug
     * mode.
     */
    public static void openLog() {}

    public static void openDebug() {}

    public Postcard build(String path) {
        if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0)
            throw new IllegalArgumentException("ARouter::Extract the default group failed! The path must start with '/' and contain more than 2 '/'! [" + path + "]");
        return new Postcard(path, path.substring(1, path.indexOf('/', 1)));
    }

    private synchronized void loadRoots() {
        if (loaded) return;
        loaded = true;
        for (String name : routeClassNames()) {
            if (!name.startsWith("ARouter$$Root$$")) continue;
            try {
                ((IRouteRoot) Class.forName(ROUTES + "." + name).newInstance()).loadInto(groupsIndex);
            } catch (Throwable e) {
                Log.e(TAG, "Can't load route root " + name, e);
            }
        }
    }

    /**
     * Lists class files in directories and jars on the class path, where ARouter finds its route
     * tables in the installed app's dex files.
     */
    private static List<String> routeClassNames() {
        List<String> names = new ArrayList<>();
        String dir = ROUTES.replace('.', '/');
        try {
            Enumeration<URL> urls = ARouter.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    if (files != null) for (String f : files) if (f.endsWith(".class")) names.add(f.substring(0, f.length() - 6));
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0)
                            names.add(n.substring(dir.length() + 1, n.length() - 6));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Can't list route tables", e);
        }
        return names;
    }

    private synchronized RouteMeta find(Postcard postcard) {
        loadRoots();
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta != null) return meta;
        Class<? extends IRouteGroup> group = groupsIndex.remove(postcard.getGroup());
        if (group == null) return null;
        try {
            group.newInstance().loadInto(routes);
        } catch (Throwable e) {
            Log.e(TAG, "Can't load route group " + postcard.getGroup(), e);
        }
        return routes.get(postcard.getPath());
    }

    /**
     * Runs no interceptors, calls no degrade service or callback on a missing route, and starts
     * activities on the calling thread, where ARouter runs interceptors, reports lost routes and
     * starts activities on the main thread.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        RouteMeta meta = find(postcard);
        if (meta == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "], in group [" + postcard.getGroup() + "]");
            return null;
        }
        Context ctx = context != null ? context : application;
        if (meta.getType() == RouteType.ACTIVITY) {
            Intent intent = new Intent(ctx, meta.getDestination()).putExtras(postcard.getExtras());
            if (postcard.getFlags() != 0) intent.setFlags(postcard.getFlags());
            if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (requestCode >= 0 && ctx instanceof Activity) ((Activity) ctx).startActivityForResult(intent, requestCode);
            else ctx.startActivity(intent);
            if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && ctx instanceof Activity)
                ((Activity) ctx).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
            return null;
        }
        // Provider, service and other route types give null here, where ARouter returns the
        // provider instance for a provider route.
        if (meta.getType() == RouteType.FRAGMENT) {
            try {
                Object fragment = meta.getDestination().newInstance();
                if (fragment instanceof androidx.fragment.app.Fragment)
                    ((androidx.fragment.app.Fragment) fragment).setArguments(postcard.getExtras());
                return fragment;
            } catch (Exception e) {
                Log.e(TAG, "Fetch fragment instance error", e);
            }
        }
        return null;
    }
}
