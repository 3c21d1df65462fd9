package com.calvetro.androidutils.intents;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.ColorRes;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

/**
 * Factories of the usual outgoing intents.
 */
public class Intents
{
    private Intents()
    {
    }

    /**
     * Places the call directly (needs the CALL_PHONE permission).
     */
    public static IntentOperation callNumber(String number)
    {
        return new IntentOperation(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)));
    }

    public static IntentOperation sendEmail(String to, String subject, String body)
    {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        return new IntentOperation(intent);
    }

    /**
     * Shows the address in a map application.
     */
    public static IntentOperation address(String address)
    {
        return new IntentOperation(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    /**
     * Opens the application's store page (the store app handles this address, a browser otherwise).
     */
    public static IntentOperation openAppPlayStore(String packageName)
    {
        return new IntentOperation(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    public static IntentOperation openFile(Uri uri, String mimeType)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return new IntentOperation(intent);
    }

    /**
     * Lets the user pick one content item of the given MIME type.
     */
    public static IntentOperation selectFromGallery(String mimeType)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        return new IntentOperation(intent);
    }

    /**
     * Asks a camera application to write a picture into the output uri, which every camera
     * application gets write access to.
     */
    public static IntentOperation takePicture(Context context, Uri output)
    {
        int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(flags);

        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0))
        {
            context.grantUriPermission(info.activityInfo.packageName, output, flags);
        }

        return new IntentOperation(intent);
    }

    public static IntentOperation custom(Intent intent, int requestCode)
    {
        return new IntentOperation(intent).requestCode(requestCode);
    }

    /**
     * Opens the page in a Custom Tab with the given toolbar colour.
     */
    public static void openWebPage(Context context, String url, @ColorRes int toolbarColor)
    {
        CustomTabColorSchemeParams colors = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(context, toolbarColor))
                .build();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(colors)
                .build();

        if (!(context instanceof Activity))
        {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        customTabsIntent.launchUrl(context, Uri.parse(url));
    }
}
