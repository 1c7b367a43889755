/*
 * Converts software version strings to and from a 64-bit id whose bit fields hold major, minor,
 * hotfix, category, build, a dev flag, a functional-version suffix and a fake flag.
 * getSoftwareVersionId splits the text into tokens and writes each recognised part through a
 * VersionId, whose Field objects read and write slices of one shared long. getSoftwareVersionStr
 * decodes an id back to standard text without the functional suffix. Because fields are packed
 * from the most significant bit down, compare ranks versions by comparing ids as longs.
 * formatSoftwareVersion checks release strings by this round trip, and main prints an ordering
 * self-check.
 */
package fr.pelnenia.impact.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VersionTools {
    /**
     * Unchecked exception for text or ids that do not form a known version; the parser also throws
     * it internally and catches it again while trying the functional suffix.
     */
    public static class InvalidSoftwareVersion extends RuntimeException {
        public InvalidSoftwareVersion(final String softwareVersion) {
            super("Invalid software version <" + softwareVersion + "> !");
        }

        public InvalidSoftwareVersion(final long softwareVersion) {
            // Shows the id as 16 hex digits: %16s pads the hex text with leading spaces, which
            // replace turns into zeros, so 31 prints as 0x000000000000001f.
            super("Invalid software version <" + String.format("0x%16s", Long.toHexString(softwareVersion)).replace(' ', '0') + "> !");
        }
    }

    /**
     * Mutable wrapper around one long id; each Field reads or writes its own bit range of that
     * long, so setters change the id in place.
     */
    public static class VersionId {
        // Field represents a bits field in id
        private class Field {
            private final int position;
            private final int size;
            private final long mask;

            public Field(int position, int size) {
                this.position = position;
                this.size = size;
                this.mask = createMask(size);
            }

            public int getValue() {
                // Example: major has position 63 and size 11, so the id is shifted right by 53 and
                // masked to 11 bits.
                long value = (id >> (position - size + 1));
                return (int) (value & mask);
            }

            public void setValue(int value) {
                // Clears the field's bits before OR-ing in the new value; the value is masked
                // first, so anything wider than the field keeps only its low bits, e.g. 4096 in a
                // 12-bit field stores 0.
                id &= ~(mask << (position - size + 1));
                id |= (((long) value & mask) << (position - size + 1));
            }

            private long createMask(int bitCount) {
                // Builds a mask of bitCount low one-bits, e.g. 4 gives binary 1111.
                long mask = 0;
                for (int i = 0; i < bitCount; ++i) {
                    mask |= (1 << i);
                }
                return mask;
            }

        }

        /**
         * Bits from 63 down: major 63-53, minor 52-41, hotfix 40-29, category 28-25, build 24-13,
         * dev 12, fct 11, fctPartial 10, fctBuild 9-2, fctDev 1, fake 0.
         */
        private final Field major, minor, hotfix, category, build, dev, fct, fctPartial, fctBuild, fctDev, fake;
        private long id = 0;
        /**
         * Cursor for createField: the highest bit not yet assigned, moved down by each field's
         * size; it must end at -1.
         */
        private int position = 63;

        public VersionId(final long id) {
            // Lays out the fields through the no-argument constructor, then replaces the zero id
            // with the given raw value without checking it.
            this();
            this.id = id;

        }

        /**
         * Allocates fields from bit 63 downward in call order, so this order fixes the meaning of
         * every stored id and the order used by compare; the sizes must add up to exactly 64.
         */
        public VersionId() {
            // format (from the most significant bit): major(11) minor(12) hotfix(12) category(4) build(12) dev(1)
            // dev: 0=dev, 1=release
            // category: alpha 1010, beta 1011, release 1110, patch 1111
            major = createField(11);
            minor = createField(12);
            hotfix = createField(12);
            category = createField(4);
            build = createField(12);
            dev = createField(1);

            // format:  fct fctPartial fctBuild fctDev
            //          {f}{p}{bbbbbbbb}{d}
            //          f: 1 means functional version(fct), 0 means impact
            //          p: 0 means partial,                 1 means full
            //          d: 0 means fctDev                   1 means fctRelease
            fct = createField(1);
            fctPartial = createField(1);
            fctBuild = createField(8);
            fctDev = createField(1);

            // format:  fake (0 means fake version)
            fake = createField(1);

            // Rejects a layout that leaves bits unassigned; with the sizes above, position ends at
            // -1.
            if (position >= 0) {
                throw new RuntimeException("All bits are not used; " + (position + 1) + " bit(s) remaining!");
            }
        }


        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(" major=");
            sb.append(major.getValue());
            sb.append(" minor=");
            sb.append(minor.getValue());
            sb.append(" hotfix=");
            sb.append(hotfix.getValue());
            sb.append(" category=");
            sb.append(category.getValue());
            sb.append(" build=");
            sb.append(build.getValue());
            sb.append(" dev=");
            sb.append(dev.getValue());
            sb.append(" fct=");
            sb.append(fct.getValue());
            sb.append(" fctPartial=");
            sb.append(fctPartial.getValue());
            sb.append(" fctBuild=");
            sb.append(fctBuild.getValue());
            sb.append(" fctDev=");
            sb.append(fctDev.getValue());
            sb.append(" fake=");
            sb.append(fake.getValue());
            return sb.toString();
        }

        public int getMajor() {
            return major.getValue();
        }

        public void setMajor(int value) {
            major.setValue(value);
        }

        public int getMinor() {
            return minor.getValue();
        }

        public void setMinor(int value) {
            minor.setValue(value);
        }

        public int getHotfix() {
            return hotfix.getValue();
        }

        public void setHotfix(int value) {
            hotfix.setValue(value);
        }

        public int getCategory() {
            return category.getValue();
        }

        public void setCategory(int value) {
            category.setValue(value);
        }

        public int getBuild() {
            return build.getValue();
        }

        public void setBuild(int value) {
            build.setValue(value);
        }

        /**
         * Stored inverted: getDev is true for bit 0, so a release (bit 1) sorts just above the
         * same version in dev, e.g. '1.3 a5 dev' before '1.3 a5'.
         */
        public boolean getDev() {
            return dev.getValue() == 0;
        }

        public void setDev(boolean value) {
            dev.setValue(value ? 0 : 1);
        }

        public boolean getFct() {
            return fct.getValue() == 1;
        }

        public void setFct(boolean value) {
            fct.setValue(value ? 1 : 0);
        }

        /**
         * True is stored as 0, so a partial functional version (P) sorts below a full one (-)
         * whatever its fctBuild, since this bit lies above fctBuild.
         */
        public boolean getFctPartial() {
            return fctPartial.getValue() == 0;
        }

        public void setFctPartial(boolean value) {
            fctPartial.setValue(value ? 0 : 1);
        }

        public int getFctBuild() {
            return fctBuild.getValue();
        }

        public void setFctBuild(int value) {
            fctBuild.setValue(value);
        }

        public boolean getFctDev() {
            return fctDev.getValue() == 0;
        }

        public void setFctDev(boolean value) {
            fctDev.setValue(value ? 0 : 1);
        }

        /**
         * A fake version stores 0, placing it just below the same version without FAKE.
         */
        public boolean getFakeVersion() {
            return fake.getValue() == 0;
        }

        public void setFakeVersion(boolean value) {
            fake.setValue(value ? 0 : 1);
        }

        public long getId() {
            return id;
        }

        /**
         * Replaces the whole id; every field reads from the new value on its next access.
         */
        public void setId(long id) {
            this.id = id;
        }

        /**
         * 14 is the release category, and the dev bit must also read 1.
         */
        public boolean isRelease() {
            return getCategory() == 14 && !getDev();
        }

        /**
         * Throws if fewer than size bits remain, so a layout wider than 64 bits fails as soon as a
         * VersionId is built.
         */
        private Field createField(int size) {
            if (position + 1 < size) {
                throw new RuntimeException("Not enough bits; Need " + size + " bit(s), " + (position + 1) + " bit(s) remaining!");
            }
            Field field = new Field(position, size);
            position -= size;
            return field;
        }
    }

    /**
     * Converts a version token in its corresponding category
     *
     * @param token represents a string to convert into category
     * @return the corresponding category or -1 if token is not a category
     */
    private static int getCategory(final String token) {
        // Maps the first letter to a category (a 10, b 11, P 15), then requires the rest to parse
        // as an integer, e.g. 'b12' gives 11 but 'beta' gives -1.
        int category;
        switch (token.charAt(0)) {
            case 'a':
                category = 10; // alpha
                break;
            case 'b':
                category = 11; // beta
                break;
            case 'P':
                category = 15; // patch
                break;
            default:
                category = -1;
                break;
        }

        // try to convert build
        if (getBuild(token) == -1) {
            return -1;
        }

        return category;
    }

    /**
     * Converts a version token in its corresponding build number
     *
     * @param token a string represents the build
     * @return the corresponding build number or -1 if token is not a build
     */
    private static int getBuild(final String token) {
        try {
            // Parses everything after the first character, so 'P1' gives 1; a non-numeric
            // remainder gives -1.
            return Integer.parseInt(token.substring(1));
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    /**
     * Raw id of the parsed string; throws InvalidSoftwareVersion whenever getSoftwareVersionId
     * does.
     */
    public static long getSoftwareVersionValue(final String softwareVersion) {
        final VersionId versionId = getSoftwareVersionId(softwareVersion);
        return versionId.getId();
    }

    public static final int REVISION = 1;
    public static final String OldestVersion = "0.0";
    /**
     * Parsed during class initialization as major 3, minor 0, beta category 11, build 1 and dev
     * bit 1; the same mutable object is returned on every call to its getter.
     */
    private static final VersionId FIRST_COMPATIBLE_VERSION_ID = getSoftwareVersionId("3.0 b1");
    /**
     * '3.4' parses to hotfix 0, category 14, build 0 and dev bit 1.
     */
    private static final VersionId FIRST_CAPTURE_VERSION_WITH_COMPATIBILITY_RESTRICTED_ID = getSoftwareVersionId("3.4");

    /**
     * Convert softwareVersion string to a VersionId containing the value as a bit field.
     * <p>
     * MM.mm[.hh] [aX|bX|PX] [dev] [jiraId (-|P)X [dev]] [FAKE]
     */
    public static VersionId getSoftwareVersionId(final String _softwareVersion) {

        // Starts from a zero id, so any field not written below, such as hotfix or fct, stays 0.
        VersionId id = new VersionId();
        String softwareVersion;
        // Any ' FAKE' (case-sensitive) is removed from the text before tokenizing and only sets
        // the fake flag.
        if (_softwareVersion.contains(" FAKE")) {
            softwareVersion = _softwareVersion.replace(" FAKE", "");
            id.setFakeVersion(true);
        } else {
            softwareVersion = _softwareVersion;
            id.setFakeVersion(false);
        }

        // Dots and single spaces both separate tokens, so '1.0.b4' and '1.0 b4' give the same
        // tokens.
        String[] tokens = softwareVersion.split("\\.| ");

        // Only the token count is checked here; '1.b4' passes it and then fails when 'b4' is
        // parsed as the minor.
        if (tokens.length < 2) {
            throw new InvalidSoftwareVersion(softwareVersion);
        }

        // parse major minor
        try {
            id.setMajor(Integer.parseInt(tokens[0]));
            id.setMinor(Integer.parseInt(tokens[1]));
        } catch (NumberFormatException nfe) {
            throw new InvalidSoftwareVersion(softwareVersion);
        }

        // parse optional hotfix
        int tokenIdx = 2;
        // If the third token is not an integer, tokenIdx is decremented and then incremented back,
        // leaving the token for the category check; otherwise parsing moves past the hotfix.
        if (tokens.length > tokenIdx) {
            try {
                id.setHotfix(Integer.parseInt(tokens[tokenIdx]));
            } catch (NumberFormatException nfe) {
                // this token is not the hotfix
                tokenIdx--;
            }
            ++tokenIdx;
        }

        // parser category and build:
        id.setCategory(14);
        // Defaults describe a plain release: category 14, build 0, and the dev, fctDev and
        // fctPartial bits all set to 1; the tokens below override them.
        id.setBuild(0);
        id.setDev(false);
        id.setFctDev(false);
        id.setFctPartial(false);
        // The next token is either 'dev', as in '1.3.1 dev', or a category token such as 'a5';
        // anything else is left unconsumed and category stays 14, so '1.0 Test' encodes like
        // '1.0'.
        if (tokens.length > tokenIdx) { // there are tokens remaining
            if (tokens[tokenIdx].equalsIgnoreCase("dev")) {
                id.setDev(true);
                tokenIdx++;
            } else {
                int cat = getCategory(tokens[tokenIdx]);
                if (cat > -1) {
                    id.setCategory(cat);
                    id.setBuild(getBuild(tokens[tokenIdx]));
                    tokenIdx++;
                }
            }
        }

        // This second check picks up 'dev' after a category, as in '1.3 a5 dev'.
        if (tokens.length > tokenIdx) { // there are tokens remaining
            if (tokens[tokenIdx].equalsIgnoreCase("dev")) {
                id.setDev(true);
                tokenIdx++;
            }
            //FCT// parse out fct dev
            if (tokenIdx + 1 < tokens.length) {
                int jiraId = 0;
                try {
                    // A non-numeric token, as in '3.0 b2 dev ATFM G64x128 -1', throws here and is
                    // caught below, leaving fct at 0 and the rest of the tokens unread.
                    jiraId = Integer.parseInt(tokens[tokenIdx]);
                    tokenIdx++;
                    char typeVersion = tokens[tokenIdx].charAt(0);

                    switch (typeVersion) {
                        case 'P':
                            id.setFctPartial(true);
                            break;
                        case '-':
                            id.setFctPartial(false);
                            break;
                        default:
                            // Thrown only to reach the catch below, which stops parsing the suffix
                            // without failing the whole version; fields set before the throw keep
                            // their values.
                            throw new InvalidSoftwareVersion(softwareVersion);
                    }

                    try {
                        // fctBuild has 8 bits, so builds above 255 keep only their low 8 bits.
                        id.setFctBuild(Integer.parseInt(tokens[tokenIdx].substring(1)));
                        tokenIdx++;
                    } catch (NumberFormatException nfe) {
                        throw new InvalidSoftwareVersion(softwareVersion);
                    }

                    // Any token after fctBuild other than 'dev' (in any case) marks the suffix as
                    // not dev.
                    if (tokenIdx < tokens.length) {
                        id.setFctDev(tokens[tokenIdx].equalsIgnoreCase("dev"));
                    } else {
                        id.setFctDev(false);
                    }

                    id.setFct(true);

                } catch (NumberFormatException | InvalidSoftwareVersion e) {
                    // not a fct version
                }

            } else {
                // With fewer than two tokens left, as in '3.1.2 b12 dev 10330', the trailing token
                // is ignored and fct stays 0.
                id.setFct(false);
            }

        }

        return id;

    }

    /**
     * Renders only major, minor, hotfix, category, build and the dev and fake flags, so fct
     * versions do not round-trip: the id of '3.2 a1 dev 4521 -1' prints as '3.2 a1 dev'.
     */
    public static String getSoftwareVersionStr(final long softwareVersion) {
        String versionStr;
        final VersionId id = new VersionId(softwareVersion);
        versionStr = String.format("%d.%d", id.getMajor(), id.getMinor());
        // A hotfix of 0 is omitted, so '1.3.0' and '1.3' print alike.
        if (id.getHotfix() != 0) {
            versionStr = String.format("%s.%d", versionStr, id.getHotfix());
        }

        switch (id.getCategory()) {
            case 10: // alpha
                versionStr = String.format("%s a%d", versionStr, id.getBuild());
                break;
            case 11: // beta
                versionStr = String.format("%s b%d", versionStr, id.getBuild());
                break;
            case 15: // patch
                versionStr = String.format("%s P%d", versionStr, id.getBuild());
                break;
            case 14: // no category ==> release
                // A release build above 0 is appended after a dot.
                if (id.getBuild() > 0) {
                    versionStr = versionStr + "." + id.getBuild();
                }
                break;
            default:
                // Any other category, including 0 from an id of 0, throws with the id shown in
                // hex.
                throw new InvalidSoftwareVersion(softwareVersion);
        }

        if (id.getDev()) {
            versionStr = versionStr + " dev";
        }
        if (id.getFakeVersion()) {
            versionStr = versionStr + " FAKE";
        }
        return versionStr;
    }

    /**
     * Checks if a software version is well formatted:
     * - a release version that is not a fct version must be equal to its standard format
     * - any other version is returned unchanged
     *
     * @throws InvalidSoftwareVersion if a release version is not in its standard format
     */
    public static String formatSoftwareVersion(final String softwareVersionStr) {
        // Only non-fct releases are checked: the text must equal its re-encoded form, ignoring
        // case, so '1.0 Test' or '1.3.0' is rejected while '1.3.1 dev' and '3.4 FAKE' pass; other
        // categories are returned as given.
        final VersionTools.VersionId id = getSoftwareVersionId(softwareVersionStr);

        if ((id.getCategory() == 14) && !id.getFct()) {
            final String versionStr = getSoftwareVersionStr(id.getId());

            if (!versionStr.equalsIgnoreCase(softwareVersionStr)) {
                // The message is passed as the version text, so it appears inside the 'Invalid
                // software version <...> !' wrapper.
                throw new InvalidSoftwareVersion("Public release version must not have specific decoration !");
            }
            return versionStr;
        }
        return softwareVersionStr;
    }

    public static int compare(final String version1, final String version2) {
        // Returns the sign of the comparison from Long.compare; either string failing to parse
        // throws.
        return Long.compare(getSoftwareVersionValue(version1), getSoftwareVersionValue(version2));
    }

    /**
     * TEST for the string <--> value conversion.
     * use Tas for test
     */
    public static void main(String[] args) {
        // Local test harness: each added string gets an expected rank, and toString checks that
        // sorting the parsed ids reproduces those ranks.
        class Tas {
            class Pair implements Comparable<Pair> {
                public VersionId value;
                public String version;
                public int expectedIndex;

                public Pair(final String version, final int expectedIndex) {
                    this.version = version;
                    this.expectedIndex = expectedIndex;
                    try {
                        // A string that fails to parse is reported and given id -1, with all bits
                        // set, which sorts below every non-negative id.
                        this.value = VersionTools.getSoftwareVersionId(version);
                    } catch (InvalidSoftwareVersion e) {
                        System.err.println(e.getMessage());
                        this.value = new VersionId(-1);

                    }
                }

                @Override
                public int compareTo(Pair o) {
                    return Long.compare(this.value.getId(), o.value.getId());

                }

                public VersionId getValue() {
                    return value;
                }

            }

            ;

            List<Pair> versions = new ArrayList<>();
            private int index = 0;

            public Tas() {

            }

            public void addVersion(final String version) {
                this.versions.add(new Pair(version, index));
                index++;
            }

            /**
             * All strings in one call share the same expected rank, so they must encode to the
             * same id, e.g. '1.0.b4' and '1.0.b4 Test'.
             */
            public void addVersion(final String... _versions) {
                for (final String version : _versions) {
                    this.versions.add(new Pair(version, index));
                }
                index++;
            }


            /**
             * Shuffles before sorting so the check does not depend on insertion order; this
             * changes the list, so the order among equal ids can differ on each call.
             */
            @Override
            public String toString() {
                // shuffle the versions
                Collections.shuffle(this.versions);

                // sort the versions
                Collections.sort(this.versions);

                // print the sorted versions
                String res = "";
                // Rank rises each time the id differs from the previous one; starting at -1 with a
                // previous id of 0 makes the first distinct id rank 0, while a leading id of
                // exactly 0 would stay at -1.
                int currentIdx = -1;
                long previousId = 0;

                for (Pair p : this.versions) {
                    VersionId id = p.value;


                    if (previousId != id.getId()) {
                        currentIdx++;
                    }
                    previousId = id.getId();

                    // A mismatch between actual and expected rank is flagged with KO.
                    if (currentIdx != p.expectedIndex) {
                        res += String.format("Order=%-4d (KO !=%-4d)  ", currentIdx, p.expectedIndex);
                    } else {
                        res += String.format("Order=%-4d              ", currentIdx);
                    }

                    res += String.format("0x%16s", Long.toHexString(id.getId())).replace(' ', '0');
                    res += " " + String.format("Version=%-30s", p.version);
                    res += String.format(" Major=%-5s Minor=%-5s Hotfix=%-5s Category=%s-%-13s Build=%-5s Dev=%-5s", id.getMajor(), id.getMinor(), id.getHotfix(), id.getCategory(), getCategoryStr(id.getCategory()), id.getBuild(), id.getDev());
                    res += String.format(" isFct=%-5s isPartial=%-5s fctBuild=%-5s fctDev=%-5s", id.getFct(), id.getFctPartial(), id.getFctBuild(), id.getFctDev());
                    res += String.format(" fake=%-5s", id.getFakeVersion());
                    // formatSoftwareVersion is called too, so a rejected release string shows as
                    // an ERROR entry rather than stopping the run.
                    try {
                        res += "  VersionFormatted=" + VersionTools.formatSoftwareVersion(p.version);
                    } catch (InvalidSoftwareVersion e) {
                        res += "  VersionFormatted=ERROR(" + e.getMessage() + ")";
                    }

                    res += "\n";
                }
                return res;
            }

            private String getCategoryStr(final int category) {
                switch (category) {
                    case 10:
                        return "alpha";
                    case 11:
                        return "beta";
                    case 14:
                        return "release";
                    case 15:
                        return "patch";
                    default:
                        return "ERROR";
                }
            }

        }

        // Testing valid versions
        Tas t = new Tas();


        // Expected order, one rank per call: dev before release, alpha before beta before release
        // before patch, a hotfix after its base, and fct suffixes between a dev build and its
        // release.
        t.addVersion("0.8.10");
        t.addVersion("1.0.b4", "1.0.b4 Test"); // 1.0 beta 4
        t.addVersion("1.0");
        t.addVersion("1.0.1"); // 1.0.1
        t.addVersion("1.1 a1", "1.1 a1 Test");
        t.addVersion("1.1 a2");
        t.addVersion("1.1 b1");
        t.addVersion("1.1");
        t.addVersion("1.2");
        t.addVersion("1.3 a4");
        t.addVersion("1.3 a5 dev");
        t.addVersion("1.3 a5");
        t.addVersion("1.3"); // 1.3
        t.addVersion("1.3 P1", "1.3 P1 Test"); // 1.3 P1
        t.addVersion("1.3.1 a1");
        t.addVersion("1.3.1 a2");
        t.addVersion("1.3.1 b2 dev");
        t.addVersion("1.3.1 b2");
        t.addVersion("1.3.1 dev");
        t.addVersion("1.3.1"); // 1.3.1
        t.addVersion("1.3.2");

        t.addVersion("3.0 b2 dev ATFM G64x128 -1");
        t.addVersion("3.1"); // 3.1
        t.addVersion("3.1.2 b12 dev 10330");

        t.addVersion("3.2 a1 dev");
        t.addVersion("3.2 a1 dev 4521 -1 dev");
        t.addVersion("3.2 a1 dev 4521 -1");
        t.addVersion("3.2 a1 dev 4521 -2 dev");
        t.addVersion("3.2 a1 dev 4521 -2");
        t.addVersion("3.2 a1"); // 3.2 a1
        t.addVersion("3.2 a2 dev");
        t.addVersion("3.2 a2 dev 4521 -1 dev");
        t.addVersion("3.2 a2 dev 4521 -1");
        t.addVersion("3.2 a2 dev 4521 -2 dev");
        t.addVersion("3.2 a2 dev 4521 -2");
        t.addVersion("3.2 a2"); // 3.2 a2
        t.addVersion("3.2"); // 3.2
        t.addVersion("3.2.1 b1");
        t.addVersion("3.2.1 b2");
        t.addVersion("3.2.1"); // 3.2.1
        t.addVersion("3.2.1 12413 P1 dev");
        t.addVersion("3.2.2 b1");
        t.addVersion("3.2.2 b2");
        t.addVersion("3.2.2"); // 3.2.2
        t.addVersion("3.3 a1 dev 12042 P1 dev");
        t.addVersion("3.3 a1 dev 12042 P2 dev");
        t.addVersion("3.3 a1 dev 12042 -1 dev");
        t.addVersion("3.3");
        t.addVersion("3.3 P1");

        // A FAKE variant ranks just below the same version without FAKE.
        t.addVersion("3.4 a2 dev 12042 -1 dev FAKE");
        t.addVersion("3.4 a2 dev 12042 -1 dev");
        t.addVersion("3.4 a2 FAKE");
        t.addVersion("3.4 a2");
        t.addVersion("3.4 FAKE");
        t.addVersion("3.4"); // 3.4
        t.addVersion("3.4.1 FAKE");
        t.addVersion("3.4.1"); // 3.4.1

        t.addVersion("4.0.2 12413 P1 dev");

        System.err.println(t.toString());


        // Testing invalids versions
        Tas tInvalid = new Tas();
        // '1.b4' fails to parse; the others parse with the extra word ignored, but
        // formatSoftwareVersion rejects them because they are releases whose text differs from the
        // re-encoded form.
        tInvalid.addVersion("1.b4");
        tInvalid.addVersion("0.8.10 Test");
        tInvalid.addVersion("1.0 Test");
        tInvalid.addVersion("1.1 axis", "1.1 beta");

        System.err.println(tInvalid.toString());

    }

    public static long getFirstVersionValueFor(final int majorRef, final int minorRef) {
        final VersionId versionId = getFirstVersionIdFor(majorRef, minorRef);
        return versionId.getId();
    }

    public static VersionId getFirstVersionIdFor(final int majorRef, final int minorRef) {
        // Builds the text for alpha build 1 in dev of that major and minor, e.g. 3 and 4 give '3.4
        // a1 dev', which sorts below the plain alpha and release forms of that version.
        final String versionMinimalStr = String.format("%d.%d a1 dev", majorRef, minorRef);
        return VersionTools.getSoftwareVersionId(versionMinimalStr);
    }

    public static VersionId createVersionId(final long fileVersionId) {
        // Wraps a raw id as given, with no check of its fields.
        return new VersionId(fileVersionId);
    }

    // return the minimum compatible version id
    public static VersionId getFirstCompatibleVersionId() {
        return FIRST_COMPATIBLE_VERSION_ID;
    }

    public static VersionId getFirstCaptureVersionWithCompatibilityRestrictedId() {
        return FIRST_CAPTURE_VERSION_WITH_COMPATIBILITY_RESTRICTED_ID;
    }
}
