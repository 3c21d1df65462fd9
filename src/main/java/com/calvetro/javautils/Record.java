package com.calvetro.javautils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A file or a folder on disk, with the usual operations.
 */
public class Record
{
    private final File file;

    public Record(File file)
    {
        this.file = file;
    }

    public Record(String path)
    {
        this(new File(path));
    }

    public Record(File folder, String name)
    {
        this(new File(folder, name));
    }

    public Record(Record folder, String name)
    {
        this(folder.file(), name);
    }

    public File file()
    {
        return file;
    }

    /**
     * Creates the file, and its parent folders, when it doesn't exist yet.
     */
    public void createFile() throws IOException
    {
        File parent = file.getParentFile();

        if ((parent != null) && !parent.exists() && !parent.mkdirs())
        {
            throw new IOException("Couldn't create " + parent.getAbsolutePath());
        }

        if (!file.exists() && !file.createNewFile())
        {
            throw new IOException("Couldn't create " + file.getAbsolutePath());
        }
    }

    /**
     * Creates the folder and its parents. Returns whether the folder exists afterwards.
     */
    public boolean createFolder()
    {
        return file.isDirectory() || file.mkdirs();
    }

    /**
     * Replaces the file's content.
     */
    public void write(byte[] bytes) throws IOException
    {
        createFile();
        Files.write(file.toPath(), bytes);
    }

    public byte[] bytes() throws IOException
    {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Deletes the file, or the folder with everything in it. Returns whether it is gone.
     */
    public boolean delete()
    {
        if (!Files.isSymbolicLink(file.toPath()))
        {
            emptyFolder();
        }

        return file.delete() || !file.exists();
    }

    /**
     * Deletes everything inside the folder, keeping the folder.
     */
    public void emptyFolder()
    {
        for (Record child : children())
        {
            child.delete();
        }
    }

    /**
     * The entries of the folder, sorted by name; empty when the folder is missing or can't be read.
     */
    public List<Record> children()
    {
        List<Record> result = new ArrayList<>();
        String[] names = file.list();

        if (names != null)
        {
            Arrays.sort(names);

            for (String name : names)
            {
                result.add(new Record(file, name));
            }
        }

        return result;
    }

    /**
     * Copies the file into the folder, under the same name, creating the folder when needed.
     */
    public void copy(Record folder) throws IOException
    {
        if (!folder.createFolder())
        {
            throw new IOException("Couldn't create " + folder.file().getAbsolutePath());
        }

        Files.copy(file.toPath(), new File(folder.file(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * The text after the last dot of the name (e.g. "jpg"), or an empty string.
     */
    public String extension()
    {
        String name = file.getName();
        int dot = name.lastIndexOf('.');

        return (dot >= 0) ? name.substring(dot + 1) : "";
    }
}
