package fr.m2m.resources;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Model entries.
 * 
 *
 */
public interface IImpactModelEntry {

  /**
   * Returns all the binary {@link Path} contained in this ImpactData.
   * 
   * @return Returns all the binary {@link Path} contained in this ImpactData.
   * @throws IOException if an I/O error occurs.
   */
  List<Path> getBinaryEntryNames() throws IOException;

  /**
   * Returns the binary {@link Path} contained in this ImpactData and that have {@code root} as root.
   * 
   * @param root The root to look for.
   * @return Returns the binary {@link Path} contained in this ImpactData and that have {@code root} as root.
   * @throws IOException if an I/O error occurs.
   */
  default List<Path> getBinarySubEntryNames(Path root) throws IOException {
    return getBinaryEntryNames().stream().filter(p -> p.startsWith(root)).collect(Collectors.toList());
  }

  /**
   * Gets binary values entry. The type of the returned {@link IEntry} has to be understood from the returned {@link Path}.
   *
   * @param path is the entry path.
   * @return the binary {@link IEntry}
   */
  IEntry getBinaryEntry(Path path);

  /**
   * Gets the root XML entry.
   * 
   * @return the root XML entry
   */
  IEntry getRootXmlEntry();
}
