/*
 * Holds two shared static values: the device's external storage root directory and a base
 * directory name.
 */
package com.brilatro.android.audioengine.audioFile.utils;

import android.os.Environment;

import java.io.File;

public class Constants {
    public static final File ROOT_DIR = Environment.getExternalStorageDirectory();
    public static final String BASE_DIR = "BrilaTro";

}
