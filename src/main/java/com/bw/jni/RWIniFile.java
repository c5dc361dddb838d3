package com.bw.jni;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes LoadParam's parameter files: plain text, one record a line.
 */
public class RWIniFile
{
    public static boolean FileIsExist(String path)
    {
        return new File(path).isFile();
    }

    /** The file's lines, in a list the caller may change. */
    public static List<String> getFileData(String path)
    {
        try {
            return new ArrayList<String>(Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates the empty file, and its folder when missing. */
    public static void createFile(String path)
    {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Empties the file. */
    public static void clearInfoForFile(String path)
    {
        write(path, "", StandardOpenOption.TRUNCATE_EXISTING);
    }

    /** Appends one line to the file. */
    public static void AddItemToFile(String line, String path)
    {
        write(path, line + "\n", StandardOpenOption.APPEND);
    }

    private static void write(String path, String text, StandardOpenOption mode)
    {
        try {
            Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE, mode);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
