package com.calvetro.androidutils.logger;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Appends log entries to one file per period in a folder. The file name is the current date in the
 * given pattern (e.g. "yyyy-MM-dd" gives one file a day, "2017-03-01.log"), so the listing sorts
 * by date.
 */
public class FileLogger
{
    private final File folder;
    private final DateTimeFormatter fileName;

    public FileLogger(File folder, String datePattern)
    {
        this.folder = folder;
        this.fileName = DateTimeFormat.forPattern(datePattern).withLocale(Locale.ENGLISH);
    }

    public synchronized void log(String entry) throws IOException
    {
        if (!folder.exists() && !folder.mkdirs())
        {
            throw new IOException("Couldn't create " + folder.getAbsolutePath());
        }

        try (Writer writer = new FileWriter(new File(folder, fileName.print(DateTime.now()) + ".log"), true))
        {
            writer.write(entry);
            writer.write('\n');
        }
    }
}
