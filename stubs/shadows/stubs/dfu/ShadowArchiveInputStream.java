// Host adaptation for the Nordic DFU library (1.11.1) under Robolectric, written from its
// ArchiveInputStream: validateFilename takes a ZIP entry's canonical path and drops its first
// character, which names the entry only where the process's working directory is "/", as on
// Android. On the JVM the working directory is the build's, so "manifest.json" would come back as
// a path and the package would look empty. This shadow resolves entry names against "/" as Android
// does; it still refuses names that leave the root ("../x").
// Registered with instrumentedPackages=no.nordicsemi.android.dfu.internal. and shadows=... .
package stubs.dfu;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "no.nordicsemi.android.dfu.internal.ArchiveInputStream", isInAndroidSdk = false)
public class ShadowArchiveInputStream {

    @Implementation
    protected String validateFilename(String filename, String intendedDir) throws IOException {
        String canonicalPath = new File("/", filename).getCanonicalPath();
        String canonicalDir = new File("/", intendedDir).getCanonicalPath();
        if (canonicalPath.startsWith(canonicalDir)) {
            return canonicalPath.substring(1);
        }
        throw new IllegalStateException("File is outside extraction target directory.");
    }
}
