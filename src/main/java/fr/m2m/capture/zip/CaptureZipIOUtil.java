package fr.m2m.capture.zip;

/**
 * Look-ups in a {@link CaptureZipModel}.
 */
public final class CaptureZipIOUtil {

    private CaptureZipIOUtil() {
    }

    /**
     * Returns the file header of the given name
     *
     * @param zipModel The zip model
     * @param fileName The entry name
     * @return The file header, or null if the central directory holds no entry of that name
     */
    public static CaptureFileHeader getFileHeader(CaptureZipModel zipModel, String fileName) {
        for (CaptureFileHeader fileHeader : zipModel.getCentralDirectory().getFileHeaders()) {
            if (fileHeader.getFileName().equals(fileName)) {
                return fileHeader;
            }
        }
        return null;
    }
}
