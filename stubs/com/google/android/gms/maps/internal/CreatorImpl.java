/*
 * Stands in for the maps module of the Google Play services app, which this host lacks. The served
 * play-services-maps library (SupportMapFragment, GoogleMap, Marker, CameraUpdateFactory,
 * BitmapDescriptorFactory) loads the class com.google.android.gms.maps.internal.CreatorImpl from
 * Play services' context and talks to it through its binder interfaces (ICreator and the map
 * delegates). This one keeps the map in memory: the camera (target and zoom), the markers with
 * their position and icon, the listeners, and the visible region that the map view's size gives at
 * that camera (Web Mercator, 256-pixel tiles). It draws nothing: the map view is a plain grey area.
 * Only the members the library calls for the app's map are answered; the others do nothing.
 * The host says that Play services is installed and hands its context (see the README).
 */
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Color;
import android.os.Binder;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class CreatorImpl extends Binder {

    private final IInterface creator = delegate("com.google.android.gms.maps.internal.zzf", (method, args) -> {
        switch (method) {
            case "zze": // the camera update factory
                return delegate(ICameraUpdateFactoryDelegate.class.getName(), (m, a) ->
                        "newLatLngZoom".equals(m) ? ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], (float) a[1], 0, 0)) : null);
            case "zzj": // the bitmap descriptor factory: fromResource keeps the resource id
                return delegate("com.google.android.gms.internal.maps.zzi", (m, a) -> "zzk".equals(m) ? ObjectWrapper.wrap(a[0]) : null);
            case "zzf": // a map fragment
                return new MapFragment().delegate;
            default:
                return null;
        }
    });

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return creator;
    }

    /** A map fragment and its one map. */
    private static final class MapFragment {
        final Map map = new Map();
        final IInterface delegate = delegate(IMapFragmentDelegate.class.getName(), (method, args) -> {
            switch (method) {
                case "onCreateView":
                    Context context = ((LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0])).getContext();
                    map.view = new FrameLayout(context);
                    map.view.setBackgroundColor(Color.LTGRAY);
                    return ObjectWrapper.wrap(map.view);
                case "getMap":
                    return map.delegate;
                case "isReady":
                    return true;
                case "getMapAsync": // IOnMapReadyCallback, told on the main thread once the call has returned
                    new Handler(Looper.getMainLooper()).post(() -> call(args[0], "com.google.android.gms.maps.internal.zzat", "zzb", map.delegate));
                    return null;
                default:
                    return null;
            }
        });
    }

    /** The map: camera, markers, listeners. */
    private static final class Map {
        View view;
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        final List<IInterface> markers = new ArrayList<>();
        Object markerClickListener, myLocationButtonListener, locationSource;
        boolean myLocationEnabled;
        int nextMarker;

        final IInterface delegate = delegate(IGoogleMapDelegate.class.getName(), (method, args) -> {
            switch (method) {
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    camera = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return null;
                case "getCameraPosition":
                    return camera;
                case "getProjection":
                    return delegate(IProjectionDelegate.class.getName(), (m, a) -> "getVisibleRegion".equals(m) ? visibleRegion() : null);
                case "addMarker":
                    IInterface marker = marker((MarkerOptions) args[0]);
                    markers.add(marker);
                    return marker;
                case "setOnMarkerClickListener":
                    markerClickListener = args[0];
                    return null;
                case "setOnMyLocationButtonClickListener":
                    myLocationButtonListener = args[0];
                    return null;
                case "setLocationSource":
                    locationSource = args[0];
                    return null;
                case "setMyLocationEnabled":
                    myLocationEnabled = (boolean) args[0];
                    return null;
                default:
                    return null;
            }
        });

        private IInterface marker(MarkerOptions options) {
            String id = "m" + nextMarker++;
            Object[] state = {options.getPosition(), options.getIcon() == null ? null : ObjectWrapper.unwrap(options.getIcon().zza())};
            IInterface[] self = new IInterface[1];
            self[0] = delegate("com.google.android.gms.internal.maps.zzah", (method, args) -> {
                switch (method) {
                    case "zzk": // getId
                        return id;
                    case "zzj": // getPosition
                        return state[0];
                    case "zzt": // setIcon
                        state[1] = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                        return null;
                    case "zzo": // remove
                        markers.remove(self[0]);
                        return null;
                    case "zzg": // hashCode
                        return id.hashCode();
                    case "zzE": // equals
                        return args[0] == self[0];
                    default:
                        return null;
                }
            });
            return self[0];
        }

        /** The corners the view shows around the camera target at the camera's zoom. */
        private VisibleRegion visibleRegion() {
            DisplayMetrics screen = view == null ? null : view.getResources().getDisplayMetrics();
            int width = view != null && view.getWidth() > 0 ? view.getWidth() : screen == null ? 1080 : screen.widthPixels;
            int height = view != null && view.getHeight() > 0 ? view.getHeight() : screen == null ? 1920 : screen.heightPixels;
            double world = 256 * Math.pow(2, camera.zoom);
            double x = (camera.target.longitude + 180) / 360 * world;
            double sin = Math.sin(Math.toRadians(camera.target.latitude));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
            LatLng nearLeft = at(x - width / 2.0, y + height / 2.0, world), nearRight = at(x + width / 2.0, y + height / 2.0, world);
            LatLng farLeft = at(x - width / 2.0, y - height / 2.0, world), farRight = at(x + width / 2.0, y - height / 2.0, world);
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }

        private static LatLng at(double x, double y, double world) {
            double longitude = x / world * 360 - 180;
            double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
            return new LatLng(latitude, longitude);
        }
    }

    interface Call {
        Object on(String method, Object[] args) throws Exception;
    }

    /** A binder interface of the library, answered by the call by method name (defaults for the others). */
    private static IInterface delegate(String interfaceName, Call call) {
        try {
            Class<?> type = Class.forName(interfaceName);
            Binder binder = new Binder();
            InvocationHandler handler = (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class)
                    return "equals".equals(method.getName()) ? proxy == args[0] : "hashCode".equals(method.getName())
                            ? System.identityHashCode(proxy) : interfaceName + "@stand-in";
                if ("asBinder".equals(method.getName()))
                    return binder;
                Object result = call.on(method.getName(), args == null ? new Object[0] : args);
                Class<?> returns = method.getReturnType();
                if (result != null || !returns.isPrimitive() || returns == void.class)
                    return result;
                if (returns == boolean.class)
                    return false;
                return returns == float.class ? (Object) 0f : (Object) 0;
            };
            return (IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a one-argument method of a library callback through its binder interface. */
    private static void call(Object callback, String interfaceName, String method, Object argument) {
        try {
            for (Method m : Class.forName(interfaceName).getMethods())
                if (m.getName().equals(method) && m.getParameterCount() == 1)
                    m.invoke(callback, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getInterfaceDescriptor() {
        return "com.google.android.gms.maps.internal.ICreator";
    }
}
