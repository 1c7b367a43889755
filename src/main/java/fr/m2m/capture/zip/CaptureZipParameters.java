package fr.m2m.capture.zip;

import fr.m2m.capture.zip.crypto.CaptureAesKeyStrength;

/**
 * Parameters of an entry written in a Capture Zip file: its name, and whether and how it is encrypted.
 */
public class CaptureZipParameters {

    private String fileNameInZip;

    private boolean encryptFiles = false;

    private CaptureAesKeyStrength aesKeyStrength = CaptureAesKeyStrength.KEY_STRENGTH_256;

    public String getFileNameInZip() {
        return fileNameInZip;
    }

    public void setFileNameInZip(String fileNameInZip) {
        this.fileNameInZip = fileNameInZip;
    }

    public boolean isEncryptFiles() {
        return encryptFiles;
    }

    public void setEncryptFiles(boolean encryptFiles) {
        this.encryptFiles = encryptFiles;
    }

    public CaptureAesKeyStrength getAesKeyStrength() {
        return aesKeyStrength;
    }

    public void setAesKeyStrength(CaptureAesKeyStrength aesKeyStrength) {
        this.aesKeyStrength = aesKeyStrength;
    }
}
