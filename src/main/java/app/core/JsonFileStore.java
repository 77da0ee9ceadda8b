/*
 * Persists each key as its own text file, named after the key plus ".json" in the FileUtils
 * storage path, so contains, getValue, putValue and remove all go through fileFor and touch only
 * that one file.
 */
package app.core;

import com.brilatro.android.data.utils.FileUtils;
import app.prefs.KeyValueStore;
import logging.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;

public class JsonFileStore implements KeyValueStore {

    private final FileUtils directories;

    public JsonFileStore(FileUtils directories) {
        this.directories = directories;
    }

    @Override
    public boolean contains(String key) {
        File file = fileFor(key);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getValue(String key) {
        File file = fileFor(key);
        if (file.exists()) {
            try {
                return readFile(file.getPath());
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        // A missing file and a failed read both return "", so callers cannot tell an absent key
        // from an empty stored value.
        return "";
    }

    @Override
    public void putValue(String key, String value) {
        try {
            File localDir = new File(directories.getStoragePath());
            if (!localDir.exists()) {
                localDir.mkdirs();
            }

            File file = fileFor(key);

            // FileWriter truncates the file, so a put replaces the earlier value; failures are
            // logged, not thrown.
            try (Writer writer = new BufferedWriter(new FileWriter(file))) {
                writer.write(value);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public boolean remove(String key) {
        File file = fileFor(key);
        return file.exists() && file.delete();
    }

    private File fileFor(String key) {
        // The path is joined by plain concatenation, so storage path "/data/s/" with key "a" gives
        // "/data/s/a.json"; the storage path must end with a separator.
        return new File(directories.getStoragePath() + key + ".json");
    }

    public String readFile(String path) throws Exception {
        // Decodes the bytes with the platform default charset, the same one FileWriter uses when
        // writing.
        return new String(Files.readAllBytes(Paths.get(path)));
    }

}
