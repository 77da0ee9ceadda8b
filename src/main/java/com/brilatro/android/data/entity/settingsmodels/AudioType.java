/*
 * Simple XML reads an AudioType element into this object, taking its name attribute, required by
 * default, into mName.
 */
package com.brilatro.android.data.entity.settingsmodels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "AudioType")
public class AudioType {

    public AudioType() {
    }

    @Attribute(name = "name")
    private String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
