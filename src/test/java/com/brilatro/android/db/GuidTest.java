/*
 * Checks that Guid.newGuid prints as a braced, lowercase 8-4-4-4-12 hex string and equals the Guid
 * parsed from its unbraced uppercase form. A braced string containing the non-hex character g is
 * read as Guid.Empty, not as an error.
 */
package com.brilatro.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidTest {
    @Test
    public void newGuidIsBracedLowercaseAndAcceptedBackWithoutBraces() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Guid guid = Guid.newGuid(app);
        String text = guid.toString();
        assertTrue(text, text.matches("\\{[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}\\}"));
        // substring(1, 37) drops the braces: the 38-character text keeps its 36 inner characters.
        assertEquals(guid, new Guid(text.substring(1, 37).toUpperCase()));
        assertEquals(Guid.Empty, new Guid("{0000000g-0000-0000-0000-000000000000}"));
    }
}
