package ch.privirix.threesixty.app.helpers;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the EXIF data of one image file to another, e.g. after the image was re-encoded.
 */
public class ExifHelper
{
    /**
     * Every EXIF tag the source holds is written to the target, which must be a JPEG, PNG or WebP.
     */
    public static void copy(File source, File target) throws IOException
    {
        ExifInterface from = new ExifInterface(source.getAbsolutePath());
        ExifInterface to = new ExifInterface(target.getAbsolutePath());

        for (Field field : ExifInterface.class.getFields())
        {
            if (field.getName().startsWith("TAG_") && Modifier.isStatic(field.getModifiers()) && field.getType() == String.class)
            {
                try
                {
                    String tag = (String) field.get(null);
                    String value = from.getAttribute(tag);
                    if (value != null)
                    {
                        to.setAttribute(tag, value);
                    }
                }
                catch (IllegalAccessException ignored)
                {
                    // public constants are always readable
                }
            }
        }

        to.saveAttributes();
    }
}
