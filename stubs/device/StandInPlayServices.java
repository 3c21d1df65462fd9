/*
 * Stands in for Google Play services' push registration (the package com.google.android.gms),
 * which this machine lacks. Firebase Messaging asks Play services for the app's push token by
 * binding its registration service (action com.google.android.c2dm.intent.REGISTER) and sending
 * it a message with the request; this answers each request with the token of the app instance
 * and sender it names, the same token each time, as Play services keeps it. The host (the tests
 * and the start command) installs the package with its version and binds this binder to the
 * action.
 */
package device;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInPlayServices {
    public static final String PACKAGE = "com.google.android.gms";
    public static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
    /** The permission Play services holds to deliver pushes. */
    public static final String SEND = "com.google.android.c2dm.permission.SEND";
    /** A Play services version that Firebase Messaging talks to through the bound messenger. */
    public static final int VERSION = 241100000;

    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private StandInPlayServices() {
    }

    /** The registration service's binder: a messenger that answers on the main looper. */
    public static IBinder binder() {
        return new Messenger(new Handler(Looper.getMainLooper(), StandInPlayServices::register)).getBinder();
    }

    /** A request's answer goes to its reply messenger, under the request's number. */
    private static boolean register(Message request) {
        Bundle data = request.getData().getBundle("data");
        Bundle result = new Bundle();
        String instance = data.getString("appid") + "|" + data.getString("sender");
        result.putString("registration_id", tokens.computeIfAbsent(instance,
                key -> data.getString("appid") + ":" + UUID.randomUUID().toString().replace("-", "")));
        Bundle answer = new Bundle();
        answer.putBundle("data", result);
        Message reply = Message.obtain();
        reply.arg1 = request.arg1;
        reply.setData(answer);
        try {
            request.replyTo.send(reply);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
