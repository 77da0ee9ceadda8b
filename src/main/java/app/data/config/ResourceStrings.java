package app.data.config;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds;

public class ResourceStrings {
    private final String packageName; private final Resources resources;

    public ResourceStrings(@NonNull Context context) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
        resources = context.getResources();
        // The package is the one that owns ResourceIds.styleId, so names are looked up only
        // in that package.
        packageName = resources.getResourcePackageName(ResourceIds.styleId);
    }
    @Nullable
    public String getString(@NonNull String name) {
        int resId = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no string has that name, and then null comes back.
        return (resId != 0) ? resources.getString(resId) : null;
    }
}
