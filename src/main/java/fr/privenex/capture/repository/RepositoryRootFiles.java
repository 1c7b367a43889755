/*
 * Presents two IInfoFile roots, external then internal, as the children of a virtual directory.
 * The constructor builds both File entries and their names once. Every list and listFiles variant
 * then returns those same two-element arrays and ignores any filter it is given.
 */
package fr.privenex.capture.repository;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * The virtual file that lists the external and internal repository roots.
 */
public final class RepositoryRootFiles extends VirtualFile
{
    /**
     * Index 0 holds the external root and index 1 the internal root, and stringFiles keeps the
     * same order.
     */
    private final File[] files = new File[2];
    private final String[] stringFiles = new String[2];
    private final IInfoFile externalRootFiles;
    private final IInfoFile internalRootFiles;

    public RepositoryRootFiles( String nameVirtual, IInfoFile externalRootFiles, IInfoFile internalRootFiles )
    {
        super( nameVirtual );

        this.files[0] = new FileExtended( externalRootFiles );
        this.stringFiles[0] = files[0].getName();

        this.files[1] = new FileExtended( internalRootFiles );
        this.stringFiles[1] = files[1].getName();

        this.externalRootFiles = externalRootFiles;
        this.internalRootFiles = internalRootFiles;
    }

    public String getExternalAbsolutePath()
    {
        return this.externalRootFiles.getAbsolutePath();
    }

    public String getInternalRootFiles()
    {
        return this.internalRootFiles.getAbsolutePath();
    }

    @Override
    public String[] list()
    {
        // Returns the field itself, so a caller writing into the array changes what later calls
        // return.
        return this.stringFiles;
    }

    @Override
    public String[] list(FilenameFilter filter)
    {
        return this.list();
    }

    @Override
    public File[] listFiles()
    {
        return this.files;
    }

    @Override
    public File[] listFiles(FileFilter filter)
    {
        return this.listFiles();
    }

    @Override
    public File[] listFiles(FilenameFilter filter)
    {
        return this.listFiles();
    }

    private final class FileExtended extends File
    {
        private final IInfoFile infoFile;

        public FileExtended( IInfoFile infoFile )
        {
            // The path comes from getAbsolutePath, while getName is overridden below, so the
            // listed name is the IInfoFile name rather than the last segment of the path.
            super( infoFile.getAbsolutePath() );
            this.infoFile = infoFile;
        }

        @Override
        public String getName()
        {
            return this.infoFile.getName();
        }
    }
}
