/*
 * Wraps another IRepository and forwards every interface call, and toString, to it unchanged,
 * returning its result as is. It holds no state besides the wrapped instance, so a subclass can
 * override single methods and keep plain forwarding for all the rest.
 */
package fr.privenex.capture.repository;

import java.io.File;

public class RepositoryDecorator implements IRepository
{
    private final IRepository repository;

    public RepositoryDecorator( IRepository repository )
    {
        // A null delegate is rejected here with UnsupportedOperationException instead of failing
        // later, so none of the forwarding methods needs its own null check.
        if( repository == null )
        {
            throw new UnsupportedOperationException();
        }
        this.repository = repository;
    }

    @Override
    public String getExternalPath()
    {
        return this.repository.getExternalPath();
    }

    @Override
    public String getExternalImagesPath()
    {
        return this.repository.getExternalImagesPath();
    }

    @Override
    public String getInternalPath()
    {
        return this.repository.getInternalPath();
    }

    @Override
    public String getInternalImagesPath()
    {
        return this.repository.getInternalImagesPath();
    }

    @Override
    public String getName()
    {
        return this.repository.getName();
    }

    @Override
    public File createRepositoryRootFile()
    {
        return this.repository.createRepositoryRootFile();
    }

    @Override
    public boolean fromExternal(File file)
    {
        return this.repository.fromExternal( file );
    }

    @Override
    public boolean fromInternal(File file)
    {
        return this.repository.fromInternal( file );
    }

    @Override
    public String getRepositoryRootFromFile(File file)
    {
        return this.repository.getRepositoryRootFromFile( file );
    }

    @Override
    public boolean uninstallAvailable()
    {
        return this.repository.uninstallAvailable();
    }

    @Override
    public String toString()
    {
        // Delegating toString makes the wrapper print exactly like the repository it wraps.
        return this.repository.toString();
    }

    @Override
    public String getExternalRootName()
    {
        return this.repository.getExternalRootName();
    }

    @Override
    public String getInternalRootName()
    {
        return this.repository.getInternalRootName();
    }
}
