package fr.privenex.capture.repository;

import java.io.File;

/**
 * A file that stands for a name only and whose listing is given by its subclasses.
 */
public abstract class VirtualFile extends File
{
    public VirtualFile( String nameVirtual )
    {
        super( nameVirtual );
    }
}
