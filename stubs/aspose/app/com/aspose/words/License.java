// Stand-in for Aspose.Words' License (com.aspose.words). It always refuses: no licence can be
// applied, and none is made.
package com.aspose.words;

import java.io.InputStream;

public class License {

    public void setLicense(InputStream stream) {
        throw new IllegalStateException("Aspose.Words stand-in: licences are refused.");
    }
}
