package fr.m2m.resources;

import java.util.Date;

/**
 * Store information about the acquisition
 *
 */
public class AcquisitionInfoProperties extends ImpactProperties {

    /**
     * Determine if this archive is a snapshot
     */
    private final String SNAPSHOT_KEY = "snapshot";

    /**
     * Determine if this archive is an envelope
     */
    private final String ENVELOPE_KEY = "envelope";

    /**
     * The date of the archive
     */
    private final String DATE_KEY = "date";

    /**
     * Determine if the acquisition contains FMC data
     */
    private final String FMC_KEY = "fmc";

    /**
     * Determine if the data in the acquisition are rectified
     */
    private final String RECTIFIED_KEY = "rectified";

    /**
     * Determine if the axes are inverted
     */
    private final String HARDWARE_AXIS_INVERSION_KEY = "hardware_axis_inversion";

    /**
     * Determine if this archive is a snapshot
     *
     * @return True if it's a snapshot, otherwise false
     */
    public boolean isSnapshot() {
        return getBooleanProperty(SNAPSHOT_KEY, false);
    }

    /**
     * Set the value indicating that this archive is a snapshot
     *
     * @param snapshot True if it's a snapshot, otherwise false
     */
    public void setSnapshot(boolean snapshot) {
        setBooleanProperty(SNAPSHOT_KEY, snapshot);
    }

    /**
     * Determine if this archive has FMC data
     *
     * @return True if this archive has FMC data, otherwise false.
     */
    public boolean hasFMC() {
        return getBooleanProperty(FMC_KEY, false);
    }

    /**
     * Set the value indicating that this archive has FMC data
     *
     * @param hasFmc True if this archive has FMC data, otherwise false.
     */
    public void setFMC(boolean hasFmc) {
        setBooleanProperty(FMC_KEY, hasFmc);
    }

    /**
     * Determine if this archive is an envelope
     *
     * @return True if this archive is an envelope, otherwise false.
     */
    public boolean isEnvelope() {
        return getBooleanProperty(ENVELOPE_KEY, false);
    }

    /**
     * Set the value indicating that this archive is an envelope
     *
     * @param envelope True if this archive is an envelope, otherwise false.
     */
    public void setEnvelope(boolean envelope) {
        setBooleanProperty(ENVELOPE_KEY, envelope);
    }

    /**
     * Determine if this archive is rectified
     *
     * @return True if this archive is rectified, otherwise false.
     */
    public boolean isRectified() {
        return getBooleanProperty(RECTIFIED_KEY, false);
    }

    /**
     * Set the value indicating that this archive is rectified
     *
     * @param rectified True if this archive is rectified, otherwise false.
     */
    public void setRectified(boolean rectified) {
        setBooleanProperty(RECTIFIED_KEY, rectified);
    }

    /**
     * Get the date of the archive
     *
     * @return The date of the archive
     */
    public Date getDate() {
        return getDateProperty(DATE_KEY, null);
    }

    /**
     * Set the date of the archive
     *
     * @param date The date of the archive
     */
    public void setDate(Date date) {
        setDateProperty(DATE_KEY, date);
    }

    /**
     * Determine if the axes are inverted
     *
     * @return True if the axes are inverted
     */
    public boolean getHardwareAxisInversion() {
        return getBooleanProperty(HARDWARE_AXIS_INVERSION_KEY, false);
    }

    /**
     * Set the value indicating if the axes are inverted
     *
     * @param hardwareAxisInversion True if the axes are inverted
     */
    public void setHardwareAxisInversion(boolean hardwareAxisInversion) {
        setBooleanProperty(HARDWARE_AXIS_INVERSION_KEY, hardwareAxisInversion);
    }
}
