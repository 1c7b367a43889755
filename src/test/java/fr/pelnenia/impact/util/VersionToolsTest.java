/*
 * Exercises the parsing of version strings into a numeric value, and the conversion of that value
 * back to text, ordering and standard-form checks. A string such as "3.2.1 b2 dev" yields major,
 * minor and hotfix numbers, a category code, a build number and flags for dev, fake and functional
 * variants. The tests check these fields, round trips through getSoftwareVersionStr, and the sort
 * order of a list of versions.
 */
package fr.pelnenia.impact.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.pelnenia.impact.util.VersionTools.InvalidSoftwareVersion;
import fr.pelnenia.impact.util.VersionTools.VersionId;
import org.junit.jupiter.api.Test;

class VersionToolsTest {

    @Test
    void parsesFormatsAndComparesVersions() {
        VersionId id = VersionTools.getSoftwareVersionId("3.2.1 b2 dev");
        assertEquals(3, id.getMajor());
        assertEquals(2, id.getMinor());
        assertEquals(1, id.getHotfix());
        // A "b" stage gives category 11 here, an "a" stage gives 10 and a bare "P" patch gives 14;
        // the tests pin these codes without explaining them.
        assertEquals(11, id.getCategory());
        assertEquals(2, id.getBuild());
        assertTrue(id.getDev());
        assertEquals("3.2.1 b2 dev", VersionTools.getSoftwareVersionStr(id.getId()));
        assertEquals("3.4", VersionTools.formatSoftwareVersion("3.4"));
        // Parts compare as numbers, not text, so minor 10 sorts after minor 2.
        assertTrue(VersionTools.compare("3.2", "3.10") < 0);
        assertThrows(InvalidSoftwareVersion.class, () -> VersionTools.getSoftwareVersionId("3"));
    }

    @Test
    void versionsSortInReleaseOrder() {
        // Within one base version, the expected order is dev, then alpha, then beta, then release,
        // then patch. A FAKE suffix sorts before the plain release.
        String[] ordered = {"0.8.10", "1.0 b4", "1.0", "1.3 a5 dev", "1.3 a5", "1.3", "1.3 P1", "1.3.1 a1",
                "1.3.1 b2", "1.3.1 dev", "1.3.1", "3.4 FAKE", "3.4", "3.4.1", "1023.0"};
        for (int i = 1; i < ordered.length; i++) {
            assertTrue(VersionTools.compare(ordered[i - 1], ordered[i]) < 0, ordered[i - 1] + " < " + ordered[i]);
            assertTrue(VersionTools.compare(ordered[i], ordered[i - 1]) > 0, ordered[i] + " > " + ordered[i - 1]);
        }
        // A dot before the beta stage parses the same as a space.
        assertEquals(0, VersionTools.compare("1.0.b4", "1.0 b4"));
        // The first value for 3.2 falls between every 3.1.x value and the earliest 3.2 alpha.
        assertTrue(VersionTools.getFirstVersionValueFor(3, 2) < VersionTools.getSoftwareVersionValue("3.2 a1"));
        assertTrue(VersionTools.getFirstVersionValueFor(3, 2) > VersionTools.getSoftwareVersionValue("3.1.9"));
        assertTrue(VersionTools.getSoftwareVersionId("3.4").isRelease());
        assertFalse(VersionTools.getSoftwareVersionId("3.4 dev").isRelease());
    }

    @Test
    void functionalAndDecoratedVersions() {
        // A trailing "dev" after the functional part sets the functional dev flag, not the base
        // dev flag.
        VersionId fct = VersionTools.getSoftwareVersionId("3.2.1 12413 P7 dev");
        assertTrue(fct.getFct());
        assertTrue(fct.getFctPartial());
        assertEquals(7, fct.getFctBuild());
        assertTrue(fct.getFctDev());
        assertEquals(14, fct.getCategory());
        assertFalse(fct.getDev());

        // Here "dev" comes before the functional number, so it marks the base version, and "-2"
        // gives functional build 2 with no partial flag.
        VersionId full = VersionTools.getSoftwareVersionId("3.3 a1 dev 12042 -2");
        assertTrue(full.getFct());
        assertFalse(full.getFctPartial());
        assertEquals(2, full.getFctBuild());
        assertFalse(full.getFctDev());
        assertTrue(full.getDev());
        assertEquals(10, full.getCategory());

        // These trailing forms do not count as functional versions.
        assertFalse(VersionTools.getSoftwareVersionId("3.0 b2 dev ATFM G64x128 -1").getFct());
        assertFalse(VersionTools.getSoftwareVersionId("3.2 a1 dev 4521 X1").getFct());

        VersionId fake = VersionTools.getSoftwareVersionId("3.4 a2 FAKE");
        assertTrue(fake.getFakeVersion());
        assertEquals("3.4 a2 FAKE", VersionTools.getSoftwareVersionStr(fake.getId()));
        assertEquals("1.3 P1", VersionTools.getSoftwareVersionStr(VersionTools.getSoftwareVersionValue("1.3 P1")));
        assertEquals("1.0.2 dev", VersionTools.getSoftwareVersionStr(VersionTools.getSoftwareVersionValue("1.0.2 dev")));

        // only public releases that are not functional versions must be in standard form
        assertEquals("1.1 a1 Test", VersionTools.formatSoftwareVersion("1.1 a1 Test"));
        assertEquals("3.2.1 12413 P1 dev", VersionTools.formatSoftwareVersion("3.2.1 12413 P1 dev"));
        assertThrows(InvalidSoftwareVersion.class, () -> VersionTools.formatSoftwareVersion("1.0.0"));
        assertThrows(InvalidSoftwareVersion.class, () -> VersionTools.formatSoftwareVersion("1.0 Test"));
    }

    @Test
    void invalidVersionsAreRefused() {
        for (String bad : new String[]{"", "12", "x.1", "1.b4", "1.0x"}) {
            assertThrows(InvalidSoftwareVersion.class, () -> VersionTools.getSoftwareVersionId(bad), bad);
        }
        // An unparseable value is reported as zero-padded hexadecimal in angle brackets.
        InvalidSoftwareVersion e = assertThrows(InvalidSoftwareVersion.class,
                () -> VersionTools.getSoftwareVersionStr(0xABL));
        assertTrue(e.getMessage().contains("<0x00000000000000ab>"), e.getMessage());
    }
}
