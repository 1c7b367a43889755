package fr.privenex.capture.repository;

import java.io.File;

public interface IRepository
{
    public String getExternalPath();
    public String getExternalImagesPath();
    public String getExternalRootName();
    public String getInternalPath();
    public String getInternalImagesPath();
    public String getInternalRootName();
    public String getName();

    public File createRepositoryRootFile();

    /**
     * Detects if the file is in this repository (external path).
     * @param file the file to look in.
     * @return true if the file is in this repository, false otherwise.
     */
    public boolean fromExternal( File file );

    /**
     * Detects if the file is in this repository (internal path).
     * @param file the file to look in.
     * @return true if the file is in this repository, false otherwise.
     */
    public boolean fromInternal( File file );

    /**
     * Trying to extract the repository root from the file path.
     * @param file the file to look in.
     * @return The root repository path.
     */
    public String getRepositoryRootFromFile( File file );

    /**
     * Detects if the repository allows uninstall.
     * @return true if the uninstall is allowed, false otherwise.
     */
    public boolean uninstallAvailable();
}
