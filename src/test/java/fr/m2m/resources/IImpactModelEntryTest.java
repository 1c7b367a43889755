/*
 * Checks the default getBinarySubEntryNames of IImpactModelEntry, which filters the binary entry
 * names down to those under a given root path.
 */
package fr.m2m.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class IImpactModelEntryTest {

    /**
     * The stub supplies only the names; the other two methods throw, so the filter can use nothing
     * but getBinaryEntryNames.
     */
    private static IImpactModelEntry entryWith(List<Path> binaries) {
        return new IImpactModelEntry() {
            @Override
            public List<Path> getBinaryEntryNames() {
                return binaries;
            }

            @Override
            public IEntry getBinaryEntry(Path path) {
                throw new UnsupportedOperationException();
            }

            @Override
            public IEntry getRootXmlEntry() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Test
    void subEntryNamesKeepOnlyPathsUnderTheRoot() throws Exception {
        Path gpcFrame = Paths.get("gpc", "frames", "0001.bin");
        // The root gpc itself is in the expected result, so a name equal to the root counts as
        // under it.
        Path gpcDir = Paths.get("gpc");
        Path gpcIndex = Paths.get("gpc", "index.bin");
        IImpactModelEntry entry = entryWith(Arrays.asList(gpcFrame, Paths.get("sim", "gpc", "a.bin"),
                Paths.get("gpc2", "b.bin"), gpcDir, gpcIndex, Paths.get("gpcx.bin")));

        // order kept; whole name elements only, so "gpc2" and "gpcx.bin" are not under "gpc"
        assertEquals(Arrays.asList(gpcFrame, gpcDir, gpcIndex), entry.getBinarySubEntryNames(Paths.get("gpc")));
        // gpc/frames matches only the frame file.
        assertEquals(Collections.singletonList(gpcFrame), entry.getBinarySubEntryNames(Paths.get("gpc", "frames")));
        // frames appears only as a middle element, never at the start, so nothing matches.
        assertEquals(Collections.emptyList(), entry.getBinarySubEntryNames(Paths.get("frames")));
    }
}
