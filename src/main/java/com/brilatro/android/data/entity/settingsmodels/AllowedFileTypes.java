/*
 * Maps an XML element whose FileType children sit directly inside it to a list, and flattens that
 * list into a string array of extensions through each entry's toString.
 */
package com.brilatro.android.data.entity.settingsmodels;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AllowedFileTypes")
public class AllowedFileTypes {

    /**
     * inline = true reads FileType elements placed straight under AllowedFileTypes with no
     * wrapping list element.
     */
    @ElementList(inline = true, name = "FileType")
    List<FileType> mFileTypes;

    public List<FileType> getFileType() {
        return mFileTypes;
    }

    /**
     * Needs the list to be set. Each entry is turned into text by concatenating it with an empty
     * string, which calls FileType.toString and so yields its ext value.
     */
    public String[] getTypesInArray() {
        String[] types = new String[mFileTypes.size()];
        for(int i = 0; i< mFileTypes.size(); i++){
            types[i] = mFileTypes.get(i) + "";
        }

        return types ;
    }

    public void setFileType(List<FileType> fileTypes) {
        this.mFileTypes = fileTypes;
    }
}
