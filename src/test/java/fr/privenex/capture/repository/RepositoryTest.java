/*
 * Covers two repository helpers. A decorator must forward every interface call, with its argument,
 * to the repository it wraps. A root-files view must present an external and an internal root as a
 * fixed two-entry directory. A dynamic proxy answers each call with text derived from the method
 * name, so a mismatch shows which method was misrouted.
 */
package fr.privenex.capture.repository;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class RepositoryTest {

    /** A repository whose every answer names the method called (and the file given). */
    private static IRepository namingRepository() {
        // The handler assumes every method takes either no argument or a single File.
        return (IRepository) Proxy.newProxyInstance(IRepository.class.getClassLoader(),
                new Class<?>[]{IRepository.class}, (proxy, m, args) -> {
                    String name = m.getName() + (args == null ? "" : ":" + ((File) args[0]).getName());
                    if (m.getReturnType() == boolean.class) {
                        // true only when the file is named after the method answering
                        return args == null || ((File) args[0]).getName().equals(m.getName());
                    }
                    // Non-boolean methods get the name string itself, or a File with that name
                    // when the method returns File.
                    return m.getReturnType() == File.class ? new File(name) : name;
                });
    }

    @Test
    void decoratorDelegatesEveryCallToTheRepositoryGiven() throws Exception {
        IRepository repository = namingRepository();
        RepositoryDecorator decorator = new RepositoryDecorator(repository);
        for (Method m : IRepository.class.getMethods()) {
            // Each method with a parameter is called with a file named after itself, so the
            // proxy's boolean methods answer true.
            Object[] args = m.getParameterCount() == 0 ? null : new Object[]{new File(m.getName())};
            Object expected = m.invoke(repository, args);
            assertNotNull(expected);
            assertEquals(expected, m.invoke(decorator, args), m.getName());
            if (args != null) {
                // A second call with a differently named file makes the boolean methods answer
                // false. This shows the decorator passes the caller's file through rather than a
                // fixed one.
                Object[] other = {new File("other")};
                assertEquals(m.invoke(repository, other), m.invoke(decorator, other), m.getName());
            }
        }
        // The proxy also handles toString and answers "toString", which shows the decorator
        // forwards it too.
        assertEquals("toString", decorator.toString());
        // A null repository is refused with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> new RepositoryDecorator(null));
    }

    /**
     * Builds a minimal IInfoFile that returns a fixed path and display name.
     */
    private static IInfoFile info(String path, String name) {
        return new IInfoFile() {
            @Override
            public String getAbsolutePath() {
                return path;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    @Test
    void rootFilesListBothRootsUnderTheirDisplayNames() {
        // Absolute paths are used so that getPath on the listed files can be compared directly.
        String ext = new File("mnt", "usb").getAbsolutePath();
        String in = new File("data", "internal").getAbsolutePath();
        RepositoryRootFiles roots = new RepositoryRootFiles("Repositories", info(ext, "USB key"), info(in, "Internal"));

        assertEquals("Repositories", roots.getName());
        // The external root is listed first and the internal one second, whatever filter is given.
        assertArrayEquals(new String[]{"USB key", "Internal"}, roots.list());
        assertArrayEquals(roots.list(), roots.list((dir, name) -> false), "filter is ignored");
        File[] files = roots.listFiles();
        assertEquals(2, files.length);
        assertEquals("USB key", files[0].getName());
        assertEquals(ext, files[0].getPath());
        assertEquals("Internal", files[1].getName());
        assertEquals(in, files[1].getPath());
        // Filtered listings return the very same array instance as the unfiltered one.
        assertSame(files, roots.listFiles(f -> false));
        assertSame(files, roots.listFiles((dir, name) -> false));
        assertEquals(ext, roots.getExternalAbsolutePath());
        assertEquals(in, roots.getInternalRootFiles());
    }
}
