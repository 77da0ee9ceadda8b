/*
 * Holds one file extension, read from the ext attribute of a FileType XML element. toString
 * returns that extension, which is how AllowedFileTypes builds its string array.
 */
package com.brilatro.android.data.entity.settingsmodels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "FileType")
public class FileType {

    public FileType() {
    }

    @Attribute(name = "ext")
    private String mExt;

    public String getExt() {
        return mExt;
    }

    public void setExt(String ext) {
        this.mExt = ext;
    }

    @Override
    public String toString() {
        return mExt;
    }
}
