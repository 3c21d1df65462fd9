package ch.privirix.threesixty.app.scan;

import android.os.AsyncTask;

import ch.privirix.threesixty.app.activities.profile.ScanActivity;
import ch.privirix.threesixty.app.helpers.AssetHelper;

import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Installs the English trained data under the "ocr" files folder and initializes the engine off
 * the main thread. The outcome is reported to the activity in onPostExecute.
 */
public class InitAsyncTask extends AsyncTask<String, String, Boolean>
{
    private final static String TRAINED_DATA_FILE = "eng.traineddata";

    private final ScanActivity activity;
    private final TessBaseAPI baseApi;
    private final File destinationBaseDir;

    public InitAsyncTask(ScanActivity activity, TessBaseAPI baseApi)
    {
        this.activity = activity;
        this.baseApi = baseApi;

        destinationBaseDir = new AssetHelper().filesFolder("ocr");
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        try
        {
            // Each directory must already exist or be created. Otherwise the task ends with false.
            if (destinationBaseDir.exists() || destinationBaseDir.mkdirs())
            {
                File tessDataDir = new File(destinationBaseDir, "tessdata");

                if (tessDataDir.exists() || tessDataDir.mkdirs())
                {
                    // The engine is initialized only once the data file is in place. It gets the
                    // parent of tessdata, e.g. ".../ocr" for ".../ocr/tessdata/eng.traineddata".
                    return installFile(String.format("ocr/%s.zip", TRAINED_DATA_FILE), new File(tessDataDir, TRAINED_DATA_FILE)) &&
                            initializeEngine(destinationBaseDir);
                }
            }
        }
        catch (Exception e)
        {
            // nothing
        }

        // Reached when a directory can't be created or any step throws. onEngineFailed is then
        // called.
        return false;
    }

    private boolean installFile(String assetFileName, File destinationFile) throws IOException
    {
        // An existing data file skips extraction, so the zip is unpacked only on the first run.
        return destinationFile.exists() || installZipFromAssets(assetFileName, destinationFile.getParentFile());
    }

    private boolean initializeEngine(File baseDirectory)
    {
        return baseApi.init(baseDirectory.getAbsolutePath(), "eng", 0);
    }

    /**
     * Writes every entry of the asset zip into destinationDirectory and creates directories for
     * directory entries. IOExceptions propagate to doInBackground, which turns them into false.
     */
    private boolean installZipFromAssets(String zipFile, File destinationDirectory) throws IOException
    {
        ZipInputStream zipStream = new ZipInputStream(activity.getAssets().open(zipFile));
        ZipEntry zipEntry;

        try
        {
            while ((zipEntry = zipStream.getNextEntry()) != null)
            {
                File file = new File(destinationDirectory, zipEntry.getName());

                if (!zipEntry.isDirectory())
                {
                    long size = zipEntry.getSize();
                    FileOutputStream fout = new FileOutputStream(file);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fout, 1024 * 8);
                    byte[] buffer = new byte[1024 * 8];
                    int count;
                    int progress = 0;
                    int totalcount = 0;

                    try
                    {
                        while ((count = zipStream.read(buffer, 0, buffer.length)) != -1)
                        {
                            bufferedOutputStream.write(buffer, 0, count);

                            totalcount += count;
                            int percent = (int) (totalcount / size * 100);

                            if (percent > progress)
                            {
                                progress = percent;
                            }
                        }

                        bufferedOutputStream.close();
                    }
                    catch (IOException e)
                    {
                        // A partial file would count as installed on the next run (installFile).
                        fout.close();
                        file.delete();
                        throw e;
                    }
                }
                else
                {
                    file.mkdirs();
                }

                zipStream.closeEntry();
            }
        }
        finally
        {
            zipStream.close();
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // Runs on the main thread once doInBackground has returned.
        if (result)
        {
            activity.onEngineReady();
        }
        else
        {
            activity.onEngineFailed();
        }
    }
}
