/*
 * Shadows DexFile for Robolectric: loadDex ignores its arguments and returns an instance whose
 * constructor does nothing, and entries builds the class list by walking every directory on
 * java.class.path.
 */
package com.dorvalix.test;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import dalvik.system.DexFile;

/**
 * Robolectric runs the app from class folders, not dex files: this DexFile lists the classes of
 * the class path's folders, so that ARouter.init finds the route tables as on a device.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        // The cast selects the single String constructor, which the shadowed __constructor__ turns
        // into a no-op, so the null path is never opened.
        return new DexFile((String) null);
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Paths.get(entry);
            // Jar files and entries that do not exist are skipped; only folder roots are walked.
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                // A relative path such as com/a/B.class loses its 6-character ".class" suffix and
                // has its separators turned into dots, giving com.a.B; nested classes keep their $
                // part.
                files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                        .forEach(name -> names.add(name.substring(0, name.length() - 6).replace(File.separatorChar, '.')));
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
